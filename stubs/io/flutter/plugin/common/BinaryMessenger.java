package io.flutter.plugin.common;

/** Stand-in for Flutter's BinaryMessenger (not the real engine): holds each channel's handler object by channel name. */
public interface BinaryMessenger {
    void setChannelHandler(String channel, Object handler);

    Object getChannelHandler(String channel);
}
