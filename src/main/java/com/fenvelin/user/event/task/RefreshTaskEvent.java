package com.fenvelin.user.event.task;

/**
 * Wedding tasks changed; task lists reload.
 */
public class RefreshTaskEvent {
}
