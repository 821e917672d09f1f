package com.fenvelin.user.data;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

/**
 * The one place the backend hosts are set. The system property "api.host" (for example
 * -Dapi.host=http://127.0.0.1:18080) points the main API, the direct multipart posts, the
 * invitation module's calls, the Qiniu upload host and the picture hosts at one server; without it
 * the app's own hosts stay.
 */
public final class ApiHost {

    /** Base URL of the main API, without a trailing slash. */
    public static final String HOST = trim(System.getProperty("api.host", "http://api.example"));

    /** Base URL of the invitation module's /icard calls. */
    public static final String ICARD_HOST = trim(System.getProperty("api.host", "http://test3.rd.example:9001"));

    private ApiHost() {
    }

    /** The full URL of an API path such as "/v1/diary/me/editcover". */
    public static String url(String path) {
        return HOST + path;
    }

    /** A picture URL on one of the app's image hosts; with api.host set, the same path under the server's /files. */
    public static String image(String url) {
        return System.getProperty("api.host") == null ? url : url.replaceFirst("^https?://[^/]+", HOST + "/files");
    }

    /** Qiniu's upload zone: the main API server when api.host is set, Qiniu's zone 0 otherwise. */
    public static Zone qiniuZone() {
        if (System.getProperty("api.host") == null) {
            return FixedZone.zone0;
        }
        return new FixedZone(new String[]{HOST.replaceFirst("^https?://", "")});
    }

    private static String trim(String host) {
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
