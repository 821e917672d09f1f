package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.City;

import java.util.Comparator;

/**
 * Orders cities by their pinyin initials, ignoring case.
 */
class PinyinComparator implements Comparator<City> {

    PinyinComparator(LocationActivity activity) {
    }

    @Override
    public int compare(City a, City b) {
        return a.pyHeadLetters.compareToIgnoreCase(b.pyHeadLetters);
    }
}
