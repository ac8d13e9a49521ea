// Stand-in for FlutterBoost's FlutterBoostDelegate: the app's answer to route requests from Dart.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
