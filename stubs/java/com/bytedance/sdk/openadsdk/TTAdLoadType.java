// Stand-in for the Pangle ad SDK's TTAdLoadType (SDK not served here).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
