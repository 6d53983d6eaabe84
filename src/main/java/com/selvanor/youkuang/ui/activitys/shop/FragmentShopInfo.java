/*
 * Shows the detail page of one local shop. shopId comes from the "shopId" argument, and the user
 * comes from the cache. getLocalShopInfo posts that id, plus the cached coordinates when present,
 * and its success callback calls initView. initView builds a vlayout list with three parts: a
 * header with a banner, contact and map buttons, a row with the user's points, and a column of
 * show and license images. The other request methods create a one-unit coupon order, paid in cash
 * or in points. The cash path passes the returned orderId to a payment bottom sheet. The points
 * path opens the user's coupon web page two seconds after success.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutView;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.AlianceShopInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.XmallCouponsProductListVO;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.pay.PayMain;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.StartOtherApp;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.misavan.sdk.utils.BannerGlideImageLoader;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 联盟商家详情
 */
@Page(name = "本地生活店详情")
public class FragmentShopInfo extends BaseFragment{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set only when the header row binds. initBanner reads this field, so it must run after that
     * assignment.
     */
    Banner bannerHome;

    /**
     * Taken in buildConvertView and handed to every request callback below, so each request shows
     * this fragment's loading indicator.
     */
    IProgressLoader progressLoader;


    CacheManager cacheManager = new CacheManager();
    UserInfo userInfo;
    /**
     * Starts empty and is replaced by the argument in initArgs. It is sent as "id" in the shop
     * query and as "serviceStationId" in the coupon query.
     */
    String shopId = "";
    @Override
    protected void initArgs() {
        super.initArgs();
        StatusBarUtils.initStatusBarStyle(getActivity(),false,Color.WHITE);

        // The key "shopId" matches the one FragmentShopList puts in the Bundle when a row is
        // tapped.
        shopId = getArguments().getString("shopId");

        // Read once here. The points row calls getYkjIntegral on this object each time it binds.
        userInfo = cacheManager.getUserInfo(getContext());
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_shop_info;
    }

    @Override
    protected void buildListeners() {
    }

    @Override
    protected void buildConvertView(View inflaterView, Bundle savedInstanceState) {
        progressLoader = getProgressLoader();
    }

    @Override
    protected void buildConvertData() {

        // Only the shop query runs on load. The list is built inside its success callback, not
        // here.
        getLocalShopInfo();

    }

    SimpleDelegateAdapter simpleDelegateAdapter;

    SimpleDelegateAdapter shopCouponDelegateAdapter;

    SimpleDelegateAdapter shopCouponImageDelegateAdapter;

    SimpleAdapter simpleAdapter;

    /**
     * Image URLs for the bottom column. initView appends to it and nothing clears it, so every
     * call adds entries after the existing ones.
     */
    List<String> stringList = new ArrayList<>();

