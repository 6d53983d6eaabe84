/*
 * Builds an `AlertDialog` with a message and one dismiss button. Its window type is a system
 * alert, so it can appear outside the app's own activities. It is not shown on construction;
 * `show()` displays it and skips if it is already visible.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selvanor.youkuang.R;

public class ScreenLockGuideDialog {
    private Context context;
    private AlertDialog dialog;
    private View view;
    private Window window;
    private TextView tv_message;
    private Button btn_dismiss;


    public ScreenLockGuideDialog(Context context, String message) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        window = dialog.getWindow();
        view = dialog.getWindow().getLayoutInflater().inflate(R.layout.screen_lock_guide_lay, null);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        btn_dismiss = (Button) view.findViewById(R.id.btn_dismiss);
        tv_message.setText(message);
        btn_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Zero spacing lets the custom view fill the dialog without the default padding.
        dialog.setView(view, 0, 0, 0, 0);
        // Showing a window of this type needs the system alert window permission.
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
