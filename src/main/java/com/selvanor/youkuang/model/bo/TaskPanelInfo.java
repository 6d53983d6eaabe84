/*
 * Carries a flat set of reward amounts, daily counts, two int flags and display strings, with one
 * plain getter and one plain setter per field and no other logic. Every getter returns its field
 * untouched and every setter overwrites it, so nothing is checked, derived or kept in step here.
 * Fields never set read as null for BigDecimal and String and as 0 for the int tags, so callers
 * must deal with null before doing arithmetic or showing text.
 */
package com.selvanor.youkuang.model.bo;

import java.math.BigDecimal;

/**
 * Extends BaseBo; none of its members are overridden here, so whatever the base type adds sits
 * alongside these fields unchanged.
 */
public class TaskPanelInfo extends BaseBo {
    /**
     * Stands on its own: newUserEnergyTag further down is a separate int, and setting either one
     * never changes the other.
     */
    private BigDecimal newUserEnergy;
    /**
     * Video, novel and the two advert entries each come as a pair of an EachUserIntegral amount
     * and a DayTimes count. The counts are BigDecimal too, so compare them with compareTo: new
     * BigDecimal("3").equals(new BigDecimal("3.0")) is false, while compareTo returns 0.
     */
    private BigDecimal videoEachUserIntegral;
    private BigDecimal videoDayTimes;
    private BigDecimal novelEachUserIntegral;
    private BigDecimal novelDayTimes;
    /**
     * The game entry has a single amount and, unlike its neighbours, no matching daily count
     * field.
     */
    private BigDecimal gameEnergy;
    /**
     * The passrecordAdv and quickopenAdv prefixes are used as they stand, and the accessors repeat
     * the same spelling, so a rename must change the field, getter and setter together.
     */
    private BigDecimal passrecordAdvEachUserIntegral;
    private BigDecimal passrecordAdvDayTimes;
    private BigDecimal quickopenAdvEachUserIntegral;
    private BigDecimal quickopenAdvDayTimes;

    /**
     * The two promotion amounts are stored independently, and nothing in this class reads either
     * one, so choosing between them is left to the caller.
     */
    private BigDecimal nomalPromotionNewUserEnergy;
    private BigDecimal vipPromotionNewUserEnergy;

    /**
     * Direct and indirect commissions are separate values; no sum, ratio or ordering between them
     * is enforced here.
     */
    private BigDecimal directPromotionVipCommission;
    private BigDecimal indirectPromotionVipCommission;

    /**
     * Four further amounts, each null until its setter runs and free to be zero or negative, since
     * the setters accept any BigDecimal.
     */
    private BigDecimal doTaskEnergy;
    private BigDecimal meituanOrderEnergy;
    private BigDecimal shoppingEnergy;
    private BigDecimal payDivinationEnergy;

    /**
     * An int that defaults to 0, so an object whose tag was never set looks the same as one set to
     * 0; the class keeps no separate "was set" marker.
     */
    private int newUserEnergyTag;
    /**
     * Has the same default of 0 as the tag above; its accessors are placed at the top of the class
     * rather than beside the other tag's.
     */
    private int wxArticleCompleteTag;
    /**
     * A String whose accessors keep the underscores of the field name,
     * getWxarticle_app_jump_wxghid and setWxarticle_app_jump_wxghid, so under JavaBean naming its
     * property name differs in style from the camel-case fields.
     */
    private String wxarticle_app_jump_wxghid;

    /**
     * Two sign-in amounts kept side by side but set and read independently.
     */
    private BigDecimal daySignIntegral;
    private BigDecimal daySignEnergy;

    /**
     * Held apart from videoDayTimes and novelDayTimes; no code here compares a user count with the
     * matching day-times value, so any such check belongs to the caller.
     */
    private BigDecimal userVideoDayTimes;
    private BigDecimal userNovelDayTimes;

