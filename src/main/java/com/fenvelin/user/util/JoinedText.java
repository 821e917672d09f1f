package com.fenvelin.user.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects text parts and joins them with a separator.
 */
public class JoinedText {

    final List<String> parts = new ArrayList<>();

    public JoinedText add(String part) {
        parts.add(part);
        return this;
    }

    public String join(String separator) {
        return TextUtils.join(separator, parts);
    }
}
