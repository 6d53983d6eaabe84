/*
 * Container for barrage message types; its nested serializable class carries a user name, shop
 * address and amount, all strings, with getters but no setters here.
 */
package com.selvanor.youkuang.ui.views.barrage;

import java.io.Serializable;

/**
 * 弹幕条目。
 */
public class BarrageItem {

    /**
     * 挖宝成功的用户：“某某成功在某店挖到价值多少元的宝藏”
     */
    public static class WaChestSuccessUser implements Serializable {
        private String userName;
        private String shopAddress;
        private String money;

        public String getUserName() {
            return userName;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getMoney() {
            return money;
        }
    }
}
