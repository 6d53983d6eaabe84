/*
 * Gives screens one place for location and community data. The current location comes from an
 * AMapLocationCache. Two community records, the current one and the user's own, are saved and read
 * through CityShared. The hot city list is fetched from the server and passed to the caller's
 * listener.
 */
package com.selvanor.youkuang.model.bill;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.CityInfo;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.cache.CityShared;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;

import java.lang.reflect.Type;

public class CityBill extends BaseBill{

    private CityShared cityShared = new CityShared();
    private AMapLocationCache locationCache = new AMapLocationCache();

    public LocationInfo getLocationInfo(Context context) {
        return locationCache.getLocationInfo(context);
    }

    public void saveCommunity(Context context, CommunityInfo.CommunityInfoBo communityInfoBo) {
        cityShared.saveCommunity(context, communityInfoBo);
    }

    public CommunityInfo.CommunityInfoBo getCommunity(Context context) {
        return cityShared.getCommunity(context);
    }

    public void saveMyCommunity(Context context, CommunityInfo.CommunityInfoBo communityInfoBo) {
        cityShared.saveMyCommunity(context, communityInfoBo);
    }

    public CommunityInfo.CommunityInfoBo getMyCommunity(Context context) {
        return cityShared.getMyCommunity(context);
    }

    public void queryHotCityList(Context mContext, final ActionCallbackListener<CityInfo> action) {
        // false is passed to getBaseApiParams here and in queryCityDetails, while the message
        // query passes true.
        AsyncHttpPostFormData data = getBaseApiParams(mContext,false);
        Type type = new TypeToken<ApiResponse<CityInfo>>() {}.getType();
        this.callApi("https://api.example:9443/service-api/api//api/area/query_hot.json", type, data, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse o) {
                // The result is cast before the code is checked. On failure it goes unused, and
                // only code 0 reaches onSuccess.
                CityInfo info = (CityInfo) o.getResult();
                if (0 == o.getCode()){
                    action.onSuccess(info);
                }else {
                    action.onFailure(o.getCode(),o.getMessage());
                }
            }
        });
    }


    public void queryCityDetails(Context mContext, String cityName, double lat, double lng,
                                 final ActionCallbackListener<CityInfo> action) {
        // Builds the base parameters and adds the city name and coordinates as form fields.
        AsyncHttpPostFormData data = getBaseApiParams(mContext,false);
        data.addFormData("cityName",cityName);
        data.addFormData("lat",lat);
        data.addFormData("lng",lng);
    }

}
