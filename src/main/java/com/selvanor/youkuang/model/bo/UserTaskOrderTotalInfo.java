/*
 * Carries a user's task-order totals grouped by state: an int count and a String money amount for
 * each of states 10, 20, 30, 31, 90 and 99. Every accessor reads or writes its single field with
 * no checks. No code here ties a count to its amount or adds up values across states, so whoever
 * fills the object is responsible for making the pairs agree.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * Serializable so that instances can be written with default Java serialization; all twelve fields
 * are non-transient.
 */
public class UserTaskOrderTotalInfo implements Serializable {

    /**
     * Counts default to 0 while money fields default to null, so a state that was never filled
     * reads as 0 orders with no amount rather than "0".
     */
    private int state_10_num;
    private String state_10_money;

    private int state_20_num;
    private String state_20_money;

    private int state_30_num;
    private String state_30_money;

    private int state_31_num;
    private String state_31_money;

    private int state_90_num;
    private String state_90_money;

    private int state_99_num;
    private String state_99_money;

    public int getState_10_num() {
        return state_10_num;
    }

    public void setState_10_num(int state_10_num) {
        this.state_10_num = state_10_num;
    }

    /**
     * Returns the amount as stored text; a caller that needs a number parses it and must handle
     * null when the state was never filled.
     */
    public String getState_10_money() {
        return state_10_money;
    }

    public void setState_10_money(String state_10_money) {
        this.state_10_money = state_10_money;
    }

    public int getState_20_num() {
        return state_20_num;
    }

    public void setState_20_num(int state_20_num) {
        this.state_20_num = state_20_num;
    }

    public String getState_20_money() {
        return state_20_money;
    }

    public void setState_20_money(String state_20_money) {
        this.state_20_money = state_20_money;
    }

    public int getState_30_num() {
        return state_30_num;
    }

    public void setState_30_num(int state_30_num) {
        this.state_30_num = state_30_num;
    }

    public String getState_30_money() {
        return state_30_money;
    }

    public void setState_30_money(String state_30_money) {
        this.state_30_money = state_30_money;
    }

    public int getState_31_num() {
        return state_31_num;
    }

    public void setState_31_num(int state_31_num) {
        this.state_31_num = state_31_num;
    }

    public String getState_31_money() {
        return state_31_money;
    }

    public void setState_31_money(String state_31_money) {
        this.state_31_money = state_31_money;
    }

    public int getState_90_num() {
        return state_90_num;
    }

    public void setState_90_num(int state_90_num) {
        this.state_90_num = state_90_num;
    }

    public String getState_90_money() {
        return state_90_money;
    }

    public void setState_90_money(String state_90_money) {
        this.state_90_money = state_90_money;
    }

    public int getState_99_num() {
        return state_99_num;
    }

    public void setState_99_num(int state_99_num) {
        this.state_99_num = state_99_num;
    }

    public String getState_99_money() {
        return state_99_money;
    }

    public void setState_99_money(String state_99_money) {
        this.state_99_money = state_99_money;
    }
}
