/*
 * Shows one service-station product and lets the user switch among the same station's other
 * products. The fragment arguments supply a station id and a product id.
 * getYkjServiceStationProduct posts a list query for that station, moves the product whose id
 * matches to the front, and hands the list to initView. initView treats element 0 as the current
 * product, keeps it in serviceStationVO, and fills the banner, text fields, product grid and
 * content tabs from it. Grid clicks replace serviceStationVO, which the buy button and the tab
 * clicks read later, so both act on the product last shown.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.model.bo.GoodsListInfo;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.StartOtherApp;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.misavan.sdk.utils.BannerGlideImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 *
 */
@Page(anim = CoreAnim.slide)
public class FragmentGoodsInfo extends BaseFragment {

    @BindView(R.id.tv_mall_home)
    TextView tvMallHome;
    @BindView(R.id.bt_mall_buy)
    Button btMallBuy;
    Banner bannerHome;
    IProgressLoader progressLoader;
    String shopId = "";
    /**
     * The order matters: onTabClick maps positions 0, 1 and 2 to the include, introduce and remind
     * content of the current product.
     */
    String[] tabTitles = {"套餐详情", "图文详情", "购买须知"};
    EasyIndicator mEasyIndicator1;
    /**
     * These views are looked up in initView rather than bound by annotation, so they stay null
     * until a product list has loaded.
     */
    TextView tv_goods_name, tv_goods_dec, tv_goods_price, tv_goods_old_price, tv_goods_shop_coupon_info, tv_goods_shop_coupon_jifen, tv_goods_shop_name, tv_goods_shop_addr;
    WebView tv_content;

