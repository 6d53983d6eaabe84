/*
 * Hosts the redeem-code recharge screen. It uses a base frame layout with a top bar and fills the
 * content area with a RechargeFragment, which does all of the input and list work. The activity
 * itself only sets the title and the back icon.
 */
package com.selvanor.youkuang.ui.activitys.coupons;

import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.coupons.fragment.RechargeFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class RechargeAct extends BaseFragmentActivity {
    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle("抵扣金充值", R.drawable.img_title_back, R.id.tv_title);
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        RechargeFragment rechargeFragment = new RechargeFragment();
        // Using replace rather than add keeps a single fragment in R.id.content.
        transaction.replace(R.id.content, rechargeFragment);
        transaction.commit();
    }
}
