/*
 * Adds per-request parameters. Every request gets the saved token and the app id; a sign and the
 * current time in milliseconds are added only when the interceptor's sign and timestamp options
 * are on.
 */
package com.selvanor.youkuang.core.http.interceptor;

import com.xuexiang.xhttp2.interceptor.BaseDynamicInterceptor;
import com.xuexiang.xutil.data.DateUtils;

import java.util.TreeMap;

public class CustomDynamicInterceptor extends BaseDynamicInterceptor<CustomDynamicInterceptor> {

    @Override
    protected TreeMap<String, Object> updateDynamicParams(TreeMap<String, Object> dynamicMap) {
        //修改动态参数
        dynamicMap.put("token", TokenManager.getInstance().getTokenInfo().getToken());
        // The token comes from TokenManager, which returns a new empty TokenInfo when nothing is
        // saved, so this line still runs before any login.
        dynamicMap.put("appId", 2083);//服务中创建的应用id
        // The sign is the value last passed to TokenManager.setSign, or an empty string if it was
        // never set.
        if (isSign()) {
            dynamicMap.put("sign", TokenManager.getInstance().getSign());
        }
        if (isTimeStamp()) {
            dynamicMap.put("timeStamp", DateUtils.getNowMills());
        }
        return dynamicMap;
    }

}
