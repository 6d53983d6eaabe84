package com.selvanor.youkuang.model.vo;

import com.xuexiang.xui.widget.imageview.preview.IPreviewInfo;

/**
 * 预览的图片：one picture shown by XUI's PreviewBuilder, given by its address.
 */
public class ImageViewInfo implements IPreviewInfo {

    private final String url;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
