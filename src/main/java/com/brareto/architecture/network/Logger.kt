package com.brareto.architecture.network

import javax.annotation.processing.Messager
import javax.tools.Diagnostic

/**
 * Annotation processor log through the compiler's Messager; e() reports an error, which fails the compilation.
 */
class Logger(private val moduleName: String, private val tag: String, private val messager: Messager) {
    fun i(msg: String) = messager.printMessage(Diagnostic.Kind.NOTE, "[$moduleName] $tag: $msg")

    fun e(msg: String) = messager.printMessage(Diagnostic.Kind.ERROR, "[$moduleName] $tag: $msg")
}
