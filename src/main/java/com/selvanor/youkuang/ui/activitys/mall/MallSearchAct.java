/*
 * Hosts a MallSearchFragment in a plain frame layout, passing on the launch-intent extras
 * (MallSearchHisAct sends "name" and "source") as its arguments, and overwrites the clipboard with
 * empty text when the screen is destroyed.
 */
package com.selvanor.youkuang.ui.activitys.mall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.mall.fragment.MallSearchFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class MallSearchAct extends BaseFragmentActivity {
    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_lay;
    }

    @Override
    protected void buildConvertView() {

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
        MallSearchFragment mallSearchFragment = new MallSearchFragment();
        if (getIntent().getExtras()!=null) {
            mallSearchFragment.setArguments(getIntent().getExtras());
        }
        fragmentTransaction.replace(R.id.content,mallSearchFragment);
        fragmentTransaction.commit();
    }
    /**
     * Sets an empty plain-text clip as the primary clip rather than removing the clip; a null
     * service is skipped, and any exception from setPrimaryClip is printed and swallowed so
     * onDestroy still reaches super.
     */
    public void clearClipboard() {

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboardManager) {
            try {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    @Override
    protected void onDestroy() {
        // Runs before the superclass teardown.
        clearClipboard();
        super.onDestroy();
    }
}
