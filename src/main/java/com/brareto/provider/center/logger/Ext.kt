/*
 * Top-level shortcuts forwarding each log level to a LogProvider obtained through a
 * ModuleProviderLazy delegate.
 */
package com.brareto.provider.center.logger

import com.brareto.architecture.provider.ModuleProviderLazy

private val log by ModuleProviderLazy(LogProvider::class.java)

/**
 * Passing obj by name sends every argument to the vararg, leaving the provider's default tag in
 * place.
 */
fun logV(vararg obj: Any?) = log.v(obj = *obj)

fun logD(vararg obj: Any?) = log.d(obj = *obj)

fun logI(vararg obj: Any?) = log.i(obj = *obj)

fun logW(vararg obj: Any?) = log.w(obj = *obj)

fun logE(vararg obj: Any?) = log.e(obj = *obj)

/**
 * Here the tag goes positionally, then the arguments are spread.
 */
fun logVTag(tag: String, vararg obj: Any?) = log.v(tag, *obj)

fun logDTag(tag: String, vararg obj: Any?) = log.d(tag, *obj)

fun logITag(tag: String, vararg obj: Any?) = log.i(tag, *obj)

fun logWTag(tag: String, vararg obj: Any?) = log.w(tag, *obj)

fun logETag(tag: String, vararg obj: Any?) = log.e(tag, *obj)

/**
 * Logs the receiver and returns it unchanged, so it can be chained mid-expression.
 */
fun Any?.logV(tag: String = log.tag): Any? = this.apply { logV(tag, this) }

fun Any?.logD(tag: String = log.tag): Any? = this.apply { logD(tag, this) }

fun Any?.logI(tag: String = log.tag): Any? = this.apply { logI(tag, this) }

fun Any?.logW(tag: String = log.tag): Any? = this.apply { logW(tag, this) }

fun Any?.logE(tag: String = log.tag): Any? = this.apply { logE(tag, this) }