    /**
     * Takes the queried shop and builds the whole list. It fills stringList, attaches a
     * VirtualLayoutManager and a DelegateAdapter of three sub-adapters, then feeds the images.
     * shopInfo is captured by the header's click listeners, so they always use this response's
     * phone, coordinates and address.
     */
    private void initView(AlianceShopInfo shopInfo){
        // Show images come before license images. For example, "a.jpg,b.jpg" followed by "c.jpg"
        // yields three rows in that order. A blank string adds nothing.
        if (!StringUtils.isBlank(shopInfo.getShowImages())){
            stringList.addAll(Arrays.asList(shopInfo.getShowImages().split(",")));
        }
        if (!StringUtils.isBlank(shopInfo.getShopLicense())){
            stringList.addAll(Arrays.asList(shopInfo.getShopLicense().split(",")));
        }

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Lets the pool keep up to 15 recycled holders of view type 0 for this RecyclerView.
        viewPool.setMaxRecycledViews(0, 15);

        // Everything below runs on each bind of the header. The listeners, the banner style and
        // the banner images are set again every time the row is rebound.
        SingleDelegateAdapter headerDelegateAdapter = new SingleDelegateAdapter(R.layout.fragment_shop_details_top){
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

                holder.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popToBack();
                    }
                });

                // This assignment must come before the initBanner call, which uses the field.
                bannerHome = holder.findViewById(R.id.bannerHome);

                //设置banner样式
                bannerHome.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                //设置banner动画效果
                bannerHome.setBannerAnimation(Transformer.Default);
                //设置指示器位置（当banner模式中有指示器时）
                bannerHome.setIndicatorGravity(BannerConfig.RIGHT);

                //设置图片加载器
                BannerGlideImageLoader bannerGlideImageLoader = new BannerGlideImageLoader();
                bannerGlideImageLoader.setRadis(0);
                bannerHome.setImageLoader(bannerGlideImageLoader);

                // getShopFaceImage is a comma-separated string, and initBanner splits it into one
                // banner page per entry.
                initBanner(shopInfo.getShopFaceImage());

                holder.text(R.id.tv_shop_name,shopInfo.getName());
                // Prefixes the opening time with the "business hours" label. For example,
                // "9:00-21:00" shows as "营业时间：9:00-21:00".
                holder.text(R.id.tv_shop_job_time,"营业时间："+shopInfo.getOpeningTime());
                holder.text(R.id.tv_shop_address,shopInfo.getAddress());
                // The distance string from the response, which the server computes from the
                // coordinates sent in getLocalShopInfo.
                holder.text(R.id.tv_shop_location,shopInfo.getDis());
                holder.click(R.id.iv_shop_top_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.selvanor.youkuang.utils.Utils.callPhone(shopInfo.getOperatorUserMobile());
                    }
                });
                holder.click(R.id.iv_shop_top_daohang, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Latitude and longitude arrive as strings and are converted with
                        // NumberUtil.parseDouble. Latitude is passed first, then longitude, then
                        // the address as the label.
                        StartOtherApp.openGaoDeMap(getActivity(), NumberUtil.parseDouble(shopInfo.getLatitude()),
                                NumberUtil.parseDouble(shopInfo.getLongitude()),shopInfo.getAddress());
                    }
                });

            }
        };


        SingleDelegateAdapter titleAdapter = new SingleDelegateAdapter(R.layout.adapter_shop_title_item){
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                // Shows the points value with a "points" suffix. For example, an integral of 120
                // shows as "120积分".
                holder.text(R.id.tv_shop_jifen,userInfo.getYkjIntegral().toString()+"积分");
            }
        };

        // One row per image URL, stacked vertically by a LinearLayoutHelper. Each row's height is
        // set once its image has loaded.
        shopCouponImageDelegateAdapter = new SimpleDelegateAdapter<String>(R.layout.item_mall_detal_image, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, String item) {
                ImageView imageView = holder.findViewById(R.id.img);
                ImageViewUtil.loadImage(getContext(),item,0,imageView, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageView == null) {
                            return false;
                        }
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // The row height keeps the image's aspect ratio across the view's inner
                        // width. With a 1080 px width, no padding and a 750 by 1500 image, scale
                        // is 1.44 and the height becomes 2160. If the view has no width yet, scale
                        // is 0 and the height is only the vertical padding.
                        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        float scale = (float) vw / (float) resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        params.height = vh;
                        imageView.setLayoutParams(params);
                        // Returning false still lets Glide put the drawable into the view after
                        // the height is changed.
                        return false;
                    }
                });
            }
        };

        // The order of addAdapter calls is the order on screen: header first, then the points row,
        // then the image rows.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(headerDelegateAdapter);
        delegateAdapter.addAdapter(titleAdapter);
        delegateAdapter.addAdapter(shopCouponImageDelegateAdapter);

        recyclerView.setAdapter(delegateAdapter);

        // The images are added after the adapter is attached, so they appear below the two single
        // rows already in place.
        shopCouponImageDelegateAdapter.add(stringList);


    }

    /**
     * Splits the comma list into banner pages; a blank or null string gives an empty list. Each
     * page shows for 5000 ms before the banner moves on.
     */
    private void initBanner(String shopFaceImage) {
        List<String> list = new ArrayList<>();
        if (!StringUtils.isBlank(shopFaceImage)){
            list.addAll(Arrays.asList(shopFaceImage.split(",")));
        }
        bannerHome.setImages(list);
        bannerHome.setDelayTime(5000);
        bannerHome.start();

    }

    /**
     * Builds the default parameters, adds longitude and latitude only when a cached location
     * exists, and adds the shop id. It then posts with an access token. If there is no cached
     * location, the request goes out without coordinates.
     */
    private void getLocalShopInfo(){
        Map<String,Object> params = CustomPostRequest.getDefaultParams();

        //经纬度
        LocationInfo locationInfo = new AMapLocationCache().getLocationInfo(getContext());
        if (locationInfo!=null){
            params.put("longitude",locationInfo.getLongitude());
            params.put("latitude",locationInfo.getLatitude());
        }
        params.put("id",shopId);
        CustomPostRequest.post("https://shop.example:9443/service-shop-api/api/ykjServiceStation/query_allianceshop")
                .accessToken(true)
                .params(params)
                .execute(new ProgressLoadingCallBack<AlianceShopInfo>(progressLoader) {
                    @Override
                    public void onSuccess(AlianceShopInfo shopInfo) throws Throwable {
                        // The whole view is built here, so nothing but the fragment layout is
                        // shown until this query succeeds.
                        initView(shopInfo);
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Both the shop query and the coupon requests report failure only through
                        // a toast with the error's display message.
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Asks for coupon products of this shop. Page index 0 and size 9999 fetch them all in one
     * page. Non-empty results are appended to shopCouponDelegateAdapter, and an empty or null list
     * changes nothing.
     */
    private void getXMallCouponsProduct(){
        Map<String,Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId","1009768585473634304");
        params.put("property",2);
        params.put("serviceStationId",shopId);
        params.put("pageIndex",0);
        params.put("pageSize",9999);
        CustomPostRequest.post("https://shop.example:9443/service-promotion-weixin/api/XMallCouponsProduct/list")
                .accessToken(true)
                .params(params)
                .execute(new ProgressLoadingCallBack<XmallCouponsProductListVO>(progressLoader) {
                    @Override
                    public void onSuccess(XmallCouponsProductListVO listVO) throws Throwable {
                        List<XmallCouponsProductListVO.XmallCouponsProductVO> list = listVO.getList();
                        if (list!=null&&list.size()>0){
                            shopCouponDelegateAdapter.add(list);
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 兑换付费现金券
     */
    private void payCoupon(String productId){
        Map<String,Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId","1009768585473634304");
        params.put("channel",3);
        params.put("gainModel",2);
        params.put("productId",productId);
        params.put("buyCount",1);

        CustomPostRequest.post("https://shop.example:9443/service-promotion-weixin/api/XMallCouponsOrder/add")
                .accessToken(true)
                .params(params)
                .execute(new ProgressLoadingCallBack<Map<String,Object>>(progressLoader) {
                    @Override
                    public void onSuccess(Map<String, Object> stringObjectMap) throws Throwable {
                        String orderId = stringObjectMap.get("orderId").toString();
                        showPayBottomSheetGrid(orderId);
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Sends the same order request as payCoupon, but with gainModel 1 and no response body. On
     * success it shows a toast and then opens the coupon web page.
     */
    private void payJiFenCoupon(String productId){
        Map<String,Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId","1009768585473634304");
        params.put("channel",3);
        params.put("gainModel",1);
        params.put("productId",productId);
        params.put("buyCount",1);

        CustomPostRequest.post("https://shop.example:9443/service-promotion-weixin/api/XMallCouponsOrder/add")
                .accessToken(true)
                .params(params)
                .execute(new ProgressLoadingCallBack<Void>(progressLoader) {
                    @Override
                    public void onSuccess(Void data) throws Throwable {
                        XToastUtils.success("兑换成功");

                        // Opens the page 2000 ms after the success toast, through a Handler bound
                        // to the looper of the thread running this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The token is read when the delayed task runs, not when the
                                // request returned. The current millisecond time is appended as
                                // "time", so each opened URL differs.
                                String token = TokenManager.getInstance().getTokenInfo().getToken();
                                long l = System.currentTimeMillis();
                                String url = "https://shop.example:7443/#/extra/myCashCoupon?token="+token+"&time="+l;
                                openNewPage(XPageWebViewFragment.class,"base.webview.key_url",url);
                            }
                        },2000);
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 显示支付方式
     */
    private void showPayBottomSheetGrid(final String orderId) {
        final PayMain payMain = new PayMain(this);
        final BottomSheet builder = new BottomSheet(getContext());
        View view = LayoutView.inflate(getContext(), R.layout.msv_bottom_sheet_pay, null);
        view.findViewById(R.id.pay_weipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMain.createCouponPay(2,orderId,"现金券");

            }
        });
        view.findViewById(R.id.pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMain.createCouponPay(1,orderId,"现金券");
            }
        });
        view.findViewById(R.id.bottom_sheet_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setContentView(view);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                builder.dismiss();
            }
        });
        builder.show();
    }
}
