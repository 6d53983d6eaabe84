/*
 * Minimal task-type record exposing only its name, which has a getter but no setter.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 任务类型简要信息
 */
public class TaskTypeMiniDataVO implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
