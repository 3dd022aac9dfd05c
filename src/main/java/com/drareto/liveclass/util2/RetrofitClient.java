/*
 * Builds one shared OkHttpClient and Retrofit on the first getInstance call, then hands out API
 * interfaces through createService. The client stores cookies persistently, adds the library's
 * base, cache and logging interceptors, and uses a 10 MB disk cache under the app cache directory.
 * Both the client and Retrofit live in static fields assigned by the constructor, and the base URL
 * is fixed when that single instance is built.
 */
package com.drareto.liveclass.util2;

import android.content.Context;
import android.text.TextUtils;

import me.goldze.mvvmhabit.utils.ContextUtils;
import me.goldze.mvvmhabit.utils.KLog;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RetrofitClient封装单例类, 实现网络请求
 */

public class RetrofitClient {
    //超时时间
    private static final int DEFAULT_TIMEOUT = 20;
    //服务器地址
    public static String BASE_URL = "http://api.example:8088/listen-api/";
    //缓存地址
    private File cacheDir;
    //缓存大小10M
    private Cache cache = null;
    /**
     * Read once at class load. getCacheDir and the cookie store both use it, so the context must
     * be available before RetrofitClient is first touched.
     */
    private static Context appContext = ContextUtils.getContext();
    //HTTP请求客户端
    private static OkHttpClient okHttpClient;
    //Retrofit实例
    private static Retrofit retrofit;

    /**
     * 创建单例
     */
    private static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, so construction is lazy, and
         * JVM class initialisation makes it happen only once.
         */
        private static RetrofitClient instance = new RetrofitClient();
    }

    /**
     * 获取单例
     */
    public static RetrofitClient getInstance() {
        return RetrofitClient.SingletonHolder.instance;
    }

    private RetrofitClient() {
        // Changing BASE_URL after this runs has no effect on requests, because Retrofit keeps the
        // URL it was built with.
        this(BASE_URL, null);
    }

    private RetrofitClient(String url, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            url = BASE_URL;
        }
        if (cacheDir == null) {
            cacheDir = new File(appContext.getCacheDir(), "kaike");
        }
        try {
            if (cache == null) {
                // If creating the cache throws, the error is logged and cache stays null, so the
                // client is built with no disk cache.
                cache = new Cache(cacheDir, 10 * 1024 * 1024);
            }
        } catch (Exception label) {
            KLog.e("Could not create http cache", label);
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new me.goldze.mvvmhabit.http.cookie.CookieJarImpl(new me.goldze.mvvmhabit.http.cookie.store.PersistentCookieStore(appContext)))
                .addInterceptor(new me.goldze.mvvmhabit.http.interceptor.BaseInterceptor(headers))
                .addInterceptor(new me.goldze.mvvmhabit.http.interceptor.CacheInterceptor(appContext))
                .cache(cache);
        me.goldze.mvvmhabit.http.interceptor.logging.LoggingInterceptor.Builder loggingInterceptor = new me.goldze.mvvmhabit.http.interceptor.logging.LoggingInterceptor.Builder();
        loggingInterceptor.loggable(false);
        loggingInterceptor.setLevel(me.goldze.mvvmhabit.http.interceptor.logging.Level.BASIC);
        loggingInterceptor.log(4);
        loggingInterceptor.request("Request");
        loggingInterceptor.response("Response");

        okHttpClient = builder.addInterceptor(loggingInterceptor.build())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                .build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }


    /**
     * service 接口获取
     *
     * @param clazz class
     * @param <T>   T
     * @return Api service
     */
    public <T> T createService(Class<T> clazz) {
        if (clazz == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(clazz);
    }
}
