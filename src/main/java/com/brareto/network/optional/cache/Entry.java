package com.brareto.network.optional.cache;

import okhttp3.Response;

/**
 * One cached response with its request url and cache key.
 */
public class Entry {
    public final String url;
    public final String key;
    public final Response response;

    public Entry(String url, String key, Response response) {
        this.url = url;
        this.key = key;
        this.response = response;
    }
}
