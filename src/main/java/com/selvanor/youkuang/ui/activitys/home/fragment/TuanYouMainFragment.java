/*
 * Shows a pull-to-refresh list of nearby fuel stations, with a filter bar in the list header and a
 * copy of it that floats at the top once the header scrolls away. On creation it loads cached
 * coordinates, fetches the filter options, and then issues the first page query; later pages,
 * filter changes and GPS fixes all go through queryList with the shared queryVo. Both
 * SearchFragment instances report choices back through onRefreshListCallBack, which edits queryVo
 * and reloads from page 1. Scroll callbacks keep the floating bar, the back-to-top button and a
 * grey mask view in step with the header position. An EventBus subscription and a GPS broadcast
 * receiver are registered in buildConvertView and released in onDestroy.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.TuanYouBill;
import com.selvanor.youkuang.model.bo.GasolineStationInfo.GasolineStationVo;
import com.selvanor.youkuang.model.bo.GasolineStationSearchInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.vo.GasolineListQueryVo;
import com.selvanor.youkuang.ui.activitys.home.fragment.adapter.GasolineStationAdapter;
import com.selvanor.youkuang.ui.activitys.tuanyou.SearchFragment;
import com.selvanor.youkuang.ui.activitys.tuanyou.TuanYouDetailAct;
import com.selvanor.youkuang.ui.activitys.tuanyou.vo.SearchDataVo;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.selvanor.youkuang.ui.common.dialog.CustomAlertDialog;
import com.selvanor.youkuang.ui.common.dialog.DialogManager;
import com.selvanor.youkuang.utils.AppUtils;
import com.selvanor.youkuang.utils.PackageInfoUtil;
import com.xuexiang.xutil.data.SPUtils;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.misavan.sdk.map.LocationTool;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.ToastUtils;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List fragment that owns the filter state, the paging and the station adapter; it receives filter
 * choices from its two child SearchFragments through the ISearchData callbacks.
 */
