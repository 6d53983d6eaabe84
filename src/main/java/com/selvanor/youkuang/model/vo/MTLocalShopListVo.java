/*
 * Models one page of local shop search results: a hasNextPage flag plus a list of MTShopInfo
 * entries. Each entry groups coupon terms, one deal, deal detail, shop info and a further list of
 * deals, each in its own nested class. Every type here is a plain getter/setter holder that stores
 * what it is given, with no validation, copying or defaults beyond Java's own. The nested classes
 * are static, so each can be created on its own without an enclosing MTLocalShopListVo instance.
 */
package com.selvanor.youkuang.model.vo;

import com.selvanor.youkuang.model.bo.BaseBo;

import java.util.List;

/**
 * Extends BaseBo, so it also carries whatever state BaseBo declares, alongside the paging fields
 * below.
 */
public class MTLocalShopListVo extends BaseBo {

    /**
     * Java's default of false means a page whose flag was never set reads as having no next page.
     */
    private boolean hasNextPage;

    /**
     * Stays null until setList is called, so readers must treat null separately from an empty
     * list.
     */
    private List<MTShopInfo> list;


    /**
     * Named isHasNextPage to follow the JavaBeans rule for boolean getters, which makes the bean
     * property name hasNextPage.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * Returns the stored list object itself, so changes made through the returned reference are
     * seen by this page.
     */
    public List<MTShopInfo> getList() {
        return list;
    }

    public void setList(List<MTShopInfo> list) {
        this.list = list;
    }

    /**
     * One result entry. Any of its five parts is null when never set, and nothing ties
     * dealBaseInfo to an element of dealBaseInfoList.
     */
    public static class MTShopInfo {

        /**
         * Null when the entry has no coupon data, so callers must check it before reading its
         * fields.
         */
        private CouponInfoBean couponInfo;

        /**
         * The headline deal. It may be null even when dealBaseInfoList has elements, since the two
         * are set separately.
         */
        private DealBaseInfoBean dealBaseInfo;

        private DealDetailBean dealDetail;

        /**
         * Null until set; every shop field lives in ShopInfoBean.
         */
        private ShopInfoBean shopInfo;
        /**
         * Holds several deals for the same entry. They are typed DealBaseInfoListBean rather than
         * DealBaseInfoBean, so the two cannot be assigned to each other.
         */
        private List<DealBaseInfoListBean> dealBaseInfoList;

        public CouponInfoBean getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(CouponInfoBean couponInfo) {
            this.couponInfo = couponInfo;
        }

        public DealBaseInfoBean getDealBaseInfo() {
            return dealBaseInfo;
        }

        public void setDealBaseInfo(DealBaseInfoBean dealBaseInfo) {
            this.dealBaseInfo = dealBaseInfo;
        }

        public DealDetailBean getDealDetail() {
            return dealDetail;
        }

        public void setDealDetail(DealDetailBean dealDetail) {
            this.dealDetail = dealDetail;
        }

        public ShopInfoBean getShopInfo() {
            return shopInfo;
        }

        public void setShopInfo(ShopInfoBean shopInfo) {
            this.shopInfo = shopInfo;
        }

        public List<DealBaseInfoListBean> getDealBaseInfoList() {
            return dealBaseInfoList;
        }

        public void setDealBaseInfoList(List<DealBaseInfoListBean> dealBaseInfoList) {
            this.dealBaseInfoList = dealBaseInfoList;
        }

        /**
         * Coupon terms for an entry. Amounts are ints, while the commission ratio, page links and
         * validity dates are kept as unparsed strings.
         */
        public static class CouponInfoBean {

            /**
             * Kept as a String in whatever format it was given, so it must be converted before
             * doing arithmetic with it.
             */
            private String commissionRatio;
            private String couponPageUrl;
            /**
             * Primitive int, so a missing amount reads 0 and cannot be told apart from an explicit
             * zero discount.
             */
            private int discountPrice;
            private String miniProgramUrl;
            /**
             * Has the same zero default as discountPrice; nothing checks it against discountPrice
             * or any deal price.
             */
            private int priceLimit;
            /**
             * Stored as text with no parsing, and nothing checks that it falls after
             * validStartDate.
             */
            private String validEndDate;
            private String validStartDate;

            /**
             * Optional list of extra coupons, null until set, like the outer page list.
             */
            private List<MarketingCouponsBean> marketingCoupons;

            public String getCommissionRatio() {
                return commissionRatio;
            }

            public void setCommissionRatio(String commissionRatio) {
                this.commissionRatio = commissionRatio;
            }

            public String getCouponPageUrl() {
                return couponPageUrl;
            }

            public void setCouponPageUrl(String couponPageUrl) {
                this.couponPageUrl = couponPageUrl;
            }

            /**
             * Returns the raw int with no unit conversion.
             */
            public int getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(int discountPrice) {
                this.discountPrice = discountPrice;
            }

