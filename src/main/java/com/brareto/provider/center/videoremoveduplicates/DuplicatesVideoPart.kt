/*
 * Parcelable video segment: a source path, its trim points and its start and end milliseconds.
 */
package com.brareto.provider.center.videoremoveduplicates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DuplicatesVideoPart(
    val path: String,
    val trimIn: Long,
    val trimOut: Long,
    //全局路径的trimin
    val startTimeMs: Long,
    //全局路径的trimout
    val endTimeMs: Long
) : Parcelable
