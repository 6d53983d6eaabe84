/*
 * Shows a paged, filterable list of group tasks: a drop-down menu sits above a pull-to-refresh
 * list, and each refresh or load-more sends the current filter fields to the task query. The order
 * adapter is built from orderArr, so buildConvertData must run before buildConvertView.
 * buildConvertView reads the arguments and the cached task types, builds the menu and the list,
 * and starts the first refresh. The filter state (taskTypeId, orderType, sortOrder, page) is
 * shared by the menu handlers and queryList. queryList maps each response item into a
 * QuerTaskInfo, refreshList replaces or appends rows depending on page, and tapping a row opens a
 * detail page with a signed URL.
 */
package com.selvanor.youkuang.ui.fragment.task.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomGetRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.QuerTaskInfo;
import com.selvanor.youkuang.model.bo.QuserTaskList;
import com.selvanor.youkuang.model.bo.TaskTypeInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.UserMiniDataVO;
import com.selvanor.youkuang.model.bo.ZqlGroupTaskInfoBo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.fragment.task.list.trending.ConstellationAdapter;
import com.selvanor.youkuang.ui.fragment.task.list.trending.ListDropDownAdapter;
import com.selvanor.youkuang.ui.fragment.task.zql.ZqlTaskInfoFragment;
import com.selvanor.youkuang.ui.widget.CustomDropDownMenu;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.data.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(anim = CoreAnim.slide)
public class PageTaskListFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = "PageTaskListFra";
    private UserInfo userInfo;
    private final String TOTAL_ERROR_MESSAGE = "统计数据失败，请下拉页面重新查询";

    /**
     * Source of the logged-in user; it is read again in onResume so goTaskInfo signs with the
     * current user id.
     */
    private CacheManager cacheManager = new CacheManager();

    @BindView(R.id.ddm_content)
    CustomDropDownMenu mDropDownMenu;
    /**
     * Row adapter for the list; refreshList swaps or extends its data, and each bound row opens
     * goTaskInfo on tap.
     */
    private SimpleDelegateAdapter<QuerTaskInfo> taskListAdapter;

    private String[] orderArr;
    private Badge mBadgeHomeBill;
    private int pageType;
    private List<TaskTypeInfo.TaskType> taskTypeList;
    private String[] taskTypeNames = new String[]{"关注", "投票", " 助力", "砍价", "转发", "评论"};
    private String[] taskTypeIds = new String[]{"3", "2", "18", "17", "5", "8"};
    private BadgeView badgeView1;
    /**
     * Comma-joined ids of every cached task type, used as the id of the "全部" entry; for ids 3 and
     * 5 it becomes "3,5," with a trailing comma.
     */
    private String allType = "";
    /**
     * Tab titles; index 0 is the type grid and index 1 is also the fallback label for the first
     * order choice.
     */
    private String[] mHeaders = {"类别", "最新", "价格", "单量"};
    /**
     * Overwritten from the "groupType" argument; a missing key yields 0, and queryList then leaves
     * groupType out.
     */
    private int groupType = 2;
    /**
     * Set to (position + 1) * 10, so positions 0, 1, 2 give 10, 20, 30; the value 0 means no
     * orderType parameter.
     */
    private int orderType;
    private List<View> mPopupViews;
    /**
     * A row offset rather than a page number: it moves in steps of LIMIT (0, 10, 20…) and is sent
     * as "start".
     */
    private int page;
    private SmartRefreshLayout smartRefreshLayout;
    private ListDropDownAdapter mOrderAdapter;
    private ConstellationAdapter mConstellationAdapter;
    @BindView(R.id.box)
    RelativeLayout box;
    /**
     * 0 until a tab is clicked, then 2 when selectPosition is 1 and 1 otherwise; 0 is not sent.
     */
    private int sortOrder;
    private final int LIMIT = 10;
    private int isShowType = 0;


    @Override
    protected int loadLayResId() {
        return R.layout.fragment_new_page_task_list;
    }

    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {


        Bundle arguments = getArguments();
        if (arguments != null){
            // The other arguments are read only when pageType is positive; with pageType 0 they
            // keep their defaults and initToolBar adds status-bar padding.
            if (arguments.getInt("pageType")>0){
                pageType = arguments.getInt("pageType");
                taskTypeId = arguments.getString("taskTypeId");
                isShowType = arguments.getInt("isShowType");
            }
        }

        taskTypeList = new ArrayList<>();
        // Task types come from cached JSON; when the cache is empty the list stays empty and the
        // grid shows only the "全部" entry added next.
        String taskList = ACache.get().getString("taskList");
        if (!ObjectUtils.isEmpty(taskList)) {
            TaskTypeInfo taskList1 = new Gson().fromJson(taskList, TaskTypeInfo.class);
            taskTypeList = taskList1.getList();
        }

        // Must run before the grid adapter is built, so that index 0 is "全部" and grid positions
        // line up with taskTypeList indices used in onClick.
        setTaskTypeList();
        // Runs after pageType is read, because the padding depends on it.
        initToolBar();

        //init taskList menu header
        final ListView orderListView = new ListView(getContext());
        orderListView.setDividerHeight(0);
        mOrderAdapter = new ListDropDownAdapter(getContext(), orderArr);
        orderListView.setAdapter(mOrderAdapter);
        // Holds the type grid and the OK and reset buttons, whose clicks go to this fragment's
        // onClick.
        final View constellationView = getLayoutInflater().inflate(R.layout.layout_drop_down_custom, null);
        GridView constellation = (GridView) constellationView.findViewById(R.id.constellation);
        mConstellationAdapter = new ConstellationAdapter(getContext(), taskTypeList);
        mConstellationAdapter.setData(taskTypeList);
        constellation.setAdapter(mConstellationAdapter);
        constellationView.findViewById(R.id.btn_ok).setOnClickListener(this);
        constellationView.findViewById(R.id.btn_reset).setOnClickListener(this);
        List<CustomDropDownMenu.TabItemInfo> list = new ArrayList<>();
        // Only the first tab gets a custom view that opens downward; the other tabs carry just a
        // name.
        for (int i = 0; i < mHeaders.length; i++) {
            CustomDropDownMenu.TabItemInfo tabItemInfo = new CustomDropDownMenu.TabItemInfo();
            tabItemInfo.setItemName(mHeaders[i]);
            if (i == 0) {
                tabItemInfo.setMenuView(constellationView);
                tabItemInfo.setOpenDown(true);
            }
            list.add(tabItemInfo);
        }
        View contentView = initTaskListView();
        initDropDownListener(orderListView, constellation);
        mDropDownMenu.setDropDownMenu(list, contentView, new CustomDropDownMenu.TabItemOnClick() {
            @Override
            public void itemOnClick(int position, int selectPosition) {
                // A tab click sets orderType the same way as the order list, e.g. position 2 gives
                // 30, and requests a refresh.
                orderType = (position + 1) * 10;
                smartRefreshLayout.autoRefresh();
                sortOrder = (selectPosition == 1 ? 2 : 1);
            }
        });


    }

    @Override
    protected void buildConvertData() {
        // No null check on the arguments here, unlike buildConvertView.
        groupType = getArguments().getInt("groupType");
        userInfo = cacheManager.getUserInfo(getContext());
        mPopupViews = new ArrayList<>();
        orderArr = ResUtils.getStringArray(R.array.task_order_member);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * Appends each type id plus a comma to allType without clearing it first, so each call extends
     * the previous string, then prepends the combined "全部" entry.
     */
    private void setTaskTypeList() {
        for (int i = 0; i < taskTypeList.size(); i++) {
            TaskTypeInfo.TaskType taskType = taskTypeList.get(i);
            allType = allType + taskType.getId() + ",";
        }
        TaskTypeInfo.TaskType taskType = new TaskTypeInfo.TaskType();
        taskType.setId(allType);
        taskType.setName("全部");
        // Inserting at index 0 makes "全部" the first grid cell and shifts every real type up by
        // one.
        taskTypeList.add(0, taskType);
    }

    private View initTaskListView() {
        View view = getLayoutInflater().inflate(R.layout.ct_list, null);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rv.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled row views for view type 0.
        viewPool.setMaxRecycledViews(0, 10);

        taskListAdapter = new SimpleDelegateAdapter<QuerTaskInfo>(R.layout.adapter_task_list_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, QuerTaskInfo item) {
                setListViewData(item, holder);

                holder.click(R.id.lin_item_task_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goTaskInfo(item);
                    }
                });

            }

        };

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(taskListAdapter);
        rv.setAdapter(delegateAdapter);
        // Registers the refresh and load-more handlers and starts the first load once the adapter
        // is attached.
        initTaskListListener();


        return view;

    }

    private void initDropDownListener(ListView orderListView, GridView gridView) {
        //init taskList menu
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mOrderAdapter.setSelectPosition(position);
                // Choosing position 0 restores the "最新" header instead of showing the array label.
                mDropDownMenu.setTabMenuText(position == 0 ? mHeaders[1] : orderArr[position]);
                mDropDownMenu.closeMenu();
                orderType = (position + 1) * 10;
                smartRefreshLayout.autoRefresh();
            }
        });

        // Tapping a cell only marks it; the filter is applied when OK is pressed.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            mConstellationAdapter.setSelectPosition(position);
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Without a selected item the menu stays open and a prompt is shown.
                TaskTypeInfo.TaskType item = mConstellationAdapter.getSelectItem();
                if (item == null) {
                    XToastUtils.info("请选择类型");
                    return;
                }
                // A negative selection falls back to the "类别" header text.
                mDropDownMenu.setTabMenuText(mConstellationAdapter.getSelectPosition() < 0 ? mHeaders[0] : item.getName(1));
                mDropDownMenu.closeMenu();
                if (mConstellationAdapter.getSelectPosition() >= 0) {
                    taskTypeId = taskTypeList.get(mConstellationAdapter.getSelectPosition()).getId();
                }
                // The refresh handler sets page to 0 as well; the result is a fresh first batch
                // with the new type.
                page = 0;
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.btn_reset:
                // Resets the grid selection and redraws it, so that no type stays highlighted.
                mConstellationAdapter.setSelectPosition(10000);
                mConstellationAdapter.notifyDataSetChanged();
                mDropDownMenu.setTabMenuText("类别");
                // Re-enables load-more after an earlier response reported no further pages.
                smartRefreshLayout.resetNoMoreData();
                // An empty taskTypeId makes queryList omit typeId, so all types are listed.
                taskTypeId = "";
                mDropDownMenu.closeMenu();
                smartRefreshLayout.autoRefresh();
                break;
            default:
                break;
        }

    }


    /**
     * 在使用沉浸式工具栏时，进行状态栏高度的处理
     */
    private void initToolBar() {
        // Pads the container by the status bar height only for pageType 0.
        if (pageType == 0) {
            box.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        }
    }


    private String getTitle() {
        String title = "简单任务";
        return title;
    }

    private void getZqlUnRead() {

    }

    /**
     * Selected type filter: set from the arguments, by OK in the grid, or cleared by reset.
     */
    private String taskTypeId;

    /**
     * Builds the query from the current filter fields, leaving out zero or empty ones; groupCode
     * is always 0. With page 20 it asks for rows 20 to 29 (start 20, limit 10).
     */
    private void queryList() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupCode", 0);
        if (!ObjectUtils.isEmpty(taskTypeId)) {
            params.put("typeId", taskTypeId);
        }
        if (orderType > 0) {
            params.put("orderType", orderType);
        }
        if (groupType > 0) {
            params.put("groupType", groupType);
        }
        if (sortOrder > 0) {
            params.put("sortOrder", sortOrder);
        }
        params.put("start", page);
        params.put("limit", LIMIT);

        // GET request sent with an access token, and the response is parsed into
        // ZqlGroupTaskInfoBo.
        CustomGetRequest.get("https://server.app.example:9443/service-reward-task-api/api/rewardZqlGroupTask")
                .accessToken(true)
                .keepJson(true)
                .params(params)
                .execute(new NoTipCallBack<ZqlGroupTaskInfoBo>() {
                    @Override
                    public void onSuccess(ZqlGroupTaskInfoBo result) throws Throwable {

                        // Wraps the converted rows in a QuserTaskList so refreshList handles
                        // paging and empty results in one place.
                        QuserTaskList queryPreselectTaskListAndGroup = new QuserTaskList();
                        queryPreselectTaskListAndGroup.setHasNextPage(result.isHasNextPage());

                        List<QuerTaskInfo> taskInfoList = new ArrayList<>();
                        List<ZqlGroupTaskInfoBo.GroupTaskInfo> infoList = result.getList();
                        // A null list leaves taskInfoList empty, which refreshList shows as an
                        // empty state.
                        if (infoList != null) {
                            for (ZqlGroupTaskInfoBo.GroupTaskInfo groupTaskInfo : infoList) {
                                QuerTaskInfo taskInfo = new QuerTaskInfo();
                                taskInfo.setId(String.valueOf(groupTaskInfo.getTaskId()));
                                taskInfo.setTaskTitle(groupTaskInfo.getTaskInfoQueryVO().getTitle());
                                taskInfo.setRemainNum(groupTaskInfo.getTaskInfoQueryVO().getRemainderCount());
                                taskInfo.setEachCommission(groupTaskInfo.getTaskInfoQueryVO().getTaskAmount());
                                taskInfo.setProjectName(groupTaskInfo.getTaskInfoQueryVO().getTagName());
                                taskInfo.setCompleteNum(groupTaskInfo.getTaskInfoQueryVO().getCompleteCount());
                                taskInfo.setQueryVOId(groupTaskInfo.getTaskInfoQueryVO().getId());
                                taskInfo.setSource(groupTaskInfo.getSource());
                                // The row's task type carries only the name from the response.
                                TaskTypeInfo.TaskType taskType = new TaskTypeInfo.TaskType();
                                taskType.setName(groupTaskInfo.getTaskInfoQueryVO().getTypeName());
                                taskInfo.setTaskType(taskType);

                                // Only the photo is copied into the publisher data.
                                UserMiniDataVO userMiniDataVO = new UserMiniDataVO();
                                userMiniDataVO.setPhoto(groupTaskInfo.getTaskInfoQueryVO().getUserIco());
                                taskInfo.setPublishUser(userMiniDataVO);
                                taskInfoList.add(taskInfo);
                            }
                        }
                        queryPreselectTaskListAndGroup.setList(taskInfoList);

                        refreshList(queryPreselectTaskListAndGroup);


                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Undoes the offset added by load-more so the next attempt asks for the
                        // same batch; a failed first load stays at 0.
                        if (page > 0) {
                            page -= LIMIT;
                        }
                        XToastUtils.error(e.getDisplayMessage());


                    }
                });
    }


    /**
     * Ends both refresh and load-more indicators in every case, then blocks further load-more when
     * the server reports no next page.
     */
    private void refreshList(QuserTaskList result) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (!result.isHasNextPage()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        List<QuerTaskInfo> data = result.getList();

        // An empty or null batch shows the empty state and also marks that there is no more data.
        if (data == null || data.size() == 0) {
            taskListAdapter.showEmpty();
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // Offset 0 means a fresh load that replaces the rows; any other offset appends the batch
        // and redraws.
        if (page == 0) {
            taskListAdapter.refresh(data);
        } else {
            taskListAdapter.add(data);
            taskListAdapter.notifyDataSetChanged();
        }
    }


    private void setListViewData(QuerTaskInfo item, RecyclerViewHolder holder) {


        holder.text(R.id.title, item.getTaskTitle());
        // The commission is shown with a "元" suffix.
        holder.text(R.id.money, item.getEachCommission() + "元");
        holder.text(R.id.moneyTv1, item.getCompleteNumStr());
        holder.text(R.id.moneyTv2, item.getRemainNumStr());
        holder.text(R.id.productName, item.getProjectName(1));
        if (item.getTaskType() != null) {
            holder.text(R.id.taskName, item.getTaskType().getName(1));
        }
        // The top marker is always hidden in this list.
        holder.findViewById(R.id.typeTop).setVisibility(View.GONE);
        // The recommend marker is shown only when recommendTag equals 1.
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

        RadiusImageView logo = (RadiusImageView) holder.findViewById(R.id.taskLogo);

        UserMiniDataVO userMiniDataVO = item.getUserMiniDataVO();
        if (userMiniDataVO.getVipTag() == 1) {
            holder.findViewById(R.id.vipTag).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.vipTag).setVisibility(View.GONE);
        }


        // With a photo, a resize query is appended to its URL and a placeholder is shown while it
        // loads; without one, the launcher icon is used.
        if (!ObjectUtils.isEmpty(userMiniDataVO.getPhoto()))
            ImageLoader.get().loadImage(logo, userMiniDataVO.getPhoto() + "?process=image/resize,width_100", ResUtils.getDrawable(R.drawable.img_empty), DiskCacheStrategyEnum.AUTOMATIC);
        else {
            logo.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user so that later taps sign with the current account.
        this.userInfo = cacheManager.getUserInfo();
        Bundle arguments = getArguments();
    }


    private void goTaskInfo(QuerTaskInfo groupTaskData) {

        // The signed field is the user id followed by a fixed suffix, and Utils.getZQLSign
        // produces the matching signature.
        String filed = userInfo.getUserId() + "_2083";
        String zqlSign = Utils.getZQLSign(filed);

        Bundle bundle = new Bundle();
        // The detail URL carries the signed field, its signature and the task id, and is passed to
        // the detail page under the webview URL key.
        String url = "https://www.task.example/task/api/detail?saleId=YOUR_SALE_ID&pid=" + filed + "&sign=" + zqlSign + "&id=" + groupTaskData.getId();
        bundle.putString("base.webview.key_url", url);
        bundle.putString("productName", groupTaskData.getProjectName());
        // Only pageType 1 or 3 turns on price comparison on the detail page.
        if (pageType == 1 || pageType == 3) {
            bundle.putBoolean("isContrastPrice", true);
        }
        openNewPage(ZqlTaskInfoFragment.class, bundle);

    }


    private void initTaskListListener() {
        // Pull-to-refresh resets the offset to 0; load-more advances it by LIMIT, so successive
        // loads use 0, 10, 20.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 0;
            queryList();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            page += LIMIT;
            queryList();
        });
        smartRefreshLayout.autoRefresh();
    }


}
