/*
 * Shows the app name and the installed version name on one line under an About title.
 */
package com.selvanor.youkuang.ui.activitys.setting;

import android.widget.TextView;

import com.misavan.sdk.ui.BaseActivity;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.utils.AppUtils;

/**
 * 类描述：关于我们（应用名称与版本）
 */
public class AboutUsActivity extends BaseActivity {
    private TextView tvVersion;

    @Override
    protected int loadLayResId() {
        return R.layout.act_about_us;
    }

    @Override
    protected void buildConvertView() {
        setTitle("关于我们", R.drawable.img_title_back, R.id.tv_title);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {
        // Joined with one space, so version 1.2.3 shows as the app name followed by " 1.2.3".
        tvVersion.setText(getResources().getString(R.string.app_name) + " " + AppUtils.getAppVersionName(getApplicationContext()));
    }
}
