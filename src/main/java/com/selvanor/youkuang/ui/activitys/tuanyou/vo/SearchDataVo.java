/*
 * Serializable value for search entries: a key, a display title, a tab index, an int type and a
 * flag that marks the entry as a type heading rather than a result. The three constructors differ
 * only in which of type and the flag they set, and whichever is left out keeps its default of 0 or
 * false.
 */
package com.selvanor.youkuang.ui.activitys.tuanyou.vo;

import java.io.Serializable;

public class SearchDataVo implements Serializable {

    private String key;
    private String title;
    private int tabPosition;
    private int type;
    private boolean isTypeTitle;

    public SearchDataVo(String key, String title, int tabPosition, int type) {
        this.key = key;
        this.title = title;
        this.tabPosition = tabPosition;
        this.type = type;
    }

    /**
     * Leaves type at 0 and the heading flag false.
     */
    public SearchDataVo(String key, String title, int tabPosition) {
        this.key = key;
        this.title = title;
        this.tabPosition = tabPosition;
    }

    /**
     * For heading rows; type stays 0 unless setType is called later.
     */
    public SearchDataVo(String key, String title, int tabPosition, boolean isTypeTitle) {
        this.tabPosition = tabPosition;
        this.key = key;
        this.title = title;
        this.isTypeTitle = isTypeTitle;
    }

    public boolean isTypeTitle() {
        return isTypeTitle;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public void setTypeTitle(boolean typeTitle) {
        isTypeTitle = typeTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