    /**
     * Titles and contents come in pairs for nine task headings, from newuser through wxarticle;
     * each accessor repeats the field name with its underscores, e.g. getTaskcenter_video_title.
     */
    private String taskcenter_newuser_title;
    private String taskcenter_newuser_content;
    private String taskcenter_video_title;
    private String taskcenter_video_content;
    private String taskcenter_novel_title;
    private String taskcenter_novel_content;
    private String taskcenter_game_title;
    private String taskcenter_game_content;
    private String taskcenter_reweardtask_title;
    private String taskcenter_reweardtask_content;
    private String taskcenter_shopping_title;
    private String taskcenter_shopping_content;
    private String taskcenter_promotion_title;
    private String taskcenter_promotion_content;
    private String taskcenter_upgradevip_title;
    private String taskcenter_upgradevip_content;
    /**
     * For this heading the content field is declared before the title; declaration order has no
     * effect on behaviour, and both accessors sit near the top of the class.
     */
    private String taskcenter_wxarticle_content;
    private String taskcenter_wxarticle_title;

    /**
     * Plain int getter; returns 0 when the setter has not been called.
     */
    public int getWxArticleCompleteTag() {
        return wxArticleCompleteTag;
    }

    public void setWxArticleCompleteTag(int wxArticleCompleteTag) {
        this.wxArticleCompleteTag = wxArticleCompleteTag;
    }

    /**
     * Returns the stored String as set, which may be null or empty.
     */
    public String getWxarticle_app_jump_wxghid() {
        return wxarticle_app_jump_wxghid;
    }

    public void setWxarticle_app_jump_wxghid(String wxarticle_app_jump_wxghid) {
        this.wxarticle_app_jump_wxghid = wxarticle_app_jump_wxghid;
    }

    public String getTaskcenter_wxarticle_content() {
        return taskcenter_wxarticle_content;
    }

    public void setTaskcenter_wxarticle_content(String taskcenter_wxarticle_content) {
        this.taskcenter_wxarticle_content = taskcenter_wxarticle_content;
    }

    public String getTaskcenter_wxarticle_title() {
        return taskcenter_wxarticle_title;
    }

    public void setTaskcenter_wxarticle_title(String taskcenter_wxarticle_title) {
        this.taskcenter_wxarticle_title = taskcenter_wxarticle_title;
    }

    /**
     * Returns the stored reference, which is null until setNewUserEnergy runs; there is no
     * fallback to zero.
     */
    public BigDecimal getNewUserEnergy() {
        return newUserEnergy;
    }

    /**
     * Stores the argument as given, including null, without checking sign or scale.
     */
    public void setNewUserEnergy(BigDecimal newUserEnergy) {
        this.newUserEnergy = newUserEnergy;
    }

    /**
     * Null until set, like every BigDecimal here; calling intValue() on it while it is null throws
     * NullPointerException.
     */
    public BigDecimal getUserVideoDayTimes() {
        return userVideoDayTimes;
    }

    public void setUserVideoDayTimes(BigDecimal userVideoDayTimes) {
        this.userVideoDayTimes = userVideoDayTimes;
    }

    public BigDecimal getUserNovelDayTimes() {
        return userNovelDayTimes;
    }

    public void setUserNovelDayTimes(BigDecimal userNovelDayTimes) {
        this.userNovelDayTimes = userNovelDayTimes;
    }

    public int getNewUserEnergyTag() {
        return newUserEnergyTag;
    }

    public void setNewUserEnergyTag(int newUserEnergyTag) {
        this.newUserEnergyTag = newUserEnergyTag;
    }

    public BigDecimal getDirectPromotionVipCommission() {
        return directPromotionVipCommission;
    }

    /**
     * Overwrites any earlier value; nothing recalculates the indirect commission from the direct
     * one.
     */
    public void setDirectPromotionVipCommission(BigDecimal directPromotionVipCommission) {
        this.directPromotionVipCommission = directPromotionVipCommission;
    }

    public BigDecimal getIndirectPromotionVipCommission() {
        return indirectPromotionVipCommission;
    }

    public void setIndirectPromotionVipCommission(BigDecimal indirectPromotionVipCommission) {
        this.indirectPromotionVipCommission = indirectPromotionVipCommission;
    }

    public BigDecimal getDaySignIntegral() {
        return daySignIntegral;
    }

    public void setDaySignIntegral(BigDecimal daySignIntegral) {
        this.daySignIntegral = daySignIntegral;
    }

    public BigDecimal getDaySignEnergy() {
        return daySignEnergy;
    }

    public void setDaySignEnergy(BigDecimal daySignEnergy) {
        this.daySignEnergy = daySignEnergy;
    }

