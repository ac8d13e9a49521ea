package com.brareto.route.framework;

import com.alibaba.android.arouter.launcher.ARouter;

public final class ModuleAppInitUtils {
    /**
     * path is an ARouter path. Returns null when navigation finds nothing.
     */
    public static IModuleService initModule(String path) {
        BaseApp baseApp = (BaseApp) ARouter.getInstance().build(path).navigation();
        if (baseApp != null) {
            return baseApp.initModuleApp();
        }
        return null;
    }
}
