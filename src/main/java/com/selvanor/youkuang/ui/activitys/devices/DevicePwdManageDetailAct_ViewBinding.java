/*
 * Connects DevicePwdManageDetailAct's view fields to the matching views under a root view and
 * sends clicks on six of them to the activity's onViewClicked. The constructor resolves each view
 * by id and type and stores it in the activity's field. It keeps its own reference to each
 * clickable view and attaches a listener to it. unbind then nulls the activity's fields and
 * removes those listeners, and it may be called only once.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DevicePwdManageDetailAct_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which also lets a second unbind detect that
     * bindings are already gone.
     */
    private DevicePwdManageDetailAct target;

    /**
     * Each clickable view is kept here so unbind can remove its listener after the activity's
     * fields are cleared.
     */
    private View relayAddTimeView;
    private View btnSaveView;
    private View btnUseView;
    private View linPassTimeView;
    private View imgRightView;
    private View barPauseView;

    public DevicePwdManageDetailAct_ViewBinding(DevicePwdManageDetailAct target) {
        // Uses the window's decor view as the root, so every id below must exist somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    public DevicePwdManageDetailAct_ViewBinding(final DevicePwdManageDetailAct target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        // For clickable views the same four steps repeat: find the view, cast it into the field,
        // remember it, and attach a debouncing listener.
        view = Utils.findRequiredView(source, R.id.relayAddTime, "field 'relayAddTime' and method 'onViewClicked'");
        target.relayAddTime = Utils.castView(view, R.id.relayAddTime, "field 'relayAddTime'", RelativeLayout.class);
        relayAddTimeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnUse, "field 'btnUse' and method 'onViewClicked'");
        target.btnUse = Utils.castView(view, R.id.btnUse, "field 'btnUse'", Button.class);
        btnUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linPassTime, "field 'linPassTime' and method 'onViewClicked'");
        target.linPassTime = Utils.castView(view, R.id.linPassTime, "field 'linPassTime'", LinearLayout.class);
        linPassTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view_f is bound as a plain View and gets no click listener.
        target.view_f = Utils.findRequiredView(source, R.id.view_f, "field 'view_f'");
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvUse = Utils.findRequiredViewAsType(source, R.id.tvUse, "field 'tvUse'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onViewClicked'");
        target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", ImageView.class);
        imgRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_pause, "field 'bt_pause' and method 'onViewClicked'");
        target.bt_pause = Utils.castView(view, R.id.bt_pause, "field 'bt_pause'", Button.class);
        barPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DevicePwdManageDetailAct target = this.target;
        // A second call throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views are released, so a failure below still leaves the
        // binding marked as unbound.
        this.target = null;

        target.tvPassword = null;
        target.tvEndTime = null;
        target.etName = null;
        target.tvDate = null;
        target.relayAddTime = null;
        target.btnSave = null;
        target.btnUse = null;
        target.linPassTime = null;
        target.view_f = null;
        target.tvTime = null;
        target.tvUse = null;
        target.img_right = null;
        target.bt_pause = null;

        // Removing each listener stops the view from holding a path back to the activity through
        // the anonymous listener.
        relayAddTimeView.setOnClickListener(null);
        relayAddTimeView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        btnUseView.setOnClickListener(null);
        btnUseView = null;
        linPassTimeView.setOnClickListener(null);
        linPassTimeView = null;
        imgRightView.setOnClickListener(null);
        imgRightView = null;
        barPauseView.setOnClickListener(null);
        barPauseView = null;
    }
}
