// Stand-in for the Ali Baichuan SDK's AlibcTaokeParams (SDK not served here): affiliate parameters; nothing opens, so nothing is kept.
package com.alibaba.alibcprotocol.param;

public class AlibcTaokeParams {

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }
}
