/*
 * ARouter provider contract with material selection through a listener, VIP checks and navigation,
 * and a clear call.
 */
package com.brareto.route.provider.chat_video;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MainFromChatVideoProvider extends IProvider {
    void toMaterialSquareActivity(Activity activity, OnSelectMaterialMediaListener onSelectMaterialMediaListener);
    public boolean isBlackVip();
    void toVip();
    void clear();
}
