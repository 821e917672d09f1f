package com.fenvelin.user.event.coin;

/**
 * The coin balance changed by a push message; a CoinChangeEvent for the same subscribers.
 */
public class CoinsUpdateEvent extends CoinChangeEvent {

    public CoinsUpdateEvent(int oldCoins, int newCoins) {
        super(oldCoins, newCoins);
    }
}
