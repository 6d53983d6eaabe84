/*
 * One list of head-of-household change requests. Each request gives the applicant's name, mobile
 * number, the house described as text and an integer review state, all read-only.
 */
package com.selvanor.youkuang.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 户主变更申请分页列表（communityMemberUserChangeApply）
 */
public class communityMemberUserChangeApply implements Serializable {

    private List<CommunityMemberUserChangeApplyVO> list;

    public List<CommunityMemberUserChangeApplyVO> getList() {
        return list;
    }

    /**
     * 户主变更申请
     */
    public static class CommunityMemberUserChangeApplyVO implements Serializable {

        private String userName;
        private String mobile;
        /** 房屋 */
        private String structureFullNames;
        /** 审核状态 */
        private int state;

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getStructureFullNames() {
            return structureFullNames;
        }

        /**
         * Raw state code; this class maps none of its values to labels.
         */
        public int getState() {
            return state;
        }
    }
}
