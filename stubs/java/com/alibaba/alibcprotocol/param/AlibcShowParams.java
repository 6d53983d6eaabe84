// Stand-in for the Ali Baichuan SDK's AlibcShowParams (SDK not served here): how a page would open; nothing opens, so nothing is kept.
package com.alibaba.alibcprotocol.param;

public class AlibcShowParams {

    public void setOpenType(OpenType openType) {
    }

    public void setClientType(String clientType) {
    }

    public void setBackUrl(String backUrl) {
    }
}
