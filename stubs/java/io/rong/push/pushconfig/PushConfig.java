// Replacement for the RongCloud IM SDK (not served here): only what the app calls; push is a plain stand-in.
package io.rong.push.pushconfig;

/** The vendor push channels are not served here, so their keys are not kept. */
public class PushConfig {
    public static class Builder {
        public Builder enableMiPush(String appId, String appKey) {
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            return this;
        }

        public PushConfig build() {
            return new PushConfig();
        }
    }
}
