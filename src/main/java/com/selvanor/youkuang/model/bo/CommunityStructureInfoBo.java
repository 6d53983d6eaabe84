/*
 * Wraps a list of structure nodes, each holding a name, full names, a string id, an int type and
 * an int lastTag. The nested StructureInfo only stores and returns these values, and unlike some
 * sibling beans it does not implement Serializable.
 */
package com.selvanor.youkuang.model.bo;

import java.util.List;

public class CommunityStructureInfoBo extends BaseBo {
    private List<StructureInfo> list;

    public List<StructureInfo> getList() {
        return list;
    }

    public void setList(List<StructureInfo> list) {
        this.list = list;
    }

    /**
     * Static, so entries can be instantiated without a CommunityStructureInfoBo instance.
     */
    public static class StructureInfo {
        private String name;
        private String fullNames;
        private String id;
        private int type;
        private int lastTag;

        public String getFullNames() {
            return fullNames;
        }

        public void setFullNames(String fullNames) {
            this.fullNames = fullNames;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLastTag() {
            return lastTag;
        }

        public void setLastTag(int lastTag) {
            this.lastTag = lastTag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
