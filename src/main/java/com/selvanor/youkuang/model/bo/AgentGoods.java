/*
 * Holds one page of mall products: list carries the goods on the page and hasNextPage tells the
 * caller whether another page exists. Each Goods nests its own list of SpeciesList variants, so
 * price, stock and sales are read per variant rather than per product.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 商城商品分页列表（XMallProduct/list）
 */
public class AgentGoods implements Serializable {

    private List<Goods> list;
    /**
     * Reads false when never assigned, and list stays null in that case too, so a caller must
     * null-check before iterating.
     */
    private boolean hasNextPage;

    public List<Goods> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * 商品
     */
    public static class Goods implements Serializable {

        private String id;
        private String name;
        /** 商品详情（HTML） */
        private String content;
        private String coverImage;
        /** 展示图片，逗号分隔 */
        private String showImages;
        /** 规格 */
        private List<SpeciesList> speciesList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getCoverImage() {
            return coverImage;
        }

        /**
         * Several image addresses share one string; splitting on commas yields each, e.g.
         * "a.jpg,b.jpg" gives two entries.
         */
        public String getShowImages() {
            return showImages;
        }

        public List<SpeciesList> getSpeciesList() {
            return speciesList;
        }

        /**
         * 商品规格
         */
        public static class SpeciesList implements Serializable {

            private String id;
            private String name;
            private String coverImage;
            /** 售价 */
            private double salePrice;
            /** 原价 */
            private double oldPrice;
            /** 销量 */
            private int soldCount;
            /** 库存 */
            private int remainCount;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public double getSalePrice() {
                return salePrice;
            }

            public double getOldPrice() {
                return oldPrice;
            }

            public int getSoldCount() {
                return soldCount;
            }

            /**
             * Reads 0 when unset, the same value as a variant with no stock left, and the other
             * numeric fields of a variant likewise read 0 or 0.0.
             */
            public int getRemainCount() {
                return remainCount;
            }
        }
    }
}
