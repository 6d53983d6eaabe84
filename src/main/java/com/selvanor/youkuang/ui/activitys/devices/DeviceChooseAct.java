/*
 * Hosts one DeviceChooseFragment under a title bar in one of two modes, chosen by the integer
 * "type" extra. With type -1, whether passed explicitly or missing, it lists the user's devices
 * and shows an add icon that opens DeviceAddAct. Any other type turns the screen into an
 * access-control picker scoped to the "communityId" extra. Results from activities started here
 * are passed on to the fragment.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.devices.fragment.DeviceChooseFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class DeviceChooseAct extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * -1 selects the my-devices mode and stays in place when the extra is absent.
     */
    int type = -1;
    String communityId = "";
    DeviceChooseFragment fragment;

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildConvertView() {
        // Both values must be read here before initFragment runs, because initFragment hands them
        // to the fragment.
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type", -1);
            communityId = getIntent().getExtras().getString("communityId", "");
        }
        if (type == -1) {
            this.setTitle("我的设备", R.drawable.img_title_back, R.id.tv_title);
            ImageView img_right = this.findViewById(R.id.img_right);
            img_right.setVisibility(View.VISIBLE);
            img_right.setImageResource(R.drawable.img_add_equipment);
            img_right.setOnClickListener(this);
        } else {
            this.setTitle("选择门禁", R.drawable.img_title_back, R.id.tv_title);
        }
    }

    @Override
    protected void buildData() {
    }

    @Override
    protected void initFragment() {
        fragment = DeviceChooseFragment.newsInstenstate(type, communityId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    protected void buildListeners() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right:
                // Uses request code 9001, and the reply comes back through onActivityResult below.
                startActivityForResult(DeviceAddAct.class, new Intent(), 9001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result reaches this activity because the activity started the request, so it is
        // forwarded for the fragment to act on.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
