/*
 * Carries two lists of home-page menu entries, living allowances and shopping allowances, whose
 * item classes have the same seven fields: title, subtitle, image, button text, button state, and
 * a jump type with its key. The two item classes are separate types, so a list of one cannot be
 * passed where the other is expected, and code that renders both must handle each type apart or
 * convert between them. All fields have getters only.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页本地菜单（menuConfig/menuA）
 */
public class LocalInfoBean implements Serializable {

    /** 生活补贴 */
    private List<LivingAllowancesBean> livingAllowances;
    /** 购物补贴 */
    private List<ShoppingAllowanceBean> shoppingAllowance;

    public List<LivingAllowancesBean> getLivingAllowances() {
        return livingAllowances;
    }

    public List<ShoppingAllowanceBean> getShoppingAllowance() {
        return shoppingAllowance;
    }

    /**
     * 菜单项
     */
    public static class LivingAllowancesBean implements Serializable {

        private String title;
        private String subTitle;
        private String image;
        private String buttonTitle;
        /**
         * The button state is a number while the jump type beside it is text; no constants here
         * name the allowed state values.
         */
        private int buttonOperState;
        private String jumpType;
        private String jumpKey;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getImage() {
            return image;
        }

        public String getButtonTitle() {
            return buttonTitle;
        }

        public int getButtonOperState() {
            return buttonOperState;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpKey() {
            return jumpKey;
        }
    }

    /**
     * 菜单项
     */
    public static class ShoppingAllowanceBean implements Serializable {

        private String title;
        private String subTitle;
        private String image;
        private String buttonTitle;
        /**
         * Same layout as the living allowance item; a change to one class's fields does not carry
         * over to the other.
         */
        private int buttonOperState;
        private String jumpType;
        private String jumpKey;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getImage() {
            return image;
        }

        public String getButtonTitle() {
            return buttonTitle;
        }

        public int getButtonOperState() {
            return buttonOperState;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpKey() {
            return jumpKey;
        }
    }
}
