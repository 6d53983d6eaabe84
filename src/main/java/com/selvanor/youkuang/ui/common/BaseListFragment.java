/*
 * Fills in the pull-to-refresh list base with defaults. The list frame is R.id.ref_list_view, the
 * list view and layout ids are 0, and item click, long click and clearParam do nothing, so
 * subclasses override what they need.
 */
package com.selvanor.youkuang.ui.common;

import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.R;
import com.misavan.sdk.ui.BasePullListFragment;

public abstract class BaseListFragment extends BasePullListFragment {
	@Override
	protected int getListViewId() {
		return 0;
	}

	@Override
	protected int getListFrameId() {
		return R.id.ref_list_view;
	}

	@Override
	protected void buildLoad() {
		// Loads only when the inherited isStart flag is true; otherwise buildLoad does nothing.
		if (isStart) {
			startList();
		}
	}

	@Override
	protected void clearParam() {

	}

	@Override
	protected void buildConvertView(View convertView, Bundle savedInstanceState) {
		super.buildConvertView(convertView, savedInstanceState);


	}

	@Override
	protected int loadLayResId() {
		return 0;
	}

	@Override
	protected void getOnItemClickListener(Object model) {


	}

	@Override
	protected void getOnItemLongClickListener(Object model, View v) {

	}
}
