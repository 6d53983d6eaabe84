/*
 * Hosts the wallet detail list. It sets the title, uses a shared layout with a top bar and a
 * content container, and in initFragment places a MyWalletDetailsFragment into R.id.content. It
 * has no data or listeners of its own.
 */
package com.selvanor.youkuang.ui.activitys.wallet;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.wallet.fragment.MyWalletDetailsFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class MyWalletDetailsActivity extends BaseFragmentActivity {

	@Override
	protected void buildConvertView() {
		setTitle("钱包明细", R.drawable.img_title_back, R.id.tv_title);
	}

	@Override
	protected int loadLayResId() {
		return R.layout.base_frame_with_top_lay;
	}

	@Override
	protected void initFragment() {
		FragmentManager fm = getSupportFragmentManager();// 开启Fragment事物
		FragmentTransaction transaction = fm.beginTransaction();
		MyWalletDetailsFragment fragment = new MyWalletDetailsFragment();
		// replace rather than add, so running initFragment again swaps the fragment instead of
		// stacking a second one.
		transaction.replace(R.id.content, fragment);
		transaction.commit();
	}

	@Override
	protected void buildData() {

	}

	@Override
	protected void buildListeners() {

	}
	
}
