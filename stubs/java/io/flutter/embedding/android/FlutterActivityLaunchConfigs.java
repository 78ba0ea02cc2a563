// Stand-in for the Flutter engine (not served here): only what the app calls.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode { opaque, transparent }
}
