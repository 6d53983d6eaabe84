/*
 * Runs a two-step pay-password setup on top of PayPasswordKey. In step 1, the six digits from the
 * pad are stored in oldpassword and message 0 is posted to the handler, which switches the screen
 * to step 2: a new prompt, a cleared pad and a visible confirm button. In step 2 the pad only
 * stores its digits in password; pressing the button compares the two entries and, if they match,
 * sends the password through UserBill.setPayPass. On success the cached UserInfo is marked as
 * having a pay password and message 0 is posted again, which now closes the screen. The step
 * counter is shared by the pad listener and the handler.
 */
package com.selvanor.youkuang.ui.activitys.wallet;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

public class PayPasswordSetActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_title;
	private Button btnPasswordSet;
	private TextView tv_desc;

	private PayPasswordKey payPasswordKey;
	/**
	 * oldpassword holds the first entry and password the confirmation; the set button compares
	 * them with equals.
	 */
	private String oldpassword = INIT_NODATA_NULL;
	private String password = INIT_NODATA_NULL;
	private UserBill userBill = new UserBill();
	private int step = 1;     /*  step1:首次密码设置  step2:第二次确认密码  */
	private ProgressDialog progressDialog;
	private CacheManager cacheManager;
	/**
	 * Handles only message 0, and what it does depends on step when the message arrives: at step 1
	 * it moves to confirmation, at step 2 it closes with a success toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) { // 数据加载结束，去掉进度
				stopMyProgressDialog();
				if (step == 1) {
					step2();
					// step becomes 2 only after step2 has cleared the pad, so the clear-triggered
					// removePassword does not touch oldpassword.
					step++;
				}else if(step==2){
					finish();
					StringUtils.toast(getApplicationContext(),"支付密码设置成功！");
				}

			}
		}

	};

	private void stopMyProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void buildConvertView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("密码设置");
		btnPasswordSet = (Button) findViewById(R.id.bt_password_set);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		// The decor view is passed so the pad can find its keys anywhere in this activity's
		// layout.
		payPasswordKey = new PayPasswordKey(getWindow().getDecorView(),
				new PayPasswordKey.PasswordListener() {

                    @Override
                    public void callback(String password) {
                        if (step == 1) {
                            progressDialog=new ProgressDialog(PayPasswordSetActivity.this);
                            oldpassword = password;
                            // The step change goes through the message queue, so it runs after the
                            // current key press has been fully handled.
                            handler.sendEmptyMessage(0);
                        }else if(step==2){
                            // In step 2 the digits are only stored; saving waits for the set
                            // button.
                            PayPasswordSetActivity.this.password = password;
                        }
                    }

                    @Override
                    public void removePassword() {
                        // Any deletion empties the confirmation, so a partly erased entry can
                        // never equal oldpassword; oldpassword itself is kept.
                        password = "";
                    }
                });
	}

	@Override
	protected void buildListeners() {
		tv_title.setOnClickListener(this);
		btnPasswordSet.setOnClickListener(this);
	}

	@Override
	protected void buildData() {
		cacheManager=new CacheManager(getApplicationContext());
		UserInfo userInfo=cacheManager.getUserInfo(getApplicationContext());
		// finish only asks for the activity to close, so step1 below still runs.
		if(userInfo.isHasPayPass()){ // 当前已经设置，不允许执行该操作
			finish();
		}
		step1();
	}

	@Override
	protected int loadLayResId() {
		return R.layout.pin_entry_password_lay;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so the handler cannot call step2 or finish after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title:
			finish();
			break;
		case R.id.bt_password_set:
			if (!oldpassword.equals(password)) {
				StringUtils.toast(getApplicationContext(), "两次密码输入不一致");
				// step stays 2 after a mismatch, so the first entry is kept and only the
				// confirmation has to be typed again.
				payPasswordKey.delAllPassword();
			} else {
				progressDialog=new ProgressDialog(PayPasswordSetActivity.this);
				userBill.setPayPass(getApplicationContext(), password, new ActionCallbackListener<Void>() {
					@Override
					public void onSuccess(Void data) {
						// Updating the cache means the next visit sees isHasPayPass and closes at
						// once in buildData.
						UserInfo userInfo=cacheManager.getUserInfo(getApplicationContext());
						userInfo.setHasPayPass(true);
						cacheManager.saveUserInfo(getApplicationContext(),userInfo);
						stopMyProgressDialog();
						// At step 2 this message makes the handler finish the activity with the
						// success toast.
						handler.sendEmptyMessage(0);
					}

					@Override
					public void onFailure(int errorCode, String message) {
						ToastUtils.show(getApplicationContext(),message);
						stopMyProgressDialog();
						// On failure the pad is cleared but the step stays 2, so the user
						// re-enters only the confirmation.
						payPasswordKey.delAllPassword();
					}
				});

			}
			break;
		}

	}

	/**
	 * Initial state: prompt for a new password and clear the pad.
	 */
	private void step1() {
		tv_desc.setText("请输入新的支付密码");
		payPasswordKey.delAllPassword();
	}

	/**
	 * Confirmation state: shows the set button, which is the only way the password gets submitted.
	 */
	private void step2() {
		tv_desc.setText("请再次确认您的新密码");
		btnPasswordSet.setVisibility(View.VISIBLE);
		payPasswordKey.delAllPassword();
	}
}
