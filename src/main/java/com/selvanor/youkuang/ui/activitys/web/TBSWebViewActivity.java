/*
 * Hosts a TBSWebViewFragment that fills the whole screen. It reads "url" and "title" from the
 * launching intent and passes them to the fragment it places in R.id.content. initFragment relies
 * on buildData having already filled url and title.
 */
package com.selvanor.youkuang.ui.activitys.web;

import android.graphics.PixelFormat;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class TBSWebViewActivity extends BaseFragmentActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private String url, title;

    @Override
    protected void buildConvertView() {
        // Sets the window to a translucent pixel format before the web content is attached.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void buildData() {
        // Either extra may be missing, which gives null. newInstance then leaves that key out of
        // the fragment's arguments.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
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
        // Replaces whatever fragment sits in R.id.content, so only one web fragment is attached to
        // the container.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, TBSWebViewFragment.newInstance(url, title));
        fragmentTransaction.commit();
    }
}
