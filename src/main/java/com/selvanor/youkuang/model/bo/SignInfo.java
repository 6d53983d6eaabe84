/*
 * Holds sign-in data: the id of the last sign-in, a countdown, the number of days signed, a next
 * tag and a table of per-day entries. Each SignTableBean entry gives a day number, a signed flag
 * and reward amounts. The reward amounts are kept as BigDecimal so decimal values stay exact. The
 * class only adds fields and accessors to BaseBo and has no logic of its own.
 */
package com.selvanor.youkuang.model.bo;

import java.math.BigDecimal;
import java.util.List;

public class SignInfo extends BaseBo {
    private String lastSignId;

    public String getLastSignId() {
        return lastSignId;
    }

    public void setLastSignId(String lastSignId) {
        this.lastSignId = lastSignId;
    }

    /**
     * Stored as a long; this class fixes no unit or range for it.
     */
    private long countdown;
    private int daySignedNum;
    private int nextTag;
    private List<SignTableBean> signTable;

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }
    public int getDaySignedNum() {
        return daySignedNum;
    }

    public void setDaySignedNum(int daySignedNum) {
        this.daySignedNum = daySignedNum;
    }

    public int getNextTag() {
        return nextTag;
    }

    public void setNextTag(int nextTag) {
        this.nextTag = nextTag;
    }

    public List<SignTableBean> getSignTable() {
        return signTable;
    }

    public void setSignTable(List<SignTableBean> signTable) {
        this.signTable = signTable;
    }


    /**
     * One entry of the sign table: no is its number, isSign marks whether it is signed, and
     * signTag is passed through unchanged.
     */
    public static class SignTableBean {
        /**
         * isSign : true
         * integral : 5
         * no : 1
         * energy : 0
         * signTag : 33
         */

        private boolean isSign;
        /**
         * BigDecimal keeps integral and energy exact; these fields have no default, so they stay
         * null when never set.
         */
        private BigDecimal integral;
        private int no;
        private BigDecimal energy;
        private int signTag;

        public BigDecimal getIntegral() {
            return integral;
        }

        public void setIntegral(BigDecimal integral) {
            this.integral = integral;
        }

        public BigDecimal getEnergy() {
            return energy;
        }

        public void setEnergy(BigDecimal energy) {
            this.energy = energy;
        }

        /**
         * Under JavaBeans naming, isSign() and setSign() expose this field as a property called
         * sign, while the field itself is named isSign.
         */
        public boolean isSign() {
            return isSign;
        }

        public void setSign(boolean sign) {
            isSign = sign;
        }



        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
        }


        public int getSignTag() {
            return signTag;
        }

        public void setSignTag(int signTag) {
            this.signTag = signTag;
        }

        public static class JumpDataBean {
            private String ghId;
            private String path;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getGhId() {
                return ghId;
            }

            public void setGhId(String ghId) {
                this.ghId = ghId;
            }
        }
    }
}
