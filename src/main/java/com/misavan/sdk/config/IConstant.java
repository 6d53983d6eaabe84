package com.misavan.sdk.config;

/**
 * SDK 常量接口，由列表基类 RootListViewFragment 实现。
 * <p>
 * No constant of it is read by the list classes, so it declares none; a name added here would
 * clash with the same name that list subclasses take from com.selvanor.youkuang.config.IErrorCode.
 */
public interface IConstant {
}
