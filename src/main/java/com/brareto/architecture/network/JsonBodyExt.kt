package com.brareto.architecture.network

/**
 * This map as a JSON request body.
 */
fun Map<*, *>.toJsonBody(): JsonBody = JsonBody().setParam(this)
