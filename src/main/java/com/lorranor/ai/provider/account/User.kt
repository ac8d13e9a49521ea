/*
 * Immutable account record; every field is nullable, so any value may be absent.
 */
package com.lorranor.ai.provider.account

data class User(
    val accessToken: String?,
    val avatar: String?,
    val bindingMobile: String?,
    val created: String?,
    val expiresIn: Int?,
    val id: Int?,
    val idStr: String?,
    val isBindingMobile: Boolean?,
    val name: String?
)
