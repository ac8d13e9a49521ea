/*
 * Immutable record of perpetual and temp point values, all nullable.
 */
package com.lorranor.ai.provider.account

data class Points(
    val perpetual: Int?,
    val temp: Int?,
    val tempItemId: Int?,
    val tempNextTime: String?
)
