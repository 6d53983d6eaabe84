/*
 * Connects AddLockActivity's annotated fields and its onViewClicked method to the layout. The
 * constructor looks up each required view by id, casts it into the target field, and sends clicks
 * on the three buttons through a DebouncingOnClickListener to onViewClicked. The button views are
 * kept so that unbind can remove their listeners. unbind clears everything it set and may be
 * called only once; a second call throws IllegalStateException.
 */
package com.selvanor.youkuang.ui.activitys.key;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class AddLockActivity_ViewBinding implements Unbinder {
    private AddLockActivity target;

    private View btnInputView;
    private View btnQrCodeView;
    private View btnFinishView;

    public AddLockActivity_ViewBinding(AddLockActivity target) {
        // The window's decor view is used as the root, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public AddLockActivity_ViewBinding(final AddLockActivity target, View source) {
        this.target = target;
        // A missing id makes findRequiredView throw, and the quoted text names the field in that
        // error.
        target.imgBackGround = Utils.findRequiredViewAsType(source, R.id.imgBackGround, "field 'imgBackGround'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.btnInput, "field 'btnInput' and method 'onViewClicked'");
        target.btnInput = Utils.castView(view, R.id.btnInput, "field 'btnInput'", Button.class);
        btnInputView = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnQrCode, "field 'btnQrCode' and method 'onViewClicked'");
        target.btnQrCode = Utils.castView(view, R.id.btnQrCode, "field 'btnQrCode'", Button.class);
        btnQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = Utils.castView(view, R.id.btnFinish, "field 'btnFinish'", Button.class);
        btnFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddLockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call fails the check above.
        this.target = null;

        target.imgBackGround = null;
        target.btnInput = null;
        target.btnQrCode = null;
        target.btnFinish = null;
        // Listeners are removed so the views no longer call back into the activity after
        // unbinding.
        btnInputView.setOnClickListener(null);
        btnInputView = null;
        btnQrCodeView.setOnClickListener(null);
        btnQrCodeView = null;
        btnFinishView.setOnClickListener(null);
        btnFinishView = null;
    }
}
