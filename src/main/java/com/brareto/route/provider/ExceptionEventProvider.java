package com.brareto.route.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

// 异常处理事件
public interface ExceptionEventProvider extends IProvider {
    // 未登录
    void onNoLogin();
}
