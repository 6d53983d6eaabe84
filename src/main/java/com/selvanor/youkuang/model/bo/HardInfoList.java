/*
 * Wraps a list of hardware descriptions, each carrying a type code, a device id, a record id, a
 * name, a structure name and two integer flags. The outer object holds only the list reference,
 * which stays null until setList is called. HardInfo is a static nested class, so entries can be
 * created on their own without an outer instance.
 */
package com.selvanor.youkuang.model.bo;

import java.util.List;

public class HardInfoList {
    private List<HardInfo> list;

    public List<HardInfo> getList() {
        return list;
    }

    public void setList(List<HardInfo> list) {
        this.list = list;
    }

    public static class HardInfo {

        private int hardType;
        private String hardequiid;
        private String id;
        private String name;
        private String structureName;
        /**
         * Both integer flags default to 0 when never set, so an absent value and an explicit 0
         * look the same.
         */
        private int supportPointPass;
        private int userOnlineOpen;

        public int getHardType() {
            return hardType;
        }

        public void setHardType(int hardType) {
            this.hardType = hardType;
        }

        public String getHardequiid() {
            return hardequiid;
        }

        public void setHardequiid(String hardequiid) {
            this.hardequiid = hardequiid;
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

        public String getStructureName() {
            return structureName;
        }

        public void setStructureName(String structureName) {
            this.structureName = structureName;
        }

        public int getSupportPointPass() {
            return supportPointPass;
        }

        public void setSupportPointPass(int supportPointPass) {
            this.supportPointPass = supportPointPass;
        }

        public int getUserOnlineOpen() {
            return userOnlineOpen;
        }

        public void setUserOnlineOpen(int userOnlineOpen) {
            this.userOnlineOpen = userOnlineOpen;
        }
    }
}
