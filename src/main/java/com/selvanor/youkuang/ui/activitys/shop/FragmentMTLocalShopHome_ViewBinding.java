/*
 * Butter Knife view binding for FragmentMTLocalShopHome: the constructor assigns the required
 * drop-down menu view to the fragment's field, and unbind clears it.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;
import com.xuexiang.xui.widget.spinner.DropDownMenu;

public class FragmentMTLocalShopHome_ViewBinding implements Unbinder {
    private FragmentMTLocalShopHome target;

    public FragmentMTLocalShopHome_ViewBinding(FragmentMTLocalShopHome target, View source) {
        this.target = target;

        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.ddm_content, "field 'mDropDownMenu'", DropDownMenu.class);
    }

    @Override
    public void unbind() {
        FragmentMTLocalShopHome target = this.target;
        // A second call to unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDropDownMenu = null;
    }
}
