/*
 * A parcelable data holder whose fields are all nullable. @Parcelize generates the parcel code, so
 * Detail must itself be parcelable.
 */
package com.lorranor.ai.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipDescBean(
    var Renewal: Boolean? = false,
    var remind: Boolean? = false,
    var button: String? = "",
    var detail: Detail? = null) : Parcelable
