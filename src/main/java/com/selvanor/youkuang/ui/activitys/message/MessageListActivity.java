/*
 * Hosts the system message list fragment in the content container of a layout with a title bar.
 * When the activity comes back from being stopped, it asks that fragment to reload with queryData.
 * onRestart does not run on the first start, so the first load is left to the fragment itself.
 */
package com.selvanor.youkuang.ui.activitys.message;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class MessageListActivity extends BaseFragmentActivity {

    /**
     * The fully qualified name picks the fragment subpackage class over the same-named
     * MessageListFragment in this package.
     */
    private com.selvanor.youkuang.ui.activitys.message.fragment.MessageListFragment messageListFragment = new com.selvanor.youkuang.ui.activitys.message.fragment.MessageListFragment();
    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void buildConvertView() {
        this.setTitle("消息", R.drawable.img_title_back, R.id.tv_title);

    }

    @Override
    protected void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace drops anything already in the content container, so the container only ever
        // holds this one fragment instance.
        transaction.replace(R.id.content, messageListFragment);
        transaction.commit();
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (messageListFragment != null)
            messageListFragment.queryData();
    }
}
