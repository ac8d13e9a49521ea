// Stand-in for the app's generated io.flutter.plugins.GeneratedPluginRegistrant: it registers the Dart
// packages' native plugins; none of them is part of this build, so it adds nothing to the engine.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
