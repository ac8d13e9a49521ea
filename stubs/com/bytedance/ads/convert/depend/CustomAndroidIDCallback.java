// Stand-in for the ByteDance conversion SDK's CustomAndroidIDCallback (ads): the app supplies the Android ID.
package com.bytedance.ads.convert.depend;

public interface CustomAndroidIDCallback {
    String getAndroidID();
}
