/*
 * Parcelable entry for one duplicate-removal function: title, id, cut flag and preview video.
 */
package com.brareto.provider.center.videoremoveduplicates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemoveDuplicatesFunListBean(
    val title: String,
    val id: String,
    val needCut: Boolean,
    val previewVideo: String
) : Parcelable
