/*
 * Shows the bank list that AddBankCardActivity starts for a result. The shared frame-with-top-bar
 * layout gets a back-arrow title, and initFragment puts a new BankCardListFragment into
 * R.id.content.
 */
package com.selvanor.youkuang.ui.activitys.wallet;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.wallet.fragment.BankCardListFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

/**
 * 银行列表界面
 */

public class BankCardListActivity extends BaseFragmentActivity {
    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle("银行列表", R.drawable.img_title_back, R.id.tv_title);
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
        FragmentTransaction transaction = fm.beginTransaction();
        // Uses replace rather than add, so R.id.content holds a single list fragment.
        transaction.replace(R.id.content, new BankCardListFragment());
        transaction.commit();
    }
}
