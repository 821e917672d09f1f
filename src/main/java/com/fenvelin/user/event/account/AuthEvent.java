package com.fenvelin.user.event.account;

import com.fenvelin.user.event.AccountEvents;

/**
 * Posted when the session ends or the server asks for authentication again.
 */
public class AuthEvent extends AccountEvents.AuthEvent {
}
