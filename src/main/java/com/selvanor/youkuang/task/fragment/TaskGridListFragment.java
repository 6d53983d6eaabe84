/*
 * Shows server tasks as a two-column grid with pull-to-refresh and load-more paging.
 * buildConvertView builds the grid adapter inside a DelegateAdapter, and buildListeners wires both
 * gestures to query(). buildConvertData calls autoRefresh, which relies on the refresh listener to
 * fetch the first page. The field start is the shared paging offset: refresh sets it to 0,
 * load-more raises it by LIMIT, and the callbacks in query() use it to choose between replacing
 * and appending rows, or to roll it back after a failure. Tapping a cell opens a detail page for
 * that task.
 */
package com.selvanor.youkuang.task.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.model.bo.IndexAdvVo;
import com.selvanor.youkuang.model.bo.QuerTaskInfo;
import com.selvanor.youkuang.model.bo.QuserTaskList;
import com.selvanor.youkuang.model.bo.SystemNoticeVo;
import com.selvanor.youkuang.model.bo.UserMiniDataVO;
import com.selvanor.youkuang.task.adapter.TaskGridListAdapter;
import com.selvanor.youkuang.task.info.SimpleTaskInfoFragment;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xutil.common.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page
public class TaskGridListFragment extends BaseFragment implements  TaskGridListAdapter.OnGridListListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page size sent as the limit parameter; it is also the step by which start advances and is
     * rolled back.
     */
    private final int LIMIT = 20;

    private TaskGridListAdapter taskGridListAdapter;
    private DelegateAdapter delegateAdapter;
    private  SimpleDelegateAdapter<QuerTaskInfo> taskInfoSimpleDelegateAdapter;
    /**
     * Offset of the page being requested; 0 means the result replaces the grid instead of
     * extending it.
     */
    private int start;
    /**
     * Handed to taskGridListAdapter and cleared on refresh; the visible grid draws its rows from
     * taskInfoSimpleDelegateAdapter's own data.
     */
    private List<QuerTaskInfo> list;
    private SystemNoticeVo.SystemNotice systemNotice;
    private List<IndexAdvVo.IndexAdvBean> advertList;
    private  final String TAG="TaskGridListFra:";

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_task_gridlist;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void buildConvertData() {
        list = new ArrayList<>();
        taskGridListAdapter = new TaskGridListAdapter(getActivity(), list, this);
        // autoRefresh fires the refresh listener, so the first load takes the same path as a
        // pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void buildListeners() {

            refreshLayout.setOnRefreshListener(refreshLayout -> {
                // Resetting start to 0 makes onSuccess call refresh, so old rows are replaced
                // rather than kept.
                start = 0;
                list.clear();
                query();
            });
            refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                // Example: after the first page start is 0, and load-more requests start 20; if
                // that call fails, onError puts start back to 0.
                start = start + LIMIT;
                query();
            });


    }

    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps recycled holders of view type 0 at 10.
        viewPool.setMaxRecycledViews(0, 10);


        // Two columns with no gaps, and autoExpand is off so that a lone item in the last row is
        // not stretched across the row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setVGap(0);
        gridLayoutHelper.setHGap(0);
        gridLayoutHelper.setAutoExpand(false);

         taskInfoSimpleDelegateAdapter = new SimpleDelegateAdapter<QuerTaskInfo>(R.layout.adapter_task_gridlist, gridLayoutHelper) {

            @Override
            protected void bindData(RecyclerViewHolder holder,int position, QuerTaskInfo item) {

                // Even positions sit in the left column, odd ones in the right column
                if ((position & 1) == 0) {
                    // Exactly one of the two side views is visible per cell; for example, position
                    // 3 is odd, so rightView shows and leftView is hidden.
                    holder.findViewById(R.id.rightView).setVisibility(View.GONE);
                    holder.findViewById(R.id.leftView).setVisibility(View.VISIBLE);
                }else{
                    holder.findViewById(R.id.rightView).setVisibility(View.VISIBLE);
                    holder.findViewById(R.id.leftView).setVisibility(View.GONE);
                }

                RadiusImageView mLogoView =  holder.findViewById(R.id.logo);
                // Every item must carry a UserMiniDataVO, because it is read here with no null
                // check.
                UserMiniDataVO userMiniDataVO = item.getUserMiniDataVO();
                if(!ObjectUtils.isEmpty(userMiniDataVO.getPhoto())){
                    // A photo URL gets a resize query appended and uses img_empty as the
                    // placeholder; an empty photo falls back to the launcher icon.
                    ImageLoader.get().loadImage(mLogoView, userMiniDataVO.getPhoto() + "?process=image/resize,width_100",
                            ResUtils.getDrawable(R.drawable.img_empty), DiskCacheStrategyEnum.AUTOMATIC);
                }else{
                    mLogoView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
                }
                holder.text(R.id.title,item.getTaskTitle());
                holder.text(R.id.subtitle,item.getProjectName(1));
                holder.text(R.id.award,"奖励"+item.getEachCommission());

                // The tap is routed through onGridListBtnClick, the same handler the adapter's
                // listener interface uses.
                holder.click(R.id.box, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onGridListBtnClick(item);
                    }
                });


            }

        };


        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(taskInfoSimpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);

    }



    @Override
    public void onGridListBtnClick(QuerTaskInfo item) {
        Bundle bundle = new Bundle();
        // The task travels to the detail page as a Serializable under the key "data".
        bundle.putSerializable("data", item);
        openNewPage(SimpleTaskInfoFragment.class, bundle);

    }

    private void query() {
        // TreeMap keeps the request parameters in sorted key order.
        Map<String, Object> map = new TreeMap<>();
        map.put("start", start);
        map.put("limit", LIMIT);
        map.put("source", 4);
        map.put("appDevice", 1);
        map.put("orderType",10);
        CustomPostRequest.post("https://server.rewards.example:9443/service-reward-task-api/api/rewardTaskInfo/online/query_list").accessToken(true).params(map).
                execute(new NoTipCallBack< QuserTaskList>() {

                    @Override
                    public void onSuccess( QuserTaskList data) throws Throwable {

                        // Both indicators are stopped whichever gesture started the query, and
                        // this happens before any early return below.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        if (data == null) {
                            return;
                        }

                        // Without a next page, load-more switches to its no-more-data state, but
                        // this page's rows are still shown.
                        if (!data.isHasNextPage()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        List<QuerTaskInfo> listBeans = data.getList();
                        if(listBeans==null||listBeans.size()==0){
                            // An empty first page clears the grid; an empty later page leaves the
                            // existing rows untouched.
                            if (start == 0) {
                                taskInfoSimpleDelegateAdapter.refresh(new ArrayList<>());
                            }
                            return;
                        }

                            if (start == 0) {
                                taskInfoSimpleDelegateAdapter.refresh(listBeans);
                            } else {

                                // Later pages are appended one item at a time, and a single
                                // notifyDataSetChanged then redraws the grid.
                                for(QuerTaskInfo queruserTaskInfo:listBeans){
                                    taskInfoSimpleDelegateAdapter.add(queruserTaskInfo);
                                }
                                taskInfoSimpleDelegateAdapter.notifyDataSetChanged();
                            }
                        }


                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Rolling start back lets the next load-more retry the same offset; a
                        // failed refresh leaves start at 0.
                        if (start > 0) {
                            start = start - LIMIT;
                        }
                    }
                });
    }
}
