/*
 * Wraps a list of coupons the user can use or has claimed. Each AvailableCouponInfo mixes server
 * fields with a local selection flag. Its two use-date getters turn the stored numeric text into a
 * formatted date through NumberUtil.parseLong and TimeUtil.parseDate, while createDate is returned
 * exactly as stored.
 */
package com.selvanor.youkuang.model.bo;

import com.selvanor.youkuang.utils.NumberUtil;
import com.misavan.sdk.utils.TimeUtil;

import java.util.List;

/**
 * 可用和已抢到代金券
 */

public class AvailableCouponsListVO {
    /**
     * Null until setList is called.
     */
    private List<AvailableCouponInfo> list;

    public List<AvailableCouponInfo> getList() {
        return list;
    }

    public void setList(List<AvailableCouponInfo> list) {
        this.list = list;
    }

    public static class AvailableCouponInfo {

        /**
         * Defaults to false and changes through setSelect. The accessors drop the is prefix, so
         * bean-style tools see a property named select.
         */
        private boolean isSelect;//是否选中

        private String id;//主键
        private String productId;//商品id
        private String productName;//商品名称
        private String productCoverImage;//商品封面
        private String productOldPrice;//原购买价
        /**
         * Prices are text and the class does no arithmetic, so stillNeedMoney is taken as given
         * rather than worked out from the threshold.
         */
        private String productUseLimitPrice;//使用门槛
        private String stillNeedMoney;//还需多少钱就可以使用该券
        /**
         * Both use dates are kept as raw numeric text. The setters store it unchanged and the
         * getters format it on every call, so a getter does not return what its setter was given.
         */
        private String couponsUseStartDate;//使用开始时间
        private String couponsUseEndDate;//使用结束时间
        private String warmPrompt;//温馨提示
        private String createDate;//获得代金券的时间

        private int useModel;//代金券可用范围(1:单件物品可用,2:所有物品可用) [可选]

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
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

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductCoverImage() {
            return productCoverImage;
        }

        public void setProductCoverImage(String productCoverImage) {
            this.productCoverImage = productCoverImage;
        }

        public String getProductOldPrice() {
            return productOldPrice;
        }

        public void setProductOldPrice(String productOldPrice) {
            this.productOldPrice = productOldPrice;
        }

        public String getProductUseLimitPrice() {
            return productUseLimitPrice;
        }

        public void setProductUseLimitPrice(String productUseLimitPrice) {
            this.productUseLimitPrice = productUseLimitPrice;
        }

        public String getStillNeedMoney() {
            return stillNeedMoney;
        }

        public void setStillNeedMoney(String stillNeedMoney) {
            this.stillNeedMoney = stillNeedMoney;
        }

        public String getCouponsUseStartDate() {
            // Parsing goes through NumberUtil.parseLong, so the result for a null or non-numeric
            // value depends on that helper; the long is then formatted by TimeUtil.parseDate.
            return TimeUtil.parseDate(NumberUtil.parseLong(couponsUseStartDate));
        }

        public void setCouponsUseStartDate(String couponsUseStartDate) {
            this.couponsUseStartDate = couponsUseStartDate;
        }

        public String getCouponsUseEndDate() {
            return TimeUtil.parseDate(NumberUtil.parseLong(couponsUseEndDate));
        }

        public void setCouponsUseEndDate(String couponsUseEndDate) {
            this.couponsUseEndDate = couponsUseEndDate;
        }

        public String getWarmPrompt() {
            return warmPrompt;
        }

        public void setWarmPrompt(String warmPrompt) {
            this.warmPrompt = warmPrompt;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getUseModel() {
            return useModel;
        }

        public void setUseModel(int useModel) {
            this.useModel = useModel;
        }
    }
}
