/*
 * Carries a list of community members, each with contact details, identity-document references,
 * face-registration status, an account summary and the housing records linked to the member. The
 * outer object only wraps the list, and every nested type is a plain Serializable bean. Only two
 * getters hold logic: getMemberUser never returns null, and MemberUserBean.getIdentityTag maps an
 * unset 0 to 10. No type declares a serialVersionUID, so Java derives one from each class's
 * structure. Adding, removing or retyping a field therefore changes that value, and forms
 * serialized before the change can no longer be read back.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Holds no state beyond the list. Both accessors leave a null list as is, so callers check before
 * iterating.
 */
public class YkjCommunityMemberInfo implements Serializable {

    /**
     * Null until set. The getter hands back this same list object, so elements added or removed
     * through it change this instance.
     */
    private List<MemberVO> list; //成员列表

    public List<MemberVO> getList() {
        return list;
    }

    public void setList(List<MemberVO> list) {
        this.list = list;
    }

    /**
     * One member entry. When the source leaves a value out, int fields read 0, the long reads 0
     * and references read null. An explicit 0 therefore looks the same as a missing value.
     */
    public static class MemberVO implements Serializable{
        private String id;
        private int source;
        private int registSource;
        private int subType;
        private String userId; //主表id
        private String image; //头像
        private String name; //姓名
        private String mobile; //手机号码
        /**
         * Reads 0 when never set, which is neither of the two listed codes.
         */
        private int certificateType; // 证件类型（1：身份证，2：住宿证）
        private String userCard; //本人证件
        private String userCardFront; //本人证件正面
        private String userCardBehind; //本人证件反面
        private String userPassport; //常驻证件
        private String userPassportFront; //常驻证件
        private String otherCertificates; //其他证件
        private String carNumber; //车牌号码
        private String headId; // 头像id
        /**
         * Defaults to 0, the same value as 未审核, so an entry with no state set reads as not yet
         * reviewed.
         */
        private int headState; // 人脸审核状态 0未审核 1审核成功 -1审核失败 -2上传失败
        private String headFailReason; // 人脸审核失败原因
        /**
         * Kept as a long here, while YkjCommunityMemberQueryVO keeps a field of the same name as a
         * String. Copying between the two classes needs an explicit conversion in each direction.
         */
        private long expireTime; // 预留字段
        /**
         * 人脸注册截止日期
         */
        private String faceEndTime;
        /**
         * 当身份认证通过，并且当前日期在对应小区存在生效的模版，即视为该小区的业主，拥有云上门禁资格。
         */
        private boolean owner;

        /**
         * May stay null. Reading it through getMemberUser substitutes an empty bean instead.
         */
        private MemberUserBean memberUser;

        /**
         * 我的住房信息
         */
        private List<CommunityStructureVO> houseList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getRegistSource() {
            return registSource;
        }

