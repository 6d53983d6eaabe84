/*
 * Points-history screen on a frame layout with a top bar. initFragment puts a MyIntegralFragment
 * into the content container, and buildConvertView sets the title with a back icon. The listener
 * and data hooks are empty.
 */
package com.selvanor.youkuang.ui.activitys.integral;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.integral.fragment.MyIntegralFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class MyIntegralHisAct extends BaseFragmentActivity {
    @Override
    protected void initFragment() {
        //我的积分明细
        FragmentManager fragmentManager = MyIntegralHisAct.this.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Uses replace rather than add, so the container holds only this fragment even if
        // initFragment runs again.
        beginTransaction.replace(R.id.content, new MyIntegralFragment());
        beginTransaction.commit();
    }

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle("积分明细", R.drawable.img_title_back, R.id.tv_title);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {

    }
}
