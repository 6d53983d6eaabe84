/*
 * Shows details of one door lock passed in the launching intent and offers actions on it.
 * buildData reads the lock object from the "data" extra, and only when it is present does initView
 * fill in the guard-day count, the record row for the lock type and the activation state. Clicks
 * bound by ButterKnife arrive at onViewClicked: the right title image builds a confirm dialog
 * whose buttons report back to onClick, and the person-management row routes by lock type and
 * ownership. Confirming calls UserBill.deleteLock behind a progress dialog and, on success,
 * returns result code 9002 with an isRefresh flag before finishing.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.ui.activitys.community.DoorAuthorizationActivity;
import com.selvanor.youkuang.ui.activitys.key.LockListActivity;
import com.selvanor.youkuang.ui.common.dialog.CustomAlertDialog;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.StringUtils;

public class DeviceManageAct extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.img_right)
	ImageView imgRight;
	@BindView(R.id.tvSafeTime)
	TextView tvSafeTime;
	@BindView(R.id.linWaveRecord)
	LinearLayout linWaveRecord;
	@BindView(R.id.linPwdRecord)
	LinearLayout linPwdRecord;
	@BindView(R.id.linPersonManage)
	LinearLayout linPersonManage;
	@BindView(R.id.imgState)
	ImageView imgState;
	@BindView(R.id.tvState)
	TextView tvState;

	/**
	 * Lock taken from the intent; it stays null when the extra is absent, and in that case the
	 * views are left unfilled.
	 */
	HardAuthKey.HardInfoFamilyQueryVo bo;
	UserBill userBill;
	/**
	 * Created anew for each delete request and read in onClick; this activity is passed as click
	 * listener only to this dialog's buttons.
	 */
	CustomAlertDialog customAlertDialog;
	ProgressDialog progressDialog;


	@Override
	protected int loadLayResId() {
		return R.layout.act_devices_manage;
	}

	@Override
	protected void buildConvertView() {
		// Binding must come before imgRight is touched, since it fills the @BindView fields.
		ButterKnife.bind(this);
		setTitle("设备详情", R.drawable.img_title_back, R.id.tv_title);

		imgRight.setVisibility(View.VISIBLE);
		imgRight.setImageResource(R.drawable.img_devices_unbind);
	}

	@Override
	protected void buildData() {
		userBill = new UserBill();
		if (getIntent().getExtras() != null) {
			bo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
		}

		if (bo == null) {
			return;
		}

		initView();
	}

	private void initView() {
		// The day count comes from DateUtils.getDay applied to the milliseconds elapsed since bo's
		// create date. It is wrapped in a gray font tag, which Html.fromHtml turns into styled
		// text between the two fixed labels.
		String state = "安全守护" + "<font color=" + "#9A9A9A >"
				+ DateUtils.getDay(System.currentTimeMillis() - bo.getCreateDate()) + "</font>" + "天";
		tvSafeTime.setText(Html.fromHtml(state));

		// Type 15 shows the password-record row and hides the wave row; any other type does the
		// reverse, so exactly one of the two is visible.
		if (bo.getType() == 15) {
			linPwdRecord.setVisibility(View.VISIBLE);
			linWaveRecord.setVisibility(View.GONE);
		} else {
			linWaveRecord.setVisibility(View.VISIBLE);
			linPwdRecord.setVisibility(View.GONE);
		}

		// Only activate state 0 counts as not activated; every other value shows the normal text
		// and icon.
		if (bo.getActivateState() == 0) {
			tvState.setText("未激活");
			imgState.setImageResource(R.drawable.img_devices_not_active);
		} else {
			tvState.setText("正常");
			imgState.setImageResource(R.drawable.img_devices_active);
		}
	}

	@Override
	protected void buildListeners() {

	}


	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@OnClick({ R.id.linWaveRecord, R.id.linPwdRecord, R.id.linPersonManage, R.id.img_right })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.img_right:
			customAlertDialog = new CustomAlertDialog(DeviceManageAct.this);
			customAlertDialog.setMessage("确定删除该门锁吗？");
			// Both buttons pass this activity as listener, so their clicks land in onClick keyed
			// by R.id.submit_butt and R.id.cancel_butt.
			customAlertDialog.setNegativeButton(R.id.submit_butt, "确定", this, 0);
			customAlertDialog.setNegativeButton(R.id.cancel_butt, "取消", this, 0);
			break;
		case R.id.linPersonManage:
			// Types 5, 10 and 13 go to door authorization regardless of ownership. For other types
			// only an owner reaches the lock list, with the lock's ids, name, password and owner
			// flag as extras; a non-owner gets a toast.
			if (bo.getType() == 5 || bo.getType() == 10 || bo.getType() == 13) {
				startActivity(DoorAuthorizationActivity.class);
			} else if (bo.isOwner()) {
				Intent intent = new Intent();
				intent.putExtra("hardEquiId", bo.getHardEquiId());
				intent.putExtra("title", bo.getName());
				intent.putExtra("id", bo.getId());
				intent.putExtra("hardPwd", bo.getHardPwd());
				intent.putExtra("isOwner", bo.isOwner());
				startActivity(LockListActivity.class, intent);
			} else {
				StringUtils.toast(getApplicationContext(), "您不是户主");
			}
			break;
		// The wave and password record rows are bound to this method too, but they reach this
		// branch and nothing happens.
		default:
			break;
		}
	}

	private void startMyProgressDialog() {
		progressDialog = new ProgressDialog(this, "正在解除绑定，请稍后。");
	}

	/**
	 * The null check and reset make a second call a no-op, so each callback can close the dialog
	 * without tracking whether it was already closed.
	 */
	private void stopMyProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit_butt:
			customAlertDialog.dismiss();
			startMyProgressDialog();
			// Deletion uses bo's id; both callbacks close the progress dialog before doing
			// anything else.
			userBill.deleteLock(getApplicationContext(), bo.getId(), new ActionCallbackListener<Void>() {
				@Override
				public void onSuccess(Void data) {
					stopMyProgressDialog();
					Intent intent = new Intent();
					intent.putExtra("isRefresh", true);
					// Result code 9002 and the isRefresh extra are what the caller gets back; the
					// screen closes only on success, so a failure leaves the user here with the
					// returned message.
					setResult(9002, intent);
					finish();
				}

				@Override
				public void onFailure(int errorEvent, String message) {
					stopMyProgressDialog();
					StringUtils.toast(getApplicationContext(), message);
				}
			});
			break;
		case R.id.cancel_butt:
			if (customAlertDialog != null) {
				customAlertDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
