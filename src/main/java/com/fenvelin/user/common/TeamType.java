package com.fenvelin.user.common;

/**
 * The kinds of wedding team: text is the name shown, code the value the team list page filters by
 * ("vctag").
 */
public enum TeamType {
    cehua("策划", 1),
    zhuchi("主持", 2),
    sheyin("摄影", 3),
    huazhuang("化妆", 4),
    shexiang("摄像", 5);

    public final String text;
    public final int code;

    TeamType(String text, int code) {
        this.text = text;
        this.code = code;
    }
}
