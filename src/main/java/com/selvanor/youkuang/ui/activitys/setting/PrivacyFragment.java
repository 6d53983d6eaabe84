/*
 * Shows a privacy settings screen with two rows and a switch. Each row opens a policy page in a
 * web view. The switch's state is kept in MMKV under the key "privacy_switch". Views are looked up
 * first, then listeners are attached, and buildData reads the stored value into the switch.
 */
package com.selvanor.youkuang.ui.activitys.setting;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.ui.activitys.web.WebViewActivity;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.misavan.sdk.ui.BaseActivity;

public class PrivacyFragment extends BaseActivity implements View.OnClickListener {
    SuperTextView super_message_tv;
    SuperTextView super_message_tv2;
    SuperTextView super_switch_tv;

    boolean switch_off = true;
    @Override
    protected void buildConvertView() {
        setTitle("隐私管理", R.drawable.img_title_back, R.id.tv_title);
        super_message_tv = (SuperTextView) findViewById(R.id.super_message_tv);
        super_switch_tv = (SuperTextView) findViewById(R.id.super_switch_tv);
        super_message_tv2 = (SuperTextView) findViewById(R.id.super_message_tv2);
    }

    @Override
    protected void buildListeners() {
        super_message_tv.setOnClickListener(this);
        super_message_tv2.setOnClickListener(this);
        super_switch_tv.setOnClickListener(this);
        // Each toggle is written at once, so the stored value always matches the user's last
        // change without a separate save step.
        super_switch_tv.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MMKVUtils.put("privacy_switch",isChecked );
            }
        });
    }

    @Override
    protected void buildData() {
        // switch_off receives the stored checked state; when nothing is stored it is true, so the
        // switch starts checked.
        switch_off= MMKVUtils.getBoolean("privacy_switch",true);
        super_switch_tv.setSwitchIsChecked(switch_off);
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_privacy;
    }

    @Override
    public void onClick(View view) {
        // Each row passes the page address and a screen title as extras to WebViewActivity; clicks
        // on other views, including the switch row, match no case and do nothing.
        Intent intent = null;
        switch (view.getId()){
            case R.id.super_message_tv:
                intent = new Intent();
                intent.putExtra("url", "https://server.app.example:7443/#/extra/userPrivacyPolicyLkzh");
                intent.putExtra("title", "隐私政策");
                startActivity(WebViewActivity.class, intent);
                break;
            case R.id.super_message_tv2:
                intent = new Intent();
                intent.putExtra("url", "https://server.app.example:7443/#/extra/userPolicy");
                intent.putExtra("title", "用户协议");
                startActivity(WebViewActivity.class, intent);
                break;
        }
    }
}