    /**
     * onSuccess replaces this list with the response list and then reorders that list in place.
     */
    List<GoodsListInfo.ProductServiceStationVO> goodsList = new ArrayList<>();

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_goods_info;
    }


    @Override
    protected void initArgs() {
        super.initArgs();
        StatusBarUtils.initStatusBarStyle(getActivity(), false, Color.WHITE);
        // Both arguments default to an empty string. shopId becomes the serviceStationId of the
        // query, and id picks which product is moved to the front of the result.
        shopId = getArguments().getString("shopId", "");
        id = getArguments().getString("id", "");
        getYkjServiceStationProduct();
        progressLoader = getProgressLoader();
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void buildConvertData() {
        // Issues the list query again, and each successful response rebuilds the screen through
        // initView.
        getYkjServiceStationProduct();
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected TitleBar initTitle() {
        // No title bar is built; the layout has its own back control, imgBack, which initView
        // wires to popToBack.
        return null;
    }

    @OnClick({R.id.tv_mall_home, R.id.bt_mall_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mall_home:
                popToBack();
                break;
            case R.id.bt_mall_buy:
                // Serialises the currently shown product with Gson and passes it to the order page
                // as the goodsInfo argument.
                openNewPage(FragmentShopCreateOrderInfo.class, "goodsInfo", new Gson().toJson(serviceStationVO));
                break;
        }
    }

    private void initView(List<GoodsListInfo.ProductServiceStationVO> goodsList) {
        // An empty list shows nothing. Element 0 is the product that onSuccess placed first, or
        // the server's first item when no id matched.
        if (goodsList.isEmpty()) return;
        serviceStationVO = goodsList.get(0);
        if (serviceStationVO == null) return;
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });
        bannerHome = findViewById(R.id.bannerHome);
        bannerHome.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        bannerHome.setBannerAnimation(Transformer.Default);
        bannerHome.setIndicatorGravity(BannerConfig.RIGHT);
        BannerGlideImageLoader glideImageLoader = new BannerGlideImageLoader();
        glideImageLoader.setRadis(0);//可避免图片显示圆角
        bannerHome.setImageLoader(glideImageLoader);
        initBanner(serviceStationVO.getCoverImage());

        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_dec = findViewById(R.id.tv_goods_dec);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_goods_old_price = findViewById(R.id.tv_goods_old_price);
        tv_goods_shop_coupon_info = findViewById(R.id.tv_goods_shop_coupon_info);
        tv_goods_shop_coupon_jifen = findViewById(R.id.tv_goods_shop_coupon_jifen);
        tv_goods_shop_name = findViewById(R.id.tv_goods_shop_name);
        tv_goods_shop_addr = findViewById(R.id.tv_goods_shop_addr);
        tv_goods_name.setText(serviceStationVO.getPropagandaTitle());
        tv_goods_dec.setText(serviceStationVO.getPropagandaContent());
        tv_goods_price.setText(NumberUtil.passSalePricePor(serviceStationVO.getSalePrice()));
        tv_goods_old_price.setText("门店价：" + NumberUtil.passSalePricePor(serviceStationVO.getOldPrice()));
        // setFlags replaces every paint flag, so anti-aliasing is set again together with the
        // strike-through that marks the store price.
        tv_goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The coupon and points texts, like the station name and address below, are set only here;
        // a grid click does not change them.
        String coupon_s = "可用积分兑换现金券，最高可抵扣" + serviceStationVO.getMaxUseCoupon() + "元";
        String jifen_s = "全款支付可获得" + serviceStationVO.getReturnUseIntegral() + "积分";
        tv_goods_shop_coupon_info.setText(coupon_s);
        tv_goods_shop_coupon_jifen.setText(jifen_s);

        tv_goods_shop_name.setText(serviceStationVO.getStation().getName());
        tv_goods_shop_addr.setText(serviceStationVO.getStation().getAddress());
        // The navigation icon parses the station's latitude and longitude to doubles through
        // NumberUtil and passes them with the address to StartOtherApp's map launcher.
        findViewById(R.id.iv_daohang).setOnClickListener(v -> StartOtherApp.openGaoDeMap(getActivity(), NumberUtil.parseDouble(serviceStationVO.getStation().getLatitude()), NumberUtil.parseDouble(serviceStationVO.getStation().getLongitude()), serviceStationVO.getStation().getAddress()));

        RecyclerView recyclerView = findViewById(R.id.recyclerView_setmeal);
        // Two columns with vertical scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SimpleAdapter<GoodsListInfo.ProductServiceStationVO> adapter = new SimpleAdapter<GoodsListInfo.ProductServiceStationVO>(R.layout.adapter_setmeal_goods_grid) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, GoodsListInfo.ProductServiceStationVO item) {
                // Cells show getName, while the header first shows getPropagandaTitle; after a
                // click the header switches to getName too.
                holder.text(R.id.tv_goods_name, item.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click makes this item the current product and refreshes the name,
                        // description, prices, banner and web content, with the web view reset to
                        // the first tab's content. setSelectPosition records the index that the
                        // mSelectPosition check below compares against.
                        setSelectPosition(position);
                        serviceStationVO = item;
                        tv_goods_name.setText(serviceStationVO.getName());
                        tv_goods_dec.setText(serviceStationVO.getPropagandaContent());
                        tv_goods_price.setText(NumberUtil.passSalePricePor(serviceStationVO.getSalePrice()));
                        tv_goods_old_price.setText("门店价：" + NumberUtil.passSalePricePor(serviceStationVO.getOldPrice()));
                        loadData(serviceStationVO.getIncludeContent());
                        mEasyIndicator1.setTabTitles(tabTitles);
                        initBanner(serviceStationVO.getCoverImage());
                    }
                });
                // Holders are reused for other positions, so the else branch must clear the
                // selected state that an earlier binding may have set.
                if (mSelectPosition == position) {
                    holder.select(R.id.tv_goods_name, true);
                } else {
                    holder.select(R.id.tv_goods_name, false);
                }
            }
        };
        adapter.add(goodsList);
        // Index 0 is highlighted at first, which matches serviceStationVO = goodsList.get(0)
        // above.
        adapter.setSelectPosition(0);
        recyclerView.setAdapter(adapter);

        mEasyIndicator1 = findViewById(R.id.easy_indicator1);
        mEasyIndicator1.setTabTitles(tabTitles);

        tv_content = findViewById(R.id.webview);
        // The web view starts on the first tab's content, matching the indicator's initial tab.
        loadData(serviceStationVO.getIncludeContent());
        mEasyIndicator1.setOnTabClickListener(new EasyIndicator.onTabClickListener() {

            @Override
            public void onTabClick(String tabName, int position) {
                // Any position other than 0, 1 or 2 leaves the web view unchanged.
                if (position == 0) {
                    loadData(serviceStationVO.getIncludeContent());
                } else if (position == 1) {
                    loadData(serviceStationVO.getIntroduceContent());
                } else if (position == 2) {
                    loadData(serviceStationVO.getRemindContent());
                }
            }
        });
    }

    private void loadData(String content) {
        // Wraps the HTML fragment in a full page. The viewport meta fits the page to the device
        // width with zoom disabled, and img width 100% scales images to the view's width.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{width: 100%;}</style></head>" +
                "<body>" +
                content +
                "</body></html>";
        // The base URL and history URL are null, and the string is loaded as UTF-8 text/html.
        tv_content.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * 初始化banner
     */
    private void initBanner(String coverImage) {
        List<String> images = new ArrayList<>();
        // coverImage holds a comma-separated list, e.g. "a.jpg,b.jpg" becomes two slides in that
        // order.
        String[] split = coverImage.split(",");
        images.addAll(Arrays.asList(split));
        bannerHome.setImages(images);
        // 5000 ms between slides. start() runs after the images and delay are set, and it runs
        // again each time a grid click swaps the images.
        bannerHome.setDelayTime(5000);
        bannerHome.start();
    }


    /**
     * The product id taken from the arguments; onSuccess moves the list entry with this id to
     * index 0.
     */
    String id = "";
    /**
     * The product currently displayed. initView and grid clicks set it; the buy button and tab
     * clicks read it.
     */
    GoodsListInfo.ProductServiceStationVO serviceStationVO;

    private void getYkjServiceStationProduct() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        // Only products of the station given by shopId are queried; property and sortOrder are
        // sent as fixed values.
        params.put("serviceStationId", shopId);
        params.put("property", 2);
        params.put("sortOrder", 3);
        PostRequest request = CustomPostRequest.post("https://server.shop.example:9443/service-api/api/ykjServiceStationProduct/near/query_product_list").accessToken(true)
                .params(params);
        request.execute(new ProgressLoadingCallBack<GoodsListInfo>(progressLoader) {

            @Override
            public void onSuccess(GoodsListInfo goodsList) throws Throwable {
                FragmentGoodsInfo.this.goodsList = goodsList.getList();
                if (FragmentGoodsInfo.this.goodsList != null) {
                    for (GoodsListInfo.ProductServiceStationVO productServiceStationVO : FragmentGoodsInfo.this.goodsList) {
                        // Example: with the list [A, B, C] and id equal to B's id, the list
                        // becomes [B, A, C]. With no match, the order stays as received.
                        if (productServiceStationVO.getId().equals(id)) {
                            FragmentGoodsInfo.this.goodsList.remove(productServiceStationVO);
                            FragmentGoodsInfo.this.goodsList.add(0, productServiceStationVO);
                            // The loop stops right after the list changes, so the for-each
                            // iterator never advances over the modified list, which would throw
                            // ConcurrentModificationException on standard lists.
                            break;
                        }
                    }
                } else {
                    // A null list returns before initView, so the screen keeps its unfilled
                    // layout.
                    return;
                }
                initView(FragmentGoodsInfo.this.goodsList);
            }

            @Override
            public void onError(ApiException e) {
                // Errors go to the default ProgressLoadingCallBack handling unchanged.
                super.onError(e);
            }
        });
    }
}
