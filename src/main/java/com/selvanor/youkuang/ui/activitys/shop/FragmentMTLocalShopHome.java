/*
 * Shows a filterable, paged list of local shops under a four-tab drop-down menu for category, area
 * or distance, sort order and price range. initArgs reads the arguments, the cached location and
 * the cached city and region data, and buildConvertView then builds the tab panels from those
 * lists, so the region data has to be loaded first. Every panel click writes shared query fields
 * and calls autoRefresh. The refresh listener resets pageIndex to 1 and calls getMTProduct, which
 * turns those fields into POST parameters. Load-more raises pageIndex. EventBus events for a
 * keyword search or a city switch update the same fields and refresh.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.vo.CategoriesListBo;
import com.selvanor.youkuang.model.vo.MTLocalShopListVo;
import com.selvanor.youkuang.model.vo.RegionsBo;
import com.selvanor.youkuang.ui.fragment.task.list.trending.ListDropDownAdapter;
import com.selvanor.youkuang.utils.NumberUtil;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.ratingbar.ScaleRatingBar;
import com.xuexiang.xui.widget.spinner.DropDownMenu;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.misavan.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(anim = CoreAnim.none)
public class FragmentMTLocalShopHome extends BaseFragment implements View.OnClickListener {
    /**
     * Read once in initArgs. When it gives no locationInfo, latitude and longitude stay null and
     * buildConvertData starts no first refresh.
     */
    AMapLocationCache locationCache = new AMapLocationCache();
    LocationInfo locationInfo;
    @BindView(R.id.ddm_content)
    DropDownMenu mDropDownMenu;

    SimpleAdapter simpleAdapter;

    /**
     * Tab titles in the same order as the panels added to popupViews. Index 0 and index 2 are put
     * back on the tab when the first item of that panel is picked.
     */
    String[] mHeaders = {"全部分类", "附近", "智能排序", "筛选"};
    /**
     * Position 0 maps to sortType 1 and any other position to sortType 10 in the sort click
     * handler.
     */
    String[] mSort = {"智能排序", "优惠最大"};
    /**
     * Each position maps to a price range in cents in the filter click handler. Position 0 turns
     * filtering off.
     */
    String[] mSelect = {"不限", "50元以下", "50-100元", "100-300元", "300元以上"};

    ListDropDownCategoriesAdapter mClassifyAdapter;
    ListDropDownAdapter mAreaAdapter;
    ListDropDownRegionLeftAdapter mParentRegionAdapter;
    ListDropDownRegionRightAdapter mChildRegionAdapter;
    ListDropDownAdapter mSortAdapter;
    ListDropDownAdapter mOrderAdapter;
    ListDropDownAdapter mSelectAdapter;
    SmartRefreshLayout smartRefreshLayout;

    String cName;
    /**
     * pageNum is sent as "size" and pageIndex as "page". Pages count from 1.
     */
    int pageNum = 10, pageIndex = 1;
    //商铺id
    String shopId;
    //分类Id,如果是全部分类 则是本身
    String categoriesId = "";
    //二级分类id,如果为空代表全部分类
    String categoriesSecId = "";
    //美团城市枚举id
    String cityId;
    //商圈Id,当radii有值时这个值为空,regionId当前级商圈id
    String regionId;
    //geo,经度纬度,中心点经纬度查询,距离范围geo和radii确定
    String longitude, latitude;
    //距离范围,单位为米
    int radii = 3000;
    //排序方式类型默认1；
    int sortType = 1;
    //商品关键字
    String keyWords = "";
    //过滤类型，0表示不进行过滤,1表示按价格区间过滤
    int filterType = 0;
    //价格区间上限，单位为分
    int upper = 0;
    //价格区间下限，单位为分
    int lower = 0;

    /* 下面为数据缓存 */
    List<RegionsBo.ItemInfo> parentList;
    /**
     * Hot business areas. They fill the right panel when the "-2" entry on the left is picked.
     */
    List<RegionsBo.ItemInfo> hostList;
    /**
     * Links each district id to its business areas. The left-panel click handler searches it by
     * district id.
     */
    List<RegionsBo.RegionMapsItemInfo> regionMapList;
    List<RegionsBo.ItemInfo> childList;
    /**
     * Distance choices. Each id is a metre count followed by "m", which the right-panel click
     * handler parses into radii.
     */
    List<RegionsBo.ItemInfo> nearbyList;


    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_mt_local_shop_home;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // An absent "searchName" becomes "", which getMTProduct treats as no keyword. categoriesId
        // is the top-level category; it is sent with every request and is also the id of the
        // synthetic "all" category entry.
        keyWords = getArguments().getString("searchName", "");
        categoriesId = getArguments().getString("id");
        cName = getArguments().getString("name");
        locationInfo = locationCache.getLocationInfo(getContext());
        // Fills parentList and nearbyList, which buildConvertView passes straight to the area
        // adapters.
        initCityDate();
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化城市数据
     */
    private void initCityDate() {
        // Falls back to ""; getMTProduct still sends it because it only skips a null cityId.
        cityId = MMKVUtils.getString("cityId", "");
        String regionAllStr = MMKVUtils.getString("regions", "");
        // With no cached region JSON, none of the region lists is assigned here.
        if (!StringUtils.isBlank(regionAllStr)) {
            parentList = new ArrayList<RegionsBo.ItemInfo>();
            // The synthetic ids "-1" and "-2" are what the left-panel click handler checks for.
            // Nearby sits at position 0, which matches the initial setSelectPosition(0) and the
            // nearbyList shown on the right.
            parentList.add(new RegionsBo.ItemInfo("-1", "附近"));
            parentList.add(new RegionsBo.ItemInfo("-2", "热门商圈"));
            RegionsBo regionsBo = new Gson().fromJson(regionAllStr, RegionsBo.class);
            parentList.addAll(regionsBo.getDistrictInfos());


            hostList = regionsBo.getHotRegionInfos();
            regionMapList = regionsBo.getDistrictToRegionMaps();

            //附近数据
            nearbyList = new ArrayList<RegionsBo.ItemInfo>();
            // The first entry uses 3000m, the same as the default radii, so the preselected "附近"
            // item matches the radius that is actually sent.
            nearbyList.add(new RegionsBo.ItemInfo("3000m", "附近"));
            nearbyList.add(new RegionsBo.ItemInfo("500m", "500m"));
            nearbyList.add(new RegionsBo.ItemInfo("1000m", "1km"));
            nearbyList.add(new RegionsBo.ItemInfo("3000m", "3km"));
            nearbyList.add(new RegionsBo.ItemInfo("5000m", "5km"));
        }
    }

    /**
     * 更新城市数据
     */
    private void updateCityDate(boolean isNearby) {
        // Rebuilds the left list for a new city. Unlike initCityDate, the hot-area entry is added
        // only when hostList is non-null, and districts only when regionMapList is non-null.
        cityId = MMKVUtils.getString("cityId", "");
        String regionAllStr = MMKVUtils.getString("regions", "");
        if (!StringUtils.isBlank(regionAllStr)) {
            parentList = new ArrayList<RegionsBo.ItemInfo>();
            RegionsBo regionsBo = new Gson().fromJson(regionAllStr, RegionsBo.class);

            //热门商圈
            hostList = regionsBo.getHotRegionInfos();
            //行政商圈
            regionMapList = regionsBo.getDistrictToRegionMaps();

            if (hostList != null) {
                parentList.add(new RegionsBo.ItemInfo("-2", "热门商圈"));
            }
            if (regionMapList != null) {
                parentList.addAll(regionsBo.getDistrictInfos());
            }
            // Left empty for a city other than the located one, so the right panel starts with no
            // choices.
            nearbyList = new ArrayList<RegionsBo.ItemInfo>();
            // Nearby is inserted at index 0 after the other entries, so position 0 still points at
            // it, as in initCityDate.
            if (isNearby) {
                //附近数据
                parentList.add(0, new RegionsBo.ItemInfo("-1", "附近"));
                nearbyList.add(new RegionsBo.ItemInfo("3000m", "附近"));
                nearbyList.add(new RegionsBo.ItemInfo("500m", "500m"));
                nearbyList.add(new RegionsBo.ItemInfo("1000m", "1km"));
                nearbyList.add(new RegionsBo.ItemInfo("3000m", "3km"));
                nearbyList.add(new RegionsBo.ItemInfo("5000m", "5km"));
                radii = 3000;
            }

        }
        // Needs the adapters made in buildConvertView, so this only works after the view has been
        // built.
        mParentRegionAdapter.clearData();
        mParentRegionAdapter.setData(parentList);

        mChildRegionAdapter.clearData();
        mChildRegionAdapter.setData(nearbyList);

        // Moves the highlight back to the first left entry, whichever kind it now is.
        mParentRegionAdapter.setSelectPosition(0);
        // A business area of the old city no longer applies after a switch. Without nearby search,
        // radii is 0 and no radius is sent until a distance item is picked again.
        regionId = null;
        if (!isNearby) {
            radii = 0;
        }
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // The order of the views added below must match mHeaders, because the menu pairs them by
        // position.
        List<View> popupViews = new ArrayList<>();
        //类别
        final ListView typeView = new ListView(getContext());
        //去除item 分割线
        typeView.setDividerHeight(0);
        // Starts empty. getCategories adds the items when its request succeeds.
        mClassifyAdapter = new ListDropDownCategoriesAdapter(getContext());
        typeView.setAdapter(mClassifyAdapter);


        //行政商圈
        View layoutAreaRegion = getLayoutInflater().inflate(R.layout.drop_down_area, null);
        ListView parentListView = (ListView) layoutAreaRegion.findViewById(R.id.list_left);
        ListView childListView = (ListView) layoutAreaRegion.findViewById(R.id.list_right);
        mParentRegionAdapter = new ListDropDownRegionLeftAdapter(getContext());
        mParentRegionAdapter.setData(parentList);
        parentListView.setAdapter(mParentRegionAdapter);
        // Highlights the first left entry, which matches the nearbyList set on the right.
        mParentRegionAdapter.setSelectPosition(0);

        mChildRegionAdapter = new ListDropDownRegionRightAdapter(getContext());
        mChildRegionAdapter.setData(nearbyList);
        childListView.setAdapter(mChildRegionAdapter);


        //智能排序
        final ListView sortView = new ListView(getContext());
        //去除item 分割线
        sortView.setDividerHeight(0);
        mSortAdapter = new ListDropDownAdapter(getContext(), mSort);
        sortView.setAdapter(mSortAdapter);


        //筛选
        final ListView selectView = new ListView(getContext());
        //去除item 分割线
        selectView.setDividerHeight(0);
        mSelectAdapter = new ListDropDownAdapter(getContext(), mSelect);
        selectView.setAdapter(mSelectAdapter);

        popupViews.add(typeView);
        popupViews.add(layoutAreaRegion);
        popupViews.add(sortView);
        popupViews.add(selectView);

        //全部分类点击
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mClassifyAdapter.setSelectPosition(position);
                CategoriesListBo.CategoriesInfo info = mClassifyAdapter.getItem(position);
                // Position 0 is the synthetic "所有分类" entry, so the tab goes back to its header
                // text instead of that name.
                mDropDownMenu.setTabMenuText(position == 0 ? mHeaders[0] : info.getName());
                smartRefreshLayout.autoRefresh();
                // The synthetic entry carries the top-level categoriesId, so picking it clears
                // categoriesSecId and getMTProduct leaves it out. Any other entry becomes the
                // second-level filter.
                if (categoriesId.equals(info.getId())) {
                    categoriesSecId = "";
                } else {
                    categoriesSecId = info.getId();
                }
                mDropDownMenu.closeMenu();
            }
        });

        //行政商圈父节点点击
        parentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Picking a left entry only swaps the right list. It does not refresh; the refresh
                // happens when a right entry is picked.
                mParentRegionAdapter.setSelectPosition(position);
                RegionsBo.ItemInfo info = parentList.get(position);
                String id = info.getId();
                // "-1" shows the distance choices and "-2" shows the hot areas.
                if (id.equals("-1")) {
                    mChildRegionAdapter.setData(nearbyList);
                    return;
                }
                //热门商圈
                if (id.equals("-2")) {
                    mChildRegionAdapter.setData(hostList);
                    return;
                }
                // Without a district map, the district itself is offered as the only child, so its
                // own id becomes regionId.
                if (regionMapList == null) {
                    List<RegionsBo.ItemInfo> childList = new ArrayList<RegionsBo.ItemInfo>();
                    childList.add(info);
                    mChildRegionAdapter.setData(childList);
                    return;
                }
                // Finds the district's business areas by id. If none match, the right list keeps
                // what it showed before.
                for (RegionsBo.RegionMapsItemInfo cityItem : regionMapList) {
                    String pid = cityItem.getId();
                    if (id.equals(pid)) {
                        mChildRegionAdapter.setData(cityItem.getRegionList());
                        return;
                    }
                }
            }
        });

        //行政商圈子节点点击
        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                RegionsBo.ItemInfo info = mChildRegionAdapter.getItem(position);
                mDropDownMenu.setTabMenuText(info.getName());
                String id = info.getId();
                //以"m"结尾的id表示距离范围
                if (id.endsWith("m")) {
                    radii = NumberUtil.parseInt(id.substring(0, id.length() - 1));
                    regionId = null;
                } else {
                    // A business area id replaces the geo search. radii keeps its value but is not
                    // sent while regionId is set.
                    regionId = info.getId();
                }
                smartRefreshLayout.autoRefresh();
                mDropDownMenu.closeMenu();
            }
        });

        //智能排序点击
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSortAdapter.setSelectPosition(position);

                mDropDownMenu.setTabMenuText(position == 0 ? mHeaders[2] : mSort[position]);
                // The first item is the default sort (type 1). The second sets type 10.
                if (position == 0) {
                    sortType = 1;
                } else {
                    sortType = 10;
                }
                smartRefreshLayout.autoRefresh();
                mDropDownMenu.closeMenu();
            }
        });

        //筛选点击
        selectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectAdapter.setSelectPosition(position);

                // Bounds are in cents. For example, position 2 sets lower 5000 and upper 10000,
                // which is 50 to 100 yuan. Position 4 uses 10000000, which is 100000 yuan, as a
                // wide upper bound.
                if (position == 0) {
                    //不显示筛选
                    filterType = 0;
                    upper = 0;
                    lower = 0;
                } else if (position == 1) {
                    //50以下
                    filterType = 1;
                    upper = 5000;
                    lower = 0;
                } else if (position == 2) {
                    //50-100
                    filterType = 1;
                    upper = 10000;
                    lower = 5000;
                } else if (position == 3) {
                    //100-300
                    filterType = 1;
                    upper = 30000;
                    lower = 10000;
                } else if (position == 4) {
                    //300以上
                    filterType = 1;
                    upper = 10000000;
                    lower = 30000;
                }

                smartRefreshLayout.autoRefresh();
                mDropDownMenu.closeMenu();
            }
        });
        // Sets smartRefreshLayout, which the click handlers above call only after the menu is
        // shown.
        View listView = initShopListView();

        // Pairs each header with the panel at the same index and puts the shop list under the
        // tabs.
        mDropDownMenu.setDropDownMenu(mHeaders, popupViews, listView);

    }

    @Override
    protected void buildConvertData() {
        // Coordinates are stored as strings because they go straight into the request map. The
        // first load is started only when a location is known.
        if (locationInfo != null) {
            latitude = String.valueOf(locationInfo.getLatitude());
            longitude = String.valueOf(locationInfo.getLongitude());
            smartRefreshLayout.autoRefresh();
        }
        // Categories are requested whether or not a location exists.
        getCategories(categoriesId);
    }

    @Override
    protected void buildListeners() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initArgs.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 定义一个接收消息的方法，使用EventBus的注解，定义線程模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventVo event) {
        //关键字搜索
        if (event.getEventType() == IMessageEvent.EVENT_TYPE_ENTRANCE_Search) {
            // A blank message clears the keyword filter, because getMTProduct skips blank
            // keywords.
            keyWords = event.getMessage();
            smartRefreshLayout.autoRefresh();
        //城市切换
        } else if (event.getEventType() == IMessageEvent.EVENT_TYPE_ENTRANCE_UpdateCity) {
            String cityName = MMKVUtils.getString("locationCity", "");
            // Nearby search is offered only when the new city name starts with the cached located
            // city. Otherwise radii becomes 0 and the nearby choices are dropped.
            if (event.getMessage().startsWith(cityName)) {
                updateCityDate(true);
            } else {
                updateCityDate(false);
            }
            smartRefreshLayout.autoRefresh();
        }

    }


    /**
     * Builds the refreshable shop list that sits under the drop-down menu.
     */
    private View initShopListView() {
        View content = getLayoutInflater().inflate(R.layout.ct_list, null);
        smartRefreshLayout = content.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = content.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                recyclerView.getContext(), 1
                , DensityUtils.dp2px(0.5f)
                , ContextCompat.getColor(getContext(), R.color.division)
                , DensityUtils.dp2px(10)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        simpleAdapter = new SimpleAdapter<MTLocalShopListVo.MTShopInfo>(R.layout.adapter_mt_shop_item) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, MTLocalShopListVo.MTShopInfo mtShopInfo) {
                // A shop with no deals leaves the deal views and the rating views unbound.
                if (mtShopInfo.getDealBaseInfoList() == null || mtShopInfo.getDealBaseInfoList().isEmpty()) {
                    return;
                }
                MTLocalShopListVo.MTShopInfo.DealBaseInfoListBean dealBaseBean =
                        mtShopInfo.getDealBaseInfoList().get(0);
                if (dealBaseBean != null) {
                    holder.image(R.id.iv_shop_img, dealBaseBean.getDefaultPic());
                    holder.text(R.id.iv_shop_youhui, "￥" + NumberUtil.mtMaxReward(
                            dealBaseBean.getMarketPrice(), dealBaseBean.getRealPrice()));
                    holder.text(R.id.iv_goods_price, "￥" + NumberUtil.mtRealPrice(dealBaseBean.getRealPrice()));
                    holder.text(R.id.iv_goods_name, dealBaseBean.getDealTitle());
                    TextView tvDiscount = (TextView) holder.findViewById(R.id.iv_goods_discount);
                    double discount = NumberUtil.mtDiscount(dealBaseBean.getMarketPrice(),
                            dealBaseBean.getRealPrice());
                    // Discounts under 0.1 hide the label rather than showing a near-zero value.
                    if (discount < 0.1) {
                        tvDiscount.setVisibility(View.GONE);
                    } else {
                        tvDiscount.setVisibility(View.VISIBLE);
                        tvDiscount.setText(discount + "折");
                    }
                    // The points text is parsed as a number only to decide visibility. The display
                    // text comes from subZeroAndDot.
                    double reward = NumberUtil.parseDouble(dealBaseBean.getYkjUserIntegral());
                    if (reward <= 0) {
                        holder.findViewById(R.id.iv_goods_reward).setVisibility(View.GONE);
                    } else {
                        holder.findViewById(R.id.iv_goods_reward).setVisibility(View.VISIBLE);
                        holder.text(R.id.iv_goods_reward, "返" + NumberUtil
                                .subZeroAndDot(dealBaseBean.getYkjUserIntegral()) + "积分");
                    }
                    holder.findViewById(R.id.iv_goods_energy).setVisibility(View.GONE);

                }

                // Shop power is turned into a float rating that feeds both the stars and the "分"
                // text.
                float rating = NumberUtil.mtShopPower(mtShopInfo.getShopInfo().getShopPower());
                //初始化评分
                ScaleRatingBar scaleRatingBar = (ScaleRatingBar) holder.findViewById(R.id.scale_rating_bar);
                scaleRatingBar.setRating(rating);

                holder.text(R.id.iv_shop_evaluate, rating + "分");
                holder.text(R.id.tv_shop_name, mtShopInfo.getShopInfo().getShopName());
                holder.text(R.id.iv_shop_classify_name, mtShopInfo.getShopInfo().getCateName());
                holder.text(R.id.iv_shop_classify_area, mtShopInfo.getShopInfo().getRegionName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds shopId and categoriesId to this fragment's own argument bundle and
                        // passes that bundle to the detail page.
                        Bundle bundle = getArguments();
                        bundle.putString("shopId", mtShopInfo.getShopInfo().getShopId());
                        bundle.putString("categoriesId", categoriesId);
                        openPage(FragmentMTShopInfo.class, bundle);
                    }
                });
            }
        };
        // A refresh starts again at page 1. Load-more raises pageIndex before the request, and
        // onError lowers it again.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            getMTProduct();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            getMTProduct();
        });

        recyclerView.setAdapter(simpleAdapter);
        return content;
    }

    private void getCategories(String categoriesId) {
        Map<String, Object> businessMap = CustomPostRequest.getDefaultParams();
        // Asks for the child categories of the top-level category in the current city.
        businessMap.put("categoriesId", categoriesId);
        businessMap.put("cityId", cityId);
        PostRequest request = CustomPostRequest
                .post("https://server.example:9443/service-promotion-weixin/api/meiTuan/query_mt_categories")
                .accessToken(true)
                .params(businessMap);
        request.execute(new NoTipCallBack<CategoriesListBo>() {
            @Override
            public void onSuccess(CategoriesListBo data) throws Throwable {
                // Puts an "all" entry first whose id is the parent categoriesId. The category
                // click handler treats that id as "no second-level filter".
                List<CategoriesListBo.CategoriesInfo> list = new ArrayList<>();
                CategoriesListBo.CategoriesInfo info = new CategoriesListBo.CategoriesInfo();
                info.setId(categoriesId);
                info.setName("所有分类");
                list.add(info);
                if (data.getList() != null) {
                    list.addAll(data.getList());
                }
                // Adds the results to the adapter, which starts empty.
                mClassifyAdapter.addData(list);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }


    /**
     * 获取美团商品列表
     */
    private void getMTProduct() {
        // Builds the query from the shared fields written by the panel handlers and the EventBus
        // handler.
        Map<String, Object> businessMap = CustomPostRequest.getDefaultParams();
        businessMap.put("categoriesId", categoriesId);
        if (!StringUtils.isBlank(categoriesSecId)) {
            businessMap.put("categoriesSecId", categoriesSecId);
        }
        if (cityId != null) businessMap.put("cityId", cityId);
        // A business area and a geo search are exclusive. A set regionId replaces the coordinates
        // and the radius.
        if (regionId == null) {
            if (longitude != null) businessMap.put("longitude", longitude);
            if (latitude != null) businessMap.put("latitude", latitude);
            // radii is 0 after switching to a city other than the located one, so no radius is
            // sent until a distance is picked.
            if (radii > 0) businessMap.put("radii", radii);
        } else {
            businessMap.put("regionId", regionId);
        }
        if (shopId != null) businessMap.put("shopId", shopId);
        // The sort handler only ever sets 1 or 10, so sortType is always sent.
        if (sortType > 0) businessMap.put("sortType", sortType);
        // Price bounds are sent only while a range other than "不限" is picked.
        if (filterType > 0) {
            businessMap.put("filterType", filterType);
            businessMap.put("upper", upper);
            businessMap.put("lower", lower);
        }

        if (!StringUtils.isBlank(keyWords)) {
            businessMap.put("keyWords", keyWords);
        }
        // pageIndex is 1 after a refresh and higher after load-more.
        businessMap.put("isIndex", true);
        businessMap.put("page", pageIndex);
        businessMap.put("size", pageNum);
        PostRequest request = CustomPostRequest
                .post("https://server.example:9443/service-promotion-weixin/api/meiTuan/query_mt_product")
                .accessToken(true)
                .params(businessMap);
        request.execute(new NoTipCallBack<MTLocalShopListVo>() {
            @Override
            public void onSuccess(MTLocalShopListVo data) throws Throwable {
                // Either a refresh or a load-more may have started this request, so both
                // indicators are stopped.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Stops further load-more calls once the server reports no next page.
                if (!data.isHasNextPage()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Page 1 replaces the list. Later pages are appended.
                if (pageIndex == 1) {
                    simpleAdapter.clear();
                }
                // A null list shows the empty state, while an empty non-null list adds nothing.
                if (data.getList() == null) {
                    simpleAdapter.showEmpty();
                } else {
                    simpleAdapter.add(data.getList());
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Lowers the page number after a failed load-more so the next attempt asks for the
                // same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

}
