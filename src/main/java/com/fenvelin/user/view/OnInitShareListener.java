package com.fenvelin.user.view;

import org.json.JSONObject;

/**
 * Told when a page in an H5View offers what to share ("initShare": title, text, image, link).
 */
public interface OnInitShareListener {
    void onInitShare(JSONObject args);
}
