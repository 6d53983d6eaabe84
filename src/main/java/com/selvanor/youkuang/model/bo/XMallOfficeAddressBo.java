/*
 * One page of pickup points plus a flag for whether a later page exists. Each point exposes id,
 * name, address and a distance, all as read-only strings.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 自提点分页列表（XMallOfficeAddress/list）
 */
public class XMallOfficeAddressBo implements Serializable {

    private List<XMallOfficeAddress> list;
    private boolean hasNextPage;

    public List<XMallOfficeAddress> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * 自提点
     */
    public static class XMallOfficeAddress implements Serializable {

        private String id;
        private String name;
        private String address;
        /** 距离 */
        private String dis;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getDis() {
            return dis;
        }
    }
}
