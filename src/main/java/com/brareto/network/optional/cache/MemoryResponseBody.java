package com.brareto.network.optional.cache;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * A response body held in memory; every source() starts again from the first byte, so it can be
 * read any number of times (by the cache and by the caller).
 */
public class MemoryResponseBody extends ResponseBody {
    private final MediaType contentType;
    private final byte[] bytes;

    public MemoryResponseBody(MediaType contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /**
     * Reads the response's body into memory; null when the response has no body.
     */
    public static MemoryResponseBody parseBody(Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? null : new MemoryResponseBody(body.contentType(), body.bytes());
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return bytes.length;
    }

    @Override
    public BufferedSource source() {
        return new Buffer().write(bytes);
    }
}
