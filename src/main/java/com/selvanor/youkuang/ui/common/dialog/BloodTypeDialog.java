/*
 * Blood type picker shown full width at the screen bottom as soon as it is constructed. Each of
 * the five options reports its own label text to the listener and closes the dialog. The cancel
 * button closes it without calling back.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selvanor.youkuang.R;

public class BloodTypeDialog implements View.OnClickListener{
    Dialog dialog;
    Window window;
    TextView tv_a,tv_b,tv_ab,tv_o,tv_other;
    Button btn_dismiss;

    BloodTypeListener bloodTypeListener;

    public BloodTypeDialog(Context context,BloodTypeListener bloodTypeListener){
        this.bloodTypeListener=bloodTypeListener;
        dialog=new Dialog(context);
        dialog.setCancelable(true);
        dialog.show();
        window=dialog.getWindow();
        window.setContentView(R.layout.bloodtype_dialog);
        window.setGravity(Gravity.BOTTOM);
        // Width is set to match parent after the content is installed, so the dialog spans the
        // screen.
        WindowManager.LayoutParams params=window.getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        tv_a=(TextView) window.findViewById(R.id.tv_a);
        tv_b=(TextView) window.findViewById(R.id.tv_b);
        tv_ab=(TextView) window.findViewById(R.id.tv_ab);
        tv_o=(TextView) window.findViewById(R.id.tv_o);
        tv_other=(TextView) window.findViewById(R.id.tv_other);
        btn_dismiss=(Button) window.findViewById(R.id.btn_dismiss);

        tv_a.setOnClickListener(this);
        tv_b.setOnClickListener(this);
        tv_ab.setOnClickListener(this);
        tv_o.setOnClickListener(this);
        tv_other.setOnClickListener(this);
        btn_dismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_a:
                // The value passed is the label text from the layout, so changing a label in
                // resources changes what the listener receives. The listener must be non-null.
                bloodTypeListener.callback(tv_a.getText().toString());
                dialog.dismiss();
                break;
            case R.id.tv_b:
                bloodTypeListener.callback(tv_b.getText().toString());
                dialog.dismiss();
                break;
            case R.id.tv_ab:
                bloodTypeListener.callback(tv_ab.getText().toString());
                dialog.dismiss();
                break;
            case R.id.tv_o:
                bloodTypeListener.callback(tv_o.getText().toString());
                dialog.dismiss();
                break;
            case R.id.tv_other:
                bloodTypeListener.callback(tv_other.getText().toString());
                dialog.dismiss();
                break;
            // Closes without a callback. The listener also hears nothing when Back cancels the
            // dialog, since it is cancelable.
            case R.id.btn_dismiss:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
    public interface BloodTypeListener{
        void callback(String bloodType);
    }
}
