/*
 * Shows a paged, sortable list of reward tasks fetched from a remote service, and opens a task's
 * detail page when a row is tapped. Arguments from getInstance seed the shared query map in
 * buildConvertData. buildConvertView wires a RecyclerView with pull-to-refresh and load-more, then
 * starts a refresh. Each refresh or load-more calls getTaskList, which writes the current offset
 * into that same map, posts it, converts the response into QuerTaskInfo rows and hands them to
 * refreshList to replace or append. orderQuery lets the host change the sort key and restart from
 * the first page.
 */
package com.selvanor.youkuang.ui.fragment.task.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.model.bo.QuerTaskInfo;
import com.selvanor.youkuang.model.bo.QuserTaskList;
import com.selvanor.youkuang.model.bo.TaskTypeInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.UserMiniDataVO;
import com.selvanor.youkuang.model.bo.ZqlTaskListInfoBo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.fragment.task.zql.ZqlTaskInfoFragment;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xutil.common.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class ContrastPriceListFragment extends BaseFragment {


    private String typeId;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SimpleDelegateAdapter<QuerTaskInfo> simpleDelegateAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private UserInfo userInfo;

    /**
     * Row offset sent as start, not a page number: it goes 0, 100, 200 as load-more advances by
     * LIMIT.
     */
    private int page = 0;

    private boolean isRefresh;

    private CacheManager cacheManager = new CacheManager();


    /**
     * Page size used both as the limit sent and as the step for page; a reply shorter than this
     * marks the end of the list.
     */
    private final int LIMIT = 100;

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.ct_list;
    }

    /**
     * Shared request parameters: filters from the arguments, the sort key, and start and limit
     * rewritten before each request, so later requests see earlier changes such as a new orderBy.
     */
    private Map<String, Object> zqlSearchVo = new HashMap<>();

    protected void buildConvertView(View view, Bundle savedInstanceState) {

        VirtualLayoutManager manager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        // 设置组件复用
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // View type 0 keeps up to 10 recycled holders in this pool.
        viewPool.setMaxRecycledViews(0, 10);

        // Each row is filled by setListViewData, and tapping the row container opens that item's
        // detail page.
        simpleDelegateAdapter = new SimpleDelegateAdapter<QuerTaskInfo>(R.layout.adapter_task_list_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, final QuerTaskInfo item) {
                setListViewData(item, holder);
                holder.click(R.id.lin_item_task_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goTaskInfo(item);
                    }
                });
            }
        };


        DelegateAdapter delegateAdapter = new DelegateAdapter(manager);
        delegateAdapter.addAdapter(this.simpleDelegateAdapter);
        this.recyclerView.setAdapter(delegateAdapter);


        // Refresh restarts at offset 0, clears the no-more-data state left by an earlier last
        // page, and empties the adapter before requesting.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 0;
            smartRefreshLayout.resetNoMoreData();
            simpleDelegateAdapter.clear();
            getTaskList();
        });

        // Load-more moves the offset forward by one page before requesting; onError moves it back
        // if the request fails, e.g. 100 returns to 0.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page += LIMIT;
            isRefresh = false;
            getTaskList();
        });

        // Triggers the refresh listener, so the first request goes out with start 0.
        smartRefreshLayout.autoRefresh();

    }

    /**
     * groupCode is always sent as 0, and orderBy defaults to 0 when the arguments lack it. typeId
     * is added only when non-empty, so the searchKey factory's empty string adds no type filter.
     */
    protected void buildConvertData() {
        userInfo = cacheManager.getUserInfo();
        typeId = getArguments().getString("typeId");
        zqlSearchVo.put("groupCode", 0);
        zqlSearchVo.put("orderBy", getArguments().getInt("orderBy", 0));
        zqlSearchVo.put("searchKey", getArguments().getString("searchKey"));

        if (!ObjectUtils.isEmpty(typeId)) {
            zqlSearchVo.put("typeId", typeId);
        }

    }

    protected void buildListeners() {
    }


    /**
     * Builds the detail URL from the cached user's id plus a fixed suffix, a signature computed
     * from that pid by Utils.getZQLSign, and the task id; the page also receives
     * isHideContrastPrice true and the project name.
     */
    private void goTaskInfo(QuerTaskInfo item) {
        userInfo = cacheManager.getUserInfo();
        String pid = userInfo.getUserId() + "_2083";
        String sign = Utils.getZQLSign(pid);
        // 任务详情
        Bundle bundle = new Bundle();
        bundle.putString("base.webview.key_url", "https://www.task-detail.example/task/api/detail?saleId=YOUR_SALE_ID&pid=" + pid + "&sign=" + sign + "&id=" + item.getId());
        bundle.putBoolean("isHideContrastPrice", true);
        bundle.putString("productName", item.getProjectName());
        openNewPage(ZqlTaskInfoFragment.class, bundle);
    }


    /**
     * Both spinners stop first, whatever the result. End-of-list is set when the server reports no
     * next page, when the list is null or empty, or when it holds fewer than LIMIT rows. An empty
     * result shows the empty view only at offset 0. Offset 0 replaces the adapter contents; a
     * later offset appends, e.g. start 100 adds rows after the first 100.
     */
    private void refreshList(QuserTaskList data) {

        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        if (!data.isHasNextPage()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        List<QuerTaskInfo> list = data.getList();
        if (list == null || list.size() == 0) {
            if (page == 0) {
                simpleDelegateAdapter.showEmpty();
            }
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        if (list.size() < LIMIT) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        if (page == 0 || isRefresh) {
            simpleDelegateAdapter.refresh(list);
        } else {
            simpleDelegateAdapter.add(list);
            simpleDelegateAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Called by the host with the sort menu index; autoRefresh runs the refresh listener, which
     * resets the offset and clears the list, so results restart in the new order.
     */
    public void orderQuery(int position) {
        zqlSearchVo.put("orderBy", position);
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Writes start and limit into the shared map right before posting, so each request carries the
     * current offset; the request is marked to send the access token.
     */
    private void getTaskList() {
        zqlSearchVo.put("start", page);
        zqlSearchVo.put("limit", LIMIT);
        CustomPostRequest.<ZqlTaskListInfoBo>post("https://api.reward-tasks.example:9443/service-reward-task-api//api/rewardZqlGroupTask/zql_task_list")
                .params(zqlSearchVo)
                .accessToken(true)
                .execute(new NoTipCallBack<ZqlTaskListInfoBo>() {

                    @Override
                    public void onSuccess(ZqlTaskListInfoBo data) throws Throwable {
                        QuserTaskList querTaskInfo = new QuserTaskList();
                        querTaskInfo.setHasNextPage(data.isHasNextPage());
                        List<QuerTaskInfo> list = new ArrayList<>();
                        // Flattens each nested task entry into a QuerTaskInfo: the id becomes a
                        // string, the tag name becomes the project name, the amount is divided by
                        // 100 for the commission, and type name and user icon go into small
                        // wrapper objects.
                        for (ZqlTaskListInfoBo.ListBean.TaskListBean taskListBean : data.getList().getTaskList()) {
                            QuerTaskInfo querTaskInfo1 = new QuerTaskInfo();
                            querTaskInfo1.setId(String.valueOf(taskListBean.getId()));
                            querTaskInfo1.setTaskTitle(taskListBean.getTitle());
                            querTaskInfo1.setRemainNum(taskListBean.getRemainderCount());
                            querTaskInfo1.setEachCommission(taskListBean.getAmount() / 100);
                            querTaskInfo1.setProjectName(taskListBean.getTagName());
                            querTaskInfo1.setCompleteNum(taskListBean.getCompleteCount());


                            TaskTypeInfo.TaskType taskType = new TaskTypeInfo.TaskType();
                            taskType.setName(taskListBean.getTypeName());
                            querTaskInfo1.setTaskType(taskType);
                            UserMiniDataVO userMiniDataVO = new UserMiniDataVO();
                            userMiniDataVO.setPhoto(taskListBean.getUserIco());
                            querTaskInfo1.setPublishUser(userMiniDataVO);
                            list.add(querTaskInfo1);
                        }

                        querTaskInfo.setList(list);

                        refreshList(querTaskInfo);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Stops both spinners so the list can be pulled again, and undoes the
                        // load-more offset step; offset 0 is left as it is.
                        super.onError(e);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (page > 0) {
                            page -= LIMIT;
                        }
                    }
                });

    }

    /**
     * Fills one row: the commission gets a 元 suffix, the top tag is always hidden, and the
     * recommend, margin and VIP badges show only when their tag equals 1. The logo loads the photo
     * with a resize query appended, or the app icon when the photo is empty.
     */
    private void setListViewData(QuerTaskInfo item, RecyclerViewHolder holder) {
        holder.text(R.id.title, item.getTaskTitle());
        holder.text(R.id.money, item.getEachCommission() + "元");
        holder.text(R.id.moneyTv1, item.getCompleteNumStr());
        holder.text(R.id.moneyTv2, item.getRemainNumStr());
        holder.text(R.id.productName, item.getProjectName(1));
        if (item.getTaskType() != null) {
            holder.text(R.id.taskName, item.getTaskType().getName(1));
        }
        holder.findViewById(R.id.typeTop).setVisibility(View.GONE);

        if (item.getRecommendTag() == 1) {
            holder.findViewById(R.id.typePush).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.typePush).setVisibility(View.GONE);
        }

        if (item.getUserMiniDataVO() != null && item.getUserMiniDataVO().getMarginTag() == 1) {
            holder.findViewById(R.id.marginTag).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.marginTag).setVisibility(View.GONE);
        }

        // 加载图片
        RadiusImageView taskLogo = holder.findViewById(R.id.taskLogo);

        UserMiniDataVO userMiniDataVO = item.getUserMiniDataVO();

        //是否vip
        if (userMiniDataVO.getVipTag() == 1) {
            holder.findViewById(R.id.vipTag).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.vipTag).setVisibility(View.GONE);
        }

        if (!ObjectUtils.isEmpty(userMiniDataVO.getPhoto())) {
            ImageLoader.get().loadImage(taskLogo,
                    userMiniDataVO.getPhoto() + "?process=image/resize,width_100",
                    ResUtils.getDrawable(R.drawable.img_empty), DiskCacheStrategyEnum.AUTOMATIC);
        } else {
            taskLogo.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        }


    }

    MaterialDialog signupErrorDialog;


    /**
     * Stores only typeId, so buildConvertData finds no searchKey and falls back to orderBy 0.
     */
    public static ContrastPriceListFragment getInstance(String typeId, int groupCode) {
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);

        ContrastPriceListFragment fragment = new ContrastPriceListFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Used by ContrastPriceFragment with an empty typeId; orderBy 1 sets the initial sort.
     */
    public static ContrastPriceListFragment getInstance(String typeId, String searchKey) {
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        bundle.putString("searchKey", searchKey);
        bundle.putInt("orderBy", 1);

        ContrastPriceListFragment fragment = new ContrastPriceListFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

}
