// Stand-in for the Flutter embedding's FlutterEngine: no Dart VM and nothing drawn; it holds the
// messenger (getDartExecutor().getBinaryMessenger()) through which a caller plays the Dart side, and
// the plugins added to it.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor(new BinaryMessenger());
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(context.getApplicationContext(), dartExecutor.getBinaryMessenger());
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** Detaches every plugin and drops the engine from FlutterEngineCache. */
    public void destroy() {
        plugins.removeAll();
        FlutterEngineCache.getInstance().removeEngine(this);
    }
}
