/*
 * Hosts the user's device-list fragment under a title bar whose right image opens the add-device
 * screen. initFragment places a new DeviceMyFragment into the content container, and onRestart
 * calls its cache() each time the activity returns from being stopped.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.devices.fragment.DeviceMyFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class DeviceMyAct extends BaseFragmentActivity implements View.OnClickListener {
	
	DeviceMyFragment fragment;

	@Override
	protected int loadLayResId() {
		return R.layout.base_frame_with_top_lay;
	}

	@Override
	protected void buildConvertView() {
		setTitle("我的设备", R.drawable.img_title_back, R.id.tv_title);
		ImageView img = (ImageView) findViewById(R.id.img_right);
		img.setVisibility(View.VISIBLE);
		img.setImageResource(R.drawable.img_device_add);
		// Clicks go to onClick, which acts only on R.id.img_right.
		img.setOnClickListener(this);
	}

	@Override
	protected void buildData() {

	}

	@Override
	protected void buildListeners() {

	}

	@Override
	protected void initFragment() {
		fragment = new DeviceMyFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.content, fragment);
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_right:
			startActivity(DeviceAddAct.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the activity comes back after being stopped, for example on return from
		// DeviceAddAct; it relies on initFragment having assigned fragment.
		fragment.cache();
	}
	
}
