/*
 * Holds three separate relation flags (block, attention and shielding), each an int documented as
 * 0 or 1. The setters store any int, so nothing keeps the values to 0 and 1, and an unset flag
 * reads 0.
 */
package com.selvanor.youkuang.model.vo;

public class RelationVO {

    /**
     * 拉黑标志 0/1
     */
    private int blockTag;
    /**
     * 关注标志  0/1
     */
    private int attentionTag;
    /**
     * 屏蔽标志  0/1
     */
    private int shieldingTag;

    public int getBlockTag() {
        return blockTag;
    }

    public void setBlockTag(int blockTag) {
        this.blockTag = blockTag;
    }

    public int getAttentionTag() {
        return attentionTag;
    }

    public void setAttentionTag(int attentionTag) {
        this.attentionTag = attentionTag;
    }

    public int getShieldingTag() {
        return shieldingTag;
    }

    public void setShieldingTag(int shieldingTag) {
        this.shieldingTag = shieldingTag;
    }
}
