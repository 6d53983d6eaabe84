/*
 * Goods-list page with no content: it returns layout id 0 and leaves the BaseFragment view, data
 * and listener hooks empty.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.core.BaseFragment;

/**
 * 商品列表
 *
 */
public class FragmentGoodsList extends BaseFragment {

    @Override
    protected int loadLayResId() {
        return 0;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildListeners() {

    }
}
