/*
 * Holds a list of password history entries. Each entry is a serializable bean of strings and ints:
 * creation date, sync flag, id, two end times, group number, password, remark and state. The
 * accessors read and write the fields directly, with no checks or conversion.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

public class DevicePwdHistoryInfo implements Serializable {
    /**
     * Package-private rather than private, so classes in this package can read or replace the list
     * without going through the accessors.
     */
    List<DevicePwdHistoryInfoBo> list;

    public List<DevicePwdHistoryInfoBo> getList() {
        return list;
    }

    public void setList(List<DevicePwdHistoryInfoBo> list) {
        this.list = list;
    }

    /**
     * Static and serializable, so entries can be created on their own and serialized along with
     * the outer list.
     */
    public static class DevicePwdHistoryInfoBo implements Serializable {
        String createDate;
        /**
         * needSync is a String, not a boolean, so whatever text is set is stored and returned
         * unchanged.
         */
        String needSync;
        String id;
        String authendtime;
        int groupno;
        String passendtime;
        /**
         * Stored as an int, so leading zeros are not kept; a value parsed from the text "0123" is
         * held and returned as 123.
         */
        int password;
        String remark;
        int state;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getNeedSync() {
            return needSync;
        }

        public void setNeedSync(String needSync)  {
            this.needSync = needSync;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAuthendtime() {
            return authendtime;
        }

        public void setAuthendtime(String authendtime) {
            this.authendtime = authendtime;
        }

        public int getGroupno() {
            return groupno;
        }

        public void setGroupno(int groupno) {
            this.groupno = groupno;
        }

        public String getPassendtime() {
            return passendtime;
        }

        public void setPassendtime(String passendtime) {
            this.passendtime = passendtime;
        }

        public int getPassword() {
            return password;
        }

        public void setPassword(int password) {
            this.password = password;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
