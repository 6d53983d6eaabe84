/*
 * Pairs an int position with a raw, untyped Set named textPosition; the no-argument constructor
 * leaves position 0 and the set null until the setters fill them.
 */
package com.selvanor.youkuang.ui.activitys.tuanyou.vo;

import java.util.Set;

public class SearchVo {

    private int position;
    private Set textPosition;

    public SearchVo() {
    }

    public SearchVo(int position, Set textPosition) {
        this.position = position;
        this.textPosition = textPosition;
    }

    public Set getTextPosition() {
        return textPosition;
    }

    public void setTextPosition(Set textPosition) {
        this.textPosition = textPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
