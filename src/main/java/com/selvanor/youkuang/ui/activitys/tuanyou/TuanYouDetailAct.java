/*
 * Shows a TuanYouFragment under a title bar. buildConvertView takes the title from the intent
 * extras, and initFragment places a new TuanYouFragment into R.id.content with those same extras
 * as its arguments.
 */
package com.selvanor.youkuang.ui.activitys.tuanyou;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.home.fragment.TuanYouFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class TuanYouDetailAct extends BaseFragmentActivity {
    @Override
    protected void buildConvertView() {
        Bundle bundle = getIntent().getExtras();
        // This fallback is used only when the intent has no extras. If extras exist without a
        // "title" key, getString returns null and that null is passed on.
        String title = "油站详细";
        if(bundle != null) {
            title = bundle.getString("title");
        }
        setTitle(title,R.drawable.img_title_back,R.id.tv_title);
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_tuan_you_detail;
    }

    @Override
    protected void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new TuanYouFragment();
        Bundle bundle = getIntent().getExtras();
        // The fragment receives the extras Bundle as is, or null when there are none.
        fragment.setArguments(bundle);
        // replace removes any fragment already in the container, so running this again swaps in a
        // fresh instance instead of stacking them.
        fragmentTransaction.replace(R.id.content, fragment);
        fragmentTransaction.commit();
    }
}
