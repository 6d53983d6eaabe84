/*
 * Holds one prepayment amount option in whole yuan with a selected flag; both are fixed by the
 * constructor, since neither has a setter.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 预缴物业费金额选项
 */
public class PayInAdvanceBo implements Serializable {

    /** 金额（元） */
    private int money;
    /** 是否选中 */
    private boolean status;

    public PayInAdvanceBo(int money, boolean status) {
        this.money = money;
        this.status = status;
    }

    public int getMoney() {
        return money;
    }

    public boolean isStatus() {
        return status;
    }
}
