// Stand-in for the FlutterBoost library (not served here): only what the app calls.
// There is no Dart side: sendEventToNative plays an event "from Flutter", and what the app
// sends to Flutter is kept in sentToFlutter.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one static instance. Its setup stores the delegate, clears earlier state, tracks
 * activities through lifecycle callbacks and calls the callback at once with a new engine; setup
 * options are ignored. Events sent to Flutter are only recorded, and listeners run only when
 * sendEventToNative is called.
 */
public class FlutterBoost {
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private FlutterBoostDelegate delegate;
    private final List<Activity> activities = new ArrayList<>();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    /** Each entry is {key, args} as passed to sendEventToFlutter. */
    public final List<Object[]> sentToFlutter = new ArrayList<>();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application app, FlutterBoostDelegate delegate, Callback callback, FlutterBoostSetupOptions options) {
        this.delegate = delegate;
        // A new app starts with no activities, listeners or sent events (matters when one JVM runs several apps).
        activities.clear();
        listeners.clear();
        sentToFlutter.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.remove(a); activities.add(a); }
            public void onActivityResumed(Activity a) { activities.remove(a); activities.add(a); }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
            public void onActivityStarted(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        });
        callback.onStart(new FlutterEngine(app));
    }

    /** The most recently created or resumed activity that is not yet destroyed. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void open(FlutterBoostRouteOptions options) {
        delegate.pushFlutterRoute(options);
    }

    public ListenerRemover addEventListener(String key, EventListener listener) {
        List<EventListener> list = listeners.get(key);
        if (list == null) listeners.put(key, list = new ArrayList<>());
        final List<EventListener> l = list;
        l.add(listener);
        return () -> l.remove(listener);
    }

    public void sendEventToFlutter(String key, Map<String, Object> args) {
        sentToFlutter.add(new Object[]{key, args});
    }

    /** Delivers an event as if the Flutter side had sent it: every listener kept for key gets it. */
    public void sendEventToNative(String key, Map<String, Object> args) {
        List<EventListener> list = listeners.get(key);
        if (list == null) return;
        for (EventListener l : new ArrayList<>(list)) l.onEvent(key, args);
    }
}
