package com.fenvelin.user.util;

import android.text.TextUtils;

/**
 * URLs of the app's images at the size a view shows them. Stored paths are relative: photos,
 * avatars, banners and case images live on the image host (ImgUrlFixer's Aliyun forms), card and
 * template images on the e-card host (ImgUrlFixer's Qiniu forms). A value that already is a full
 * URL, or is empty, is returned as it is.
 */
public class ImageUrls {

    static boolean isFull(String url) {
        return TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file:");
    }

    /** The image itself. */
    public static String fullUrl(String url) {
        return isFull(url) ? url : ImgUrlFixer.fixAliImgUrl(url);
    }

    /** Scaled to the given width. */
    public static String resize(String url, int width) {
        return isFull(url) ? url : ImgUrlFixer.fixAliImgUrl(url, width);
    }

    /** Scaled and cropped to fill width x height. */
    public static String resize(String url, int width, int height) {
        return isFull(url) ? url : ImgUrlFixer.fixAliImgUrl(url, width, height);
    }

    public static String sized(String url, int width) {
        return resize(url, width);
    }

    public static String fixedWidthUrl(String url, int width) {
        return resize(url, width);
    }

    public static String scaled(String url, int width) {
        return resize(url, width);
    }

    public static String forCase(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String forBanner(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String scaledUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    public static String resizedUrl(String url, int width, int height) {
        return resize(url, width, height);
    }

    /** An avatar: a square of the given size, cut to a circle. */
    public static String cropped(String url, int size) {
        return isFull(url) ? url : ImgUrlFixer.fixAliAvatarImgUrl(url, size);
    }

    public static String sizedAvatarUrl(String url, int size) {
        return cropped(url, size);
    }

    public static String withSize(String url, int size) {
        return cropped(url, size);
    }

    /** An avatar at the small list size. */
    public static String avatarUrl(String url) {
        return isFull(url) ? url : ImgUrlFixer.fixAliAvatarImgUrl(url);
    }

    public static String thumbnail(String url) {
        return avatarUrl(url);
    }

    /** A card or template image (by its file id). */
    public static String getImageUrl(String id) {
        return isFull(id) ? id : ImgUrlFixer.fix7niuUrl(id);
    }

    /** A card or template image cropped to width x height. */
    public static String getSizedUrl(String id, int width, int height) {
        return isFull(id) ? id : ImgUrlFixer.fix7niuUrl(id, width, height);
    }

    public static String build(String id, int width, int height) {
        return getSizedUrl(id, width, height);
    }

    public static String croppedUrl(String id, int width, int height) {
        return getSizedUrl(id, width, height);
    }
}
