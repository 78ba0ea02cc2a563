// Stand-in for the FlutterBoost library (not served here): only what the app calls.
// The container has no Flutter UI; it shows its page name (the "url" extra) in a TextView.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain Activity, not a Flutter one: the builder packs its options as intent extras, and
 * onCreate reads back only url, so the other extras go unused.
 */
public class FlutterBoostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText(getIntent().getStringExtra("url"));
        setContentView(page);
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private final Intent extras = new Intent();

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroy) {
            extras.putExtra("destroy_engine_with_activity", destroy);
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            extras.putExtra("unique_id", uniqueId);
            return this;
        }

        public CachedEngineIntentBuilder backgroundMode(BackgroundMode mode) {
            extras.putExtra("background_mode", mode.name());
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            extras.putExtra("url", url);
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            extras.putExtra("url_param", params == null ? null : new HashMap<>(params));
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtras(extras);
        }
    }
}
