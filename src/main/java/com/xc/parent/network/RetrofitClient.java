/*
 * Builds the app's shared HTTP stack. One OkHttp client adds common headers and query parameters,
 * watches for expired logins and logs, and it feeds two Retrofit instances on the same base URL.
 * The RxJava-enabled instance backs create, while the public retrofit field gives plain Call-based
 * services. Both stay null until initRetrofit runs, so it must be called first.
 */
package com.xc.parent.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.xc.parent.network.a.GsonConverterFactory;
import com.xc.parent.network.c.LoginExpiredInterceptor;
import com.xc.parent.network.c.ParamsInterceptor;

public class RetrofitClient {

    private static RetrofitClient instance;
    private static Retrofit rxRetrofit;
    public static Retrofit retrofit;

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * 服务器地址: the "xc.server" setting (a Java system property), else the school's server.
     */
    public static String getBaseUrl() {
        return System.getProperty("xc.server", "https://www.app.example/");
    }

    public void initRetrofit() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // With level NONE the logging interceptor passes traffic through and prints nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Interceptors run in the order they are added, so LoginExpiredInterceptor and the logger
        // see the request already carrying the headers and query parameters set by
        // ParamsInterceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ParamsInterceptor())
                .addInterceptor(new LoginExpiredInterceptor())
                .addInterceptor(logging)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        // Because both instances share this client, they use the same connection pool, timeouts
        // and interceptors.
        rxRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault()).build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.createDefault()).build();

    }

    public static <T> T create(final Class<T> service) {
        // This throws NullPointerException if initRetrofit has not run, because rxRetrofit is only
        // assigned there.
        return rxRetrofit.create(service);
    }

}
