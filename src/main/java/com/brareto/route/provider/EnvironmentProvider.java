/*
 * ARouter provider contract with a single query for whether the build is running in debug.
 */
package com.brareto.route.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface EnvironmentProvider extends IProvider {
    /**
     * 是否是Debug环境
     *
     * @return true，是；false，否
     */
    boolean isDebug();
}
