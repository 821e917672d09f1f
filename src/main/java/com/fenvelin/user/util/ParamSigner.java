package com.fenvelin.user.util;

import android.net.Uri;

import com.fenvelin.user.data.AppNetWorkInter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signed URLs of the H5 pages and downloads. The app's common parameters (platform, version, the
 * user's token) and a time stamp are added to the given ones, and "sign" is the MD5 of all of
 * them sorted by name ("k1=v1&k2=v2...").
 */
public class ParamSigner {

    /** The case list page, which lists what the parameters filter. */
    public static String caseUrl(Map<String, String> params) {
        return sign(UrlFixer.caselist_page, params);
    }

    /** The wedding team list page, which lists what the parameters filter. */
    public static String filterUrl(Map<String, String> params) {
        return sign(UrlFixer.teamlist_page, params);
    }

    /** The H5 list page (see caseUrl) for the parameters. */
    public static String sign(Map<String, String> params) {
        return caseUrl(params);
    }

    /** The url with the common parameters and its sign added. */
    public static String sign(String url) {
        return sign(url, null);
    }

    static String sign(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        TreeMap<String, String> all = new TreeMap<>();
        for (String name : uri.getQueryParameterNames()) {
            all.put(name, uri.getQueryParameter(name));
        }
        all.putAll(AppNetWorkInter.getInstance().getParams());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    all.put(entry.getKey(), entry.getValue());
                }
            }
        }
        all.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        builder.appendQueryParameter("sign", md5(text.toString()));
        return builder.build().toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
