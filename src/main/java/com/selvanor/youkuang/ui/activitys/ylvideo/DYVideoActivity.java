/*
 * Declares an empty class with no members and no declared superclass.
 */
package com.selvanor.youkuang.ui.activitys.ylvideo;

public class DYVideoActivity {
}
