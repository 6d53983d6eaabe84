/*
 * Builds the mall home page from a server-supplied layout: a layout cached in SharedPreferences is
 * drawn first, then the remote layout is fetched, saved, and drawn only if nothing was drawn yet.
 * Each layout entry with a non-zero show type inflates a head section and sets a bit in
 * homeLayoutPermission. refreshHeadData later fills only the sections whose bit is set. The goods
 * list below the head is either a list or a grid, chosen by the entry at position 6, and is paged
 * by the scroll listener under the isLoading and hasNext flags. Clicks pass through onBannleClick
 * and menuClick to launch screens or external apps, and an EventBus event drives the community
 * notice marquee.
 */
package com.selvanor.youkuang.ui.activitys.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.fastjson.JSONObject;
import com.baichuan.nb_trade.AlibcTrade;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.randy.alibcextend.auth.AuthCallback;
import com.randy.alibcextend.auth.TopAuth;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bill.HomeLayoutConfigBill;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.bo.CommunityNoticeInfo;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.model.bo.HomeLayoutInfo;
import com.selvanor.youkuang.model.bo.MallAdvBean;
import com.selvanor.youkuang.model.bo.MallUserTokenBean;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.mall.CreditCardActivity;
import com.selvanor.youkuang.ui.activitys.mall.GoodsDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.MallChanelAct;
import com.selvanor.youkuang.ui.activitys.mall.adapter.ColumnAdater;
import com.selvanor.youkuang.ui.activitys.mall.adapter.HotGoodsPagerAdapter;
import com.selvanor.youkuang.ui.activitys.mall.adapter.MaillActAdapter;
import com.selvanor.youkuang.ui.activitys.mall.adapter.MallGoodsAdapter;
import com.selvanor.youkuang.ui.activitys.mall.adapter.MallSelectAdapter;
import com.selvanor.youkuang.ui.activitys.mall.adapter.MallSelectFreeMoudleAdapter;
import com.selvanor.youkuang.ui.activitys.mall.adapter.MallSelectRecommendAdapter;
import com.selvanor.youkuang.ui.activitys.mall.decotation.ItemRecyclerGridDecoration;
import com.selvanor.youkuang.ui.activitys.mall.dialog.AuthDialog;
import com.selvanor.youkuang.ui.activitys.mall.jd.MallJdAct;
import com.selvanor.youkuang.ui.activitys.mall.pdd.MallPddAct;
import com.selvanor.youkuang.ui.activitys.mall.permissions.HomeLayoutPermission;
import com.selvanor.youkuang.ui.activitys.mall.taobao.MallTaobaoAct;
import com.selvanor.youkuang.ui.activitys.web.WebViewActivity;
import com.selvanor.youkuang.ui.views.PageIndicatorView;
import com.selvanor.youkuang.ui.widget.ScollTextMF0;
import com.selvanor.youkuang.utils.AppUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeFactory;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.misavan.sdk.gridview.HeaderGridView;
import com.misavan.sdk.gridview.PullToRefreshGridView;
import com.misavan.sdk.ui.BaseFragment;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.BannerGlideImageLoader;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshBase;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for the selected-goods mall home. buildConvertView and buildConvertData set up views
 * and load data, buildListeners wires refresh, paging and clicks, and network callbacks update the
 * head sections and goods adapters.
 */
