/*
 * Empty class with no fields, methods or base type.
 */
package com.selvanor.youkuang.ui.activitys.mall.fragment;

public class CreditCardFragment {
}
