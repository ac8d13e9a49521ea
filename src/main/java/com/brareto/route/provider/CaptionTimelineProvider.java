/*
 * ARouter provider contract: call toCaptionTimeline with a request code, then pass the Intent that
 * comes back to onResult to get a string.
 */
package com.brareto.route.provider;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CaptionTimelineProvider extends IProvider {
    void toCaptionTimeline(Activity activity, int requestCode, String captionPath, String timelinePath);

    String onResult(Intent data);
}
