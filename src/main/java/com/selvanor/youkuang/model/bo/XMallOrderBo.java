/*
 * Carries one page of mall orders as plain data. The outer object holds a next-page flag and a
 * list of order records, and each order record holds its own list of item lines. None of the three
 * classes computes, validates or converts a value, so amounts, dates and counts come out exactly
 * as they went in. Money amounts and dates are kept as strings, and states and types as ints, so
 * any parsing or reading of codes is left to callers. The nested classes are static, so an order
 * or an item line can be built on its own without an enclosing page object.
 */
package com.selvanor.youkuang.model.bo;

import java.util.List;

/**
 * The outer paging wrapper for one page of orders. It extends BaseBo, so whatever fields BaseBo
 * declares travel with each page alongside the two declared here.
 */
public class XMallOrderBo extends BaseBo {
    /**
     * Defaults to false until set, so a page built without calling the setter reads as the last
     * page.
     */
    private boolean hasNextPage;
    /**
     * Stays null until setList is called, so a reader must be ready for null as well as for an
     * empty list.
     */
    private List<XMallOrderVO> list;

    /**
     * Uses the is-prefix for a boolean, so under JavaBeans naming the property is hasNextPage,
     * matching the field.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * Any value is accepted, and nothing ties it to the size of list, so a page can report a next
     * page while its list is empty.
     */
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the returned list
     * changes this page's contents.
     */
    public List<XMallOrderVO> getList() {
        return list;
    }

    /**
     * Keeps the caller's reference as given, including null, so later changes the caller makes to
     * that list show through getList.
     */
    public void setList(List<XMallOrderVO> list) {
        this.list = list;
    }

    /**
     * One order record, declared static so instances need no enclosing XMallOrderBo.
     */
    public static class XMallOrderVO {
        private String id;
        private String orderRemark;
        /**
         * The officeAddress fields (text, coordinates, phone, name) are stored flat on the order
         * rather than as a nested object, and nothing here ties them to officeAddressId further
         * down.
         */
        private String officeAddressAddress;
        /**
         * A primitive double, so an order whose coordinates were never set reports 0.0 for
         * latitude and longitude rather than null. Likewise every int field in this class reads 0
         * when unset, the same as an explicit zero.
         */
        private double officeAddressLatitude;
        private double officeAddressLongitude;
        private String officeAddressMobile;
        private String officeAddressName;
        /**
         * A separate field from officeAddressName, and neither setter touches the other.
         */
        private String deliverOfficeAddressName;
        /**
         * Contact name, phone and address come in pairs, one plain and one shop-prefixed, and each
         * of the six is set independently of its partner.
         */
        private String contactName;
        private String shopContactName;
        private String contactPhone;
        private String shopContactPhone;
        private String contactAddress;
        private String shopContactAddress;
        /**
         * State and type codes such as evaluationState, orderState, payType, cancelType and
         * afterSaleState are bare ints with no constants or range checks here. Any value,
         * negatives included, is stored and returned as given.
         */
        private int evaluationState;
        private String remarks;
        private String evaluationImage;
        private String evaluationData;
        private String evaluationDate;
        /**
         * The field, getter and setter all use the spelling courierMoblie, so the bean property
         * name is courierMoblie. Renaming only one of the three splits the property.
         */
        private String courierMoblie;
        private String courierName;
        /**
         * Dates such as createDate, payDate, sendDate, receiveDate and the refund dates are plain
         * strings returned unchanged. This differs from the coupon list class, whose date getters
         * convert the stored value.
         */
        private String createDate;
        private String evaluationDesc;
        private String expressName;
        private String expressNo;
        private String mallUserId;
        private String officeAddressId;
        private String payDate;
        /**
         * Money values such as payMoney, productMoney, preferentialMoney and productDeliveryFee
         * are strings. Nothing here parses them or relates one to another, so any arithmetic on
         * them must parse them first.
         */
        private String payMoney;
        private int payType;
        private String preferentialMoney;
        /**
         * This order-level count is its own int and is not derived from the detail lines. It can
         * differ from the sum of their productCount values unless the caller keeps them in step.
         */
        private int productCount;
        private String productDeliveryFee;
        private String productMaxUseCoins;
        private String productMoney;
        private int property;
        private int orderState;
        private String receiveDate;
        private String refundApplyDate;
        private String refundFactDate;
        private String sendDate;
        private String serialNo;
        private String shopAddress;
        private String shopId;
        private String cancelDesc;
        private int cancelFrom;
        private String cancelImage;
        private int cancelType;
        /**
         * coinsConvertMoney and couponConvertMoney are strings like the other amounts. No method
         * here derives them from the coin fields or from any coupon.
         */
        private String coinsConvertMoney;
        private int deliveryType;
        private String couponConvertMoney;
        private int logisticsType;
        private String productGiveCoins;
        /**
         * userUseCoins, shoppingBalance and otiCoins are stored as raw strings, with no parsing
         * and no check against productMaxUseCoins.
         */
        private String userUseCoins;
        private String shoppingBalance;
        private String otiCoins;
        /**
         * An int rather than a boolean, so values other than 0 and 1 are accepted unchanged.
         */
        private int coinsIsGive;
        private int afterSaleState;

