/*
 * An IOException that also carries an arbitrary payload object and an optional message.
 */
package com.brareto.architecture.network

import java.io.IOException

class BusinessException : IOException {
    val obj: Any?

    constructor(obj: Any?, message: String? = null) : super(message) {
        this.obj = obj
    }

}
