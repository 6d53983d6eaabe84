/*
 * Wraps mall product rows in GoodsInfoBo, whose setters let a caller fill name, images, image and
 * both prices on a new instance, while id and stock stay read-only.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 商城商品（mall/sellerProduct/query_list、mall/mallProduct/query）
 */
public class GoodsBo implements Serializable {

    /**
     * 商品（an inner class: OrderInfoActivity creates one with goodsBo.new GoodsInfoBo()）
     */
    public class GoodsInfoBo implements Serializable {

        /**
         * Because GoodsInfoBo is not static, each instance keeps a hidden reference to its
         * enclosing GoodsBo, and serializing it also writes that outer object, which works only
         * because GoodsBo implements Serializable too.
         */
        private String id;
        private String name;
        /**
         * There are two image fields: images has a getter and a setter, while image has only a
         * setter, so image cannot be read back through this class.
         */
        private String images;
        private String image;
        private double nowPrice;
        private double origPrice;
        private long stock;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public double getNowPrice() {
            return nowPrice;
        }

        public void setNowPrice(double nowPrice) {
            this.nowPrice = nowPrice;
        }

        public double getOrigPrice() {
            return origPrice;
        }

        public void setOrigPrice(double origPrice) {
            this.origPrice = origPrice;
        }

        public long getStock() {
            return stock;
        }
    }
}
