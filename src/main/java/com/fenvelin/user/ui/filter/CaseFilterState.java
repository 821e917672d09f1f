package com.fenvelin.user.ui.filter;

import android.content.Intent;
import android.os.Bundle;

import com.fenvelin.user.data.bean.CaseStyle;
import com.fenvelin.user.util.JsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The case filter: chosen styles and a price range in yuan, where a negative bound means none. It
 * travels between the case screens as intent extras, and in a home action as JSON.
 */
public class CaseFilterState {

    public List<CaseStyle> selectedStyles;
    public int minPrice = -1;
    public int maxPrice = -1;

    /** Takes the values the extras carry; a value missing from them is kept. */
    public void readFrom(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        minPrice = extras.getInt("minPrice", minPrice);
        maxPrice = extras.getInt("maxPrice", maxPrice);
        String styles = extras.getString("styles");
        if (styles != null) {
            selectedStyles = JsonHelper.getGson().fromJson(styles,
                    new TypeToken<ArrayList<CaseStyle>>() {}.getType());
        }
    }

    public void writeTo(Bundle bundle) {
        bundle.putInt("minPrice", minPrice);
        bundle.putInt("maxPrice", maxPrice);
        bundle.putString("styles", JsonHelper.getGson().toJson(
                selectedStyles == null ? new ArrayList<CaseStyle>() : selectedStyles));
    }

    /** Query parameters of the case list page: "minc", "maxc" and the style ids as "styles". */
    public void putParams(Map<String, String> params) {
        if (minPrice >= 0) {
            params.put("minc", String.valueOf(minPrice));
        }
        if (maxPrice >= 0) {
            params.put("maxc", String.valueOf(maxPrice));
        }
        if (selectedStyles != null && !selectedStyles.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (CaseStyle style : selectedStyles) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(style.getId());
            }
            params.put("styles", ids.toString());
        }
    }
}
