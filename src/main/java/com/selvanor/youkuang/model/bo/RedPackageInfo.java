package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 门锁红包信息（advFamilyLockInfo/sign, equip/familylock/query_hard_list）；callers read only the envelope
 */
public class RedPackageInfo implements Serializable {
}
