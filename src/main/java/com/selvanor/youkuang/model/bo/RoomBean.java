/*
 * Lists the user's houses; each has an id, community name, building position, room number, a
 * forwarding phone, and a selection flag that alone has a setter.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 我的房屋列表（communityHouse/query_my_list）
 */
public class RoomBean implements Serializable {

    private List<CommunityHouseQueryVO> list;

    public List<CommunityHouseQueryVO> getList() {
        return list;
    }

    /**
     * 房屋
     */
    public static class CommunityHouseQueryVO implements Serializable {

        private String id;
        private String communityName;
        /** 楼栋房号 */
        private String positionName;
        /**
         * The room number is kept apart from the position name; nothing here joins them into one
         * label.
         */
        private String roomNumber;
        /** 呼叫转移电话 */
        private String callPhone;
        /** 列表中是否选中 */
        private boolean status;

        public String getId() {
            return id;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public String getCallPhone() {
            return callPhone;
        }

        /**
         * Defaults to false, so houses start unselected unless the payload sets it; code that
         * allows only one choice must clear the others itself.
         */
        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
