/*
 * Lists the user's communities, with the stored selected community moved to the top and
 * highlighted. The first load uses the serialized list cached under "m" when it exists and
 * otherwise queries the server. Pull-to-refresh always queries and rewrites or removes that cache.
 * Tapping a row returns its name, id and object as fragment result 100 and pops back.
 * buildConvertView creates the adapter, which buildConvertData and the query callback then fill,
 * so it must run first.
 */
package com.selvanor.youkuang.ui.fragment.devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.ui.activitys.accessControl.VerificationUserInfoFragment;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;
import com.selvanor.youkuang.ui.widget.MyItemDecoration;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.data.ACache;

import java.util.List;

/**
 * 我的小区列表
 */
@Page(name = "我的小区")
public class MyCommunityFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refreshHeader)
    CustomRefreshHeader refreshHeader;
    @BindView(R.id.emptyBox)
    LinearLayout emptyBox;

    /**
     * Created in physiqueTaskRecyclerView; every data path adds items to it, so it must exist
     * before any list is loaded.
     */
    private SimpleAdapter simpleAdapter;
    private int requestCode;

    @Override
    protected TitleBar initTitle() {
        return super.initTitle();
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void buildConvertView(View rootView, Bundle bundle) {
        // Builds the adapter before buildConvertData runs, because both the cached and the network
        // paths add to it.
        physiqueTaskRecyclerView();
    }

    @Override
    protected void buildConvertData() {
        getArguments();


        // A cached result skips the network call. The cache is written only by a successful
        // non-empty query and removed when a query returns nothing.
        CommunityInfo communityInfo = (CommunityInfo) ACache.get().getSerializable("m", null);
        if (communityInfo == null) {
            queryMyCommunity();
        } else {
            List<CommunityInfo.CommunityInfoBo> listOpen = communityInfo.getList();
            if (listOpen != null && listOpen.size() > 0) {

                // Moves the community whose id matches the stored selection to index 0. Example:
                // [A, B, C] with stored id B becomes [B, A, C]. The break is required because the
                // list is modified inside the for-each; continuing the loop would make the
                // iterator throw.
                String communityId = MMKVUtils.getString("communityId", "");
                for (CommunityInfo.CommunityInfoBo bo : listOpen) {
                    if (bo.getId().equals(communityId)) {
                        //找到选中的小区(第一条)
                        listOpen.remove(listOpen.indexOf(bo));
                        listOpen.add(0, bo);
                        break;
                    }
                }


                // The cached path adds without clearing, since the adapter is still empty on first
                // load.
                simpleAdapter.add(listOpen);
            } else {
                // A cache entry holding a null or empty list shows the empty box and sends no
                // request.
                emptyBox.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void buildListeners() {
        refreshLayout.setOnRefreshListener(refreshLayout -> queryMyCommunity());
        // Load-more is disabled up front because the query returns the whole list.
        refreshLayout.finishLoadMoreWithNoMoreData();

    }

    @SingleClick
    @OnClick({R.id.but_put})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_put:
                openNewPage(VerificationUserInfoFragment.class);
                break;
            default:
                break;
        }
    }


    /**
     * 请求我的小区列表
     */
    private void queryMyCommunity() {

        new CommunityBill().queryMyList(getContext(), new ActionCallbackListener<CommunityInfo>() {
            @Override
            public void onSuccess(CommunityInfo data) {
                // Only a non-empty response is cached. An empty or null list removes the cache, so
                // the next open queries the server again.
                if (data.getList() != null && data.getList().size() > 0) {
                    ACache.get().put("m", data);
                    List<CommunityInfo.CommunityInfoBo> listOpen = data.getList();
                    if (listOpen != null && listOpen.size() > 0) {

                        String communityId = MMKVUtils.getString("communityId", "");
                        for (CommunityInfo.CommunityInfoBo bo : listOpen) {
                            if (bo.getId().equals(communityId)) {
                                //找到选中的小区(第一条)
                                listOpen.remove(listOpen.indexOf(bo));
                                listOpen.add(0, bo);
                                break;
                            }
                        }

                        // Clearing first makes a refresh replace the rows instead of appending
                        // duplicates.
                        simpleAdapter.clear();
                        simpleAdapter.add(listOpen);
                        emptyBox.setVisibility(View.GONE);
                    } else {
                        emptyBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    ACache.get().remove("m");
                    simpleAdapter.clear();
                    emptyBox.setVisibility(View.VISIBLE);
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onFailure(int errCode, String message) {
                // On failure the empty box is shown, but rows that are already loaded stay in the
                // adapter.
                emptyBox.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

    }

    /**
     * 初始化小区列表
     */
    private void physiqueTaskRecyclerView() {
        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new MyItemDecoration(10));
        simpleAdapter = new SimpleAdapter<CommunityInfo.CommunityInfoBo>(R.layout.item_devices_my_community) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, CommunityInfo.CommunityInfoBo item) {

                holder.text(R.id.tvCommunityName, item.getName());
                holder.text(R.id.tvCommunityAddress, item.getAddress());
                // Position 0 is highlighted because the reordering puts the selected community
                // there; when no id matches, the first row is still highlighted.
                if (position == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_white_select_corner2);
                    holder.findViewById(R.id.iv_community_select).setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.shape_white_corner2);
                    holder.findViewById(R.id.iv_community_select).setVisibility(View.GONE);
                }

            }
        };

        simpleAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<CommunityInfo.CommunityInfoBo>() {
            @Override
            public void onItemClick(View itemView, CommunityInfo.CommunityInfoBo item, int position) {
                Intent result = new Intent();
                Bundle extras = new Bundle();
                extras.putString("name", item.getName());
                extras.putString("id", item.getId());
                extras.putSerializable("data", item);
                result.putExtras(extras);
                // The caller receives result code 100 with "name", "id" and the serialized item
                // under "data", and then this page closes.
                setFragmentResult(100, result);
                popToBack();
            }
        });

        recyclerView.setAdapter(simpleAdapter);

    }

}
