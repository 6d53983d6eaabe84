/*
 * Shows the deals of one shop, identified by the "shopId" argument. getLocalShopInfo posts a
 * single request for up to 50 products. Each success, from the first load or a pull to refresh,
 * passes the response to initView, which builds new adapters: a header filled from the first
 * item's deal and shop info, followed by one row per item. Each row's buy button opens the item's
 * coupon page through an external app's URL scheme when that app is installed, and otherwise shows
 * a toast. Load-more is disabled, so only the first page is requested.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.model.vo.MTLocalShopListVo;
import com.selvanor.youkuang.utils.AppUtils;
import com.selvanor.youkuang.utils.NumberUtil;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.progress.ratingbar.ScaleRatingBar;
import com.misavan.sdk.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

@Page(name = "商家详情")
public class FragmentMTShopInfo extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    IProgressLoader progressLoader;
    SimpleDelegateAdapter goodsAdapter;
    VirtualLayoutManager virtualLayoutManager;
    DelegateAdapter delegateAdapter;
    SingleDelegateAdapter singleDelegateAdapterTop;

    String shopId = "";
    String categoriesId = "";

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_mt_local_shop_info;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Falls back to an empty string when the argument is missing; getArguments itself must not
        // be null here.
        shopId = getArguments().getString("shopId", "");
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        refreshLayout.setEnableLoadMore(false);
        progressLoader = getProgressLoader();
        virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The shared pool keeps up to 15 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 15);
    }

    /**
     * Rebuilds all adapters from one response. The three fields are cleared first, so each call
     * creates a new header, a new goods adapter and a new DelegateAdapter set on the RecyclerView.
     * A refresh therefore replaces the old rows instead of appending to them.
     */
    private void initView(MTLocalShopListVo mtLocalShopListVo) {
        singleDelegateAdapterTop = null;
        goodsAdapter = null;
        delegateAdapter = null;
        if (singleDelegateAdapterTop == null) {
            singleDelegateAdapterTop = new SingleDelegateAdapter(R.layout.adapter_mt_shop_info_top) {
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    // The header always reads item 0, so it is left unfilled when the response list
                    // is empty.
                    if (mtLocalShopListVo.getList().isEmpty()) {
                        return;
                    }
                    MTLocalShopListVo.MTShopInfo.DealBaseInfoBean mtDataBean = mtLocalShopListVo.getList().get(0).getDealBaseInfo();
                    MTLocalShopListVo.MTShopInfo.ShopInfoBean shopInfoBean = mtLocalShopListVo.getList().get(0).getShopInfo();
                    // Without deal info, the image, price and title keep whatever the layout
                    // defines, while the shop fields below are still set.
                    if (mtDataBean != null) {
                        holder.image(R.id.iv_shop_img, mtDataBean.getDefaultPic());
                        holder.text(R.id.iv_shop_youhui, "￥" + NumberUtil.mtMaxReward(mtDataBean.getMarketPrice(), mtDataBean.getRealPrice()));
                        holder.text(R.id.iv_goods_price, NumberUtil.mtRealPrice(mtDataBean.getRealPrice()));
                        holder.text(R.id.iv_goods_name, mtDataBean.getDealTitle());
                    }

                    // The converted shop power drives both the star bar and the score text, so a
                    // rating of 4.5 shows as "4.5分".
                    float rating = NumberUtil.mtShopPower(shopInfoBean.getShopPower());
                    ScaleRatingBar scaleRatingBar =  holder.findViewById(R.id.scale_rating_bar);
                    scaleRatingBar.setRating(rating);
                    holder.text(R.id.iv_shop_evaluate,rating+"分");
                    holder.text(R.id.tv_shop_name,shopInfoBean.getShopName());
                    holder.text(R.id.iv_shop_classify_name,shopInfoBean.getCateName());
                    holder.text(R.id.iv_shop_classify_area,shopInfoBean.getRegionName());
                    holder.text(R.id.iv_shop_addr,shopInfoBean.getAddress());
                }
            };
        }
        if (goodsAdapter == null) {
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            // Only a 10dp bottom margin is applied under the list of goods.
            linearLayoutHelper.setMargin(DensityUtils.dp2px(0), DensityUtils.dp2px(0), DensityUtils.dp2px(0), DensityUtils.dp2px(10));
            // Each row binds one MTShopInfo item, and its shown fields all come from that item's
            // deal base info.
            goodsAdapter = new SimpleDelegateAdapter<MTLocalShopListVo.MTShopInfo>(R.layout.adapter_mt_shop_info_item, linearLayoutHelper) {
                @Override
                protected void bindData(RecyclerViewHolder holder, int position, MTLocalShopListVo.MTShopInfo item) {
                    holder.image(R.id.iv_shop_img, item.getDealBaseInfo().getDefaultPic());
                    holder.text(R.id.iv_goods_name, item.getDealBaseInfo().getDealTitle());
                    holder.text(R.id.iv_goods_price, "￥"+NumberUtil.mtRealPrice(item.getDealBaseInfo().getRealPrice()));
                    holder.text(R.id.iv_goods_old_price, "￥"+NumberUtil.mtRealPrice(item.getDealBaseInfo().getMarketPrice()));
                    TextView ivGoodsOldPrice = (TextView) holder.findViewById(R.id.iv_goods_old_price);
                    // OR-ing keeps the paint's existing flags and adds strike-through to the
                    // original price.
                    ivGoodsOldPrice.getPaint().setFlags(ivGoodsOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    TextView ivGoodsDiscount = (TextView) holder.findViewById(R.id.iv_goods_discount);
                    double goodsDiscount = NumberUtil.mtDiscount(item.getDealBaseInfo().getMarketPrice(), item.getDealBaseInfo().getRealPrice());
                    // Discounts below 0.1, including 0, hide the label. Otherwise the label shows
                    // the value with the 折 suffix, so 8.5 becomes "8.5折".
                    if (goodsDiscount < 0.1) {
                        ivGoodsDiscount.setVisibility(View.GONE);
                    } else {
                        ivGoodsDiscount.setVisibility(View.VISIBLE);
                        ivGoodsDiscount.setText(goodsDiscount + "折");
                    }
                    // The reward label appears only when the parsed integral is above zero.
                    if (NumberUtil.parseDouble(item.getDealBaseInfo().getYkjUserIntegral()) <=0) {
                        holder.findViewById(R.id.iv_goods_reward).setVisibility(View.GONE);
                    }else{
                        holder.findViewById(R.id.iv_goods_reward).setVisibility(View.VISIBLE);
                        holder.text(R.id.iv_goods_reward,"返" + NumberUtil.subZeroAndDot(item.getDealBaseInfo().getYkjUserIntegral()) + "积分");
                    }
                    // The energy label is hidden on every row.
                    holder.findViewById(R.id.iv_goods_energy).setVisibility(View.GONE);
                    holder.click(R.id.tv_buy, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The buy action needs the external app whose package is checked here;
                            // without it, only a toast is shown.
                            boolean appInstalled = AppUtils.isAppInstalled(getActivity(), "com.sankuai.meituan");
                            if (appInstalled) {
                                String couponPageUrl = item.getCouponInfo().getCouponPageUrl();
                                try {
                                    // The coupon URL is percent-encoded so it can travel as the
                                    // url query parameter of the custom-scheme link; for example,
                                    // ':' becomes '%3A' and '/' becomes '%2F'.
                                    couponPageUrl = URLEncoder.encode(couponPageUrl, "utf-8");
                                    couponPageUrl = "imeituan://www.meituan.com/web?url=" + couponPageUrl;
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(couponPageUrl)));
                            } else {
                                StringUtils.toast(getActivity(), "请先安装美团App");
                            }
                        }
                    });
                }
            };

            // The header is added before the goods adapter, so it takes position 0 and the items
            // follow it.
            if (delegateAdapter == null) {
                delegateAdapter = new DelegateAdapter(virtualLayoutManager);
                delegateAdapter.addAdapter(singleDelegateAdapterTop);
                delegateAdapter.addAdapter(goodsAdapter);
                recyclerView.setAdapter(delegateAdapter);
            }

            // Items go into the goods adapter only after it is attached through the
            // DelegateAdapter.
            goodsAdapter.add(mtLocalShopListVo.getList());
        }
    }

    @Override
    protected void buildConvertData() {
        getLocalShopInfo();
    }

    @Override
    protected void buildListeners() {
        // Pull to refresh repeats the same request, and initView then rebuilds the list from the
        // new response.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            getLocalShopInfo();
        });
    }

    /**
     * Posts shopId, categoriesId, a fixed sort type of 10, and page 1 with size 50. The progress
     * loader created in buildConvertView is shown while the request runs.
     */
    private void getLocalShopInfo() {
        Map<String, Object> map = CustomPostRequest.getDefaultParams();
        map.put("shopId", shopId);
        map.put("categoriesId", categoriesId);
        map.put("isIndex", false);
        map.put("sortType", 10);
        map.put("page", 1);
        map.put("size", 50);
        CustomPostRequest.<MTLocalShopListVo>post("https://server.shop.example:9443/service-promotion-weixin/api/meiTuan/query_mt_product")
                .accessToken(true)
                .params(map)
                .execute(new ProgressLoadingCallBack<MTLocalShopListVo>(progressLoader) {
                    @Override
                    public void onSuccess(MTLocalShopListVo mtLocalShopListVo) throws Throwable {
                        // Refresh state is closed on both success and error, so the pull indicator
                        // stops whichever way the request ends.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        initView(mtLocalShopListVo);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
