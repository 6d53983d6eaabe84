/*
 * Copies resultStatus and result out of the map an Alipay pay call returns. Other keys are
 * ignored, and a null map leaves both fields null. The status stays a string, so callers compare
 * it with text codes.
 */
package com.selvanor.youkuang.pay.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果：PayTask.payV2 返回的 Map（resultStatus、result）。
 * resultStatus 9000 = 成功，8000 = 处理中，6001 = 用户取消，其他为失败。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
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
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
