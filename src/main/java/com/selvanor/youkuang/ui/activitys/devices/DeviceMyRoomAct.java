/*
 * Hosts a room-picker fragment in a titled frame, passing it the community id and request type
 * from the launching intent. Activity results are forwarded to that fragment so it can handle
 * them.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.devices.fragment.DeviceMyRoomFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class DeviceMyRoomAct extends BaseFragmentActivity {

	DeviceMyRoomFragment deviceMyRoomFragment;

	String communityId;

	@Override
	protected int loadLayResId() {
		return R.layout.base_frame_with_top_lay;
	}

	@Override
	protected void buildConvertView() {
		setTitle("选择房间", R.drawable.img_title_back, R.id.tv_title);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing key gives an empty string; with no extras at all, communityId stays null
			// and is passed on as null.
			communityId = bundle.getString("communityId", "");
		}

	}

	@Override
	protected void buildData() {

	}

	@Override
	protected void buildListeners() {

	}

	@Override
	protected void initFragment() {
		deviceMyRoomFragment = new DeviceMyRoomFragment();
		Bundle bundle= new Bundle();
		bundle.putString("communityId", communityId);
		// Requires the intent to carry extras, since getExtras() is used directly here; a missing
		// requestType key reads as 0.
		bundle.putInt("requestType", getIntent().getExtras().getInt("requestType"));
		deviceMyRoomFragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.content, deviceMyRoomFragment);
		ft.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed on only once the fragment exists; before that they are dropped.
		if (deviceMyRoomFragment != null) {
			deviceMyRoomFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
