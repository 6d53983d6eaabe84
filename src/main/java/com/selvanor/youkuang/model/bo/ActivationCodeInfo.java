/*
 * Holds a list of activation-code and voucher items as read from the server, each item a plain
 * bean of product, price, stock and display fields. Both the wrapper and the item class implement
 * Serializable, so the whole list can be serialized together.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 激活码
 */

public class ActivationCodeInfo implements Serializable {

    /**
     * Stays null until setList runs, so before that readers get null rather than an empty list.
     */
    private List<ActivationCodeBo> list;//列表

    public List<ActivationCodeBo> getList() {
        return list;
    }

    public void setList(List<ActivationCodeBo> list) {
        this.list = list;
    }

    /**
     * Static nested, so an item carries no reference to an ActivationCodeInfo and can be created
     * or serialized on its own; it implements Serializable itself because list elements are
     * serialized with the wrapper.
     */
    public static class ActivationCodeBo implements Serializable {

        private int type;//类型  2.激活码 3.代金券
        private String id;//主键
        private String name;//商品名称
        /**
         * Kept as text in fen; for example "1990" stands for 19.90 yuan, and no conversion for
         * display happens in this class.
         */
        private String salePrice;//实际价格 单位(分)
        private String coverImage;//封面图
        /**
         * A single string; splitting is left to the caller, so "a.jpg,b.jpg" would give two
         * images.
         */
        private String showImages;//商品图片,逗号分割
        private String content;//说明
        private String warmPrompt;//温馨提示
        private int vipDays;//赠送有效天数  (单位天)
        private int remainCount;//库存量
        private int soldCount;//已售数量
        /**
         * Stored as received; the values 0, 1 and 2 are neither checked nor mapped here.
         */
        private int recommend;//0:未设置  1：推荐  2：取消推荐

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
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

        public int getVipDays() {
            return vipDays;
        }

        public void setVipDays(int vipDays) {
            this.vipDays = vipDays;
        }

        public int getRemainCount() {
            return remainCount;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        public int getSoldCount() {
            return soldCount;
        }

        public void setSoldCount(int soldCount) {
            this.soldCount = soldCount;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }
    }
}
