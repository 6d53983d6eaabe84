/*
 * Stores and reads small app values in Android SharedPreferences, spread over three preference
 * files. "shared_location_citycode" keeps one city code per visitor account. "x9_config" keeps
 * version, download url, update text and update type. "km_wa_register" keeps one boolean per user
 * name. Each setter opens an editor, writes one key and saves it, and each getter reads the same
 * key with a default. Getters and setters match only through identical file names and key strings,
 * so renaming one side loses the stored value.
 */
package com.selvanor.youkuang.model.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvanor.youkuang.config.IErrorCode;

public class CommonShared implements IErrorCode {

    /**
     * 读取访问记录
     *
     * @param context
     * @param vistorAccountId
     * @return:cityCode cityCode_vistorAccountId
     */
    public String getTempLocationInfo(Context context, String vistorAccountId) {
        // The key is "cityCode_" plus the account id, so each account has its own entry. An
        // account that was never saved returns INIT_NODATA_NULL from IErrorCode.
        String cityCode = context.getSharedPreferences("shared_location_citycode", Context.MODE_PRIVATE).getString("cityCode_" + vistorAccountId, INIT_NODATA_NULL);
        return cityCode;
    }

    /**
     * 存储访问记录
     *
     * @param context
     * @param vistorAccountId
     * @param cityCode
     */
    public void saveTempLocationInfo(Context context, String vistorAccountId, String cityCode) {
        SharedPreferences.Editor editor = context.getSharedPreferences("shared_location_citycode", Context.MODE_PRIVATE).edit();
        editor.putString("cityCode_" + vistorAccountId, cityCode);
        // commit() writes to disk on the calling thread, and its boolean success result is ignored
        // here.
        editor.commit();
    }

    public void saveVersion(Context context, String version) {
        SharedPreferences.Editor editor = context.getSharedPreferences("x9_config", Context.MODE_PRIVATE).edit();
        editor.putString("version", version);
        editor.commit();
    }

    public String getVersion(Context context) {
        String version = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences("x9_config", Context.MODE_PRIVATE);
        // Returns an empty string when no version has been saved yet, so callers cannot tell an
        // empty saved value from no value.
        version = sharedPreferences.getString("version", "");

        return version;
    }

    public void saveSoftDownloadUrl(Context context, String softDownloadUrl) {
        SharedPreferences.Editor editor = context.getSharedPreferences("x9_config", Context.MODE_PRIVATE).edit();
        editor.putString("softDownloadUrl", softDownloadUrl);
        editor.commit();
    }

    public String getSoftDownloadUrl(Context context) {
        String softDownloadUrl = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences("x9_config", Context.MODE_PRIVATE);
        // Falls back to an empty string when no url was stored.
        softDownloadUrl = sharedPreferences.getString("softDownloadUrl", "");

        return softDownloadUrl;
    }


    public void saveUpdateTxt(Context context, String txt) {
        SharedPreferences.Editor editor = context.getSharedPreferences("x9_config", Context.MODE_PRIVATE).edit();
        editor.putString("updateTxt", txt);
        editor.commit();
    }

    public String getUpdateTxt(Context context) {
        String update = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences("x9_config", Context.MODE_PRIVATE);
        // Falls back to an empty string when no update text was stored.
        update = sharedPreferences.getString("updateTxt", "");
        return update;
    }


    public void saveUpdateType(Context context, int type) {
        SharedPreferences.Editor editor = context.getSharedPreferences("x9_config", Context.MODE_PRIVATE).edit();
        editor.putInt("updateType", type);
        // Unlike the string setters, apply() updates memory at once and writes to disk in the
        // background without reporting failure.
        editor.apply();
    }

    public int getUpdateType(Context context) {
        int update = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences("x9_config", Context.MODE_PRIVATE);
        // Returns 0 both for a stored 0 and for a type that was never saved.
        update = sharedPreferences.getInt("updateType", 0);
        return update;
    }

    public static void saveWaRegisterType(Context context, String userName, boolean isRegister) {
        SharedPreferences.Editor editor = context.getSharedPreferences("km_wa_register", Context.MODE_PRIVATE).edit();
        // The key is "user_" plus the user name, so each user name gets its own flag in this file.
        editor.putBoolean("user_" + userName, isRegister);
        editor.apply();
    }

    public static boolean getWaRegiterType(Context context, String userName) {
        boolean waRegiterType = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("km_wa_register", Context.MODE_PRIVATE);
        // Returns false for any user name that was never stored.
        waRegiterType = sharedPreferences.getBoolean("user_" + userName, false);
        return waRegiterType;
    }
}
