// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (library not served here): only the style the app names.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves while it is pulled. The stand-in layout always moves its header and
 * footer together with the content.
 */
public enum SpinnerStyle {
    Translate
}
