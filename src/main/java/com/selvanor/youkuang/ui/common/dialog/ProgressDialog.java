/*
 * Wraps a Dialog with a spinner and a message. It is shown as soon as it is constructed and is not
 * closed by an outside touch. `setErrorMsg` hides the spinner, shows the error text and closes the
 * dialog five seconds later.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.misavan.sdk.utils.StringUtils;

public class ProgressDialog {
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView tvMessage;

    public ProgressDialog(Context context) {
        this(context, null);
    }

    public ProgressDialog(Context context, String msg) {
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its content view is set on the window, and the views are
        // looked up only after that.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.progress_dialog_lay);
        window.setGravity(Gravity.CENTER);
        progressBar = (ProgressBar) window.findViewById(R.id.progressBar);
        tvMessage = (TextView) window.findViewById(R.id.tvMessage);
        // A null or empty message keeps the layout's own text.
        if (!StringUtils.isEmpty(msg)) {
            tvMessage.setText(msg);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setMessage(String msg){
        tvMessage.setText(msg);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void setErrorMsg(String msg) {
        progressBar.setVisibility(View.GONE);
        tvMessage.setText(msg);
        // `new Handler()` binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the UI thread. The dismiss runs 5000 ms later whether or not the
        // dialog was already closed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 5000);
    }


}
