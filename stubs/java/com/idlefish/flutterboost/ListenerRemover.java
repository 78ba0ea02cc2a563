// Stand-in for the FlutterBoost library (not served here): only what the app calls.
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}
