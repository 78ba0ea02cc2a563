// Stand-in for the FlutterBoost library (not served here): only what the app calls.
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void onEvent(String key, Map<String, Object> args);
}
