/*
 * Holds one page of goods from several list sources; hasNextPage says whether more exist and
 * startNext gives where the next request starts. Each GoodsInfo mixes product, shop and link data
 * with coupon details in goodsCouponList. isCollected and desList have setters, so a screen can
 * update favorites and details on the object it shows.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品分页列表（goods/list*、goodsCollectionLog/list、XMallJtpGroupProduct/list_zy）
 */
public class GoodsBean implements Serializable {

    private List<GoodsInfo> list;
    private boolean hasNextPage;
    /** 下一页的起始位置 */
    private int startNext;

    public List<GoodsInfo> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * An offset rather than a page number; it reads 0 when unset, which is the first position.
     */
    public int getStartNext() {
        return startNext;
    }

    /**
     * 商品
     */
    public static class GoodsInfo implements Serializable {

        /** 商品ID */
        private String gId;
        private String name;
        private String coverImage;
        /** 多张图片，逗号分隔 */
        private String imageUrl;
        /** 详情图片 */
        private List<String> desList;
        /** 原价 */
        private double price;
        /** 券后价 */
        private double afterPrice;
        /** 30天销量 */
        private String inOrderCount30Days;
        private String shopName;
        private String shopUrl;
        private String shortUrl;
        private String url;
        /** 来源：1 京东，2 淘宝/天猫，3 拼多多 */
        private int sourceType;
        private int type;
        /** 1 已收藏 */
        private int isCollected;
        private String createDate;
        /** 返积分 */
        private BigDecimal ykjUserIntegral;
        /** 返能量 */
        private BigDecimal ykjUserEnergy;
        private double ykjVipCommission;
        /**
         * Null unless assigned; each GoodsCoupon gives a face value and a usable period as text.
         */
        private List<GoodsCoupon> goodsCouponList;

        public String getgId() {
            return gId;
        }

        public String getName() {
            return name;
        }

        public String getCoverImage() {
            return coverImage;
        }

        /**
         * Several addresses share one string, so splitting on commas gives each, e.g.
         * "a.jpg,b.jpg" yields two images, while coverImage holds the single main one.
         */
        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getDesList() {
            return desList;
        }

        public void setDesList(List<String> desList) {
            this.desList = desList;
        }

        /**
         * price and afterPrice are separate values as received; nothing here derives one from the
         * other or from a coupon's discount.
         */
        public double getPrice() {
            return price;
        }

        public double getAfterPrice() {
            return afterPrice;
        }

        public String getInOrderCount30Days() {
            return inOrderCount30Days;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopUrl() {
            return shopUrl;
        }

        public String getShortUrl() {
            return shortUrl;
        }

        public String getUrl() {
            return url;
        }

        /**
         * An unset value reads 0, and 0 or any other code outside 1 to 3 matches none of the
         * listed platforms.
         */
        public int getSourceType() {
            return sourceType;
        }

        public int getType() {
            return type;
        }

        public int getIsCollected() {
            return isCollected;
        }

        /**
         * Besides desList, the only mutable field; the setter changes the favorite state on the
         * object in place.
         */
        public void setIsCollected(int isCollected) {
            this.isCollected = isCollected;
        }

        public String getCreateDate() {
            return createDate;
        }

        /**
         * The reward amounts use BigDecimal and stay null when unset, unlike the double prices
         * that read 0.0, so callers must null-check before calling methods such as compareTo.
         */
        public BigDecimal getYkjUserIntegral() {
            return ykjUserIntegral;
        }

        public BigDecimal getYkjUserEnergy() {
            return ykjUserEnergy;
        }

        public double getYkjVipCommission() {
            return ykjVipCommission;
        }

        public List<GoodsCoupon> getGoodsCouponList() {
            return goodsCouponList;
        }

        /**
         * 商品优惠券
         */
        public static class GoodsCoupon implements Serializable {

            /** 券面额 */
            private double discount;
            private String useStartTime;
            private String useEndTime;

            public double getDiscount() {
                return discount;
            }

            public String getUseStartTime() {
                return useStartTime;
            }

            public String getUseEndTime() {
                return useEndTime;
            }
        }
    }
}
