package com.selvanor.youkuang.utils;

/**
 * 门禁离线开门数据（二维码分享页持有一个，暂无内容）。
 */
public class DoorOfl {
}
