/*
 * Wires WeChatBindAct's views: each bound id is looked up in the source view, the window's decor
 * view by default, and stored in the activity's fields, and clicks on the bind and get-code
 * buttons go to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners and may run once; a second call throws.
 */
package com.selvanor.youkuang.ui.activitys.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class WeChatBindAct_ViewBinding implements Unbinder {

    private WeChatBindAct target;

    /**
     * Kept so unbind can detach the click listeners after the activity fields are cleared.
     */
    private View btnLoginClickView;
    private View getCodeClickView;

    public WeChatBindAct_ViewBinding(WeChatBindAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public WeChatBindAct_ViewBinding(final WeChatBindAct target, View source) {
        this.target = target;

        target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        View view;
        // findRequiredView throws when the id is absent from the layout, naming the field and
        // method in its message.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginClickView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onViewClicked'");
        target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", Button.class);
        getCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.checkbox_agree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkbox_agree'", CheckBox.class);
    }

    @Override
    public void unbind() {
        WeChatBindAct target = this.target;
        // A null target means unbind already ran; the guard stops a second pass over views that
        // were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserName = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.getCode = null;
        target.checkbox_agree = null;
        btnLoginClickView.setOnClickListener(null);
        btnLoginClickView = null;

        getCodeClickView.setOnClickListener(null);
        getCodeClickView = null;
    }
}
