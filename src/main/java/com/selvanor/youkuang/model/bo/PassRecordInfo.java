/*
 * Defines a pass record whose identity for equality and hashing rests on four of its six fields.
 * Collections such as HashSet therefore treat records from different users or devices as one entry
 * when those four values match. The outer class has no fields of its own.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.Objects;

/**
 * 通行记录
 */
public class PassRecordInfo implements Serializable {

    /**
     * 一条通行记录（存于本地数据库 pass_record_history）
     */
    public static class PassRecord implements Serializable {

        private String userId;
        private String hardEquiId;
        private String type;
        /** 时间（分钟） */
        private String tm;
        private String ma;
        private String mi;

        /** Two records are the same pass when type, tm, ma and mi match (userId and hardEquiId are not read back). */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof also rejects null, so equals(null) returns false without a separate null
            // check.
            if (!(o instanceof PassRecord)) {
                return false;
            }
            PassRecord other = (PassRecord) o;
            // Objects.equals treats two null fields as equal, so two records with all four fields
            // null are equal.
            return Objects.equals(type, other.type) && Objects.equals(tm, other.tm)
                    && Objects.equals(ma, other.ma) && Objects.equals(mi, other.mi);
        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, so equal records land in the same hash bucket;
            // hashing userId here alone would break that contract.
            return Objects.hash(type, tm, ma, mi);
        }

        public String getUserId() {
            return userId;
        }

        public String getHardEquiId() {
            return hardEquiId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public String getMa() {
            return ma;
        }

        public void setMa(String ma) {
            this.ma = ma;
        }

        public String getMi() {
            return mi;
        }

        public void setMi(String mi) {
            this.mi = mi;
        }
    }
}
