/*
 * Lists a door lock's users; each has an id, a mobile number and two flags, owner and manager,
 * which are separate booleans, so one user may hold both, either or neither.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 门锁用户列表
 */
public class LockInfo implements Serializable {

    private List<LockInfoBo> list;

    public List<LockInfoBo> getList() {
        return list;
    }

    /**
     * 门锁用户
     */
    public static class LockInfoBo implements Serializable {

        private String id;
        private String mobile;
        /** 是否为锁主 */
        private boolean owner;
        /** 是否为管理员 */
        private boolean manager;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public boolean isOwner() {
            return owner;
        }

        public boolean isManager() {
            return manager;
        }
    }
}
