/*
 * Collects an Activity, permission names and an optional key, message, denied hint and callback
 * through chained setters. callPermission then fills any null field with a default and hands
 * everything to the PermissionProvider looked up through ARouter. The setters only store values,
 * and all defaulting and the lookup happen in callPermission, so it must be called after the
 * setters. Defaults are written back into the fields, so a second callPermission reuses them
 * instead of recomputing.
 */
package com.brareto.route.provider.permission;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.route.provider.ProviderTable;
import com.brareto.utils_standard.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 对权限配置
 */
public class ConformanceBuilder {
    private final Activity activity;
    private final List<String> permissions;
    private String key;
    private String message;
    private String deniedHint;
    private OnPermissionCallback callback;

    public ConformanceBuilder(Activity activity, String... permissions) {
        this.activity = activity;
        this.permissions = new ArrayList<>();
        // A null varargs array leaves the list empty rather than throwing.
        if (permissions != null) {
            this.permissions.addAll(Arrays.asList(permissions));
        }
    }

    /**
     * 设置 key
     * 默认为 时间戳 或 使用权限拼接
     *
     * @param key ..
     * @return this
     */
    public ConformanceBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * 设置 描述语
     * 申请权限前的提示语句
     * 默认为 App 名 + "需要您的设备权限，以便于制作视频使用"
     *
     * @param message ..
     * @return this
     */
    public ConformanceBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * 设置 拒绝描述语
     * 默认为 "请给与设备权限后再使用功能"
     *
     * @param deniedHint ..
     * @return this
     */
    public ConformanceBuilder setDeniedHint(String deniedHint) {
        this.deniedHint = deniedHint;
        return this;
    }

    /**
     * 监听回调
     *
     * @param callback ..
     * @return this
     */
    public ConformanceBuilder setCallback(OnPermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 发起获取权限
     */
    public void callPermission() {
        // The key defaults to the permissions joined with dots, for example CAMERA and
        // RECORD_AUDIO give "CAMERA.RECORD_AUDIO". With no permissions, it stays the current time
        // in milliseconds.
        if (this.key == null) {
            this.key = Long.toString(System.currentTimeMillis());
            StringBuilder perStrBuilder = new StringBuilder();
            for (String per :
                    this.permissions) {
                perStrBuilder.append(per).append('.');
            }
            // Removes the dot appended after the last permission.
            if (perStrBuilder.length() > 0) {
                perStrBuilder.deleteCharAt(perStrBuilder.length() - 1);
            }
            if (perStrBuilder.length() > 0) {
                this.key = perStrBuilder.toString();
            }
        }
        if (this.message == null) {
            // Formatted with the default locale around the app name from AppUtils.
            this.message = String.format(Locale.getDefault(), "%s需要您的设备权限，以便于制作视频使用", AppUtils.getAppName());
        }
        if (this.deniedHint == null) {
            this.deniedHint = "请给与设备权限后再使用功能";
        }
        // Resolved by route path on every call, so the provider must be registered at
        // ProviderTable.PERMISSION.
        PermissionProvider permissionProvider = (PermissionProvider) ARouter.getInstance().build(ProviderTable.PERMISSION).navigation();
        // The list is copied into a String array, and the callback is passed through even if it
        // was never set and is null.
        permissionProvider.requestPermission(activity, key, message, deniedHint, permissions.toArray(new String[0]), callback);
    }

}
