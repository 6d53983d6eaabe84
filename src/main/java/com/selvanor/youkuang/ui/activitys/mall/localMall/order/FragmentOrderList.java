/*
 * Shows one page of mall orders for a single order state, loaded ten at a time from a paged list
 * endpoint into a RecyclerView inside a pull-to-refresh layout. The state arrives through the
 * arguments that getInstance writes and initArgs reads back. The refresh and load-more listeners
 * both set the shared start offset and call getOrderList. Its callback either replaces or appends
 * rows depending on that offset, then ends the refresh animation. Tapping an order opens its
 * detail page for a result; coming back from that page, or calling refresh, reloads the list from
 * the first page.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.XMallOrderBo;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;
import com.selvanor.youkuang.utils.DataProvider;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class FragmentOrderList extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refreshHeader)
    CustomRefreshHeader refreshHeader;

    /**
     * Order state sent as a filter; a negative value, such as -1, leaves the filter out of the
     * request.
     */
    int orderState =0;
    /**
     * Row offset of the page being requested, moved in steps of 10 to match the request limit;
     * shared by the listeners and the response callbacks.
     */
    int start =0;

    /**
     * Packs the state into the fragment's arguments so initArgs can restore it when the fragment
     * is set up.
     */
    public static FragmentOrderList getInstance(int orderState) {
        FragmentOrderList fragment = new FragmentOrderList();
        Bundle args = new Bundle();
        args.putInt("orderState", orderState);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initArgs() {
        super.initArgs();
        orderState=getArguments().getInt("orderState");
    }

    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {

        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));
        simpleAdapter = new SimpleAdapter<XMallOrderBo.XMallOrderVO>(R.layout.adapter_order_item) {
            @Override
            protected void bindData(RecyclerViewHolder recyclerViewHolder, int i, XMallOrderBo.XMallOrderVO o) {
                // Only the first detail entry of each order is shown, so the row expects at least
                // one entry in the detail list.
                List<XMallOrderBo.XMallOrderVO.XMallOrderDetailVO> detailList = o.getDetailList();
                recyclerViewHolder.text(R.id.tv_goods_shop_name,o.getDeliverOfficeAddressName());
                recyclerViewHolder.text(R.id.tv_order_status, DataProvider.getState(o.getOrderState()));
                recyclerViewHolder.image(R.id.iv_goods_image,detailList.get(0).getProductCoverImage());
                recyclerViewHolder.text(R.id.iv_goods_name,detailList.get(0).getProductName());
                recyclerViewHolder.text(R.id.iv_goods_price,detailList.get(0).getProductSalePrice());
                recyclerViewHolder.text(R.id.iv_goods_pick,detailList.get(0).getProductSpeciesName());
                recyclerViewHolder.text(R.id.iv_goods_num,"×"+detailList.get(0).getProductCount());
                recyclerViewHolder.text(R.id.tv_order_total_money,"实际支付:￥"+o.getPayMoney());
                // The details button and the whole row open the same detail page with request code
                // 100, which onFragmentResult checks to reload the list.
                recyclerViewHolder.click(R.id.bt_order_info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",o.getId());
                        openPageForResult(FragmentOrderInfo.class,bundle,100);
                    }
                });
                recyclerViewHolder.click(R.id.rel_order_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",o.getId());
                        openPageForResult(FragmentOrderInfo.class,bundle,100);
                    }
                });
            }
        };
        recyclerView.setAdapter(simpleAdapter);
    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildListeners() {
        // Starts the refresh animation, which runs the refresh listener below: the offset goes
        // back to 0 and the first page is loaded.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
          start=0;
            getOrderList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {

            // Advance by one page of 10: after the first page start goes from 0 to 10, so the next
            // request asks for rows 10 to 19.
            start+=10;
            getOrderList();
        });

    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Matches the request code used when opening the detail page, so returning from it reloads
        // the list from the first page.
        if (requestCode == 100) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_order_list;
    }

    SimpleAdapter simpleAdapter;
    /**
     * Called by the tab container each time this list's tab is selected.
     */
    public void refresh(){
        refreshLayout.autoRefresh();
    }
    private void getOrderList(){
        // Builds on the shared default parameters; the fixed office id and power type go with
        // every request, and the state filter only when it is not negative.
        Map<String, Object> defaultParams = CustomPostRequest.getDefaultParams();
        defaultParams.put("appOfficeId","1009768585473634304");
        defaultParams.put("powerType",1);
        if(orderState>=0){
            defaultParams.put("orderState",orderState);
        }
        defaultParams.put("start",start);
        defaultParams.put("limit",10);
        CustomPostRequest.post("https://server.example:9443/service-promotion-weixin/api/XMallOrder/list")
                .accessToken(true)
                .params(defaultParams)
                .execute(new NoTipCallBack<XMallOrderBo>() {
                    @Override
                    public void onSuccess(XMallOrderBo response) throws Throwable {
                        if(response.getList()!=null){
                            // A start of 0 means a refresh, so old rows are cleared first; any
                            // other start means load-more and the page is appended.
                            if(start==0){
                                simpleAdapter.clear();
                            }
                            simpleAdapter.add(response.getList());

                        }else {
                            // A null list shows the empty view but leaves the offset as it is.
                            simpleAdapter.showEmpty();
                        }

                        if (!response.isHasNextPage()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        }
                        // Both finish calls run on every success, so whichever of refresh or
                        // load-more started the request stops its indicator.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Rolls the offset back by one page so a retried load-more asks for the
                        // same rows: a failed request at start 20 leaves start at 10, and a failed
                        // first page stays at 0.
                        if(start>=10){
                            start-=10;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        XToastUtils.error(e.getDisplayMessage());
                        simpleAdapter.showEmpty();
                    }
                });
    }

}
