/*
 * Each create() builds a fresh client and service from the current settings. The query-param
 * interceptor and the header interceptor read this object's map and HeaderInterceptor at request
 * time. So later setUrlParam and addHeaderParam calls still reach clients built earlier. Later
 * addInterceptor calls do not, because that list is copied into the builder when the client is
 * built.
 */
package com.brareto.network;

import com.brareto.network.config.HeaderInterceptor;
import com.brareto.network.config.HeaderParam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Collects a service's base url, query params, headers and interceptors (a template's config
 * fills them in), then create() builds the OkHttp client and the Retrofit service.
 * On each request the query params and headers are set first, then the interceptors run in the
 * order they were added.
 */
public class ServiceAssembler<T> {
    private final Class<T> service;
    private final int environment;
    private String baseUrl;
    /**
     * LinkedHashMap keeps insertion order, and a repeated name overwrites its value in place.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final HeaderInterceptor headerInterceptor = new HeaderInterceptor();
    private final List<Interceptor> interceptors = new ArrayList<>();

    public ServiceAssembler(Class<T> service, int environment) {
        this.service = service;
        this.environment = environment;
    }

    public int getEnvironment() {
        return environment;
    }

    public ServiceAssembler<T> setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ServiceAssembler<T> setUrlParam(String name, String value) {
        urlParams.put(name, value);
        return this;
    }

    public ServiceAssembler<T> addHeaderParam(HeaderParam param) {
        headerInterceptor.changeHeader(param);
        return this;
    }

    public ServiceAssembler<T> addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public OkHttpClient buildClient() {
        // Added first, so every later interceptor sees the url with the params already applied.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl.Builder url = chain.request().url().newBuilder();
            for (Map.Entry<String, String> param : urlParams.entrySet()) {
                // setQueryParameter replaces any value of that name already on the url instead of
                // adding a second one.
                url.setQueryParameter(param.getKey(), param.getValue());
            }
            return chain.proceed(chain.request().newBuilder().url(url.build()).build());
        }).addInterceptor(headerInterceptor);
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    public T create() {
        // setBaseUrl must be called first, since Retrofit rejects a null base url.
        return new Retrofit.Builder().baseUrl(baseUrl).client(buildClient())
                .addConverterFactory(GsonConverterFactory.create()).build().create(service);
    }
}
