/*
 * Wraps a list of task-type entries, each a serializable nested TaskType with an id, name,
 * difficulty, minimum commission and count, service fee rate and image. getName(int) is the only
 * method with logic: it shortens the stored name for display.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

public class TaskTypeInfo extends BaseBean implements Serializable {

    /**
     * Null until setList runs; setList keeps the caller's list object itself, so later changes to
     * that list show through getList.
     */
    private List<TaskType> list;

    public List<TaskType> getList() {
        return list;
    }

    public void setList(List<TaskType> list) {
        this.list = list;
    }

    public static class TaskType implements Serializable {
        private String id;
        private String name;
        private int difficulty;
        private double minCommission;
        private int minNum;
        private double serviceFeeRate;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        // Shortens the name for display: 4 characters for style 0, otherwise 8
        public String getName(int style) {
            int length;
            // Any style other than 0, negative ones included, gets the 8-character limit.
            if (style == 0) {
                length = 4;
            } else {
                length = 8;
            }
            // name must be set first; with a null name, length() throws NullPointerException.
            String displayName = name;
            if (displayName.length() > length) {
                // For style 0, "ABCDEF" becomes "ABCD.."; a name of exactly 4 characters is
                // returned unchanged because the check is strictly greater than.
                displayName = displayName.substring(0, length) + "..";
            }
            return displayName;
        }

        /**
         * There is no no-argument getName, so the name set here is read back only through
         * getName(int), shortened when it is longer than the limit.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public double getMinCommission() {
            return minCommission;
        }

        public void setMinCommission(double minCommission) {
            this.minCommission = minCommission;
        }

        public int getMinNum() {
            return minNum;
        }

        public void setMinNum(int minNum) {
            this.minNum = minNum;
        }

        public double getServiceFeeRate() {
            return serviceFeeRate;
        }

        public void setServiceFeeRate(double serviceFeeRate) {
            this.serviceFeeRate = serviceFeeRate;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
