/*
 * ARouter provider contract opening a dialog through a FragmentManager with two flags and an open
 * type.
 */
package com.brareto.route.provider.vip;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LauncherFreeConchProvider extends IProvider {

    void openDialog(boolean isFinish, boolean isShow, String openType, FragmentManager fm);

}
