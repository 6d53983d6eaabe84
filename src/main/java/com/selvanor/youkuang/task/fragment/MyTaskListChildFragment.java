/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.selvanor.youkuang.task.fragment;

public class MyTaskListChildFragment
{
}
