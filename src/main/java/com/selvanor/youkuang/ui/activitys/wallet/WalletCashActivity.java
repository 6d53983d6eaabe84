/*
 * Collects and submits a withdrawal request. buildData reads the WalletInfo that MyWalletActivity
 * passed under "walletInfo" and shows the balance. Tapping the card row opens
 * MyBankCardListActivity for a result; result code 9104 with a "bankCardInfo" extra sets bankCard
 * and shows the bank name with a masked card number. Submitting requires a chosen card and an
 * amount no larger than the balance, then calls WalletBill.addWithdrawals; success toasts and
 * closes, failure toasts the server's message.
 */
package com.selvanor.youkuang.ui.activitys.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.WalletBill;
import com.selvanor.youkuang.model.bo.BankCardInfo;
import com.selvanor.youkuang.model.bo.WalletInfo;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;

public class WalletCashActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Matched in onActivityResult to recognise the card-list result.
	 */
	public static final int REQUEST_CODE_BANK=9103;//请求码
	
	private LinearLayout lin_cardList;//选择银行卡
	private TextView tv_all_money;//全部余额
	private EditText et_money;//提现金额
	private Button btn_cash;//提现按钮

	private TextView tv_bankCard;
	private TextView tv_all; //全部
	
	private WalletBill walletBill=new WalletBill();
	/**
	 * Null until a card comes back from the card list; submission is refused while no card id is
	 * available.
	 */
	private BankCardInfo.BankCard bankCard;//银行卡
	/**
	 * Null if the screen was opened without the extra; the submit and "all" handlers read it
	 * directly.
	 */
	private WalletInfo walletInfo; // 钱包信息
	
	@Override
	protected void buildConvertView() {
		setTitle("钱包提现", R.drawable.img_title_back, R.id.tv_title);
		lin_cardList = (LinearLayout) findViewById(R.id.lin_cardList);
		tv_all_money = (TextView) findViewById(R.id.tv_all_money);
		et_money = (EditText) findViewById(R.id.et_money);
		btn_cash = (Button) findViewById(R.id.btn_cash);
		tv_bankCard= (TextView) findViewById(R.id.tv_bankCard);
		tv_all= (TextView) findViewById(R.id.tv_all);
	}

	@Override
	protected int loadLayResId() {
		return R.layout.wallet_cash_lay;
	}

	@Override
	protected void buildListeners() {
		lin_cardList.setOnClickListener(this);
		btn_cash.setOnClickListener(this);
		tv_all.setOnClickListener(this);
	}

	@Override
	protected void buildData() {
		if(getIntent().getExtras()!=null){
			walletInfo=(WalletInfo)getIntent().getExtras().get("walletInfo");
		}
		if(walletInfo!=null){
			tv_all_money.setText("钱包余额：￥"+NumberUtil.parseDecimalFormat(walletInfo.getBalance()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_cardList:
			Intent intent=new Intent();
			intent.setClass(WalletCashActivity.this,
					MyBankCardListActivity.class);
			startActivityForResult(intent, REQUEST_CODE_BANK);
			break;
		case R.id.btn_cash:
			// Stays empty when no card is chosen, so the single isEmpty check below covers both
			// "no card" and "card without id".
			String cardId="";
			if(bankCard!=null){
				cardId=bankCard.getId();
			}
			double money=NumberUtil.parseDouble(et_money.getText().toString().trim());
			if(StringUtils.isEmpty(cardId)){
				StringUtils.toast(getApplicationContext(),"请选择银行卡");
			}else if(money>walletInfo.getBalance()){
				StringUtils.toast(getApplicationContext(),"提现金额不能大于余额");
			}else{
				walletBill.addWithdrawals(getApplicationContext(), cardId, money, "", new ActionCallbackListener<Void>() {
					@Override
					public void onSuccess(Void data) {
						StringUtils.toast(getApplicationContext(),"提现申请成功");
						finish();
					}

					@Override
					public void onFailure(int errorCode, String message) {
						StringUtils.toast(getApplicationContext(),message);
					}
				});
			}
			break;
		case R.id.tv_all:
			// Fills in the whole balance, formatted like the balance label, and moves the cursor
			// to the end so it can be edited.
			et_money.setText(StringUtils.parseString(NumberUtil.parseDecimalFormat(walletInfo.getBalance())));
			et_money.setSelection(et_money.getText().toString().length());
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_BANK:
			// Any other result code, such as leaving the list without choosing, keeps the previous
			// card.
			if (resultCode == 9104&&data.getExtras()!=null) {
				bankCard = (BankCardInfo.BankCard) data.getExtras().get("bankCardInfo");
				tv_bankCard.setText(bankCard.getBankName()+" （"+formateNum(bankCard.getBankNum())+"）");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 格式化 银行卡号码 为 **** **** **** 1234
	 * @param num
	 * @return
	 */
	public String formateNum(String num){
		// Every digit followed by at least four more digits becomes *, then a space follows each
		// group of four characters. Example: "1234567890123456" becomes "************3456" and
		// then "**** **** **** 3456 ", with a trailing space. A final group shorter than four
		// characters gets no space.
		num=num.replaceAll("(?<=\\d{0})\\d(?=\\d{4})","*");//除后4位外替换为*
		num=num.replaceAll("(.{4})", "$1 ");// 空格分割
		return num;
	}
}
