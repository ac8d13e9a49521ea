package com.brareto.network.template;

import com.brareto.network.optional.cache.CacheInterceptor;
import com.brareto.network.optional.cache.SessionValidator;

import okhttp3.Response;

/**
 * The main service's cache: only successful (2xx) responses are stored.
 */
public class MainCacheInterceptor extends CacheInterceptor {
    @Override
    protected SessionValidator getSessionValidator() {
        return Response::isSuccessful;
    }
}
