/*
 * Screen with a fixed top-bar title that places one MallFragment in the content container of the
 * shared frame-with-top-bar layout; the listener and data hooks do nothing.
 */
package com.selvanor.youkuang.ui.activitys.mall;

import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.mall.fragment.MallFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class MallActivity extends BaseFragmentActivity {
    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void initFragment() {
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MallFragment mallChanelFragment = new MallFragment();
        // replace removes whatever fragment already sits in R.id.content before adding this one,
        // and commit applies the change asynchronously rather than at once.
        fragmentTransaction.replace(R.id.content,mallChanelFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void buildConvertView() {
        setTitle("GAT流量变现",R.drawable.img_title_back,R.id.tv_title);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {

    }
}
