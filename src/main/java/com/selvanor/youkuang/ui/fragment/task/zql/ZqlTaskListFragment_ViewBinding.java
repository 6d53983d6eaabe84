/*
 * Binds the fragment's four annotated view fields to views looked up by id in the given root view,
 * and clears them again in unbind. A missing view or a view of the wrong type makes
 * findRequiredViewAsType throw during construction. Calling unbind a second time throws, because
 * the target reference is cleared on the first call.
 */
package com.selvanor.youkuang.ui.fragment.task.zql;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;
import com.xuexiang.xui.widget.spinner.DropDownMenu;

public class ZqlTaskListFragment_ViewBinding implements Unbinder {
	private ZqlTaskListFragment target;

	public ZqlTaskListFragment_ViewBinding(ZqlTaskListFragment target, View source) {
		this.target = target;
		target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.ddm_content, "field 'mDropDownMenu'", DropDownMenu.class);
		target.hallHeadPrice = Utils.findRequiredViewAsType(source, R.id.hallHeadPrice, "field 'hallHeadPrice'", TextView.class);
		target.hallHeadTitle = Utils.findRequiredViewAsType(source, R.id.hallHeadTitle, "field 'hallHeadTitle'", TextView.class);
		target.hallRemarks = Utils.findRequiredViewAsType(source, R.id.hallRemarks, "field 'hallRemarks'", TextView.class);
	}

	@Override
	public void unbind() {
		ZqlTaskListFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;



		target.mDropDownMenu = null;
		target.hallHeadPrice = null;
		target.hallHeadTitle = null;
		target.hallRemarks = null;
	}
}
