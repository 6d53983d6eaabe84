/*
 * Pairs one goods item with its quantity for the cart, and is Serializable.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 购物车bean
 */

public class CartBo implements Serializable {

    /**
     * Fixed at 1, so serialized carts can still be read back after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private GoodsBo.GoodsInfoBo goodsBo;
    private int quantity;//数量

    public GoodsBo.GoodsInfoBo getGoodsBo() {
        return goodsBo;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setGoodsBo(GoodsBo.GoodsInfoBo goodsBo) {
        this.goodsBo = goodsBo;
    }
}
