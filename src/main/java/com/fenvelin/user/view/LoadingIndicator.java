package com.fenvelin.user.view;

/**
 * Receives the stages of a pull-to-refresh or loading animation.
 */
public interface LoadingIndicator {

    /** Back at rest; nothing is shown. */
    void onStopped();

    /** Pulled to current, between start and end. */
    void onProgress(int degrees, int start, int current, int end);

    /** A pull began. */
    void onStarting();

    /** Refreshing (loading) runs. */
    void onRunning();

    /** The refresh finished and the view goes back. */
    void onStopping();
}
