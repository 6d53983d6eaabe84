/*
 * Exercises CustomPostRequest through the app's configured HTTP stack against the server that
 * ServerRule provides, checking bean parsing, JSON bodies, error delivery and token renewal. Each
 * test first uses server.state() to log in or expire tokens and installs a token through
 * TokenManager when the call needs one. It then fires a request with an anonymous Result and
 * blocks in await until a callback sets done. Outcomes are read from Result's plain fields and,
 * where the request changes data, from the records that server.state() holds.
 */
package com.selvanor.youkuang.core.http;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.Gson;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.bo.SignInfo;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.xuexiang.xhttp2.exception.ApiException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Requests through the xhttp2 stack as the Application sets it up (interceptors, server setting). */
@RunWith(RobolectricTestRunner.class)
public class CustomPostRequestTest {
    /**
     * A fresh server per test; server.state() gives the logins, tokens and stored records used to
     * set up and check each call.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Keeps what a request hands its callback, and on which thread; made anonymous, as the app does, so that T is known. */
    static class Result<T> extends NoTipCallBack<T> {
        T value;
        ApiException error;
        boolean done;
        /**
         * Only onSuccess sets onMain, so after an error it stays false.
         */
        boolean onMain;

        @Override
        public void onSuccess(T response) {
            value = response;
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        @Override
        public void onError(ApiException e) {
            // Calls the parent first so NoTipCallBack's own error handling still runs before the
            // error is kept.
            super.onError(e);
            error = e;
            done = true;
        }

        /**
         * Polls through waitFor until a callback has run; both callbacks set done as their last
         * step, so value or error is already stored.
         */
        Result<T> await() {
            waitFor(() -> done);
            return this;
        }
    }

    private static void useToken(String token) {
        // Gson fills a TokenInfo whose only field is token; the token is spliced into the JSON
        // text as is, so it must not contain quote characters.
        TokenManager.getInstance().saveTokenInfo(new Gson().fromJson("{\"token\":\"" + token + "\"}", TokenInfo.class));
    }

    private static Result<SignInfo> querySignPanel() {
        Result<SignInfo> result = new Result<SignInfo>() {
        };
        // accessToken(true) makes the request carry the token saved in TokenManager, and
        // getDefaultParams supplies the common fields.
        CustomPostRequest.post("https://server.app.example:9443/service-reward-task-api/api/appUserSign/query_sign_panel")
                .params(CustomPostRequest.getDefaultParams()).accessToken(true).execute(result);
        return result.await();
    }

    @Test
    public void anAnswerIsParsedIntoTheBeanOnTheMainThread() {
        useToken(server.state().login(null));
        Result<SignInfo> result = querySignPanel();
        assertEquals(null, result.error);
        assertTrue(result.onMain);
        // A non-empty sign table shows the server's JSON reached the bean's nested fields.
        assertTrue(result.value.getSignTable().size() > 0);
    }

    @Test
    public void aJsonBodyIsSent() {
        useToken(server.state().login(null));
        Map<String, Object> device = new HashMap<>();
        device.put("equiName", "Robolectric");
        Result<Void> result = new Result<Void>() {
        };
        CustomPostRequest.post("https://server.app.example:9443/service-reward-task-api//api/appUserEquipmentLog/add_log")
                .params(CustomPostRequest.getDefaultParams()).accessToken(true).upJson(new Gson().toJson(device))
                .execute(result);
        assertEquals(null, result.await().error);
        // Checks on the server side that the JSON body arrived: the equipment log records contain
        // the device name that was sent.
        assertTrue(server.state().records("appUserEquipmentLog").toString().contains("Robolectric"));
    }

    @Test
    public void aRefusedRequestReachesOnError() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", server.state().demoUserId());
        params.put("password", "wrong");
        Result<TokenInfo> result = new Result<TokenInfo>() {
        };
        // No token and a wrong password: the server refuses, and its code, 102, and message come
        // through onError as an ApiException.
        CustomPostRequest.post("https://server.example:9443/service-app-api/api/token/create_token").params(params).execute(result);
        assertEquals(102, result.await().error.getCode());
        assertEquals("非法用户登录！", result.error.getDisplayMessage());
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheRequestRepeated() {
        UserInfo user = new UserInfo();
        user.setId(server.state().demoUserId());
        user.setUserId(server.state().demoUserId());
        user.setP(server.state().user(server.state().demoUserId()).get("p").getAsString());
        // Caches the demo user with id, userId and p as the server holds them, before the expired
        // token is installed.
        new CacheManager().saveUserInfo(RuntimeEnvironment.getApplication(), user);
        String old = server.state().login(null);
        server.state().expireToken(old);
        useToken(old);
        Result<SignInfo> result = querySignPanel();
        assertEquals(null, result.error);
        // No error plus a saved token different from the expired one shows the token was renewed
        // and the request sent again.
        assertNotEquals(old, TokenManager.getInstance().getTokenInfo().getToken());
    }
}
