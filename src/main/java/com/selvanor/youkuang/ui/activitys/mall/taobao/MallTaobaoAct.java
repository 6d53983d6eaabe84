/*
 * Activity shell that shows TaobaoFragment in base_frame_lay. It turns off fitsSystemWindows and
 * the dark status-bar theme on its window, and leaves its data and listener setup empty.
 */
package com.selvanor.youkuang.ui.activitys.mall.taobao;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.mall.taobao.fragment.TaobaoFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;
import com.misavan.sdk.utils.StatusBarUtil;

public class MallTaobaoAct extends BaseFragmentActivity {


    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_lay;
    }

    @Override
    protected void buildConvertView() {

        //取消状态栏中间文字颜色
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        //开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        TaobaoFragment mine = new TaobaoFragment();
        // replace removes any fragment already in R.id.content before adding the new one, so
        // running initFragment again does not stack copies.
        transaction.replace(R.id.content, mine);
        transaction.commit();
    }
}
