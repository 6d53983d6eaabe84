/*
 * Holds a list of VIP product entries. Each entry has display text, pricing, a VIP duration and an
 * optional list of promotional items. The outer class only wraps the list. YkjVipProductVO carries
 * the per-product fields plus a selection flag, and its nested PromoteProductVo carries the
 * promotional item data. Apart from the two usage-date getters, every accessor returns or stores
 * its field unchanged, so any shaping of these values happens outside this class.
 */
package com.selvanor.youkuang.model.vo;

import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.TimeUtil;

import java.math.BigDecimal;
import java.util.List;

public class YkjVipProductListVO {

    /**
     * Stays null until setList is called, and nothing here creates an empty list, so readers must
     * handle null.
     */
    private List<YkjVipProductVO> list;

    public List<YkjVipProductVO> getList() {
        return list;
    }

    public void setList(List<YkjVipProductVO> list) {
        this.list = list;
    }

    /**
     * One VIP product entry. It is static, so it can be created without an outer
     * YkjVipProductListVO instance.
     */
    public static class YkjVipProductVO {

        /**
         * 是否选中
         */
        private boolean isSelected;

        /**
         * 权益赠送标记
         */
        private int equityGiveTag;

        /**
         * Kept as a String, unlike the int tag and count fields around it, so any arithmetic on it
         * needs a parse first.
         */
        private String equityGiveMoney;

        /**
         * 权益每次赠送
         */
        private int eachGiveNum;

        /**
         * comboIncludeNum and comboTag are primitive ints, so an entry that never had them set
         * reads 0 rather than null.
         */
        private int comboIncludeNum;

        private int comboTag;

        private String id;
        private int type;
        private String name;
        private String coverImage;
        private String showImages;
        private String content;
        private String warmPrompt;
        /**
         * The two prices use different types: oldPrice is an int that defaults to 0, while
         * salePrice is a BigDecimal that stays null when unset. Comparing or showing them together
         * needs a conversion and a null check on salePrice.
         */
        private int oldPrice;
        private BigDecimal salePrice;
        /**
         * A primitive int, so an unset duration reads 0.
         */
        private int vipDays;

        /**
         * Null until set. Each element is a PromoteProductVo, defined below.
         */
        private List<PromoteProductVo> promoteProductList;

        /**
         * The boolean getter uses the is-prefix form, and the matching setter is setSelected, not
         * setIsSelected.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getEquityGiveTag() {
            return equityGiveTag;
        }

        public void setEquityGiveTag(int equityGiveTag) {
            this.equityGiveTag = equityGiveTag;
        }

        public String getEquityGiveMoney() {
            return equityGiveMoney;
        }

        public void setEquityGiveMoney(String equityGiveMoney) {
            this.equityGiveMoney = equityGiveMoney;
        }

        public int getEachGiveNum() {
            return eachGiveNum;
        }

        public void setEachGiveNum(int eachGiveNum) {
            this.eachGiveNum = eachGiveNum;
        }

        public int getComboIncludeNum() {
            return comboIncludeNum;
        }

        public void setComboIncludeNum(int comboIncludeNum) {
            this.comboIncludeNum = comboIncludeNum;
        }

        public int getComboTag() {
            return comboTag;
        }

        public void setComboTag(int comboTag) {
            this.comboTag = comboTag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getShowImages() {
            return showImages;
        }

        public void setShowImages(String showImages) {
            this.showImages = showImages;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getWarmPrompt() {
            return warmPrompt;
        }

        public void setWarmPrompt(String warmPrompt) {
            this.warmPrompt = warmPrompt;
        }

        public int getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(int oldPrice) {
            this.oldPrice = oldPrice;
        }

        public BigDecimal getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(BigDecimal salePrice) {
            this.salePrice = salePrice;
        }

        public int getVipDays() {
            return vipDays;
        }

        public void setVipDays(int vipDays) {
            this.vipDays = vipDays;
        }

        public List<PromoteProductVo> getPromoteProductList() {
            return promoteProductList;
        }

        public void setPromoteProductList(List<PromoteProductVo> promoteProductList) {
            this.promoteProductList = promoteProductList;
        }

        /**
         * A promotional item attached to a product. It carries community, product and inventory
         * references along with four dates, all four kept as Strings.
         */
        public static class PromoteProductVo {
            private String acCommunityId;
            private String communityId;
            private String id;
            private String productId;
            private int type;
            private String name;
            private String useRule;
            private String content;
            private String actualValue;
            /**
             * inventoryNum and eachGiveNum are ints that default to 0. This eachGiveNum is
             * separate from the product-level field of the same name.
             */
            private int inventoryNum;
            private int eachGiveNum;
            /**
             * saleStartDate and saleEndDate are returned exactly as stored, unlike the two use
             * dates below, whose getters convert the value.
             */
            private String saleStartDate;
            private String saleEndDate;
            /**
             * useStartDate and useEndDate hold the raw string passed to the setter, and the
             * getters then treat that string as a number.
             */
            private String useStartDate;
            private String useEndDate;

            public String getUseRule() {
                return useRule;
            }

            public void setUseRule(String useRule) {
                this.useRule = useRule;
            }

            public String getAcCommunityId() {
                return acCommunityId;
            }

            public void setAcCommunityId(String acCommunityId) {
                this.acCommunityId = acCommunityId;
            }

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getActualValue() {
                return actualValue;
            }

            public void setActualValue(String actualValue) {
                this.actualValue = actualValue;
            }

            public int getInventoryNum() {
                return inventoryNum;
            }

            public void setInventoryNum(int inventoryNum) {
                this.inventoryNum = inventoryNum;
            }

            public int getEachGiveNum() {
                return eachGiveNum;
            }

            public void setEachGiveNum(int eachGiveNum) {
                this.eachGiveNum = eachGiveNum;
            }

            public String getSaleStartDate() {
                return saleStartDate;
            }

            public void setSaleStartDate(String saleStartDate) {
                this.saleStartDate = saleStartDate;
            }

            public String getSaleEndDate() {
                return saleEndDate;
            }

            public void setSaleEndDate(String saleEndDate) {
                this.saleEndDate = saleEndDate;
            }

            /**
             * Parses the stored string to a long with NumberUtil.parseLong and returns the result
             * of TimeUtil.parseDate on it. The value read back is therefore not the string that
             * was set, and writing a getter result back through the setter stores the converted
             * text.
             */
            public String getUseStartDate() {
                return TimeUtil.parseDate(NumberUtil.parseLong(useStartDate));
            }

            public void setUseStartDate(String useStartDate) {
                this.useStartDate = useStartDate;
            }

            /**
             * Applies the same long-then-date conversion as getUseStartDate, here to the end date.
             */
            public String getUseEndDate() {
                return TimeUtil.parseDate(NumberUtil.parseLong(useEndDate));
            }

            public void setUseEndDate(String useEndDate) {
                this.useEndDate = useEndDate;
            }
        }
    }
}
