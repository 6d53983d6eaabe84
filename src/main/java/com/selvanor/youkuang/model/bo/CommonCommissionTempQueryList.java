/*
 * Carries one page of commission records: a flag for whether another page exists, and the records
 * on this page. Each record is a nested serializable bean holding an id, source codes with
 * separate display names, a state code, reward amounts kept as strings, income text and a creation
 * date. The flag and the list are set independently, so nothing ties hasNextPage to the list's
 * size.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

public class CommonCommissionTempQueryList implements Serializable {

    /**
     * Defaults to false, so an instance whose flag is never set reads as having no next page.
     */
    private boolean hasNextPage;
    /**
     * Null until set, and getList hands back this same reference, so changes made through it show
     * up in this object.
     */
    private List<CommonCommissionTempQueryListVO> list;

    /**
     * The field is already named hasNextPage, so the is-style getter becomes isHasNextPage.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<CommonCommissionTempQueryListVO> getList() {
        return list;
    }

    public void setList(List<CommonCommissionTempQueryListVO> list) {
        this.list = list;
    }

    /**
     * Static, so records can be created without an outer instance. It implements Serializable
     * itself because the outer object holds a list of these, and serializing the outer object
     * needs each element to be serializable too.
     */
    public static class CommonCommissionTempQueryListVO implements Serializable {

        /**
         * commissionSource and platformSource are int codes stored next to separate name strings;
         * neither is derived from the other here, so both have to be set.
         */
        private int commissionSource;
        private String commissionSourceName;
        private String createDate;
        private String id;
        private String incomeDescribe;
        private String incomeItem;
        private int platformSource;
        private String platformSourceName;
        /**
         * An int code that reads as 0 when unset.
         */
        private int state;
        /**
         * The reward amounts are strings rather than numbers, so the text is stored as given and
         * no rounding or formatting happens in this class.
         */
        private String userRewardCommission;
        private String userRewardEnergy;
        private String userRewardIntegral;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCommissionSource() {
            return commissionSource;
        }

        public void setCommissionSource(int commissionSource) {
            this.commissionSource = commissionSource;
        }

        public String getCommissionSourceName() {
            return commissionSourceName;
        }

        public void setCommissionSourceName(String commissionSourceName) {
            this.commissionSourceName = commissionSourceName;
        }

        public int getPlatformSource() {
            return platformSource;
        }

        public void setPlatformSource(int platformSource) {
            this.platformSource = platformSource;
        }

        public String getPlatformSourceName() {
            return platformSourceName;
        }

        public void setPlatformSourceName(String platformSourceName) {
            this.platformSourceName = platformSourceName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getUserRewardCommission() {
            return userRewardCommission;
        }

        public void setUserRewardCommission(String userRewardCommission) {
            this.userRewardCommission = userRewardCommission;
        }

        public String getUserRewardIntegral() {
            return userRewardIntegral;
        }

        public void setUserRewardIntegral(String userRewardIntegral) {
            this.userRewardIntegral = userRewardIntegral;
        }

        public String getUserRewardEnergy() {
            return userRewardEnergy;
        }

        public void setUserRewardEnergy(String userRewardEnergy) {
            this.userRewardEnergy = userRewardEnergy;
        }

        public String getIncomeItem() {
            return incomeItem;
        }

        public void setIncomeItem(String incomeItem) {
            this.incomeItem = incomeItem;
        }

        public String getIncomeDescribe() {
            return incomeDescribe;
        }

        public void setIncomeDescribe(String incomeDescribe) {
            this.incomeDescribe = incomeDescribe;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
