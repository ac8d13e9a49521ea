package com.brareto.network.optional.cache;

import okhttp3.Response;

/**
 * Tells CacheInterceptor whether a network response is valid enough to be cached.
 */
public interface SessionValidator {
    boolean check(Response response);
}
