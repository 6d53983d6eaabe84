/*
 * Holds a key record made of an end-time string, a numeric password and a list of per-device
 * entries. Each entry carries device, group, activation, pricing and sync fields, plus its own
 * list of authorisation records. Every class here implements Serializable, so a whole key with its
 * nested entries and records can be written as one object graph, provided the lists supplied
 * through the setters are serializable too. Entries compare and hash by groupId alone. Apart from
 * that and one label derived from the activation state, the types only store and return what their
 * accessors are given.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

public class HardAuthKey implements Serializable {

    /**
     * Kept as a plain string; nothing here parses or checks its format.
     */
    private String passendtime;
    /**
     * Primitive long, so it reads 0 until set and an unset password cannot be told apart from a
     * zero one.
     */
    private long password;

    /**
     * Package-private with no initializer, so getList returns null until setList is called, and
     * same-package code can assign it directly.
     */
    List<HardInfoFamilyQueryVo> list;

    public List<HardInfoFamilyQueryVo> getList() {
        return list;
    }

    public void setList(List<HardInfoFamilyQueryVo> list) {
        this.list = list;
    }

    public String getPassendtime() {
        return passendtime;
    }

    public void setPassendtime(String passendtime) {
        this.passendtime = passendtime;
    }

    public long getPassword() {
        return password;
    }

    public void setPassword(long password) {
        this.password = password;
    }

    /**
     * Static, so entries can be created without a HardAuthKey instance; its fields are
     * package-private, so same-package code can read and write them without going through the
     * accessors.
     */
    public static class HardInfoFamilyQueryVo implements Serializable {

        int type;
        String hardEquiId;
        String hardPwd;
        String id;
        String name;
        String welcome;
        String productImage;
        int activateState;
        boolean owner;
        /**
         * Null until setAuthList is called; nothing fills it by default.
         */
        List<HardAuthVo> authList;
        String wcAreaCode;
        String waveCode;
        String waveCmtCode;

        String groupId;
        String groupName;
        long createDate;
        String address;
        int needSync;

        // Two entries are equal when they belong to the same group
        @Override
        public boolean equals(Object o) {
            // A null argument or any other type gives false. Two entries whose groupId are both
            // null count as equal.
            if (this == o) return true;
            if (!(o instanceof HardInfoFamilyQueryVo)) return false;
            HardInfoFamilyQueryVo vo = (HardInfoFamilyQueryVo) o;
            return groupId == null ? vo.groupId == null : groupId.equals(vo.groupId);
        }

        @Override
        public int hashCode() {
            // Kept in step with equals: the same groupId gives the same hash, and a null groupId
            // hashes to 0. Adding a second entry with groupId "g1" to a HashSet that already holds
            // one returns false and keeps the first. Changing groupId while an entry sits in a
            // hash-based collection leaves it in the wrong bucket, so it can no longer be found
            // there.
            return groupId == null ? 0 : groupId.hashCode();
        }

        long lastActiveDate;

        String passEncryption;

        int supportPass;
        double upgradePrice;
        int useLimit;

        boolean manager;

        public boolean isManager() {
            return manager;
        }

        public void setManager(boolean manager) {
            this.manager = manager;
        }

        int localmg;

        public int getLocalmg() {
            return localmg;
        }

        public void setLocalmg(int localmg) {
            this.localmg = localmg;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public double getUpgradePrice() {
            return upgradePrice;
        }

        public void setUpgradePrice(double upgradePrice) {
            this.upgradePrice = upgradePrice;
        }

        public int getUseLimit() {
            return useLimit;
        }

        public void setUseLimit(int useLimit) {
            this.useLimit = useLimit;
        }

        public int getSupportPass() {
            return supportPass;
        }

        public void setSupportPass(int supportPass) {
            this.supportPass = supportPass;
        }

        public String getWelcome() {
            return welcome;
        }

        public void setWelcome(String welcome) {
            this.welcome = welcome;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getNeedSync() {
            return needSync;
        }

        public void setNeedSync(int needSync) {
            this.needSync = needSync;
        }

        public long getLastActiveDate() {
            return lastActiveDate;
        }

        public void setLastActiveDate(long lastActiveDate) {
            this.lastActiveDate = lastActiveDate;
        }

        public String getPassEncryption() {
            return passEncryption;
        }

        public void setPassEncryption(String passEncryption) {
            this.passEncryption = passEncryption;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getActivateState() {
            return activateState;
        }

        /**
         * Derived on each call rather than stored: the authorised label comes back only when
         * activateState is exactly 1; 0, 2, -1 or any other value gives the unauthorised label.
         */
        public String getActivateStateName() {
            return activateState == 1 ? "已授权" : "未授权";
        }


        public void setActivateState(int activateState) {
            this.activateState = activateState;
        }

        public List<HardAuthVo> getAuthList() {
            return authList;
        }

        public void setAuthList(List<HardAuthVo> authList) {
            this.authList = authList;
        }

        public String getHardEquiId() {
            return hardEquiId;
        }

        public void setHardEquiId(String hardEquiId) {
            this.hardEquiId = hardEquiId;
        }

        public String getHardPwd() {
            return hardPwd;
        }

        public void setHardPwd(String hardPwd) {
            this.hardPwd = hardPwd;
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

        public boolean isOwner() {
            return owner;
        }

        public void setOwner(boolean owner) {
            this.owner = owner;
        }

        public String getWaveCmtCode() {
            return waveCmtCode;
        }

        public void setWaveCmtCode(String waveCmtCode) {
            this.waveCmtCode = waveCmtCode;
        }

        public String getWaveCode() {
            return waveCode;
        }

        public void setWaveCode(String waveCode) {
            this.waveCode = waveCode;
        }

        public String getWcAreaCode() {
            return wcAreaCode;
        }

        public void setWcAreaCode(String wcAreaCode) {
            this.wcAreaCode = wcAreaCode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


        /**
         * Not static, so each record is tied to an enclosing HardInfoFamilyQueryVo and must be
         * built as entry.new HardAuthVo(). Serializing a record also writes its enclosing entry
         * through that hidden reference.
         */
        public class HardAuthVo implements Serializable {

            String endTime;
            /**
             * Primitive long, so it reads 0 until setSerialNumber is called.
             */
            long serialNumber;
            String id;
            String authInfo;


            public String getAuthInfo() {
                return authInfo;
            }

            public void setAuthInfo(String authInfo) {
                this.authInfo = authInfo;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getSerialNumber() {
                return serialNumber;
            }

            public void setSerialNumber(long serialNumber) {
                this.serialNumber = serialNumber;
            }
        }


    }
}
