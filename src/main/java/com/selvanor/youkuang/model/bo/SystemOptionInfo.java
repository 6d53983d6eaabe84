/*
 * Wraps one SystemOption under data, holding a maximum face count, a maximum member count and a
 * city-area version string.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

public class SystemOptionInfo implements Serializable {
    /**
     * These fields and those of SystemOption are package-private, so code outside the package
     * reaches them only through the getters and setters.
     */
    SystemOption data;

    public SystemOption getData() {
        return data;
    }

    public void setData(SystemOption data) {
        this.data = data;
    }

    public static class SystemOption implements Serializable {
        int maxFaceNum;
        int maxMemberNum;//最大成员数量

        public int getMaxFaceNum() {
            return maxFaceNum;
        }

        public void setMaxFaceNum(int maxFaceNum) {
            this.maxFaceNum = maxFaceNum;
        }

        public int getMaxMemberNum() {
            return maxMemberNum;
        }

        public void setMaxMemberNum(int maxMemberNum) {
            this.maxMemberNum = maxMemberNum;
        }

        String cityAreaVersion;
        public String getCityAreaVersion() {
            return cityAreaVersion;
        }

        public void setCityAreaVersion(String cityAreaVersion) {
            this.cityAreaVersion = cityAreaVersion;
        }
    }
}
