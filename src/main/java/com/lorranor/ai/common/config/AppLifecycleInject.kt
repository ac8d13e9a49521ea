/*
 * Application startup setup run through AppLifeCycles. In onCreate it installs one global network
 * configuration and library-wide default refresh header and footer creators. attachBaseContext and
 * onTerminate do nothing. The base URL is read from getAppProvider(), so that provider must
 * already be usable when onCreate runs.
 */
package com.lorranor.ai.common.config

import android.app.Application
import android.content.Context

import com.google.gson.GsonBuilder
import com.brareto.architecture.integration.AppLifeCycles
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.NullStringToEmptyAdapterFactory
import com.lorranor.ai.provider.getAppProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import retrofit2.converter.gson.GsonConverterFactory

object AppLifecycleInject : AppLifeCycles {
    /**
     * Every Retrofit response is converted by this single Gson instance, so the yyyy-MM-dd
     * HH:mm:ss pattern applies to all Date fields it parses. It also carries the
     * NullStringToEmptyAdapterFactory registration.
     */
    override fun onCreate(application: Application) {
        //配置网络请求
        NetManager.setNetConfig(
            NetConfig.Builder()
                .setBaseUrl(getAppProvider().appConstants.host)
                .addRetrofitConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
                            .create()
                    )
                )
                .setRequestHandler(CommonNetRequestHandler())
                .build()
        )
        //配置刷新控件
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            ClassicsHeader(context)
        }
        // These are static defaults, so any refresh layout created later without its own header or
        // footer gets the classic ones. The layout argument is unused.
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context)
        }
    }

    /**
     * Empty, so no work happens before onCreate.
     */
    override fun attachBaseContext(base: Context) {
    }

    override fun onTerminate(application: Application) {

    }
}
