package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 扭蛋机抽奖记录（no field of it is read yet）
 */
public class BoxRecordInfo implements Serializable {
}
