/*
 * Shows the user's wallet: current balance, today's income and total income, plus entry points to
 * withdrawal, wallet details and pay-password screens. Views and listeners are wired in the
 * base-class hooks, and buildData creates the WalletBill that onResume needs. Every onResume
 * starts two asynchronous queries, one for the balance and one for income totals, so the numbers
 * refresh whenever the screen comes back to the front, for example after a withdrawal. The balance
 * result is kept in walletInfo, and the withdraw button only works once it is set, because it is
 * forwarded to WalletCashActivity as an extra.
 */
package com.selvanor.youkuang.ui.activitys.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bill.WalletBill;
import com.selvanor.youkuang.model.bo.WalletInfo;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener{
	private Button btnCash;//提现按钮
	
	private WalletBill walletBill;
	private UserBill userBill=new UserBill();
	/**
	 * Stays null until the first successful wallet query returns non-null data; while null, the
	 * withdraw button does nothing.
	 */
	private WalletInfo walletInfo; // 用户钱包信息
	private TextView tvBalance;//余额
	private TextView tvWalletDetail;//钱包明细
	private TextView tvPayPassword;// 设置支付密码

	private TextView tvDayProfit; // 日总收益
	private TextView tvTotalProfit; // 总收益

	private View titleLine;

	private RelativeLayout relayTop;//上层

	@Override
	protected void buildConvertView() {
		// These two lookups must come before setTitle below, because the overridden setTitle
		// restyles relayTop and titleLine.
		relayTop= (RelativeLayout) findViewById(R.id.relay_top);
		titleLine= findViewById(R.id.title_line);

		setTitle(getString(R.string.MyWallet), R.drawable.img_title_back, R.id.tv_title);

		btnCash = (Button) findViewById(R.id.btn_cash);
		tvBalance = (TextView) findViewById(R.id.tv_balance);
		tvWalletDetail= (TextView) findViewById(R.id.tvWalletDetail);
		tvDayProfit= (TextView) findViewById(R.id.tv_day_profit);
		tvTotalProfit= (TextView) findViewById(R.id.tv_total_profit);

		tvPayPassword= (TextView) findViewById(R.id.tvPayPassword);
	}

	@Override
	protected int loadLayResId() {
		return R.layout.my_wallet_lay;
	}

	@Override
	protected void buildListeners() {
		btnCash.setOnClickListener(this);
		tvWalletDetail.setOnClickListener(this);
		tvPayPassword.setOnClickListener(this);
	}

	@Override
	protected void buildData() {
		walletBill = new WalletBill();
	}

	@Override		
	protected void onResume() {
		super.onResume();
		// The balance is shown without a currency sign, unlike the two income figures; on failure
		// the server message is toasted and the old values stay.
		walletBill.queryMyWalletInfo(getApplicationContext(), new ActionCallbackListener<WalletInfo>() {
			@Override
			public void onSuccess(WalletInfo data) {
				// A null result leaves both the displayed balance and the cached walletInfo as
				// they were.
				if(data!=null){
					tvBalance.setText(NumberUtil.parseDecimalFormat(data.getBalance()));
					walletInfo = data;
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				StringUtils.toast(getApplicationContext(),message);
			}
		});

		userBill.queryUserTotal(getApplicationContext(), new ActionCallbackListener<WalletInfo>() {
			@Override
			public void onSuccess(WalletInfo data) {
				// Income amounts get a leading ￥ and the same decimal formatting as the balance.
				String dayIncome="￥"+NumberUtil.parseDecimalFormat(data.getDayIncome());
				tvDayProfit.setText(dayIncome);

				String allTotal="￥"+NumberUtil.parseDecimalFormat(data.getAllIncome());
				tvTotalProfit.setText(allTotal);
			}

			// Failures of the income query are ignored, so the income views keep whatever text
			// they had.
			@Override
			public void onFailure(int errorCode, String message) {

			}
		});
	}

	/**
	 * 设置头部样式
	 */
	@Override
	protected void setTitle(String showInfo, int leftImg, int middleTitle) {
		// After the base setup, the header is recoloured to the app's main colour with white title
		// text and no divider line, using the inherited tv_title field.
		super.setTitle(showInfo, leftImg, middleTitle);
		relayTop.setBackgroundResource(R.color.app_main_style);
		titleLine.setVisibility(View.GONE);
		tv_title.setTextColor(getResources().getColor(R.color.white));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cash:
			// Guards against a click before the balance query has succeeded.
			if(walletInfo!=null){
				Intent intent=new Intent();
				// WalletCashActivity reads this back under the same "walletInfo" key to show the
				// balance and check the amount.
				intent.putExtra("walletInfo", walletInfo);
				startActivity(WalletCashActivity.class,intent);
			}
			break;
		case R.id.tvWalletDetail:
			startActivity(MyWalletDetailsActivity.class);
			break;
			case R.id.tvPayPassword:
				startActivity(FindPayPasswordActivity.class);
				break;
		default:
			break;
		}	
	}
	
}
