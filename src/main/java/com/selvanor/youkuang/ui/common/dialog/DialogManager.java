/*
 * Process-wide holder for one progress dialog, created lazily and reused until it is dismissed.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogManager {

    private ProgressDialog mDialog;
    private static DialogManager mInstnce;

    /**
     * Double-checked lazy creation of the single instance.
     */
    public static DialogManager getInstnce() {
        if (mInstnce == null) {
            synchronized (DialogManager.class) {
                if (mInstnce == null) {
                    mInstnce = new DialogManager();
                }
            }
        }
        return mInstnce;
    }

    /**
     * 显示进度弹框
     */
    public void showProgressDialog(Context context, String msg) {

        // An existing dialog is reused as it is, so a second call's msg and context are ignored
        // until dismissProgressDialog clears it.
        if (mDialog == null) {
            mDialog = new ProgressDialog(context);
            mDialog.setMessage(msg);
            mDialog.setCanceledOnTouchOutside(false);
        }

        mDialog.show();
    }

    public void dismissProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Cleared even when nothing was shown, so the next show builds a new dialog.
        mDialog = null;
    }
}
