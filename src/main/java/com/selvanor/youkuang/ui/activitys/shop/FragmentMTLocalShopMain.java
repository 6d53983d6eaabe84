/*
 * Hosts the local-life shop screen: a tab strip over a ViewPager with one FragmentMTLocalShopHome
 * per category, a search entry and a city selector. The city label starts from the cached AMap
 * location. Picking a city leads to two chained POST requests. The first resolves the city's id
 * and the second fetches its regions. Both results are stored in MMKV before an EventBus event
 * announces the new city name. The picker's locate action starts a one-off AMap location, and its
 * result or failure is reported back to the picker.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.vo.RegionsBo;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.misavan.sdk.map.LocationTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Page(name = "本地生活")
public class FragmentMTLocalShopMain extends BaseFragment implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.memberTab)
    TabLayout newMemberTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    FragmentAdapter fragmentAdapter;
    @BindView(R.id.linSearch)
    LinearLayout linSearch;
    @BindView(R.id.tv_select_city)
    TextView tvSelectCity;
    @BindView(R.id.lin_location)
    LinearLayout linLocation;

    AMapLocationCache locationCache = new AMapLocationCache();
    /**
     * Loaded once in initArgs and read by buildConvertData. The location callback below uses its
     * own local object and leaves this field untouched.
     */
    LocationInfo locationInfo;
    
    private int mTheme;

    IProgressLoader progressLoader;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_mt_local_shop_main;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        locationInfo = locationCache.getLocationInfo(getContext());
        // The picker theme is applied to the host activity here, before the picker can be shown.
        mTheme = R.style.DefaultCityPickerTheme;
        getActivity().setTheme(mTheme);
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // Builds one tab and one child fragment per category index. categorieNames drives the
        // loop, so categorieIds must hold at least as many entries. Each child gets the category's
        // id and name as the arguments "id" and "name".
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager());
        for (int i = 0; i < categorieNames.length; i++) {
            newMemberTab.addTab(newMemberTab.newTab().setText(categorieNames[i]));
            FragmentMTLocalShopHome fragment = new FragmentMTLocalShopHome();
            Bundle bundle = new Bundle();
            bundle.putString("id", categorieIds[i]);
            bundle.putString("name",categorieNames[i]);
            fragment.setArguments(bundle);
            fragmentAdapter.addFragment(fragment, categorieNames[i]);
        }
        newMemberTab.addOnTabSelectedListener(this);
        viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager repopulates the tabs from the adapter's pages, so the titles given to
        // addFragment are what the strip finally shows, and swiping and tab taps stay in sync.
        newMemberTab.setupWithViewPager(viewPager);
    }

    @Override
    protected void buildConvertData() {
        // Without a cached location, the label shows a prompt to choose a city instead of a city
        // name.
        if(locationInfo != null){
            tvSelectCity.setText(locationInfo.getCity());
        }else{
            tvSelectCity.setText("选择城市");
        }
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Parallel arrays: the name at index i pairs with the id at the same index, so index 1 sends
     * id "3". Field initializers run at construction, so both arrays are ready before
     * buildConvertView even though they are declared below it.
     */
    String[] categorieNames = new String[]{"餐饮美食", "休闲娱乐", "亲子乐园", "丽人"};
    String[] categorieIds = new String[]{"226", "3", "389", "2"};

    @OnClick({R.id.linSearch, R.id.lin_location})
    public void onViewClicked(View view) {
        // Shared handler for both clicks wired in the view binding. The search row opens the
        // search history page and the location row opens the city picker.
        switch (view.getId()) {
            case R.id.linSearch:
                openPage(MallSearchHisFragment.class);
                break;
            case R.id.lin_location:
                selectCity();
                break;
            default:
                break;
        }
    }

    /**
     * First step of a city change: resolves the picked name to an id. On success the id is stored
     * under "cityId" and passed, with the name, to getRegions. On error only a toast is shown and
     * nothing is stored.
     */
    private void getCityId(String cityName) {
        Map<String, Object> map = CustomPostRequest.getDefaultParams();
        map.put("cityName", cityName);
        CustomPostRequest.<Map<String, String>>post("https://server.shop.example:9443/service-promotion-weixin/api/meiTuan/query_mt_all_city")
                .accessToken(true)
                .params(map)
                .execute(new NoTipCallBack<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> data) throws Throwable {
                        String cityId = data.get("id");
                        MMKVUtils.put("cityId", cityId);
                        getRegions(cityId, cityName);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Second step: fetches the city's regions with hot regions included. The result is saved as
     * JSON under "regions" before the update-city event is posted, so a subscriber reacting to the
     * event can already read the new regions.
     */
    private void getRegions(String cityId, String cityName) {
        Map<String, Object> map = CustomPostRequest.getDefaultParams();
        map.put("cityId", cityId);
        map.put("includeHot", true);
        CustomPostRequest.<RegionsBo>post("https://server.shop.example:9443/service-promotion-weixin/api/meiTuan/query_mt_regions")
                .accessToken(true)
                .params(map)
                .execute(new NoTipCallBack<RegionsBo>() {
                    @Override
                    public void onSuccess(RegionsBo data) throws Throwable {
                        Gson gson = new Gson();
                        MMKVUtils.put("regions", gson.toJson(data));
                        EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_ENTRANCE_UpdateCity, cityName));
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Opens the city picker behind the location permission annotation. The hot-city list is
     * rebuilt on every call.
     */
    @Permission({Manifest.permission_group.LOCATION})
    private void selectCity() {
        List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("重庆", "重庆", "101010100"));
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
        CityPicker cityPicker = CityPicker.from(this)
                .enableAnimation(true)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // The label changes as soon as a city is picked, before the id and region
                        // requests run, so it shows the picked name even when one of those
                        // requests fails.
                        String cityName = data.getName();
                        tvSelectCity.setText(cityName);
                        getCityId(cityName);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onLocate() {
                        // Tapping the picker's locate entry triggers a fresh location fix, and the
                        // picker is updated from the callbacks in initStartLocation.
                        initStartLocation();
                    }
                });
        cityPicker.show();
    }
    
    /**
     * Starts a single AMap location request. On success it builds an address, stores the city
     * under "locationCity" and reports the city to the picker as the located one. On failure it
     * marks the located entry as failed and checks whether GPS is on.
     */
    private void initStartLocation() {
        //定位控件
        LocationTool mlocation = new LocationTool(getActivity(), new LocationTool.LocationProxy() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                // The address is the city plus the district plus the AOI name with round brackets
                // swapped for square ones, so an AOI of "Park(East)" becomes "Park[East]". When
                // the AOI is null or empty, the street is appended instead.
                StringBuilder addr = new StringBuilder();
                addr.append(aMapLocation.getCity()).append(aMapLocation.getDistrict());
                String areaName = aMapLocation.getAoiName();
                if (areaName != null) {
                    if (areaName.length() > 0) {
                        areaName = areaName.replace("(", "[").replace(")", "]");
                        addr.append(areaName);
                    } else {
                        addr.append(aMapLocation.getStreet());
                    }
                } else {
                    addr.append(aMapLocation.getStreet());
                }
                String location = addr.toString();
                // This local object is separate from the field of the same name, and only its city
                // and province reach the picker.
                LocationInfo locationInfo = new LocationInfo();
                aMapLocation.setAddress(location);
                locationInfo.setCity(aMapLocation.getCity());
                locationInfo.setLatitude(aMapLocation.getLatitude());
                locationInfo.setLongitude(aMapLocation.getLongitude());
                locationInfo.setDistrict(aMapLocation.getDistrict());
                locationInfo.setProvince(aMapLocation.getProvince());
                MMKVUtils.put("locationCity", locationInfo.getCity());
                //定位到当前城市
                LocatedCity target = new LocatedCity(locationInfo.getCity(), locationInfo.getProvince(), "");
                // Reports the located city back to the city picker through this fragment, filling
                // its located-city entry.
                CityPicker.from(FragmentMTLocalShopMain.this).locateComplete(target, 132);
            }

            @Override
            public void onRegeocodeSearched(String address) {

            }

            @Override
            public void onLocationError() {
                // Marks the picker's located entry as failed, with empty names, before the GPS
                // provider is checked.
                CityPicker.from(FragmentMTLocalShopMain.this).locateComplete(new LocatedCity("", "", ""), LocateState.FAILURE);
                //检查GPS定位服务是否开启
                LocationManager locationManager = (LocationManager) (getActivity().getSystemService(Context.LOCATION_SERVICE));
                // Only the GPS provider is checked. Other location errors with GPS on only mark the
                // picker's located entry as failed.
                boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // With GPS off, a dialog is shown whose positive button opens the system location
                // settings screen through startActivityForResult with request code 0.
                if (!isOpen) {
                    new MaterialDialog.Builder(getContext()).title("温馨提示").titleColor(Color.BLACK).content("手机定位服务未开启,定位功能无法使用。请开启\"访问我的位置信息\"后重新定位").contentColor(Color.BLACK).positiveText("去开启").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            //打开系统定位服务设置界面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 0);
                        }
                    }).show();

                }
            }
        });
        //定位
        mlocation.startLocation();
    }
}
