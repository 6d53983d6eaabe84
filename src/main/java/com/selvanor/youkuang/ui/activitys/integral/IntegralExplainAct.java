/*
 * Points-rules screen whose layout comes from loadLayResId; buildConvertView only sets the title
 * with a back icon, and the listener and data hooks do nothing.
 */
package com.selvanor.youkuang.ui.activitys.integral;

import com.selvanor.youkuang.R;
import com.misavan.sdk.ui.BaseActivity;

public class IntegralExplainAct extends BaseActivity {
    @Override
    protected int loadLayResId() {
        return R.layout.act_integral_explain;
    }

    @Override
    protected void buildConvertView() {
        setTitle("积分规则", R.drawable.img_title_back, R.id.tv_title);

    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {

    }
}
