// Stand-in for the Kuaishou ad SDK's KsScene (SDK not served here): an ad request; the stand-in reads nothing from it.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {

    private KsScene() {
    }

    public static class Builder {

        public Builder(long posId) {
        }

        public Builder needShowMiniWindow(boolean show) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
