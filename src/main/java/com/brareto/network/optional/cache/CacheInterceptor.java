/*
 * Serves a cached copy for requests whose cache-lifetime header holds a positive number of
 * seconds, as long as that copy is younger than the lifetime, and otherwise goes to the network. A
 * network response gets its body replaced via MemoryResponseBody.parseBody. That response is what
 * the chain receives. It is stored through the HttpCache singleton only when the subclass-supplied
 * SessionValidator accepts it.
 */
package com.brareto.network.optional.cache;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 缓存拦截器
 */
public abstract class CacheInterceptor implements Interceptor {
    /**
     * 请求添加此header表示需要缓存此请求
     */
    public static final String HEADER_CACHE_LIFETIME = "cache-lifetime";
    /**
     * 来自哪里的缓存，header值为 memory 或者 disk。仅在使用缓存的情况下才会添加此header
     */
    public static final String HEADER_CACHE_FROM = "cache-from";
    /**
     * 返回值中包含此header为缓存获取的开始时间，只在启用缓存时才会生效
     */
    public static final String HEADER_CACHE_START_TIME = "cache-start-time";
    /**
     * Assigned while the base-class constructor runs, before any subclass field is set, so
     * getSessionValidator must not depend on the subclass's own instance fields.
     */
    private final SessionValidator sessionValidator = getSessionValidator();

    protected abstract SessionValidator getSessionValidator();

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A missing or non-numeric header yields -2, so such requests skip the cache entirely,
        // just like a lifetime of 0 or below.
        long cacheTtlSeconds = safeFormatStringToLong(chain.request().header(HEADER_CACHE_LIFETIME), -2);
        if (cacheTtlSeconds <= 0) {//不需要缓存
            return chain.proceed(chain.request());
        }
        //获取到缓存
        Response cacheResponse = HttpCache.getInstance().get(chain.request());
        if (cacheResponse != null) {
            long startTime = safeFormatStringToLong(cacheResponse.header(HEADER_CACHE_START_TIME), 0);
            // Age is counted in whole seconds by integer division: lifetime 60, stored at 1000 ms,
            // now 60999 ms gives 59 s, so the copy is still fresh. A missing start-time header
            // reads as 0, so that copy counts as expired.
            if ((System.currentTimeMillis() - startTime) / 1000 < cacheTtlSeconds) {//缓存未过期
                return cacheResponse;
            }
        }

        //缓存过期 获取网络数据
        Response networkResponse = chain.proceed(chain.request());
        //缓存到内存或磁盘
        Response cacheResp = networkResponse.newBuilder()
                .body(MemoryResponseBody.parseBody(networkResponse))
                .build();
        if (sessionValidator.check(cacheResp)) {//返回有效才做保存缓存
            HttpCache.getInstance().saveOrUpdate(chain.request(), cacheResp);
        }

        return cacheResp;
    }

    private long safeFormatStringToLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
