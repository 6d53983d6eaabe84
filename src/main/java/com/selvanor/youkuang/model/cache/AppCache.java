/*
 * Builds a list of app name and package name pairs from the bundled asset defaultApp.json, which
 * must hold a JSON array of objects. searchAppData reads the whole asset into memory, decodes it
 * as UTF-8 and passes the parsed array to parseJsonArray. That method turns each element into one
 * AppPackageInfo.
 */
package com.selvanor.youkuang.model.cache;

import android.content.Context;
import android.content.res.AssetManager;

import com.selvanor.youkuang.model.bo.AppPackageInfo;
import com.misavan.sdk.utils.JSONUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCache {

    public List<AppPackageInfo> searchAppData(Context context) {

        List<AppPackageInfo> list = null;
        InputStream fis = null;
        try {
            //得到asset的管理器
            AssetManager am = context.getResources().getAssets();
            //接下来就是 对流进行操作啦
            fis = am.open("defaultApp.json");
            // The buffer is sized from available() and filled by a single read call.
            int lenght = fis.available();

            byte[] buffer = new byte[lenght];
            fis.read(buffer);//读取buffer
            String text = new String(buffer, "UTF-8");

            JSONArray jsonArray = new JSONArray(text);
            list = parseJsonArray(jsonArray);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }


    public List<AppPackageInfo> parseJsonArray(JSONArray jsonArray) throws JSONException {
        // Elements keep their array order; [{"appName":"A","appPackageName":"a.b"}] gives one
        // item, and an empty array gives an empty list.
        List<AppPackageInfo> c = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            AppPackageInfo item = new AppPackageInfo();
            JSONObject entity = jsonArray.getJSONObject(i);
            item.setAppName(JSONUtils.getString(entity, "appName", ""));
            item.setAppPackageName(JSONUtils.getString(entity, "appPackageName", ""));
            c.add(item);
        }

        return c;
    }
}
