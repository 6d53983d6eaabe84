/*
 * Holds one user's profile, account bindings, membership flags, balances and rates as a
 * serializable bean. Most getters and setters read or write a single field with no checks or
 * conversion. Some accessor pairs share a field: getId, getUserId and setUserId all work on id, so
 * a value set through either setter is seen by both getters. Most money amounts and rates are kept
 * as String, the two lucky-point values as BigDecimal and balance as double, and nothing in the
 * class converts between them. getDistributorTaskBalance and getPhotoPath change data on the way
 * out.
 */
package com.selvanor.youkuang.model.bo;

import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Every field is non-static and non-transient, so all of them, including tokens and the password,
 * take part in default Java serialization of an instance.
 */
public class UserInfo implements Serializable {


    /**
     * Fields with no access modifier (id through mallUserPwd, expireTime, expireTimeStr,
     * lessTimes, hasPayPass, authCode, type and balance) are package-private, so other classes in
     * this package can read or change them directly and bypass the setters.
     */
    String id;
    String name;
    String loginId;
    String phone;
    String photo;
    String email;
    String mobile;
    String mallUserToken;
    String mallUserId;
    String mallUserPwd;
    /**
     * The field is named isOnline but exposed through isOnline() and setOnline(), so bean tools
     * see a property named online.
     */
    private boolean isOnline;
    /**
     * expireTime and expireTimeStr have separate setters and no code here derives one from the
     * other, so a caller that changes one must keep the other consistent itself.
     */
    long expireTime;
    String expireTimeStr;
    long lessTimes;
    private String p;
    /**
     * The setter accepts any int, and a new instance starts at 0, which is none of the three
     * listed values until something sets it.
     */
    private int identityTag; // 用户身份标签 （1：普通，2：个人盟主，3：团队盟主）
    private String parentUserId; // 上级用户Id
    /**
     * The default of 0 matches the "not bound" value in the comment, so an instance that was never
     * filled reads as not bound.
     */
    private int taobaoRelation;  // 1: 绑定，0：未绑定
    private String taobaoRelationId;

    /**
     * Only 1 is given a meaning here; a fresh instance holds 0.
     */
    private int wxBindTag; // 微信绑定 1,
    private String realName; // 真实姓名
    private String alipayAccount; // 支付宝账号
    private int alipayBindTag; // 支付宝绑定 1,

    private int goldVipTag; // 超级产品会员 1
    /**
     * A plain long with no unit conversion in this class; it stays 0 when never set.
     */
    private long goldVipEndTime; // 会员到期时间


    /**
     * Prices are text in fen and nothing here parses them, so a caller converts, for example "150"
     * to 1.50.
     */
    private String recommendEachPrice; // 推广价格： 悬赏金币（分）
    private String pushtopEachPrice; // 推广价格： 置业金币（分）


    /**
     * The rates and balances from here on are Strings, so an unset one reads back as null rather
     * than zero, and callers must handle that before doing arithmetic.
     */
    private String balanceWithdrawRate; // 余额提现手续费（用户自己佣金提现手续费）
    private int dayFreeRefreshTimes; // 每日刷新免费次数

    private String taskServicefeeRate;   // 悬赏装备稽费比例
    private int dayPushlishTimes; // 每日可发布悬赏装备次数
    private String distributorTaskBalance;// 分销任务余额（上级收益）
    private String distributorCommissionRate; // 分销佣金比例


    private String distributorJoinTime; // 加入分销时间
    private String distributorExpireTime; // 下级分销过期时间

    private String taskBalance; // 任务余额（用户自己可提现余额）

    private int communityVipTag; // 普通会员 1
    private long communityVipEndTime; // 普通会员过期时间

    private String promotionBalance; // 推广余额
    private String partnerTaskBalance; // 合伙人任务佣金余额
    private String partnerPromotionBalance; // 合伙人推广费余额

    private String state_11_money; // 待支付分销任务金额
    private String alipayName; // 支付宝昵称
    private String alipayPhoto; // 支付宝头像
    private String wxName; // 微信昵称
    private String wxPhoto; // 微信头像

    /**
     * 0 is both the Java default and the "not enabled" value, so a fresh instance reads as not
     * enabled.
     */
    private int equityState; // 启用股权状态 0：未启用，1：已启用
    private String equityBalance; // 股权余额
    private String serialNo; // 股权流水号

