/*
 * Shows a paged, filterable list of group tasks for one groupType and opens a detail page when a
 * row is tapped. initArgs reads the cached task types and the groupType argument, and initViews
 * builds the drop-down filter tabs and the refreshable list. The list's refresh and load-more
 * listeners call queryList, which reads the shared fields taskTypeId, orderType, sortOrder,
 * groupType and page. queryList maps each returned group task into a QuerTaskInfo and passes the
 * result to refreshList, which replaces or appends rows depending on page. The filter handlers
 * change those shared fields and call autoRefresh to reload.
 */
package com.selvanor.youkuang.task.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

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
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bo.QuerTaskInfo;
import com.selvanor.youkuang.model.bo.QuserTaskList;
import com.selvanor.youkuang.model.bo.TaskTypeInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.UserMiniDataVO;
import com.selvanor.youkuang.model.bo.ZqlGroupTaskInfoBo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.task.info.TaskInfoFragment;
import com.selvanor.youkuang.ui.fragment.task.list.trending.ConstellationAdapter;
import com.selvanor.youkuang.ui.fragment.task.list.trending.ListDropDownAdapter;
import com.selvanor.youkuang.ui.fragment.task.zql.ZqlTaskInfoFragment;
import com.selvanor.youkuang.ui.widget.CustomDropDownMenu;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.data.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as a page with an empty name and no transition animation; the OnClickListener it
 * implements handles the OK and reset buttons of the type filter panel.
 */
