package com.fenvelin.user.event.coin;

/**
 * The user's score (coin balance) to show.
 */
public class ScoreChangeEvent {
    public int score;

    public ScoreChangeEvent(int score) {
        this.score = score;
    }
}
