/*
 * Holds a list of coupons, each storing product, price, type, usage and selection data as strings
 * and ints. Most accessors pass values straight through. The exceptions are the two use-date
 * getters: they keep the raw string but return it after NumberUtil.parseLong and
 * TimeUtil.parseDate, so what the setter takes and what the getter returns are in different forms.
 */
package com.selvanor.youkuang.model.bo;

import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.TimeUtil;

import java.util.List;

/**
 * <p>ClassName:CouponsListBo </p>
 * <p>Description: </p>
 **/
public class CouponsListBo extends BaseBo {

    /**
     * Null until set, and getList returns the same reference rather than a copy.
     */
    private List<CouponInfo> list;

    public List<CouponInfo> getList() {
        return list;
    }

    public void setList(List<CouponInfo> list) {
        this.list = list;
    }

    /**
     * Static, so coupon entries can be created without an outer CouponsListBo instance.
     */
    public static class CouponInfo {
        private String id;
        //状态
        private int state;
        //商品ID
        private String productId;
        private String productName;
        private String productCoverImage;
        private String productOldPrice;
        private String productSalePrice;
        private String productUseLimitPrice;
        /**
         * couponsType is an int code, and couponsTypeRelations is a separate string that is not
         * checked against it.
         */
        private int couponsType;

        private String couponsTypeRelations;
        //使用开始日期
        private String couponsUseStartDate;
        //使用截至日期
        private String couponsUseEndDate;
        //温馨提示
        private String warmPrompt;

        /**
         * Reads as 0 when unset.
         */
        private int productCount;
        //离差额
        private String stillNeedMoney;
        //使用模式
        private int useModel;
        //是否选择
        private boolean isSelect;

        private String createDate;

        /**
         * The boolean field isSelect gets the accessors isSelect() and setSelect(boolean), so its
         * bean property name is select rather than isSelect.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getStillNeedMoney() {
            return stillNeedMoney;
        }

        public void setStillNeedMoney(String stillNeedMoney) {
            this.stillNeedMoney = stillNeedMoney;
        }

        public int getUseModel() {
            return useModel;
        }

        public void setUseModel(int useModel) {
            this.useModel = useModel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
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

        public String getProductSalePrice() {
            return productSalePrice;
        }

        public void setProductSalePrice(String productSalePrice) {
            this.productSalePrice = productSalePrice;
        }

        public String getProductUseLimitPrice() {
            return productUseLimitPrice;
        }

        public void setProductUseLimitPrice(String productUseLimitPrice) {
            this.productUseLimitPrice = productUseLimitPrice;
        }

        public int getCouponsType() {
            return couponsType;
        }

        public void setCouponsType(int couponsType) {
            this.couponsType = couponsType;
        }

        public String getCouponsTypeRelations() {
            return couponsTypeRelations;
        }

        public void setCouponsTypeRelations(String couponsTypeRelations) {
            this.couponsTypeRelations = couponsTypeRelations;
        }

        /**
         * Reads the stored string as a long through NumberUtil.parseLong, then formats it with
         * TimeUtil.parseDate. The stored value is never changed, so the conversion runs again on
         * every call, and how null or non-numeric text is handled is left to those utilities.
         */
        public String getCouponsUseStartDate() {
            return TimeUtil.parseDate(NumberUtil.parseLong(couponsUseStartDate));
        }

        /**
         * Stores the raw string, but the getter returns the formatted result instead of this
         * value, so a set followed by a get does not return the same text.
         */
        public void setCouponsUseStartDate(String couponsUseStartDate) {
            this.couponsUseStartDate = couponsUseStartDate;
        }

        /**
         * Applies the same parseLong and parseDate conversion as the start-date getter, this time
         * to couponsUseEndDate.
         */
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

        public int getProductCount() {
            return productCount;
        }

        public void setProductCount(int productCount) {
            this.productCount = productCount;
        }

        /**
         * Unlike the two use dates, createDate is returned exactly as it was stored.
         */
        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
