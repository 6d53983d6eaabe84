/*
 * Shows one category's goods as a two-column grid that pages through a list request, and opens a
 * goods detail web page when an item with species data is tapped. The category id and title come
 * from the fragment arguments. The view setup builds the grid adapter, and each fetch sends the
 * current pageIndex and fills that adapter. pageIndex is the state shared by the refresh and
 * load-more listeners and the request callbacks: refresh sets it to 0 so the next success replaces
 * the list, load-more raises it so the success appends, and a failed load-more lowers it again.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.AgentGoods;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;
import com.selvanor.youkuang.utils.NumberUtil;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.misavan.sdk.utils.ImageViewUtil;

import java.util.List;
import java.util.Map;

@Page(name = "商品列表")
public class FragmentLocalGoodsList extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.refreshHeader)
    CustomRefreshHeader refreshHeader;

    /**
     * Category filter sent as firstCategoryId; it stays empty when the argument is absent.
     */
    private String categoryId = "";
    private String categoryName = "";

    /**
     * Paging value sent with each request. It starts at 0 for the first page and moves in steps of
     * 10, matching pageSize.
     */
    private int pageIndex = 0;


    /**
     * Holds the loaded goods; it is cleared on a successful first page and appended to on later
     * pages.
     */
    SimpleDelegateAdapter gridDelegateAdapter;

    /**
     * Taken from the base class in buildConvertView and handed to the ProgressLoadingCallBack of
     * each request made by getXMallProduct.
     */
    IProgressLoader progressLoader;


    @Override
    protected void initArgs() {
        super.initArgs();
        // getArguments() must be non-null here; missing keys fall back to an empty category id and
        // the default title.
        categoryId = getArguments().getString("CategoryId", "");
        categoryName = getArguments().getString("CategoryName", "商品列表");
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // Shows categoryName as read from the arguments, or the default title when that argument
        // was absent.
        titleBar.setTitle(categoryName);
        return titleBar;
    }

    @Override
    protected void buildConvertView(View view, Bundle bundle) {
        progressLoader = getProgressLoader();

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the pool at 15 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 15);
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        // Two columns with auto-expand off, so an odd last item keeps one column's width instead
        // of stretching across the row.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setHGap(DensityUtils.dp2px(5f));
        gridLayoutHelper.setVGap(DensityUtils.dp2px(5f));
        // The grid has 5dp gaps between cells and a 10dp margin on every side.
        gridLayoutHelper.setMargin(DensityUtils.dp2px(10f), DensityUtils.dp2px(10f), DensityUtils.dp2px(10f), DensityUtils.dp2px(10f));
        gridDelegateAdapter = new SimpleDelegateAdapter<AgentGoods.Goods>(R.layout.adapter_mall_goods_item, gridLayoutHelper) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, AgentGoods.Goods item) {
                ImageView imageView = (ImageView) holder.findViewById(R.id.iv_goods);
                // The cover image loads with rounded corners, using the default head image as the
                // placeholder.
                ImageViewUtil.loadRoundImage(FragmentLocalGoodsList.this.getContext(), item.getCoverImage(), R.drawable.img_default_head, imageView, 10, false);
                holder.text(R.id.tv_goods_name, item.getName());
                // Price and sales come from the first species only. Items with a null or empty
                // species list get blank price and sales and no click handler.
                if (item.getSpeciesList()!=null&&item.getSpeciesList().size()>0){
                    holder.text(R.id.tv_goods_price, NumberUtil.passSalePricePor(String.valueOf(item.getSpeciesList().get(0).getSalePrice())));
                    holder.text(R.id.tv_goods_sales, "销量" + String.valueOf(item.getSpeciesList().get(0).getSoldCount()));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL is built at tap time, so it carries the token held at that
                            // moment and the current time in milliseconds, along with the id of
                            // the bound item.
                            String url = "https://server.mall.example:7450/goods/info?id=" +
                                    item.getId() +
                                    "&token=" +
                                    TokenManager.getInstance().getTokenInfo().getToken()+
                                    "&time=" +
                                    System.currentTimeMillis();
                            // The web view page reads the URL under this key.
                            openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                        }
                    });
                } else {
                    holder.text(R.id.tv_goods_price, "");
                    holder.text(R.id.tv_goods_sales, "");
                    holder.itemView.setOnClickListener(null);
                }

            }
        };


        // The grid adapter is the only delegate, so the whole list is laid out as the two-column
        // grid.
        DelegateAdapter adapter = new DelegateAdapter(virtualLayoutManager);
        adapter.addAdapter(gridDelegateAdapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void buildConvertData() {
        // The first load runs with pageIndex still at 0.
        getXMallProduct();
    }

    @Override
    protected void buildListeners() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to 0 makes onSuccess clear the old items before it adds the new page.
            pageIndex = 0;
            getXMallProduct();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Advances by the page size, giving 0, 10, 20 and so on over successive load-mores.
            pageIndex = pageIndex += 10;
            getXMallProduct();
        });
    }

    private void getXMallProduct() {
        // The request sends the default params plus the category, a fixed office id, the paging
        // value and a page size of 10, and asks for the access token to be attached.
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("firstCategoryId",categoryId);
        params.put("appOfficeId", "1009768585473634304");
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10);
        CustomPostRequest.post("https://server.mall.example:9443/service-promotion-weixin/api/XMallProduct/list")
                .accessToken(true)
                .params(params)
                .execute(new ProgressLoadingCallBack<AgentGoods>(progressLoader) {
                    @Override
                    public void onSuccess(AgentGoods response) throws Throwable {
                        // Both indicators are stopped, whichever one started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        List<AgentGoods.Goods> infoList = response.getList();
                        // Example: a refresh at pageIndex 0 that returns 10 items clears the list
                        // first, and a load-more at 10 appends the next batch. A null or empty
                        // page shows the empty state at any pageIndex.
                        if (infoList!=null&&infoList.size()>0){
                            if (pageIndex == 0)
                                gridDelegateAdapter.clear();
                            gridDelegateAdapter.add(infoList);

                        }else{
                            gridDelegateAdapter.showEmpty();
                        }

                        // When the server reports no further page, load-more switches to its
                        // no-more-data state.
                        if (!response.isHasNextPage()){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }


                    }
                    @Override
                    public void onError(ApiException e) {
                        // The indicators are stopped and a failed load-more steps pageIndex back.
                        // The list stays as it is.
                        super.onError(e);
                        // Example: after two load-mores pageIndex is 20, and a third raises it to
                        // 30. If that third load fails, pageIndex returns to 20, so the next try
                        // asks for the same batch. A failed refresh leaves it at 0.
                        if (pageIndex > 0) {
                            pageIndex -= 10;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_goods_list;
    }
}
