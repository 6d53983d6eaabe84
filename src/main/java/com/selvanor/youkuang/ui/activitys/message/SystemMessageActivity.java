/*
 * Hosts a SystemMessageFragment in the content container under a "系统消息" title bar. When the
 * activity returns from being stopped, it calls getDb on that same fragment instance so it can
 * reload. The field is filled when the activity is constructed, so initFragment and onRestart
 * always refer to one fragment.
 */
package com.selvanor.youkuang.ui.activitys.message;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.message.fragment.SystemMessageFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class SystemMessageActivity extends BaseFragmentActivity {

    private SystemMessageFragment systemMessageFragment = new SystemMessageFragment();
    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void buildConvertView() {
        this.setTitle("系统消息", R.drawable.img_title_back, R.id.tv_title);

    }

    @Override
    protected void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace clears any earlier fragment from the content container, so this fragment is the
        // only one shown there.
        transaction.replace(R.id.content, systemMessageFragment);
        transaction.commit();
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs each time the user comes back to this activity from another screen, for example
        // after opening a message.
        if (systemMessageFragment != null)
            systemMessageFragment.getDb();
    }
}
