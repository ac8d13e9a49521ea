package com.brareto.network.config;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets its header params on every request; a param's value is read when the request is made,
 * and a null value leaves the header out.
 */
public class HeaderInterceptor implements Interceptor {
    private final Map<String, HeaderParam> params = new LinkedHashMap<>();

    /**
     * Adds the header, or replaces the one with the same name.
     */
    public HeaderInterceptor changeHeader(HeaderParam param) {
        params.put(param.getName(), param);
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (HeaderParam param : params.values()) {
            String value = param.getValue();
            if (value != null) {
                builder.header(param.getName(), value);
            }
        }
        return chain.proceed(builder.build());
    }
}
