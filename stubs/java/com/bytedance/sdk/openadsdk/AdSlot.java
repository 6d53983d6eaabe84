// Stand-in for the Pangle ad SDK's AdSlot (SDK not served here): an ad request; only the ad count matters to the stand-in.
package com.bytedance.sdk.openadsdk;

/**
 * Every builder setter except setAdCount ignores its argument in this stub, while the Pangle SDK
 * puts each value into the ad request.
 */
public class AdSlot {

    final int adCount;

    private AdSlot(Builder builder) {
        adCount = builder.adCount;
    }

    public static class Builder {
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder supportRenderControl() {
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = Math.max(1, count);
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