            public String getMiniProgramUrl() {
                return miniProgramUrl;
            }

            public void setMiniProgramUrl(String miniProgramUrl) {
                this.miniProgramUrl = miniProgramUrl;
            }

            public int getPriceLimit() {
                return priceLimit;
            }

            public void setPriceLimit(int priceLimit) {
                this.priceLimit = priceLimit;
            }

            public String getValidEndDate() {
                return validEndDate;
            }

            public void setValidEndDate(String validEndDate) {
                this.validEndDate = validEndDate;
            }

            public String getValidStartDate() {
                return validStartDate;
            }

            public void setValidStartDate(String validStartDate) {
                this.validStartDate = validStartDate;
            }

            public List<MarketingCouponsBean> getMarketingCoupons() {
                return marketingCoupons;
            }

            public void setMarketingCoupons(List<MarketingCouponsBean> marketingCoupons) {
                this.marketingCoupons = marketingCoupons;
            }

            /**
             * Each marketing coupon carries its own discountPrice and priceLimit, independent of
             * the same-named fields on CouponInfoBean.
             */
            public static class MarketingCouponsBean {
                private int discountPrice;
                private String marketingCouponName;
                /**
                 * Defaults to 0, like the outer priceLimit.
                 */
                private int priceLimit;

                public int getDiscountPrice() {
                    return discountPrice;
                }

                public void setDiscountPrice(int discountPrice) {
                    this.discountPrice = discountPrice;
                }

                public String getMarketingCouponName() {
                    return marketingCouponName;
                }

                public void setMarketingCouponName(String marketingCouponName) {
                    this.marketingCouponName = marketingCouponName;
                }

                public int getPriceLimit() {
                    return priceLimit;
                }

                public void setPriceLimit(int priceLimit) {
                    this.priceLimit = priceLimit;
                }
            }
        }

        /**
         * The single deal shown for an entry, with its id as a String and its three prices as
         * ints.
         */
        public static class DealBaseInfoBean {
            /**
             * A String here, while DealBaseInfoListBean declares dealGroupId as int, so copying
             * between the two needs an explicit conversion.
             */
            private String dealGroupId;
            private String dealTitle;
            private int dealType;
            private String defaultPic;
            private String description;
            /**
             * finalPrice, marketPrice and realPrice are separate ints; this class fixes no unit
             * and no rule relating them, and each defaults to 0.
             */
            private int finalPrice;
            private int marketPrice;
            private int realPrice;
            /**
             * Kept as strings, so any numeric use requires the reader to parse them.
             */
            private String ykjUserEnergy;
            private String ykjUserIntegral;

            public String getYkjUserIntegral() {
                return ykjUserIntegral;
            }

            public void setYkjUserIntegral(String ykjUserIntegral) {
                this.ykjUserIntegral = ykjUserIntegral;
            }

            public String getYkjUserEnergy() {
                return ykjUserEnergy;
            }

            public void setYkjUserEnergy(String ykjUserEnergy) {
                this.ykjUserEnergy = ykjUserEnergy;
            }

            public String getDealGroupId() {
                return dealGroupId;
            }

            public void setDealGroupId(String dealGroupId) {
                this.dealGroupId = dealGroupId;
            }

            public String getDealTitle() {
                return dealTitle;
            }

            public void setDealTitle(String dealTitle) {
                this.dealTitle = dealTitle;
            }

            /**
             * An int code; this class names no values for it.
             */
            public int getDealType() {
                return dealType;
            }

            public void setDealType(int dealType) {
                this.dealType = dealType;
            }

            public String getDefaultPic() {
                return defaultPic;
            }

            public void setDefaultPic(String defaultPic) {
                this.defaultPic = defaultPic;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getFinalPrice() {
                return finalPrice;
            }

            public void setFinalPrice(int finalPrice) {
                this.finalPrice = finalPrice;
            }

            public int getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(int marketPrice) {
                this.marketPrice = marketPrice;
            }

            public int getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(int realPrice) {
                this.realPrice = realPrice;
            }
        }

        /**
         * Extra detail for the deal: menu text with an int menuType, plus the feedback tag and
         * positive ratio as unparsed strings.
         */
        public static class DealDetailBean {
            private String feedbackTag;
            private String menu;
            /**
             * Defaults to 0 when unset; no values are defined or checked here.
             */
            private int menuType;
            /**
             * A String, so it is neither bounded nor parsed; a numeric comparison needs the caller
             * to convert it first.
             */
            private String positiveRatio;

            public String getFeedbackTag() {
                return feedbackTag;
            }

            public void setFeedbackTag(String feedbackTag) {
                this.feedbackTag = feedbackTag;
            }

            public String getMenu() {
                return menu;
            }

            public void setMenu(String menu) {
                this.menu = menu;
            }

