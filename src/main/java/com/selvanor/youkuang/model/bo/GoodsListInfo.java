/*
 * Holds a list of products sold at nearby service stations; each ProductServiceStationVO carries
 * prices, coupon and points limits and several text sections, and embeds its Station so the
 * station's name, logo, address and coordinates can be read from the same object.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 服务站商品列表（ykjServiceStationProduct/near/query_product_list）
 */
public class GoodsListInfo implements Serializable {

    private List<ProductServiceStationVO> list;

    public List<ProductServiceStationVO> getList() {
        return list;
    }

    /**
     * 服务站商品
     */
    public static class ProductServiceStationVO implements Serializable {

        private String id;
        private String name;
        private String coverImage;
        private String serviceStationId;
        /**
         * The prices are kept as text, so arithmetic needs parsing, e.g. new
         * BigDecimal("19.90").subtract(new BigDecimal("15.00")) gives 4.90, and parsing a null
         * field throws.
         */
        private String salePrice;
        private String oldPrice;
        /** 最多可用券 */
        private String maxUseCoupon;
        /** 返积分 */
        private String returnUseIntegral;
        /**
         * The five content fields are free-text blocks read only through getters, and each stays
         * null when not assigned.
         */
        private String propagandaTitle;
        private String propagandaContent;
        private String includeContent;
        private String introduceContent;
        private String remindContent;
        /** 服务站 */
        private Station station;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getServiceStationId() {
            return serviceStationId;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        /**
         * Also text; an absent value is null rather than 0, so a caller must check before parsing.
         */
        public String getMaxUseCoupon() {
            return maxUseCoupon;
        }

        public String getReturnUseIntegral() {
            return returnUseIntegral;
        }

        public String getPropagandaTitle() {
            return propagandaTitle;
        }

        public String getPropagandaContent() {
            return propagandaContent;
        }

        public String getIncludeContent() {
            return includeContent;
        }

        public String getIntroduceContent() {
            return introduceContent;
        }

        public String getRemindContent() {
            return remindContent;
        }

        /**
         * Null unless assigned, so reading station details such as its name needs a null check
         * first.
         */
        public Station getStation() {
            return station;
        }

        /**
         * 服务站
         */
        public static class Station implements Serializable {

            private String id;
            private String name;
            private String logo;
            private String address;
            /**
             * The coordinates are strings, so Double.parseDouble is needed for map use, and it
             * throws on null or non-numeric text.
             */
            private String latitude;
            private String longitude;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getAddress() {
                return address;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
