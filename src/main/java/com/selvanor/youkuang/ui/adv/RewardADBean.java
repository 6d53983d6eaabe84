/*
 * Plain holder for one rewarded video ad's settings: placement id, platform code, and the user id
 * and custom data sent back with the reward; fields stay null or 0 until set.
 */
package com.selvanor.youkuang.ui.adv;

/**
 * 激励视频广告的参数：广告位、广告平台、回传给服务端的用户id和自定义数据。
 */
public class RewardADBean {

    /** 广告位id */
    private String posId;
    /** 广告平台 */
    private int source;
    /** 奖励回调带回的自定义数据 */
    private String mCustomData;
    /** 奖励回调带回的用户id */
    private String mUserId;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /**
     * No range is checked here; any int is stored and returned as given.
     */
    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getmCustomData() {
        return mCustomData;
    }

    public void setmCustomData(String mCustomData) {
        this.mCustomData = mCustomData;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
