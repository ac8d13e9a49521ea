/*
 * Immutable record of begin and end strings plus nullable integer level and status.
 */
package com.lorranor.ai.provider.account

data class Vip(
    val begin: String?,
    val end: String?,
    val level: Int?,
    val status: Int?
)
