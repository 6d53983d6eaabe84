/*
 * A plain data holder for one task entry, with a getter and a setter for each field and no other
 * logic. The setters store values without checking them, and no field is computed from another.
 * Numeric fields start at 0 and String fields at null until a setter, or whatever fills the
 * object, assigns them, so callers should expect null text for entries that came without those
 * values.
 */
package com.selvanor.youkuang.ui.fragment.task.zql.data;

public class ZqlTaskInfoBo {

    /**
     * Kept as a double and returned as a double, but setAmount takes an int, so values set through
     * that setter are always whole numbers, e.g. setAmount(12) makes getAmount() return 12.0.
     */
    private double amount;      // 金额
    private int applyCount;     // 申请人数
    private int bonusFlag;      // 奖励标识
    private int completeCount;  // 完成人数
    private int id;
    private int proAmount;
    private int recommend;      // 推荐标识
    /**
     * Stored exactly as given; nothing here keeps it consistent with applyCount, completeCount or
     * totalAcount.
     */
    private int remainderCount; // 剩余人数
    private String tagName;
    private String taskNo;
    /**
     * A raw integer code; this class defines no named constants for its values, so callers compare
     * the numbers themselves.
     */
    private int taskStatus;     // 任务状态
    private String title;
    private int toped;          // 置顶标识
    private int totalAcount;
    private String typeIcon;
    private int typeId;
    private String typeName;
    private String userIco;
    private int userlevel;

    public double getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getBonusFlag() {
        return bonusFlag;
    }

    public void setBonusFlag(int bonusFlag) {
        this.bonusFlag = bonusFlag;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProAmount() {
        return proAmount;
    }

    public void setProAmount(int proAmount) {
        this.proAmount = proAmount;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getRemainderCount() {
        return remainderCount;
    }

    public void setRemainderCount(int remainderCount) {
        this.remainderCount = remainderCount;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getToped() {
        return toped;
    }

    public void setToped(int toped) {
        this.toped = toped;
    }

    public int getTotalAcount() {
        return totalAcount;
    }

    public void setTotalAcount(int totalAcount) {
        this.totalAcount = totalAcount;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUserIco() {
        return userIco;
    }

    public void setUserIco(String userIco) {
        this.userIco = userIco;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }
}
