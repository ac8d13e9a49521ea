package com.brareto.network.template;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Place of the main service's body encryption. Its key and wire format are not known to this
 * project, so requests and responses pass through unchanged and genKey() gives an empty key.
 */
public class DataEncryptInterceptor implements Interceptor {

    /**
     * True when the text is a JSON object or array, i.e. plain (not encrypted) content.
     */
    public static boolean isJson(String text) {
        try {
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonObject() || json.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }

    public static String genKey() {
        return "";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