        public void setRegistSource(int registSource) {
            this.registSource = registSource;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getCertificateType() {
            return certificateType;
        }

        public void setCertificateType(int certificateType) {
            this.certificateType = certificateType;
        }

        public String getUserCard() {
            return userCard;
        }

        public void setUserCard(String userCard) {
            this.userCard = userCard;
        }

        public String getUserCardFront() {
            return userCardFront;
        }

        public void setUserCardFront(String userCardFront) {
            this.userCardFront = userCardFront;
        }

        public String getUserCardBehind() {
            return userCardBehind;
        }

        public void setUserCardBehind(String userCardBehind) {
            this.userCardBehind = userCardBehind;
        }

        public String getUserPassport() {
            return userPassport;
        }

        public void setUserPassport(String userPassport) {
            this.userPassport = userPassport;
        }

        public String getUserPassportFront() {
            return userPassportFront;
        }

        public void setUserPassportFront(String userPassportFront) {
            this.userPassportFront = userPassportFront;
        }

        public String getOtherCertificates() {
            return otherCertificates;
        }

        public void setOtherCertificates(String otherCertificates) {
            this.otherCertificates = otherCertificates;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getHeadId() {
            return headId;
        }

        public void setHeadId(String headId) {
            this.headId = headId;
        }

        public int getHeadState() {
            return headState;
        }

        public void setHeadState(int headState) {
            this.headState = headState;
        }

        public String getHeadFailReason() {
            return headFailReason;
        }

        public void setHeadFailReason(String headFailReason) {
            this.headFailReason = headFailReason;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getFaceEndTime() {
            return faceEndTime;
        }

        public void setFaceEndTime(String faceEndTime) {
            this.faceEndTime = faceEndTime;
        }

        public boolean isOwner() {
            return owner;
        }

        public void setOwner(boolean owner) {
            this.owner = owner;
        }

        public MemberUserBean getMemberUser() {
            // When the field is null, this builds a new empty bean on each call and does not store
            // it. Values set on that result are lost, and two calls return different objects. An
            // empty bean's getIdentityTag yields 10. Only setMemberUser attaches a bean that
            // persists.
            return memberUser == null ? new MemberUserBean() : memberUser;
        }

        public void setMemberUser(MemberUserBean memberUser) {
            this.memberUser = memberUser;
        }

        public List<CommunityStructureVO> getHouseList() {
            // Unlike getMemberUser, this returns null when no list was set.
            return houseList;
        }

        public void setHouseList(List<CommunityStructureVO> houseList) {
            this.houseList = houseList;
        }

        /**
         * One housing or community record. YkjCommunityMemberQueryVO.HouseListBean has the same
         * eight fields with the same types but is a separate class, so moving data between them
         * means copying each field.
         */
        public static class CommunityStructureVO implements Serializable{
            /**
             * 社区id
             */
            private String officeId;
            /**
             * id
             */
            private String id;
            /**
             * 权限名称
             */
            private String positionName;
            /**
             * 社区名
             */
            private String name;
            /**
             * 全称
             */
            private String fullNames;
            private String logoImage;
            /**
             * 判断是否可选择
             */
            private int needMore;
            /**
             * 状态码,是否可显示记录,1可,0不可
             */
            private int mobilePasslogShow;

            public String getFullNames() {
                return fullNames;
            }

            public void setFullNames(String fullNames) {
                this.fullNames = fullNames;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLogoImage() {
                return logoImage;
            }

            public void setLogoImage(String logoImage) {
                this.logoImage = logoImage;
            }

            /**
             * Returns 0 when unset, which the field note gives as the hidden-records value.
             */
            public int getMobilePasslogShow() {
                return mobilePasslogShow;
            }

            public void setMobilePasslogShow(int mobilePasslogShow) {
                this.mobilePasslogShow = mobilePasslogShow;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNeedMore() {
                return needMore;
            }

            public void setNeedMore(int needMore) {
                this.needMore = needMore;
            }

            public String getOfficeId() {
                return officeId;
            }

            public void setOfficeId(String officeId) {
                this.officeId = officeId;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }
        }

        /**
         * Account summary attached to a member. The tag fields are ints that read 0 when absent,
         * and the end times are strings whose format is not checked here.
         */
        public static class MemberUserBean implements Serializable{

            private String id;
            private String name;
            private String mobile;
            private String photo;
            private int silverCardTag;
            private String silverCardNo;
            private int goldVipTag;
            private String goldVipEndTime;
            private int communityVipTag;
            private String communityVipEndTime;
            private int identityTag;

            public int getCommunityVipTag() {
                return communityVipTag;
            }

            public void setCommunityVipTag(int communityVipTag) {
                this.communityVipTag = communityVipTag;
            }

            public String getCommunityVipEndTime() {
                return communityVipEndTime;
            }

            public void setCommunityVipEndTime(String communityVipEndTime) {
                this.communityVipEndTime = communityVipEndTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public int getSilverCardTag() {
                return silverCardTag;
            }

            public void setSilverCardTag(int silverCardTag) {
                this.silverCardTag = silverCardTag;
            }

            public String getSilverCardNo() {
                return silverCardNo;
            }

            public void setSilverCardNo(String silverCardNo) {
                this.silverCardNo = silverCardNo;
            }

            public int getGoldVipTag() {
                return goldVipTag;
            }

            public void setGoldVipTag(int goldVipTag) {
                this.goldVipTag = goldVipTag;
            }

            public String getGoldVipEndTime() {
                return goldVipEndTime;
            }

            public void setGoldVipEndTime(String goldVipEndTime) {
                this.goldVipEndTime = goldVipEndTime;
            }

            // 未设置（0）时按 10 返回
            public int getIdentityTag() {
                // An int field holds 0 both when never set and after setIdentityTag(0), so both
                // cases read back as 10 and 0 is never returned. Any other value, negatives
                // included, passes through unchanged, e.g. 3 stays 3.
                if (identityTag==0){
                    return 10;
                }
                return identityTag;
            }

            /**
             * Stores the value as given, because the 0-to-10 mapping happens only on read.
             * Serializing this object writes the raw 0.
             */
            public void setIdentityTag(int identityTag) {
                this.identityTag = identityTag;
            }
        }
    }
}
