/*
 * Hosts the mall screen in a single-frame layout: it turns off fits-system-windows on the root
 * view, sets the status bar to its non-dark theme, and places one PddFragment in the content
 * container, which then does all the work.
 */
package com.selvanor.youkuang.ui.activitys.mall.pdd;

import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.mall.pdd.fragment.PddFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;
import com.misavan.sdk.utils.StatusBarUtil;

public class MallPddAct extends BaseFragmentActivity {

    @Override
    protected void buildConvertView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, new PddFragment());
        ft.commit();
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_lay;
    }
}
