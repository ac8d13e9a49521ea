/*
 * Retrofit endpoint that fetches the app configuration wrapped in BaseBean.
 */
package com.lorranor.ai.app.net

import com.lorranor.ai.common.bean.BaseBean
import com.lorranor.ai.provider.AppConfig
import retrofit2.http.GET

interface AppApi {

    @GET("config/app")
    suspend fun appConfig(): BaseBean<AppConfig>

}