        /**
         * Item lines of this order, null until setDetailList is called.
         */
        private List<XMallOrderDetailVO> detailList;


        public String getDeliverOfficeAddressName() {
            return deliverOfficeAddressName;
        }

        public void setDeliverOfficeAddressName(String deliverOfficeAddressName) {
            this.deliverOfficeAddressName = deliverOfficeAddressName;
        }

        public String getOfficeAddressAddress() {
            return officeAddressAddress;
        }

        public void setOfficeAddressAddress(String officeAddressAddress) {
            this.officeAddressAddress = officeAddressAddress;
        }

        public double getOfficeAddressLatitude() {
            return officeAddressLatitude;
        }

        public void setOfficeAddressLatitude(double officeAddressLatitude) {
            this.officeAddressLatitude = officeAddressLatitude;
        }

        public double getOfficeAddressLongitude() {
            return officeAddressLongitude;
        }

        public void setOfficeAddressLongitude(double officeAddressLongitude) {
            this.officeAddressLongitude = officeAddressLongitude;
        }

        public String getOfficeAddressMobile() {
            return officeAddressMobile;
        }

        public void setOfficeAddressMobile(String officeAddressMobile) {
            this.officeAddressMobile = officeAddressMobile;
        }

        public String getOfficeAddressName() {
            return officeAddressName;
        }

        public void setOfficeAddressName(String officeAddressName) {
            this.officeAddressName = officeAddressName;
        }

        public String getId() {
            return id;
        }