            public int getMenuType() {
                return menuType;
            }

            public void setMenuType(int menuType) {
                this.menuType = menuType;
            }

            public String getPositiveRatio() {
                return positiveRatio;
            }

            public void setPositiveRatio(String positiveRatio) {
                this.positiveRatio = positiveRatio;
            }
        }

        /**
         * Shop facts for an entry. Booleans default to false and ints to 0 when unset, so an unset
         * blackPearl or mustEat reads as false.
         */
        public static class ShopInfoBean {
            private String address;
            private String bizHourDesc;
            private boolean blackPearl;
            private String branchName;
            private String brandName;
            private String cateName;
            private String cityName;
            /**
             * Plain int with no unit set by this class; a shop with no distance given reads 0.
             */
            private int distance;
            private String gradeIcon;
            private boolean mustEat;
            /**
             * Per-person price as an int; it reads 0 when unset, like the other int fields here.
             */
            private int pricePerson;
            private String regionName;
            /**
             * shopId and shopUuid are two separate String identifiers, and nothing here keeps them
             * consistent.
             */
            private String shopId;
            private String shopName;
            /**
             * Defaults to 0; the setter enforces no range.
             */
            private int shopPower;
            private String shopUuid;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getBizHourDesc() {
                return bizHourDesc;
            }

            public void setBizHourDesc(String bizHourDesc) {
                this.bizHourDesc = bizHourDesc;
            }

            public boolean isBlackPearl() {
                return blackPearl;
            }

            public void setBlackPearl(boolean blackPearl) {
                this.blackPearl = blackPearl;
            }

            public String getBranchName() {
                return branchName;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getCateName() {
                return cateName;
            }

            public void setCateName(String cateName) {
                this.cateName = cateName;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public String getGradeIcon() {
                return gradeIcon;
            }

            public void setGradeIcon(String gradeIcon) {
                this.gradeIcon = gradeIcon;
            }

            public boolean isMustEat() {
                return mustEat;
            }

            public void setMustEat(boolean mustEat) {
                this.mustEat = mustEat;
            }

            public int getPricePerson() {
                return pricePerson;
            }

            public void setPricePerson(int pricePerson) {
                this.pricePerson = pricePerson;
            }

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public int getShopPower() {
                return shopPower;
            }

            public void setShopPower(int shopPower) {
                this.shopPower = shopPower;
            }

            public String getShopUuid() {
                return shopUuid;
            }

            public void setShopUuid(String shopUuid) {
                this.shopUuid = shopUuid;
            }
        }

        /**
         * Has the same fields as DealBaseInfoBean, except that dealGroupId is an int.
         */
        public static class DealBaseInfoListBean {
            /**
             * As an int it holds at most 2147483647, whereas the String dealGroupId of
             * DealBaseInfoBean has no such bound.
             */
            private int dealGroupId;
            private String dealTitle;
            private int dealType;
            private String defaultPic;
            private String description;
            /**
             * These three prices mirror DealBaseInfoBean: separate ints, each 0 when unset.
             */
            private int finalPrice;
            private int marketPrice;
            private int realPrice;
            /**
             * As in DealBaseInfoBean, these two values are strings, not numbers.
             */
            private String ykjUserEnergy;
            private String ykjUserIntegral;

            public String getYkjUserIntegral() {
                return ykjUserIntegral;
            }

            public void setYkjUserIntegral(String ykjUserIntegral) {
                this.ykjUserIntegral = ykjUserIntegral;
            }

            public String getYkjUserEnergy() {
                return ykjUserEnergy;
            }

            public void setYkjUserEnergy(String ykjUserEnergy) {
                this.ykjUserEnergy = ykjUserEnergy;
            }

            public int getDealGroupId() {
                return dealGroupId;
            }

            /**
             * Takes an int, so a caller holding DealBaseInfoBean's String id must parse it first,
             * and Integer.parseInt throws NumberFormatException for non-digit text.
             */
            public void setDealGroupId(int dealGroupId) {
                this.dealGroupId = dealGroupId;
            }

            public String getDealTitle() {
                return dealTitle;
            }

            public void setDealTitle(String dealTitle) {
                this.dealTitle = dealTitle;
            }

            public int getDealType() {
                return dealType;
            }

            public void setDealType(int dealType) {
                this.dealType = dealType;
            }

            public String getDefaultPic() {
                return defaultPic;
            }

            public void setDefaultPic(String defaultPic) {
                this.defaultPic = defaultPic;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getFinalPrice() {
                return finalPrice;
            }

            public void setFinalPrice(int finalPrice) {
                this.finalPrice = finalPrice;
            }

            public int getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(int marketPrice) {
                this.marketPrice = marketPrice;
            }

            public int getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(int realPrice) {
                this.realPrice = realPrice;
            }
        }
    }
}
