/*
 * Hosts LockListFragment for a single device. buildConvertView reads the title, hardEquiId, id,
 * hardPwd and isOwner from the intent extras, and initFragment passes hardEquiId, id and isOwner
 * on as fragment arguments. initFragment reads those fields, so they carry values only if
 * buildConvertView ran first. Without extras the title falls back to "个人钥匙", and the other values
 * stay null or false.
 */
package com.selvanor.youkuang.ui.activitys.key;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.key.fragment.LockListFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class LockListActivity extends BaseFragmentActivity {
    LockListFragment lockListFragment;

    boolean isOwner;//是否是机主
    private String hardEquiId;
    private String id;
    private String hardPwd;

    @Override
    protected void buildConvertView() {
        if (getIntent().getExtras() != null) {
            // Each value falls back to a default when its key is missing: an empty string, or
            // false for isOwner.
            setTitle(getIntent().getExtras().getString("title", "个人钥匙"), R.drawable.img_title_back, R.id.tv_title);
            hardEquiId = getIntent().getExtras().getString("hardEquiId", "");
            id = getIntent().getExtras().getString("id", "");
            hardPwd = getIntent().getExtras().getString("hardPwd", "");
            isOwner = getIntent().getExtras().getBoolean("isOwner", false);
        } else {
            setTitle("个人钥匙", R.drawable.img_title_back, R.id.tv_title);

        }
    }

    /**
     * 初始化 Fragment
     */
    @Override
    protected void initFragment() {
        // 设置Fragment
        lockListFragment = new LockListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hardEquiId", hardEquiId);
        bundle.putString("id", id);
        bundle.putBoolean("isOwner", isOwner);
        lockListFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // replace removes any fragment already held in R.id.content before adding this one.
        transaction.replace(R.id.content, lockListFragment);
        transaction.commit();
    }


    @Override
    protected void buildData() {

    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }
}
