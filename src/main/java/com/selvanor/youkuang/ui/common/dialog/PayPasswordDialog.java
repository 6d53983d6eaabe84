/*
 * Shows a full-width bottom dialog for entering a payment password and reports the entered string.
 * The constructor shows the dialog, sizes its window, then hands the inflated view to
 * `PayPasswordKey`. That class's callback closes the dialog and forwards the password to the
 * listener.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.wallet.PayPasswordKey;

public class PayPasswordDialog {
    private Context context;
    private AlertDialog dialog;
    private Window window;
    public PayPasswordResultListener resultListener;
    private TextView messageView;

    public PayPasswordDialog(Context context, final PayPasswordResultListener listener) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Showing first lets `AlertDialog` install its own layout, so the later
        // `window.setContentView` replaces it instead of being overwritten.
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        View view = LayoutInflater.from(context).inflate(R.layout.pay_password_dialog, null);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        new PayPasswordKey(view, new PayPasswordKey.PasswordListener() {
            @Override
            public void callback(String s) {
                // The dialog is already closed when the listener receives the password.
                dismiss();
                listener.callback(s);
            }

            @Override
            public void removePassword() {

            }
        });
        window.setContentView(view);
    }

    /**
     * `messageView` is bound in the constructor, so both `setMessage` overloads work any time
     * after construction.
     */
    public void setMessage(int id){
        messageView.setText(id);
    }

    public void setMessage(String text){
        messageView.setText(text);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface PayPasswordResultListener {
        void callback(String pass);
    }

}
