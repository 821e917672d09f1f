package com.fenvelin.user.data.bean;

/**
 * A city of the bundled city list; pyHeadLetters holds its pinyin initials.
 */
public class City {

    public String province;
    public String city;
    public String pyHeadLetters;
}
