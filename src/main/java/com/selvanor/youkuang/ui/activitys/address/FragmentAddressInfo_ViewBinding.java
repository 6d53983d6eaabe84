/*
 * Attaches FragmentAddressInfo's six view fields to views looked up by id in the given layout. It
 * routes taps on the region row and the save button to onViewClicked. Both listeners are
 * DebouncingOnClickListener, so a quick double tap does not call onViewClicked twice. The two
 * clickable views are kept in their own fields so unbind can remove their listeners after the
 * target's fields are cleared.
 */
package com.selvanor.youkuang.ui.activitys.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class FragmentAddressInfo_ViewBinding implements Unbinder {
    private FragmentAddressInfo target;

    private View linCityView;
    private View btnSaveView;

    public FragmentAddressInfo_ViewBinding(final FragmentAddressInfo target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener.
        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        // Looks the view up first and casts it afterwards, so the same View object can also
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.linCity, "field 'linCity' and method 'onViewClicked'");
        target.linCity = Utils.castView(view, R.id.linCity, "field 'linCity'", LinearLayout.class);
        linCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentAddressInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of touching released views.
        this.target = null;

        target.etName = null;
        target.etPhone = null;
        target.tvCity = null;
        target.linCity = null;
        target.etAddress = null;
        target.btnSave = null;

        // Removing the listeners drops the views' hold on the anonymous classes, which reference
        // the fragment.
        linCityView.setOnClickListener(null);
        linCityView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
