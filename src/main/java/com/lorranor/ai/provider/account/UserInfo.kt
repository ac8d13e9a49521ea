/*
 * Groups nullable Points, User and Vip records into one immutable value.
 */
package com.lorranor.ai.provider.account

data class UserInfo(
    val points: Points?,
    val user: User?,
    val vip: Vip?
)
