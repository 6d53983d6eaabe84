/*
 * Carries a list of bank entries; one BankCard type serves both the saved-card list and the bank
 * directory, so in any given row only the fields that were assigned hold values and the rest stay
 * null.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 银行卡列表（userBank/query_list、bank/query_list）
 */
public class BankCardInfo implements Serializable {

    /**
     * Null unless assigned; with no setter, the list is never replaced through this class.
     */
    private List<BankCard> list;

    public List<BankCard> getList() {
        return list;
    }

    /**
     * 银行卡（或联行号）
     */
    public static class BankCard implements Serializable {

        private String id;
        /** 银行名称（联行号列表） */
        private String name;
        private String bankName;
        /** 卡号 */
        private String bankNum;
        /** 持卡人 */
        private String cardUserName;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankNum() {
            return bankNum;
        }

        public String getCardUserName() {
            return cardUserName;
        }
    }
}
