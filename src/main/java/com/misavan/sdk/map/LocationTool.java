/*
 * Runs a single high-accuracy AMap location request with a 12-second timeout and reports the
 * outcome through a LocationProxy. startLocation builds a fresh client and posts this object as
 * the timeout Runnable. Whichever comes first, the location callback or the timeout, calls
 * stopLocation, which tears down the client and removes the pending timeout. On a successful fix
 * the proxy first gets the raw location and then a composed address string, which is also saved
 * with the coordinates into AMapLocationCache. Failures and timeouts go to onLocationError.
 */
package com.misavan.sdk.map;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;

/**
 * 高德地图：定位工具类 需要在应用中定义LocationTool对象和实现 LocationTool.LocationProxy 回调接口
 * 定位失败和定位成功都会有回调
 */
public class LocationTool implements AMapLocationListener, Runnable {

    private final String TAG = "LocationTool:";
    private LocationProxy locationProxy;

    /**
     * Created eagerly, set to null by stopLocation and recreated by startLocation; it posts the
     * timeout to the looper of the thread that created it.
     */
    protected Handler handler = new Handler();
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private Context context;

    /**
     * Cleared at each start and set after a successful fix; the timeout and the error branch
     * report an error only while it is false.
     */
    private boolean isExpire;

    public LocationTool(Context context, LocationProxy mLocationProxy) {
        this.context = context;
        this.locationProxy = mLocationProxy;
    }

    /**
     * Does nothing when no client is active, so repeated calls have no effect. Removing all
     * callbacks drops the pending timeout, so run cannot fire after teardown.
     */
    public void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Reset so that a new request can report a timeout or an error even if an earlier request
        // succeeded.
        isExpire = false;
        // 初始化定位
        locationClient = new AMapLocationClient(context);
        // 设置定位回调监听
        locationClient.setLocationListener(this);
        // 初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息（默认返回地址信息）,一定要是true,才能获取到地址
        locationOption.setNeedAddress(true);
        //开启定位缓存机制
        locationOption.setLocationCacheEnable(true);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        // stopLocation sets the handler to null, so a restart after an earlier request needs a new
        // one before posting.
        if (null == handler) {
            handler = new Handler();
        }
        // After 12000 ms run() reports an error, unless a location callback has arrived first and
        // removed this callback.
        handler.postDelayed(this, 12000);// 位置获取超时

    }

    @Override
    public void run() {
        // 超时
        if (!isExpire) {
            locationProxy.onLocationError();
            stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stopping first makes this a one-shot request and cancels the timeout before any proxy
        // callback runs.
        stopLocation();

        if (null == aMapLocation) {
            Log.i(TAG, "location is null");
            locationProxy.onLocationError();
            return;
        }
        // Error code 0 is success; any other code is logged together with its info and reported as
        // an error.
        if (aMapLocation.getErrorCode() == 0) {
            locationProxy.onLocationSuccess(aMapLocation);
            isExpire = true;
            // The address is city + district + a fourth part: the AOI name with round brackets
            // turned into square ones, or the street when the AOI name is null or empty. Example:
            // city "C", district "D", AOI "X(Y)" gives "CDX[Y]"; an empty AOI with street "S"
            // gives "CDS".
            StringBuilder currentPosition = new StringBuilder();

            currentPosition.append(aMapLocation.getCity());
            // 设置当前位置第二段
            currentPosition.append(aMapLocation.getDistrict());
            String poiBuildingName = aMapLocation.getAoiName();
            if (null != poiBuildingName) {
                if (poiBuildingName.length() > 0) {
                    // 经过优化的文字介绍
                    poiBuildingName = poiBuildingName.replace("(", "[");
                    poiBuildingName = poiBuildingName.replace(")", "]");
                    currentPosition.append(poiBuildingName);
                } else {
                    // 第四段为道路
                    currentPosition.append(aMapLocation.getStreet());
                }
            } else {
                // 第四段为道路
                currentPosition.append(aMapLocation.getStreet());
            }

            String address = currentPosition.toString();
            // The cached record stores the composed address with the coordinates, city, district
            // and province; the proxy then receives the same address.
            LocationInfo info = new LocationInfo();
            info.setLatitude(aMapLocation.getLatitude());
            info.setLongitude(aMapLocation.getLongitude());
            info.setCity(aMapLocation.getCity());
            info.setDistrict(aMapLocation.getDistrict());
            info.setAddress(address);
            info.setProvince(aMapLocation.getProvince());
            new AMapLocationCache().saveLocatInfo(context, info);
            locationProxy.onRegeocodeSearched(address);
        } else {
            Log.i(TAG, aMapLocation.getErrorCode() + "," + aMapLocation.getErrorInfo());
            // Suppressed only when an earlier fix in this request has already succeeded.
            if (!isExpire) locationProxy.onLocationError();
        }
    }

    /**
     * Callbacks for one request: a success brings onLocationSuccess and then onRegeocodeSearched;
     * a null location, an error code or a timeout brings onLocationError.
     */
    public interface LocationProxy {
        void onRegeocodeSearched(String address);

        void onLocationError();

        void onLocationSuccess(AMapLocation aMapLocation);
    }
}
