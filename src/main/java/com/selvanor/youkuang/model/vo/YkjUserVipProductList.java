/*
 * Models one page of card records: a hasNextPage flag and a list of YkjUserVipProductListVO
 * entries. Each entry holds a card's id, number, day count, use state, and who used it and when.
 * Values are stored as given; only getUseDate changes its value on the way out, turning a stored
 * numeric timestamp string into formatted date-time text through NumberUtil and TimeUtil.
 */
package com.selvanor.youkuang.model.vo;

import com.selvanor.youkuang.model.bo.BaseBo;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.TimeUtil;

import java.util.List;

public class YkjUserVipProductList extends BaseBo {

    /**
     * False by default, so an unset page reads as the last one.
     */
    private boolean hasNextPage;

    /**
     * Null until setList is called; the getter returns this same list object.
     */
    private List<YkjUserVipProductListVO> list;


    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<YkjUserVipProductListVO> getList() {
        return list;
    }

    public void setList(List<YkjUserVipProductListVO> list) {
        this.list = list;
    }

    public static class YkjUserVipProductListVO {
        private String communityName;
        private String id;
        private String cardNo;
        private int vipDays;
        /**
         * A plain int whose values are neither defined nor checked here; it reads 0 when unset.
         */
        private int useState;
        /**
         * Unlike useDate, this is returned exactly as stored, with no formatting.
         */
        private String createDate;
        private String useUserName;
        private String useUserMobile;
        private String useDate;

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public int getVipDays() {
            return vipDays;
        }

        public void setVipDays(int vipDays) {
            this.vipDays = vipDays;
        }

        public int getUseState() {
            return useState;
        }

        public void setUseState(int useState) {
            this.useState = useState;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUseUserName() {
            return useUserName;
        }

        public void setUseUserName(String useUserName) {
            this.useUserName = useUserName;
        }

        public String getUseUserMobile() {
            return useUserMobile;
        }

        public void setUseUserMobile(String useUserMobile) {
            this.useUserMobile = useUserMobile;
        }

        /**
         * useDate 以数字时间戳保存，取出时格式化为日期时间字符串
         */
        public String getUseDate() {
            // Parses and formats again on every call, with no caching. The result is formatted
            // text, so passing getUseDate's output back to setUseDate would give
            // NumberUtil.parseLong a formatted date instead of a number on the next read.
            return TimeUtil.parseDateTime(NumberUtil.parseLong(useDate));
        }

        public void setUseDate(String useDate) {
            this.useDate = useDate;
        }
    }
}
