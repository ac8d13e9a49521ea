// Stand-in for FlutterBoost's FlutterBoostActivity: shows the cached engine named in its Intent (a plain
// empty view, the engine draws nothing), calls configureFlutterEngine(engine) in onCreate and attaches
// the engine's ActivityAware plugins while it is the resumed one. Built with CachedEngineIntentBuilder;
// the extras are the EXTRA_* keys (url params as a HashMap).
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's container extends FlutterActivity, but this one is a plain FragmentActivity, so
 * none of FlutterActivity's behaviour or overrides apply.
 */
public class FlutterBoostActivity extends FragmentActivity {
    public static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    public static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_PARAM = "url_param";
    public static final String EXTRA_UNIQUE_ID = "unique_id";

    private FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
        engine = FlutterEngineCache.getInstance().get(id != null ? id : FlutterBoost.ENGINE_ID);
        if (engine == null) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist: " + id);
        }
        if (BackgroundMode.transparent.name().equals(getIntent().getStringExtra(EXTRA_BACKGROUND_MODE))) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        configureFlutterEngine(engine);
        // Nothing reads the url, params or unique id extras or tells the Dart side that a
        // container appeared, so no page opens; the library's container reports itself to
        // FlutterBoost's Dart side when shown.
        setContentView(new FrameLayout(this));
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        engine.getPlugins().attachToActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (engine != null) {
            engine.getPlugins().detachFromActivity(this);
            if (getIntent().getBooleanExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false)) engine.destroy();
        }
        super.onDestroy();
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private BackgroundMode backgroundMode = BackgroundMode.opaque;
        private boolean destroyEngineWithActivity;
        private String url;
        private Map<String, Object> urlParams;
        private String uniqueId;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder backgroundMode(BackgroundMode mode) { backgroundMode = mode; return this; }
        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroy) { destroyEngineWithActivity = destroy; return this; }
        public CachedEngineIntentBuilder url(String url) { this.url = url; return this; }
        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) { urlParams = params; return this; }
        public CachedEngineIntentBuilder uniqueId(String uniqueId) { this.uniqueId = uniqueId; return this; }

        public Intent build(Context context) {
            Intent intent = new Intent(context, activityClass)
                    .putExtra(EXTRA_CACHED_ENGINE_ID, FlutterBoost.ENGINE_ID)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity)
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name())
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_UNIQUE_ID, uniqueId);
            if (urlParams != null) intent.putExtra(EXTRA_URL_PARAM, new HashMap<>(urlParams));
            return intent;
        }
    }
}
