/*
 * Holds one news item as a serializable bean: item, author, visit and collection data, plus tags
 * and two lists of NewsPhotoInfo entries. Each member only gets or sets its field, with no checks.
 * Fields are declared in several places among the methods, which has no effect on behaviour.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsInfoVo implements Serializable{
    /**
     * With a fixed serialVersionUID, adding or removing fields keeps the class's stream identifier
     * unchanged, so older serialized objects still deserialize, with absent fields left at their
     * defaults.
     */
    private static final long serialVersionUID = 1L;
    private long newInId;
    private String newInTitle;
    private long newInFiPsId;
    private long newInCreatetime;
    private int newInTypeId;
    private String newInContent;
    private String newInIntrod;
    private String newInVideoUrl;
    private long authorId;
    private String authorNikeName;
    private long authorAvaterId;
    private int authorGender;
    private long collCreateTime;
    private long visitTime;
    private boolean isCollect;
    private int newsInStyleId;
    private String inUserInName;
    /**
     * tagList is the only list started non-null: a fresh object returns an empty list here, while
     * photoList and contentPhotoList return null until set. setTagList(null) removes that
     * guarantee.
     */
    private List<String> tagList = new ArrayList<>();
    private List<NewsPhotoInfo> photoList;
    private int newsInDetailTypeId;

    /**
     * thematicId and thematicType are declared just below these accessors; Java allows a method to
     * use a field declared later in the class.
     */
    public long getThematicId() {
        return thematicId;
    }

    public void setThematicId(long thematicId) {
        this.thematicId = thematicId;
    }

    public int getThematicType() {
        return thematicType;
    }

    public void setThematicType(int thematicType) {
        this.thematicType = thematicType;
    }
    private long thematicId;
    private int thematicType;
    private int signAuthorShowType;

    /**
     * Returns the stored int unchanged; it reads 0 until set.
     */
    public int getSignAuthorShowType() {
        return signAuthorShowType;
    }

    public void setSignAuthorShowType(int signAuthorShowType) {
        this.signAuthorShowType = signAuthorShowType;
    }

    public long getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(long reviewCount) {
        this.reviewCount = reviewCount;
    }
    //评论数
    private long reviewCount;

    /**
     * A second list of the same element type as photoList; the two are stored and returned
     * separately, and neither is filled from the other.
     */
    private List<NewsPhotoInfo> contentPhotoList;

    public List<NewsPhotoInfo> getContentPhotoList() {
        return contentPhotoList;
    }

    public void setContentPhotoList(List<NewsPhotoInfo> contentPhotoList) {
        this.contentPhotoList = contentPhotoList;
    }

    /**
     * Returns the stored list itself, so callers adding tags change this object's list directly.
     */
    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }



    public long getNewInId() {
        return newInId;
    }

    public void setNewInId(long newInId) {
        this.newInId = newInId;
    }

    public String getNewInTitle() {
        return newInTitle;
    }

    public void setNewInTitle(String newInTitle) {
        this.newInTitle = newInTitle;
    }

    public long getNewInFiPsId() {
        return newInFiPsId;
    }

    public void setNewInFiPsId(long newInFiPsId) {
        this.newInFiPsId = newInFiPsId;
    }

    public long getNewInCreatetime() {
        return newInCreatetime;
    }

    public void setNewInCreatetime(long newInCreatetime) {
        this.newInCreatetime = newInCreatetime;
    }

    public int getNewInTypeId() {
        return newInTypeId;
    }

    public void setNewInTypeId(int newInTypeId) {
        this.newInTypeId = newInTypeId;
    }

    public String getNewInContent() {
        return newInContent;
    }

    public void setNewInContent(String newInContent) {
        this.newInContent = newInContent;
    }

    public String getNewInIntrod() {
        return newInIntrod;
    }

    public void setNewInIntrod(String newInIntrod) {
        this.newInIntrod = newInIntrod;
    }

    public String getNewInVideoUrl() {
        return newInVideoUrl;
    }

    public void setNewInVideoUrl(String newInVideoUrl) {
        this.newInVideoUrl = newInVideoUrl;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public String getAuthorNikeName() {
        return authorNikeName;
    }

    public void setAuthorNikeName(String authorNikeName) {
        this.authorNikeName = authorNikeName;
    }

    public long getAuthorAvaterId() {
        return authorAvaterId;
    }

    public void setAuthorAvaterId(long authorAvaterId) {
        this.authorAvaterId = authorAvaterId;
    }

    public int getAuthorGender() {
        return authorGender;
    }

    public void setAuthorGender(int authorGender) {
        this.authorGender = authorGender;
    }

    public long getCollCreateTime() {
        return collCreateTime;
    }

    public void setCollCreateTime(long collCreateTime) {
        this.collCreateTime = collCreateTime;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * The field is named isCollect, but the accessors are isCollect and setCollect, so the bean
     * property is collect, not isCollect.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * newsInStyleId, inUserInName and newsInDetailTypeId use a newsIn prefix while the other item
     * fields use newIn; the first two match the names in NewsInfo.NewsInfoBo.
     */
    public int getNewsInStyleId() {
        return newsInStyleId;
    }

    public void setNewsInStyleId(int newsInStyleId) {
        this.newsInStyleId = newsInStyleId;
    }

    public String getInUserInName() {
        return inUserInName;
    }

    public void setInUserInName(String inUserInName) {
        this.inUserInName = inUserInName;
    }

    public List<NewsPhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<NewsPhotoInfo> photoList) {
        this.photoList = photoList;
    }

    public int getNewsInDetailTypeId() {
        return newsInDetailTypeId;
    }

    public void setNewsInDetailTypeId(int newsInDetailTypeId) {
        this.newsInDetailTypeId = newsInDetailTypeId;
    }

    /**
     * Static nested, so instances exist without a NewsInfoVo. Its fields are public as well as
     * having accessors, so code may read and write them without the getters and setters.
     */
    public static class NewsPhotoInfo implements Serializable{
        public long newsPsId;
        public String newsDesc;

        public long getNewsPsId() {
            return newsPsId;
        }

        public void setNewsPsId(long newsPsId) {
            this.newsPsId = newsPsId;
        }

        public String getNewsDesc() {
            return newsDesc;
        }

        public void setNewsDesc(String newsDesc) {
            this.newsDesc = newsDesc;
        }
    }


}
