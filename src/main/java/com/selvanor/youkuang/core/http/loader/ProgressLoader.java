package com.selvanor.youkuang.core.http.loader;

import android.content.Context;

import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

/**
 * 请求加载框：the loading indicator a request shows while it runs, on the app's ProgressDialog.
 * <p>
 * The dialog is made on the first showLoading (ProgressDialog shows itself when made) and reused
 * after that; a message set before it exists is shown when it appears.
 */
public class ProgressLoader implements IProgressLoader {

    private final Context mContext;
    private ProgressDialog mDialog;
    private String mMessage;

    private ProgressLoader(Context context) {
        mContext = context;
    }

    public static IProgressLoader create(Context context) {
        return new ProgressLoader(context);
    }

    @Override
    public void updateMessage(String msg) {
        mMessage = msg;
        if (mDialog != null) {
            mDialog.setMessage(msg);
        }
    }

    @Override
    public void showLoading() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext, mMessage);
        } else if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
