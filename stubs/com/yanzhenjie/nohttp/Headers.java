// Stand-in for NoHttp's Headers: the response headers of a download.
package com.yanzhenjie.nohttp;

import java.util.List;

public class Headers {
    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public List<String> getValues(String name) {
        return headers.values(name);
    }

    @Override
    public String toString() {
        return headers.toString();
    }
}