        /**
         * Accepts any string, including null or a duplicate of another order's id; no format or
         * uniqueness check happens here.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getMallUserId() {
            return mallUserId;
        }

        public void setMallUserId(String mallUserId) {
            this.mallUserId = mallUserId;
        }

        public String getOfficeAddressId() {
            return officeAddressId;
        }

        public void setOfficeAddressId(String officeAddressId) {
            this.officeAddressId = officeAddressId;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public int getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(int deliveryType) {
            this.deliveryType = deliveryType;
        }

        public int getLogisticsType() {
            return logisticsType;
        }

        public void setLogisticsType(int logisticsType) {
            this.logisticsType = logisticsType;
        }

        public int getProductCount() {
            return productCount;
        }

        public void setProductCount(int productCount) {
            this.productCount = productCount;
        }

        public String getProductMoney() {
            return productMoney;
        }

        public void setProductMoney(String productMoney) {
            this.productMoney = productMoney;
        }

        public String getCoinsConvertMoney() {
            return coinsConvertMoney;
        }

        public void setCoinsConvertMoney(String coinsConvertMoney) {
            this.coinsConvertMoney = coinsConvertMoney;
        }

        public String getProductDeliveryFee() {
            return productDeliveryFee;
        }

        public void setProductDeliveryFee(String productDeliveryFee) {
            this.productDeliveryFee = productDeliveryFee;
        }

        public String getCouponConvertMoney() {
            return couponConvertMoney;
        }

        public void setCouponConvertMoney(String couponConvertMoney) {
            this.couponConvertMoney = couponConvertMoney;
        }

        public String getPreferentialMoney() {
            return preferentialMoney;
        }

        public void setPreferentialMoney(String preferentialMoney) {
            this.preferentialMoney = preferentialMoney;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public String getSendDate() {
            return sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public String getReceiveDate() {
            return receiveDate;
        }

        public void setReceiveDate(String receiveDate) {
            this.receiveDate = receiveDate;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getShopContactName() {
            return shopContactName;
        }

        public void setShopContactName(String shopContactName) {
            this.shopContactName = shopContactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getShopContactPhone() {
            return shopContactPhone;
        }

        public void setShopContactPhone(String shopContactPhone) {
            this.shopContactPhone = shopContactPhone;
        }

        public String getContactAddress() {
            return contactAddress;
        }

        public void setContactAddress(String contactAddress) {
            this.contactAddress = contactAddress;
        }

        public String getShopContactAddress() {
            return shopContactAddress;
        }

        public void setShopContactAddress(String shopContactAddress) {
            this.shopContactAddress = shopContactAddress;
        }

        public int getEvaluationState() {
            return evaluationState;
        }

        public void setEvaluationState(int evaluationState) {
            this.evaluationState = evaluationState;
        }

        public String getEvaluationDate() {
            return evaluationDate;
        }

        public void setEvaluationDate(String evaluationDate) {
            this.evaluationDate = evaluationDate;
        }

        public String getCourierMoblie() {
            return courierMoblie;
        }

        public void setCourierMoblie(String courierMoblie) {
            this.courierMoblie = courierMoblie;
        }

        public String getCourierName() {
            return courierName;
        }

        public void setCourierName(String courierName) {
            this.courierName = courierName;
        }

        public String getEvaluationDesc() {
            return evaluationDesc;
        }

        public void setEvaluationDesc(String evaluationDesc) {
            this.evaluationDesc = evaluationDesc;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public String getProductMaxUseCoins() {
            return productMaxUseCoins;
        }

        public void setProductMaxUseCoins(String productMaxUseCoins) {
            this.productMaxUseCoins = productMaxUseCoins;
        }

        public String getUserUseCoins() {
            return userUseCoins;
        }

        public void setUserUseCoins(String userUseCoins) {
            this.userUseCoins = userUseCoins;
        }

        public String getShoppingBalance() {
            return shoppingBalance;
        }

        public void setShoppingBalance(String shoppingBalance) {
            this.shoppingBalance = shoppingBalance;
        }

        public String getOtiCoins() {
            return otiCoins;
        }

        public void setOtiCoins(String otiCoins) {
            this.otiCoins = otiCoins;
        }

        public String getProductGiveCoins() {
            return productGiveCoins;
        }

        public void setProductGiveCoins(String productGiveCoins) {
            this.productGiveCoins = productGiveCoins;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getEvaluationImage() {
            return evaluationImage;
        }

        public void setEvaluationImage(String evaluationImage) {
            this.evaluationImage = evaluationImage;
        }

        public String getEvaluationData() {
            return evaluationData;
        }

        public void setEvaluationData(String evaluationData) {
            this.evaluationData = evaluationData;
        }

        public int getAfterSaleState() {
            return afterSaleState;
        }

        public void setAfterSaleState(int afterSaleState) {
            this.afterSaleState = afterSaleState;
        }

        public String getRefundApplyDate() {
            return refundApplyDate;
        }

        public void setRefundApplyDate(String refundApplyDate) {
            this.refundApplyDate = refundApplyDate;
        }

        public String getRefundFactDate() {
            return refundFactDate;
        }

        public void setRefundFactDate(String refundFactDate) {
            this.refundFactDate = refundFactDate;
        }

        public int getCancelFrom() {
            return cancelFrom;
        }

        public void setCancelFrom(int cancelFrom) {
            this.cancelFrom = cancelFrom;
        }

        public int getCancelType() {
            return cancelType;
        }

        public void setCancelType(int cancelType) {
            this.cancelType = cancelType;
        }

        public String getCancelDesc() {
            return cancelDesc;
        }

        public void setCancelDesc(String cancelDesc) {
            this.cancelDesc = cancelDesc;
        }

        public String getCancelImage() {
            return cancelImage;
        }

        public void setCancelImage(String cancelImage) {
            this.cancelImage = cancelImage;
        }

        public int getCoinsIsGive() {
            return coinsIsGive;
        }

        public void setCoinsIsGive(int coinsIsGive) {
            this.coinsIsGive = coinsIsGive;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * Returns the stored list itself, so edits through it change this order. It can be null,
         * and a for-each loop over null throws NullPointerException, so a caller must check for
         * null before iterating.
         */
        public List<XMallOrderDetailVO> getDetailList() {
            return detailList;
        }

