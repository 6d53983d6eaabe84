/*
 * Holds a list of card entries, each with an id, hardEquiId, card state and end date, all as
 * strings. getCardEndDate is the only accessor that changes what it returns: it shortens long
 * end-date strings to their first ten characters.
 */
package com.selvanor.youkuang.model.bo;

import com.xuexiang.xutil.common.ObjectUtils;

import java.io.Serializable;
import java.util.List;

/**
 * <p>ClassName:EntranceGuardCardInfo </p>
 * <p>Description: </p>
 **/
public class EntranceGuardCardInfo implements Serializable {
    private List<EntranceGuardCardVo> list;

    public List<EntranceGuardCardVo> getList() {
        return list;
    }

    public void setList(List<EntranceGuardCardVo> list) {
        this.list = list;
    }

    public static class EntranceGuardCardVo implements Serializable {
        private String id;
        private String hardEquiId;
        private String cardState;
        private String cardEndDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHardEquiId() {
            return hardEquiId;
        }

        public void setHardEquiId(String hardEquiId) {
            this.hardEquiId = hardEquiId;
        }

        public String getCardState() {
            return cardState;
        }

        public void setCardState(String cardState) {
            this.cardState = cardState;
        }

        public String getCardEndDate() {
            // Cuts the value only when it is non-empty and longer than ten characters: a
            // 19-character value comes back as its first 10, while a value of 10 or fewer
            // characters is returned as stored. The emptiness check is written first, so
            // short-circuit evaluation skips length() whenever isEmpty reports true.
            if (!ObjectUtils.isEmpty(cardEndDate) && cardEndDate.length() > 10) {
                return cardEndDate.substring(0, 10);
            }
            return cardEndDate;
        }

        public void setCardEndDate(String cardEndDate) {
            this.cardEndDate = cardEndDate;
        }
    }
}
