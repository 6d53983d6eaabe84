/*
 * Models the reply to placing, paying for or querying an order: the order id, a payment state, a
 * payment token and a nested detail object. The detail holds consignee data, the remark, freight,
 * amount paid, product total, counts, payment and creation times, courier name, waybill, and a
 * list of products, each with a title, images, current and original price, and quantity. The outer
 * state and the detail's state use different code sets, so they must not be compared with each
 * other.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单（下单、支付、查询的返回）
 */
public class OrderInfo implements Serializable {

    /** 订单ID */
    private String id;
    /** 订单状态：0 待支付，1 已支付，2 支付失败 */
    private int state;
    /** 农行支付令牌 */
    private String abcToken;
    /** 订单详情 */
    private OrderInfoBO map;

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getAbcToken() {
        return abcToken;
    }

    public OrderInfoBO getMap() {
        return map;
    }

    /**
     * 订单详情
     */
    public static class OrderInfoBO implements Serializable {

        private String id;
        /** 0 待付款，1 待发货，2 待收货，3 已完成 */
        private int state;
        private String consigneeName;
        private String consigneeMobile;
        private String address;
        /** 买家留言 */
        private String remark;
        /** 运费 */
        private double carMo;
        /** 实付金额 */
        private double payMo;
        /**
         * Money values are doubles, so sums of them can carry binary rounding error and need
         * formatting to two places for display.
         */
        private double productTotalMoney;
        /**
         * productNumber is an int and productCount is text; both name a count, but nothing here
         * ties one to the other.
         */
        private int productNumber;
        private String productCount;
        private long payDatetime;
        private long createDate;
        /** 物流公司 */
        private String logComName;
        /** 运单号 */
        private String waybill;
        /**
         * The product list is null when the detail has none set, so check it before iterating.
         */
        private List<Product> productList;

        public String getId() {
            return id;
        }

        public int getState() {
            return state;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }

        public double getCarMo() {
            return carMo;
        }

        public double getPayMo() {
            return payMo;
        }

        public double getProductTotalMoney() {
            return productTotalMoney;
        }

        public int getProductNumber() {
            return productNumber;
        }

        public String getProductCount() {
            return productCount;
        }

        public long getPayDatetime() {
            return payDatetime;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getLogComName() {
            return logComName;
        }

        public String getWaybill() {
            return waybill;
        }

        public List<Product> getProductList() {
            return productList;
        }

        /**
         * 订单商品
         */
        public static class Product implements Serializable {

            private String productTitle;
            private String productImage;
            /**
             * Besides the single productImage there is an images string; nothing here relates the
             * two or splits images into parts.
             */
            private String images;
            private double productNowPrice;
            private double productOrigPrice;
            /** 购买数量 */
            private int mallOrderCount;

            public String getProductTitle() {
                return productTitle;
            }

            public String getProductImage() {
                return productImage;
            }

            public String getImages() {
                return images;
            }

            public double getProductNowPrice() {
                return productNowPrice;
            }

            public double getProductOrigPrice() {
                return productOrigPrice;
            }

            public int getMallOrderCount() {
                return mallOrderCount;
            }
        }
    }
}
