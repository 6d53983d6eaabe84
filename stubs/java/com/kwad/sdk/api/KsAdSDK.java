// Stand-in for the Kuaishou ad SDK's KsAdSDK (SDK not served here): hands out the one loader.
package com.kwad.sdk.api;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
