/*
 * Pairs a title with a timeV string for a picker: getPickerViewText returns the title, so the
 * picker shows only the title, and timeV stays on the item for the caller to read after a choice.
 */
package com.selvanor.youkuang.model.bo;

import com.bigkoo.pickerview.model.IPickerViewData;

public class TimeBo implements IPickerViewData {
    private String title;
    private String timeV;

    public TimeBo(String title, String timeV) {
        this.title = title;
        this.timeV = timeV;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeV() {
        return timeV;
    }

    public void setTimeV(String timeV) {
        this.timeV = timeV;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }
}
