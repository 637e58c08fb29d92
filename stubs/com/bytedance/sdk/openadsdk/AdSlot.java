/*
 * Stand-in for the Pangle ad SDK (the ad service is not here): only the members the app calls.
 */
package com.bytedance.sdk.openadsdk;

/** The stand-in serves the same placeholder ad for any slot, so a slot keeps none of its settings. */
public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
