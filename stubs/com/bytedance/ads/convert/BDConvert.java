// Stand-in for the ByteDance conversion SDK's BDConvert (ads): init records nothing, as the app reads
// nothing back from it.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public class BDConvert {
    public static void init(Context context, BDConvertConfig config) {
    }

    public static void init(Context context, BDConvertConfig config, Activity activity) {
    }
}
