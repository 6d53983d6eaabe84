/*
 * Shows the members of one lock as a paged list and lets the lock owner add or remove them. The
 * lock id and the owner flag come from the fragment arguments; the flag decides whether the add
 * button is shown and is also passed to LockUserAdapter. getListData pages members from
 * UserBill.queryLockUser. The delete confirmation and AddLockUserDialog call UserBill and reload
 * the list with reStartList(true) after a successful change.
 */
package com.selvanor.youkuang.ui.activitys.key.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.LockInfo;
import com.selvanor.youkuang.ui.adapter.key.LockUserAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.selvanor.youkuang.ui.common.dialog.AddLockUserDialog;
import com.selvanor.youkuang.ui.common.dialog.CustomAlertDialog;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;

/**
 * 添加成员列表
 * 
 */
public class LockListFragment extends BaseListFragment implements View.OnClickListener
{
	private Button btnAdd;
	private UserBill userBill = new UserBill();
	private String id;
	boolean isOwner;
	AddLockUserDialog addLockUserDialog;

	/***
	 * 初始化视图
	 */
	@Override
	protected void buildConvertView(final View view, final Bundle bundle)
	{
		super.buildConvertView(view, bundle);
		closePage = true;

		btnAdd = (Button) view.findViewById(R.id.btn_add);
		btnAdd.setText("添加成员");

		if (getArguments() != null)
		{
			// Without arguments, id stays null and isOwner stays false, so the add button is
			// hidden and the query is sent with a null lock id.
			id = getArguments().getString("id", "");
			isOwner = getArguments().getBoolean("isOwner", false);
		}
		if (isOwner)
			btnAdd.setVisibility(View.VISIBLE);
		else
			btnAdd.setVisibility(View.GONE);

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
	protected void buildConvertData()
	{
		super.buildConvertData();
	}

	@Override
	protected HolderAdapter registerAdapter()
	{
		// isOwner is read when the adapter is built, so it carries whatever value buildConvertView
		// has set by then.
		return new LockUserAdapter(getFragmentActivity(), new LockUserAdapter.LockUserDeleteListener() {

			@Override
			public void callback(final LockInfo.LockInfoBo item)
			{
				final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getFragmentActivity());
				customAlertDialog.setMessage("删除该成员");

				customAlertDialog.setNegativeButton(R.id.cancel_butt, "取消", new View.OnClickListener() {
					public void onClick(final View v)
					{
						customAlertDialog.dismiss();
					}
				}, 0);
				// Both buttons are set through setNegativeButton with their own view ids. This one
				// sends the delete request and closes the dialog at once, before the server
				// replies, so the result shows up as a toast and, on success, a reloaded list.
				customAlertDialog.setNegativeButton(R.id.submit_butt, "确定", new View.OnClickListener() {
					public void onClick(final View v)
					{

						String userId = item.getId();

						userBill.deleteLockUser(getApplicationContext(), userId, new ActionCallbackListener<Void>() {

							@Override
							public void onSuccess(final Void data)
							{
								reStartList(true);
								StringUtils.toast(getApplicationContext(), "删除成功");
							}

							@Override
							public void onFailure(final int errorCode, final String message)
							{
								StringUtils.toast(getApplicationContext(), message);
							}
						});
						customAlertDialog.dismiss();
					}
				}, 0);
			}
		}, isOwner);
	}

	@Override
	protected void getListData()
	{
		// The start index is sent one lower than getStart() returns, so a start of 1 goes out as
		// 0; getEnd() is passed unchanged.
		userBill.queryLockUser(getApplicationContext(), getStart() - 1, getEnd(), id, new ActionCallbackListener<LockInfo>() {

			@Override
			public void onSuccess(final LockInfo data)
			{
				addList((Serializable) data.getList());
			}

			@Override
			public void onFailure(final int errorCode, final String message)
			{
				failList();
			}
		});

	}

	/***
	 * 点击事件
	 */
	@Override
	public void onClick(final View v)
	{
		if (v.getId() == R.id.btn_add)
		{
			addLockUserDialog = new AddLockUserDialog(getFragmentActivity(), new AddLockUserDialog.AddLockUserListener() {

				@Override
				public void callback(final String name, final boolean isOwner)
				{
					// The callback's isOwner parameter hides the field here and is sent as 1 for
					// true and 0 for false. The dialog stays open until the request answers, and
					// either outcome dismisses it.
					userBill.addLockUser(getApplicationContext(), id, name, isOwner ? 1 : 0, new ActionCallbackListener<Void>() {

						@Override
						public void onSuccess(final Void data)
						{
							StringUtils.toast(getApplicationContext(), "添加成功");
							reStartList(true);
							addLockUserDialog.dismiss();
						}

						@Override
						public void onFailure(final int errorCode, final String message)
						{
							addLockUserDialog.dismiss();
							StringUtils.toast(getApplicationContext(), message);
						}
					});

				}
			});
		}
	}

	@Override
	protected int loadLayResId()
	{
		return R.layout.add_lock_family_lay;
	}

}
