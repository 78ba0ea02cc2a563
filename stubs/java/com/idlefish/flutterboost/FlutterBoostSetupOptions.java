// Stand-in for the FlutterBoost library (not served here): only what the app calls.
// There is no Dart VM, so the entry point and shell arguments are accepted and unused.
package com.idlefish.flutterboost;

/**
 * The builder discards every setting, so built options carry nothing.
 */
public class FlutterBoostSetupOptions {
    public static class Builder {
        public Builder dartEntrypoint(String entrypoint) { return this; }

        public Builder shellArgs(String[] args) { return this; }

        public FlutterBoostSetupOptions build() { return new FlutterBoostSetupOptions(); }
    }
}
