// Stand-in for CityPicker 2.x's OnPickListener (library not served here).
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    /** The picker asks the host to locate; the host answers with CityPicker.locateComplete. */
    void onLocate();

    void onCancel();
}
