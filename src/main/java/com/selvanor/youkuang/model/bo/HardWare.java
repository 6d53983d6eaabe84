/*
 * Holds a list of hardware records, each with a number id, a type code, a related id, community
 * and position names, and a wave code. The list starts as an empty ArrayList, so getList returns
 * an empty list rather than null until setList replaces it.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HardWare implements Serializable {
    private List<HardWareBo> list = new ArrayList<HardWareBo>();

    public List<HardWareBo> getList() {
        return list;
    }

    public void setList(List<HardWareBo> list) {
        // Passing null here makes getList return null from then on.
        this.list = list;
    }

    /**
     * Not static, so each record needs an existing HardWare and is built as hardWare.new
     * HardWareBo(); serializing a record also writes its enclosing HardWare.
     */
    public class HardWareBo implements Serializable {
        String hardNumberId;
        int type;
        String relateId;
        String communityName;
        String postionName;
        private String waveCode;

        public String getWaveCode() {
            return waveCode;
        }

        public void setWaveCode(String waveCode) {
            this.waveCode = waveCode;
        }

        public String getHardNumberId() {
            return hardNumberId;
        }

        public void setHardNumberId(String hardNumberId) {
            this.hardNumberId = hardNumberId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getRelateId() {
            return relateId;
        }

        public void setRelateId(String relateId) {
            this.relateId = relateId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getPostionName() {
            return postionName;
        }

        public void setPostionName(String postionName) {
            this.postionName = postionName;
        }


    }

}
