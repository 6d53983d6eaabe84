/*
 * Empty Serializable root type; subclasses such as AlianceShopInfo inherit Serializable from it.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

public class BaseBo implements Serializable {
}
