/*
 * Supplies the category column list, preferring a copy saved in ACache under the key column and
 * falling back to the bundled asset column.json. The two sources differ in shape. The cache holds
 * a bare JSON list written by savaColumn, while the asset is an ApiResponse wrapper whose result
 * holds the list.
 */
package com.selvanor.youkuang.model.cache;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.CategoryBean;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.misavan.sdk.utils.ACache;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class ColumnCache {



    public List<CategoryBean.CategoryInfo> getColumnCache(Context context) {
        String str = getColumn(context);
        List<CategoryBean.CategoryInfo> list = null;
        // With no cached string the asset is read, and its result is not written back, so the
        // asset is parsed again on each call until savaColumn runs.
        if (str == null) {
            InputStream fis = null;
            try {
                AssetManager am = context.getResources().getAssets();
                fis = am.open("column.json");
                int lenght = fis.available();

                byte[] buffer = new byte[lenght];
                fis.read(buffer);//读取buffer
                String text = new String(buffer, "UTF-8");

                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // CategoryInfo objects rather than generic maps.
                ApiResponse<List<CategoryBean.CategoryInfo>> response = gson.fromJson(text, new TypeToken<ApiResponse<List<CategoryBean.CategoryInfo>>>() {
                }.getType());

                // If reading or parsing fails, the exception is printed and the method returns
                // null.
                list = response.getResult();

            } catch (Exception e) {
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

        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<List<CategoryBean.CategoryInfo>>() {
            }.getType();
            String json = getColumn(context);
            if (json != null) {
                // Parses the cached text as a plain list, the same shape that savaColumn stores.
                list = gson.fromJson(json, type);
            }
        }
        return list;
    }

    public void savaColumn(Context context, List<CategoryBean.CategoryInfo> column) {
        Gson gson = new Gson();

        // Stored as JSON text so that getColumnCache can parse it back with the list TypeToken.
        String json = gson.toJson(column);

        ACache.get(context).put("column", json);
    }

    private String getColumn(Context context) {
        return ACache.get(context).getAsString("column");
    }
}
