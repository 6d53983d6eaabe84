/*
 * Wires AccessControlFragment's views and clicks for ButterKnife. The constructor looks up each
 * required view in the inflated source, casts it into the fragment's field where there is one, and
 * attaches a debouncing listener that forwards every tap on the ten clickable views to
 * onViewClicked. Each clickable view is also kept here, so that unbind can detach its listener
 * later. unbind clears the fragment's nine view fields and all ten listeners, and it can run only
 * once for each binding.
 */
package com.selvanor.youkuang.ui.fragment.devices;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class AccessControlFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, and that null is how a second unbind is
     * detected.
     */
    private AccessControlFragment target;

    /**
     * These views are kept only so that unbind can remove their listeners.
     */
    private View communityChoiceView;
    private View roomCardView;
    private View devicePersonView;
    /**
     * Holds the tv_device_share view, as assigned below.
     */
    private View deviceRepairViewAlt;
    private View deviceCallView;
    private View bulletinView;
    private View deviceRepairView;
    private View deviceSuggestionView;
    private View deviceLifeView;
    private View confirmView;

    public AccessControlFragment_ViewBinding(AccessControlFragment target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when the id is missing from the layout
        // or the view has the wrong type. The quoted description names the field or method in that
        // error.
        target.mCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_name_community, "field 'mCommunityName'", TextView.class);
        View communityChoice = Utils.findRequiredView(source, R.id.tv_choice_community, "field 'mCommunityChoice' and method 'onViewClicked'");
        target.mCommunityChoice = Utils.castView(communityChoice, R.id.tv_choice_community, "field 'mCommunityChoice'", TextView.class);
        communityChoiceView = communityChoice;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap reaches onViewClicked once.
        communityChoice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.emptyBox = Utils.findRequiredViewAsType(source, R.id.emptyBox, "field 'emptyBox'", LinearLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
        target.doorAppLin = Utils.findRequiredViewAsType(source, R.id.doorAppLin, "field 'doorAppLin'", LinearLayout.class);
        target.serviceLin = Utils.findRequiredViewAsType(source, R.id.serviceLin, "field 'serviceLin'", LinearLayout.class);
        target.normalUserLin = Utils.findRequiredViewAsType(source, R.id.normalUserLin, "field 'normalUserLin'", LinearLayout.class);

        View roomCard = Utils.findRequiredView(source, R.id.tvRoomCard, "field 'tvRoomCard' and method 'onViewClicked'");
        target.tvRoomCard = Utils.castView(roomCard, R.id.tvRoomCard, "field 'tvRoomCard'", TextView.class);
        roomCardView = roomCard;
        roomCard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.curCommunityLin = Utils.findRequiredViewAsType(source, R.id.curCommunityLin, "field 'curCommunityLin'", LinearLayout.class);

        // This view and the ones after it have no field in the fragment, so only a listener is
        // attached.
        View devicePerson = Utils.findRequiredView(source, R.id.tv_device_person, "method 'onViewClicked'");
        devicePersonView = devicePerson;
        devicePerson.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View deviceRepair1 = Utils.findRequiredView(source, R.id.tv_device_share, "method 'onViewClicked'");
        deviceRepairViewAlt = deviceRepair1;
        deviceRepair1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View deviceCall = Utils.findRequiredView(source, R.id.tv_device_call, "method 'onViewClicked'");
        deviceCallView = deviceCall;
        deviceCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View bulletin = Utils.findRequiredView(source, R.id.tv_bulletin, "method 'onViewClicked'");
        bulletinView = bulletin;
        bulletin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View deviceRepair = Utils.findRequiredView(source, R.id.tv_device_repair, "method 'onViewClicked'");
        deviceRepairView = deviceRepair;
        deviceRepair.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View deviceSuggestion = Utils.findRequiredView(source, R.id.tv_device_suggestion, "method 'onViewClicked'");
        deviceSuggestionView = deviceSuggestion;
        deviceSuggestion.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View deviceLife = Utils.findRequiredView(source, R.id.tv_device_life, "method 'onViewClicked'");
        deviceLifeView = deviceLife;
        deviceLife.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View confirm = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        confirmView = confirm;
        confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        AccessControlFragment target = this.target;
        // A second call finds target already null and throws, instead of writing to fields that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields stops it holding on to the destroyed view tree.
        target.mCommunityName = null;
        target.mCommunityChoice = null;
        target.emptyBox = null;
        target.content = null;
        target.doorAppLin = null;
        target.serviceLin = null;
        target.normalUserLin = null;
        target.tvRoomCard = null;
        target.curCommunityLin = null;

        // Each listener is removed before its view is released, because every listener holds the
        // fragment captured in the constructor.
        communityChoiceView.setOnClickListener(null);
        communityChoiceView = null;
        roomCardView.setOnClickListener(null);
        roomCardView = null;
        devicePersonView.setOnClickListener(null);
        devicePersonView = null;
        deviceRepairViewAlt.setOnClickListener(null);
        deviceRepairViewAlt = null;
        deviceCallView.setOnClickListener(null);
        deviceCallView = null;
        bulletinView.setOnClickListener(null);
        bulletinView = null;
        deviceRepairView.setOnClickListener(null);
        deviceRepairView = null;
        deviceSuggestionView.setOnClickListener(null);
        deviceSuggestionView = null;
        deviceLifeView.setOnClickListener(null);
        deviceLifeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

    }
}
