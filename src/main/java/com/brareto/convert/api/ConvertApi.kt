/*
 * Retrofit service declaring the suspending POST to config/active.
 */
package com.brareto.convert.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ConvertApi {
    @POST("config/active")
    suspend fun active(@Body body: RequestBody): Any
}
