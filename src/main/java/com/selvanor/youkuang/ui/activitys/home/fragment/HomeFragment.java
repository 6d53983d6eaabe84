/*
 * Builds the home screen as one vertically stacked list: a banner, a scrolling notice strip, a
 * grid of channel entries, a fixed image card, a four-tab selector and a nested list whose adapter
 * the tabs swap. buildConvertView prepares the outer list and asks for location permission.
 * buildConvertData sends the notice and home-data requests, and the home-data success path
 * (initData) creates every section adapter once and then sends the per-tab list requests. Network
 * callbacks write into shared list fields that the section binders and tab click handlers read
 * later, so what a tab shows depends on which responses have already arrived. A location fix is
 * cached, uploaded with the user profile, and then used to look up a city id and its regions,
 * which are kept in key-value storage.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.baichuan.nb_trade.AlibcTrade;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleDelegateAdapter;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomGetRequest;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.OldPageWebViewFragment;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.AllianceShopListVO;
import com.selvanor.youkuang.model.bo.GoodsListInfo;
import com.selvanor.youkuang.model.bo.IndexScrollVo;
import com.selvanor.youkuang.model.bo.LocalInfoBean;
import com.selvanor.youkuang.model.bo.MallAdvBean;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.vo.MTLocalShopListVo;
import com.selvanor.youkuang.model.vo.RegionsBo;
import com.selvanor.youkuang.push.PushHelper;
import com.selvanor.youkuang.ui.activitys.mall.MallChanelAct;
import com.selvanor.youkuang.ui.activitys.mall.adapter.ColumnAdater;
import com.selvanor.youkuang.ui.activitys.mall.decotation.ItemRecyclerGridDecoration;
import com.selvanor.youkuang.ui.activitys.reward.NovelFragment;
import com.selvanor.youkuang.ui.activitys.reward.RewardMainFragment;
import com.selvanor.youkuang.ui.activitys.shop.FragmentGoodsInfo;
import com.selvanor.youkuang.ui.activitys.shop.FragmentMTLocalShopMain;
import com.selvanor.youkuang.ui.activitys.shop.FragmentMTShopInfo;
import com.selvanor.youkuang.ui.activitys.shop.FragmentShopInfo;
import com.selvanor.youkuang.ui.activitys.tuanyou.TuanYouMainAct;
import com.selvanor.youkuang.ui.activitys.web.XuiWebViewActivity;
import com.selvanor.youkuang.ui.activitys.ylvideo.KSVideoActivity;
import com.selvanor.youkuang.ui.activitys.ylvideo.YLVideoActivity;
import com.selvanor.youkuang.ui.fragment.task.MarketFragment;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;
import com.selvanor.youkuang.ui.widget.NoticeScrollMarqueeFactory;
import com.selvanor.youkuang.utils.AppJumpUtils;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.PermissionUtil;
import com.selvanor.youkuang.utils.StartActivityUtils;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.progress.ratingbar.ScaleRatingBar;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeView;
import com.xuexiang.xutil.data.ACache;
import com.yilan.sdk.ui.little.YLLittleVideoFragment;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.misavan.sdk.map.LocationTool;
import com.misavan.sdk.utils.BannerGlideImageLoader;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registers the fragment as a page for the page framework. Each section adapter is held in a field
 * so initView can create it only once and reuse it across refreshes.
 */
