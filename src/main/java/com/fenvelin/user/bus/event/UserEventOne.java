package com.fenvelin.user.bus.event;

/**
 * Sticky event every SuperActivity subscribes to; carries nothing.
 */
public class UserEventOne {
}
