package com.fenvelin.user.event.card;

/**
 * A card was edited; card lists reload.
 */
public class CardChangedEvent {
}
