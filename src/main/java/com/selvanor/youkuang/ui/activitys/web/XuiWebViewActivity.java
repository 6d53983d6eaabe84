/*
 * On creation, opens XPageWebViewFragment through the base class's openPage and passes the
 * launching intent's extras unchanged as its arguments.
 */
package com.selvanor.youkuang.ui.activitys.web;

import android.os.Bundle;

import com.selvanor.youkuang.core.BaseActivity;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;

public class XuiWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(XPageWebViewFragment.class, getIntent().getExtras());
    }

}
