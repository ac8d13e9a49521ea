/*
 * ARouter provider contract that starts publishing from a Context using a JSON data string.
 */
package com.brareto.route.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RecordTemplateProvider extends IProvider {
    void toPublish(Context context, String publishJsonData);
}
