/*
 * Turns the map returned by an Alipay authorization call into fields. It first copies resultStatus
 * and result from the map, then splits result on '&' and each piece on its first '=' to pick out
 * result_code and auth_code. A null map or an empty result leaves every later field null, and
 * other keys are ignored.
 */
package com.selvanor.youkuang.pay.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：AuthTask.authV2 返回的 Map（resultStatus、result）。
 * result 是 "key=value&key=value" 形式，其中 result_code（200 = 授权成功）和 auth_code；
 * removeBrackets 为 true 时去掉值两边的引号。
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example with removeBrackets true: result_code="200"&auth_code="A1" gives resultCode 200
        // and authCode A1.
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            // Skips pieces with no '=' (index -1) or an empty name (index 0). Because only the
            // first '=' splits, a value may itself contain '='.
            if (index <= 0) {
                continue;
            }
            String name = pair.substring(0, index);
            String value = pair.substring(index + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(name)) {
                resultCode = value;
            } else if ("auth_code".equals(name)) {
                authCode = value;
            }
        }
    }

    private String removeBrackets(String value) {
        // Strips at most one quote from each end, so "abc" in quotes becomes abc, and a lone quote
        // becomes an empty string after the first strip.
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
