/*
 * Write-only request body for checking and placing a service-station order. It carries the station
 * id, a coupon id and a list of product-count pairs, all set by the caller and never read back in
 * this class.
 */
package com.selvanor.youkuang.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 服务站下单（ykjServiceStationOfflineOrder/check_order、add_order 的 JSON 参数）
 */
public class CreateShopOrderInfoVo implements Serializable {

    private String serviceStationId;
    private String couponId;
    private List<ProductDataBean> productData;

    public void setServiceStationId(String serviceStationId) {
        this.serviceStationId = serviceStationId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setProductData(List<ProductDataBean> productData) {
        this.productData = productData;
    }

    /**
     * 商品与数量
     */
    public static class ProductDataBean implements Serializable {

        private String productId;
        /**
         * Primitive, so it reads 0 until set rather than being absent.
         */
        private int productCount;

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductCount(int productCount) {
            this.productCount = productCount;
        }
    }
}
