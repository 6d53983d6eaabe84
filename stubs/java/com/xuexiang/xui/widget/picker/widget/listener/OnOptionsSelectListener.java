// Stand-in for XUI's options picker listener (library not served here): the choice made in an OptionsPickerView.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * Called when the user confirms. The picker has one column, so options2 and options3 are 0.
     *
     * @return true to keep the picker open, false to close it
     */
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