@Page(name = "首页")
public class HomeFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Lays out the outer list from the sections added to delegateAdapter. It is created in
     * buildConvertView and passed to the DelegateAdapter in initView, so it must exist before
     * initView runs.
     */
    VirtualLayoutManager virtualLayoutManager;
    /**
     * Combines the six single-section adapters in initView. It stays null until the first
     * home-data response, so the outer list has no adapter until then.
     */
    DelegateAdapter delegateAdapter;
    //头部数据
    SingleDelegateAdapter singleDelegateAdapterTop;
    //轮播公告
    SingleDelegateAdapter singleDelegateMarqueeAdapterTop;
    //模块
    SingleDelegateAdapter singleDelegateAdapterColumns;
    //轮播图
    SingleDelegateAdapter singleDelegateAdapterBanner;
    //本地采购
    SingleDelegateAdapter listTabAdapter;
    //本地商品列表
    SingleDelegateAdapter listViewAdapter;
    //补充币项目适配
    SimpleDelegateAdapter localToolsAdapter;
    //补充币列表
    SimpleDelegateAdapter localToolsAdapter2;
    //联盟店适配
    SimpleDelegateAdapter localShopAdapter;
    //公益补充币
    SimpleDelegateAdapter localGoodsAdapter;
    //美团适配
    SimpleDelegateAdapter localShopMTAdapter;

    /**
     * Nested list inside the listViewAdapter section. It is assigned only when that section binds,
     * which is why every tab handler checks it for null before swapping adapters onto it.
     */
    RecyclerView recyclerViewList;
    @BindView(R.id.refreshHeader)
    CustomRefreshHeader refreshHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Reassigned each time the top section binds. initBanner reads it, so initBanner must only run
     * from that binder.
     */
    Banner bannerHome;
    //商城频道
    ColumnAdater columnAdater;

    /**
     * Banner entries from the home-data response. The banner click handler indexes into this list,
     * so it must stay in the same order as the image list built in initBanner.
     */
    List<MallAdvBean.MallAdvInfo> indexAdvList = new ArrayList<>();
    /**
     * Channel entries after initColumn filtering. The grid sizing in the channel section, initMenu
     * and the grid click handler all read this same list.
     */
    List<MallAdvBean.MallAdvInfo> columnList = new ArrayList<>();
    /**
     * Replaced as a whole by each successful shop-list response, never appended to.
     */
    List<AllianceShopListVO.AllianceShopVO> shopList = new ArrayList<>();
    /**
     * Replaced by each successful product-list response and copied into localGoodsAdapter when the
     * third tab is tapped.
     */
    List<GoodsListInfo.ProductServiceStationVO> goodsList = new ArrayList<>();
    /**
     * Replaced by each successful response in getMTProduct, which also loads it straight into
     * localShopMTAdapter.
     */
    List<MTLocalShopListVo.MTShopInfo> shopMTList = new ArrayList<>();
    /**
     * Reads and writes the last location fix. buildConvertView seeds mLocationInfo from it, so
     * requests can carry coordinates before a fresh fix arrives.
     */
    AMapLocationCache locationCache = new AMapLocationCache();
    /**
     * Null until a cached or fresh fix exists. When it is null, getMTProduct sends no coordinates
     * and no radius.
     */
    LocationInfo mLocationInfo;

    /**
     * Loaded from cache in buildConvertData. jumpType and openZhanBu read the mobile number from
     * it when an entry is tapped.
     */
    UserInfo userInfo;
    CacheManager cacheManager = new CacheManager();

    //公告
    List<IndexScrollVo.IndexSrollInfo> srollInfoList;

    //补充币
    List<LocalInfoBean.LivingAllowancesBean> livingAllowances;
    //shopping
    List<LocalInfoBean.ShoppingAllowanceBean> shoppingAllowance;
    /**
     * Largest horizontal scroll range the channel grid has reported. It is kept as a running
     * maximum and used as the base of the scrollbar fraction.
     */
    int range = 0;
    /**
     * Reset to 0 on pull-to-refresh and advanced by 10 on each load-more.
     */
    int pageIndex = 0;
    /**
     * Offset sent as start by the shop and product list requests. Refresh sets it back to 0 and
     * load-more adds 10.
     */
    int start = 0;
    /**
     * Set by pull-to-refresh and not cleared in this class. Once it is true, every later initData
     * call pushes the channel list into the grid through initMenu.
     */
    boolean isRefresh;
    /**
     * Loader shown while the home-data request runs. It is obtained in buildConvertView, which has
     * to run before buildConvertData sends that request.
     */
    IProgressLoader progressLoader;

    @Nullable
    @Override
    protected TitleBar initTitle() {
        // No title bar is supplied for this page.
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_home_lay;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void buildConvertView(@NonNull View root, Bundle savedInstanceState) {
        // Seeds the location from the cache, so requests sent before a new fix can still include
        // coordinates.
        mLocationInfo = locationCache.getLocationInfo(getContext());
        // Shows the permission prompt first. The outcome of any request it makes arrives in
        // onRequestPermissionsResult.
        permissions();
        progressLoader = getProgressLoader();
        virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        // Gives the outer list its own pool of recycled views.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Raises the cap for view type 5 to 15 recycled holders; RecyclerView keeps 5 per type by
        // default.
        viewPool.setMaxRecycledViews(5, 15);
    }

    @Override
    protected void buildConvertData() {
        // User info must be loaded before any click handler that reads the mobile number can run.
        userInfo = cacheManager.getUserInfo(getContext());
        // Asks for a fix now, even while the permission dialog may still be open. A later grant
        // starts a second fix from onRequestPermissionsResult.
        initStartLocation();
        // The notice response only fills a field, while the home-data response builds the
        // sections. The marquee therefore shows notices only if they arrived before its section
        // binds.
        getScrollNote();//公告数据
        getMallIndexAdv();//首页
    }

    @Override
    protected void buildListeners() {
        // Pull-to-refresh sends the notice, home-data and allowance requests again. The home-data
        // callback then runs initData, which sends the remaining list requests.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //下拉刷新
            isRefresh = true;
            pageIndex = 0;
            getScrollNote();//公告数据
            getMallIndexAdv();//首页
            getLocal();//补充币
            // Reset after the calls above. The requests that read start are sent later from the
            // home-data callback, not from this listener.
            start = 0;
        });
        // Load-more only moves the offsets forward and sends no request. After a successful
        // allowance response the footer is already marked as having no more data.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex = pageIndex + 10;
            start = start + 10;
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            // If the first result is granted, location is started right away and the remaining
            // results are skipped.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                initStartLocation();
                break;
            } else {
                //判断是否勾选禁止后不再询问
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (showRequestPermission) {
                        PermissionUtil.openPermission(getActivity(), permissions);//没有权限,但是没有勾选禁止后不再询问
                    } else {
                        // Opens this app's system details screen, where permissions can be granted
                        // by hand.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                    }
                    // Returns at the first denied result, so each callback opens at most one
                    // dialog or settings screen.
                    return;
                }
            }
        }
    }

    /**
     * 判断地址权限
     */
    private void permissions() {
        //Android6.0需要动态获取权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so nothing needs to be
            // requested.
            return;
        }
        List<String> lackedPermission = new ArrayList<String>();
        // Coarse and fine location are checked separately, so only the missing ones are requested.
        if (!(getActivity().checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!(getActivity().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The dialog opens only when at least one permission is missing. If it is dismissed
        // without the positive button, no request is made.
        if (lackedPermission.size() > 0) {
            new MaterialDialog.Builder(getContext()).title("需要开启定位权限")
                    .titleColor(0xff000000)
                    .content("需要获取定位权限，将用于获取周边特权信息")
                    .contentColor(0xff000000).positiveText("下一步")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@Nullable MaterialDialog dialog, @Nullable DialogAction which) {
                            // 申请权限
                            String[] permissions = new String[lackedPermission.size()];
                            lackedPermission.toArray(permissions);
                            requestPermissions(permissions, 0x400);
                        }
                    }).show();

        }
    }

    /**
     * 获取地址
     */
    private void initStartLocation() {
        // Each call builds a new LocationTool and starts a new fix; the callbacks below belong to
        // that fix.
        LocationTool locationTool = new LocationTool(getActivity(), new LocationTool.LocationProxy() {
            @Override
            public void onRegeocodeSearched(String s) {
                // Only logged. The display address is built in onLocationSuccess instead.
                Log.i("homeFragment", "onRegeocodeSearched " + s);
            }

            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                // Builds an address from city and district, then the area name, or the street when
                // the area name is null or empty. Example: city "A", district "B" and area "X(Y)"
                // give "ABX[Y]", because round brackets become square ones.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(aMapLocation.getCity());
                stringBuilder.append(aMapLocation.getDistrict());
                String aoiName = aMapLocation.getAoiName();
                if (aoiName != null && aoiName.length() > 0) {
                    aoiName = aoiName.replace("(", "[");
                    aoiName = aoiName.replace(")", "]");
                    stringBuilder.append(aoiName);
                } else {
                    stringBuilder.append(aMapLocation.getStreet());
                }
                String address = stringBuilder.toString();

                LocationInfo locationInfo = new LocationInfo();
                // The address is written only onto the fix object. The LocationInfo saved below
                // holds city, coordinates, district and province, but no address.
                aMapLocation.setAddress(address);
                locationInfo.setCity(aMapLocation.getCity());
                locationInfo.setLatitude(aMapLocation.getLatitude());
                locationInfo.setLongitude(aMapLocation.getLongitude());
                locationInfo.setDistrict(aMapLocation.getDistrict());
                locationInfo.setProvince(aMapLocation.getProvince());
                // The new fix replaces the cached one first, then it is uploaded, then used to
                // resolve the city id, in that order.
                mLocationInfo = locationInfo;
                locationCache.saveLocatInfo(getContext(), mLocationInfo);
                updateUserInfo(mLocationInfo);
                // Starts the getCityId then getRegions chain, which stores the city id that
                // getMTProduct reads later.
                getCityId(mLocationInfo.getCity());
            }

            @Override
            public void onLocationError() {
                Log.e("homeFragment", "onLocationError");
                //判断手机gps是否开启
                LocationManager locMag = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                boolean gpsEnabled = locMag.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!gpsEnabled) {
                    // 没有开启, 提示
                    new MaterialDialog.Builder(getContext()).title("温馨提示")
                            .titleColor(0xff000000)
                            .content("手机定位服务未开启,定位功能无法使用。请开启\"访问我的位置信息\"后重新定位")
                            .contentColor(0xff000000).positiveText("去开启")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@Nullable MaterialDialog dialog, @Nullable DialogAction which) {
                                    // Sends the user to the system location-source settings.
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 0);
                                }
                            }).show();
                }

            }
        });

        locationTool.startLocation();
    }

    /**
     * Creates each section adapter the first time and adds them all to delegateAdapter once. On
     * later calls every field is already set, so nothing changes. New data reaches the sections
     * through the shared list fields and initMenu.
     */
    private void initView() {
        if (singleDelegateAdapterTop == null) {
            singleDelegateAdapterTop = new SingleDelegateAdapter(R.layout.adapter_home_top) {
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    // Runs on every bind of this section, so the banner is configured again and
                    // restarted each time the section is rebound.
                    bannerHome = holder.findViewById(R.id.bannerHome);
                    bannerHome.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    BannerGlideImageLoader imageLoader = new BannerGlideImageLoader();
                    imageLoader.setRadis(5);
                    bannerHome.setImageLoader(imageLoader);
                    bannerHome.setBannerAnimation(Transformer.Default);
                    bannerHome.setIndicatorGravity(BannerConfig.CENTER);
                    // Click positions from this listener are one higher than the list index:
                    // position 1 selects indexAdvList element 0.
                    bannerHome.setOnBannerClickListener(pointPosition -> {
                        MallAdvBean.MallAdvInfo mallAdvInfo = indexAdvList.get(pointPosition - 1);
                        jumpType(mallAdvInfo);
                    });
                    //设置轮播图片与时间
                    initBanner();
                }
            };
        }

        if (singleDelegateMarqueeAdapterTop == null) {
            singleDelegateMarqueeAdapterTop = new SingleDelegateAdapter(R.layout.adapter_home_marquee) {
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    // A new factory is made on each bind and given the notice list last. If the
                    // notice response has not arrived yet, srollInfoList is still null at that
                    // point.
                    MarqueeView marqueeView1 = holder.findViewById(R.id.marqueeView1);
                    NoticeScrollMarqueeFactory noticeScrollMarqueeFactory = new NoticeScrollMarqueeFactory(getActivity());
                    marqueeView1.setMarqueeFactory(noticeScrollMarqueeFactory);
                    // Shows the next notice every 5000 ms.
                    marqueeView1.setInterval(5000);
                    marqueeView1.startFlipping();
                    noticeScrollMarqueeFactory.setData(srollInfoList);
                }

            };
        }

        if (singleDelegateAdapterColumns == null) {
            singleDelegateAdapterColumns = new SingleDelegateAdapter(R.layout.adapter_mall_columns_goods) {
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    RecyclerView recyclerView_columns = holder.findViewById(R.id.recyclerView_columns);
                    RelativeLayout rel_column_scrollbar = holder.findViewById(R.id.rel_column_scrollbar);
                    // The grid is set up only on the first bind. Later binds keep the existing
                    // adapter, and refreshed channels reach it through initMenu.
                    if (columnAdater == null) {
                        // Rows: one, or two when there are at least 8 channels. Example: 7
                        // channels give one row and 9 give two.
                        int gridSpan = 1;
                        int gridColumnsNum = 4;
                        if (columnList.size() >= 8) {
                            gridSpan = 2;
                        }

                        // Hides the scrollbar when everything fits without horizontal scrolling:
                        // up to 4 channels in one row, or up to 8 in two. With 6 channels in one
                        // row, or 9 in two rows, it stays visible.
                        if (gridSpan == 1) {
                            //一行
                            if (columnList.size() <= 4) {
                                rel_column_scrollbar.setVisibility(View.GONE);
                            }
                        } else {
                            //两行
                            if (columnList.size() <= 8) {
                                rel_column_scrollbar.setVisibility(View.GONE);
                            }
                        }
                        // Fewer than 4 channels shrink the column count passed to the decoration.
                        // Example: 3 channels give 3 columns.
                        if (columnList.size() < 4) {
                            gridColumnsNum = columnList.size();
                        }

                        View slide_indicator_point = holder.findViewById(R.id.slide_indicator_point);
                        // The grid is horizontal, so gridSpan is the number of rows and items flow
                        // sideways.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), gridSpan, GridLayoutManager.HORIZONTAL, false);
                        recyclerView_columns.setLayoutManager(gridLayoutManager);
                        ItemRecyclerGridDecoration itemRecyclerGridDecoration = new ItemRecyclerGridDecoration(getContext(),
                                gridColumnsNum, 5);
                        recyclerView_columns.addItemDecoration(itemRecyclerGridDecoration);
                        recyclerView_columns.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                int computeHorizontalScrollRange = recyclerView.computeHorizontalScrollRange();
                                // Keeps the running maximum of the range reported during
                                // scrolling.
                                if (computeHorizontalScrollRange > range) {
                                    range = computeHorizontalScrollRange;
                                }
                                int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                                int computeHorizontalScrollExtent = recyclerView.computeHorizontalScrollExtent();
                                // Turns scroll progress into the indicator position. offset /
                                // (range - extent) gives a 0 to 1 fraction, which is scaled by the
                                // track width minus the thumb width. Example: offset 150, range
                                // 600, extent 300, track 100 and thumb 20 give 0.5 × 80 = 40 px.
                                float a = (float) (computeHorizontalScrollOffset * 1.0 / (range - computeHorizontalScrollExtent));
                                float b = rel_column_scrollbar.getWidth() - slide_indicator_point.getWidth();
                                float val = a * b;
                                slide_indicator_point.setTranslationX(val);
                            }

                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }
                        });
                        columnAdater = new ColumnAdater(getContext());
                        recyclerView_columns.setAdapter(columnAdater);
                        columnAdater.setOnItemClickListener(new ColumnAdater.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                // position indexes columnList, the same filtered list that
                                // initMenu gives to the adapter.
                                MallAdvBean.MallAdvInfo mallAdvInfo = columnList.get(position);
                                jumpType(mallAdvInfo);
                            }
                        });
                        recyclerView_columns.setAdapter(columnAdater);
                        // Fills the new adapter with the current channels; it must come after
                        // columnAdater is assigned.
                        initMenu();
                    }
                }

            };
        }
        if (singleDelegateAdapterBanner == null) {
            singleDelegateAdapterBanner = new SingleDelegateAdapter(R.layout.adapter_home_banner) {
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    ImageView iv_icon = holder.findViewById(R.id.iv_icon);
                    // Uses a bundled drawable, so this card shows no server data and always opens
                    // the local shop page.
                    ImageViewUtil.loadImage(getContext(), R.drawable.img_home_bend, iv_icon);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openNewPage(FragmentMTLocalShopMain.class);
                        }
                    });
                }
            };
        }
        if (listTabAdapter == null) {
            listTabAdapter = new SingleDelegateAdapter(R.layout.adapter_home_list_tab) {
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    LinearLayout tab1 = holder.findViewById(R.id.lin_tab1);
                    LinearLayout tab2 = holder.findViewById(R.id.lin_tab2);
                    LinearLayout tab3 = holder.findViewById(R.id.lin_tab3);
                    LinearLayout tab4 = holder.findViewById(R.id.lin_tab4);

                    TextView tv_tab1 = holder.findViewById(R.id.tv_tab1);
                    TextView tv_tab2 = holder.findViewById(R.id.tv_tab2);
                    TextView tv_tab3 = holder.findViewById(R.id.tv_tab3);
                    TextView tv_tab4 = holder.findViewById(R.id.tv_tab4);
                    // Tab one is selected again on every bind of this section. This matches
                    // listViewAdapter, which also puts localToolsAdapter back on the nested list
                    // when it binds.
                    tab1.setSelected(true);
                    tv_tab1.setTypeface(Typeface.DEFAULT_BOLD);
                    // Each tab selects itself, deselects the other three and bolds only its own
                    // label. It then refills its adapter from the matching shared list and puts
                    // that adapter on the nested list.
                    tab1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tab1.setSelected(true);
                            tab2.setSelected(false);
                            tab3.setSelected(false);
                            tab4.setSelected(false);
                            tv_tab1.setTypeface(Typeface.DEFAULT_BOLD);
                            tv_tab2.setTypeface(Typeface.DEFAULT);
                            tv_tab3.setTypeface(Typeface.DEFAULT);
                            tv_tab4.setTypeface(Typeface.DEFAULT);
                            // Refilled from livingAllowances as last stored by getLocal. That
                            // field is null until the allowance response arrives.
                            localToolsAdapter.clear();
                            localToolsAdapter.add(livingAllowances);
                            if (recyclerViewList != null) {
                                recyclerViewList.setAdapter(localToolsAdapter);
                            }
                        }
                    });
                    // Second tab: shows the shopping allowance list stored by the same allowance
                    // response.
                    tab2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tab1.setSelected(false);
                            tab2.setSelected(true);
                            tab3.setSelected(false);
                            tab4.setSelected(false);
                            tv_tab1.setTypeface(Typeface.DEFAULT);
                            tv_tab2.setTypeface(Typeface.DEFAULT_BOLD);
                            tv_tab3.setTypeface(Typeface.DEFAULT);
                            tv_tab4.setTypeface(Typeface.DEFAULT);
                            // Unlike tab one, this tab and the next two attach the adapter to the
                            // nested list before adding items.
                            localToolsAdapter2.clear();
                            if (recyclerViewList != null) {
                                recyclerViewList.setAdapter(localToolsAdapter2);
                            }
                            localToolsAdapter2.add(shoppingAllowance);
                        }
                    });
                    // Third tab: shows the nearby product list from getYkjServiceStationProduct.
                    tab3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tab1.setSelected(false);
                            tab2.setSelected(false);
                            tab3.setSelected(true);
                            tab4.setSelected(false);
                            tv_tab1.setTypeface(Typeface.DEFAULT);
                            tv_tab2.setTypeface(Typeface.DEFAULT);
                            tv_tab3.setTypeface(Typeface.DEFAULT_BOLD);
                            tv_tab4.setTypeface(Typeface.DEFAULT);
                            localGoodsAdapter.clear();
                            if (recyclerViewList != null) {
                                recyclerViewList.setAdapter(localGoodsAdapter);
                            }
                            // goodsList holds the last product-list response. If none has arrived,
                            // it is still the empty list the field starts with.
                            localGoodsAdapter.add(goodsList);
                        }
                    });
                    // Fourth tab: shows the deal list from getMTProduct.
                    tab4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tab1.setSelected(false);
                            tab2.setSelected(false);
                            tab3.setSelected(false);
                            tab4.setSelected(true);
                            tv_tab1.setTypeface(Typeface.DEFAULT);
                            tv_tab2.setTypeface(Typeface.DEFAULT);
                            tv_tab3.setTypeface(Typeface.DEFAULT);
                            tv_tab4.setTypeface(Typeface.DEFAULT_BOLD);
                            localShopMTAdapter.clear();
                            if (recyclerViewList != null) {
                                recyclerViewList.setAdapter(localShopMTAdapter);
                            }
                            // shopMTList is also loaded into this adapter by getMTProduct itself.
                            // Clearing and adding here simply reloads the same list.
                            localShopMTAdapter.add(shopMTList);
                        }
                    });
                }
            };
        }
        if (listViewAdapter == null) {
            listViewAdapter = new SingleDelegateAdapter(R.layout.adapter_home_listview) {
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    // Reassigned on each bind, so tab handlers always act on the nested list that
                    // is currently bound.
                    recyclerViewList = holder.findViewById(R.id.recyclerView_list);
                    recyclerViewList.setLayoutManager(new XLinearLayoutManager(
                            recyclerView.getContext()));
                    // Checked so that rebinding a reused view does not add a second divider.
                    if (recyclerViewList.getItemDecorationCount() == 0) {
                        recyclerViewList.addItemDecoration(new DividerItemDecoration(
                                recyclerView.getContext(),
                                1,
                                DensityUtils.dp2px(0.5f),
                                ContextCompat.getColor(getContext(), R.color.division),
                                DensityUtils.dp2px(10)));
                    }
                    // Every bind shows the first tab's adapter, which matches tab one being marked
                    // selected.
                    recyclerViewList.setAdapter(localToolsAdapter);
                }

            };
        }

        // The five list adapters are created here but appear only through recyclerViewList. None
        // of them is added to delegateAdapter.
        if (localToolsAdapter == null) {
            localToolsAdapter = newLocalToolsSimpleDelegateAdapter();
        }
        if (localToolsAdapter2 == null) {
            localToolsAdapter2 = newLocalToolsSimpleDelegateAdapter2();
        }
        if (localShopAdapter == null) {
            localShopAdapter = newLocalShopSimpleDelegateAdapter();
        }
        if (localShopMTAdapter == null) {
            localShopMTAdapter = newLocalMTShopSimpleDelegateAdapter();
        }
        if (localGoodsAdapter == null) {
            localGoodsAdapter = newLocalGoodsSimpleDelegateAdapter();
        }

        // The order of the addAdapter calls sets the section order: banner, notices, channels,
        // image card, tabs, nested list.
        if (delegateAdapter == null) {
            delegateAdapter = new DelegateAdapter(virtualLayoutManager);
            delegateAdapter.addAdapter(singleDelegateAdapterTop);
            delegateAdapter.addAdapter(singleDelegateMarqueeAdapterTop);
            delegateAdapter.addAdapter(singleDelegateAdapterColumns);
            delegateAdapter.addAdapter(singleDelegateAdapterBanner);
            delegateAdapter.addAdapter(listTabAdapter);
            delegateAdapter.addAdapter(listViewAdapter);
            recyclerView.setAdapter(delegateAdapter);
        }
    }


    /**
     * Adapter for the fourth tab. Each row shows one deal and its shop, and a tap opens the shop
     * detail page with the shop id and category "226".
     */
    private SimpleDelegateAdapter newLocalMTShopSimpleDelegateAdapter() {
        SimpleDelegateAdapter simpleDelegateAdapter = new SimpleDelegateAdapter<MTLocalShopListVo.MTShopInfo>(R.layout.adapter_mt_shop_item, new LinearLayoutHelper()) {

            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, MTLocalShopListVo.MTShopInfo item) {
                // Returns before touching any view, so no field or click listener is set for a row
                // without deal info.
                if (item.getDealBaseInfo() == null) {
                    return;
                }
                MTLocalShopListVo.MTShopInfo.DealBaseInfoBean dealBaseInfo = item.getDealBaseInfo();
                if (dealBaseInfo != null) {
                    holder.image(R.id.iv_shop_img, dealBaseInfo.getDefaultPic());
                    holder.text(R.id.iv_shop_youhui, "￥" + NumberUtil.mtMaxReward(dealBaseInfo.getMarketPrice(), dealBaseInfo.getRealPrice()));
                    holder.text(R.id.iv_goods_price, "￥" + NumberUtil.mtRealPrice(dealBaseInfo.getRealPrice()));
                    holder.text(R.id.iv_goods_name, dealBaseInfo.getDealTitle());

                    TextView tv_goods_discount = (TextView) holder.findViewById(R.id.iv_goods_discount);
                    double mtDiscount = NumberUtil.mtDiscount(dealBaseInfo.getMarketPrice(), dealBaseInfo.getRealPrice());
                    // Discount values below 0.1 hide the badge. Otherwise the value is shown
                    // followed by a suffix.
                    if (mtDiscount < 0.1) {
                        tv_goods_discount.setVisibility(View.GONE);
                    } else {
                        tv_goods_discount.setVisibility(View.VISIBLE);
                        tv_goods_discount.setText(mtDiscount + "折");
                    }

                    // The reward label is shown only when the parsed integral is above zero.
                    if (NumberUtil.parseDouble(dealBaseInfo.getYkjUserIntegral()) <= 0) {
                        holder.findViewById(R.id.iv_goods_reward).setVisibility(View.GONE);
                    } else {
                        holder.findViewById(R.id.iv_goods_reward).setVisibility(View.VISIBLE);
                        holder.text(R.id.iv_goods_reward, "返" + NumberUtil.subZeroAndDot(dealBaseInfo.getYkjUserIntegral()) + "积分");
                    }

                    // The energy label is always hidden in these rows.
                    holder.findViewById(R.id.iv_goods_energy).setVisibility(View.GONE);

                }
                // One star value drives both the rating bar and the score text, so the two always
                // match.
                float starCount = NumberUtil.mtShopPower(item.getShopInfo().getShopPower());
                ScaleRatingBar scaleRatingBar = (ScaleRatingBar) holder.findViewById(R.id.scale_rating_bar);
                scaleRatingBar.setRating(starCount);
                holder.text(R.id.iv_shop_evaluate, starCount + "分");
                holder.text(R.id.tv_shop_name, item.getShopInfo().getShopName());
                holder.text(R.id.iv_shop_classify_name, item.getShopInfo().getCateName());
                holder.text(R.id.iv_shop_classify_area, item.getShopInfo().getRegionName());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", item.getShopInfo().getShopId());
                        bundle.putString("categoriesId", "226");
                        openNewPage(FragmentMTShopInfo.class, bundle);
                    }
                });
            }
        };

        return simpleDelegateAdapter;
    }

    /**
     * Adapter for alliance shop rows: logo, name, address and distance. A tap passes the item's id
     * as shopId to the shop detail page.
     */
    private SimpleDelegateAdapter newLocalShopSimpleDelegateAdapter() {
        SimpleDelegateAdapter simpleDelegateAdapter = new SimpleDelegateAdapter<AllianceShopListVO.AllianceShopVO>(R.layout.adapter_shop_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, AllianceShopListVO.AllianceShopVO item) {

                holder.image(R.id.iv_shop, item.getLogo());
                holder.text(R.id.tv_shop_name, item.getName());
                holder.text(R.id.tv_shop_address, item.getAddress());
                holder.text(R.id.tv_shop_location, item.getDis());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", item.getId());
                        openNewPage(FragmentShopInfo.class, bundle);
                    }
                });
            }
        };

        return simpleDelegateAdapter;
    }

    /**
     * Adapter for the third tab's product rows. A tap opens product detail with both the station
     * id and the product id.
     */
    private SimpleDelegateAdapter newLocalGoodsSimpleDelegateAdapter() {
        SimpleDelegateAdapter simpleDelegateAdapter = new SimpleDelegateAdapter<GoodsListInfo.ProductServiceStationVO>(R.layout.adapter_goods_item, new LinearLayoutHelper()) {

            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, GoodsListInfo.ProductServiceStationVO item) {
                ImageView iv_img = (ImageView) holder.findViewById(R.id.iv_goods);
                ImageViewUtil.loadImage(getContext(), item.getCoverImage(), R.drawable.img_default_max_head, iv_img);
                holder.text(R.id.tv_goods_name, item.getPropagandaTitle());
                holder.text(R.id.tv_goods_dec, item.getPropagandaContent());
                // Sale price and store price are formatted by the same helper.
                holder.text(R.id.tv_goods_price, NumberUtil.passSalePricePor(item.getSalePrice()));
                holder.text(R.id.tv_goods_old_price, "门店价：" + NumberUtil.passSalePricePor(item.getOldPrice()));
                TextView tv_goods_old_price = holder.findViewById(R.id.tv_goods_old_price);
                // setFlags replaces every flag already on the paint, so anti-aliasing is listed
                // next to strike-through to keep it.
                tv_goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", item.getStation().getId());
                        bundle.putString("id", item.getId());
                        openNewPage(FragmentGoodsInfo.class, bundle);
                    }
                });
            }
        };
        return simpleDelegateAdapter;
    }

    /**
     * Adapter for the first tab. A tap acts only when the item's button state is 0 and then hands
     * its jump type and key to jumpApp. Any other state ignores the tap.
     */
    private SimpleDelegateAdapter newLocalToolsSimpleDelegateAdapter() {
        SimpleDelegateAdapter simpleDelegateAdapter = new SimpleDelegateAdapter<LocalInfoBean.LivingAllowancesBean>(R.layout.adapter_local_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, LocalInfoBean.LivingAllowancesBean item) {
                ImageView iv_icon = (ImageView) holder.findViewById(R.id.iv_icon);
                ImageViewUtil.loadRoundImage(getContext(), item.getImage(), R.drawable.img_default_head, iv_icon, 10, false);
                holder.text(R.id.tv_name, item.getTitle());
                holder.text(R.id.tv_dec, item.getSubTitle());
                TextView tv_select = (TextView) holder.findViewById(R.id.tv_select);
                tv_select.setText(item.getButtonTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getButtonOperState() == 0) {
                            jumpApp(item.getJumpType(), item.getJumpKey());
                        }
                    }
                });
            }
        };
        return simpleDelegateAdapter;
    }

    /**
     * Same row layout and tap rule as the first-tab adapter, but its items are the shopping
     * allowance entries shown by the second tab.
     */
    private SimpleDelegateAdapter newLocalToolsSimpleDelegateAdapter2() {
        SimpleDelegateAdapter simpleDelegateAdapter = new SimpleDelegateAdapter<LocalInfoBean.ShoppingAllowanceBean>(R.layout.adapter_local_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, LocalInfoBean.ShoppingAllowanceBean item) {
                ImageView iv_icon = (ImageView) holder.findViewById(R.id.iv_icon);
                ImageViewUtil.loadRoundImage(getContext(), item.getImage(), R.drawable.img_default_head, iv_icon, 10, false);
                holder.text(R.id.tv_name, item.getTitle());
                holder.text(R.id.tv_dec, item.getSubTitle());
                TextView tv_select = (TextView) holder.findViewById(R.id.tv_select);
                tv_select.setText(item.getButtonTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getButtonOperState() == 0) {
                            jumpApp(item.getJumpType(), item.getJumpKey());
                        }
                    }
                });
            }
        };
        return simpleDelegateAdapter;
    }


    /**
     * Stores the banner and filtered channel lists, builds the sections on the first call and
     * sends the four list requests. Each field is replaced only when the response has a non-null
     * list, so a missing list keeps the previous one.
     */
    private void initData(MallAdvBean data) {
        if (data.getIndexAdvList() != null) {
            //banner
            indexAdvList = data.getIndexAdvList();
        }
        if (data.getColumnList() != null) {
            //首页模块
            columnList = initColumn(data.getColumnList());
        }

        // Must run before the requests below, because getMTProduct's callback writes into
        // localShopMTAdapter, which initView creates.
        initView();
        getLocal();//补充币
        getLocalShopList();//联盟
        getMTProduct();//美团
        getYkjServiceStationProduct();//公益补充币
        // After a refresh the grid adapter already exists and its bind skips setup, so the new
        // channel list is pushed in here.
        if (isRefresh) {
            initMenu();
        }
    }

    /**
     * 移除显示但是未开放模块
     */
    private List<MallAdvBean.MallAdvInfo> initColumn(List<MallAdvBean.MallAdvInfo> oldColumnList) {

        // Filtering is turned on only when the channel is neither of the two listed ones and the
        // "initApp" cache flag is "YES". Every other combination keeps all entries.
        String channel = PushHelper.getChannel(getContext());
        boolean nhly = false;
        if (!(channel.equals(PushHelper.DEFAULT_CHANNEL_ID) || channel.equals(PushHelper.MYAPP_CHANNEL_ID))
                && ACache.get().getString("initApp", "NO").equals("YES")) {
            //非默认渠道且已初始化时隐藏部分模块
            nhly = true;
        }

        List<MallAdvBean.MallAdvInfo> newColumnList = new ArrayList<>();
        for (MallAdvBean.MallAdvInfo mallAdvInfo : oldColumnList) {
            //跳过签到与视频模块
            if (mallAdvInfo.getJumpType() == 4) {
                // Entries of jump type 4 hold a nested entry as JSON in their key. It is parsed
                // the same way as in jumpType, so filtering and dispatch read the same inner type.
                MallAdvBean.MallAdvInfo mallAdvInfo1 = JSONObject.parseObject(mallAdvInfo.getJumpKey(), MallAdvBean.MallAdvInfo.class);
                // Inner types 18 and 13 are dropped only while filtering is on. Example: with
                // filtering off, an entry whose inner type is 18 is kept.
                if ((mallAdvInfo1.getJumpType() == 18||mallAdvInfo1.getJumpType() == 13) && nhly) {
                    continue;
                }

            }
            // All other entries keep their original order.
            newColumnList.add(mallAdvInfo);
        }
        return newColumnList;
    }

    /**
     * 设置banner
     */
    private void initBanner() {
        // Does nothing for a null or empty list, so the banner is not started.
        if (indexAdvList != null && indexAdvList.size() > 0) {
            List<String> images = new ArrayList<>();
            for (MallAdvBean.MallAdvInfo mallAdvBean : indexAdvList) {
                images.add(mallAdvBean.getImage());
            }

            // Moves to the next image every 5000 ms. Images are added in list order, which the
            // click handler's index depends on.
            bannerHome.setDelayTime(5000);
            bannerHome.setImages(images);
            bannerHome.start();
        }
    }

    /**
     * 加载首页模块
     */
    private void initMenu() {
        // Needs columnAdater, which exists only after the channel section has bound once.
        columnAdater.setData(columnList);
        columnAdater.notifyDataSetChanged();
    }


    /**
     * @param locationInfo 上传用户地址
     */
    private void updateUserInfo(LocationInfo locationInfo) {
        // TreeMap keeps the parameters sorted by key.
        Map<String, Object> params = new TreeMap<>();
        params.put("lng", locationInfo.getLongitude());
        params.put("lat", locationInfo.getLatitude());
        params.put("cityName", locationInfo.getCity());
        params.put("areaName", locationInfo.getDistrict());
        // Sends the push-service registration id together with the location.
        params.put("umengToken", PushAgent.getInstance(getActivity()).getRegistrationId());
        CustomPostRequest.post("https://server.home-mall.example:9443/service-main-api/api/user/update_user")
                .params(params)
                .accessToken(true)
                .execute(new NoTipCallBack<Void>() {
                    // The response is ignored on success.
                    @Override
                    public void onSuccess(Void data) throws Throwable {

                    }
                });
    }

    /**
     * 获取首页轮播与首页模块
     */
    private void getMallIndexAdv() {
        // Starts from the shared default parameters and adds the office id.
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId", "YOUR_APP_OFFICE_ID");
        CustomPostRequest.post("https://server.home-mall.example:9443/service-promotion-weixin/api/MallIndexAdv/combo_data")
                .accessToken(true)
                .params(params)
                .execute(new ProgressLoadingCallBack<MallAdvBean>(progressLoader) {
                    @Override
                    public void onSuccess(MallAdvBean data) throws Throwable {
                        // The refresh spinner is closed on both paths. On success, initData then
                        // stores the data and sends the follow-up requests.
                        refreshLayout.finishRefresh();
                        initData(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        // Shows the error's display message as a toast.
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 补充币
     */
    private void getLocal() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        CustomPostRequest.post("https://server.home-mall.example:9443/service-main-api/api/menuConfig/menuA")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<LocalInfoBean>() {
                    @Override
                    public void onSuccess(LocalInfoBean data) throws Throwable {
                        // Stores both allowance lists. Only the first tab's adapter is filled
                        // here; the second tab reads shoppingAllowance when it is tapped.
                        livingAllowances = data.getLivingAllowances();
                        shoppingAllowance = data.getShoppingAllowance();
                        // Creates the adapter if this callback runs before initView has done so.
                        if (localToolsAdapter == null) {
                            localToolsAdapter = newLocalToolsSimpleDelegateAdapter();
                        }
                        localToolsAdapter.clear();
                        localToolsAdapter.add(livingAllowances);
                        // Marks the footer as having no more data after each successful response,
                        // which stops further load-more.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取跑马灯公告
     */
    private void getScrollNote() {
        // Asks for the first 20 notices. The result only replaces srollInfoList, and the marquee
        // picks it up at its next bind.
        Map<String, Object> params = new TreeMap<>();
        params.put("start", 0);
        params.put("limit", 20);
        CustomPostRequest.post("https://server.home-mall.example:9443/service-reward-task-api//api/indexScrollInfo/query_list")
                .params(params)
                .accessToken(true)
                .execute(new NoTipCallBack<IndexScrollVo>() {
                    @Override
                    public void onSuccess(IndexScrollVo data) throws Throwable {
                        srollInfoList = data.getList();
                    }
                });
    }

    /**
     * 获取联盟商家
     */
    private void getLocalShopList() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        // Reads the cached fix directly, so no coordinates are sent when nothing has been cached
        // yet.
        LocationInfo locationInfo = new AMapLocationCache().getLocationInfo(getContext());
        if (locationInfo != null) {
            params.put("longitude", locationInfo.getLongitude());
            params.put("latitude", locationInfo.getLatitude());
        }
        // Page offset from start with a page size of 50. Example: after two load-mores start is
        // 20.
        params.put("start", start);
        params.put("limit", 50);
        CustomPostRequest.post("https://server.home-mall.example:9443/service-main-api/api/ykjServiceStation/query_allianceshop_list")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<AllianceShopListVO>() {
                    @Override
                    public void onSuccess(AllianceShopListVO data) throws Throwable {
                        // A null list keeps the previous shops.
                        if (data.getList() != null) {
                            shopList = data.getList();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Errors close both the refresh and the load-more indicators. Success
                        // leaves them to other callbacks.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 公益补充币
     */
    private void getYkjServiceStationProduct() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        // Same cached-fix rule as getLocalShopList: coordinates are sent only if a fix was saved.
        LocationInfo locationInfo = new AMapLocationCache().getLocationInfo(getContext());
        if (locationInfo != null) {
            params.put("longitude", locationInfo.getLongitude());
            params.put("latitude", locationInfo.getLatitude());
        }
        // The values 2 and 1 are sent with every request, together with the same start offset and
        // page size of 50.
        params.put("property", 2);
        params.put("hotTag", 1);
        params.put("start", start);
        params.put("limit", 50);
        CustomPostRequest.post("https://server.home-mall.example:9443/service-main-api/api/ykjServiceStationProduct/near/query_product_list")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<GoodsListInfo>() {
                    @Override
                    public void onSuccess(GoodsListInfo data) throws Throwable {
                        // A null list keeps the previous products.
                        if (data.getList() != null) {
                            goodsList = data.getList();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 判断首页商城类型
     */
    private void jumpType(MallAdvBean.MallAdvInfo mallAdvInfo) {
        // Type 1 opens a web page built from the key. The {userId} placeholder is replaced with
        // the user's mobile number, then token and current time are appended with "&". Example:
        // key "p?u={userId}" becomes "p?u=<mobile>&token=<token>&time=<millis>".
        if (mallAdvInfo.getJumpType() == 1) {
            String jumpKey = mallAdvInfo.getJumpKey();
            if (!StringUtils.isBlank(jumpKey)) {
                String replace = jumpKey.replace("{userId}", userInfo.getMobile());
                String token = TokenManager.getInstance().getTokenInfo().getToken();
                long currentTimeMillis = System.currentTimeMillis();
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", replace + "&token=" + token + "&time=" + currentTimeMillis);
            }
        } else if (mallAdvInfo.getJumpType() == 4) {
            // Type 4 keys hold a nested entry as JSON. Its own jump type chooses the destination,
            // and any type not listed does nothing.
            MallAdvBean.MallAdvInfo mallAdvInfo1 = JSONObject.parseObject(mallAdvInfo.getJumpKey(), MallAdvBean.MallAdvInfo.class);
            switch (mallAdvInfo1.getJumpType()) {
                case 2:
                    openMallPingDao(mallAdvInfo1);
                    break;
                case 3:
                    openMallUrl(mallAdvInfo1);
                    break;
                case 5:
                    Intent intent = new Intent();
                    intent.putExtra("title", mallAdvInfo1.getName());
                    intent.putExtra("channelId", mallAdvInfo1.getJumpKey());
                    // Source is the inner type plus one, so this case always sends 6.
                    intent.putExtra("source", mallAdvInfo1.getJumpType() + 1);
                    startActivity(MallChanelAct.class, intent);
                    break;
                case 10:
                    openDuShu();
                    break;
                case 11:
                    openXlY();
                    break;
                case 12:
                    openMovie();
                    break;
                case 16:
                    openJiaYou();//加油
                    break;
                case 18:
                    openQianDao();
                    break;
                case 15:
                    openTask();
                    break;
                case 13:
                    taskReVideo();
                    break;
                case 14:
                    openZhanBu();
                    break;
            }
        }
    }


    /**
     * Maps a text jump type to an internal id, then dispatches on that id. An unknown string
     * leaves id at -1 and nothing happens. A null jumpType throws, because a switch on a String
     * calls hashCode.
     */
    public void jumpApp(String jumpType, String jumpKey) {
        int id = -1;
        switch (jumpType) {
            case "webpage":
                id = 2;
                break;
            case "smallprogram":
                id = 1;
                break;
            case "jdgwbt":
                id = 3;
                break;
            case "tbgwbt":
                id = 4;
                break;
            case "pddgwbt":
                id = 5;
                break;
            case "shjf":
                id = 0;
                break;
        }
        switch (id) {
            case 0:
                jiaoFei();
                break;
            case 1:
                smallProgram(jumpKey);
                break;
            case 2:
                jumpBuyWebPage(jumpKey);
                break;
            case 3:
                AppJumpUtils.jdJump();
                break;
            case 4:
                AppJumpUtils.tbJump();
                break;
            case 5:
                AppJumpUtils.pddJump();
                break;
        }
    }

    /**
     * Opens the channel activity with the entry's own source, unlike jumpType case 5, which
     * derives source from the type.
     */
    private void openMallPingDao(MallAdvBean.MallAdvInfo mallAdvInfo) {
        Intent intent = new Intent();
        intent.putExtra("title", mallAdvInfo.getName());
        intent.putExtra("channelId", mallAdvInfo.getJumpKey());
        intent.putExtra("source", mallAdvInfo.getSource());
        startActivity(MallChanelAct.class, intent);
    }

    private void openMallUrl(MallAdvBean.MallAdvInfo mallAdvInfo) {
        //来源 2:淘宝 3:拼多多
        if (mallAdvInfo.getSource() == 2) {
            // Opens the item link through the trade SDK in native mode aimed at the shopping
            // client, with a back URL for returning to this app.
            AlibcShowParams alibcShowParams = new AlibcShowParams();
            alibcShowParams.setOpenType(OpenType.Native);
            alibcShowParams.setClientType("taobao");
            alibcShowParams.setBackUrl("alisdk://");
            //淘客相关参数
            AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
            Map<String, String> exParams = new HashMap<>();
            AlibcTrade.openByUrl(getActivity(), mallAdvInfo.getJumpKey(),
                    alibcShowParams, taokeParams,
                    exParams, new AlibcTradeCallback() {
                        @Override
                        public void onFailure(int code, String msg) {

                        }

                        @Override
                        public void onSuccess(int code, Object result) {

                        }
                    });
        } else if (mallAdvInfo.getSource() == 3) {
            // The app with this package must be installed. If it is not, a toast asks the user to
            // install it and nothing opens.
            boolean hasInstalledApp = Utils.checkHasInstalledApp(getContext(), "com.xunmeng.pinduoduo");
            if (!hasInstalledApp) {
                StringUtils.toast(getContext(), "请先安装拼多多App");
                return;
            }
            // Rewrites the mobile web prefix into the app's URL scheme, so the view intent is
            // aimed at the app. A key with any other prefix passes through unchanged.
            String url_pdd = mallAdvInfo.getJumpKey().replace("https://mobile.yangkeduo.com/", "pinduoduo://com.xunmeng.pinduoduo/");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url_pdd)); //商品地址
            startActivity(intent);
        }
    }

    private void openZhanBu() {
        String mobile = userInfo.getMobile();
        // The user's mobile number is sent as the page's login id.
        openNewPage(OldPageWebViewFragment.class, "base.webview.key_url", "https://partner-page.example/?dl=1&loginId=" + mobile);
    }

    /**
     * 任务大厅
     */
    private void openTask() {
        openNewPage(MarketFragment.class);
    }

    /**
     * 读书
     */
    private void openDuShu() {
        openNewPage(NovelFragment.class);
    }

    /**
     * 缴费
     */
    private void jiaoFei() {
        // Uses the cached province, or an empty string when no fix or province is cached. Token
        // and current time are then appended to the payment page URL.
        LocationInfo locationInfo = new AMapLocationCache().getLocationInfo(getContext());
        String province = "";
        if (locationInfo != null && locationInfo.getProvince() != null) {
            province = locationInfo.getProvince();
        }
        String token = TokenManager.getInstance().getTokenInfo().getToken();
        long currentTimeMillis = System.currentTimeMillis();
        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://server.home-mall.example:7443/#/extra/livePayment?province=" + province + "&token=" + token + "&time=" + currentTimeMillis);
    }


    /**
     * 打开小程序
     */
    private void smallProgram(String jumpKey) {
        // The key is JSON with wxAppId and wxAppPath. The mini program with that id opens at that
        // path in its release build. Malformed JSON makes fromJson throw, and a missing field is
        // passed on as null.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        Map appParams = new Gson().fromJson(jumpKey, Map.class);
        String wxAppId = (String) appParams.get("wxAppId");
        String wxAppPath = (String) appParams.get("wxAppPath");
        req.userName = wxAppId; // 填小程序原始id
        req.path = wxAppPath;
        //打开正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 补充币购物页面
     */
    private void jumpBuyWebPage(String jumpKey) {
        // Opens the key as a URL in a separate web activity instead of a page fragment.
        Bundle bundle = new Bundle();
        bundle.putString("base.webview.key_url", jumpKey);
        Intent intent = new Intent(getActivity(), XuiWebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 团油
     */
    private void openJiaYou() {
        startActivity(new Intent(getContext(), TuanYouMainAct.class));
    }

    /**
     * Toggle for taskReVideo. It starts at 0 and lasts as long as this fragment instance.
     */
    private int index = 0;

    /**
     * 视频，两种视频页交替打开
     */
    private void taskReVideo() {
        // Alternates between two destinations: calls 1, 3 and 5 open the first video page, and
        // calls 2, 4 and 6 open the second, which preloads its video first.
        if (index == 0) {
            index = 1;
            openNewPage(KSVideoActivity.class);
        } else {
            index = 0;
            YLLittleVideoFragment.preloadVideo();
            StartActivityUtils.startActivity(getContext(), YLVideoActivity.class);
        }

    }

    /**
     * 签到
     */
    private void openQianDao() {
        openNewPage(RewardMainFragment.class);
    }

    /**
     * 获取并打开xly页面
     */
    private void openXlY() {
        // A new loader is created for each call and dismissed on both success and error. The
        // response map's "url" entry is opened in the web page.
        IProgressLoader mIProgressLoader = ProgressLoader.create(getContext());
        mIProgressLoader.updateMessage("正在获取...");
        CustomGetRequest.get("https://server.home-mall.example:9443/service-reward-task-api/api/user/xly_ykj_user_url")
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<Map<String, String>>(mIProgressLoader) {
                    @Override
                    public void onSuccess(Map<String, String> data) throws Throwable {
                        mIProgressLoader.dismissLoading();
                        String url = data.get("url");
                        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mIProgressLoader.dismissLoading();
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 电影
     */
    private void openMovie() {
        // Same flow as openXlY with a different endpoint. A response without a "url" entry opens
        // the page with null.
        IProgressLoader mIProgressLoader = ProgressLoader.create(getContext());
        mIProgressLoader.updateMessage("正在获取...");
        CustomGetRequest.get("https://server.home-mall.example:9443/service-reward-task-api/api/user/baimi_ykj_user_url")
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<Map<String, String>>(mIProgressLoader) {
                    @Override
                    public void onSuccess(Map<String, String> data) throws Throwable {
                        mIProgressLoader.dismissLoading();
                        String url = data.get("url");
                        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mIProgressLoader.dismissLoading();
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }


    //美团

    /**
     * 获取城市列表数据
     */
    private void getCityId(String cityName) {
        // Turns a city name into an id. The id is saved under "cityId" before regions are
        // requested, so getMTProduct can read it even if the regions call fails.
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("cityName", cityName);
        CustomPostRequest.post("https://server.home-mall.example:9443/service-promotion-weixin/api/meiTuan/query_mt_all_city")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> data) throws Throwable {
                        String cityId = data.get("id");
                        MMKVUtils.put("cityId", cityId);
                        getRegions(cityId);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取城市区县
     */
    private void getRegions(String cityId) {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("cityId", cityId);
        // Asks for regions including the hot ones, and stores the whole result as JSON under
        // "regions".
        params.put("includeHot", true);
        CustomPostRequest.post("https://server.home-mall.example:9443/service-promotion-weixin/api/meiTuan/query_mt_regions")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<RegionsBo>() {
                    @Override
                    public void onSuccess(RegionsBo data) throws Throwable {
                        MMKVUtils.put("regions", new Gson().toJson(data));
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 请求美团推广商品
     */
    private void getMTProduct() {
        // Reads the id saved by getCityId. Until that chain has completed once, it is the empty
        // default.
        String cityId = MMKVUtils.getString("cityId", "");
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("categoriesId", "226");
        params.put("cityId", cityId);
        if (mLocationInfo != null) {
            params.put("longitude", mLocationInfo.getLongitude());
            params.put("latitude", mLocationInfo.getLatitude());
            // The 3000 radius is sent only together with coordinates.
            params.put("radii", 3000);
        }
        //是否是首页进调用，及默认商品
        params.put("isIndex", false);
        // Always asks for page 1 of size 50, so this list ignores the start and pageIndex offsets.
        params.put("page", 1);
        params.put("size", 50);
        CustomPostRequest.post("https://server.home-mall.example:9443/service-promotion-weixin/api/meiTuan/query_mt_product")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<MTLocalShopListVo>() {
                    @Override
                    public void onSuccess(MTLocalShopListVo data) throws Throwable {
                        if (data.getList() != null) {
                            shopMTList = data.getList();
                            // Besides being stored, the list is loaded into its adapter right
                            // away. A null list leaves both the field and the adapter as they
                            // were.
                            localShopMTAdapter.clear();
                            localShopMTAdapter.add(shopMTList);
                        }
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
