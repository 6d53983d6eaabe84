/*
 * Describes a task panel as a three-level tree: the panel holds groups, each group has a title and
 * a list of items, and each item carries display text, a button label and an integer button state.
 * An item's itemType string and its paramContent string are read together by whatever acts on the
 * item. Every field here is read-only, and the lists are null until assigned.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 任务面板（ykjTaskPanel/query_panel_data）
 */
public class TaskPanelInfoBo implements Serializable {

    private List<GroupListBean> groupList;

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    /**
     * 任务分组
     */
    public static class GroupListBean implements Serializable {

        private String title;
        private List<ItemListBean> itemList;

        public String getTitle() {
            return title;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        /**
         * 任务项
         */
        public static class ItemListBean implements Serializable {

            private String title;
            private String content;
            private String buttonTitle;
            /**
             * Primitive int, so it reads 0 when never assigned rather than null; compare it as a
             * number, not as text.
             */
            private int buttonOperState;
            /** 任务类型代码，如 xrfl、wzyd、h5url */
            private String itemType;
            private String paramContent;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getButtonTitle() {
                return buttonTitle;
            }

            public int getButtonOperState() {
                return buttonOperState;
            }

            public String getItemType() {
                return itemType;
            }

            public String getParamContent() {
                return paramContent;
            }
        }
    }
}
