/*
 * Hosts ActivationCodeFragment and decodes QR scan results for it. The activity opens the fragment
 * with its own intent extras. When a scan started with request code 10000 returns OK, prefixed
 * codes are decoded and the "val" of type 20 is posted on EventBus. Any other content shows an
 * error toast.
 */
package com.selvanor.youkuang.ui.activitys.activation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selvanor.youkuang.core.BaseActivity;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.ui.activitys.activation.fragment.ActivationCodeFragment;
import com.selvanor.youkuang.utils.NumberUtil;
import com.misavan.sdk.utils.JSONUtils;

import org.greenrobot.eventbus.EventBus;

public class ActivationCodeAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(ActivationCodeFragment.class, getIntent().getExtras());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only results for request code 10000 are parsed as scans.
            if (requestCode == 10000) {
                IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
                String contents = result.getContents();

                // Accepted codes begin with "selvanor". The rest is unpadded Base64 of a JSON object
                // with "type" and "val".
                if (contents.startsWith("selvanor")) {
                    // 8 is the length of the "selvanor" prefix.
                    String qrcode = contents.substring(8, contents.length());
                    byte[] out = Base64.decode(qrcode, Base64.NO_PADDING);
                    // The decoded bytes become a String using the platform default charset.
                    String code = new String(out);
                    // A missing or unparsable "type" goes through NumberUtil.parseInt, so only a
                    // real 20 posts a value.
                    int type = NumberUtil.parseInt(JSONUtils.getString(code, "type", ""));
                    String val = JSONUtils.getString(code, "val", "");
                    if (type == 20) { //激活码
                        // The raw value string goes to the default EventBus, reaching any
                        // subscriber of String events.
                        EventBus.getDefault().post(val);
                    }
                } else {
                    XToastUtils.error("请扫描指定的二维码");
                }
            }
        }
        // Runs whatever the result, so fragment and base handling still receive it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
