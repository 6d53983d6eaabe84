/*
 * Connects FragmentMyAddress's recyclerView and but_add fields to the views with those ids. Taps
 * on but_add go to onViewClicked through a DebouncingOnClickListener, so rapid repeat taps do not
 * call onViewClicked twice. The constructor fails if either view is missing or has the wrong type.
 * unbind clears both fields, detaches the add button's listener, and throws if called a second
 * time.
 */
package com.selvanor.youkuang.ui.activitys.address;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class FragmentMyAddress_ViewBinding implements Unbinder {
    private FragmentMyAddress target;

    private View butAddView;

    public FragmentMyAddress_ViewBinding(final FragmentMyAddress target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.but_add, "field 'but_add' and method 'onViewClicked'");
        target.but_add = Utils.castView(view, R.id.but_add, "field 'but_add'", Button.class);
        // Kept so unbind can detach the listener after target is released.
        butAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentMyAddress target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.but_add = null;

        butAddView.setOnClickListener(null);
        butAddView = null;
    }
}
