package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's EventChannel (not the real engine): keeps the StreamHandler on the
 * messenger, and lets the host listen with {@link #listen(Object, EventSink)} and {@link #cancel(Object)}.
 */
public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setChannelHandler(name, handler);
    }

    /** The host's side: attaches a sink; false when no handler is registered. */
    public boolean listen(Object arguments, EventSink events) {
        Object handler = messenger.getChannelHandler(name);
        if (!(handler instanceof StreamHandler)) {
            return false;
        }
        ((StreamHandler) handler).onListen(arguments, events);
        return true;
    }

    /** The host's side: detaches the sink. */
    public void cancel(Object arguments) {
        Object handler = messenger.getChannelHandler(name);
        if (handler instanceof StreamHandler) {
            ((StreamHandler) handler).onCancel(arguments);
        }
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void endOfStream();
    }
}