public class MallSelectedFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = "MallSelectedFrag:";
    private View headView;
    /**
     * Start value sent for the next goods page. It is reset to 0 on pull-to-refresh and afterwards
     * replaced by the server's startNext, not by adding limit.
     */
    private int pageIndex;//分页查询
    private MallSelectAdapter adapter;
    private PullToRefreshGridView ptrGridView;
    private RelativeLayout linearListBox;
    private PullToRefreshListView linearListView;
    private MallGoodsAdapter linearGoodsAdapter;
    private GoodsBill goodsBill;
    private UserBill userBill;
    private Banner bannerHome;
    private RecyclerView recyclerView;
    private ColumnAdater columnAdater;
    private HotGoodsPagerAdapter hotGoodsPagerAdapter;
    private MaillActAdapter maillActAdapter;
    private List<MallAdvBean.MallAdvInfo> columnList;
    private List<MallAdvBean.MallAdvInfo> featuredRecommendList;
    private List<MallAdvBean.MallAdvInfo> freeformList;
    private List<MallAdvBean.MallAdvInfo> bannerList;
    private ImageView imgHotMore, tvBackTop;
    private RecyclerView recyclerActView;
    private RelativeLayout rel_act;
    private LinearLayout linShop;
    private HomeLayoutConfigBill homeLayoutConfigBill;
    private View bottomView;
    /**
     * Natural height of the footer spinner, measured once. It is used as a negative top padding to
     * hide the footer when there is no next page.
     */
    private int bottomViewHeight = 0;
    private CacheManager cacheManager;
    private UserInfo userInfo;
    private View dynamicBannler;
    private View dynamicColumns;
    private View dynamicFreeModule;
    private View dynamicRecommend;
    private View dynamicPropagate;
    /**
     * Bit set of the head sections drawn by showLayout. The bits are 1, 2, 4, 8, 16 and 32 for
     * show positions 1 to 6, so position p maps to 1 << (p - 1).
     */
    private HomeLayoutPermission homeLayoutPermission = new HomeLayoutPermission();
    private RelativeLayout rel_columnscrollbar, relayHot;
    private View slide_indicator_point;
    /**
     * Largest horizontal scroll range seen so far for the column grid. It only grows, so the
     * indicator math keeps a stable denominator.
     */
    private int range;
    private RecyclerView recommendRv;
    private ImageView recommendIv;
    private List<GoodsBean.GoodsInfo> recommendList;
    private MallSelectRecommendAdapter recommendAdapter;
    private Banner propagateBanner;
    private RelativeLayout freeModuleLoadingLay;
    private RecyclerView freeModuleRv;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private MallSelectFreeMoudleAdapter mallSelectFreeMoudleAdapter;

    private MarqueeFactory<View, String> marqueeFactory1;
    private MarqueeView marqueeView;
    private RelativeLayout scrlolViewLin;
    private CommunityInfo.CommunityInfoBo curCommunityInfoBo;
    private boolean isShowCommunityNotice;
    private List<CommunityNoticeInfo.CommunityNoticeBo> communityNoticeInfoList;
    private List<MallAdvBean.MallAdvInfo> indexAdvList;
    private PageIndicatorView pageIndicatorView;
    private View homeCommunityView;
    private LinearLayout pageBottom;
    /**
     * Page size passed with every goods query.
     */
    private int limit = 10;
    /**
     * Taken from the last goods response. It gates whether the scroll listener requests another
     * page.
     */
    private boolean hasNext = false;

    /**
     * Guards against overlapping goods or layout requests. It is set before a request starts and
     * cleared in every success and failure path.
     */
    private boolean isLoading = false;
    /**
     * Layout entries keyed by show position. A later entry with the same position replaces an
     * earlier one. Entries with show type 0 are kept here even though no view is drawn for them.
     */
    private Map<Integer, HomeLayoutInfo> layoutMap = new TreeMap<>();
    /**
     * Show position whose entry decides the goods list style: show type 1 means the linear list,
     * and anything else, including a missing entry, means the grid.
     */
    private final int GOODS_SHOW_POSITION = 6;
    private LinearLayout headViewLayout;
    /**
     * Time of the last accepted refreshHeadData call, used for its 2-second throttle.
     */
    private long lastHeadLoadTime;
    /**
     * Ensures the head view is attached to the list or grid only once. Adding it again would raise
     * a duplicate header.
     */
    private boolean isLoadHead = false;
    private boolean isShowMemberExpireTip = false;
    private boolean isBackTopMargin = false;
    /**
     * Set once showLayout has run from either the cache or the network. After that, layouts from
     * later remote queries are saved for the next start but not drawn.
     */
    private boolean isLoadLocalLayout;
    /**
     * Time of the last free-module rebuild, used for its 3-second throttle.
     */
    private long lastFreeMoudleLoadTime;
    private SharedPreferences sharedPreferences;
    private final String KEY_DYNAMIC_LAYOUT = "dynamicLayout";
    private final String LAYOUT_INFO = "layoutInfo";
    private final String LAYOUT_LIST_DATA = "listData";
    /**
     * Backing list for the marquee titles. It is cleared and refilled on each notice load.
     */
    private List<String> dataString = new ArrayList<>();

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_mall_selected;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is checked first
        // when the view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ptrGridView = view.findViewById(R.id.ptrGridView);
        linearListBox = view.findViewById(R.id.linearListBox);
        linearListView = view.findViewById(R.id.ref_list_view);
        tvBackTop = view.findViewById(R.id.tvBackTop);
        // The head view is inflated with no parent. showGoodsList later attaches it as the header
        // of whichever goods view is shown.
        headView = View.inflate(getContext(), R.layout.act_mall_select_head_view, null);
        headViewLayout = headView.findViewById(R.id.headViewLayout);

        createGoodsListFooter();
    }

    private void createGoodsListFooter() {
        //底部添加进度条
        bottomView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.default_pull_buttom_progress, null);
        //创建布局参数对象，也可以直接 布局xml中写好，直接装入
        ImageView iv_pro = bottomView.findViewById(R.id.iv_pro);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_pro.getLayoutParams();
        //修改外边距
        layoutParams.setMargins(0, AppSdkUtils.dip2px(getFragmentActivity(), 5), 0, AppSdkUtils.dip2px(getFragmentActivity(), 5));
        iv_pro.setLayoutParams(layoutParams);
        Animation animation = AnimationUtils.loadAnimation(getFragmentActivity(), R.anim.pull_retate_left);
        iv_pro.startAnimation(animation);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the footer's natural
        // height even though it is not attached yet.
        bottomView.measure(0, 0);
        bottomViewHeight = bottomView.getMeasuredHeight();
    }

    @Override
    protected void buildConvertData() {
        // The preferences must exist before getLocalLayoutInfo reads the cached layout below. The
        // adapters and bills are also created first, because drawing the cached layout already
        // uses them.
        sharedPreferences = getFragmentActivity().getSharedPreferences(KEY_DYNAMIC_LAYOUT, Context.MODE_PRIVATE);
        adapter = new MallSelectAdapter(getFragmentActivity(), getFragmentActivity());
        goodsBill = new GoodsBill();
        userBill = new UserBill();
        homeLayoutConfigBill = new HomeLayoutConfigBill();
        cacheManager = new CacheManager(getApplicationContext());
        userInfo = cacheManager.getUserInfo(getApplicationContext());
        // Starts with an empty community name. The factory is replaced when a community event
        // arrives.
        marqueeFactory1 = new ScollTextMF0(getContext(),"");
        //加载本地布局信息
        getLocalLayoutInfo();
        //查询远程配置信息
        queryLayoutConfig(1);
    }

    /**
     * @param type 1 同时加载商品列表，2：只加载动态布局
     */
    private void queryLayoutConfig(final int type) {
        // On success the order is: save the layout, draw it only if nothing was drawn yet, attach
        // the goods view only for type 1, and then load the ad data. getAdvList goes on to fetch
        // the goods page, so the goods view must already be attached.
        homeLayoutConfigBill.queryLayoutConfig(getFragmentActivity(), "863436862147760128", new ActionCallbackListener<List<HomeLayoutInfo>>() {
            @Override
            public void onSuccess(List<HomeLayoutInfo> homeLayoutInfoList) {
                saveLayoutInfo(homeLayoutInfoList);
                if (!isLoadLocalLayout) {
                    showLayout(homeLayoutInfoList);
                }
                if (type == 1) {
                    showGoodsList();
                }
                getAdvList();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the refresh spinner is stopped, and whatever cached layout was
                // drawn stays on screen.
                XToastUtils.error("商品首页动态配置查询失败.");
                stopLoading();
            }
        });
    }

    private void showLayout(List<HomeLayoutInfo> homeLayoutInfoList) {
        // The flag is set before the null check, so even an empty remote result counts as a drawn
        // layout.
        isLoadLocalLayout = true;
        headViewLayout.removeAllViews();
        // Views and permission bits are cleared together, so refreshHeadData never fills a section
        // whose view was removed.
        homeLayoutPermission.resetPermission();

        if (homeLayoutInfoList == null) return;
        for (HomeLayoutInfo layoutInfo : homeLayoutInfoList) {
            // The entry is stored before the show-type check. The goods style lookup therefore
            // still finds a hidden position-6 entry.
            layoutMap.put(layoutInfo.getShowPosition(), layoutInfo);
            if (layoutInfo.getShowType() == 0) continue;
            // Sections are appended in the order the list gives them, not in position order.
            // Position 6 draws nothing here and only enables the goods list.
            switch (layoutInfo.getShowPosition()) {
                case 1://首页轮播
                    dynamicBannler = LayoutInflater.from(getContext()).inflate(R.layout.home_dynamic_bannler, null);
                    FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(outMetrics);
                    // Banner width is the screen width less 20dp, and the height is half that. For
                    // example, at 1080px wide with 20dp equal to 60px, the banner is 1020 by 510,
                    // with 10dp side margins.
                    bannerLayoutParams.width = outMetrics.widthPixels - AppSdkUtils.dip2px(mContext, 20);
                    bannerLayoutParams.height = (outMetrics.widthPixels - AppSdkUtils.dip2px(mContext, 20)) / 2;
                    bannerLayoutParams.leftMargin = AppSdkUtils.dip2px(mContext, 10);
                    bannerLayoutParams.rightMargin = AppSdkUtils.dip2px(mContext, 10);
                    bannerHome = dynamicBannler.findViewById(R.id.bannerHome);
                    bannerHome.setLayoutParams(bannerLayoutParams);
                    bannerHome.setOnBannerClickListener(bannerClickListener);
                    initBannerView();
                    headViewLayout.addView(dynamicBannler);
                    homeLayoutPermission.addPermission(1);
                    break;
                case 2://中间快捷按钮
                    dynamicColumns = LayoutInflater.from(getContext()).inflate(R.layout.home_dynamic_columns, null);
                    recyclerView = dynamicColumns.findViewById(R.id.recyclerView);
                    rel_columnscrollbar = dynamicColumns.findViewById(R.id.rel_columnscrollbar);
                    slide_indicator_point = dynamicColumns.findViewById(R.id.slide_indicator_point);
                    initColumnView();
                    headViewLayout.addView(dynamicColumns);
                    homeLayoutPermission.addPermission(2);
                    break;
                case 3://自由模块
                    dynamicFreeModule = LayoutInflater.from(getContext()).inflate(R.layout.home_dynamic_free_module, null);
                    freeModuleRv = dynamicFreeModule.findViewById(R.id.freeModule);
                    freeModuleLoadingLay = dynamicFreeModule.findViewById(R.id.lay_running);
                    headViewLayout.addView(dynamicFreeModule);
                    // The free module gets bit 4. Its RecyclerView is only configured later, in
                    // initFreeMoudle, once the free-form data has arrived.
                    homeLayoutPermission.addPermission(4);
                    break;
                case 4://特色推荐
                    dynamicRecommend = LayoutInflater.from(getContext()).inflate(R.layout.home_dynamic_recommend, null);
                    recommendIv = dynamicRecommend.findViewById(R.id.recommendIv);
                    recommendRv = dynamicRecommend.findViewById(R.id.recommendRv);
                    initRecommendView();
                    headViewLayout.addView(dynamicRecommend);
                    homeLayoutPermission.addPermission(8);
                    break;
                case 5://中间播放
                    dynamicPropagate = LayoutInflater.from(getContext()).inflate(R.layout.home_dynamic_propagate, null);
                    propagateBanner = dynamicPropagate.findViewById(R.id.propagate);
                    initPropagateView();
                    headViewLayout.addView(dynamicPropagate);
                    homeLayoutPermission.addPermission(16);
                    break;
                case 6://商品列表
                    homeLayoutPermission.addPermission(32);
                    break;
            }
        }

        //统一处理轮播文字滚动
        View dynamicText = LayoutInflater.from(getContext()).inflate(R.layout.home_dynamic_text, null);
        headViewLayout.addView(dynamicText);
    }

    /**
     * 显示商品列表布局
     */
    private void showGoodsList() {
        // Runs once per fragment. Pull-to-refresh calls queryLayoutConfig with type 2, which never
        // reaches here, so the chosen goods view and header stay fixed.
        if (isLoadHead) return;
        isLoadHead = true;
        if (layoutMap.get(GOODS_SHOW_POSITION) != null && layoutMap.get(GOODS_SHOW_POSITION).getShowType() == 1) {
            ptrGridView.setVisibility(View.GONE);
            linearListBox.setVisibility(View.VISIBLE);
            this.linearListView.getRefreshableView().addHeaderView(headView);
            // The footer holds the loading spinner shown while the next page is fetched. It is
            // collapsed with negative padding once there is no next page.
            this.linearListView.getRefreshableView().addFooterView(bottomView);
            linearGoodsAdapter = new MallGoodsAdapter(getContext());
            this.linearListView.getRefreshableView().setAdapter(linearGoodsAdapter);
        } else {
            linearListBox.setVisibility(View.GONE);
            ptrGridView.setVisibility(View.VISIBLE);
            this.ptrGridView.initHeadView(getFragmentActivity(), new PullToRefreshGridView.ViewCallback() {
                @Override
                public View setHeadView() {
                    return headView;
                }
            });
            this.ptrGridView.setAdapter(adapter);
        }
    }

    private void getListData() {
        // Fetches one page of goods for a fixed channel, starting at pageIndex with limit items.
        // Other filters are sent empty.
        goodsBill.queryMallGoodsList(getApplicationContext(), "22", "", "", "", "", "", "", "", pageIndex, limit, new ActionCallbackListener<GoodsBean>() {
            @Override
            public void onSuccess(GoodsBean data) {
                List<GoodsBean.GoodsInfo> goodsList = data.getList();
                hasNext = data.isHasNextPage();
                refreshGoodsList(goodsList);

                // The next start comes from the server response rather than from pageIndex plus
                // limit.
                pageIndex = data.getStartNext();
                isLoading = false;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                StringUtils.toast(getApplicationContext(), msg);
                ptrGridView.onRefreshComplete();
                linearListView.onRefreshComplete();
                isLoading = false;
            }
        });
    }

    private void refreshGoodsList(List<GoodsBean.GoodsInfo> goodsList) {
        // Goods data is dropped when the layout has no position-6 section, meaning bit 32 is
        // unset.
        if (!homeLayoutPermission.isCheckPermission(32)) {
            Log.e(TAG, "不需要加载商品列表");
            return;
        }
        if (layoutMap.get(GOODS_SHOW_POSITION) == null) {
            Log.e(TAG, "未获取到商品布局");
            return;
        }
        if (layoutMap.get(GOODS_SHOW_POSITION).getShowType() == 1) {
            // An empty adapter takes the new page as is. Otherwise the page is appended to the
            // adapter's own list. Refresh handlers install a new empty list first, so page 0
            // replaces the old goods.
            if (linearGoodsAdapter.getListData() == null || linearGoodsAdapter.getListData().size() == 0) {
                linearGoodsAdapter.setListData(goodsList);
            } else {
                List<GoodsBean.GoodsInfo> goodsInfoList = linearGoodsAdapter.getListData();
                goodsInfoList.addAll(goodsList);
                linearGoodsAdapter.setListData(goodsInfoList);
            }
            linearGoodsAdapter.notifyDataSetChanged();
            this.linearListView.onRefreshComplete();
            if (!hasNext) {
                // With no next page, the footer is shifted up by its full height so the spinner
                // disappears. The scroll listener resets the padding to 0 before loading more.
                bottomView.setPadding(0, -bottomViewHeight, 0, 0);
            }
        } else {
            if (adapter.getListData() == null || adapter.getListData().size() == 0) {
                adapter.setListData(goodsList);
            } else {
                List<GoodsBean.GoodsInfo> goodsInfoList = adapter.getListData();
                goodsInfoList.addAll(goodsList);
                adapter.setListData(goodsInfoList);
            }
            ptrGridView.onRefreshComplete();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取接口数据展示页面
     */
    private void getAdvList() {
        // Loads the head-section data. It is cached for the next start, drawn subject to the
        // throttle, and then the goods list is requested only when bit 32 is set. Otherwise the
        // spinner is stopped here, since no goods request will stop it.
        goodsBill.queryMallHomeList(getApplicationContext(), new ActionCallbackListener<MallAdvBean>() {
            @Override
            public void onSuccess(MallAdvBean data) {
                saveHeadList(data);
                refreshHeadData(data);
                if (homeLayoutPermission.isCheckPermission(32)) {
                    getListData();
                } else {
                    stopLoading();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                StringUtils.toast(getApplicationContext(), msg);
                stopLoading();
            }
        });
    }

    /**
     * Ends the refresh animation on both goods views, because only one of them is visible. It also
     * releases the loading guard.
     */
    private void stopLoading() {
        ptrGridView.onRefreshComplete();
        linearListView.onRefreshComplete();
        isLoading = false;
    }

    private void refreshHeadData(MallAdvBean data) {
        // Calls within 2 s of the previous one are dropped, and the timestamp is taken before the
        // null check. Cached head data shown at start does not hold back the network data that
        // follows it.
        if((System.currentTimeMillis() - lastHeadLoadTime) < 2000) return;
        lastHeadLoadTime = System.currentTimeMillis();
        if (data == null) return;
        // All five lists are replaced from the response, and each may be null. The init methods
        // below check for this before use.
        indexAdvList = data.getIndexAdvList();
        columnList = data.getColumnList();
        freeformList = data.getFreeformList();
        featuredRecommendList = data.getFeaturedList();
        bannerList = data.getBannerList();

        // Each section is filled only if showLayout drew it. This keeps the init methods away from
        // fields whose views were never inflated.
        if (homeLayoutPermission.isCheckPermission(1)) {
            initBanner();
        }
        if (homeLayoutPermission.isCheckPermission(2)) {
            initMenu();
        }
        if (homeLayoutPermission.isCheckPermission(4)) {
            initFreeMoudle();
        }
        if (homeLayoutPermission.isCheckPermission(8)) {
            initRecommend();
        }
        if (homeLayoutPermission.isCheckPermission(16)) {
            initCenterBanner();
        }
    }

    /**
     * Applies banner settings only: a circle indicator centered, and images loaded with a corner
     * radius of 5. Images are set later in initBanner.
     */
    private void initBannerView() {
        bannerHome.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        BannerGlideImageLoader bannerGlideImageLoader = new BannerGlideImageLoader();
        bannerGlideImageLoader.setRadis(5);
        bannerHome.setImageLoader(bannerGlideImageLoader);
        bannerHome.setBannerAnimation(Transformer.Default);
        bannerHome.setIndicatorGravity(BannerConfig.CENTER);
    }

    private void initColumnView() {
        // A horizontal grid with 2 rows, so the shortcut buttons fill column by column and scroll
        // sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new ItemRecyclerGridDecoration(getContext(), 5, 10));
        //处理滚动条，其逻辑是收集到RecyclerView宽度的总和(range)和
        // 当前位置的偏移值加上当前RecyclerView可见部分的宽度(offset+extent)，当两者相等时证明滚动到最底部。
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //SCROLL_STATE_IDLE(0) 停止滚动,SCROLL_STATE_DRAGGING(1) 用户慢慢的拖动， SCROLL_STATE_SETTLING(2) 快速滚动的时候
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //可滚动内容的宽度
                int items = recyclerView.computeHorizontalScrollRange();
                if (items > range)
                    //总宽度
                    range = items;
                //当前位置的偏移值
                int scrollX = recyclerView.computeHorizontalScrollOffset();
                //当前屏幕宽度（可见部分）
                int extent = recyclerView.computeHorizontalScrollExtent();

                // The fraction scrolled is the offset over the scrollable distance. For example,
                // with range 2000, extent 1000 and offset 500, the percent is 0.5. With a 100px
                // track and a 20px dot, the usable length is 80, so the dot moves 40px.
                float percent = (float) (1.0 * scrollX / (range - extent));
                float lenght = rel_columnscrollbar.getWidth() - slide_indicator_point.getWidth();
                //设置位移
                slide_indicator_point.setTranslationX(lenght * percent);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        columnAdater = new ColumnAdater(getContext());
        recyclerView.setAdapter(columnAdater);
        columnAdater.setOnItemClickListener(new ColumnAdater.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes columnList, the same list handed to the adapter in
                // initMenu, so the click maps to the shown item.
                onBannleClick(columnList.get(position));
            }
        });
    }

    private void initFreeMoudle() {
        // The throttle runs inside a lock on the fragment, so two near-simultaneous calls cannot
        // both rebuild the adapter.
        synchronized (this) {
            if ((System.currentTimeMillis() - lastFreeMoudleLoadTime) < 3000) {
                return;
            }
            lastFreeMoudleLoadTime = System.currentTimeMillis();
            Log.i(TAG, "initFreeMoudle");
            // layoutMap holds an entry for position 3 here, because bit 4 is only set while that
            // entry is drawn. Show type 5 gives 3 staggered columns, and any other type gives 2.
            int spanCount = layoutMap.get(3).getShowType() == 5 ? 3 : 2;
            // Vertical scrolling is turned off, so this grid lays out every item inside the head
            // and the outer goods view does the scrolling.
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, LinearLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // A new adapter is built from freeformList on each accepted call, rather than updating
            // the old one. Item clicks use the same jump handling as banners.
            mallSelectFreeMoudleAdapter = new MallSelectFreeMoudleAdapter(freeformList, mContext, layoutMap.get(3).getShowType(), getFragmentActivity(), new MallSelectFreeMoudleAdapter.OnFreeModuleClick() {
                @Override
                public void OnFreeModuleClick(MallAdvBean.MallAdvInfo data) {
                    onBannleClick(data);
                }

                @Override
                public void onImageLoadComplete() {
                }
            });
            freeModuleRv.setLayoutManager(staggeredGridLayoutManager);
            freeModuleRv.setAdapter(mallSelectFreeMoudleAdapter);
        }
    }

    private void initRecommendView() {
        // A horizontal single-row list. Its adapter starts with recommendList, and initRecommend
        // fills it later via setList.
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(getContext());
        recommendLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recommendRv.setLayoutManager(recommendLayoutManager);
        recommendRv.addItemDecoration(new ItemRecyclerGridDecoration(getContext(), 5, 5));
        recommendAdapter = new MallSelectRecommendAdapter(getContext(), recommendList, new MallSelectRecommendAdapter.OnRecommendClick() {
            @Override
            public void onRecommendClick(GoodsBean.GoodsInfo data) {
                Intent intent = new Intent();
                intent.putExtra("data", data);
                // The goods item is passed as the "data" extra to the detail screen, the same way
                // the goods list clicks do.
                startActivity(GoodsDetailAct.class, intent);
            }
        });
        recommendRv.setAdapter(recommendAdapter);
    }

    private void initPropagateView() {
        propagateBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        BannerGlideImageLoader bannerGlideImageLoader = new BannerGlideImageLoader();
        bannerGlideImageLoader.setRadis(5);
        propagateBanner.setImageLoader(bannerGlideImageLoader);
        propagateBanner.setBannerAnimation(Transformer.Default);
        propagateBanner.setIndicatorGravity(BannerConfig.CENTER);
    }

    private void initBanner() {
        // Image URLs are taken in the same order as indexAdvList, so banner clicks can index back
        // into that list. An empty or null list leaves the banner as it was.
        if (indexAdvList != null && indexAdvList.size() > 0) {
            List<String> imgList = new ArrayList<>();
            for (MallAdvBean.MallAdvInfo data : indexAdvList) {
                imgList.add(data.getImage());
            }
            bannerHome.setImages(imgList);
            bannerHome.start();
        }
    }

    private void initMenu() {
        if (columnList == null) columnList = new ArrayList<>();
        // The custom scroll indicator is only shown for more than 10 shortcuts. A null list
        // becomes empty so the adapter never receives null.
        if (columnList.size() > 10) {
            rel_columnscrollbar.setVisibility(View.VISIBLE);
        }
        columnAdater.setData(columnList);
        columnAdater.notifyDataSetChanged();
    }

    private void initRecommend() {
        if (featuredRecommendList != null && featuredRecommendList.size() > 0) {
            // Only the first featured entry is used. Its image is loaded with 5dp rounded corners,
            // and its jump key selects the goods queried for the row beside it.
            MallAdvBean.MallAdvInfo mallAdvInfo = featuredRecommendList.get(0);
            RequestOptions requestOptions1 = new RequestOptions().error(R.drawable.img_default_head);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(AppSdkUtils.dip2px(mContext, 5)));
            Glide.with(mContext).load(mallAdvInfo.getImage()).apply(requestOptions).into(recommendIv);
            recommendIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannleClick(mallAdvInfo);
                }
            });
            goodsBill.queryRecommendGoods(mContext, mallAdvInfo.getJumpKey(), "1,3", new ActionCallbackListener<GoodsBean>() {
                @Override
                public void onSuccess(GoodsBean data) {
                    List<GoodsBean.GoodsInfo> list = data.getList();
                    // The goods row is shown only when goods come back. On failure it is only
                    // logged, and the row keeps its earlier state.
                    if (list != null && list.size() > 0) {
                        recommendRv.setVisibility(View.VISIBLE);
                        recommendAdapter.setList(list);
                        recommendAdapter.notifyDataSetChanged();
                    } else {
                        recommendRv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Log.e(TAG, "查询特色推荐:" + msg);
                }
            });
        }
    }

    private void initCenterBanner() {
        // The click listener is attached only when there are images. It indexes bannerList with
        // the position unchanged.
        if (bannerList != null && bannerList.size() > 0) {
            List<String> imgList = new ArrayList<>();
            for (MallAdvBean.MallAdvInfo data : bannerList) {
                imgList.add(data.getImage());
            }
            propagateBanner.setImages(imgList);
            propagateBanner.start();
            propagateBanner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    onBannleClick(bannerList.get(position));
                }
            });
        }
    }

    @Override
    protected void buildListeners() {
        tvBackTop.setOnClickListener(this);
        // Both goods views share one scroll listener for paging and the back-to-top button. Grid
        // items use goodsItemClickListener.
        ptrGridView.setOnRefreshListener(headerGridViewOnRefreshListener2);
        ptrGridView.setOnItemClickListener(goodsItemClickListener);
        ptrGridView.setOnScrollListener(scrollListener);

        this.linearListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh on the list clears both adapters and restarts at page 0. It then
                // reruns the config query with type 2, which refreshes head and goods without
                // reattaching the header, and reloads notices if a community is selected.
                if (!isLoading) {
                    isLoading = true;
                    pageIndex = 0;
                    adapter.setListData(new ArrayList<>());
                    linearGoodsAdapter.setListData(new ArrayList<>());
                    queryLayoutConfig(2);
                    if (curCommunityInfoBo != null) {
                        queryNoticeByCommunityId(curCommunityInfoBo.getId());
                    }
                }
            }
        });
        this.linearListView.setOnScrollListener(scrollListener);
        this.linearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header attached, ListView wraps the adapter, and the wrapper's getItem
                // accounts for the header row. The raw position can therefore be used as is.
                GoodsBean.GoodsInfo goodsInfo = (GoodsBean.GoodsInfo) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("data", goodsInfo);
                startActivity(GoodsDetailAct.class, intent);
            }
        });
    }

    PullToRefreshBase.OnRefreshListener2<HeaderGridView> headerGridViewOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
            if (!isLoading) {
                isLoading = true;
                pageIndex = 0;
                // Same reset as the list's refresh, but with null checks, since only one of the
                // two adapters is created in showGoodsList.
                if (adapter != null) adapter.setListData(new ArrayList<>());
                if (linearGoodsAdapter != null) linearGoodsAdapter.setListData(new ArrayList<>());
                queryLayoutConfig(2);
            }
        }

        // Left empty because paging goes through the scroll listener instead of pull-up.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

        }
    };

    /**
     * 各种商品跳转
     */
    AdapterView.OnItemClickListener goodsItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            // The grid position is shifted down by two to index the adapter's list, so the first
            // two positions do not map to goods.
            GoodsBean.GoodsInfo goodsInfo = (GoodsBean.GoodsInfo) adapter.getListData().get(pos - 2);
            Intent intent = new Intent();
            intent.putExtra("data", goodsInfo);
            startActivity(GoodsDetailAct.class, intent);
        }
    };

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            synchronized (this) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    Log.d(TAG, "count:" + view.getCount() + ",is bottom:" + (view.getLastVisiblePosition() == view.getCount() - 1) + "," +
                            "lastVisiblePosition:" + view.getLastVisiblePosition() + ",hasNext:" + hasNext + ",isLoading:" + isLoading);
                    // Loads more when scrolling stops with the last visible position within the
                    // final two rows of the count, which includes header and footer. For example,
                    // with count 22, last visible 20 meets the threshold, provided hasNext is true
                    // and nothing is loading.
                    if (view.getLastVisiblePosition() >= view.getCount() - 2 && hasNext && !isLoading) {
                        if (layoutMap.get(GOODS_SHOW_POSITION).getShowType() == 1) {
                            // Only the list style has the footer spinner. Its padding is restored
                            // so the spinner shows during the load.
                            bottomView.setPadding(0, 0, 0, 0);
                        }
                        isLoading = true;
                        getListData();
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The back-to-top button appears once the first visible position is 2 or more, which
            // is past the head.
            if (firstVisibleItem >= 2) {
                if (isBackTopMargin) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvBackTop.getLayoutParams();
                    if (isShowMemberExpireTip) {
                        // With isBackTopMargin set, the bottom margin rises by 60dp while the
                        // member-expiry tip shows, and otherwise stays at 20px.
                        layoutParams.setMargins(20, 20, 20, 40 + AppSdkUtils.dip2px(mContext, 60));
                        tvBackTop.setLayoutParams(layoutParams);
                    } else {
                        layoutParams.setMargins(20, 20, 20, 20);
                        tvBackTop.setLayoutParams(layoutParams);
                    }
                }
                tvBackTop.setVisibility(View.VISIBLE);
            } else {
                tvBackTop.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 首页轮播图点击，token即将过期时先刷新token
     */
    OnBannerClickListener bannerClickListener = new OnBannerClickListener() {
        @Override
        public void OnBannerClick(int position) {
            // The banner's click position is shifted down by one to index indexAdvList.
            if (indexAdvList != null && indexAdvList.get(position - 1) != null) {
                final MallAdvBean.MallAdvInfo advData = indexAdvList.get(position - 1);
                // With more than five minutes left on the token the click goes through
                // onBannleClick. Otherwise a fresh token is fetched first and the click then goes
                // to onBannleClick as well.
                if (checkToken()) {
                    onBannleClick(advData);
                } else {
                    // Requests a new token with the stored mall credentials. The updated expiry is
                    // saved to the cache so the next checkToken sees it.
                    userBill.queryMallUserToken(getApplicationContext(), cacheManager.getUserInfo().getMallUserId(),
                            cacheManager.getUserInfo().getMallUserPwd(), new ActionCallbackListener<MallUserTokenBean>() {
                                @Override
                                public void onSuccess(MallUserTokenBean data) {
                                    UserInfo userInfo = cacheManager.getUserInfo(getApplicationContext());
                                    if (data != null) {
                                        userInfo.setMallUserToken(data.getToken());
                                        userInfo.setLessTimes(data.getLessTimes());
                                        userInfo.setExpireTime(data.getExpireTime());
                                        userInfo.setExpireTimeStr(data.getExpireTimeStr());
                                    }
                                    // The user info is saved and the click proceeds even if the
                                    // response was null. If the request fails, the click is
                                    // dropped after the toast.
                                    cacheManager.saveUserInfo(getApplicationContext(), userInfo);
                                    onBannleClick(advData);
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    StringUtils.toast(getApplicationContext(), msg);
                                }
                            });
                }
            }
        }
    };

    /**
     * Dispatches on jumpType. Type 1 opens a per-source mall screen, 2 opens a channel list, 3
     * opens the jump key in an external shopping app, 4 opens the credit card screen and 5 opens a
     * channel list. Unknown types do nothing.
     */
    public void menuClick(MallAdvBean.MallAdvInfo data) {
        switch (data.getJumpType()) {
            case 1:
                if (data.getSource() == 1) {
                    // Sources 1, 2 and 3 each open their own mall screen. Any other source does
                    // nothing.
                    startActivity(MallJdAct.class);
                } else if (data.getSource() == 2) {
                    startActivity(MallTaobaoAct.class);
                } else if (data.getSource() == 3) {
                    startActivity(MallPddAct.class);
                }
                break;
            case 2:
                Intent actintent = new Intent();
                actintent.putExtra("title", data.getName());
                actintent.putExtra("channelId", data.getJumpKey());
                actintent.putExtra("source", data.getSource());
                startActivity(MallChanelAct.class, actintent);
                break;
            case 3:
                if (data.getSource() == 2) {
                    // Source 2 opens the jump key through AlibcTrade, native app first, with a
                    // back URL that returns to this app. The callbacks ignore the outcome.
                    AlibcShowParams showParams = new AlibcShowParams();
                    showParams.setOpenType(OpenType.Native);
                    showParams.setClientType("taobao");
                    showParams.setBackUrl("alisdk://");
                    AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                    HashMap<String, String> exParam = new HashMap<>();
                    AlibcTrade.openByUrl(getActivity(), data.getJumpKey(), showParams, taokeParams, exParam,
                            new AlibcTradeCallback() {
                                @Override
                                public void onFailure(int code, String message) {
                                }

                                @Override
                                public void onSuccess(int arg0, Object obj) {
                                }
                            });
                } else if (data.getSource() == 3) {
                    if (checkHasInstalledApp("com.xunmeng.pinduoduo")) {
                        // Source 3 first checks that the package is installed. The web URL prefix
                        // is then rewritten to the app's scheme, so ACTION_VIEW opens the app
                        // directly.
                        String pddUrl = data.getJumpKey().replace("https://mobile.yangkeduo.com/", "pinduoduo://com.xunmeng.pinduoduo/");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pddUrl)));
                    } else {
                        StringUtils.toast(getApplicationContext(), "请先安装拼多多App");
                    }
                }
                break;
            case 4:
                startActivity(CreditCardActivity.class);
                break;
            case 5:
                Intent listintent = new Intent();
                listintent.putExtra("title", data.getName());
                listintent.putExtra("channelId", data.getJumpKey());
                // The source extra is jumpType plus one, so it is always 6 in this case. Case 2
                // passes the entry's own source instead.
                listintent.putExtra("source", data.getJumpType() + 1);
                startActivity(MallChanelAct.class, listintent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.linShop:
                intent.putExtra("title", "门禁商城");
                intent.putExtra("source", 5);
                startActivity(MallChanelAct.class, intent);
                break;
            case R.id.imgHotMore:
                intent.putExtra("title", "超级爆款");
                intent.putExtra("channelId", "22");
                intent.putExtra("source", 1);
                startActivity(MallChanelAct.class, intent);
                break;
            case R.id.tvBackTop:
                // Both goods views are scrolled because only one is visible. setSelection
                // additionally jumps the list straight to the top.
                ptrGridView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
                linearListView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
                linearListView.getRefreshableView().setSelection(0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventVo msgEvent) {
        switch (msgEvent.getEventType()) {
            case IMessageEvent.EVENT_TYPE_BUY_RECHARGE_SUCCESS:
                break;
            // Event type 6 selects a community. A new marquee factory is built with its name, and
            // the marquee is started now if it exists or flagged for later. Its notices are then
            // queried.
            case 6:
                curCommunityInfoBo = msgEvent.getCommunityInfoBo();
                marqueeFactory1 = new ScollTextMF0(getContext(), curCommunityInfoBo.getName());
                if (marqueeView != null) {
                    startScrollView();
                } else {
                    isShowCommunityNotice = true;
                }

                if (homeCommunityView != null) {
                    homeCommunityView.setVisibility(View.VISIBLE);
                }
                queryNoticeByCommunityId(curCommunityInfoBo.getId());
                break;
        }
    }


    private void startScrollView() {
        // The factory is set every time, but flipping starts only when notices are loaded, with
        // 5000 ms between items.
        marqueeView.setMarqueeFactory(marqueeFactory1);

        if (communityNoticeInfoList != null && communityNoticeInfoList.size() > 0) {
            marqueeView.setInterval(5000);
            marqueeView.startFlipping();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // bannerHome exists only after a layout containing position 1 is drawn. Autoplay runs only
        // between onStart and onStop.
        if(bannerHome != null){
            bannerHome.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(bannerHome != null) {
            bannerHome.stopAutoPlay();
        }
    }

    /**
     * 首页轮播图，快捷按钮，免费模块，特色推荐跳转
     */
    private void onBannleClick(final MallAdvBean.MallAdvInfo data) {
        // Dispatches head-section clicks. Type 1 opens the jump key as a web page. Type 4 parses
        // the jump key as JSON for another entry and dispatches that entry by its own jumpType.
        // Type 5 passes the entry to menuClick. Other types are only logged.
        int jumpType = data.getJumpType();
        String jumpKey = data.getJumpKey();
        String name = data.getName();
        Intent actintent = new Intent();
        switch (jumpType) {
            case 1:
                actintent.putExtra("url", jumpKey);
                actintent.putExtra("title", name);
                startActivity(WebViewActivity.class, actintent);
                break;
            case 4:
                MallAdvBean.MallAdvInfo mallAdvInfo = JSONObject.parseObject(jumpKey, MallAdvBean.MallAdvInfo.class);
                menuClick(mallAdvInfo);
                break;
            case 5:
                menuClick(data);
                break;
            default:
                Log.d(TAG, "onBannleClick==:" + jumpType + "," + jumpKey);
        }
    }

    /**
     * Dispatches on jumpType. Types 2 and 3 first ask the server for a theme URL using the cached
     * mall token, then open it in the matching app. Type 4 rewrites the URL into the app scheme
     * like menuClick does.
     */
    private void advBannerClick(final MallAdvBean.MallAdvInfo data) {
        Intent intent = null;
        switch (data.getJumpType()) {
            case 1:
                intent = new Intent();
                intent.putExtra("url", data.getUrl());
                intent.putExtra("title", data.getName());
                startActivity(WebViewActivity.class, intent);
                break;
            case 2:
                goodsBill.queryMallThemeUrl(getApplicationContext(), data.getId(), cacheManager.getUserInfo().getMallUserToken(),
                        1, new ActionCallbackListener<MallAdvBean.MallThemeInfo>() {
                            @Override
                            public void onSuccess(MallAdvBean.MallThemeInfo themeInfo) {
                                if (themeInfo != null && themeInfo.getUrl() != null) {
                                    startJDApp(themeInfo.getUrl());
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                StringUtils.toast(getApplicationContext(), msg);
                            }
                        });
                break;
            case 3:
                // The server query is made only when the app is installed and the user has a
                // nonzero account relation. Without the relation, the auth dialog is shown
                // instead. Without the app, a web page opens through ACTION_VIEW.
                if (AppUtils.isAppInstalled(getApplicationContext(), "com.taobao.taobao")) {
                    if(checkUserAuth()){
                        goodsBill.queryMallThemeUrl(getApplicationContext(), data.getId(), cacheManager.getUserInfo().getMallUserToken(),
                                1, new ActionCallbackListener<MallAdvBean.MallThemeInfo>() {
                                    @Override
                                    public void onSuccess(MallAdvBean.MallThemeInfo themeInfo) {
                                        if (themeInfo != null && themeInfo.getUrl() != null) {
                                            startToTaobaoApp(themeInfo.getUrl());
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String msg) {
                                        StringUtils.toast(getApplicationContext(), msg);
                                    }
                                });
                    }else{
                        taobaoAuthLogin();
                    }
                } else {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://mos.m.taobao.com/activity_newer?from=pub&pid=YOUR_PID&union_lens=lensId%3APUB%401574912558%400b19bc93_0d38_16eb01a84be_0a6d%4001"));
                    startActivity(intent);
                }
                break;
            case 4:
                if (checkHasInstalledApp("com.xunmeng.pinduoduo")) {
                    String pddUrl = data.getUrl().replace("https://mobile.yangkeduo.com/", "pinduoduo://com.xunmeng.pinduoduo/");
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pddUrl));
                    startActivity(intent);
                } else {
                    StringUtils.toast(getApplicationContext(), "请先安装拼多多App");
                }
                break;
        }
    }

    /**
     * True only when more than 5 minutes (300000 ms) remain. For example, an expiry 200000 ms away
     * returns false and forces a token refresh.
     */
    private boolean checkToken() {
        long tokenTime = cacheManager.getUserInfo().getExpireTime();
        return (tokenTime - System.currentTimeMillis()) > 1000 * 60 * 5L;
    }

    public boolean checkHasInstalledApp(String packageName) {
        PackageManager pm = getFragmentActivity().getPackageManager();
        boolean app_installed = false;
        // getPackageInfo throws NameNotFoundException for an absent package. Runtime errors are
        // also treated as not installed.
        try {
            pm.getPackageInfo(packageName, 256);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * 判断用户是否已经授权
     */
    private boolean checkUserAuth() {
        // Any nonzero relation value counts as authorized.
        Integer taobaoRelation = cacheManager.getUserInfo().getTaobaoRelation();
        if (taobaoRelation != 0) {
            return true;
        }
        return false;
    }

    /**
     * 淘宝授权
     */
    public void taobaoAuthLogin() {
        // Runs three steps in order: the confirmation dialog, then the SDK login, then the
        // authorization dialog. Only after both succeed is the session key sent to the server
        // through taobaoAuth. Each failure only shows a message.
        new AuthDialog(getFragmentActivity(), new AuthDialog.AuthClickCallbackListener() {
            @Override
            public void auth() {
                AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(String openId, String nickname) {
                        TopAuth.showAuthDialog(getActivity(), R.mipmap.ic_launcher, "示例优选", "YOUR_TTID", new AuthCallback() {
                            @Override
                            public void onSuccess(String sessionKey, String user) {
                                taobaoAuth(sessionKey);
                            }

                            @Override
                            public void onError(String code, String message) {
                                XToastUtils.error(message);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        StringUtils.toast(getApplicationContext(), msg);
                    }
                });
            }
        });
    }

    private void taobaoAuth(String sessionKey) {
        // The shared default parameters are extended with the session key and sent with the access
        // token. On success nothing is done, and errors are shown as a toast.
        final Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("ttid", "YOUR_TTID");
        params.put("sessionKey", sessionKey);
        CustomPostRequest.post("https://server.example:9443/service-promotion-weixin/api/mallUser/taobao_auth")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<Map<String, String>>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(Map<String, String> data) throws Throwable {

                    }
                });
    }

    private void startToTaobaoApp(String url) {
        AlibcShowParams showParams = new AlibcShowParams();
        // 1、配置打开页面方式
        // OpenType.Native 优先手淘打开，不能打开的时候使用H5打开
        showParams.setOpenType(OpenType.Native);
        // 2、配置使用手淘app打开页面
        showParams.setClientType("taobao");
        // 3、配置返回地址
        // 返回时回到此应用而不是上一页
        showParams.setBackUrl("alisdk://");
        // Empty taoke parameters and an empty extra map are passed through unchanged.
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        // 配置打开页面的监听回调
        AlibcTradeCallback alibcOpenCallback = new AlibcTradeCallback() {

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onSuccess(int arg0, Object obj) {
            }
        };
        Map<String,String> exParam=new HashMap<String,String>();
        // 调用sdk
        AlibcTrade.openByUrl(getActivity(), url, showParams, taokeParams, exParam,
                alibcOpenCallback);
    }

    private void startJDApp(String url) {
        KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
        OpenAppAction openAppAction = new OpenAppAction() {
            @Override
            public void onStatus(int status, String openUrl) {
                // Statuses 3, 4, 2 and -1100 each get their own handling here. Any other status,
                // including a successful open, needs no action.
                if (status == 3) {
                    //未安装京东时用浏览器打开
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(openUrl));
                    startActivity(intent);
                } else if (status == 4) {
                    StringUtils.toast(getApplicationContext(), "不在白名单");
                } else if (status == 2) {
                    StringUtils.toast(getApplicationContext(), "协议错误");
                } else if (status == -1100) {
                    StringUtils.toast(getApplicationContext(), "网络异常");
                }
            }
        };
        // The open result arrives asynchronously through openAppAction.onStatus.
        KeplerApiManager.getWebViewService().openAppWebViewPage(getFragmentActivity(), url, keplerAttachParameter, openAppAction);
    }

    //保存配置信息
    private void saveLayoutInfo(List<HomeLayoutInfo> homeLayoutInfoList) {
        Gson gson = new Gson();
        // The whole list is stored as one JSON string. commit writes synchronously, so the layout
        // is on disk before the callback continues.
        String layoutInfo = gson.toJson(homeLayoutInfoList);
        Log.i(TAG, "saveLayoutInfo==" + layoutInfo);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(LAYOUT_INFO, layoutInfo);
        edit.commit();
    }

    //获取本地存储的布局信息
    private void getLocalLayoutInfo() {
        // An empty value means no layout has been cached yet. The notice flag is set and the
        // fragment waits for the remote layout.
        String layoutInfo = sharedPreferences.getString(LAYOUT_INFO, "");
        if (StringUtils.isEmpty(layoutInfo)) {
            isShowCommunityNotice = true;
            return;
        }
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<HomeLayoutInfo>>() {
            }.getType();
            // The element type comes from TypeToken, because a generic List type cannot be passed
            // to Gson as a class.
            List<HomeLayoutInfo> homeLayoutInfoList = gson.fromJson(layoutInfo, type);
            if (homeLayoutInfoList != null && homeLayoutInfoList.size() > 0) {
                // The cached head data is loaded only when a cached layout was drawn, since
                // refreshHeadData fills sections by the bits showLayout set. Errors from either
                // step are caught below.
                showLayout(homeLayoutInfoList);
                //如果列表数据存在则加载列表数据
                getLocalHeadList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "出现异常:" + e.getMessage());
        }
    }

    private void saveHeadList(MallAdvBean mallAdvBean) {
        Gson gson = new Gson();
        // The full ad response is cached as JSON under its own key, separate from the layout.
        String listData = gson.toJson(mallAdvBean);
        Log.i(TAG, "saveHeadList==" + listData);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(LAYOUT_LIST_DATA, listData);
        edit.commit();
    }

    private void getLocalHeadList() {
        String listData = sharedPreferences.getString(LAYOUT_LIST_DATA, "");
        Log.i(TAG, "getHeadList==" + listData);
        if (StringUtils.isEmpty(listData)) {
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<MallAdvBean>() {
        }.getType();
        MallAdvBean mallAdvBean = gson.fromJson(listData, type);
        Log.i(TAG, "getHeadList:" + mallAdvBean);
        if (mallAdvBean != null) {
            refreshHeadData(mallAdvBean);
            // Both throttle times are reset to 0 after drawing the cached data. This lets the
            // network refresh that follows redraw the head, free module included, without waiting
            // 2 or 3 seconds.
            lastHeadLoadTime = 0;
            lastFreeMoudleLoadTime = 0;
        }
    }

    private void queryNoticeByCommunityId(String communityId) {
        if (marqueeView != null) {
            // Flipping stops during the query so old titles do not keep cycling. setNoticeData
            // restarts it when new titles exist.
            marqueeView.stopFlipping();
        }
        // The only body parameter is the community id. Errors are left to NoTipCallBack's own
        // handling.
        final Map<String, Object> params = new TreeMap<>();
        params.put("communityId", communityId);
        CustomPostRequest.post("https://server.example:9443/service-api/api//communityNotice/query_list")
                .params(params)
                .accessToken(true)
                .execute(new NoTipCallBack<CommunityNoticeInfo>() {
                    @Override
                    public void onSuccess(CommunityNoticeInfo data) throws Throwable {
                        communityNoticeInfoList = data.getList();
                        setNoticeData();
                    }
                });
    }

    private void setNoticeData(){
        dataString.clear();
        if (communityNoticeInfoList != null && communityNoticeInfoList.size() > 0) {
            for (CommunityNoticeInfo.CommunityNoticeBo noticeBo : communityNoticeInfoList) {
                dataString.add(noticeBo.getTitle());
            }
            // Titles are shuffled, so each load shows them in a random order.
            Collections.shuffle(dataString);
            if (marqueeFactory1 != null) {
                marqueeFactory1.setData(dataString);
            }
            if (marqueeView != null) {
                marqueeView.startFlipping();
            }
        }else{
            // With no notices, one placeholder title is shown and flipping is not started.
            dataString.add("暂无公告");
            if (marqueeFactory1 != null) {
                marqueeFactory1.setData(dataString);
            }
        }
    }

}
