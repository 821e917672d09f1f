package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.Banner;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The cached type of the home banners and modules.
 */
class BannerListTypeToken extends TypeToken<ArrayList<Banner>> {

    BannerListTypeToken(IndexFragment fragment) {
    }
}
