/*
 * Holds a page of people authorized for door access; each FaceBo carries contact data, a face
 * photo, expiry times, the device registration state and the houses the person is linked to.
 * Fields such as check and showState hold list-screen state rather than server data, and setters
 * let a screen change name, image, registration state and selection on the same object it
 * displays.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 人脸（门禁授权人员）分页列表（communityMember/query_list）
 */
public class Face implements Serializable {

    private List<FaceBo> list;

    public List<FaceBo> getList() {
        return list;
    }

    /**
     * 授权人员
     */
    public static class FaceBo implements Serializable {

        private String id;
        private String name;
        private String mobile;
        /** 人脸照片地址 */
        private String image;
        /** 人员类型 */
        private int type;
        /** 人员子类型：1 户主，2 亲属，3 家政，4 朋友，5 租客，6 其他 */
        private int subType;
        /** 授权到期时间 */
        private long expireTime;
        /** 人脸服务到期时间 */
        private long faceEndTime;
        /** 人脸设备登记ID */
        private String headId;
        /** 人脸在设备的登记状态 */
        private int headState;
        /**
         * headFailReason has a setter while failReason below does not, so failReason keeps
         * whatever value it was given when the object was filled.
         */
        private String headFailReason;
        private String failReason;
        private String stateName;
        /** 列表中是否选中 */
        private boolean check;
        /** 是否显示登记状态 */
        private boolean showState;
        /**
         * Null unless assigned; each HouseBo pairs a house id with its position name.
         */
        private List<HouseBo> houseList;

        /** The face photo scaled on the image server, e.g. image + "?process=image/resize,width_300,height_300". */
        public String getPhotoPath(int width, int height) {
            // Appends the resize parameters to the stored address, e.g. width 200 and height 100
            // give image + "?process=image/resize,width_200,height_100"; a null image yields a
            // string that starts with "null".
            return this.image + "?process=image/resize,width_" + width + ",height_" + height;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        /**
         * Both expiry values are raw longs that read 0 when unset.
         */
        public long getExpireTime() {
            return expireTime;
        }

        public long getFaceEndTime() {
            return faceEndTime;
        }

        public String getHeadId() {
            return headId;
        }

        public int getHeadState() {
            return headState;
        }

        /**
         * setHeadFailReason and setStateName can change alongside this, so a caller can record a
         * new registration result on the object it already holds.
         */
        public void setHeadState(int headState) {
            this.headState = headState;
        }

        public String getHeadFailReason() {
            return headFailReason;
        }

        public void setHeadFailReason(String headFailReason) {
            this.headFailReason = headFailReason;
        }

        public String getFailReason() {
            return failReason;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * A selection flag for the list, false until set; it is part of the object and travels
         * with it whenever the object is serialized.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isShowState() {
            return showState;
        }

        public void setShowState(boolean showState) {
            this.showState = showState;
        }

        public List<HouseBo> getHouseList() {
            return houseList;
        }

        /**
         * 授权的房屋
         */
        public static class HouseBo implements Serializable {

            private String id;
            private String positionName;

            public String getId() {
                return id;
            }

            public String getPositionName() {
                return positionName;
            }
        }
    }
}
