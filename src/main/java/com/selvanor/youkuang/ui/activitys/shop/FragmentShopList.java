/*
 * Shows a paged list of nearby alliance shops. Each request sends the current item offset start, a
 * limit of 10 and, when cached, the device coordinates. Pull-to-refresh resets start to 0, and the
 * success callback then replaces the rows. Load-more advances start by 10, and the new rows are
 * appended. Tapping a row opens FragmentShopInfo with that row's id as "shopId".
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.model.bo.AllianceShopListVO;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;

import java.util.List;
import java.util.Map;

/**
 * 联盟商家列表
 * 可显示附近的联盟商家列表。点击相应的商家，可跳转到商家详情。
 */
@Page(name = "联盟商家")
public class FragmentShopList extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.refreshHeader)
    CustomRefreshHeader refreshHeader;

    IProgressLoader progressLoader;

    SimpleAdapter simpleAdapter;

    /**
     * Item offset of the next request. For example, after two successful load-mores it is 20,
     * which asks for rows 20 to 29.
     */
    int start = 0;
    int limit = 10;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_shop_list;
    }

    @Override
    protected void buildListeners() {
        // Resetting to 0 makes the success callback clear the adapter before adding rows, so a
        // refresh replaces the list instead of appending to it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            start = 0;
            getLocalShopList();

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Steps by 10, the same as limit, so each load-more asks for the block after the
                // rows already shown.
                start = start + 10;
                getLocalShopList();
            }
        });
    }

    @Override
    protected void buildConvertView(View inflaterView, Bundle savedInstanceState) {

        progressLoader = getProgressLoader();

        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));

        simpleAdapter = new SimpleAdapter<AllianceShopListVO.AllianceShopVO>(R.layout.adapter_shop_list_item) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, AllianceShopListVO.AllianceShopVO item) {
                holder.image(R.id.iv_shop,item.getLogo());
                holder.text(R.id.tv_shop_name,item.getName());
                holder.text(R.id.tv_shop_address,item.getAddress());
                holder.text(R.id.tv_shop_location,item.getDis());
                // The listener is set again on each bind, so a recycled row always opens the shop
                // it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // FragmentShopInfo reads this key in initArgs to know which shop to query.
                        bundle.putString("shopId",item.getId());
                        openNewPage(FragmentShopInfo.class,bundle);
                    }
                });
            }
        };

        recyclerView.setAdapter(simpleAdapter);
    }

    @Override
    protected void buildConvertData() {
        // The first load runs with start 0, so it goes down the same clearing path as a refresh.
        getLocalShopList();
    }


    /**
     * Uses NoTipCallBack without a progress loader, so loading shows only through the refresh
     * header and footer.
     */
    private void getLocalShopList(){
        Map<String,Object> params = CustomPostRequest.getDefaultParams();

        //经纬度
        LocationInfo locationInfo = new AMapLocationCache().getLocationInfo(getContext());
        if (locationInfo!=null){
            params.put("longitude",locationInfo.getLongitude());
            params.put("latitude",locationInfo.getLatitude());
        }
        params.put("start",start);
        params.put("limit",limit);
        CustomPostRequest.post("https://shop.example:9443/service-shop-api/api/ykjServiceStation/query_allianceshop_list")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<AllianceShopListVO>() {
                    @Override
                    public void onSuccess(AllianceShopListVO allianceShopListVO) throws Throwable {
                        // One callback serves the first load, refresh and load-more, so both
                        // indicators are stopped whichever one is running.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        List<AllianceShopListVO.AllianceShopVO> list = allianceShopListVO.getList();
                        // start 0 means the first load or a refresh, so the old rows are removed
                        // before adding. An empty page then leaves the list empty.
                        if (start==0){
                            simpleAdapter.clear();
                        }
                        if (list!=null&&list.size()>0){
                            simpleAdapter.add(list);
                        }
                        // Marks the footer as having no more data when the server reports no next
                        // page, which stops further load-more triggers.
                        if (allianceShopListVO.isHasNextPage()==false){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A failed load-more keeps the offset, so the same page is requested again.
                        if (start>0){
                            // For example, a failed request at start 20 sets it back to 10, so the
                            // next pull asks for 20 again.
                            start = start - 10;
                        }
                    }
                });
    }
}
