/*
 * Shows a web page through BaseTBSWebFragment, configured by a URL and an optional title.
 * newInstance packs the non-empty values into the arguments Bundle. buildConvertView reads them
 * back into the inherited url and title fields after the base view setup, and shows the title when
 * one is present.
 */
package com.selvanor.youkuang.ui.activitys.web;

import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.common.BaseTBSWebFragment;
import com.misavan.sdk.utils.StringUtils;

import org.json.JSONObject;

public class TBSWebViewFragment extends BaseTBSWebFragment {

    /**
     * Empty or null values are left out of the Bundle instead of being stored, so later reads of
     * those keys return null.
     */
    public static TBSWebViewFragment newInstance(String url, String title) {
        TBSWebViewFragment fragment = new TBSWebViewFragment();
        Bundle mBundle = new Bundle();
        if (!StringUtils.isEmpty(url)) {
            mBundle.putString("url", url);
        }
        if (!StringUtils.isEmpty(title)) {
            mBundle.putString("title", title);
        }
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.tbswebview_lay;
    }

    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {
        super.buildConvertView(rootView, savedInstanceState);
        // Reads the values after super.buildConvertView. A key that newInstance omitted comes back
        // as null.
        url = getArguments().getString("url");
        title = getArguments().getString("title");
        if (!StringUtils.isEmpty(title))
            setTitle(title);
    }

    @Override
    protected void buildConvertData() {
        super.buildConvertData();
    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
    }

    @Override
    protected void upload(JSONObject event) {

    }
}
