// Stand-in for CityPicker 2.x's LocateState (library not served here): the locateComplete state for a failed location.
package com.zaaach.citypicker.model;

public class LocateState {
    public static final int FAILURE = 321;
}
