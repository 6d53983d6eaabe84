/*
 * Dialog for entering a phone number to add a lock user, with a toggle that marks the user as
 * owner. It is shown as soon as it is constructed. The add button reports the typed text and the
 * toggle state to the listener but leaves the dialog open, so the caller closes it with dismiss.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvanor.youkuang.R;

public class AddLockUserDialog {
    private Context context;
    private Dialog dialog;
    private Window window;
    private View view;
    private EditText et_phone;
    private Button btn_add;
    TextView tvOwner;
    AddLockUserListener addLockUserListener;

    public AddLockUserDialog(Context context,AddLockUserListener addLockUserListener){
        this.addLockUserListener=addLockUserListener;
        dialog=new Dialog(context);
        dialog.setCancelable(true);
        // Shown before the layout is set; the content is then installed on the window, and the
        // views are found through it.
        dialog.show();
        window=dialog.getWindow();
        window.setContentView(R.layout.add_lock_user_dialog);
        window.setGravity(Gravity.CENTER);
        et_phone=(EditText) window.findViewById(R.id.et_phone);
        btn_add=(Button) window.findViewById(R.id.btn_add);
        tvOwner=(TextView) window.findViewById(R.id.tvOwner);
        // The selected state works as a checkbox, flipped on each tap.
        tvOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvOwner.isSelected()){
                    tvOwner.setSelected(false);
                }else{
                    tvOwner.setSelected(true);
                }
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addLockUserListener!=null){
                    // Text is passed as typed, possibly empty, with no checks here.
                    addLockUserListener.callback(et_phone.getText().toString(),tvOwner.isSelected());
                }
            }
        });
    }

    public interface AddLockUserListener {
        void callback(String phone, boolean isSelect);
    }

    public void dismiss() {
        if (dialog!=null) {
            dialog.dismiss();
        }
    }
}
