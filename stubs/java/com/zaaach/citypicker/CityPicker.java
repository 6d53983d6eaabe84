// Stand-in for CityPicker 2.x's CityPicker (library not served here): opens a full-screen city list over a fragment and reports the pick.
package com.zaaach.citypicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

/**
 * The picker lists the located city and the hot cities, and takes any other city name typed in.
 * It asks the host to locate ({@link OnPickListener#onLocate()}) when it opens; the host answers
 * through {@code CityPicker.from(sameFragment).locateComplete(city, 132)} (132 = located).
 */
public class CityPicker {

    static final String TAG = "CityPicker";
    /** locateComplete state meaning the city was located. */
    static final int LOCATE_SUCCESS = 132;

    private final Fragment host;
    private boolean animation;
    private List<HotCity> hotCities;
    private OnPickListener listener;

    private CityPicker(Fragment host) {
        this.host = host;
    }

    public static CityPicker from(Fragment fragment) {
        return new CityPicker(fragment);
    }

    public CityPicker enableAnimation(boolean enable) {
        animation = enable;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        hotCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener pickListener) {
        listener = pickListener;
        return this;
    }

    public void show() {
        FragmentManager manager = host.getChildFragmentManager();
        CityPickerDialogFragment open = (CityPickerDialogFragment) manager.findFragmentByTag(TAG);
        if (open != null) {
            open.dismissAllowingStateLoss();
        }
        CityPickerDialogFragment dialog = new CityPickerDialogFragment();
        dialog.setup(animation, hotCities, listener);
        dialog.show(manager, TAG);
    }

    /** Shows the located city in the open picker; any state other than 132 shows a failure. */
    public void locateComplete(LocatedCity city, int state) {
        CityPickerDialogFragment open = (CityPickerDialogFragment) host.getChildFragmentManager().findFragmentByTag(TAG);
        if (open != null) {
            open.locateComplete(state == LOCATE_SUCCESS ? city : null);
        }
    }
}
