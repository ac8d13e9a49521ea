// Stand-in for Umeng's UMConfigure (analytics, com.umeng.umsdk:common 9.5.6). The served class fails the
// JVM's bytecode verification here (checkShareSdk has no stackmap frames), so this class replaces it in the
// build output; the rest of the served SDK (OnGetOaidListener) stays. init records that the SDK was started;
// getOaid answers at once with null: this host has no OAID provider (the served SDK answers null here too).
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initDone;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        initDone = true;
    }

    public static boolean getInitStatus() {
        return initDone;
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid(null);
    }
}
