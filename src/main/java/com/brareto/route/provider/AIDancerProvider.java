/*
 * ARouter provider contract for reporting, a same-type transform, payment returning PayResult, and
 * getting a DancerVideo player.
 */
package com.brareto.route.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.brareto.route.bean.PayResult;

public interface AIDancerProvider extends IProvider {
    void report(Activity activity);
    <T> T applyTransform(T view);
    PayResult pay();
    DancerVideo getDancerVideo(Context context);
}
