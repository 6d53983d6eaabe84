/*
 * Lists the user's locks from AgentWaitActBills.queryMyLockList with type code 100, using the same
 * row adapter, owner checks and long-press edit or delete flow as PasswordLockFragment. Taps and
 * long presses on items whose isOwner is false only show a toast. For owners, a tap opens
 * LockListActivity, and a long press opens a LongClickDialog placed at the last touch point that
 * SingleKeyListAdapter reported into xoffset and yoffset. Deleting goes through a
 * CustomAlertDialog and UserBill.deleteLock, then queries the list again.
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

public class QRCodeLockFragment extends BaseListFragment implements View.OnClickListener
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

		// buildListeners attaches the click listener to btnAdd, so it relies on the button being
		// looked up here.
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
				// Runs each time the adapter calls back and overwrites the previous point; the
				// long-press handler reads these values later.
				xoffset = NumberUtil.parseInt(Float.valueOf(rawX));
				yoffset = NumberUtil.parseInt(Float.valueOf(rawY));
			}
		});
	}

	@Override
	public void getListData()
	{
		// 100 is passed unchanged as the list type, and the call carries no start or end index.
		agentWaitActBills.queryMyLockList(getApplicationContext(), 100, new ActionCallbackListener<HardAuthKey>() {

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

		// Only owners go on. The intent carries the lock's hardEquiId, its name as title, its id
		// and its hardPwd to LockListActivity.
		if (item.isOwner())
		{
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
	 * Raw screen coordinates of the last reported touch. Both are 0 until the adapter first calls
	 * back.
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
			// getLocationOnScreen fills the row's screen x and y. The dialog goes at x = xoffset
			// and y = location[1] + yoffset, so a row at 300 touched at raw y 420 places it at
			// 720.
			view.getLocationOnScreen(location);

			longClickDialog = new LongClickDialog(getFragmentActivity(), new LongClickDialog.ClickListener() {

				@Override
				public void edit()
				{
					longClickDialog.dismiss();
					longClickDialog = null;

					Intent intent = new Intent();
					intent.putExtra("isEdit", true);
					intent.putExtra("id", item.getId());
					intent.putExtra("title", "编辑钥匙信息");
					// The edit screen gets isEdit true and the lock id, with a fixed title in
					// place of the lock name.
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
							// Dismissed before deleteLock answers. On success getListData runs
							// again directly rather than through a list restart; on failure the
							// server message is toasted.
							customAlertDialog.dismiss();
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

							// Dismisses whatever dialog the customAlertDialog field holds when
							// cancel is clicked.
							if (customAlertDialog != null)
							{
								customAlertDialog.dismiss();

							}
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
	 * Fields rather than locals, so the nested click callbacks can reach and dismiss these dialogs
	 * after they are built.
	 */
	LongClickDialog longClickDialog;
	CustomAlertDialog customAlertDialog;

}
