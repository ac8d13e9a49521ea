/*
 * Payment outcome as a sealed type: success with a typed result, failure with a message, or
 * cancellation. Each case carries a nullable order id, and the companion functions only call the
 * constructors.
 */
package com.prilatia.prilatia_wechat_flutter.bean

sealed class PayResult {
    companion object {
        fun <T> onSuccess(result: T, orderId: String?): Success<T> {
            return Success(result, orderId)
        }

        fun onFail(msg: String, orderId: String?): Fail {
            return Fail(msg, orderId)
        }

        fun onCancel(orderId: String?): Cancel {
            return Cancel(orderId)
        }
    }

    class Success<T>(val result: T, val orderId: String?) : PayResult()
    class Fail(val msg: String, val orderId: String?) : PayResult()
    class Cancel(val orderId: String?) : PayResult()
}
