/*
 * Fetches a fresh token with a blocking HTTP form post, sharing a CountDownLatch with whichever
 * thread waits for the result. run reads the cached user and posts the credentials. On a response
 * code of "0" it parses the data field into a TokenInfo and hands it to TokenManager. Whatever
 * happens, including a skipped request or an exception, the latch is counted down once, so the
 * waiting thread is released.
 */
package com.selvanor.youkuang.model.bill.thread;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.misavan.sdk.utils.StringUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 同步获取Token的接口
 */

public class SynchronizationGetTokenThread implements Runnable {

    private final String TAG = "SynGetTokenThread";

    private Context context;
    private CacheManager cacheManager;
    private CountDownLatch countDownLatch;

    public SynchronizationGetTokenThread(Context context, CacheManager cacheManager, CountDownLatch countDownLatch) {
        this.context = context;
        this.cacheManager = cacheManager;
        this.countDownLatch = countDownLatch;
    }

    @Override
    public void run() {
        try {
            // A new client is built on each run with a 15 s connect limit and 30 s read and write
            // limits, which bounds how long one request can hold the latch closed.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request.Builder request = new Request.Builder();
            request.url("https://server.example:9443/service-app-api/api/token/create_token");
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            UserInfo userInfo = cacheManager.getUserInfo(context);
            // Without cached user info or without both stored mall credentials, nothing is sent
            // and no token is saved; the finally block still releases the latch.
            if (userInfo != null && userInfo.getMallUserId() != null && userInfo.getMallUserPwd() != null) {
                //appId 固定为2083
                formBodyBuilder.add("appId", "2083");
                formBodyBuilder.add("userId", userInfo.getId());
                formBodyBuilder.add("password", userInfo.getP());
                request.post(formBodyBuilder.build());
                // execute blocks this thread until the response arrives or a timeout fires; a
                // network error or timeout throws and lands in the catch below.
                String result = okHttpClient.newCall(request.build()).execute().body().string();
                JSONObject jSONObject = JSONObject.parseObject(result);
                String code = jSONObject.getString("code");
                Log.d(TAG, "同步线程获取token结果:" + code);
                // The code is compared as a string; any other value, or a missing code, saves
                // nothing.
                if (!StringUtils.isEmpty(code) && code.equals("0")) {
                    //正确
                    TokenInfo tokenInfo = JSONObject.parseObject(jSONObject.getString("data"),
                            TokenInfo.class);
                    TokenManager.getInstance().saveTokenInfo(tokenInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "同步获取token出现异常" + e.getMessage());
        }finally {
            // Counting down in finally keeps a waiting thread from blocking forever when the
            // request is skipped or throws.
            countDownLatch.countDown();
        }
    }
}
