/*
 * A module configuration that hands the host integration layer this module's lifecycle hooks. The
 * hooks are one app-level callback object and one activity callback, and fragments get none.
 */
package com.lorranor.ai.common.config

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentManager

import com.brareto.architecture.integration.AppLifeCycles
import com.brareto.architecture.integration.ModuleConfig

/**
 * 模块配置类
 */
class AppConfig : ModuleConfig {
    /**
     * The hook appends to the host's list, so entries from other modules stay.
     */
    override fun injectAppLifecycle(context: Context, lifeCycles: MutableList<AppLifeCycles>) {
        lifeCycles.add(AppLifecycleInject)
    }

    override fun injectActivityLifecycle(
        context: Context,
        lifeCycles: MutableList<Application.ActivityLifecycleCallbacks>
    ) {
        //注册Activity栈管理
        lifeCycles.add(TotalActivityStack)
    }

    /**
     * Left empty, so this module adds no fragment callbacks.
     */
    override fun injectFragmentLifecycle(
        context: Context,
        lifeCycles: MutableList<FragmentManager.FragmentLifecycleCallbacks>
    ) {
    }
}
