// Stand-in for the Flutter embedding's FlutterActivityLaunchConfigs: the window background modes.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode { opaque, transparent }
}
