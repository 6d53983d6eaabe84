/*
 * Centered dialog with the dialog_check_wifi layout, shown as soon as it is constructed. Its one
 * button dismisses it, and because it is cancelable, Back closes it too.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selvanor.youkuang.R;

public class LockWifiDialog {
    private Context context;
    private Dialog dialog;
    private Window window;
    private View view;
    public LockWifiDialog(Context context){
        dialog=new Dialog(context);
        dialog.setCancelable(true);
        dialog.show();
        window=dialog.getWindow();
        window.setContentView(R.layout.dialog_check_wifi);
        window.setGravity(Gravity.CENTER);
        ((Button)window.findViewById(R.id.btn_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Dismissing a Dialog that is already closed does nothing, so callers may call this after the
     * button has closed it.
     */
    public void dismiss(){
        if (dialog!=null) {
            dialog.dismiss();
        }
    }
}
