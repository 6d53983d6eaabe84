/*
 * Hosts JdFragment full screen in the shared frame layout, with the status bar set for a light
 * icon style and no system-window fitting.
 */
package com.selvanor.youkuang.ui.activitys.mall.jd;

import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.mall.jd.fragment.JdFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;
import com.misavan.sdk.utils.StatusBarUtil;

/**
 * 京东商城
 */

public class MallJdAct extends BaseFragmentActivity {

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_lay;
    }

    @Override
    protected void buildConvertView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace is used instead of add, so a second call leaves one JdFragment in the content
        // container.
        ft.replace(R.id.content, new JdFragment());
        ft.commit();
    }

    @Override
    protected void buildData() {
    }

    @Override
    protected void buildListeners() {
    }
}