    public BigDecimal getVideoEachUserIntegral() {
        return videoEachUserIntegral;
    }

    public void setVideoEachUserIntegral(BigDecimal videoEachUserIntegral) {
        this.videoEachUserIntegral = videoEachUserIntegral;
    }

    public BigDecimal getVideoDayTimes() {
        return videoDayTimes;
    }

    public void setVideoDayTimes(BigDecimal videoDayTimes) {
        this.videoDayTimes = videoDayTimes;
    }

    public BigDecimal getNovelEachUserIntegral() {
        return novelEachUserIntegral;
    }

    public void setNovelEachUserIntegral(BigDecimal novelEachUserIntegral) {
        this.novelEachUserIntegral = novelEachUserIntegral;
    }

    public BigDecimal getNovelDayTimes() {
        return novelDayTimes;
    }

    public void setNovelDayTimes(BigDecimal novelDayTimes) {
        this.novelDayTimes = novelDayTimes;
    }

    public BigDecimal getGameEnergy() {
        return gameEnergy;
    }

    public void setGameEnergy(BigDecimal gameEnergy) {
        this.gameEnergy = gameEnergy;
    }

    public BigDecimal getPassrecordAdvEachUserIntegral() {
        return passrecordAdvEachUserIntegral;
    }

    public void setPassrecordAdvEachUserIntegral(BigDecimal passrecordAdvEachUserIntegral) {
        this.passrecordAdvEachUserIntegral = passrecordAdvEachUserIntegral;
    }

    public BigDecimal getPassrecordAdvDayTimes() {
        return passrecordAdvDayTimes;
    }

    public void setPassrecordAdvDayTimes(BigDecimal passrecordAdvDayTimes) {
        this.passrecordAdvDayTimes = passrecordAdvDayTimes;
    }

    public BigDecimal getQuickopenAdvEachUserIntegral() {
        return quickopenAdvEachUserIntegral;
    }

    public void setQuickopenAdvEachUserIntegral(BigDecimal quickopenAdvEachUserIntegral) {
        this.quickopenAdvEachUserIntegral = quickopenAdvEachUserIntegral;
    }

    public BigDecimal getQuickopenAdvDayTimes() {
        return quickopenAdvDayTimes;
    }

    public void setQuickopenAdvDayTimes(BigDecimal quickopenAdvDayTimes) {
        this.quickopenAdvDayTimes = quickopenAdvDayTimes;
    }

    public BigDecimal getNomalPromotionNewUserEnergy() {
        return nomalPromotionNewUserEnergy;
    }

    public void setNomalPromotionNewUserEnergy(BigDecimal nomalPromotionNewUserEnergy) {
        this.nomalPromotionNewUserEnergy = nomalPromotionNewUserEnergy;
    }

    public BigDecimal getVipPromotionNewUserEnergy() {
        return vipPromotionNewUserEnergy;
    }

    public void setVipPromotionNewUserEnergy(BigDecimal vipPromotionNewUserEnergy) {
        this.vipPromotionNewUserEnergy = vipPromotionNewUserEnergy;
    }

    /**
     * The four energy getters below return their fields independently; none adds them up.
     */
    public BigDecimal getDoTaskEnergy() {
        return doTaskEnergy;
    }

    public void setDoTaskEnergy(BigDecimal doTaskEnergy) {
        this.doTaskEnergy = doTaskEnergy;
    }

    public BigDecimal getMeituanOrderEnergy() {
        return meituanOrderEnergy;
    }

    public void setMeituanOrderEnergy(BigDecimal meituanOrderEnergy) {
        this.meituanOrderEnergy = meituanOrderEnergy;
    }

    public BigDecimal getShoppingEnergy() {
        return shoppingEnergy;
    }

    public void setShoppingEnergy(BigDecimal shoppingEnergy) {
        this.shoppingEnergy = shoppingEnergy;
    }

    public BigDecimal getPayDivinationEnergy() {
        return payDivinationEnergy;
    }

    public void setPayDivinationEnergy(BigDecimal payDivinationEnergy) {
        this.payDivinationEnergy = payDivinationEnergy;
    }

