/*
 * Builds one OkHttp client and one Retrofit builder on first use, keeps them in static fields, and
 * hands out Retrofit service proxies cached by interface and base URL. getRetrofitApi goes through
 * getInstance and getService. On a cache miss, getService calls createService, which sets up the
 * client before the builder because the builder is given the client. The client stores cookies as
 * a JSON list under one key-value entry, runs the parameter, response and logging interceptors,
 * and uses 10-second connect, write and read timeouts.
 */
package com.evvolor.edulist.core.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evvolor.edulist.core.config.AddressConfig;
import com.evvolor.edulist.core.log.Logger;
import com.evvolor.edulist.core.network.interceptor.CustomLogInterceptor;
import com.evvolor.edulist.core.network.interceptor.HttpParamsInterceptor;
import com.evvolor.edulist.core.network.interceptor.HttpResponseInterceptor;
import com.evvolor.edulist.core.service.RetrofitApi;
import com.evvolor.edulist.core.utils.KVUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Process-wide holder that lazily builds one shared OkHttp client and Retrofit builder, and caches
 * each created service by its interface and base URL.
 */
public class HttpHelper {

    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked check of getInstance
     * also sees the fully constructed object.
     */
    private static volatile HttpHelper instance;
    /**
     * Stays null until the first createService call and is then shared by every service built
     * afterwards.
     */
    private static Retrofit.Builder retrofitBuilder;
    private static OkHttpClient okHttpClient;

    /**
     * IntTypeAdapter is registered for both the primitive and the boxed type, so int and Integer
     * fields are both converted through it.
     */
    private static final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder()
    .registerTypeAdapter(int.class, new IntTypeAdapter())
    .registerTypeAdapter(Integer.class, new IntTypeAdapter())
    .create());
    private static final ScalarsConverterFactory scalarsConverterFactory = ScalarsConverterFactory.create();
    private static final RxJava2CallAdapterFactory rxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create();
    private static final RxCallAdapterFactory rxCallAdapterFactory = new RxCallAdapterFactory();

    /**
     * Keys have the form "interface class name@baseUrl" and values are the Retrofit proxies;
     * because the instance is a singleton, the cache lasts for the whole process.
     */
    private ConcurrentHashMap<String,Object> serviceCache = new ConcurrentHashMap<>();

    private HttpHelper(){}

    /**
     * Each call returns the same cached RetrofitApi proxy for AddressConfig.BASE_URL, created on
     * the first call.
     */
    public static RetrofitApi getRetrofitApi(){
        HttpHelper httpHelper = HttpHelper.getInstance();
        return httpHelper.getService(RetrofitApi.class, AddressConfig.BASE_URL);
    }

    /**
     * okhttpClient注意初始化相关东西
     */
    private void initOkHttpClient() {
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor sees the request after HttpParamsInterceptor has added its headers; the
        // Cookie header from the cookie jar is added later by OkHttp's bridge stage, so it does
        // not appear in the logged headers.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Each response's cookies are merged into the JSON list stored under the
                        // single "cookies" key, replacing entries with the same name, domain and path.
                        List<Cookie> stored = new Gson().fromJson(KVUtils.getString("cookies"), new TypeToken<List<Cookie>>(){}.getType());
                        // Stored cookies not replaced by this response come first and the new ones
                        // are appended, e.g. stored [a=1, b=2] plus a response setting a=3 with
                        // the same domain and path gives [b=2, a=3].
                        List<Cookie> merged = new ArrayList<>();
                        // Gson returns null when it is given no JSON, so the first save starts
                        // from an empty list.
                        if (stored != null) {
                            for (Cookie old : stored) {
                                boolean replaced = false;
                                for (Cookie c : cookies) {
                                    // Cookies with the same name but a different domain or path
                                    // are kept as separate entries; nothing is removed for being
                                    // expired here.
                                    if (c.name().equals(old.name()) && c.domain().equals(old.domain()) && c.path().equals(old.path())) {
                                        replaced = true;
                                        break;
                                    }
                                }
                                if (!replaced) {
                                    merged.add(old);
                                }
                            }
                        }
                        merged.addAll(cookies);
                        KVUtils.putString("cookies", new Gson().toJson(merged));
                        Logger.debug("存入的cookie个数=" + (cookies == null ? 0 : cookies.size()));
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        String v = KVUtils.getString("cookies");
                        List<Cookie> cookies = new Gson().fromJson(v, new TypeToken<List<Cookie>>(){}.getType());
                        List<Cookie> matching = new ArrayList<>();
                        if (cookies != null) {
                            // Expired cookies stay in storage but are skipped here, and
                            // Cookie.matches also checks domain, path and the secure flag against
                            // the request URL.
                            long now = System.currentTimeMillis();
                            for (Cookie c : cookies) {
                                if (c.expiresAt() > now && c.matches(url)) {
                                    matching.add(c);
                                }
                            }
                        }
                        Logger.debug("取出的cookie个数=" + matching.size());
                        return matching;
                    }
                })
                .addInterceptor(new HttpParamsInterceptor())
                .addInterceptor(new HttpResponseInterceptor())
                .addInterceptor(new CustomLogInterceptor())
                .connectTimeout(10,TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    private void initRetrofitBuilder(){
        // Retrofit asks converter factories in the order they are added; the scalars factory
        // handles String and primitive types first, and the Gson factory takes everything else.
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(scalarsConverterFactory)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJava2CallAdapterFactory)
                .addCallAdapterFactory(rxCallAdapterFactory)
                .client(okHttpClient);
    }
    
    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads from each creating one.
     */
    public static HttpHelper getInstance(){
        if (null == instance){
            synchronized (HttpHelper.class){
                if (null == instance){
                    instance = new HttpHelper();
                }
            }
        }
        return instance;
    }

    private <T> T createService(Class<T> serviceClass, String baseUrl){
        if (null == okHttpClient){
            initOkHttpClient();
        }
        if (null == retrofitBuilder){
            initRetrofitBuilder();
        }
        // baseUrl sets the URL on the shared builder before each build; Retrofit rejects a base
        // URL whose path does not end in "/".
        Retrofit retrofit = retrofitBuilder.baseUrl(baseUrl).build();
        return retrofit.create(serviceClass);
    }

    public <T> T getService(Class<T> serviceClass, String baseUrl){
        // Repeat calls with the same interface and base URL reuse the first service created for them.
        String key = serviceClass.getName() + "@" + baseUrl;
        // Cache hit returns the stored proxy; the unchecked cast holds because each key embeds the
        // class name it was created for.
        if (serviceCache.containsKey(key)){
            return (T)serviceCache.get(key);
        }else {
            T service = createService(serviceClass, baseUrl);
            serviceCache.put(key,service);
            return service;
        }
    }
}
