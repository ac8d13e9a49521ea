/*
 * ARouter provider contract through which the text-to-speech module reaches pay and VIP listeners,
 * lifecycle hooks, a watermark check, a coin pay dialog, reporting and save-screen navigation.
 */
package com.brareto.route.provider.text_speech;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MainSubscribeTextSpeech extends IProvider {
    void getPayStartListener(PayStartListener payStartListener);
    void onResume(Activity activity, int level, boolean canUnLock, String url);
    boolean isWaterMark();
    void showCoinPayDialog(Activity context, int level, boolean showDialog, String url);
    void getUserVipInfo(UserVipInfoListener userVipInfoListener);
    void getUserVipLevel(UserVipLevelListener userVipLevelListener);
    /**
     * The level is delivered through this listener rather than returned.
     */
    interface UserVipLevelListener{
        void onUserLevel(int level);
    }
    public interface UserVipInfoListener {
        public void onVipInfo(boolean vip);

        /**
         * Separate from onVipInfo so that failure is not reported as non-VIP.
         */
        void onFailed();
    }
    interface PayStartListener{
        void payStart();
    }

    void onPause();
    void onCreate();
    void onDestory();
    //举报
    public void toReport(Activity activity);
    void toVcSaveAcitivity(Activity activity, String data);
    /**
     * Variant taking a path and a request code for a result.
     */
    void toVcSaveActivityForResult(Activity activity, String path, int requestCode);
}
