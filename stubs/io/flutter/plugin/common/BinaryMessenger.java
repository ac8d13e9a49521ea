// Stand-in for the Flutter embedding's BinaryMessenger. There is no Dart side here, so a caller (a test)
// plays it through this messenger; method calls pass as objects (no codec) and synchronously:
//   Reply callFromDart(String channel, String method, Object arguments)
//       delivers a MethodCall to the native handler set for the channel (MethodChannel.setMethodCallHandler)
//       and returns the Reply it fills: getStatus() is null until answered, then Reply.SUCCESS
//       (getResult()), Reply.ERROR (getErrorCode/getErrorMessage/getErrorDetails) or Reply.NOT_IMPLEMENTED;
//       no handler -> NOT_IMPLEMENTED; a handler that throws -> ERROR with code "error".
//   void setDartHandler(String channel, MethodChannel.MethodCallHandler handler)
//       answers the native side's MethodChannel.invokeMethod on that channel (result.success/error/
//       notImplemented; null removes it); with none set, invokeMethod gets notImplemented.
//   boolean hasHandler(String channel): whether native code has set a handler for the channel.
package io.flutter.plugin.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new ConcurrentHashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new ConcurrentHashMap<>();

    void setNativeHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) nativeHandlers.remove(channel); else nativeHandlers.put(channel, handler);
    }

    void sendToDart(String channel, MethodCall call, MethodChannel.Result callback) {
        MethodChannel.Result result = callback != null ? callback : new Reply();
        MethodChannel.MethodCallHandler dart = dartHandlers.get(channel);
        if (dart == null) result.notImplemented(); else dart.onMethodCall(call, result);
    }

    public Reply callFromDart(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = nativeHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            if (reply.getStatus() == null) reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) dartHandlers.remove(channel); else dartHandlers.put(channel, handler);
    }

    public boolean hasHandler(String channel) {
        return nativeHandlers.containsKey(channel);
    }

    /** The answer the Dart side receives; a second answer to one call throws, as on a real engine. */
    public static final class Reply implements MethodChannel.Result {
        public static final String SUCCESS = "success", ERROR = "error", NOT_IMPLEMENTED = "notImplemented";
        private volatile String status;
        private volatile Object result;
        private volatile String errorCode, errorMessage;
        private volatile Object errorDetails;

        public String getStatus() { return status; }
        public Object getResult() { return result; }
        public String getErrorCode() { return errorCode; }
        public String getErrorMessage() { return errorMessage; }
        public Object getErrorDetails() { return errorDetails; }

        private synchronized void answer(String s) {
            if (status != null) throw new IllegalStateException("Reply already submitted");
            status = s;
        }

        @Override public void success(Object result) { this.result = result; answer(SUCCESS); }

        @Override public void error(String errorCode, String errorMessage, Object errorDetails) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
            answer(ERROR);
        }

        @Override public void notImplemented() { answer(NOT_IMPLEMENTED); }
    }
}
