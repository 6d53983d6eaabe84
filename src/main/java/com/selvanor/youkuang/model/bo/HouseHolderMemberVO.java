/*
 * Holds a house holder's id with a masked name and masked mobile number for display; all three are
 * read-only strings.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 房屋户主（communityMember/query_house_holder）
 */
public class HouseHolderMemberVO implements Serializable {

    private String id;
    /** 脱敏姓名 */
    private String shouName;
    /** 脱敏手机号 */
    private String showMobile;

    public String getId() {
        return id;
    }

    public String getShouName() {
        return shouName;
    }

    public String getShowMobile() {
        return showMobile;
    }
}
