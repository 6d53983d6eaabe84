/*
 * Shows the outcome handed over by OrderPayActivity. The result text, amount and success flag are
 * read from Intent extras and shown as text and a success or failure image. It then asks the
 * server for the current user, only logging success and ignoring failure. The title and the return
 * button both close the screen.
 */
package com.selvanor.youkuang.ui.activitys.order;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.ActivationCodeBill;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.NumberUtil;

/**
 * 支付结果Activity
 */
public class OrderPayResultActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 支付结果
	 */
	private TextView tv_pay_result;
	/**
	 * 支付金额
	 */
	private TextView tv_pay_money;
	/**
	 * 返回按钮
	 */
	private Button btn_return;

	/**
	 * logo
	 */
	private ImageView iv_logo;
	/**
	 * 标题
	 */
	private TextView tv_title;

	/**
	 * 支付结果
	 */
	private String pay_result;
	/**
	 * 支付金额
	 */
	private double payMoney;
	/**
	 * 是否成功
	 */
	private boolean isSuccess;

	@Override
	protected int loadLayResId() {
		return R.layout.pay_result_lay;
	}

	@Override
	protected void buildConvertView() {
		tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		btn_return = (Button) findViewById(R.id.btn_return);
		iv_logo = (ImageView) findViewById(R.id.iv_logo);

		// 返回
		btn_return.setOnClickListener(this);
		// 标题
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("支付结果");
	}

	@Override
	protected void buildListeners() {
		tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		btn_return = (Button) findViewById(R.id.btn_return);

		// 返回
		btn_return.setOnClickListener(this);

		tv_title.setOnClickListener(this);
	}

	@Override
	protected void buildData() {
		pay_result = getIntent().getStringExtra("pay_result");
		// Defaults to 0 when the extra is missing, so the screen shows a zero amount.
		payMoney = getIntent().getDoubleExtra("payMoney", 0);
		isSuccess = getIntent().getBooleanExtra("isSuccess", false);
		tv_pay_result.setText(pay_result);
		tv_pay_money.setText("￥" + NumberUtil.parseDecimalFormat(payMoney));
		// Because "支付处理中" arrives with success set to true, a payment that is still processing
		// shows the success image.
		if (isSuccess) {
			iv_logo.setImageResource(R.drawable.pay_result_success);
		} else {
			iv_logo.setImageResource(R.drawable.pay_result_fail);
		}

		// The response changes nothing on screen: success only writes a log line and failure does
		// nothing.
		queryUserMemberStatus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title:
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新用户会员状态
	 */
	private void queryUserMemberStatus() {
		ActivationCodeBill activationCodeBill = new ActivationCodeBill();
		activationCodeBill.queryCurrentUser(this, new ActionCallbackListener<UserInfo>() {

			@Override
			public void onSuccess(UserInfo data) {
				Log.i("OrderPayResAct:", "有效期更新成功");
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

}
