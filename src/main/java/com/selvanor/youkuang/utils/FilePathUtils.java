package com.selvanor.youkuang.utils;

import com.selvanor.youkuang.config.IConstant;

/**
 * 本地文件路径。
 */
public class FilePathUtils {

    /**
     * Folder of the local data caches (serialized lists), ending with a path separator so that a
     * file name can be appended directly: IConstant.FILE_PATH + "data/".
     */
    public static String getSaveDatePath() {
        return IConstant.FILE_PATH + "data/";
    }
}
