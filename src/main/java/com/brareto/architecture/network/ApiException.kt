package com.brareto.architecture.network

import java.io.IOException

/**
 * A failed request: the HTTP or server code and its message. An IOException, so it can leave an
 * OkHttp interceptor.
 */
open class ApiException(message: String, val code: Int = -1) : IOException(message)
