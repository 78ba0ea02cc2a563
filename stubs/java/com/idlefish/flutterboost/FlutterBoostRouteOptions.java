// Stand-in for the FlutterBoost library (not served here): only what the app calls.
package com.idlefish.flutterboost;

import java.util.Map;

/**
 * Carries only page name, arguments and the opaque flag, which defaults to true.
 */
public class FlutterBoostRouteOptions {
    private String pageName;
    private Map<String, Object> arguments;
    private boolean opaque = true;

    public String pageName() { return pageName; }

    public Map<String, Object> arguments() { return arguments; }

    public boolean opaque() { return opaque; }

    /** The app never sets one, so it is always null. */
    public String uniqueId() { return null; }

    public static class Builder {
        private final FlutterBoostRouteOptions o = new FlutterBoostRouteOptions();

        public Builder pageName(String pageName) { o.pageName = pageName; return this; }

        public Builder arguments(Map<String, Object> arguments) { o.arguments = arguments; return this; }

        public Builder opaque(boolean opaque) { o.opaque = opaque; return this; }

        public FlutterBoostRouteOptions build() { return o; }
    }
}
