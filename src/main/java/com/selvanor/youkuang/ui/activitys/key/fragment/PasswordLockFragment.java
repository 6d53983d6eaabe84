/*
 * Lists the user's locks from AgentWaitActBills.queryMyLockList with type code 101, using
 * SingleKeyListAdapter rows. Only items whose isOwner is true react. For them, a tap opens
 * LockListActivity for that lock, and a long press opens a LongClickDialog to edit the lock in
 * AddLockActivity or delete it through UserBill after confirmation. The adapter's touch callback
 * stores the last raw touch point in xoffset and yoffset, and the long-press handler reads them to
 * place the dialog, so the touch has to be reported before the long click.
 */
package com.selvanor.youkuang.ui.activitys.key.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.ui.activitys.key.AddLockActivity;
import com.selvanor.youkuang.ui.activitys.key.LockListActivity;
import com.selvanor.youkuang.ui.adapter.key.SingleKeyListAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.selvanor.youkuang.ui.common.dialog.CustomAlertDialog;
import com.selvanor.youkuang.ui.common.dialog.LongClickDialog;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;

public class PasswordLockFragment extends BaseListFragment implements View.OnClickListener
{

	private Button btnAdd;
	private UserBill userBill = new UserBill();
	private AgentWaitActBills agentWaitActBills = new AgentWaitActBills();

	/***
	 * 初始化视图
	 */
	@Override
	protected void buildConvertView(final View view, final Bundle bundle)
	{
		super.buildConvertView(view, bundle);

		btnAdd = (Button) view.findViewById(R.id.btn_add);

		this.setEmptyStyle(R.drawable.img_no_key, "您目前没有钥匙,请添加门锁");
	}

	/***
	 * 绑定点击事件
	 */
	@Override
	protected void buildListeners()
	{
		super.buildListeners();
		btnAdd.setOnClickListener(this);
	}

	@Override
	protected int loadLayResId()
	{
		return R.layout.single_key_list_lay;
	}

	@Override
	protected HolderAdapter registerAdapter()
	{
		return new SingleKeyListAdapter(getFragmentActivity(), new SingleKeyListAdapter.TouchCallback() {

			@Override
			public void callback(final float rawX, final float rawY)
			{
				xoffset = NumberUtil.parseInt(Float.valueOf(rawX));
				yoffset = NumberUtil.parseInt(Float.valueOf(rawY));
			}
		});
	}

	@Override
	public void getListData()
	{
		// The code 101 is passed as it is, and no start or end index is sent with the query.
		agentWaitActBills.queryMyLockList(getApplicationContext(), 101, new ActionCallbackListener<HardAuthKey>() {

			@Override
			public void onSuccess(final HardAuthKey data)
			{
				addList((Serializable) data.getList());

			}

			@Override
			public void onFailure(final int errorCode, final String message)
			{
				failList();
				StringUtils.toast(getApplicationContext(), message);
			}
		});

	}

	/***
	 * 列表项目点击事件
	 */
	@Override
	protected void getOnItemClickListener(final Object datas)
	{
		HardAuthKey.HardInfoFamilyQueryVo item = (HardAuthKey.HardInfoFamilyQueryVo) datas;

		if (item.isOwner())
		{
			// The four extras hardEquiId, title, id and hardPwd are the values LockListActivity is
			// started with for the chosen lock.
			String hardEquiId = item.getHardEquiId();
			Intent intent = new Intent();
			intent.putExtra("hardEquiId", hardEquiId);
			intent.putExtra("title", item.getName());
			intent.putExtra("id", item.getId());
			intent.putExtra("hardPwd", item.getHardPwd());
			startActivity(LockListActivity.class, intent);
		}
		else
		{
			StringUtils.toast(getApplicationContext(), "您不是户主");
		}

	}

	/**
	 * The last raw touch coordinates reported by the adapter, converted with NumberUtil.parseInt.
	 * Both stay 0 until the first callback arrives.
	 */
	int xoffset, yoffset;

	/***
	 * 长按点击事件
	 */
	@Override
	protected void getOnItemLongClickListener(final Object datas, final View view)
	{
		final HardAuthKey.HardInfoFamilyQueryVo item = (HardAuthKey.HardInfoFamilyQueryVo) datas;
		if (item.isOwner())
		{
			DisplayMetrics metric = new DisplayMetrics();
			getFragmentActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

			int[] location = new int[2];
			// location receives the row's screen x and y. The dialog is placed at x = xoffset and
			// y = location[1] + yoffset, so a row at y 300 touched at raw y 420 gives 720.
			view.getLocationOnScreen(location);

			longClickDialog = new LongClickDialog(getFragmentActivity(), new LongClickDialog.ClickListener() {

				@Override
				public void edit()
				{
					// The field is cleared after dismissing, and a fresh dialog is built on each
					// long press.
					longClickDialog.dismiss();
					longClickDialog = null;

					Intent intent = new Intent();
					intent.putExtra("isEdit", true);
					intent.putExtra("id", item.getId());
					intent.putExtra("title", "编辑钥匙信息");
					startActivity(AddLockActivity.class, intent);
				}

				@Override
				public void delete()
				{
					longClickDialog.dismiss();
					longClickDialog = null;
					customAlertDialog = new CustomAlertDialog(getFragmentActivity());
					customAlertDialog.setMessage("确定删除该门锁吗？");

					customAlertDialog.setNegativeButton(R.id.submit_butt, "确定", new View.OnClickListener() {
						public void onClick(final View v)
						{
							customAlertDialog.dismiss();
							// The confirm dialog closes before the request returns. On success
							// getListData runs again directly rather than through a list restart;
							// on failure only a toast appears.
							userBill.deleteLock(getApplicationContext(), item.getId(), new ActionCallbackListener<Void>() {

								@Override
								public void onSuccess(final Void data)
								{
									getListData();

								}

								@Override
								public void onFailure(final int errorCode, final String message)
								{
									StringUtils.toast(getApplicationContext(), message);

								}
							});
						}
					}, 0);

					customAlertDialog.setNegativeButton(R.id.cancel_butt, "取消", new View.OnClickListener() {
						public void onClick(final View v)
						{

							// customAlertDialog is a field shared by every delete confirmation, so
							// this dismisses whichever dialog the field holds at the time of the
							// click.
							if (customAlertDialog != null)
								customAlertDialog.dismiss();
						}
					}, 0);
				}
			});
			longClickDialog.show(view, xoffset, location[1] + yoffset);

		}
		else
		{
			StringUtils.toast(getApplicationContext(), "您不是户主");
		}
	}

	/***
	 * 点击事件
	 */
	@Override
	public void onClick(final View v)
	{
		if (v.getId() == R.id.btn_add)
		{
			startActivity(AddLockActivity.class);
		}

	}

	/**
	 * Kept as fields so the anonymous callbacks can reach and dismiss the dialogs after they are
	 * built.
	 */
	LongClickDialog longClickDialog;
	CustomAlertDialog customAlertDialog;
}
