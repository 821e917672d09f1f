package com.fenvelin.user.event.coin;

/**
 * The coin balance changed from oldCoins to newCoins.
 */
public class CoinChangeEvent {
    public int oldCoins;
    public int newCoins;

    public CoinChangeEvent(int oldCoins, int newCoins) {
        this.oldCoins = oldCoins;
        this.newCoins = newCoins;
    }
}
