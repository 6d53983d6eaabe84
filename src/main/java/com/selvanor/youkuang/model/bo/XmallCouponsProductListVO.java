/*
 * Carries one page of coupon products: a next-page flag, an int startNext returned as stored, and
 * the list of coupon entries. Entries are plain data except for the two date getters. Those
 * getters do not return the stored string; they parse it as a long with NumberUtil.parseLong, pass
 * that to TimeUtil.parseDate, and return the result. As a result, the values set and the values
 * read for those two dates differ in form, and passing a read value back into a setter does not
 * round-trip.
 */
package com.selvanor.youkuang.model.bo;

import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.TimeUtil;

import java.util.List;

public class XmallCouponsProductListVO {
    private boolean hasNextPage;
    /**
     * Defaults to 0 when unset; no method here advances it or relates it to the size of list.
     */
    private int startNext;
    /**
     * Stays null until set; getList returns this same reference, so edits made through the
     * returned list change the page.
     */
    private List<XmallCouponsProductVO> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public int getStartNext() {
        return startNext;
    }

    public void setStartNext(int startNext) {
        this.startNext = startNext;
    }


    public List<XmallCouponsProductVO> getList() {
        return list;
    }

    public void setList(List<XmallCouponsProductVO> list) {
        this.list = list;
    }

    /**
     * Declared static, so entries can be created without an enclosing list object.
     */
    public static class XmallCouponsProductVO {

        private String couponsUseStartDate;
        private String couponsUseEndDate;
        private String name;
        private String id;
        private String salePrice;
        private String oldPrice;
        private int couponsType;
        /**
         * couponsType is an int code and couponsTypeRelations is a free string; nothing here
         * checks one against the other.
         */
        private String couponsTypeRelations;
        private String useLimitPrice;
        private String coverImage;
        private String showImages;
        private String content;
        private String warmPrompt;
        /**
         * The three counts are strings, not ints, so comparing or adding them requires parsing
         * first; no arithmetic between them happens here.
         */
        private String totalCount;
        private String remainCount;
        private String soldCount;
        private String recommend;
        private String ykjVipLimit;
        private String ykjIntegral;
        /**
         * An int that reads 0 when never set.
         */
        private int buyed;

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

        public String getCouponsUseEndDate() {
            // Converts on every call, with nothing cached: the stored string is first parsed to a
            // long, then formatted by TimeUtil.parseDate. The setter stores the raw value, so
            // passing this getter's output back into setCouponsUseEndDate would feed formatted
            // text to parseLong on the next read.
            String date= TimeUtil.parseDate(NumberUtil.parseLong(couponsUseEndDate));
            return date;
        }

        public void setCouponsUseEndDate(String couponsUseEndDate) {
            this.couponsUseEndDate = couponsUseEndDate;
        }

        public String getCouponsUseStartDate() {
            // Uses the same two-step conversion as the end date, so the stored start value must be
            // in the form NumberUtil.parseLong accepts.
            String date= TimeUtil.parseDate(NumberUtil.parseLong(couponsUseStartDate));
            return date;
        }

        /**
         * Stores the raw string; conversion happens only when the value is read.
         */
        public void setCouponsUseStartDate(String couponsUseStartDate) {
            this.couponsUseStartDate = couponsUseStartDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getUseLimitPrice() {
            return useLimitPrice;
        }

        public void setUseLimitPrice(String useLimitPrice) {
            this.useLimitPrice = useLimitPrice;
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

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public String getRemainCount() {
            return remainCount;
        }

        public void setRemainCount(String remainCount) {
            this.remainCount = remainCount;
        }

        public String getSoldCount() {
            return soldCount;
        }

        public void setSoldCount(String soldCount) {
            this.soldCount = soldCount;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getYkjVipLimit() {
            return ykjVipLimit;
        }

        public void setYkjVipLimit(String ykjVipLimit) {
            this.ykjVipLimit = ykjVipLimit;
        }

        public String getYkjIntegral() {
            return ykjIntegral;
        }

        public void setYkjIntegral(String ykjIntegral) {
            this.ykjIntegral = ykjIntegral;
        }

        public int getBuyed() {
            return buyed;
        }

        public void setBuyed(int buyed) {
            this.buyed = buyed;
        }

    }

}
