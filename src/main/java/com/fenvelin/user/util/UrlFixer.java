/*
 * Builds links to pages of the mobile site from fixed page paths plus an id, and builds image
 * links for the "7niu" host through ApiHost.image. Ids are joined as they are, with no URL
 * encoding.
 */
package com.fenvelin.user.util;

import android.net.Uri;

import com.fenvelin.user.data.ApiHost;

public class UrlFixer {
	/**
	 * Every page constant below is this base plus a path, so changing the base moves all of them.
	 */
	public static final String mobile_home = "http://m.wedding-app.example";
	public static final String team_page = mobile_home + "/inner/teamview";
	public static final String school_page = mobile_home + "/school/view";
	public static final String teamlist_page = mobile_home + "/inner/teams";
	public static final String case_page = mobile_home + "/inner/caseview";
	public static final String caselist_page = mobile_home + "/inner/cases";
	
	/**
	 * Case and team pages take the id as a query parameter (id and tid), while school pages take
	 * it as a path segment.
	 */
	public static String fixCasePageLink(String caseId) {
		return case_page + "?id=" + caseId;
	}
	public static String fixTeamPageLink(String teamId){
		return team_page + "?tid=" + teamId;
	}
	public static String fixSchoolPageLink(String id) {
		return school_page + "/"+ id;
	}
	/**
	 * Builds the same address as ImgUrlFixer.fix7niuUrl(String), but without any size options.
	 */
	public static String fix7niuLink(String relative){
		return ApiHost.image("http://ecard.source.wedding-app.example/" + relative);
	}
	public static Uri fix7niuLinkUri(String relative) {
		return Uri.parse(fix7niuLink(relative));
	}
}
