/*
 * Connects VerificationFragment's fields to the views of its layout and routes its clicks. The
 * constructor looks up each required view by id in source, casts it and stores it in the target.
 * getCode and but_verif also receive a DebouncingOnClickListener that forwards to onViewClicked.
 * unbind reverses all of this by clearing every field and both listeners, and may run only once.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class VerificationFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    private VerificationFragment target;

    /**
     * The two clickable views are kept here so unbind can still detach their listeners after the
     * target's fields are nulled.
     */
    private View view7f09031e;
    private View view7f0901c1;

    public VerificationFragment_ViewBinding(final VerificationFragment target, View source) {
        this.target = target;

        target.tv_select_c_name = Utils.findRequiredViewAsType(source, R.id.tv_select_c_name, "field 'tv_select_c_name'", TextView.class);
        target.tv_select_c_room = Utils.findRequiredViewAsType(source, R.id.tv_select_c_room, "field 'tv_select_c_room'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.edit_middle_phone = Utils.findRequiredViewAsType(source, R.id.edit_middle_phone, "field 'edit_middle_phone'", EditText.class);
        target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
        // getCode is first fetched as a plain View because the same view is both stored as a field
        // and given a click listener.
        View view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onViewClicked'");
        target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", Button.class);
        view7f09031e = view;
        // The debouncing listener drops taps that follow too quickly, on top of @SingleClick on
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lin_code = Utils.findRequiredViewAsType(source, R.id.lin_code, "field 'lin_code'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.but_verif, "field 'but_verif' and method 'onViewClicked'");
        target.but_verif = Utils.castView(view, R.id.but_verif, "field 'but_verif'", Button.class);
        view7f0901c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        VerificationFragment target = this.target;
        // A second unbind fails here because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_select_c_name = null;
        target.tv_select_c_room = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.edit_middle_phone = null;
        target.edit_code = null;
        target.getCode = null;
        target.lin_code = null;
        target.but_verif = null;
        target.tv_tip = null;

        view7f09031e.setOnClickListener(null);
        view7f09031e = null;
        view7f0901c1.setOnClickListener(null);
        view7f0901c1 = null;
    }
}
