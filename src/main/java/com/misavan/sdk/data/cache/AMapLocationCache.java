/*
 * Keeps a single location in a private SharedPreferences file and reads it back. saveLocatInfo
 * writes every field plus a "saved" flag in one editor, and each save overwrites the previous
 * location. getLocationInfo returns null until that flag has been written once; after that it
 * rebuilds a new LocationInfo from the stored keys.
 */
package com.misavan.sdk.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 定位信息缓存：keeps the last known location in the SharedPreferences file "amap_location_cache".
 */
public class AMapLocationCache {

    private static final String PREF_NAME = "amap_location_cache";

    /**
     * This flag tells "never saved" apart from a stored position at 0,0, because missing latitude
     * and longitude keys would read back as 0L bits, which is 0.0.
     */
    private static final String KEY_SAVED = "saved";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_CITY = "city";
    private static final String KEY_DISTRICT = "district";
    private static final String KEY_ADDRESS = "address";

    /**
     * Stores the location, replacing the previous one. A null location is ignored.
     */
    public void saveLocatInfo(Context context, LocationInfo info) {
        if (info == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_SAVED, true);
        // Doubles are kept bit for bit.
        editor.putLong(KEY_LATITUDE, Double.doubleToRawLongBits(info.getLatitude()));
        editor.putLong(KEY_LONGITUDE, Double.doubleToRawLongBits(info.getLongitude()));
        editor.putString(KEY_PROVINCE, info.getProvince());
        editor.putString(KEY_CITY, info.getCity());
        editor.putString(KEY_DISTRICT, info.getDistrict());
        editor.putString(KEY_ADDRESS, info.getAddress());
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so an immediate getLocationInfo already sees the new values.
        editor.apply();
    }

    /**
     * The last stored location, or null when none has been stored yet.
     */
    public LocationInfo getLocationInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (!pref.getBoolean(KEY_SAVED, false)) {
            return null;
        }
        LocationInfo info = new LocationInfo();
        info.setLatitude(Double.longBitsToDouble(pref.getLong(KEY_LATITUDE, 0L)));
        info.setLongitude(Double.longBitsToDouble(pref.getLong(KEY_LONGITUDE, 0L)));
        // A null string passed to putString removes its key, and the null default here turns that
        // missing key back into null.
        info.setProvince(pref.getString(KEY_PROVINCE, null));
        info.setCity(pref.getString(KEY_CITY, null));
        info.setDistrict(pref.getString(KEY_DISTRICT, null));
        info.setAddress(pref.getString(KEY_ADDRESS, null));
        return info;
    }
}
