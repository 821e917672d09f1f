package com.fenvelin.user.data.bean;

import java.util.ArrayList;

/**
 * A province of the bundled city list with its cities.
 */
public class Province {

    public String province;
    public ArrayList<City> list;
}
