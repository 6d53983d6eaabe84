/*
 * Declares a public class with no fields or methods.
 */
package com.selvanor.youkuang.core.entity;

public class Empty {
}
