/*
 * Collects one audit decision for a task order through setters: the order id, the result state,
 * and the rejection text and images, which stay null when no setter assigns them; no getters are
 * declared.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 任务审核结果（rewardTaskOrder/manage/audit_result 的 JSON 参数）
 */
public class AuditResultVo implements Serializable {

    /** 任务订单ID */
    private String id;
    /** 审核结果 */
    private int state;
    /** 不通过原因 */
    private String auditUnpassContent;
    /** 不通过图片 */
    private String auditUnpassImages;

    public void setId(String id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAuditUnpassContent(String auditUnpassContent) {
        this.auditUnpassContent = auditUnpassContent;
    }

    public void setAuditUnpassImages(String auditUnpassImages) {
        this.auditUnpassImages = auditUnpassImages;
    }
}
