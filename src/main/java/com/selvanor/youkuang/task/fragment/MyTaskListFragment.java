/*
 * An empty public class that holds no state and no methods.
 */
package com.selvanor.youkuang.task.fragment;

public class MyTaskListFragment {
}
