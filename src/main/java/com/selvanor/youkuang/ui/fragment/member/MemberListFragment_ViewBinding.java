/*
 * Connects MemberListFragment to its inflated layout. The constructor looks up each required view,
 * assigns the four view fields and attaches debouncing click listeners that forward to
 * onViewClicked for the community name, the add button and the face banner. The three clickable
 * views are kept in fields so unbind can detach their listeners and release the references; unbind
 * may run only once and throws on a second call.
 */
package com.selvanor.youkuang.ui.fragment.member;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class MemberListFragment_ViewBinding implements Unbinder {
    private MemberListFragment target;

    /**
     * Clickable views are retained only so unbind can remove their listeners.
     */
    private View view7f090f1e;

    private View view7f090154;

    private View view7f090b05;

    public MemberListFragment_ViewBinding(final MemberListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and its message names the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.tv_name_community, "field 'tv_name_community' and method 'onViewClicked'");
        target.tv_name_community = Utils.castView(view, R.id.tv_name_community, "field 'tv_name_community'", TextView.class);
        view7f090f1e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_community_dec = Utils.findRequiredViewAsType(source, R.id.tv_community_dec, "field 'tv_community_dec'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_add_member, "field 'bt_add_member' and method 'onViewClicked'");
        target.bt_add_member = Utils.castView(view, R.id.bt_add_member, "field 'bt_add_member'", TextView.class);
        view7f090154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The banner has no field in the fragment, only the click handler.
        view = Utils.findRequiredView(source, R.id.rel_face_banner, "method 'onViewClicked'");
        view7f090b05 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        this.target = null;

        target.tv_name_community = null;
        target.tv_community_dec = null;
        target.recyclerView = null;
        target.bt_add_member = null;

        view7f090f1e.setOnClickListener(null);
        view7f090f1e = null;
        view7f090154.setOnClickListener(null);
        view7f090154 = null;
        view7f090b05.setOnClickListener(null);
        view7f090b05 = null;
    }
}
