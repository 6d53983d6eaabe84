// Stand-in for CityPicker 2.x's City (library not served here): a picked city.
package com.zaaach.citypicker.model;

public class City {
    private final String name;

    /** Only the name is kept: it is all the host reads. */
    public City(String name, String province, String code) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
