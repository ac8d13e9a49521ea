/*
 * ARouter provider contract that exposes only a close call.
 */
package com.brareto.route.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ModuleProvider extends IProvider {
    void close();
}
