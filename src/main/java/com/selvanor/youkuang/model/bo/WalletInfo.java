/*
 * One class holds both the wallet summary and a list of flow entries, each entry giving a date
 * string, an amount and a type name. All fields are read-only, and any field not assigned keeps
 * its Java default: 0.0 for amounts, false for the flag, null for strings and the list.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包（sysUser/query_purse）及流水（balanceLog/query_list）
 */
public class WalletInfo implements Serializable {

    /** 余额 */
    private double balance;
    /** 累计收入 */
    private double allIncome;
    /** 今日收入 */
    private double dayIncome;
    /** 是否已设置支付密码 */
    private boolean hasPayPass;
    /**
     * Flow entries; null until assigned, so callers should check it before iterating.
     */
    private List<Details> list;

    public double getBalance() {
        return balance;
    }

    public double getAllIncome() {
        return allIncome;
    }

    public double getDayIncome() {
        return dayIncome;
    }

    public boolean isHasPayPass() {
        return hasPayPass;
    }

    public List<Details> getList() {
        return list;
    }

    /**
     * 钱包流水
     */
    public static class Details implements Serializable {

        private String createDate;
        private double money;
        private String typeName;

        public String getCreateDate() {
            return createDate;
        }

        public double getMoney() {
            return money;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
