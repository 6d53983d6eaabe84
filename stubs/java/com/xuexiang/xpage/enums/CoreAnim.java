// Stand-in for XPage's CoreAnim (library not served here): the page switch animations pages name.
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    none,
    slide
}
