/*
 * Connects the activity's annotated fields to views found by id under a root view, failing fast
 * when a view is missing or has the wrong type. Five of those views also get debouncing click
 * listeners that all forward to onViewClicked, which tells them apart by id. The view references
 * are kept so that unbind can detach the listeners. unbind clears every field and may run only
 * once.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DevicePwdShareResultAct_ViewBinding implements Unbinder {
    private DevicePwdShareResultAct target;

    private View viewTvPwdUse;
    private View viewBtnWeChat;
    private View viewBtnQq;
    private View viewBtnMessage;
    private View viewBtnCopy;

    /**
     * Uses the window's decor view as the root, so that every view in the inflated layout can be
     * found.
     */
    public DevicePwdShareResultAct_ViewBinding(DevicePwdShareResultAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public DevicePwdShareResultAct_ViewBinding(final DevicePwdShareResultAct target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not a TextView; the quoted description names
        // the field in the error message.
        target.tvPwdState = Utils.findRequiredViewAsType(source, R.id.tvPwdState, "field 'tvPwdState'", TextView.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", TextView.class);
        target.tvPassword1 = Utils.findRequiredViewAsType(source, R.id.tvPassword1, "field 'tvPassword1'", TextView.class);
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tvTime1, "field 'tvTime1'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tvWelcome, "field 'tvWelcome'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        // Looks the view up once, casts it for the field and keeps the raw reference so its
        // listener can be removed later.
        view = Utils.findRequiredView(source, R.id.tvPwdUse, "field 'tvPwdUse' and method 'onViewClicked'");
        target.tvPwdUse = Utils.castView(view, R.id.tvPwdUse, "field 'tvPwdUse'", TextView.class);
        viewTvPwdUse = view;
        // The debouncing listener suppresses rapid repeat clicks and passes the clicked view on,
        // and onViewClicked switches on that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_weChat, "field 'btnWeChat' and method 'onViewClicked'");
        target.btnWeChat = Utils.castView(view, R.id.btn_weChat, "field 'btnWeChat'", Button.class);
        viewBtnWeChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'onViewClicked'");
        target.btnQq = Utils.castView(view, R.id.btn_qq, "field 'btnQq'", Button.class);
        viewBtnQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onViewClicked'");
        target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", Button.class);
        viewBtnMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCopy, "field 'btnCopy' and method 'onViewClicked'");
        target.btnCopy = Utils.castView(view, R.id.btnCopy, "field 'btnCopy'", Button.class);
        viewBtnCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.relativeLayou = Utils.findRequiredViewAsType(source, R.id.mSplashContainer, "field 'relativeLayou'", FrameLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DevicePwdShareResultAct target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.tvPwdState = null;
        target.tvPassword = null;
        target.tvPassword1 = null;
        target.tvTime1 = null;
        target.tvTime = null;
        target.tvWelcome = null;
        target.tvAddress = null;
        target.tvPwdUse = null;
        target.btnWeChat = null;
        target.btnQq = null;
        target.btnMessage = null;
        target.btnCopy = null;
        target.relativeLayou = null;
        target.container = null;

        // Detaching each listener drops the anonymous class's reference to the target activity.
        viewTvPwdUse.setOnClickListener(null);
        viewTvPwdUse = null;
        viewBtnWeChat.setOnClickListener(null);
        viewBtnWeChat = null;
        viewBtnQq.setOnClickListener(null);
        viewBtnQq = null;
        viewBtnMessage.setOnClickListener(null);
        viewBtnMessage = null;
        viewBtnCopy.setOnClickListener(null);
        viewBtnCopy = null;
    }
}
