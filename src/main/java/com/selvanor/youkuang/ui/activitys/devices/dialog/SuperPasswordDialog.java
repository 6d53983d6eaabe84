/*
 * A title-less dialog that shows a fixed layout and closes itself from its single button.
 */
package com.selvanor.youkuang.ui.activitys.devices.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.R;

/**
 * 超级密码说明：分享密码页选中"超级密码"时弹出，点"我知道了"关闭。
 */
public class SuperPasswordDialog extends Dialog {

    public SuperPasswordDialog(Context context) {
        super(context, R.style.noTitleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button lookup only works after the content view is set, so this order must stay.
        setContentView(R.layout.dialog_super_password);
        findViewById(R.id.btnKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
