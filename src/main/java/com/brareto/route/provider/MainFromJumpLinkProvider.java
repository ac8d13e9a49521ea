/*
 * ARouter provider contract that takes an Activity and a link data string to perform a jump.
 */
package com.brareto.route.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MainFromJumpLinkProvider extends IProvider {
    void jump(Activity context, String linkData);
}
