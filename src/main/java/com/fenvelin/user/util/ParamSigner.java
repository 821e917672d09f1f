package com.fenvelin.user.util;

import android.net.Uri;

import com.fenvelin.user.data.AppNetWorkInter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed query of the H5 list pages: the given parameters with the app's common ones
 * (platform, version, the user's token), sorted by key (empty values left out), a "timestamp" in
 * milliseconds, and "sign", the MD5 hex of that sorted query, so the page can tell a query the app
 * built from one edited by hand.
 */
public final class ParamSigner {

    static final String SEARCH_PAGE = UrlFixer.mobile_home + "/inner/search";

    private ParamSigner() {
    }

    /** The search results page with the signed parameters. */
    public static String sign(Map<String, String> params) {
        return signedUrl(SEARCH_PAGE, params);
    }

    /** The case list page with the signed parameters. */
    public static String caseUrl(Map<String, String> params) {
        return signedUrl(UrlFixer.caselist_page, params);
    }

    /** The wedding worker list page with the signed parameters. */
    public static String filterUrl(Map<String, String> params) {
        return signedUrl(UrlFixer.teamlist_page, params);
    }

    /** The url with its own query, the common parameters and the sign (a download link, say). */
    public static String sign(String url) {
        Uri uri = Uri.parse(url);
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return signedUrl(uri.buildUpon().clearQuery().build().toString(), params);
    }

    static String signedUrl(String page, Map<String, String> params) {
        TreeMap<String, String> all = new TreeMap<>(AppNetWorkInter.getInstance().getParams());
        all.putAll(params);
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                sorted.put(e.getKey(), e.getValue());
            }
        }
        sorted.put("timestamp", String.valueOf(System.currentTimeMillis()));
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return page + "?" + query + "&sign=" + md5(query.toString());
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
