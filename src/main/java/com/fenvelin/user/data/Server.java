/*
 * Builds one Retrofit RestAdapter on ApiHost.HOST, backed by an OkHttp client with fixed timeouts
 * and a Gson converter. Every Retrofit interface is created from it once, as a static field. A
 * request interceptor appends AppNetWorkInter's common parameters to every request as query
 * parameters. The gson, client and converter fields are initialised before the static block that
 * uses them, and the interface fields after it.
 */
package com.fenvelin.user.data;

import com.fenvelin.user.data.api.AppApi;
import com.fenvelin.user.data.api.CardApi;
import com.fenvelin.user.data.api.CollectApi;
import com.fenvelin.user.data.api.DiaryApi;
import com.fenvelin.user.data.api.HomeApi;
import com.fenvelin.user.data.api.OrderApi;
import com.fenvelin.user.data.api.PostApi;
import com.fenvelin.user.data.api.QiniuApi;
import com.fenvelin.user.data.api.UserApi;
import com.fenvelin.user.data.api.UserTaskApi;
import com.fenvelin.user.data.api.WedApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

/**
 * The backend's Retrofit interfaces, built once on the API host (ApiHost.HOST). Every request
 * carries the common parameters of AppNetWorkInter (platform, version and the session token).
 */
public final class Server {

    /** Dates as "yyyy-MM-dd HH:mm:ss"; a Void data is read as null, whatever the reply holds. */
    public static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                @Override
                public void write(JsonWriter out, Void value) throws IOException {
                    // Writing a Void always produces JSON null.
                    out.nullValue();
                }

                @Override
                public Void read(JsonReader in) throws IOException {
                    // Skipping the value keeps the reader positioned correctly for the next field,
                    // whatever shape the server sent for data.
                    in.skipValue();
                    return null;
                }
            }).create();

    public static final OkHttpClient client = new OkHttpClient();

    public static final Converter converter = new GsonConverter(gson);

    static final RestAdapter adapter;

    static {
        // The connect timeout is 15 seconds and the read timeout 30. These are set before the
        // client is wrapped in OkClient.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        adapter = new RestAdapter.Builder()
                .setEndpoint(ApiHost.HOST)
                .setClient(new OkClient(client))
                .setConverter(converter)
                .setExecutors(Executors.newCachedThreadPool(), new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Callbacks run on the thread that finished the request rather than being
                        // posted elsewhere. Callback.accept moves delivery to the main thread
                        // itself.
                        command.run();
                    }
                })
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The parameters are read again for each request, so a token saved after
                        // log-in is sent from the next request on without rebuilding the adapter.
                        for (Map.Entry<String, String> en : AppNetWorkInter.getInstance().getParams().entrySet()) {
                            // These are added as query parameters even on form and multipart
                            // POSTs.
                            request.addQueryParam(en.getKey(), en.getValue());
                        }
                    }
                })
                .build();
    }

    /**
     * These fields must stay below the static block; declared above it, adapter would still be
     * null when create runs.
     */
    public static final HomeApi homeApi = adapter.create(HomeApi.class);
    public static final DiaryApi diaryApi = adapter.create(DiaryApi.class);
    public static final CollectApi collectApi = adapter.create(CollectApi.class);
    public static final UserApi userApi = adapter.create(UserApi.class);
    public static final OrderApi orderApi = adapter.create(OrderApi.class);
    public static final QiniuApi qiniuApi = adapter.create(QiniuApi.class);
    public static final UserTaskApi userTaskApi = adapter.create(UserTaskApi.class);
    public static final WedApi wedApi = adapter.create(WedApi.class);
    public static final CardApi cardApi = adapter.create(CardApi.class);
    public static final PostApi postApi = adapter.create(PostApi.class);
    public static final AppApi appApi = adapter.create(AppApi.class);

    /**
     * Holds only static members.
     */
    private Server() {
    }
}
