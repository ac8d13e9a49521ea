/*
 * ARouter provider contract that exposes a user's id, nickname and token as strings.
 */
package com.brareto.route.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UserDataProvider extends IProvider {
    String getUserId();

    String getUserNickName();

    String getToken();
}
