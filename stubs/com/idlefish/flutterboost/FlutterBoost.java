// Stand-in for FlutterBoost's FlutterBoost: setup creates (or reuses) the engine cached as
// "flutter_boost_default_engine" and calls Callback.onStart(engine); currentActivity() is the last
// resumed activity. The Dart side asks for a route through the channel ROUTE_CHANNEL ("flutter_boost"):
// method "pushNativeRoute" or "pushFlutterRoute" with a map {pageName: String, arguments: Map,
// requestCode: Number, uniqueId: String} runs the delegate's method and answers success(null);
// e.g. messenger.callFromDart(FlutterBoost.ROUTE_CHANNEL, "pushNativeRoute", map).
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class FlutterBoost {
    public static final String ENGINE_ID = "flutter_boost_default_engine";
    public static final String ROUTE_CHANNEL = "flutter_boost";
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private Activity currentActivity;
    private Application trackedApplication;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        if (trackedApplication != application) {
            trackedApplication = application;
            currentActivity = null;
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        FlutterEngine engine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        // A new engine is only created and cached here, and no Dart entrypoint is run on it; the
        // library's setup starts Dart on the engine when it is not already running.
        if (engine == null) {
            engine = new FlutterEngine(application);
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        }
        // Route requests from Dart come over this plain method channel; the library carries them
        // as Pigeon messages instead.
        new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), ROUTE_CHANNEL)
                .setMethodCallHandler((call, result) -> {
                    FlutterBoostRouteOptions.Builder b = new FlutterBoostRouteOptions.Builder()
                            .pageName(call.argument("pageName"))
                            .uniqueId(call.argument("uniqueId"));
                    Map<String, Object> args = call.argument("arguments");
                    if (args != null) b.arguments(args);
                    Number requestCode = call.argument("requestCode");
                    if (requestCode != null) b.requestCode(requestCode.intValue());
                    if ("pushNativeRoute".equals(call.method)) {
                        this.delegate.pushNativeRoute(b.build());
                    } else if ("pushFlutterRoute".equals(call.method)) {
                        this.delegate.pushFlutterRoute(b.build());
                    } else {
                        result.notImplemented();
                        return;
                    }
                    result.success(null);
                });
        if (callback != null) callback.onStart(engine);
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityResumed(Activity activity) { currentActivity = activity; }

        @Override public void onActivityDestroyed(Activity activity) {
            if (currentActivity == activity) currentActivity = null;
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    }
}
