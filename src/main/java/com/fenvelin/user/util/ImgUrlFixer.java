/*
 * Builds image addresses from relative paths for two image hosts, the "Ali" one and the "7niu"
 * one, and passes each full address through ApiHost.image. For the Ali host, each size overload
 * appends an "@…" suffix with the given numbers and then routes through fixAliImgUrl(String). For
 * the 7niu host, sizes become an imageView2 query string that is added after ApiHost.image has
 * returned. Each Uri variant parses the matching String variant.
 */
package com.fenvelin.user.util;

import android.net.Uri;

import com.fenvelin.user.data.ApiHost;

public class ImgUrlFixer {
	
	/**
	 * Base for every Ali address; the relative path is appended with no separator or encoding, so
	 * it should not start with a slash.
	 */
	static final String alioss = "http://image.wedding-app.example/";
	public static String fixAliImgUrl(String relative){
		return ApiHost.image(alioss + relative);
	}
	public static Uri fixAliAvatarImgUri(String relative) {
		return Uri.parse(fixAliAvatarImgUrl(relative));
	}
	public static String fixAliAvatarImgUrl(String relative) {
		// Avatars default to a 120 square, so the suffix becomes "@120h_120w_0e|120-1ci.png".
		return fixAliAvatarImgUrl(relative, 120);
	}
	public static Uri fixAliAvatarImgUri(String relative, int width) {
		return Uri.parse(fixAliAvatarImgUrl(relative, width));
	}
	public static String fixAliAvatarImgUrl(String relative, int width) {
		// One width fills both dimensions of the suffix; for example, relative "a.jpg" with width
		// 80 gives "a.jpg@80h_80w_0e|80-1ci.png".
		return fixAliImgUrl(relative + "@"+width+"h_" + width +"w_0e|"+width+"-1ci.png");
	}
	public static Uri fixAliImgUri(String relative, int width) {
		return Uri.parse(fixAliImgUrl (relative, width));
	}
	public static String fixAliImgUrl(String relative, int width) {
		// Only the width goes into the suffix; the height-only overload below swaps the argument
		// order so that the two int signatures differ.
		return fixAliImgUrl(relative + "@"+width+"w_1l");
	}
	public static Uri fixAliImgUri(int height, String relative) {
		return Uri.parse(fixAliImgUrl(height, relative));
	}
	public static String fixAliImgUrl(int height, String relative) {
		// Height-first parameter order is the only thing that tells this overload apart from
		// fixAliImgUrl(String, int).
		return fixAliImgUrl(relative + "@"+height+"h_1l");
	}
	public static Uri fixAliImgUri(String relative, int width, int height) {
		return Uri.parse(fixAliImgUrl(relative, width, height));
	}
	public static String fixAliImgUrl(String relative, int width, int height) {
		// For example, 200 by 100 gives the suffix "@200w_100h_1e_1c_1l".
		return fixAliImgUrl(relative + "@"+width+"w_"+height+"h_1e_1c_1l" );
	}
	public static String fix7niuUrl(String relative){
		// Unlike the Ali methods, the sizing query for this host is added after ApiHost.image
		// returns, in the three-argument overload.
		return ApiHost.image("http://ecard.source.wedding-app.example/" + relative);
	}
	public static Uri fix7niuUri(String relative){
		return Uri.parse(fix7niuUrl(relative));
	}
	public static String fix7niuUrl(String relative, int width){
		// A single width asks for a square, with the width used for both sides.
		return fix7niuUrl(relative, width, width) ;
	}
	public static Uri fix7niuUri(String relative, int width){
		return Uri.parse(fix7niuUrl(relative, width));
	}
	public static String fix7niuUrl(String relative, int width, int height){
		// For example, width 100 and height 50 append "?imageView2/1/w/100/h/50/interlace/1" to
		// the converted base address.
		return fix7niuUrl(relative) + "?imageView2/1/w/"+width+"/h/"+height+"/interlace/1";
	}
	public static Uri fix7niuUri(String relative, int width, int height) {
		return Uri.parse(fix7niuUrl(relative, width, height));
	}
	
}
