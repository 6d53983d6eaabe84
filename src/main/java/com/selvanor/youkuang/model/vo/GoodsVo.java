/*
 * Holds goods search and filter criteria: category ids, product group, name text, recommend flag,
 * sort type and banner data. The two-argument constructor fills only name and sortType, and it
 * applies a rule that the setters do not.
 */
package com.selvanor.youkuang.model.vo;

import java.io.Serializable;

public class GoodsVo implements Serializable {

    /**
     * Leaves every String field null, recommend at 0 and sortType at its default of 1.
     */
    public GoodsVo() {

    }

    /**
     *
     * @param name 搜索字符串
     * @param sortType 排序方式，仅大于1时生效
     */
    public GoodsVo(String name, int sortType) {
        this.name = name;
        // Only values above 1 replace the default. So new GoodsVo("tea", 3) stores 3, while new
        // GoodsVo("tea", 0) or a negative sortType keeps 1.
        if (sortType > 1) {
            this.sortType = sortType;
        }
    }

    /**
     * 一级目录
     */
    private String firstCategoryId;
    /**
     * 二级目录
     */
    private String secondCategoryId;
    /**
     * 品牌
     */
    private String productGroupId;
    /**
     * 商品名
     */
    private String name;
    /**
     * 推荐标志
     */
    private int recommend;
    /**
     * 排序方式
     */
    private int sortType = 1;
    /**
     * 广告位
     */
    private String bannerData;

    public String getBannerData() {
        return bannerData;
    }

    public void setBannerData(String bannerData) {
        this.bannerData = bannerData;
    }


    public int getSortType() {
        return sortType;
    }

    /**
     * Unlike the constructor, this stores any int unchanged, so setSortType(0) leaves sortType at
     * 0.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(String productGroupId) {
        this.productGroupId = productGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints all seven fields; a null String field shows as 'null' in quotes.
        return "GoodsVo{" +
                "firstCategoryId='" + firstCategoryId + '\'' +
                ", secondCategoryId='" + secondCategoryId + '\'' +
                ", productGroupId='" + productGroupId + '\'' +
                ", name='" + name + '\'' +
                ", recommend=" + recommend +
                ", sortType=" + sortType +
                ", bannerData='" + bannerData + '\'' +
                '}';
    }

}
