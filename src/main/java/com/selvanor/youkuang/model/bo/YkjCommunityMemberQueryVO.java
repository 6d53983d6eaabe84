/*
 * Describes a single community member as a query result, adding these fields to whatever BaseBo
 * supplies: identity documents, face-registration state, an account summary and linked housing
 * records. It mirrors the fields of YkjCommunityMemberInfo.MemberVO but adds infoId and
 * ykjFaceFreeTag and stores expireTime as a String rather than a long. Every getter is a plain
 * field read, so memberUser and houseList can come back null and an unset identityTag reads 0, not
 * 10. Its nested beans do not implement Serializable, unlike their counterparts in the info class.
 */
package com.selvanor.youkuang.model.bo;

import java.util.List;

public class YkjCommunityMemberQueryVO extends BaseBo{

    /**
     * Separate from infoId, which its own note calls the primary key; nothing in this class ties
     * the two values together.
     */
    private String id;
    /**
     * 主键id
     */
    private String infoId;
    /**
     * 来源key:1-阿里云，2-公安网
     */
    private int source;
    /**
     * 注册来源, 1 微信小程序, 2 网页
     */
    private int registSource;
    /**
     * 用户类型
     */
    private int subType;
    private String userId;
    private String image;
    private String name;
    private String mobile;
    /**
     * No codes are listed here. YkjCommunityMemberInfo documents 1 and 2 for a field of the same
     * name, and 0 remains the unset default.
     */
    private int certificateType;
    private String userCard;
    /**
     * 居民身份证/临时居民身份证证件正面
     */
    private String userCardFront;

    /**
     * 居民身份证/临时居民身份证证件反面
     */
    private String userCardBehind;
    /**
     * 常住证件
     */
    private String userPassport;
    private String userPassportFront;
    /**
     * 其他证件正面
     */
    private String otherCertificates;
    /**
     * 车牌号码
     */
    private String carNumber;
    /**
     * 人头像头像ID
     */
    private String headId;
    /**
     * 头像审核状态, 0未审核, 1审核成功, -1审核失败
     */
    private int headState;

    /**
     * 审核失败原因
     */
    private String headFailReason;
    /**
     * 有效期
     */
    private String expireTime;
    /**
     * 人脸注册截止日期
     */
    private String faceEndTime;
    /**
     *   0：不开通 1：开通
     *
     * 新增一个开通云上门禁的成功人脸注册的标记
     */
    private int ykjFaceFreeTag;

    /**
     * 当身份认证通过，并且当前日期在对应小区存在生效的模版，即视为该小区的业主，拥有云上门禁资格。
     */
    private boolean owner;

    /**
     * Returned as is by getMemberUser. Unlike the info class, no empty bean is substituted, so
     * callers must handle null.
     */
    private MemberUserBean memberUser;

    /**
     * Null until set. HouseListBean carries the same fields as the info class's
     * CommunityStructureVO but is a different type, so lists of one cannot be assigned to the
     * other.
     */
    private List<HouseListBean> houseList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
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

    /**
     * Returns the raw string with no format enforced. The info class holds expireTime as a long,
     * so moving the value either way needs parsing or formatting.
     */
    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getFaceEndTime() {
        return faceEndTime;
    }

    public void setFaceEndTime(String faceEndTime) {
        this.faceEndTime = faceEndTime;
    }

    /**
     * Reads 0, the not-enabled value in the field note, whenever the source omits it.
     */
    public int getYkjFaceFreeTag() {
        return ykjFaceFreeTag;
    }

    public void setYkjFaceFreeTag(int ykjFaceFreeTag) {
        this.ykjFaceFreeTag = ykjFaceFreeTag;
    }

    /**
     * False by default, so a missing flag reads as not an owner.
     */
    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public MemberUserBean getMemberUser() {
        return memberUser;
    }

    public void setMemberUser(MemberUserBean memberUser) {
        this.memberUser = memberUser;
    }

    public List<HouseListBean> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<HouseListBean> houseList) {
        this.houseList = houseList;
    }

    /**
     * Plain holder with no logic whose fields match CommunityStructureVO by name and type. The two
     * classes are not linked, so a field added to one does not appear in the other.
     */
    public static class HouseListBean {

        private String fullNames;
        private String id;
        private String logoImage;
        private int mobilePasslogShow;
        private String name;
        private int needMore;
        private String officeId;
        private String positionName;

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
     * Has the same eleven fields as the info class's MemberUserBean. It is a separate type that
     * does not implement Serializable, and its getIdentityTag does no remapping.
     */
    public static class MemberUserBean {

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

        /**
         * Returns the stored value directly, so an unset tag reads 0 here, while the info class
         * reports 10 for the same state. Code comparing tags taken from both classes has to allow
         * for that difference.
         */
        public int getIdentityTag() {
            return identityTag;
        }

        public void setIdentityTag(int identityTag) {
            this.identityTag = identityTag;
        }
    }
}
