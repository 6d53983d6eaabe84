/*
 * Hosts the order detail page: on creation it opens FragmentOrderInfo and passes the intent's
 * extras along as its arguments.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall.order;

import android.os.Bundle;

import com.selvanor.youkuang.core.BaseActivity;

/**
 * 展销馆订单详情
 */
public class ActivityOrderInfo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(FragmentOrderInfo.class,getIntent().getExtras());

    }


}
