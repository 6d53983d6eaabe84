/*
 * Plain data holder for a task type's id and name, both strings that stay null until set.
 */
package com.selvanor.youkuang.ui.fragment.task.zql.data;

/**
 * 甄选区任务类型
 */
public class ZqlTypeBo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
