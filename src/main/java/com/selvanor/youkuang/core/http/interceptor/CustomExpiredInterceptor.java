/*
 * Checks the JSON code of each reply and reacts to three values. Codes 100 and 101 mark an expired
 * token. If no user is cached, the user is sent to the login route and the reply becomes an error;
 * otherwise a new token is requested with the cached user id and password, and the original
 * request is retried when the new token is already saved. Code 102 becomes an error reply with a
 * fixed message. Other codes get an ExpiredInfo with no type set.
 */
package com.selvanor.youkuang.core.http.interceptor;

import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.interceptor.BaseExpiredInterceptor;
import com.xuexiang.xhttp2.logs.HttpLog;
import com.xuexiang.xhttp2.model.ExpiredInfo;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.net.JSONUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CustomExpiredInterceptor extends BaseExpiredInterceptor {
    /**
     * Type keys stored in ExpiredInfo. They are matched in responseExpired and are separate from
     * the response codes below, even where the numbers are the same.
     */
    final static class ExpiredType {
        /**
         * 用户登录 token 过期
         */
        final static int KEY_TOKEN_EXPIRED = 100;

        /**
         * 非法用户登录
         */
        final static int KEY_UNREGISTERED_USER = 101;

    }

    /**
     * Values of the reply body's code field: 100 and 101 map to the token-expired type, 102 to the
     * unregistered-user type.
     */
    public static final int TOKEN_INVALID = 100;
    public static final int TOKEN_MISSING = 101;
    public static final int AUTH_ERROR = 102;

    /**
     * Used in responseExpired to find the cached user whose credentials can get a new token.
     */
    private CacheManager cacheManager = new CacheManager();

    @Override
    protected ExpiredInfo isResponseExpired(Response response, String bodyString) {
        // The whole body is lowercased before parsing, so a key written "Code" is also found; a
        // missing code gives the default 0, which matches no case.
        int errorCode = JSONUtils.getInt(bodyString.toLowerCase(), "code", 0);
        // Every ExpiredInfo carries the code, but only the three listed codes get a type and the
        // body attached.
        ExpiredInfo expiredInfo = new ExpiredInfo(errorCode);
        switch (errorCode) {
            case TOKEN_INVALID:
            case TOKEN_MISSING:
                expiredInfo.setExpiredType(ExpiredType.KEY_TOKEN_EXPIRED).setBodyString(bodyString);
                break;
            case AUTH_ERROR:
                expiredInfo.setExpiredType(ExpiredType.KEY_UNREGISTERED_USER).setBodyString(bodyString);
                break;
        }
        return expiredInfo;
    }

    @Override
    protected Response responseExpired(Response response, Interceptor.Chain chain, ExpiredInfo expiredInfo) {
        switch (expiredInfo.getExpiredType()) {
            case ExpiredType.KEY_TOKEN_EXPIRED: {
                // Whether a user is cached picks the branch: with no user, login is required; with
                // a user, a new token can be requested with that user's id and password.
                UserInfo userInfo = cacheManager.getUserInfo(XUtil.getContext());
                if (userInfo == null) {
                    // Opens the login route, then replaces the reply with an error that keeps the
                    // original code.
                    XRouter.getInstance()
                            .build("/xhttp/login").navigation();
                    return HttpUtils.getErrorResponse(response, expiredInfo.getCode(), "请先进行登录！");
                } else {
                    //如果token过期，重新进行登录获取最新的token
                    final boolean[] isGetNewToken = {false};
                    // The one-element array lets the anonymous callback set a flag this method
                    // reads later, since captured locals must be effectively final.
                    HttpLog.e("正在重新获取token...");
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", userInfo.getUserId());
                    params.put("password", userInfo.getP());
                    // The new-token request goes through CustomPostRequest, so its reply is read
                    // as CustomApiResult<TokenInfo>. On success the token is saved and the flag
                    // set; threadType names the thread the library should run it on.
                    CustomPostRequest.post("https://server.example:9443/service-app-api/api/token/create_token")
                            .params(params)
                            .threadType("executeInThread")//运行在子线程
                            .execute(new NoTipCallBack<TokenInfo>() {
                                /**
                                 * 请求成功
                                 *
                                 * @param tokenInfo token信息
                                 */
                                @Override
                                public void onSuccess(TokenInfo tokenInfo) {
                                    //保存token信息
                                    TokenManager.getInstance().saveTokenInfo(tokenInfo);
                                    // This flag, and nothing else, lets the original request be
                                    // retried below.
                                    isGetNewToken[0] = true;
                                }

                                /**
                                 * 请求异常
                                 *
                                 * @param e 异常
                                 */
                                @Override
                                public void onError(ApiException e) {
                                    super.onError(e);
                                    // Unlike the base NoTipCallBack, this override also shows the
                                    // failure message to the user.
                                    ToastUtils.toast(e.getMessage());
                                }
                            });
                    // The original request is retried only if the flag is already true here;
                    // otherwise control reaches the break and the method returns null.
                    if (isGetNewToken[0]) {
                        try {
                            // The retry swaps the request's token URL parameter for the newly
                            // saved token. An IOException from proceed becomes an error reply that
                            // asks the user to log in again.
                            HttpLog.e("重新请求-------------------" + chain.request().toString());

                            // 重新执行请求，并返回
                            return chain.proceed(HttpUtils.updateUrlParams(chain.request(), "token", TokenManager.getInstance().getTokenInfo().getToken()));
                        } catch (IOException e) {
                            return HttpUtils.getErrorResponse(response, expiredInfo.getCode(), "重新登录！");
                        }
                    }
                }
                break;
            }
            case ExpiredType.KEY_UNREGISTERED_USER: {
                // An auth error is never retried: the reply becomes an error that keeps the
                // original code.
                return HttpUtils.getErrorResponse(response, expiredInfo.getCode(), "非法用户登录！");
            }
        }
        // Reached when the flag was not set or the type matches neither case.
        return null;
    }
}
