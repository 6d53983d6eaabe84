/*
 * Base for the request classes. It holds the shared ApiCall, CacheManager and location cache.
 * Subclasses call getApiPublicParams or getBaseApiParams to get form data with the app version,
 * app ids, location and, if asked, the current token. They then post it through callApi, which
 * hands it on to ApiCall. getObjectToMap turns an object's own non-null fields into a map.
 */
package com.selvanor.youkuang.model.bill;

import android.content.Context;

import com.selvanor.youkuang.config.IConfig;
import com.selvanor.youkuang.config.IErrorCode;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.bill.thread.SynchronizationGetTokenThread;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.call.ApiCall;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.selvanor.youkuang.utils.CheckTokenUtil;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.utils.SystemUtil;
import com.misavan.sdk.utils.ThreadPoolUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class BaseBill
        implements IConfig, IErrorCode {
    private static final String signKey = "SIGN_KEY_PLACEHOLDER";
    public ApiCall apiCall = new ApiCall();

    public CacheManager cacheManager = new CacheManager();
    private long signTime;
    AMapLocationCache locationCache = new AMapLocationCache();

    public long getSignTime() {
        return this.signTime;
    }

    /**
     * Passes every call to the single ApiCall instance. classzz is the Gson type that the response
     * is parsed into.
     */
    public void callApi(String url, Type classzz, AsyncHttpPostFormData params, ApiCallbackListener<ApiResponse> callListener) {
        apiCall.callApi(url, classzz, params, callListener);
    }

    /**
     * The flag only decides whether a token is attached. The token is read as-is from TokenManager
     * and is not fetched or checked here.
     */
    public AsyncHttpPostFormData getApiPublicParams(Context context, boolean isSynchronizationGetToken) {
        AsyncHttpPostFormData params = new AsyncHttpPostFormData();
        params.addFormData("appVersion", SystemUtil.getVersionName(context));
        params.addFormData("appId", 2083);


        params.addFormData("appOfficeId", "863436862147760128");

        // Sends the cached location when a city is known; otherwise the fixed fallback is used.
        LocationInfo locationInfo = this.locationCache.getLocationInfo(context);
        if ((locationInfo == null) || (locationInfo.getCity() == null)) {
            // 无定位信息时使用默认城市和区域
            params.addFormData("cityName", "重庆市");
            // In the fallback case lng and lat are not sent at all.
            params.addFormData("areaName", "渝中区");
        }
        else {

            params.addFormData("lng", locationInfo.getLongitude());
            params.addFormData("lat", locationInfo.getLatitude());
            params.addFormData("cityName", locationInfo.getCity());
            // Only the city is checked, so a missing district is still passed on.
            params.addFormData("areaName", locationInfo.getDistrict());
        }
        if (isSynchronizationGetToken) {
            params.addFormData("token", TokenManager.getInstance().getTokenInfo().getToken());
        }
        return params;
    }

    /**
     * Alias that returns exactly what getApiPublicParams builds.
     */
    public AsyncHttpPostFormData getBaseApiParams(Context context, boolean isSynchronizationGetToken) {
        return getApiPublicParams(context, isSynchronizationGetToken);
    }

    /**
     * Starts SynchronizationGetTokenThread on the pool and blocks the calling thread until the
     * shared latch reaches zero. It then attaches the TokenManager token if CheckTokenUtil accepts
     * it, or a fixed marker string if not. If the wait is interrupted, no token field is added.
     */
    private void getSynchronizationToken(Context context, AsyncHttpPostFormData params) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadPoolUtils.submit(new SynchronizationGetTokenThread(context, cacheManager, countDownLatch));
        try {
            countDownLatch.await();
            TokenInfo tokenInfo = TokenManager.getInstance().getTokenInfo();
            if (CheckTokenUtil.tokenIsEffective(tokenInfo)) {
                params.addFormData("token", tokenInfo.getToken());
            } else {
                params.addFormData("token", "getTokenInterfaceError");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the fields declared on the object's runtime class, not inherited ones, and skips
     * null values. For example, fields name="a" and age=null give {name="a"}, and primitives
     * appear boxed. A null obj fails at getClass.
     */
    public Map<String, Object> getObjectToMap(Object obj) {
        Map<String, Object> map = new HashMap();

        Class<?> cls = obj.getClass();

        System.out.println(cls);

        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {

            // Needed so private fields can be read; a read that still fails leaves the value null,
            // so that field is left out.
            field.setAccessible(true);

            String fieldName = field.getName();

            Object value = null;
            try {
                value = field.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (value != null) {
                map.put(fieldName, value);
            }
        }
        return map;
    }
}
