package com.brareto.architecture.network

import java.io.IOException

/**
 * The response had no body.
 */
class EmptyException : IOException("empty response body")
