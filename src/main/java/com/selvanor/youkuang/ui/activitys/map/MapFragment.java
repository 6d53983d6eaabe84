/*
 * A page registered with the page framework under an address-selection title; its layout, view,
 * data and listener hooks add no content of their own.
 */
package com.selvanor.youkuang.ui.activitys.map;

import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;

@Page(name = "选择地址")
public class MapFragment extends BaseFragment {

    @Override
    protected int loadLayResId() {
        return 0;
    }

    @Override
    protected void buildConvertView(View root, Bundle savedInstanceState) {

    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildListeners() {

    }

}
