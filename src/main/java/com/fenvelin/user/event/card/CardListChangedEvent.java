package com.fenvelin.user.event.card;

/**
 * Cards were added or removed; card lists reload.
 */
public class CardListChangedEvent {
}
