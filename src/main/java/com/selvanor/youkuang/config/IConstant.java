package com.selvanor.youkuang.config;

import android.os.Environment;

import java.io.File;

/**
 * 应用常量。
 */
public class IConstant {

    /**
     * 本地文件保存的根目录（以路径分隔符结尾），如二维码图片、下载的安装包、上传前压缩的图片。
     * Callers append a sub folder or a file name to it directly, e.g. FILE_PATH + "QRCode/".
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "youkuang" + File.separator;

    private IConstant() {
    }
}
