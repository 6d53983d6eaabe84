/*
 * Exposes one static CommunityChange listener, null until assigned, for passing a chosen
 * Community.
 */
package com.selvanor.youkuang.model.bill;

import com.selvanor.youkuang.model.bo.Community;

public class CommonLister {

    // 小区信息切换接口
    public interface  CommunityChange{
        public void communityInfo(Community community);
    }
    public static CommunityChange communityChange;

}
