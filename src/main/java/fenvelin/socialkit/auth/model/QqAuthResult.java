package fenvelin.socialkit.auth.model;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * A QQ sign-in: the user's openid and the access token (with its lifetime in seconds), read from
 * the SDK's JSON answer and carried in the result broadcast as a Bundle.
 */
public class QqAuthResult {
	public final String openid;
	public final String accessToken;
	public final String expiresIn;

	public QqAuthResult(JSONObject json) {
		openid = json.optString("openid", null);
		accessToken = json.optString("access_token", null);
		expiresIn = json.optString("expires_in", null);
	}

	public QqAuthResult(Bundle data) {
		openid = data.getString("qq_openid");
		accessToken = data.getString("qq_access_token");
		expiresIn = data.getString("qq_expires_in");
	}

	public Bundle toBundle() {
		Bundle data = new Bundle();
		data.putString("qq_openid", openid);
		data.putString("qq_access_token", accessToken);
		data.putString("qq_expires_in", expiresIn);
		return data;
	}
}
