/*
 * Binds the two annotated views of FragmentGoodsInfo. The constructor finds each required view in
 * source, casts it into the target field, and sets a click listener that calls onViewClicked.
 * unbind reverses this: it nulls the fields, removes the listeners and drops the target.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class FragmentGoodsInfo_ViewBinding implements Unbinder {
    private FragmentGoodsInfo target;

    private View tvMallHomeView;
    private View btMallBuyView;

    @UiThread
    public FragmentGoodsInfo_ViewBinding(FragmentGoodsInfo target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_mall_home, "field 'tvMallHome' and method 'onViewClicked'");
        target.tvMallHome = Utils.castView(view, R.id.tv_mall_home, "field 'tvMallHome'", TextView.class);
        tvMallHomeView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat taps before doClick forwards
        // the click to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_mall_buy, "field 'btMallBuy' and method 'onViewClicked'");
        target.btMallBuy = Utils.castView(view, R.id.bt_mall_buy, "field 'btMallBuy'", Button.class);
        btMallBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentGoodsInfo target = this.target;
        // target also serves as the bound flag: a second unbind finds it null and throws instead
        // of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMallHome = null;
        target.btMallBuy = null;

        // Removing the listeners means the views no longer reference the fragment captured by
        // those listeners.
        tvMallHomeView.setOnClickListener(null);
        tvMallHomeView = null;
        btMallBuyView.setOnClickListener(null);
        btMallBuyView = null;
    }
}
