// Stand-in for XUI's DiskCacheStrategyEnum (library not served here): how ImageLoader caches a loaded image on disk.
package com.xuexiang.xui.widget.imageview.strategy;

public enum DiskCacheStrategyEnum {
    /** Let the loader choose by the kind of source (the only one the app uses). */
    AUTOMATIC
}
