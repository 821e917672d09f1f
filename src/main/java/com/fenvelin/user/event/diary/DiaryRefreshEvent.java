package com.fenvelin.user.event.diary;

/**
 * The own diary was shown; diary views reload.
 */
public class DiaryRefreshEvent {
}
