/*
 * A serializable bean that pairs a detail id and a news id with a title, a name and a mobile
 * number. The fields start with capital letters, so the setters assign them without this; that
 * works because the lowercase parameter names never shadow the fields.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

public class Community implements Serializable {
    //消息详情id
    private long Id;
    //小区id
    private long ProNewsId;
    //标题
    private String ProNewsTitle;
    //小区名称
    private String ComPanyName;
    //电话号码
    private String Mobile;
    public String getMobile() {
        return Mobile;
    }
    public void setMobile(String mobile) {
        Mobile = mobile;
    }
    public long getProNewsId() {
        return ProNewsId;
    }
    public void setProNewsId(long proNewsId) {
        ProNewsId = proNewsId;
    }
    public String getProNewsTitle() {
        return ProNewsTitle;
    }
    public void setProNewsTitle(String proNewsTitle) {
        ProNewsTitle = proNewsTitle;
    }
    public String getComPanyName() {
        return ComPanyName;
    }
    public void setComPanyName(String comPanyName) {
        ComPanyName = comPanyName;
    }
    public long getId() {
        return Id;
    }
    public void setId(long id) {
        Id = id;
    }


}
