/*
 * Lists the user's bank cards by placing MyBankCardListFragment in the shared frame layout, with a
 * right-hand title link that opens AddBankCardActivity for a result. Every activity result is
 * forwarded to that fragment, so it can react to the 9002 code that AddBankCardActivity sets after
 * a successful add.
 */
package com.selvanor.youkuang.ui.activitys.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.wallet.fragment.MyBankCardListFragment;
import com.selvanor.youkuang.utils.StartActivityUtils;
import com.misavan.sdk.ui.BaseFragmentActivity;

/**
 * 我的银行卡列表界面
 */

public class MyBankCardListActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tvRight;
    /**
     * Kept so onActivityResult can reach the fragment. It is assigned in initFragment, which must
     * have run before any result arrives.
     */
    private MyBankCardListFragment fragment;

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle("我的银行卡", R.drawable.img_title_back, R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("添加银行卡");
        tvRight.setTextColor(getResources().getColor(R.color.app_main_style));
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void buildListeners() {
        tvRight.setOnClickListener(this);
    }

    @Override
    protected void initFragment() {
        fragment = new MyBankCardListFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Request code 9001 reaches the fragment unchanged through onActivityResult.
                StartActivityUtils.startActivityForResult(this, AddBankCardActivity.class, new Intent(), 9001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
