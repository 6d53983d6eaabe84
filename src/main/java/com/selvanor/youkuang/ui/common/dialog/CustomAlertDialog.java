/*
 * Alert with a custom message and buttons set up by the caller. It is shown at once and cannot be
 * cancelled by Back, so it stays until one of the caller's handlers calls dismiss.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selvanor.youkuang.R;

/**
 * 该对话框，提供自定义消息内容和确定按钮。
 */
public class CustomAlertDialog {

    Context context;
    AlertDialog ad;
    Window window;

    public AlertDialog getAd() {
        return ad;
    }

    TextView messageView;

    public CustomAlertDialog(Context context) {
        this.context = context;

        // Shown first so the window exists; setContentView then replaces the standard alert
        // content with the custom layout.
        ad = new AlertDialog.Builder(context, R.style.MyDialog).create();
        ad.setCancelable(false);
        ad.show();

        window = ad.getWindow();
        window.setContentView(R.layout.custom_alert);
        messageView = (TextView) window.findViewById(R.id.message);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setMessage(String content) {
        messageView.setText(content);
    }

    /**
     * buttonId must name a TextView in the custom_alert layout, and visibility takes View.VISIBLE,
     * INVISIBLE or GONE. Each call looks the view up again. The listener does not close the
     * dialog.
     */
    public void setNegativeButton(int buttonId, String content, View.OnClickListener clickLis, int visibility) {
        TextView view = (TextView) window.findViewById(buttonId);
        view.setText(content);
        view.setOnClickListener(clickLis);
        view.setVisibility(visibility);
    }

    public void setNegativeButtonHidden(int buttonId) {
        TextView view = (TextView) window.findViewById(buttonId);
        view.setVisibility(View.GONE);
    }

    /**
     * Hides or shows any view of the custom layout by id, such as a divider next to a removed
     * button.
     */
    public void setViewHidden(int viewId, int visibility) {
        View view = window.findViewById(viewId);
        view.setVisibility(visibility);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