@Page(name = "", anim = CoreAnim.none)
public class NewMemberListFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ddm_content)
    CustomDropDownMenu mDropDownMenu;

    /**
     * Four tab labels: index 0 is the type filter tab, and index 1 also serves as the order tab
     * text when the first order option is picked.
     */
    private String[] mHeaders = {"类别", "最新", "价格", "单量"};

    /**
     * Filled in initViews with the type panel and then the order list; only the type panel is
     * attached to a tab.
     */
    private List<View> mPopupViews;
    private ListDropDownAdapter mOrderAdapter;
    private ConstellationAdapter mConstellationAdapter;
    /**
     * Order option labels from a string array, indexed by the order list position.
     */
    private String[] orderArr;
    /**
     * Comma-terminated list of every cached type id, built by setTaskTypeList and used as the id
     * of the leading all-types entry; for example, ids 3 and 7 give "3,7,".
     */
    private String allType = "";
    private CacheManager cacheManager = new CacheManager();
    private UserInfo mUserInfo;
    private IProgressLoader mIProgressLoader;
    //任务列表
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Task row adapter; refreshList replaces its rows when page is 0 and appends them otherwise.
     */
    private SimpleDelegateAdapter<QuerTaskInfo> taskListAdapter;
    /**
     * Start offset sent as start, not a page number: refresh sets 0 and each load-more adds LIMIT,
     * so the third request starts at 40.
     */
    private int page;
    private final int LIMIT = 20;
    /**
     * Type filter sent as typeId; when empty or null, queryList sends no typeId.
     */
    private String taskTypeId;
    /**
     * Order key sent as orderType, or left out while zero; set to (index + 1) * 10, so index 2
     * gives 30.
     */
    private int orderType;
    /**
     * Sort direction sent as sortOrder: tab status 1 gives 2 and any other status gives 1; it
     * stays zero, and is not sent, until the first tab click.
     */
    private int sortOrder;
    /**
     * Group filter read from the fragment arguments, sent with every query and passed on to the
     * native detail page.
     */
    private int groupType;

    /**
     * Type grid options; after setTaskTypeList it holds an all-types entry at index 0, followed by
     * the cached types.
     */
    private List<TaskTypeInfo.TaskType> taskTypeList = new ArrayList<>();
    private GridView taskTypeGridView;
    private final String TAG = "NewMemberListFra:";

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_new_member_list;
    }

    /**
     * Loads the order labels, the cached user, the type list and the groupType argument that
     * initViews and queryList rely on.
     */
    @Override
    protected void initArgs() {
        mPopupViews = new ArrayList<>();
        orderArr = ResUtils.getStringArray(R.array.task_order_member);
        mUserInfo = cacheManager.getUserInfo(this.getContext());
        setTaskTypeList();
        mIProgressLoader = ProgressLoader.create(getContext());

        Bundle bundle = this.getArguments();
        // Needs the arguments bundle set by getInstance; without it, getArguments gives null here.
        groupType = bundle.getInt("groupType");
    }

    /**
     * Parses the JSON cached under taskList. When parsing yields null, taskTypeList keeps its
     * previous value. Otherwise each type id is appended to allType with a trailing comma, and an
     * all-types entry whose id is that whole list is inserted at index 0, so picking it filters by
     * every type at once.
     */
    private void setTaskTypeList() {
        String taskListStr = ACache.get().getString("taskList");
        TaskTypeInfo taskTypeInfo = new Gson().fromJson(taskListStr, TaskTypeInfo.class);
        if (taskTypeInfo != null) {
            taskTypeList = taskTypeInfo.getList();
            for (int i = 0; i < taskTypeList.size(); i++) {
                TaskTypeInfo.TaskType taskType = taskTypeList.get(i);
                allType = allType + taskType.getId() + ",";
            }
            TaskTypeInfo.TaskType taskType = new TaskTypeInfo.TaskType();
            taskType.setId(allType);
            taskType.setName("全部");
            // Added after the loop, so allType already holds every id.
            taskTypeList.add(0, taskType);
        }
    }

    /**
     * Stores groupType in the arguments under the key that initArgs reads back.
     */
    public static NewMemberListFragment getInstance(int groupType) {
        Bundle args = new Bundle();
        args.putInt("groupType", groupType);
        NewMemberListFragment fragment = new NewMemberListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the order list, the type grid panel with its OK and reset buttons, the task list
     * content view and the four tabs. Only tab 0 gets a menu view, the type panel, which opens
     * downward. Tab clicks reported through itemOnClick map the tab number to orderType and the
     * tab status to sortOrder, then reload.
     */
    @Override
    protected void initViews() {
        //init mOrderAdapter
        final ListView orderView = new ListView(getContext());
        orderView.setDividerHeight(0);
        mOrderAdapter = new ListDropDownAdapter(this.getContext(), orderArr);
        orderView.setAdapter(mOrderAdapter);

        //init mConstellationAdapter
        View constellationView = getLayoutInflater().inflate(R.layout.layout_drop_down_custom, null);

        taskTypeGridView = constellationView.findViewById(R.id.constellation);
        mConstellationAdapter = new ConstellationAdapter(this.getContext(), taskTypeList);
        taskTypeGridView.setAdapter(mConstellationAdapter);

        // Both buttons go to onClick, which tells them apart by view id.
        constellationView.findViewById(R.id.btn_ok).setOnClickListener(this);
        constellationView.findViewById(R.id.btn_reset).setOnClickListener(this);
        //init popupViews
        mPopupViews.add(constellationView);
        mPopupViews.add(orderView);
        // Building the list also attaches the refresh listeners and starts the first automatic
        // refresh.
        View contentView = initTaskListView();

        initDropDownListener(orderView, taskTypeGridView);
        List<CustomDropDownMenu.TabItemInfo> tabList = new ArrayList<>();
        for (int i = 0; i < mHeaders.length; i++) {
            CustomDropDownMenu.TabItemInfo tabItemInfo = new CustomDropDownMenu.TabItemInfo();
            tabItemInfo.setItemName(mHeaders[i]);
            if (i == 0) {
                tabItemInfo.setMenuView(constellationView);
                tabItemInfo.setOpenDown(true);
            }
            tabList.add(tabItemInfo);
        }
        initDropDownListener(orderView, taskTypeGridView);
        mDropDownMenu.setDropDownMenu(tabList, contentView, new CustomDropDownMenu.TabItemOnClick() {
            @Override
            public void itemOnClick(int tabNo, int status) {
                // Tab 1 gives orderType 20 and tab 3 gives 40, the same (index + 1) * 10 rule the
                // order list uses.
                orderType = (tabNo + 1) * 10;
                isStatistics = false;
                smartRefreshLayout.autoRefresh();
                // Status 1 selects sortOrder 2; any other status selects 1.
                sortOrder = status == 1 ? 2 : 1;
            }
        });
    }


    /**
     * Inflates the refresh layout and its RecyclerView, which uses a VirtualLayoutManager and a
     * DelegateAdapter holding one linear task adapter. Each row is filled by setListViewData, and
     * a tap on it goes to goTaskInfo. The refresh listeners are attached before the view is
     * returned.
     */
    private View initTaskListView() {
        View contentView = getLayoutInflater().inflate(R.layout.ct_list, null);
        smartRefreshLayout = contentView.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        taskListAdapter = new SimpleDelegateAdapter<QuerTaskInfo>(R.layout.adapter_task_list_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, final QuerTaskInfo item) {
                setListViewData(item, holder);
                holder.click(R.id.lin_item_task_list, view -> goTaskInfo(item));

            }
        };

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(taskListAdapter);
        recyclerView.setAdapter(delegateAdapter);

        initTaskListListener();
        return contentView;
    }


    /**
     * Fills one row with the title, the commission plus a currency suffix, the completed and
     * remaining counts, the product name and the type name. Flags on the item switch the
     * recommend, margin and VIP marks, and the top mark is always hidden. The logo loads the photo
     * URL with a resize query for width 100, or shows the launcher icon when there is no photo.
     */
    private void setListViewData(QuerTaskInfo item, RecyclerViewHolder holder) {
        holder.text(R.id.title, item.getTaskTitle());
        holder.text(R.id.money, item.getEachCommission() + "元");
        holder.text(R.id.moneyTv1, item.getCompleteNumStr());
        holder.text(R.id.moneyTv2, item.getRemainNumStr());
        //产品名称
        holder.text(R.id.productName, item.getProjectName(1));
        //任务类别
        if (item.getTaskType() != null) {
            holder.text(R.id.taskName, item.getTaskType().getName(1));
        }
        holder.findViewById(R.id.typeTop).setVisibility(View.GONE);
        if (item.getRecommendTag() == 1) {
            holder.findViewById(R.id.typePush).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.typePush).setVisibility(View.GONE);
        }
        //保证金标记
        if (item.getUserMiniDataVO() != null && item.getUserMiniDataVO().getMarginTag() == 1) {
            holder.findViewById(R.id.marginTag).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.marginTag).setVisibility(View.GONE);
        }
        RadiusImageView taskLogo = holder.findViewById(R.id.taskLogo);
        UserMiniDataVO userMiniDataVO = item.getUserMiniDataVO();
        if (userMiniDataVO.getVipTag() == 1) {
            holder.findViewById(R.id.vipTag).setVisibility(View.VISIBLE);
        } else {
            holder.findViewById(R.id.vipTag).setVisibility(View.GONE);
        }
        if (!ObjectUtils.isEmpty(userMiniDataVO.getPhoto())) {

            // The empty placeholder drawable is shown while the image loads.
            ImageLoader.get().loadImage(taskLogo, userMiniDataVO.getPhoto() + "?process=image/resize,width_100", ResUtils.getDrawable(R.drawable.img_empty), DiskCacheStrategyEnum.AUTOMATIC);

        } else {
            taskLogo.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        }
    }

    //任务列表初始化监听
    private void initTaskListListener() {

        // Refresh restarts from offset 0, so refreshList replaces the rows.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 0;
            queryList();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Advances by one page size; onError moves it back if the request fails.
            page = page + LIMIT;
            queryList();
        });
        smartRefreshLayout.autoRefresh();//自动刷新
    }

    /**
     * Picks the detail page by item source. Source 1 opens a web page whose URL carries a pid
     * (user id plus a fixed suffix), its signature and the item's query VO id. Source 2 opens the
     * native page with the item and groupType. Any other source only shows a toast with the value.
     */
    private void goTaskInfo(QuerTaskInfo item) {
        // Reads the cached user again on each tap, so the pid follows the current user.
        mUserInfo = cacheManager.getUserInfo();
        String pid = mUserInfo.getUserId() + "_2083";
        if (item.getSource() == 1) {
            // Signs the pid; the pid and the signature both go into the URL query.
            String sign = Utils.getZQLSign(pid);
            Bundle bundle = new Bundle();

            bundle.putString("base.webview.key_url", "https://tasks.example/task/api/detail?saleId=YOUR_SALE_ID&pid=" + pid + "&sign="
                    + sign + "&id=" + item.getQueryVOId());
            bundle.putString("productName", item.getProjectName());
            openNewPage(ZqlTaskInfoFragment.class, bundle);
        } else if (item.getSource() == 2) {
            Bundle b = new Bundle();
            b.putInt("groupType", groupType);
            b.putSerializable("taskInfo", item);
            openNewPage(TaskInfoFragment.class, b);
        } else {
            XToastUtils.info("跳转类型错误:" + item.getSource());
        }


    }


    /**
     * Order list clicks mark the selection, relabel the tab, close the menu, set orderType and
     * reload at once. Type grid clicks only mark the selection, which onClick applies when OK is
     * pressed.
     */
    private void initDropDownListener(ListView orderView, GridView constellationView) {
        orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mOrderAdapter.setSelectPosition(position);
                // Position 0 shows the header label; any other position shows orderArr[position].
                mDropDownMenu.setTabMenuText(position == 0 ? mHeaders[1] : orderArr[position]);
                mDropDownMenu.closeMenu();
                orderType = (position + 1) * 10;
                isStatistics = false;
                smartRefreshLayout.autoRefresh();

            }
        });

        constellationView.setOnItemClickListener((parent, view, position, id) -> mConstellationAdapter.setSelectPosition(position));
    }

    /**
     * OK applies the grid selection: it needs a selected type, shows that type's name on the tab,
     * stores its id in taskTypeId, resets the offset and reloads. Reset restores the tab label,
     * clears taskTypeId and the no-more-data state, and reloads with no type filter.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            TaskTypeInfo.TaskType taskType = mConstellationAdapter.getSelectItem();
            if (taskType == null) {
                XToastUtils.info("请选择类型");
                return;
            }
            // A negative selection keeps the plain tab label.
            mDropDownMenu.setTabMenuText(mConstellationAdapter.getSelectPosition() < 0 ? mHeaders[0] : taskType.getName(1));
            mDropDownMenu.closeMenu();
            if (mConstellationAdapter.getSelectPosition() >= 0) {
                // Choosing index 0 stores allType, the list of every id.
                taskTypeId = taskTypeList.get(mConstellationAdapter.getSelectPosition()).getId();
            }
            page = 0;
            smartRefreshLayout.autoRefresh();
            isStatistics = false;
        } else if (v.getId() == R.id.btn_reset) {
            mConstellationAdapter.setSelectPosition(10000);
            mConstellationAdapter.notifyDataSetChanged();

            mDropDownMenu.setTabMenuText(mHeaders[0]);
            smartRefreshLayout.resetNoMoreData();
            // An empty id makes queryList leave out typeId.
            taskTypeId = "";
            mDropDownMenu.closeMenu();
            smartRefreshLayout.autoRefresh();
            isStatistics = false;
        }
    }

    private boolean isStatistics = true;

    /**
     * Sends typeId, orderType and sortOrder only when set, plus groupType, start and limit, as an
     * authenticated GET; with no filters, groupType 2 and a refresh, the query is groupType 2,
     * start 0, limit 20. On success, each GroupTaskInfo is flattened from its nested query VO into
     * a QuerTaskInfo, and a null list becomes an empty page. On error, both spinners stop and a
     * non-zero offset goes back one page.
     */
    private void queryList() {
        Map<String, Object> paramMap = new HashMap<>();
        if (!ObjectUtils.isEmpty(taskTypeId)) {
            paramMap.put("typeId", taskTypeId);
        }
        if (orderType > 0) {
            paramMap.put("orderType", orderType);
        }
        if (sortOrder > 0) {
            paramMap.put("sortOrder", sortOrder);
        }
        paramMap.put("groupType", groupType);
        paramMap.put("start", page);
        paramMap.put("limit", LIMIT);

        CustomGetRequest.get("https://api.example:9443/service-reward-task-api/api/rewardZqlGroupTask")
                .keepJson(true)
                .accessToken(true)
                .params(paramMap)
                .execute(new NoTipCallBack<ZqlGroupTaskInfoBo>() {
                    @Override
                    public void onSuccess(ZqlGroupTaskInfoBo response) throws Throwable {
                        QuserTaskList userTaskList = new QuserTaskList();
                        userTaskList.setHasNextPage(response.isHasNextPage());
                        List<QuerTaskInfo> list = new ArrayList<>();
                        List<ZqlGroupTaskInfoBo.GroupTaskInfo> groupTaskInfoList = response.getList();
                        if (groupTaskInfoList != null) {
                            for (ZqlGroupTaskInfoBo.GroupTaskInfo groupTaskInfo : groupTaskInfoList) {
                                QuerTaskInfo tempInfor = new QuerTaskInfo();
                                // The task id becomes the row id; the query VO id is kept apart
                                // for the web detail URL.
                                tempInfor.setId(String.valueOf(groupTaskInfo.getTaskId()));
                                tempInfor.setTaskTitle(groupTaskInfo.getTaskInfoQueryVO().getTitle());
                                tempInfor.setRemainNum(groupTaskInfo.getTaskInfoQueryVO().getRemainderCount());
                                tempInfor.setEachCommission(groupTaskInfo.getTaskInfoQueryVO().getTaskAmount());
                                tempInfor.setProjectName(groupTaskInfo.getTaskInfoQueryVO().getTagName());
                                tempInfor.setCompleteNum(groupTaskInfo.getTaskInfoQueryVO().getCompleteCount());
                                tempInfor.setQueryVOId(groupTaskInfo.getTaskInfoQueryVO().getId());
                                // The source later decides which detail page goTaskInfo opens.
                                tempInfor.setSource(groupTaskInfo.getSource());
                                // Only the type name is set here; the row shows it, and the id
                                // stays unset.
                                TaskTypeInfo.TaskType taskType = new TaskTypeInfo.TaskType();
                                taskType.setName(groupTaskInfo.getTaskInfoQueryVO().getTypeName());
                                tempInfor.setTaskType(taskType);
                                UserMiniDataVO userMiniDataVO = new UserMiniDataVO();
                                userMiniDataVO.setPhoto(groupTaskInfo.getTaskInfoQueryVO().getUserIco());
                                tempInfor.setPublishUser(userMiniDataVO);
                                list.add(tempInfor);
                            }
                        }
                        userTaskList.setList(list);
                        refreshList(userTaskList);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Undoes the load-more step, so a failed load at offset 40 goes back to 20
                        // and the next load-more asks for 40 again.
                        if (page > 0) {
                            page = page - LIMIT;
                        }
                        XToastUtils.error(e.getDisplayMessage());
                    }


                });
    }

    /**
     * Stops both spinners and marks no more data when the response has no next page. An empty page
     * shows the empty view and also marks no more data. Otherwise the rows replace the list when
     * page is 0 and are appended to it on later pages.
     */
    private void refreshList(QuserTaskList userTask) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (!userTask.isHasNextPage()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        List<QuerTaskInfo> list = userTask.getList();

        if (list == null || list.size() == 0) {
            taskListAdapter.showEmpty();
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // Offset 0 means a refresh, so the existing rows are replaced.
        if (page == 0) {
            taskListAdapter.refresh(list);
        } else {
            taskListAdapter.add(list);
            taskListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps repeated onStart calls from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onStart.
        EventBus.getDefault().unregister(this);
    }

    // Event type 5: reload the task type list if it is missing
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEventVo event) {
        // Rebuilds the type list and adapter only when the list is empty.
        if (IMessageEvent.EVENT_TYPE_BUY_RECHARGE_SUCCESS == event.getEventType()) {
            // Runs only for the matching event type, and only when no types were loaded at
            // startup; the list is filled from the cache again.
            if (taskTypeList == null || taskTypeList.isEmpty()) {
                setTaskTypeList();
                // A new adapter replaces the old one, dropping any grid selection; onClick and the
                // grid listener read mConstellationAdapter, so the field must point at it.
                mConstellationAdapter = new ConstellationAdapter(
                        this.getContext(), taskTypeList);
                taskTypeGridView.setAdapter(mConstellationAdapter);

            }
        }
    }
}
