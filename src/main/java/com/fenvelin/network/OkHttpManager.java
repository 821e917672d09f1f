/*
 * Wraps one OkHttpClient behind a lazily created singleton to send GET, JSON POST, form POST and
 * multipart upload requests to hosts held in static URL fields. Each request is enqueued on
 * OkHttp's worker threads. The response is read, classified as success or failure, packed with its
 * callback into an HttpContent and posted to MyHandler, which runs on the main looper, so
 * OkMyHttpCallback methods are called on the main thread. Two server envelopes are understood: a
 * numeric code where 200 is success with the payload in data, or an rcode where 000000 is success
 * with the payload in rdata. The static URLs are read when each request is built, so setHttpUrl
 * affects only later requests.
 */
package com.fenvelin.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.fenvelin.user.data.ApiHost;
import com.fenvelin.modle.ImageSignModel;
import com.fenvelin.publics.GolbalValue;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpManager {
    /**
     * Resolves to this class's fully qualified name and is used as the log tag in several methods.
     */
    private final static String TAG = OkHttpManager.getInstance().getClass().getName();
    private OkHttpClient	mOkHttpClient;
    private static OkHttpManager mOkHttpManager;
    /**
     * Used as Message.what values; HTTP_FAIL also serves as the error code passed to onFail when
     * the call itself fails, so a connection error reaches callers as code 300 with the exception
     * message.
     */
    private static final int HTTP_SUCCESS = 200;
    private static final int HTTP_FAIL = 300;
    private Handler mHandler;
    public static final Gson mGson = new Gson();
    /**
     * Prefix for relative paths in the request methods; SHARE_URL and PAY_URL are not read by the
     * request methods in this class.
     */
    public static String BASE_URL = ApiHost.ICARD_HOST;
    public static String API_URL = ApiHost.ICARD_HOST;
    public static String SHARE_URL = "http://test3.rd.example:29089";
    public static String PAY_URL = "http://test3.rd.example:16016";

    /**
     * 设置url
     *
     * @param url
     * @param apiUrl
     * @param shareUrl
     * @param payUrl
     */
    public void setHttpUrl(String url, String apiUrl, String shareUrl, String payUrl) {
        // These are static fields, so the change applies to every caller; requests already built
        // keep the URL they were given.
        BASE_URL = url;
        API_URL = apiUrl;
        SHARE_URL = shareUrl;
        PAY_URL = payUrl;
    }

    private OkHttpManager() {
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置超时时间
                .build();
        mHandler = new MyHandler();
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static OkHttpManager getInstance() {
        if (mOkHttpManager == null) {
            mOkHttpManager = new OkHttpManager();
        }
        return mOkHttpManager;
    }

    class MyHandler extends Handler {
        public MyHandler() {
            // Binding to the main looper makes callbacks run on the UI thread whichever thread
            // posts the message.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            HttpContent content = (HttpContent) msg.obj;
            // A request made without a callback is dropped here, including call failures that were
            // posted anyway.
            if (content.callback == null) {
                return;
            }
            switch (msg.what) {
                case HTTP_SUCCESS:
                    content.callback.onSuccess(content.msg);
                    break;
                case HTTP_FAIL:
                    content.callback.onFail(content.code, content.msg);
                    break;
            }
        }
    }

    public void HttpRequestUrlPost(String url, Map<String, String> params, OkMyHttpCallback callback) {
        if (null == params) {
            params = new HashMap<>();
        }
        // The whole map becomes one JSON object sent with a JSON content type, for example a map
        // of a to 1 is sent as {"a":"1"}; null params send {}.
        String data = mGson.toJson(params);
        RequestBody body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), data);
        Map<String, String> headerPm = new HashMap<>();
        // Header values are read from GolbalValue at call time; setHeaderParams skips any that are
        // null.
        headerPm.put("token", GolbalValue.getToken());
        headerPm.put("Authorization", GolbalValue.getAuth());
        Headers headers = setHeaderParams(headerPm);
        Request request = new Request.Builder().url(BASE_URL + url).headers(headers).post(body).build();
        Log.e(TAG, "request Post：" + request.url().toString() + "_____data:" + data);
        requestResult(request, callback);
    }

    public void HttpRequestUrlPostMate(String url, Map<String, String> params, OkMyHttpCallback callback) {
        if (null == params) {
            params = new HashMap<>();
        }
        // Absolute URLs are used as given; anything else is treated as a path under BASE_URL.
        if (!url.startsWith("http")) {
            url = BASE_URL + url;
        }
        // Parameters are sent url-encoded as a form body rather than as JSON.
        FormBody.Builder builder = new FormBody.Builder();

        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
        Map<String, String> headerPm = new HashMap<>();
        headerPm.put("token", GolbalValue.getToken());
        headerPm.put("Authorization", GolbalValue.getAuth());
        Headers headers = setHeaderParams(headerPm);
        FormBody formBody = builder.build();
        Request request = new Request.Builder().url(url).headers(headers).post(formBody).build();
        Log.e(TAG, "request Post：" + request.url().toString() + "_____data:" + params.toString());
        requestResult(request, callback);
    }

    public void HttpRequestUrlGet(String url, Map<String, String> params, boolean isHeaderToken, final OkMyHttpCallback callback) {
        // BASE_URL + url must form a valid http or https URL for HttpUrl.parse to return a
        // builder. addQueryParameter encodes each key and value, so callers pass raw text.
        HttpUrl.Builder builder = HttpUrl.parse(BASE_URL + url).newBuilder();
        if (null != params && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        // Token and Authorization are added only when isHeaderToken is true; otherwise the GET
        // carries no auth headers.
        if (isHeaderToken) {
            Map<String, String> headerPm = new HashMap<>();
            headerPm.put("token", GolbalValue.getToken());
            headerPm.put("Authorization", GolbalValue.getAuth());
            Headers headers = setHeaderParams(headerPm);
            Request request = new Request.Builder().url(builder.build()).headers(headers).get().build();
            Log.e(TAG, "request Get:" + request.url().toString());
            requestResult(request, callback);
        } else {
            Request request = new Request.Builder().url(builder.build()).get().build();
            Log.e(TAG, "request Get:" + request.url().toString());
            requestResult(request, callback);
        }
    }

    /**
     * Builds the query as HttpRequestUrlGet does, without auth headers, but goes through
     * requestResultAll, which gives the callback the whole response body on success instead of
     * only its data field.
     */
    public void HttpRequestUrlGetALL(String url, Map<String, String> params, final OkMyHttpCallback callback) {
        HttpUrl.Builder builder = HttpUrl.parse(BASE_URL + url).newBuilder();
        if (null != params && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        Request request = new Request.Builder().url(builder.build()).get().build();
        Log.e(TAG, "request Get:" + request.url().toString());
        requestResultAll(request, callback);
    }

    public void HttpRequestUrlGetImageSign(String imagestrung, final OkMyHttpCallback callback) {
        // Uses API_URL rather than BASE_URL, with the argument appended unchanged as path and
        // query; no headers are added.
        HttpUrl.Builder builder = HttpUrl.parse(API_URL + imagestrung).newBuilder();

        Request request = new Request.Builder().url(builder.build()).get().build();
        Log.e(TAG, "request Get:" + request.url().toString());
        requestResult(request, callback);
    }


    public void HttpRequestPostImageBitmap(final String requestUrl, final String url, ImageSignModel params, final String fileName, final String path, final OkMyHttpCallback callback) {
        // A null path returns without calling the callback.
        if (path == null)
            return;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The form fields carry a signed upload policy from ImageSignModel. The key is the object
        // name, made of the prefix plus the file name, and the file part's media type is chosen
        // from the path's extension.
        builder.addFormDataPart("key", url + fileName);
        builder.addFormDataPart("OSSAccessKeyId", params.getAccessid());
        builder.addFormDataPart("dir", params.getDir());
        builder.addFormDataPart("expire", params.getExpire());
        builder.addFormDataPart("host", params.getHost());
        builder.addFormDataPart("policy", params.getPolicy());
        builder.addFormDataPart("Signature", params.getSignature());
        builder.addFormDataPart("file", fileName, RequestBody.create(getIsFileNmae(path), new File(path)));

        Request request = new Request.Builder().url(requestUrl).post(builder.build()).build();
        Log.e("TAG", "request Image:" + request.url().toString());
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                HttpContent content = new HttpContent();
                content.callback = callback;
                content.code = HTTP_FAIL;
                content.msg = e.getMessage();
                mHandler.obtainMessage(HTTP_FAIL, content).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse: " + response.code());
                // Only status 204 counts as success, and its message is the uploaded file's
                // address built as requestUrl + url + fileName; for example host H, prefix P and
                // name N give H + P + N. Any other status fails with the HTTP code and reason
                // phrase.
                if (callback != null) {//code 204 - success
                    if (response.code() == 204) {
                        HttpContent content = new HttpContent();
                        content.callback = callback;
                        content.code = HTTP_SUCCESS;
                        content.msg = requestUrl + url + fileName;
                        mHandler.obtainMessage(HTTP_SUCCESS, content).sendToTarget();
                    } else {
                        HttpContent content = new HttpContent();
                        content.callback = callback;
                        content.code = response.code();
                        content.msg = response.message();
                        mHandler.obtainMessage(HTTP_FAIL, content).sendToTarget();
                    }
                }
                // The body is never read, so it is closed explicitly to release the connection,
                // whether or not a callback was given.
                response.close();
            }
        });
    }

    /**
     * Only lowercase .jpg and .jpeg map to image/jpeg; every other path, including .JPG or .gif,
     * is labelled image/png.
     */
    private MediaType getIsFileNmae(String path) {
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return MediaType.parse("image/jpeg");
        } else {
            return MediaType.parse("image/png");
        }
    }

    private void requestResult(Request request, final OkMyHttpCallback callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpContent content = new HttpContent();
                content.callback = callback;
                content.code = HTTP_FAIL;
                content.msg = e.getMessage();
                mHandler.obtainMessage(HTTP_FAIL, content).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Without a callback the body is only closed, since nothing would consume it.
                if (callback == null) {
                    response.close();
                } else {
                    String content = null;
                    JSONObject js = null;
                    try {
                        // string() reads the whole body and closes it. If reading or JSON parsing
                        // throws, js stays null and the next branch reports the raw body, possibly
                        // null, with the HTTP status code.
                        content = response.body().string();
                        Log.w("TAG", "result Data:" + response.request().url().toString() + "  《》" + content + "<>" + response.headers().toString());
                        js = new JSONObject(content);
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                    if (js == null) {
                        HttpContent content2 = new HttpContent();
                        content2.callback = callback;
                        content2.code = response.code();
                        content2.msg = content;
                        mHandler.obtainMessage(HTTP_FAIL, content2).sendToTarget();
                        return;
                    }
                    // A code field takes priority over rcode. Code 200 succeeds with the data
                    // field as text, so an object or array payload arrives as its JSON string for
                    // the caller to parse, and a missing field arrives as an empty string. Any
                    // other code fails with msg.
                    if (js.has("code") && js.optInt("code") == 200) {
                        HttpContent content2 = new HttpContent();
                        content2.callback = callback;
                        content2.msg = js.optString("data");
                        mHandler.obtainMessage(HTTP_SUCCESS, content2).sendToTarget();
                    } else if (js.has("code")) {

                        HttpContent content2 = new HttpContent();
                        content2.callback = callback;
                        content2.code = js.optInt("code");
                        content2.msg = js.optString("msg");
                        mHandler.obtainMessage(HTTP_FAIL, content2).sendToTarget();
                    } else if (js.has("rcode") && "000000".equals(js.optString("rcode"))) {

                        // Reached only when there is no code field: an rcode of 000000 succeeds
                        // with rdata.
                        HttpContent content2 = new HttpContent();
                        content2.callback = callback;
                        content2.msg = js.optString("rdata");
                        mHandler.obtainMessage(HTTP_SUCCESS, content2).sendToTarget();
                    } else {
                        // Any other envelope fails with rcode and rdesc, so a JSON object with
                        // neither field fails with code 0 and an empty message.
                        HttpContent content2 = new HttpContent();
                        content2.callback = callback;
                        content2.code = js.optInt("rcode");
                        content2.msg = js.optString("rdesc");
                        mHandler.obtainMessage(HTTP_FAIL, content2).sendToTarget();
                    }
                }
            }
        });
    }

    private void requestResultAll(Request request, final OkMyHttpCallback callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpContent content = new HttpContent();
                content.callback = callback;
                content.code = HTTP_FAIL;
                content.msg = e.getMessage();
                mHandler.obtainMessage(HTTP_FAIL, content).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                } else {
                    JSONObject js = null;
                    String st = null;
                    try {
                        st = response.body().string();
                        Log.e("TAG", "result Data:" + st);
                        js = new JSONObject(st);
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                    // As in requestResult, a body that cannot be read or parsed fails with the
                    // HTTP status and the raw text.
                    if (js == null) {
                        HttpContent content = new HttpContent();
                        content.callback = callback;
                        content.code = response.code();
                        content.msg = st;
                        mHandler.obtainMessage(HTTP_FAIL, content).sendToTarget();
                        return;
                    }
                    if (js.has("code") && js.optInt("code") == 200) {
                        HttpContent content = new HttpContent();
                        content.callback = callback;
                        // Unlike requestResult, success passes the entire body text, so the caller
                        // receives the envelope itself.
                        content.msg = st;
                        mHandler.obtainMessage(HTTP_SUCCESS, content).sendToTarget();
                    } else if (js.has("code")) {
                        HttpContent content = new HttpContent();
                        content.callback = callback;
                        content.code = js.optInt("code");
                        content.msg = js.optString("msg");
                        mHandler.obtainMessage(HTTP_FAIL, content).sendToTarget();
                    } else if (js.has("rcode") && "000000".equals(js.optString("rcode"))) {
                        // The rcode branch still passes only rdata, not the whole body.
                        HttpContent content = new HttpContent();
                        content.callback = callback;
                        content.msg = js.optString("rdata");
                        mHandler.obtainMessage(HTTP_SUCCESS, content).sendToTarget();
                    } else {
                        HttpContent content = new HttpContent();
                        content.callback = callback;
                        content.code = js.optInt("rcode");
                        content.msg = js.optString("rdesc");
                        mHandler.obtainMessage(HTTP_FAIL, content).sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * 添加请求头
     */
    private Headers setHeaderParams(Map<String, String> params) {
        // Entries with null values are skipped because Headers.Builder does not accept null
        // values; a null or empty map gives empty headers.
        Headers.Builder builder = new Headers.Builder();
        if (params != null && params.size() > 0) {
            Iterator iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                if (params.get(key) != null) {
                    builder.add(key, params.get(key));
                }
            }
        }
        return builder.build();
    }

    /**
     * Carries a callback and its outcome from the OkHttp thread to MyHandler; code stays 0 on
     * success, since only the failure paths set it.
     */
    class HttpContent {
        public OkMyHttpCallback callback;
        public String msg;
        public int code;
    }

}
