/*
 * Connects the card list screen's eight views to the fragment's fields. The constructor looks each
 * one up by id in the source view and assigns it to the target, failing if a view is missing or
 * has an unexpected type. unbind drops the target and nulls every field it set, so the fragment no
 * longer holds the destroyed view tree.
 */
package com.selvanor.youkuang.ui.fragment.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class EntranceGuardCardListFragment_ViewBinding implements Unbinder {
    private EntranceGuardCardListFragment target;

    public EntranceGuardCardListFragment_ViewBinding(EntranceGuardCardListFragment target, View source) {
        this.target = target;

        target.tvNameCommunity = Utils.findRequiredViewAsType(source, R.id.tv_name_community, "field 'tvNameCommunity'", TextView.class);
        target.curCommunityLin = Utils.findRequiredViewAsType(source, R.id.curCommunityLin, "field 'curCommunityLin'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.lay_running = Utils.findRequiredViewAsType(source, R.id.lay_running, "field 'lay_running'", RelativeLayout.class);
        target.ivRunning = Utils.findRequiredViewAsType(source, R.id.iv_running, "field 'ivRunning'", ImageView.class);
        target.tvRunning = Utils.findRequiredViewAsType(source, R.id.tv_running, "field 'tvRunning'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        EntranceGuardCardListFragment target = this.target;
        // Clearing is allowed only once; the target reference doubles as the flag, and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNameCommunity = null;
        target.curCommunityLin = null;
        target.recyclerView = null;
        target.lay_running = null;
        target.ivRunning = null;
        target.tvRunning = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
    }
}
