/*
 * Hosts a WebViewFragment in R.id.content, set up from the launching intent. buildData reads
 * "url", "title" and the "isShare" flag, and initFragment passes all three to
 * WebViewFragment.newInstance, so buildData has to run first.
 */
package com.selvanor.youkuang.ui.activitys.web;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class WebViewActivity extends BaseFragmentActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private String url, title;
    /**
     * False unless the intent sets "isShare"; it is then forwarded unchanged to the fragment.
     */
    boolean isShare;

    @Override
    protected void buildConvertView() {

    }

    @Override
    protected void buildData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        title = getIntent().getStringExtra("title");

        // getBooleanExtra falls back to false when the extra is missing.
        isShare =  getIntent().getBooleanExtra("isShare", false);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_lay;
    }

    @Override
    protected void initFragment() {
        fragmentManager = getSupportFragmentManager();
        // replace swaps out any fragment already in R.id.content, so only one web fragment is kept
        // there.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, WebViewFragment.newInstance(url, title, isShare));
        fragmentTransaction.commit();
    }
}
