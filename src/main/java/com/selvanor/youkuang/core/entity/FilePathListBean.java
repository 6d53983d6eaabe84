/*
 * Holds a list of paths and one full path string, and reads the list back from the full path
 * alone.
 */
package com.selvanor.youkuang.core.entity;

import com.xuexiang.xutil.common.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class FilePathListBean {
    private List<String> path;
    private String allFullPath;

    /**
     * Builds a new list on each call from allFullPath only: "a/b" gives ["a/b"], while null or
     * empty gives an empty list.
     */
    public List<String> getPath() {
        List<String> stringList = new ArrayList<>();
        if (!ObjectUtils.isEmpty(allFullPath)) stringList.add(allFullPath);
        return stringList;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public String getAllFullPath() {
        return allFullPath;
    }

    public void setAllFullPath(String allFullPath) {
        this.allFullPath = allFullPath;
    }
}