        /**
         * Stores the given reference as is, so the caller and this order share one list
         * afterwards.
         */
        public void setDetailList(List<XMallOrderDetailVO> detailList) {
            this.detailList = detailList;
        }

        /**
         * One item line of an order. It repeats several order-level names (productMoney,
         * productDeliveryFee, productGiveCoins, productMaxUseCoins, productCount), but these are
         * separate fields, and no method here sums lines into the order.
         */
        public static class XMallOrderDetailVO {
            private String id;
            /**
             * Holds an order id string. Nothing checks that it matches the id of the XMallOrderVO
             * whose detailList contains this line.
             */
            private String mallOrderId;
            private String productSpeciesId;
            private String productSpeciesName;
            private String productId;
            private String productName;
            private String productCoverImage;
            /**
             * Sale price, old price and money are all strings, and no discount or total is
             * computed from them here.
             */
            private String productSalePrice;
            private String productMoney;
            private String productOldPrice;
            private String productGiveCoins;
            private String productMaxUseCoins;
            private String productDeliveryFee;
            /**
             * Reads 0 when unset, the same as an explicit zero, so the two cases cannot be told
             * apart from the getter.
             */
            private int vipDays;
            private int productCount;

            public String getProductGiveCoins() {
                return productGiveCoins;
            }

            public void setProductGiveCoins(String productGiveCoins) {
                this.productGiveCoins = productGiveCoins;
            }

            public String getProductMaxUseCoins() {
                return productMaxUseCoins;
            }

            public void setProductMaxUseCoins(String productMaxUseCoins) {
                this.productMaxUseCoins = productMaxUseCoins;
            }

            public String getProductDeliveryFee() {
                return productDeliveryFee;
            }

            public void setProductDeliveryFee(String productDeliveryFee) {
                this.productDeliveryFee = productDeliveryFee;
            }

            public String getProductMoney() {
                return productMoney;
            }

            public void setProductMoney(String productMoney) {
                this.productMoney = productMoney;
            }

            public String getProductOldPrice() {
                return productOldPrice;
            }

            public void setProductOldPrice(String productOldPrice) {
                this.productOldPrice = productOldPrice;
            }

            public String getProductSalePrice() {
                return productSalePrice;
            }

            public void setProductSalePrice(String productSalePrice) {
                this.productSalePrice = productSalePrice;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMallOrderId() {
                return mallOrderId;
            }

            public void setMallOrderId(String mallOrderId) {
                this.mallOrderId = mallOrderId;
            }

            public int getProductCount() {
                return productCount;
            }

            public void setProductCount(int productCount) {
                this.productCount = productCount;
            }

            public String getProductCoverImage() {
                return productCoverImage;
            }

            public void setProductCoverImage(String productCoverImage) {
                this.productCoverImage = productCoverImage;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductSpeciesId() {
                return productSpeciesId;
            }

            public void setProductSpeciesId(String productSpeciesId) {
                this.productSpeciesId = productSpeciesId;
            }

            public String getProductSpeciesName() {
                return productSpeciesName;
            }

            public void setProductSpeciesName(String productSpeciesName) {
                this.productSpeciesName = productSpeciesName;
            }

            public int getVipDays() {
                return vipDays;
            }

            public void setVipDays(int vipDays) {
                this.vipDays = vipDays;
            }
        }
    }
}
