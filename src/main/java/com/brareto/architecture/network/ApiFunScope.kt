package com.brareto.architecture.network

/**
 * Receivers of the functions NetApiProcessor generates; ANY gives receiver-less global functions.
 */
enum class ApiFunScope {
    ANY, LIFECYCLE_OWNER, VIEW_MODEL, COROUTINE_SCOPE
}
