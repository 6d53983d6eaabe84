/*
 * Describes one home-page section of the mall: where it sits and how it is drawn, where a showType
 * of 0 hides it.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 商城首页版块配置（XMallIndexConfig/list）
 */
public class HomeLayoutInfo implements Serializable {

    /** 版块位置 */
    private int showPosition;
    /** 展示样式，0 不显示 */
    private int showType;

    public int getShowPosition() {
        return showPosition;
    }

    public int getShowType() {
        return showType;
    }
}
