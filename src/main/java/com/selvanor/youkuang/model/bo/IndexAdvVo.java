/*
 * Carries a list of index entries, each with an id, an image string, a name, and an integer jump
 * type paired with a jump data string. The class only stores these values; nothing here checks or
 * interprets jumpType against jumpData.
 */
package com.selvanor.youkuang.model.bo;

import java.util.List;

public class IndexAdvVo {

    /**
     * Null until setList is called, so callers must check it before iterating.
     */
    private List<IndexAdvBean> list;

    public List<IndexAdvBean> getList() {
        return list;
    }

    public void setList(List<IndexAdvBean> list) {
        this.list = list;
    }

    public static class IndexAdvBean {
        private String id;
        private String image;
        private String jumpData;
        private int jumpType;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getJumpData() {
            return jumpData;
        }

        public void setJumpData(String jumpData) {
            this.jumpData = jumpData;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
