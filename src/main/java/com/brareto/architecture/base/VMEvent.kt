package com.brareto.architecture.base

/**
 * A one-off event sent from a view model to its page, with an optional payload.
 */
class VMEvent<out T>(val data: T? = null)
