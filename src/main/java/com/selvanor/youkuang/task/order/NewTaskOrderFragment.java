/*
 * Shows a paged, pull-to-refresh list of the current user's task orders, optionally filtered by
 * state (type), task id and a finish-time range. initArgs reads the arguments set by getInstance.
 * initViews builds the row adapter, whose buttons open a task detail page or cancel an order.
 * initListeners connects pull-down and load-more to getOrderList, which posts the query and passes
 * each page to refreshList. The start field is the shared paging offset: it is reset to 0 before a
 * fresh load and advanced by 10 after each non-empty page. A fragment result with request code 100
 * submits the chosen coupon for selectCouponCardTask.
 */
package com.selvanor.youkuang.task.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.QuerTaskInfo;
import com.selvanor.youkuang.model.bo.TaskInfo;
import com.selvanor.youkuang.model.bo.TaskOrderDetailInfo;
import com.selvanor.youkuang.model.bo.TaskOrderListInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.task.info.SimpleTaskInfoFragment;
import com.selvanor.youkuang.utils.NumberUtil;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.common.logger.Logger;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接手列表
 */
@Page
public class NewTaskOrderFragment extends BaseFragment implements View.OnClickListener {

	private final String TAG = "TaskOrderChildFra:";
	@BindView(R.id.recyclerView) RecyclerView recyclerView;
	@BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
	private SimpleDelegateAdapter<TaskOrderDetailInfo> adapter;
	//查询的类型
	private int type;
	/**
	 * Time in milliseconds of the last query sent. getOrderList ignores calls made within 1000 ms
	 * of it.
	 */
	private long time;
	private UserInfo userInfo;
	private Map<String,Object> refreshListParam = null;
	/**
	 * Offset sent as "start". 0 means the first page.
	 */
	private int start;
	private String taskId;
	/**
	 * Optional finish-time bounds. A null or empty value is simply not sent.
	 */
	private String startFinishTime;
	private String endFinishTime;
	/**
	 * The order a coupon is applied to in onFragmentResult. If it is null, an empty order id is
	 * sent.
	 */
	private TaskOrderDetailInfo selectCouponCardTask;
	private long lastLoadTime;
	private CacheManager cacheManager = new CacheManager();
	/**
	 * initArgs reads these arguments back, so the keys "type" and "taskId" must match there.
	 */
	public static NewTaskOrderFragment getInstance(int type, String taskId) {
		NewTaskOrderFragment newsFragment = new NewTaskOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("taskId",taskId);
		newsFragment.setArguments(bundle);
		return newsFragment;
	}

	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Logger.d(TAG+"onHiddenChanged:" +hidden);
	}

	/**
	 * Loading dialog created in initArgs and shared by the cancel and coupon requests. It must
	 * exist before either request runs.
	 */
	private IProgressLoader mIProgressLoader;

	@Override
	protected TitleBar initTitle() {
		return null;
	}

	@Override
	protected void initArgs() {
		super.initArgs();
		// Assumes arguments were set, as getInstance does.
		type = getArguments().getInt("type");
		taskId = getArguments().getString("taskId");
		mIProgressLoader = ProgressLoader.create(getContext());
		userInfo = cacheManager.getUserInfo(getContext());

	}

	public void refresh(){
		// Before views are bound there is nothing to refresh, so the call is a no-op.
		if(null == refreshLayout){
			return;
		}

		start = 0;
		// autoRefresh fires the refresh listener set in initListeners, which loads page 0.
		refreshLayout.autoRefresh();
	}

	public void refresh(String taskId){
		this.taskId = taskId;
		// Changing the task clears any date range, so the new list is not filtered by old bounds.
		this.startFinishTime = "";
		this.endFinishTime = "";
		refresh();
	}

	/**
	 * Keeps the current taskId and changes only the date range.
	 */
	public void refresh(String startFinishTime,String endFinishTime){
		this.startFinishTime = startFinishTime;
		this.endFinishTime = endFinishTime;
		refresh();
	}

	/**
	 * Does not reload; the new id is sent with the next refresh or load-more.
	 */
	public void setTaskId(String taskId){
		this.taskId = taskId;
	}

	@Override
	protected int loadLayResId() {
		return R.layout.fragment_task_order_child;
	}

	@Override
	protected void initViews() {
		WidgetUtils.initRecyclerView(recyclerView);
		// Click handlers are attached on every bind, so each handler uses the item currently shown
		// in that row.
		adapter = new SimpleDelegateAdapter<TaskOrderDetailInfo>(R.layout.adapter_task_order_list_item, new LinearLayoutHelper()) {

			@Override
			protected void bindData(RecyclerViewHolder holder, int position, TaskOrderDetailInfo item) {
				setListViewData(holder,item);
				holder.click(R.id.card_view, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// A card tap passes the task id plus the order's current state and label
						// to the detail page.
						QuerTaskInfo taskInfo = new QuerTaskInfo();
						taskInfo.setId(item.getTaskId());
						taskInfo.setState(item.getState());
						taskInfo.setStateText(item.getOrderStateStr(1));
						goTaskInfo(taskInfo,item.getGroupType());
					}
				});
				holder.click(R.id.repeat, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// This button is only visible for state 31 (see setListViewData). It
						// passes the order id, state 31 and the label "不合格".
						QuerTaskInfo taskInfo = new QuerTaskInfo();
						taskInfo.setId(item.getTaskId());
						taskInfo.setTaskOrderId(item.getId());
						taskInfo.setState(31);
						taskInfo.setStateText("不合格");
						goTaskInfo(taskInfo,item.getGroupType());
					}
				});

				holder.click(R.id.submitTask, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Only the task id is passed; the state and order id stay unset.
						QuerTaskInfo taskInfo = new QuerTaskInfo();
						taskInfo.setId(item.getTaskId());
						goTaskInfo(taskInfo,item.getGroupType());
					}
				});

				holder.click(R.id.giveUp, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Cancels by order id (item.getId()), not by task id.
						onGiveUp(item.getId());
					}
				});

			}

		};
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Asks for confirmation first; the request is sent only on "yes". The TaskInfo id field
	 * carries the order id here.
	 */
	private void onGiveUp(String taskOrderId){
		new MaterialDialog.Builder(getContext())
				.iconRes(R.drawable.icon_tip)
				.title("提示")
				.content("是否放弃该任务?")
				.positiveText(R.string.lab_yes)
				.negativeText(R.string.lab_no)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						TaskInfo taskInfo = new TaskInfo();
						taskInfo.setId(taskOrderId);
						// The message is set before execute so the loading dialog shows it.
						mIProgressLoader.updateMessage("正在放弃");
						CustomPostRequest.post("https://server.example:9443/service-reward-task-api//api/rewardTaskOrder/user/cancel_task")
								.accessToken(true)
								.upJson(new Gson().toJson(taskInfo))
								.execute(new TipProgressLoadingCallBack<TaskOrderDetailInfo>(mIProgressLoader) {
									@Override
									public void onSuccess(TaskOrderDetailInfo item) throws Throwable {
										XToastUtils.success("操作成功");
										// Resets to the first page so the cancelled order's new
										// state is shown. getOrderList still drops this reload if
										// the last query was under 1000 ms ago.
										start = 0;
										getOrderList(null);
									}
								});

					}
				})
				.show();
	}

	private void goTaskInfo(QuerTaskInfo taskInfo,int groupType){

		Bundle bundle = new Bundle();
		bundle.putSerializable("data",taskInfo);
		// taskOrderId is null unless it was set, as it is only for the retry button.
		bundle.putString("taskOrderId",taskInfo.getTaskOrderId());
		openNewPage(SimpleTaskInfoFragment.class,bundle);



	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		super.onFragmentResult(requestCode, resultCode, data);
		// Only request code 100 is handled. Its extras carry taskCouponId and couponTitle.
		if(requestCode == 100){
			Bundle bundle = data.getExtras();
			if(bundle == null){
				Logger.e(TAG+"bundle is null");
				return;
			}
			// Falls back to an empty id when no order is selected.
			String taskOrderId = selectCouponCardTask != null ? selectCouponCardTask.getId() : "";
			String taskCouponId = bundle.getString("taskCouponId");
			String couponTitle = bundle.getString("couponTitle");
			TaskInfo taskInfo = new TaskInfo();
			taskInfo.setId(taskOrderId);
			taskInfo.setTaskCouponId(taskCouponId);

			mIProgressLoader.updateMessage("正在提交加倍卡");
			CustomPostRequest.post("https://server.example:9443/service-reward-task-api/api/rewardTaskOrder/user/use_conpon")
					.upJson(new Gson().toJson(taskInfo))
					.accessToken(true)
					.execute(new TipProgressLoadingCallBack<TaskOrderDetailInfo>(mIProgressLoader){
						@Override
						public void onSuccess(TaskOrderDetailInfo taskDetail) throws Throwable {
							// This reload goes through the refresh listener, which resets start to
							// 0.
							refreshLayout.autoRefresh();
							showSuccessDialog(couponTitle);
						}
					});
		}
	}

	/**
	 * autoDismiss is off, so each button callback dismisses the dialog itself.
	 */
	private void showSuccessDialog(String msg){
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_use_card_success, null);
		TextView tvTips = contentView.findViewById(R.id.msg);
		tvTips.setText(msg);
		new MaterialDialog.Builder(getContext())
				.customView(contentView, true)
				.autoDismiss(false)
				.negativeText(R.string.lab_submit)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						dialog.dismiss();
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						dialog.dismiss();
					}
				})
				.show();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reloads every time the page resumes. Together with the autoRefresh in initListeners, the
		// 1000 ms guard in getOrderList may drop the second of two quick calls.
		refreshLayout.autoRefresh();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// Pull-down resets to the first page. Load-more keeps start, so the next page is
		// requested.
		refreshLayout.setOnRefreshListener(refreshLayout -> {
			start = 0;
			getOrderList(null);
        });
		refreshLayout.setOnLoadMoreListener(refreshLayout -> {
			getOrderList(null);
        });
		refreshLayout.autoRefresh();
	}



	private void getOrderList(Map<String,Object> param){

		// Example: a refresh at time t and another at t+300 ms means the second one returns here.
		// Both indicators are still finished so neither keeps spinning.
		if(System.currentTimeMillis() - time < 1000){
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
			return;
		}
		time = System.currentTimeMillis();
		Map<String,Object> paramMap = param;
		if(paramMap == null){
			paramMap = new TreeMap<>();
		}
		// A type of 0 or below means no state filter is sent.
		if(type > 0) {
			paramMap.put("state", type);
		}
		// Paging pairs start with a fixed limit of 10, which matches the +10 step in refreshList.
		paramMap.put("start",start);
		paramMap.put("limit",10);
		// taskId is put even when it is null.
		paramMap.put("taskId",taskId);
		// Both null and "" count as unset, so refresh(taskId) removes the date bounds by setting
		// them to "".
		if(!ObjectUtils.isEmpty(startFinishTime)){
			paramMap.put("startFinishTime",startFinishTime);
		}
		if(!ObjectUtils.isEmpty(endFinishTime)){
			paramMap.put("endFinishTime",endFinishTime);
		}
		this.refreshListParam = paramMap;
		CustomPostRequest.post("https://server.example:9443/service-reward-task-api//api/rewardTaskOrder/user/query_list")
				.accessToken(true)
				.params(paramMap)
				.execute(new NoTipCallBack<TaskOrderListInfo>(){

					@Override
					public void onSuccess(TaskOrderListInfo orderListInfo) throws Throwable {
						// The server's hasNextPage flag marks the last page before the rows are
						// shown.
						if(!orderListInfo.isHasNextPage()){
							refreshLayout.finishLoadMoreWithNoMoreData();
						}

						refreshList(orderListInfo.getList());
					}

					@Override
					public void onError(ApiException e) {
						// On failure both indicators stop and start is left unchanged, so a retry
						// requests the same page.
						super.onError(e);
						refreshLayout.finishRefresh();
						refreshLayout.finishLoadMore();
						XToastUtils.error("查询失败");
					}
				});

	}

	private void refreshList(List<TaskOrderDetailInfo> infos){
		// Both indicators finish first, whatever the page contains.
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
		// A null or empty page shows the empty state, marks no more data and leaves start
		// unchanged.
		if(infos == null || infos.size() == 0){
			adapter.showEmpty();
			refreshLayout.finishLoadMoreWithNoMoreData();
			return;
		}
		// Example: the first page has 10 rows, so start goes from 0 to 10 and the list is
		// replaced. The next page has 4 rows, so start goes to 20 and the rows are appended. start
		// advances by 10 however many rows arrive.
		if(start == 0){
			start+=10;
			adapter.refresh(infos);
		}else{
			start+=10;
			for(TaskOrderDetailInfo item : infos){
				adapter.add(item);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rows are recycled, so all four action views are hidden first. Then the order state decides
	 * which of them to show and the colour of the state label.
	 */
	private void setListViewData(RecyclerViewHolder holder,TaskOrderDetailInfo item){
		holder.text(R.id.name,item.getTaskTitle());
		holder.text(R.id.tv_price,"+" + item.getTaskCommission() + "元");
		if(item.getTaskType() != null) {
			holder.text(R.id.taskName, item.getTaskType().getName());
		}else{
			holder.text(R.id.taskName, "");
		}
		holder.text(R.id.productName,item.getProjectName());
		if(item.getPublishUser() != null && !ObjectUtils.isEmpty(item.getPublishUser().getPhoto())){
			holder.image(R.id.head,item.getPublishUser().getPhoto());
		}else{
			ImageView view = holder.findViewById(R.id.head);
			// Falls back to the launcher icon when the order has no publisher photo, so a recycled
			// row does not keep the previous image.
			view.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
		}

		TextView textView = holder.findViewById(R.id.state);
		holder.text(R.id.state,item.getOrderStateStr(1));
		holder.text(R.id.taskCreateTime,item.getTime());

		holder.findViewById(R.id.giveUp).setVisibility(View.GONE);
		holder.findViewById(R.id.submitTask).setVisibility(View.GONE);
		holder.findViewById(R.id.repeat).setVisibility(View.GONE);
		holder.findViewById(R.id.reason).setVisibility(View.GONE);

		// State 10 shows the cancel and submit buttons. State 31 shows retry and reason. States
		// 20, 30, 90, 99 and all others only set the label colour.
		if(10 == item.getState()){
			holder.findViewById(R.id.giveUp).setVisibility(View.VISIBLE);
			holder.findViewById(R.id.submitTask).setVisibility(View.VISIBLE);
			holder.findViewById(R.id.repeat).setVisibility(View.GONE);
			holder.findViewById(R.id.reason).setVisibility(View.GONE);
			textView.setTextColor(Color.parseColor("#FF5C27"));
		}else if(20 == item.getState()){
			textView.setTextColor(Color.parseColor("#FF5C27"));
		}else if(30 == item.getState()){
			holder.findViewById(R.id.giveUp).setVisibility(View.GONE);
			holder.findViewById(R.id.submitTask).setVisibility(View.GONE);
			holder.findViewById(R.id.repeat).setVisibility(View.GONE);
			holder.findViewById(R.id.reason).setVisibility(View.GONE);

			textView.setTextColor(Color.parseColor("#1AC164"));
		}else if(31 == item.getState()){
			holder.findViewById(R.id.giveUp).setVisibility(View.GONE);
			holder.findViewById(R.id.submitTask).setVisibility(View.GONE);
			holder.findViewById(R.id.repeat).setVisibility(View.VISIBLE);
			holder.findViewById(R.id.reason).setVisibility(View.VISIBLE);
			textView.setTextColor(Color.parseColor("#FF2626"));
		}else if(90 == item.getState()){
			textView.setTextColor(Color.parseColor("#AAAAAA"));
		}else if(99 == item.getState()){
			textView.setTextColor(Color.parseColor("#AAAAAA"));
		}else{
			holder.findViewById(R.id.giveUp).setVisibility(View.GONE);
			holder.findViewById(R.id.submitTask).setVisibility(View.GONE);
			holder.findViewById(R.id.repeat).setVisibility(View.GONE);
			holder.findViewById(R.id.reason).setVisibility(View.GONE);
			textView.setTextColor(Color.parseColor("#FF5C27"));
		}
		//已完成的并且有加倍卡收益
		if(item.getState() == 30 && NumberUtil.parseDouble(item.getTaskCouponFee()) > 0){
			holder.findViewById(R.id.profitMsg).setVisibility(View.VISIBLE);
			holder.text(R.id.profitMsg,"加倍卡增加"+item.getTaskCouponFee()+"元");
		}else{
			holder.findViewById(R.id.profitMsg).setVisibility(View.GONE);
		}
	}

	@Override
	protected void buildConvertData() {
	}

	@Override
	protected void buildConvertView(View convertView, Bundle param) {

	}

	@Override
	protected void buildListeners() {
	}

	@Override
	public void onClick(View v) {
		// Only R.id.evaluate is handled, with a toast. Other ids are ignored.
		int id = v.getId();
		if(id == R.id.evaluate){
			XToastUtils.info("评价");
		}
	}

}