    /**
     * Returns null if the title was never set; callers that show it directly must supply their own
     * default.
     */
    public String getTaskcenter_newuser_title() {
        return taskcenter_newuser_title;
    }

    public void setTaskcenter_newuser_title(String taskcenter_newuser_title) {
        this.taskcenter_newuser_title = taskcenter_newuser_title;
    }

    public String getTaskcenter_newuser_content() {
        return taskcenter_newuser_content;
    }

    public void setTaskcenter_newuser_content(String taskcenter_newuser_content) {
        this.taskcenter_newuser_content = taskcenter_newuser_content;
    }

    public String getTaskcenter_video_title() {
        return taskcenter_video_title;
    }

    public void setTaskcenter_video_title(String taskcenter_video_title) {
        this.taskcenter_video_title = taskcenter_video_title;
    }

    public String getTaskcenter_video_content() {
        return taskcenter_video_content;
    }

    public void setTaskcenter_video_content(String taskcenter_video_content) {
        this.taskcenter_video_content = taskcenter_video_content;
    }

    public String getTaskcenter_novel_title() {
        return taskcenter_novel_title;
    }

    public void setTaskcenter_novel_title(String taskcenter_novel_title) {
        this.taskcenter_novel_title = taskcenter_novel_title;
    }

    public String getTaskcenter_novel_content() {
        return taskcenter_novel_content;
    }

    public void setTaskcenter_novel_content(String taskcenter_novel_content) {
        this.taskcenter_novel_content = taskcenter_novel_content;
    }

    public String getTaskcenter_game_title() {
        return taskcenter_game_title;
    }

    public void setTaskcenter_game_title(String taskcenter_game_title) {
        this.taskcenter_game_title = taskcenter_game_title;
    }

    public String getTaskcenter_game_content() {
        return taskcenter_game_content;
    }

    public void setTaskcenter_game_content(String taskcenter_game_content) {
        this.taskcenter_game_content = taskcenter_game_content;
    }

    /**
     * The reweardtask spelling is part of the accessor name, so callers must use that same
     * spelling.
     */
    public String getTaskcenter_reweardtask_title() {
        return taskcenter_reweardtask_title;
    }

    public void setTaskcenter_reweardtask_title(String taskcenter_reweardtask_title) {
        this.taskcenter_reweardtask_title = taskcenter_reweardtask_title;
    }

    public String getTaskcenter_reweardtask_content() {
        return taskcenter_reweardtask_content;
    }

    public void setTaskcenter_reweardtask_content(String taskcenter_reweardtask_content) {
        this.taskcenter_reweardtask_content = taskcenter_reweardtask_content;
    }

    public String getTaskcenter_shopping_title() {
        return taskcenter_shopping_title;
    }

    public void setTaskcenter_shopping_title(String taskcenter_shopping_title) {
        this.taskcenter_shopping_title = taskcenter_shopping_title;
    }

    public String getTaskcenter_shopping_content() {
        return taskcenter_shopping_content;
    }

    public void setTaskcenter_shopping_content(String taskcenter_shopping_content) {
        this.taskcenter_shopping_content = taskcenter_shopping_content;
    }

    public String getTaskcenter_promotion_title() {
        return taskcenter_promotion_title;
    }

    public void setTaskcenter_promotion_title(String taskcenter_promotion_title) {
        this.taskcenter_promotion_title = taskcenter_promotion_title;
    }

    public String getTaskcenter_promotion_content() {
        return taskcenter_promotion_content;
    }

    public void setTaskcenter_promotion_content(String taskcenter_promotion_content) {
        this.taskcenter_promotion_content = taskcenter_promotion_content;
    }

    /**
     * Last title/content pair; as with the others, title and content are set separately and can be
     * out of step, with one set and the other null.
     */
    public String getTaskcenter_upgradevip_title() {
        return taskcenter_upgradevip_title;
    }

    public void setTaskcenter_upgradevip_title(String taskcenter_upgradevip_title) {
        this.taskcenter_upgradevip_title = taskcenter_upgradevip_title;
    }

    public String getTaskcenter_upgradevip_content() {
        return taskcenter_upgradevip_content;
    }

    public void setTaskcenter_upgradevip_content(String taskcenter_upgradevip_content) {
        this.taskcenter_upgradevip_content = taskcenter_upgradevip_content;
    }
}