    /**
     * Unlike the String balances, these two are BigDecimal objects and stay null until a setter is
     * called.
     */
    private BigDecimal ykjIntegral; // 幸运积分
    private BigDecimal ykjEnergy; // 幸运能量


    /**
     * Read through isHasPayPass, so bean tools name the property hasPayPass; it is false until
     * set.
     */
    boolean hasPayPass; // 是否设置支付密码
    private String password;


    String authCode;//请求支付宝支付时使用的


    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getEquityState() {
        return equityState;
    }

    public void setEquityState(int equityState) {
        this.equityState = equityState;
    }

    public String getEquityBalance() {
        return equityBalance;
    }

    public void setEquityBalance(String equityBalance) {
        this.equityBalance = equityBalance;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getWxPhoto() {
        return wxPhoto;
    }

    public void setWxPhoto(String wxPhoto) {
        this.wxPhoto = wxPhoto;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public String getAlipayPhoto() {
        return alipayPhoto;
    }

    public void setAlipayPhoto(String alipayPhoto) {
        this.alipayPhoto = alipayPhoto;
    }

    public BigDecimal getYkjIntegral() {
        return ykjIntegral;
    }

    public void setYkjIntegral(BigDecimal ykjIntegral) {
        this.ykjIntegral = ykjIntegral;
    }

    public BigDecimal getYkjEnergy() {
        return ykjEnergy;
    }

    public void setYkjEnergy(BigDecimal ykjEnergy) {
        this.ykjEnergy = ykjEnergy;
    }

    public String getState_11_money() {
        return state_11_money;
    }

    public void setState_11_money(String state_11_money) {
        this.state_11_money = state_11_money;
    }

    public String getPartnerPromotionBalance() {
        return partnerPromotionBalance;
    }

    public void setPartnerPromotionBalance(String partnerPromotionBalance) {
        this.partnerPromotionBalance = partnerPromotionBalance;
    }

    public String getPartnerTaskBalance() {
        return partnerTaskBalance;
    }

    public void setPartnerTaskBalance(String partnerTaskBalance) {
        this.partnerTaskBalance = partnerTaskBalance;
    }

    public String getPromotionBalance() {
        return promotionBalance;
    }

    public void setPromotionBalance(String promotionBalance) {
        this.promotionBalance = promotionBalance;
    }

    public int getCommunityVipTag() {
        return communityVipTag;
    }

    public void setCommunityVipTag(int communityVipTag) {
        this.communityVipTag = communityVipTag;
    }

    public long getCommunityVipEndTime() {
        return communityVipEndTime;
    }

    public void setCommunityVipEndTime(long communityVipEndTime) {
        this.communityVipEndTime = communityVipEndTime;
    }

    public String getTaskBalance() {
        return taskBalance;
    }

    public void setTaskBalance(String taskBalance) {
        this.taskBalance = taskBalance;
    }

    public String getDistributorExpireTime() {
        return distributorExpireTime;
    }

    public void setDistributorExpireTime(String distributorExpireTime) {
        this.distributorExpireTime = distributorExpireTime;
    }

    public String getDistributorJoinTime() {
        return distributorJoinTime;
    }

    public void setDistributorJoinTime(String distributorJoinTime) {
        this.distributorJoinTime = distributorJoinTime;
    }

    public String getDistributorCommissionRate() {
        return distributorCommissionRate;
    }

    public void setDistributorCommissionRate(String distributorCommissionRate) {
        this.distributorCommissionRate = distributorCommissionRate;
    }

    /**
     * Unlike every other String getter in the class, this one does not return the field as stored
     * but passes it through StringUtils.parseString first, so callers should read this balance
     * through the getter rather than the field.
     */
    public String getDistributorTaskBalance() {
        return StringUtils.parseString(distributorTaskBalance);
    }

    public void setDistributorTaskBalance(String distributorTaskBalance) {
        this.distributorTaskBalance = distributorTaskBalance;
    }

    public int getDayPushlishTimes() {
        return dayPushlishTimes;
    }

    public void setDayPushlishTimes(int dayPushlishTimes) {
        this.dayPushlishTimes = dayPushlishTimes;
    }

    public String getTaskServicefeeRate() {
        return taskServicefeeRate;
    }

    public void setTaskServicefeeRate(String taskServicefeeRate) {
        this.taskServicefeeRate = taskServicefeeRate;
    }

    public int getDayFreeRefreshTimes() {
        return dayFreeRefreshTimes;
    }

    public void setDayFreeRefreshTimes(int dayFreeRefreshTimes) {
        this.dayFreeRefreshTimes = dayFreeRefreshTimes;
    }

    public String getBalanceWithdrawRate() {
        return balanceWithdrawRate;
    }

    public void setBalanceWithdrawRate(String balanceWithdrawRate) {
        this.balanceWithdrawRate = balanceWithdrawRate;
    }

    public String getPushtopEachPrice() {
        return pushtopEachPrice;
    }

    public void setPushtopEachPrice(String pushtopEachPrice) {
        this.pushtopEachPrice = pushtopEachPrice;
    }

    public String getRecommendEachPrice() {
        return recommendEachPrice;
    }

    public void setRecommendEachPrice(String recommendEachPrice) {
        this.recommendEachPrice = recommendEachPrice;
    }

    public int getGoldVipTag() {
        return goldVipTag;
    }

    public void setGoldVipTag(int goldVipTag) {
        this.goldVipTag = goldVipTag;
    }

    public long getGoldVipEndTime() {
        return goldVipEndTime;
    }

    public void setGoldVipEndTime(long goldVipEndTime) {
        this.goldVipEndTime = goldVipEndTime;
    }

    /**
     * Reads the same field as getUserId, so both always return the same value.
     */
    public String getId() {
        return id;
    }

    /**
     * Writes the same field as setUserId; whichever of the two runs last decides the value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public int getWxBindTag() {
        return wxBindTag;
    }

    public void setWxBindTag(int wxBindTag) {
        this.wxBindTag = wxBindTag;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public int getAlipayBindTag() {
        return alipayBindTag;
    }

    public void setAlipayBindTag(int alipayBindTag) {
        this.alipayBindTag = alipayBindTag;
    }

    public int getIdentityTag() {
        return identityTag;
    }

    public void setIdentityTag(int identityTag) {
        this.identityTag = identityTag;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public int getTaobaoRelation() {
        return taobaoRelation;
    }

    public void setTaobaoRelation(int taobaoRelation) {
        this.taobaoRelation = taobaoRelation;
    }

    public String getTaobaoRelationId() {
        return taobaoRelationId;
    }

    public void setTaobaoRelationId(String taobaoRelationId) {
        this.taobaoRelationId = taobaoRelationId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getExpireTimeStr() {
        return expireTimeStr;
    }

    public void setExpireTimeStr(String expireTimeStr) {
        this.expireTimeStr = expireTimeStr;
    }

    public long getLessTimes() {
        return lessTimes;
    }

    public void setLessTimes(long lessTimes) {
        this.lessTimes = lessTimes;
    }

    public String getMallUserToken() {
        return mallUserToken;
    }

    public void setMallUserToken(String mallUserToken) {
        this.mallUserToken = mallUserToken;
    }

    public String getMallUserId() {
        return id;
    }

    public void setMallUserId(String mallUserId) {
        this.mallUserId = mallUserId;
    }

    public String getMallUserPwd() {
        return p;
    }

    public void setMallUserPwd(String mallUserPwd) {
        this.mallUserPwd = mallUserPwd;
    }

    /**
     * An ordinary package-private int with a plain getter and setter; it reads 0 when never set.
     */
    int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Appends a resize query to the stored photo URL with no encoding or checks, for example width
     * 100 and height 80 give photo + "?process=image/resize,width_100,height_80"; if photo is
     * null, Java string concatenation puts the text "null" in its place.
     */
    public String getPhotoPath(int width,int height){
        return this.photo+"?process=image/resize,width_"+width+",height_"+height;
    }

    /**
     * An alias for getId that returns the id field.
     */
    public String getUserId() {
        return id;
    }

    /**
     * Overwrites id, the same field that setId writes.
     */
    public void setUserId(String userId) {
        this.id = userId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * A primitive double, so it reads 0.0 rather than null when never set, unlike the String
     * balances.
     */
    double balance;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public boolean isHasPayPass() {
        return hasPayPass;
    }

    public void setHasPayPass(boolean hasPayPass) {
        this.hasPayPass = hasPayPass;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * No this qualifier is needed because the parameter name online differs from the field name
     * isOnline.
     */
    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
