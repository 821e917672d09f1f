package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.Province;
import com.fenvelin.user.data.response.ApiResponse;
import com.google.gson.reflect.TypeToken;

/**
 * The type of assets/data.json: the API envelope around the list of provinces.
 */
class CityTypeToken extends TypeToken<ApiResponse<Province>> {

    CityTypeToken(LocationActivity activity) {
    }
}
