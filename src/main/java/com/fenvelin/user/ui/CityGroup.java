package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.Province;

import java.util.ArrayList;

/**
 * One province of the city picker: its cities sorted by initial, each run of one initial headed
 * by the letter (a String) before its City entries.
 */
class CityGroup {

    Province province;
    ArrayList<Object> cities;

    CityGroup(LocationActivity activity) {
    }
}
