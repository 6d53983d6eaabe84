/*
 * Shows a MallChanelFragment below a top bar, titling the bar from the optional "title" extra and
 * handing all launch-intent extras to the fragment as its arguments.
 */
package com.selvanor.youkuang.ui.activitys.mall;

import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.mall.fragment.MallChanelFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class MallChanelAct extends BaseFragmentActivity {
    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildConvertView() {
        // Without extras the fixed text is used; with extras but no "title" key, getString's
        // default supplies the same text, so both paths pass "返回".
        if (getIntent().getExtras()!=null) {
            setTitle(getIntent().getExtras().getString("title", "返回"), R.drawable.img_title_back, R.id.tv_title);
        }else{
            setTitle("返回", R.drawable.img_title_back, R.id.tv_title);
        }
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void initFragment() {
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MallChanelFragment mallChanelFragment = new MallChanelFragment();
        // When the intent has no extras no arguments are set, so the fragment's getArguments()
        // returns null.
        if (getIntent().getExtras()!=null) {
            mallChanelFragment.setArguments(getIntent().getExtras());
        }
        fragmentTransaction.replace(R.id.content,mallChanelFragment);
        fragmentTransaction.commit();
    }
}
