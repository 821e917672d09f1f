package com.fenvelin.user.event.user;

/**
 * Asks for the logged-in user's data to be fetched again.
 */
public class UserRefreshEvent {
}
