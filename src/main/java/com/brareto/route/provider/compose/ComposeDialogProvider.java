/*
 * ARouter provider contract for a compose dialog: set up with an Activity and a cancel callback,
 * fed float progress or an error, and finally destroyed.
 */
package com.brareto.route.provider.compose;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ComposeDialogProvider extends IProvider {
    public void init(Activity activity);
    public void setCancelCompose(CancelComposeCallback composeCallback);
    public void onProgress(float progress);
    public void onError();
    public void onDestroy();


    /**
     * Single-method callback handed to setCancelCompose.
     */
    interface CancelComposeCallback{
        void cancel();
    }
}
