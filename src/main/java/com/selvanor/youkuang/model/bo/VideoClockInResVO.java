/*
 * Holds the result of a video clock-in request: the ad countdown, the meal start and end times,
 * earned and current points and money, a refresh flag, and a viewKey. getSecretKey derives an MD5
 * value from viewKey. Every other accessor only gets or sets one field.
 */
package com.selvanor.youkuang.model.bo;

import com.selvanor.youkuang.utils.Md5Utils;

/**
 * Description:视频打卡请求接口返回数据模型*
 */
public class VideoClockInResVO extends BaseBo{
    private int countdown;//广告倒计时
    private String endTime;//就餐结束时间
    private double incomeIntegral;//幸运积分 如果为0 不显示
    private double integral;//用户当前积分
    private double incomeMoney;//收益金额 如果为0 不显示
    private double money;//用户当前余额
    /**
     * A new instance holds 0, the "no refresh" value, until the setter is called.
     */
    private int nextTag;//下一步操作 0为不做刷新处理，1为刷新
    private String startTime;//就餐开始时间
    private String viewKey;//用于计算MD5的key

    public double getIncomeIntegral() {
        return incomeIntegral;
    }

    public void setIncomeIntegral(double incomeIntegral) {
        this.incomeIntegral = incomeIntegral;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(double incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getNextTag() {
        return nextTag;
    }

    public void setNextTag(int nextTag) {
        this.nextTag = nextTag;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getViewKey() {
        return viewKey;
    }

    public void setViewKey(String viewKey) {
        this.viewKey = viewKey;
    }

    /**
     * Precondition: viewKey must be non-null and at least 8 characters long. If it is null,
     * calling substring throws NullPointerException, and if it is shorter, substring throws
     * StringIndexOutOfBoundsException. For a 20-character key, characters 0–7 and 12–19 are joined
     * before hashing with Md5Utils.toMD5.
     */
    public String getSecretKey(){
        // secretKey = md5(viewKey的前8位 + 后8位)
        String hy8Start=viewKey.substring(0,8);
        // substring(length-8, length) takes the last 8 characters. With a key of 8 to 15
        // characters the two parts overlap, and with exactly 8 characters the whole key is hashed
        // twice over.
        String hy8End=viewKey.substring(viewKey.length()-8,viewKey.length());
        return Md5Utils.toMD5(hy8Start+hy8End);
    }

}
