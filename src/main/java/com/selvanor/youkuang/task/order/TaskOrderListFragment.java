/*
 * Shows one page-by-page list of the user's task orders inside a pull-to-refresh layout,
 * optionally filtered by a state code passed in through arguments. Refresh and load-more both go
 * through getOrderList. It throttles calls, posts the query with the shared start offset and hands
 * the page to refreshList, which replaces or appends rows and advances start by 10. Each row is
 * drawn by setListViewData, and its state code decides which action buttons show. Those buttons
 * open the task detail page, load the audit detail, or confirm and post a give-up request that
 * reloads the first page. A result with request code 100 posts a coupon-card use and shows a
 * success dialog.
 */
package com.selvanor.youkuang.task.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.selvanor.youkuang.model.bo.TaskOrderDetailVO;
import com.selvanor.youkuang.model.bo.TaskOrderListInfo;
import com.selvanor.youkuang.task.audit.TaskAuditDetailFragment;
import com.selvanor.youkuang.task.info.TaskInfoFragment;
import com.selvanor.youkuang.utils.NumberUtil;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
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

@Page
public class TaskOrderListFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Time in milliseconds of the last list request sent, used by getOrderList to drop calls less
     * than one second apart.
     */
    private long time;
    /**
     * State code used as the list filter; 0 or below sends no state filter, so the list covers
     * every state.
     */
    private int type;
    private final String TAG = "TaskOrderChildFra:";
    /**
     * Row offset sent as "start"; reset to 0 for a fresh load and raised by 10 in refreshList
     * after each non-empty page.
     */
    private int start;
    private SimpleDelegateAdapter<TaskOrderDetailInfo> adapter;
    private Map<String, Object> refreshListParam = null;
    /**
     * One progress loader shared by the order query, give-up and coupon requests; each sets its
     * message just before posting.
     */
    private IProgressLoader mIProgressLoader;
    /**
     * Order whose id is sent together with the chosen coupon in onFragmentResult.
     */
    private TaskOrderDetailInfo selectCouponCardTask;

    @Override
    protected void buildConvertData() {
        // Arguments must hold "type", so instances are expected to come from getInstance; the
        // loader is created here so the row click handlers can reuse it.
        type = getArguments().getInt("type");
        mIProgressLoader = ProgressLoader.create(getContext());
    }

    /**
     * Packs the state filter into the fragment arguments, where buildConvertData reads it back.
     */
    public static TaskOrderListFragment getInstance(int type) {
        TaskOrderListFragment taskFragment = new TaskOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        taskFragment.setArguments(bundle);
        return taskFragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d(TAG + "onHiddenChanged:" + hidden);
    }

    /**
     * Reloads from the first page; returns silently when the view is not bound yet, which lets the
     * tab host call it on children that have not built their layout.
     */
    public void refresh() {
        if (refreshLayout == null) {
            return;
        }
        start = 0;
        // Triggers the refresh listener set in buildListeners, which runs getOrderList.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        WidgetUtils.initRecyclerView(recyclerView);

        adapter = new SimpleDelegateAdapter<TaskOrderDetailInfo>(R.layout.adapter_task_order_list_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, TaskOrderDetailInfo item) {
                // Holders are recycled, so each bind rewrites all row views and re-registers every
                // click listener for the current item.
                setListViewData(holder, item);
                holder.click(R.id.card_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order's own state and state text so goTaskInfo can forward
                        // them to the detail page.
                        QuerTaskInfo taskInfo = new QuerTaskInfo();
                        taskInfo.setId(item.getTaskId());
                        taskInfo.setState(item.getState());
                        taskInfo.setStateText(item.getOrderStateStr(1));
                        goTaskInfo(taskInfo, item.getGroupType());
                    }
                });

                holder.click(R.id.reason, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fetches the full order by its id and opens the audit detail page with
                        // the response and a type of 1.
                        mIProgressLoader.updateMessage("正在查询");
                        Map<String, Object> param = new TreeMap<>();
                        param.put("id", item.getId());
                        PostRequest postRequest = CustomPostRequest.<TaskOrderDetailVO>post("https://server.example:9443/service-reward-task-api//api/rewardTaskOrder/manage/query")
                                .accessToken(true).params(param);
                        postRequest.execute(new TipProgressLoadingCallBack<TaskOrderDetailVO>(mIProgressLoader) {
                            @Override
                            public void onSuccess(TaskOrderDetailVO response) throws Throwable {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", response);
                                bundle.putInt("type", 1);
                                openNewPage(TaskAuditDetailFragment.class, bundle);
                            }
                        });
                    }
                });

                holder.click(R.id.repeat, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reopens the task with the state forced to 31 and the failed label, so
                        // the detail page gets the same extras as a failed order row.
                        QuerTaskInfo taskInfo = new QuerTaskInfo();
                        taskInfo.setId(item.getTaskId());
                        taskInfo.setState(31);
                        taskInfo.setStateText("不合格");
                        goTaskInfo(taskInfo, item.getGroupType());
                    }
                });

                holder.click(R.id.submitTask, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the task id is set, so the detail page gets state extras only if
                        // the object's default state and text pass the check in goTaskInfo.
                        QuerTaskInfo taskInfo = new QuerTaskInfo();
                        taskInfo.setId(item.getTaskId());
                        goTaskInfo(taskInfo, item.getGroupType());
                    }
                });

                holder.click(R.id.giveUp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order id (item.getId), not the task id, to onGiveUp.
                        onGiveUp(item.getId());
                    }
                });
            }

        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Nothing is sent unless the user confirms; on success the list restarts at offset 0, but the
     * reload still goes through the one-second throttle in getOrderList.
     */
    private void onGiveUp(String taskId) {
        new MaterialDialog.Builder(getContext())
                .iconRes(R.drawable.icon_tip)
                .title("提示")
                .content("是否放弃该任务?")
                .positiveText(R.string.lab_yes)
                .negativeText(R.string.lab_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        TaskInfo taskInfo = new TaskInfo();
                        taskInfo.setId(taskId);
                        mIProgressLoader.updateMessage("正在放弃");
                        CustomPostRequest.<TaskOrderDetailInfo>post("https://server.example:9443/service-reward-task-api//api/rewardTaskOrder/user/cancel_task").accessToken(true)
                                .upJson(new Gson().toJson(taskInfo))
                                .execute(new TipProgressLoadingCallBack<TaskOrderDetailInfo>(mIProgressLoader) {
                                    @Override
                                    public void onSuccess(TaskOrderDetailInfo response) throws Throwable {
                                        XToastUtils.success("操作成功");
                                        start = 0;
                                        getOrderList(null);
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * 详情
     */
    private void goTaskInfo(QuerTaskInfo querTaskInfo, int groupType) {
        Bundle data = new Bundle();
        data.putSerializable("taskInfo", querTaskInfo);
        data.putInt("groupType", groupType);

        // The list state extras are added only when the state is positive and its text is
        // non-empty; otherwise the detail page receives just the task info and group type.
        if (querTaskInfo.getState() > 0 && !ObjectUtils.isEmpty(querTaskInfo.getStateText())) {
            data.putInt("orderListState", querTaskInfo.getState());
            data.putString("orderListStateText", querTaskInfo.getStateText());
        }
        openNewPage(TaskInfoFragment.class, data);

    }

    /**
     * 接受页面返回的参数
     *
     * @param requestCode The request code that was given to
     *                    {@link #openPageForResult(Intent, int)} for this result.
     * @param resultCode  The result code specified by the second Fragment. which was given to
     *                    {@link #setFragmentResult(int, Intent)}
     * @param data        The data specified by the second Fragment. which was given to
     *                    {@link #setFragmentResult(int, Intent)}
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results with other request codes are ignored here.
        if (requestCode == 100) {
            Bundle bundle = data.getExtras();

            // A result without extras has no coupon id, so nothing is posted.
            if (null == bundle) {
                Logger.e(TAG + "bundle is null");
                return;
            }

            // The request body is a TaskInfo carrying the order id and the chosen coupon id, sent
            // as JSON.
            String taskId = selectCouponCardTask != null ? selectCouponCardTask.getId() : "";
            String taskCouponId = bundle.getString("taskCouponId");
            String title = bundle.getString("couponTitle");
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setId(taskId);
            taskInfo.setTaskCouponId(taskCouponId);
            mIProgressLoader.updateMessage("正在提交加倍卡");
            PostRequest postRequest = CustomPostRequest.<TaskOrderDetailInfo>post("https://server.example:9443/service-reward-task-api/api/rewardTaskOrder/user/use_conpon")
                    .upJson(new Gson().toJson(taskInfo)).accessToken(true);
            postRequest.execute(new TipProgressLoadingCallBack<TaskOrderDetailInfo>(mIProgressLoader) {
                @Override
                public void onSuccess(TaskOrderDetailInfo userInfo) throws Throwable {
                    // Reloads the list so the row can show the coupon increase, then names the
                    // used coupon in the success dialog.
                    refreshLayout.autoRefresh();
                    showSuccessDialog(title);
                }
            });

        }
    }

    /**
     * 提交加倍卡成功得弹窗
     *
     * @param title
     */
    private void showSuccessDialog(String title) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_use_card_success, null);
        TextView msg = view.findViewById(R.id.msg);
        msg.setText(title);
        // autoDismiss is off, so each button callback must dismiss the dialog itself.
        new MaterialDialog.Builder(getContext())
                .customView(view, true)
                .autoDismiss(false)
                .negativeText(R.string.lab_submit)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a detail page shows current states.
        refreshLayout.autoRefresh();
    }

    private long lastLoadTime;

    @Override
    protected void buildListeners() {
        // Pull-to-refresh restarts at offset 0; load-more keeps the current start, which
        // refreshList has already moved past the loaded rows.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            start = 0;
            getOrderList(null);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            getOrderList(null);
        });
        // Starts the first load once both listeners are in place.
        refreshLayout.autoRefresh();
    }

    /**
     * 接单列表查询
     *
     * @param searchParams 查询条件
     */
    private void getOrderList(Map<String, Object> searchParams) {
        // Throttle: with a request at 5000 ms, a call at 5600 ms sees 600 < 1000, so it only
        // closes the refresh and load-more indicators, keeping them from spinning on.
        if ((System.currentTimeMillis() - time) < 1000) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        time = System.currentTimeMillis();
        // A fresh map is made when the caller passes null, which every call in this class does.
        if (searchParams == null) {
            searchParams = new TreeMap<>();
        }
        if (type > 0) {
            searchParams.put("state", type);
        }
        searchParams.put("start", start);
        // Page size 10 matches the step refreshList adds to start.
        searchParams.put("limit", 10);
        refreshListParam = searchParams;
        PostRequest request = CustomPostRequest.<TaskOrderListInfo>post("https://server.example:9443/service-reward-task-api//api/rewardTaskOrder/user/query_list").accessToken(true).params(searchParams);
        request.execute(new NoTipCallBack<TaskOrderListInfo>() {
            @Override
            public void onSuccess(TaskOrderListInfo response) throws Throwable {
                // The no-more-data mark is set before the rows are shown; the rows of the last
                // page are still added.
                if (!response.isHasNextPage()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshList(response.getList());
            }

            @Override
            public void onError(ApiException e) {
                // On failure the indicators are closed and start is left unchanged, so the next
                // load-more asks for the same offset again.
                super.onError(e);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                XToastUtils.error("查询失败");
            }
        });
    }

    /**
     * 刷新列表
     *
     * @param data
     */
    private void refreshList(List<TaskOrderDetailInfo> data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // An empty or null page shows the adapter's empty view and stops further load-more, on a
        // first load and on load-more alike.
        if (data == null || data.size() == 0) {
            adapter.showEmpty();
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // Example: the first page (start 0) replaces the rows and sets start to 10; the next
        // load-more sends 10, appends its rows and sets start to 20. start grows by 10 even when
        // fewer than 10 rows came back.
        if (start == 0) {
            start += 10;
            adapter.refresh(data);
        } else {
            start += 10;
            for (TaskOrderDetailInfo datum : data) {
                adapter.add(datum);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills one row; the state code picks the state label colour and which of the give-up, submit,
     * resubmit and reason buttons appear.
     */
    private void setListViewData(RecyclerViewHolder holder, TaskOrderDetailInfo data) {
        holder.text(R.id.name, data.getTaskTitle());
        holder.text(R.id.tv_price, "+" + data.getTaskCommission() + "元");
        if (data.getTaskType() != null) {
            holder.text(R.id.taskName, data.getTaskType().getName());
        } else {
            holder.text(R.id.taskName, "");
        }
        holder.text(R.id.productName, data.getProjectName());


        // Falls back to the launcher icon when there is no publisher or the photo is empty, so a
        // recycled row never keeps another publisher's image.
        if (data.getPublishUser() == null || ObjectUtils.isEmpty(data.getPublishUser().getPhoto())) {
            ImageView headImg = (ImageView) holder.findViewById(R.id.head);
            headImg.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        } else {
            holder.image(R.id.head, data.getPublishUser().getPhoto());
        }

        TextView state = (TextView) holder.findViewById(R.id.state);
        holder.text(R.id.state, data.getOrderStateStr(1));

        holder.text(R.id.taskCreateTime, data.getTime());

        // All four action buttons start hidden because holders are recycled; only states 10 and 31
        // turn any of them back on.
        holder.findViewById(R.id.giveUp).setVisibility(View.GONE);
        holder.findViewById(R.id.submitTask).setVisibility(View.GONE);
        holder.findViewById(R.id.repeat).setVisibility(View.GONE);
        holder.findViewById(R.id.reason).setVisibility(View.GONE);
        if (10 == data.getState()) {
            //已接单
            holder.findViewById(R.id.giveUp).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.submitTask).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.repeat).setVisibility(View.GONE);
            holder.findViewById(R.id.reason).setVisibility(View.GONE);
            state.setTextColor(Color.parseColor("#FF5C27"));
        } else if (20 == data.getState()) {
            //待审核
            state.setTextColor(Color.parseColor("#FF5C27"));
        } else if (30 == data.getState()) {
            //已审核  显示加倍卡增长
            holder.findViewById(R.id.giveUp).setVisibility(View.GONE);
            holder.findViewById(R.id.submitTask).setVisibility(View.GONE);
            holder.findViewById(R.id.repeat).setVisibility(View.GONE);
            holder.findViewById(R.id.reason).setVisibility(View.GONE);
            state.setTextColor(Color.parseColor("#1AC164"));
        } else if (31 == data.getState()) {
            //复审拒绝 显示重新提交 和原因
            holder.findViewById(R.id.giveUp).setVisibility(View.GONE);
            holder.findViewById(R.id.submitTask).setVisibility(View.GONE);
            holder.findViewById(R.id.repeat).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.reason).setVisibility(View.VISIBLE);
            state.setTextColor(Color.parseColor("#FF2626"));
        } else if (90 == data.getState()) {
            //被用户放弃
            state.setTextColor(Color.parseColor("#AAAAAA"));
        } else if (99 == data.getState()) {
            //任务被暂停
            state.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            // Any other state code shows no buttons and uses the same label colour as states 10
            // and 20.
            holder.findViewById(R.id.giveUp).setVisibility(View.GONE);
            holder.findViewById(R.id.submitTask).setVisibility(View.GONE);
            holder.findViewById(R.id.repeat).setVisibility(View.GONE);
            holder.findViewById(R.id.reason).setVisibility(View.GONE);
            state.setTextColor(Color.parseColor("#FF5C27"));
        }

        //加倍卡信息
        if (data.getState() == 30 && NumberUtil.parseDouble(data.getTaskCouponFee()) > 0) {
            holder.findViewById(R.id.profitMsg).setVisibility(View.VISIBLE);
            holder.text(R.id.profitMsg, "加倍卡增加" + data.getTaskCouponFee() + "元");
        } else {
            holder.findViewById(R.id.profitMsg).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Responds only to the view with id evaluate, with an info toast.
        if (v.getId() == R.id.evaluate) {
            XToastUtils.info("评价");
        }
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_task_order_child;
    }


}
