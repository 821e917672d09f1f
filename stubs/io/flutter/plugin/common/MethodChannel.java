package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's MethodChannel (not the real engine): keeps the handler on the messenger,
 * and lets the host deliver a call to it with {@link #deliver(MethodCall, Result)}.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setChannelHandler(name, handler);
    }

    /** The host's side: hands the call to the registered handler; with none, the result gets notImplemented. */
    public void deliver(MethodCall call, Result result) {
        Object handler = messenger.getChannelHandler(name);
        if (handler instanceof MethodCallHandler) {
            ((MethodCallHandler) handler).onMethodCall(call, result);
        } else {
            result.notImplemented();
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
