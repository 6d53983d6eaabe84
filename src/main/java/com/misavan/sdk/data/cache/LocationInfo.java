package com.misavan.sdk.data.cache;

import com.amap.api.location.AMapLocation;

/**
 * 定位信息：一次高德定位的结果（经纬度、省、市、区、地址）。
 * <p>
 * It is an AMapLocation, so a cached location can be used wherever an AMapLocation is expected.
 * LocationTool fills one from each successful fix and stores it with AMapLocationCache.
 */
public class LocationInfo extends AMapLocation {

    public LocationInfo() {
        super("lbs");
    }
}
