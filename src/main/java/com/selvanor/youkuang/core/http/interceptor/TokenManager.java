/*
 * A singleton that stores token info as JSON in a named SharedPreferences file and keeps a sign
 * string in memory. Writes use commit, so getTokenInfo, which re-reads and parses the stored JSON
 * on each call, sees a save or removal at once.
 */
package com.selvanor.youkuang.core.http.interceptor;

import com.google.gson.Gson;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.data.SPUtils;

/**
 * Token信息管理
 */
public class TokenManager {

    /**
     * volatile, so the double-checked locking in getInstance never shows another thread a partly
     * built instance.
     */
    private static volatile TokenManager sInstance = null;

    private String mToken = "";
    /**
     * Held in memory only: it is empty until setSign is called and is lost when the process ends.
     */
    private String mSign = "";


    private TokenManager() {
    }

    public static TokenManager getInstance() {
        // The outer check skips the lock once an instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (TokenManager.class) {
                if (sInstance == null) {
                    sInstance = new TokenManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存TokenInfo
     */
    public void saveTokenInfo(TokenInfo tokenInfo) {
        String json = new Gson().toJson(tokenInfo);
        // commit writes synchronously, so a later getTokenInfo reads the new value.
        SPUtils.getSharedPreferences("youKuang.sharedPreferences").edit().putString("tokenInfo", json).commit();
    }

    public void removeTokenInfo() {
        SPUtils.getSharedPreferences("youKuang.sharedPreferences").edit().remove("tokenInfo").commit();
    }

    /**
     * 获取TokenInfo
     */
    public TokenInfo getTokenInfo() {
        // Starts from a new empty TokenInfo, so a caller still gets an object when nothing has
        // been saved or the value was removed.
        TokenInfo tokenInfo = new TokenInfo();
        String json = SPUtils.getSharedPreferences("youKuang.sharedPreferences").getString("tokenInfo", "");
        if (!ObjectUtils.isEmpty(json)) {
            tokenInfo = new Gson().fromJson(json, TokenInfo.class);
        }
        return tokenInfo;
    }

    /**
     * Returns this so calls can be chained.
     */
    public TokenManager setSign(String sign) {
        this.mSign = sign;
        return this;
    }

    public String getSign() {
        return mSign;
    }
}
