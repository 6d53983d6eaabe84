/*
 * Hosts the payment record list: it sets the title and places a FaceCostHistoryFragment into the
 * content container, loading no data and setting no listeners itself.
 */
package com.selvanor.youkuang.ui.activitys.community;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.community.fragment.FaceCostHistoryFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

/**
 * Description:缴费记录
 */
public class FaceCostHistoryAct extends BaseFragmentActivity {


    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle("缴费记录", R.drawable.img_title_back, R.id.tv_title);
    }

    @Override
    protected void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new FaceCostHistoryFragment();
        // replace removes any fragment already in content first; the tag lets the fragment be
        // found again by that name.
        fragmentTransaction.replace(R.id.content, fragment, "FaceCostHistoryFragment");
        fragmentTransaction.commit();
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void buildListeners() {

    }
}
