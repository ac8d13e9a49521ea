package com.brareto.route.framework;

import com.alibaba.android.arouter.launcher.ARouter;

public final class ModuleAppInitUtils {
    /**
     * className is an ARouter path. Returns null when navigation finds nothing.
     */
    public static IModuleService initModule(String className) {
        BaseApp baseApp = (BaseApp) ARouter.getInstance().build(className).navigation();
        if (baseApp != null) {
            return baseApp.initModuleApp();
        }
        return null;
    }
}
