/*
 * Keeps a set of home-layout sections as bits in one int. addPermission ORs bits in,
 * isCheckPermission is true only if every bit asked for is set, and resetPermission clears them
 * all.
 */
package com.selvanor.youkuang.ui.activitys.mall.permissions;

public class HomeLayoutPermission {

    /**
     * Each value is its own bit. For example, flag 9 (1 | 8) passes a check for 8, but fails a
     * check for 3.
     */
    public static final int SHOW_BANNER = 1;  //轮播图
    public static final int SHOW_COLUMN = 2;  //推广栏目
    public static final int SHOW_FREE_MOUDLE = 4;  //免费好物
    public static final int SHOW_RECOMMEND = 8;  //商品推荐
    public static final int SHOW_CENTER_BANNER = 16;  //中部广告栏目
    public static final int SHOW_GOODS_LIST = 32;  //商品列表


    //标志位，用二进制逐位标识权限，最后用于查询
    private int flag = 0x0;

    /**
     * 方法摘要：判断是否具有某项权限
     */
    public boolean isCheckPermission(int per_) {
        //做与运算
        return (this.flag & per_) == per_;
    }

    /**
     * 方法摘要：增加某项权限
     */
    public void addPermission(int per_) {
        //做或运算
        this.flag = this.flag | per_;
    }

    /**
     * 方法摘要：去除所有权限
     */
    public void resetPermission() {
        this.flag = 0x0;
    }

}
