/*
 * Connects ActivationCodeRecordFragment's recycle_view field to the view with the same id in the
 * given layout, and clears it on unbind. The constructor fails if that view is missing or is not a
 * RecyclerView. unbind may run only once, because a second call finds target already null and
 * throws.
 */
package com.selvanor.youkuang.ui.activitys.activation.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class ActivationCodeRecordFragment_ViewBinding implements Unbinder {
    private ActivationCodeRecordFragment target;

    public ActivationCodeRecordFragment_ViewBinding(ActivationCodeRecordFragment target, View source) {
        this.target = target;

        target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivationCodeRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle_view = null;
    }
}