public class TuanYouMainFragment extends BaseListFragment implements SearchFragment.ISearchData, View.OnClickListener {
    @BindView(R.id.ref_list_view)
    PullToRefreshListView linearListView;
    @BindView(R.id.scan)
    ImageView scan;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tvBackTop)
    ImageView tvBackTop;
    /**
     * Set to the host activity in buildConvertView and used as the Context for later requests,
     * toasts, dp conversion and receiver unregistration.
     */
    private Context mContext;
    /**
     * Read from the cache in buildConvertData and read again after a recharge-success event; its
     * mobile number is sent with the open-id requests.
     */
    private UserInfo userInfo;
    private TuanYouBill tuanYouBill;
    private SearchFragment searchFragment;
    //悬浮搜索
    private SearchFragment fixedTopSearchFragment;
    @BindView(R.id.fixedTopSearchFra)
    FrameLayout fixedTopSearchFra;
    /**
     * False until the base class first asks for list data, so that the first request is left to
     * querySearchWhere.
     */
    private boolean isFirstGetList;
    /**
     * Restarts location when any location provider changes and GPS ends up on, so the list can be
     * requeried with fresh coordinates.
     */
    private BroadcastReceiver gpsStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                boolean isOpen = AppUtils.isOpenGps(getFragmentActivity());
                Log.i(TAG, "GPS状态改变:" + isOpen);
                //两次间隔过少则短时间内不再重新定位
                if (isOpen && (System.currentTimeMillis() - lastGpsStatusChangeTime > 2000)) {
                    Log.i(TAG, "GPS状态改变,重新定位");
                    lastGpsStatusChangeTime = System.currentTimeMillis();
                    startLoction();
                }
            }
        }
    };
    private GasolineStationAdapter gasolineStationAdapter;
    /**
     * Filter and coordinate holder for every list request; replaced in buildConvertData, then only
     * mutated by the filter, location and search-option code.
     */
    private GasolineListQueryVo queryVo = new GasolineListQueryVo();
    //默认经纬度
    private String longitude = "106.54";
    private String latitude = "29.59";
    private final String TAG = "TuanYouMainFra:";
    /**
     * Indices in typeList where the fuel-group header rows sit, passed to both search fragments.
     */
    private Set<Integer> searchTypeSet = new HashSet<>();
    //15KM内  92# 智能排序 全部品牌
    private List<String> tabText = Arrays.asList("15KM内", "92#", "智能排序", "全部品牌");
    /**
     * Set to true when a filter query starts; nothing in this fragment reads it back.
     */
    private boolean dialogStatus;
    private long lastGpsStatusChangeTime;
    /**
     * Screen height in pixels, taken once in buildConvertView and used as the base for the search
     * popup height.
     */
    private int screenHeight;
    /**
     * Height available to the header search popup; recomputed on scroll so the popup grows as the
     * header moves up.
     */
    private int searchWindowHeight;
    /**
     * First visible list position recorded by onListScroll, read by onListScrollStateChanged to
     * decide whether the header is still on screen.
     */
    private int listFirstVisibleItem;
    private final int LIST_VIEW_HEAD_VIEW_HEIGHT = 290;
    private CacheManager cacheManager = new CacheManager();
    /**
     * Option lists for the four filter tabs, built by setSearchListData and shared by both search
     * fragments.
     */
    private List<SearchDataVo> rangeList, typeList, sortList, brandList;
    /**
     * URL returned by getGhOpenIdByMobile; only stored here.
     */
    private String bannerUrl;


    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        // Binding comes before the superclass call so the @BindView fields are set before
        // base-class setup runs.
        ButterKnife.bind(this, convertView);
        super.buildConvertView(convertView, savedInstanceState);
        this.mContext = getFragmentActivity();
        // Starts the spinner in the loading overlay; queryList clears the animation when the first
        // response arrives.
        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.pull_retate_left);
        mLoadImage.startAnimation(rotate);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Real pixel height of the default display, measured before getSearchHeight, which depends
        // on it.
        screenHeight = dm.heightPixels;
        searchWindowHeight = getSearchHeight();
        // Adds the header and creates both SearchFragments; setSearchListData and the scroll
        // handlers later dereference them.
        addHeaderView();
        // Guarded so a second buildConvertView on the same instance does not register twice, which
        // EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册EventBus
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Registered on the activity; onDestroy removes it through mContext, which holds the same
        // activity.
        getFragmentActivity().registerReceiver(gpsStatusReceiver, filter);
    }

    /**
     * Returns screen height minus 371 dp converted to pixels, e.g. a 1920 px screen at 3x density
     * gives 1920 − 1113 = 807 px.
     */
    private int getSearchHeight() {
        //371是相对于ListHead Layout 中间元素的距离
        return screenHeight - AppSdkUtils.dip2px(mContext, 371);
    }

    @Override
    protected void buildConvertData() {
        super.buildConvertData();
        // User info must be loaded before getGhOpenIdByMobile below, which reads its mobile and
        // name.
        this.userInfo = cacheManager.getUserInfo(mContext);
        this.tuanYouBill = new TuanYouBill();
        LocationInfo cacheLocation = new AMapLocationCache().getLocationInfo(mContext);
        // Cached coordinates win over the defaults; both are turned into strings because queryVo
        // stores text.
        if (cacheLocation != null) {
            longitude = cacheLocation.getLongitude() + "";
            latitude = cacheLocation.getLatitude() + "";
        }
        // Built after the coordinates are final, because the constructor captures them.
        queryVo = new GasolineListQueryVo(longitude, latitude);
        // Fetches filter options and then runs the first list query on success or failure, so the
        // list loads even when the options call fails.
        querySearchWhere();
        getGhOpenIdByMobile();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the prompt reappears each time the user returns with GPS
        // off.
        if (!AppUtils.isOpenGps(getFragmentActivity())) {
            showTipDialog("打开定位服务，发现更多优惠加油站");
        }
    }

    /**
     * Delivered on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventVo event) {
        // Dialog events toggle textView, which acts as a grey mask behind the search popups; a
        // recharge success reloads the cached user.
        if (event.getEventType() == IMessageEvent.EVENT_TYPE_DIALOG) {
            String msg = event.getMessage();
            if (msg.equals("openDialog")) { //显示的时候让背景变灰色
                textView.setVisibility(View.VISIBLE);
            } else if (msg.equals("dismissDialog")) { //消失的时候恢复原背景
                textView.setVisibility(View.GONE);
            }
        } else if (event.getEventType() == IMessageEvent.EVENT_TYPE_BUY_RECHARGE_SUCCESS) {
            this.userInfo = cacheManager.getUserInfo(mContext);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in buildConvertView; mContext is that same activity,
        // so the pairing holds.
        mContext.unregisterReceiver(gpsStatusReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
        scan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan:
                XToastUtils.info("暂未实现");
                break;
            default:
                break;
        }
    }

    /**
     * On a station tap, fetches an auth code for the user's mobile, then opens the detail activity
     * with a URL carrying that code and the station's gasId. A null item is logged and ignored.
     */
    @Override
    protected void getOnItemClickListener(Object object) {
        final GasolineStationVo vo = (GasolineStationVo) object;
        if (vo == null) {
            Log.e(TAG, "getOnItemClickListener vo is null");
            return;
        }
        tuanYouBill.getOpenId(this.mContext, userInfo.getMobile(), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                String authCode = data;
                // The auth code and gasId are concatenated as given, with no URL encoding.
                String url = "https://open.czb365.com/redirection/todo/?platformType=YOUR_PLATFORM_TYPE&authCode=" + authCode + "&gasId=" + vo.getGasId();
                startWebViewAct(url, "油站详细");
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                Log.e(TAG, message);
                ToastUtils.show(TuanYouMainFragment.this.mContext, message);
            }
        });
    }

    /**
     * Passes url and title as extras under those exact keys; TuanYouDetailAct reads them by name.
     */
    private void startWebViewAct(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        Intent intent = new Intent(mContext, TuanYouDetailAct.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_tuan_you_main;
    }

    @Override
    protected void onListScrollStateChanged(View view, int scrollState) {
        super.onListScrollStateChanged(view, scrollState);
        RelativeLayout.LayoutParams maskLay = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        int fixedShowHeight = AppSdkUtils.dip2px(mContext, 233);
        // Top of the first child row: 0 at rest, negative as the header scrolls up.
        int ran = 0;
        // Only positions 0 and 1 are treated as header area; beyond that the header is off screen
        // and the mask goes to the top.
        if (listFirstVisibleItem < 2) {
            ran = listView.getChildAt(0).getTop();
            // The popup gains as much height as the header has moved up, e.g. 807 − (−300) = 1107
            // px.
            searchWindowHeight = getSearchHeight() - ran;
            searchFragment.setSearchWindowHeight(searchWindowHeight);
            // The floating bar appears once the header has moved up more than 233 dp, e.g. 699 px
            // at 3x density.
            if (ran < -fixedShowHeight) {
                fixedTopSearchFra.setVisibility(View.VISIBLE);
            } else {
                fixedTopSearchFra.setVisibility(View.GONE);
            }
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                //滚动至第二行时 蒙版高度将不改变
                maskLay.topMargin = AppSdkUtils.dip2px(mContext, 290) + ran;
                textView.setLayoutParams(maskLay);
            }
        } else {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                maskLay.topMargin = 0;
                textView.setLayoutParams(maskLay);
            }
        }
        Log.d(TAG, "onListScrollStateChanged:" + searchWindowHeight + "," + ran + ",listFirstVisibleItem:" + listFirstVisibleItem + ",showFixedViewHeight:" + fixedShowHeight);
    }

    @Override
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        int fixedShowHeight = AppSdkUtils.dip2px(mContext, 233);
        Log.d(TAG, "onListScroll_firstVisibleItem:" + firstVisibleItem + ",showFixedViewHeight:" + fixedShowHeight);
        listFirstVisibleItem = firstVisibleItem;
        if (firstVisibleItem > 1) {
            // The visibility checks make the label refresh run only on the transition to visible,
            // not on every scroll frame.
            if (fixedTopSearchFra.getVisibility() == View.GONE) {
                fixedTopSearchFra.setVisibility(View.VISIBLE);
                fixedTopSearchFragment.setSearchTv(tabText);
            }
            if (tvBackTop.getVisibility() == View.GONE) {
                tvBackTop.setVisibility(View.VISIBLE);
                searchFragment.setSearchTv(tabText);
            }
        } else {
            if (tvBackTop.getVisibility() == View.VISIBLE) {
                tvBackTop.setVisibility(View.GONE);
            }
            // Assumes at least one child row is laid out; getChildAt(0) returns null on an empty
            // list.
            if (listView.getChildAt(0).getTop() < -fixedShowHeight) {
                fixedTopSearchFra.setVisibility(View.VISIBLE);
                fixedTopSearchFragment.setSearchTv(tabText);
            } else {
                fixedTopSearchFra.setVisibility(View.GONE);

            }
        }
    }

    @OnClick({R.id.tvBackTop})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBackTop:
                // Smooth scroll starts the animation and setSelection then jumps straight to the
                // top, so the list ends at position 0 even if the animation is cut short.
                linearListView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
                linearListView.getRefreshableView().setSelection(0);
                // The mask is moved back by hand because jumping with setSelection may not produce
                // the scroll-state change that usually repositions it.
                resetMaskViewMargin();//回到初始位置
                break;
        }
    }

    /**
     * 重置顶部蒙版到第二行位置
     */
    private void resetMaskViewMargin() {
        RelativeLayout.LayoutParams maskLay = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (maskLay != null) {
            //滚动至第二行时 蒙版高度将不改变
            maskLay.topMargin = AppSdkUtils.dip2px(mContext, 290);
            textView.setLayoutParams(maskLay);
        }
    }

    @Override
    protected HolderAdapter registerAdapter() {
        // Adapter rows call back here to navigate: the first of two map apps found installed by
        // package name gets the station's latitude, longitude and address; if neither is
        // installed, a toast tells the user to install one.
        gasolineStationAdapter = new GasolineStationAdapter(getFragmentActivity(), new GasolineStationAdapter.ICallMap() {
            @Override
            public void onCallMap(GasolineStationVo vo) {
                if (PackageInfoUtil.isAvilible(getFragmentActivity(), "com.autonavi.minimap")) {
                    PackageInfoUtil.goAMap(getFragmentActivity(), vo.getGasAddressLatitude(), vo.getGasAddressLongitude(), vo.getGasAddress());
                } else if (PackageInfoUtil.isAvilible(getFragmentActivity(), "com.baidu.BaiduMap")) {
                    PackageInfoUtil.goBaiduMap(getFragmentActivity(), vo.getGasAddressLatitude(), vo.getGasAddressLongitude(), vo.getGasAddress());
                } else {
                    ToastUtils.show(mContext,"使用地图导航前，请先安装高德地图或百度地图。");
                }
            }
        });
        return gasolineStationAdapter;
    }

    @Override
    protected void getListData() {
        this.getStart();
        if (isFirstGetList) {
            queryList(this.queryVo);
        } else {
            isFirstGetList = true;//首次由querySearchWhere查询列表，之后才在此查询
        }
    }

    private void querySearchWhere() {
        // Runs the list query in both callbacks, after options are applied on success, so the
        // first page uses the server's default filters when they are available.
        tuanYouBill.queryWhere(this.mContext, new ActionCallbackListener<GasolineStationSearchInfo>() {
            @Override
            public void onSuccess(GasolineStationSearchInfo data) {
                Log.d(TAG, "queryWhere:" + data.getDistenceList().size() + "," + data.getGasTypeList().size() + "," + data.getOilNoList().size() + "," + data.getOrderTypeList().size());
                // setSearchListData reads fixed indices (2, 2, 1) from the option lists; if a list
                // is shorter it throws, and the catch prints the error so the list query still
                // runs.
                try {
                    setSearchListData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                queryList(queryVo);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                Log.e(TAG, "queryWhere:" + message);
                queryList(queryVo);
            }
        });
    }

    /**
     * False until the first list response or failure; while false each query first adds a
     * placeholder row, which the first response clears.
     */
    private boolean loadStatus = false;

    private void queryList(GasolineListQueryVo queryVo) {
        if (!loadStatus) {
            List list = new ArrayList<>();
            // An empty GasolineStationVo is the placeholder shown until real data arrives.
            list.add(new GasolineStationVo());
            this.addList((Serializable) list);
        }
        // Sends getStart() − 1 with a fixed size of 10, so start 1 sends 0.
        tuanYouBill.queryList(this.mContext, queryVo, ((this.getStart() - 1)), 10, new ActionCallbackListener<List<GasolineStationVo>>() {
            @Override
            public void onSuccess(List<GasolineStationVo> data) {
                if (!loadStatus) {
                    mLay_running.setVisibility(View.GONE);
                    mLoadImage.clearAnimation();
                    // Drops the placeholder row before the first real page is added.
                    gasolineStationAdapter.getListData().clear();
                    loadStatus = true;
                }
                try {
                    if (data != null) {
                        addList((Serializable) data);
                    } else {
                        // A null response is forwarded as null so the base list can handle the
                        // empty case itself.
                        addList(null);
                    }
                    // Avoids dismissing a dialog against an activity that is already finishing.
                    if (!getFragmentActivity().isFinishing()) {
                        DialogManager.getInstnce().dismissProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage());
                }
                loadingBox.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // Failure hides the loading overlay every time and clears the placeholder only the
                // first time, then toasts and tells the base list that the page failed.
                mLay_running.setVisibility(View.GONE);
                mLoadImage.clearAnimation();
                if (!loadStatus) {
                    gasolineStationAdapter.getListData().clear();
                    loadStatus = true;
                }
                ToastUtils.show(TuanYouMainFragment.this.mContext, message);
                if (!getFragmentActivity().isFinishing()) {
                    DialogManager.getInstnce().dismissProgressDialog();
                }
                failList();
            }
        });
    }

    @BindView(R.id.mLay_running)
    RelativeLayout mLay_running;
    @BindView(R.id.mIv_running)
    ImageView mLoadImage;

    @BindView(R.id.loadingBox)
    LinearLayout loadingBox;

    @BindView(R.id.title)
    TextView title;

    /**
     * 根据手机号获取bannerUrl
     */
    private void getGhOpenIdByMobile() {
        // Requires userInfo to be loaded, since mobile and name are read directly; a failure is
        // only logged and bannerUrl stays null.
        tuanYouBill.getGhOpenIdByMobile(this.mContext, userInfo.getMobile(), userInfo.getName(), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                bannerUrl = data;
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                Log.e(TAG, "getGhOpenIdByMobile:" + message);
            }
        });
    }

    /**
     * 添加列表头部及悬浮搜索栏
     */
    private void addHeaderView() {
        // Inflated with no parent and added as a list header; the header layout contains
        // searchFra, which the first transaction fills.
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_tuanyou, null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        this.searchFragment = new SearchFragment();
        searchFragment.setSearchDataCallBack(this);
        // Both fragments use this fragment as their callback, so a filter change in either one
        // reaches onRefreshListCallBack.
        searchFragment.setType(1);//1 在列表头部展示 2 在列表浮动展示
        transaction.replace(R.id.searchFra, searchFragment);
        transaction.commit();
        linearListView.getRefreshableView().addHeaderView(view);
        FragmentTransaction transaction1 = getChildFragmentManager().beginTransaction();
        this.fixedTopSearchFragment = new SearchFragment();
        fixedTopSearchFragment.setSearchDataCallBack(this);
        fixedTopSearchFragment.setType(2);
        transaction1.replace(R.id.fixedTopSearchFra, fixedTopSearchFragment);
        transaction1.commit();
    }

    @Override
    protected void clearParam() {
        super.clearParam();
        // Page counter restarts at 1 so the next query sends 0 as its start.
        this.start = 1;
    }

    @Override
    public void onRefreshListCallBack(SearchDataVo vo) {
        // Paging is reset before the query so results replace page 1 rather than append.
        clearParam();
        DialogManager.getInstnce().showProgressDialog(getFragmentActivity(), "正在查询.");
        dialogStatus = true;
        // Both fragments get the current labels so the header and floating bars show the same
        // text.
        searchFragment.setSearchTv(tabText);
        fixedTopSearchFragment.setSearchTv(tabText);
        switch (vo.getTabPosition()) {
            case 0:
                queryVo.setDistance(vo.getKey());
                break;
            case 1:
                queryVo.setOilNo(vo.getKey());
                break;
            case 2:
                queryVo.setOrderType(vo.getKey());
                break;
            case 3:
                queryVo.setGasType(vo.getKey());
                break;
        }
        // Scrolls to the top so the new results are shown from the start, then queries and resets
        // the mask.
        linearListView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);//滑动到顶部
        linearListView.getRefreshableView().setSelection(0);//滑动到顶部
        queryList(queryVo);
        resetMaskViewMargin();//回到初始位置
    }

    /**
     * Updates only these fields; queryVo keeps its coordinates until buildConvertData or a
     * location fix sets them again.
     */
    public void setLongitudeAndLatitude(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * 定位
     */
    private void startLoction() {
        // Each call creates a new LocationTool with the application context; only a successful fix
        // changes state here.
        LocationTool locationTool = new LocationTool(getApplicationContext(), new LocationTool.LocationProxy() {
            @Override
            public void onRegeocodeSearched(String address) {
                Log.i(TAG, "onRegeocodeSearched " + address);
            }

            @Override
            public void onLocationSuccess(AMapLocation location) {
                Log.i(TAG, "onLocationSuccess:" + location.toString());
                // The address goes out as an event and is saved to shared preferences under
                // locationAddress.
                EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_ADDRESS, location.getAddress()));
                SPUtils.getSharedPreferences("youKuang.sharedPreferences").edit().
                        putString("locationAddress", location.getAddress()).commit();
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";
                // The new fix goes into queryVo, and the list restarts from page 1.
                queryVo.setLongitude(longitude);
                queryVo.setLatitude(latitude);
                clearParam();
                queryList(queryVo);
            }

            @Override
            public void onLocationError() {
                Log.e(TAG, "onLocationError");
            }
        });
        locationTool.startLocation();
    }

    public void onKeyDown(int keyCode, KeyEvent event) {

    }

    private void showTipDialog(String tipText) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getFragmentActivity());
        customAlertDialog.setMessage(tipText);
        // Two buttons: Settings dismisses and opens location settings, Cancel only dismisses.
        customAlertDialog.setNegativeButton(R.id.submit_butt, "设置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
                openSystemSetActivity();
            }
        }, View.VISIBLE);
        customAlertDialog.setNegativeButton(R.id.cancel_butt, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        }, View.VISIBLE);
    }

    /**
     * 打开系统设置
     */
    private void openSystemSetActivity() {
        // Tries the location-source settings screen first and falls back to the general settings
        // screen when it is missing; a failure of the fallback is ignored.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the four tabs' option lists from the server response, picks defaults (distance index
     * 2, oil index 2, sort index 1, all brands), writes them into queryVo and the tab labels, and
     * pushes the same lists to both search fragments.
     */
    public void setSearchListData( GasolineStationSearchInfo stationSearchInfo) throws Exception {
        rangeList = new ArrayList<SearchDataVo>();
        typeList = new ArrayList<SearchDataVo>();
        sortList = new ArrayList<SearchDataVo>();
        brandList = new ArrayList<SearchDataVo>();
        tabText = new ArrayList<>();
        List<GasolineStationSearchInfo.DistenceVo> distenceList = stationSearchInfo.getDistenceList();
        // Each distance option keeps value as key and key as title, the order the SearchDataVo
        // constructor takes.
        for (GasolineStationSearchInfo.DistenceVo distenceVo : distenceList) {
            rangeList.add(new SearchDataVo(distenceVo.getValue(), distenceVo.getKey(), 0));
        }
        // Index 2 becomes the selected distance, so at least three distance options are needed.
        rangeList.get(2).setType(1);
        //默认选中
        if (queryVo != null) {
            queryVo.setDistance(rangeList.get(2).getKey());
        }
        tabText.add(rangeList.get(2).getTitle());
        List<GasolineStationSearchInfo.OilNoVo> oilNoList = stationSearchInfo.getOilNoList();
        // The gasoline header row always sits at index 0 of typeList with key "-1", ahead of every
        // oil.
        typeList.add(new SearchDataVo("-1", "汽油类", 1, true));
        searchTypeSet.add(0);
        String oilType = "";
        // searchTypeSet records where each fuel-group header sits in typeList. Index 0 is the
        // gasoline header. A diesel header lands at 1 + i, and a gas header at the current size of
        // typeList, after any diesel header. For example, with oils [92, 95, 0#, CNG] of types 1,
        // 1, 2, 3, the headers end up at 0, 3 and 5. A type other than 2 or 3 adds no header, and
        // a non-numeric type makes parseInt throw.
        for (int i = 0; i < oilNoList.size(); i++) {
            GasolineStationSearchInfo.OilNoVo oil = oilNoList.get(i);
            // A header is considered only when an oil's type differs from the previous oil's, so
            // oils of one type must be contiguous to share one header.
            if (!oil.getOilType().equals(oilType)) {
                switch (Integer.parseInt(oil.getOilType())) {
                    case 2:
                        searchTypeSet.add(1 + i);
                        typeList.add(new SearchDataVo("-2", "柴油类", 1, true));
                        break;
                    case 3:
                        searchTypeSet.add(typeList.size());
                        typeList.add(new SearchDataVo("-3", "天燃汽", 1, true));
                        break;
                }
            }
            typeList.add(new SearchDataVo(oil.getOilNo(), oil.getOilName(), 1));
            oilType = oil.getOilType();
        }
        // Index 2 of typeList counts the header rows, e.g. for [header, 92, 95] it selects 95.
        typeList.get(2).setType(1);
        if (queryVo != null) {
            queryVo.setOilNo(typeList.get(2).getKey());
        }
        tabText.add(typeList.get(2).getTitle());
        List<GasolineStationSearchInfo.OrderTypeVo> orderTypeList = stationSearchInfo.getOrderTypeList();
        for (GasolineStationSearchInfo.OrderTypeVo orderTypeVo : orderTypeList) {
            sortList.add(new SearchDataVo(orderTypeVo.getValue(), orderTypeVo.getKey(), 2));
        }
        sortList.get(1).setType(1);
        if (queryVo != null) {
            queryVo.setOrderType(sortList.get(1).getKey());
        }
        tabText.add(sortList.get(1).getTitle());
        List<GasolineStationSearchInfo.GasTypeVo> gasTypeList = stationSearchInfo.getGasTypeList();
        String gasBrandTypes = "";
        for (GasolineStationSearchInfo.GasTypeVo gasType : gasTypeList) {
            // Every brand type is joined into one comma list for the "all brands" default, e.g.
            // types 1, 2, 3 give "1,2,3,", cut to "1,2,3".
            gasBrandTypes += gasType.getGasBrandType() + ",";
            // Every brand option is built with a trailing 1, unlike the other tabs' options.
            brandList.add(new SearchDataVo(gasType.getGasBrandType(), gasType.getGasBrandName(), 3, 1));
        }
        if (queryVo != null) {
            queryVo.setGasType(gasBrandTypes.substring(0, gasBrandTypes.length() - 1));
        }
        // The fourth label is fixed text rather than a server value, matching the all-brands
        // default above.
        tabText.add("全部品牌");
        searchFragment.setSearchData(rangeList, typeList, sortList, brandList, tabText,searchTypeSet);
        fixedTopSearchFragment.setSearchData(rangeList, typeList, sortList, brandList, tabText,searchTypeSet);
    }

    @Override
    public void onSetTabText(String[] content,int tabPosition) {

    }
}
