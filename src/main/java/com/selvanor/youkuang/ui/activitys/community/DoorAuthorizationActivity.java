/*
 * Member authorization screen: takes a HardInfoFamilyQueryVo from the "data" extra, titles the
 * page, places a DoorAuthorizationFragment built from that value into R.id.content, and passes
 * activity results on to that fragment.
 */
package com.selvanor.youkuang.ui.activitys.community;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.ui.activitys.community.fragment.DoorAuthorizationFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

/**
 * 功能描述 成员授权界面
 **/
public class DoorAuthorizationActivity extends BaseFragmentActivity {
    HardAuthKey.HardInfoFamilyQueryVo bo;
    DoorAuthorizationFragment fragment;
    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildData() {

        if (getIntent().getExtras()!=null){
            // bo stays null when the intent has no extras, and that value is passed as-is to
            // getInstenceState.
            bo= (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
        }
        setTitle("成员管理",R.drawable.img_title_back,R.id.tv_title);
    }

    @Override
    protected void buildConvertView() {

    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void initFragment() {
       fragment=DoorAuthorizationFragment.getInstenceState(bo);

        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        //替换帧布局中的fragment
        mTransaction.replace(R.id.content, fragment,"DoorAuthorizationFragment");
        //提交
        mTransaction.commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered to this activity are forwarded to the fragment; while fragment is
        // still null the result is not forwarded.
        if (fragment!=null){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }
}
