// Stand-in for the Ali Baichuan SDK's OpenType (SDK not served here).
package com.alibaba.alibcprotocol.param;

public enum OpenType {
    Native
}
