package com.brareto.route.provider.permission;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter service at "/permission/provider" that asks for permissions on ConformanceBuilder's behalf.
 */
public interface PermissionProvider extends IProvider {
    void requestPermission(Activity activity, String key, String message, String deniedHint, String[] permissions, OnPermissionCallback callback);
}
