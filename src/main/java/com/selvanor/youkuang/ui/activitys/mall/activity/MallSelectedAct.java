/*
 * Shows a curated goods list by placing MallSelectedFragment into the content frame and forwarding
 * this activity's intent extras to it as arguments. The layout comes from act_mall_fragment. Views
 * are bound in buildConvertView, and buildListeners routes the back button and the search bar to
 * onClick, which either closes the screen or opens the search history screen.
 */
package com.selvanor.youkuang.ui.activitys.mall.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.mall.MallSearchHisAct;
import com.selvanor.youkuang.ui.activitys.mall.fragment.MallSelectedFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;
import com.misavan.sdk.utils.StatusBarUtil;

/**
 * 商品精选列表
 * */
public class MallSelectedAct extends BaseFragmentActivity implements View.OnClickListener{

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.linSearch)
    LinearLayout linSearch;


    @Override
    protected int loadLayResId() {
        return R.layout.act_mall_fragment;
    }

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);

        // Turns off fitting the root view to system windows and passes false for the dark
        // status-bar theme.
        StatusBarUtil.setRootViewFitsSystemWindows(MallSelectedAct.this, false);
        StatusBarUtil.setStatusBarDarkTheme(MallSelectedAct.this, false);


        linSearch = (LinearLayout) findViewById(R.id.linSearch);

    }

    @Override
    protected void buildListeners() {
        findViewById(R.id.back).setOnClickListener(this);
        linSearch.setOnClickListener(this);
    }

    @Override
    protected void buildData() {
    }

    @Override
    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = fm.beginTransaction();

        MallSelectedFragment fragment = new MallSelectedFragment();
        // getExtras returns null when the intent carries no extras, and the fragment then receives
        // null arguments.
        fragment.setArguments(getIntent().getExtras());


        // replace removes any fragment already in the content frame, so a repeated call does not
        // stack fragments. commit schedules the transaction rather than running it at once.
        transaction.replace(R.id.content, fragment);
        //事务提交
        transaction.commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.linSearch:
                // startActivity here is the base-class helper that takes the target activity
                // class.
                startActivity(MallSearchHisAct.class);
                break;
        }
    }
}
