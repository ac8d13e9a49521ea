package com.brareto.network.template;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the request to the environment's entry path of the host: the request's own path goes
 * after it, e.g. "/dev/mobiapi.php" and "/config/app" give "/dev/mobiapi.php/config/app".
 */
public class EnvironmentInterceptor implements Interceptor {
    private final String path;

    public EnvironmentInterceptor(String path) {
        this.path = path;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        String encodedPath = "/".equals(url.encodedPath()) ? path : path + url.encodedPath();
        return chain.proceed(chain.request().newBuilder().url(url.newBuilder().encodedPath(encodedPath).build()).build());
    }
}
