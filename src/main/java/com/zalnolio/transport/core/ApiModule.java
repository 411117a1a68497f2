/*
 * Builds a fresh Retrofit proxy for TransportApi on each call. An OkHttp client first passes every
 * request through an interceptor that adds app, platform and device headers, plus the auth token
 * when one is set. A basic logging interceptor then sees the finished request. Connect and read
 * timeouts are 30 seconds. Retrofit parses bodies with Gson and wraps every endpoint in an RxJava
 * Observable.
 */
package com.zalnolio.transport.core;

import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.OtherUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiModule {
    /**
     * Must end with '/': Retrofit rejects a base URL without it, and the relative paths in
     * TransportApi resolve against it. The system property "transport.api.url" overrides it.
     */
    private static final String BASE_URL = "https://api.transit-service.example/mobile/argus/";
    /**
     * Both timeouts are in seconds, applied per connection attempt and per socket read, not to the
     * whole call.
     */
    private static final long CONNECT_TIMEOUT_SECONDS = 30;
    private static final long READ_TIMEOUT_SECONDS = 30;

    /**
     * A new OkHttpClient and Retrofit instance are built on every call, so proxies from separate
     * calls share no connection pool.
     */
    public static TransportApi getArgusApi() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Only request lines are logged so the auth token header stays out of the log
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request original = chain.request();
                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .addHeader("Argus-Mobile-App-Version", MainApplication.version+"")
                            .addHeader("Argus-Mobile-App-Type","argus.transport")
                            .addHeader("Argus-Mobile-Client-Platform", "android")
                            .addHeader("Argus-Mobile-Client-Version", OtherUtil.getAndroidVersion())
                            .addHeader("Argus-Mobile-Client-Name", OtherUtil.getDeviceName())
                            .addHeader("Argus-Mobile-Client-UUID", MainApplication.getDeviceUuid())
                            .method(original.method(), original.body());

                    // Only requests made while a token is set carry it. OkHttp rejects a null
                    // header value, so an unset token must not reach addHeader.
                    if (MainApplication.getAuthToken() != null){
                        requestBuilder.addHeader("Argus-Auth-Token", MainApplication.getAuthToken());

                        HttpUrl url = chain.request().url().newBuilder().build();
                        requestBuilder.url(url);
                    }

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }).addInterceptor(httpLoggingInterceptor)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);

        OkHttpClient okClient = builder.build();

        Retrofit.Builder builderRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("transport.api.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        builderRetrofit.client(okClient);
        Retrofit retrofit = builderRetrofit.build();

        // The returned object is a dynamic proxy, and each annotated TransportApi method becomes
        // an HTTP call on it.
        return retrofit.create(TransportApi.class);
    }
}
