// Stand-in for XUI's preview item type (library not served here): what PreviewBuilder needs from one picture (the app's ImageViewInfo implements it).
package com.xuexiang.xui.widget.imageview.preview;

public interface IPreviewInfo {

    /** The picture's source: a URL or anything ImageLoader loads. */
    String getUrl();
}
