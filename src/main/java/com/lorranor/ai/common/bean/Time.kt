/*
 * Holds a date string and a description, and parcels the two strings in a fixed order. Detail
 * writes and reads Time through these same methods.
 */
package com.lorranor.ai.common.bean

import android.os.Parcel
import android.os.Parcelable

data class Time(var date: String? = "0", var describe: String? = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(describe)
    }

    companion object CREATOR : Parcelable.Creator<Time> {
        override fun createFromParcel(parcel: Parcel): Time {
            // Nulls written by writeString come back as nulls here, so the default "0" is not
            // restored.
            return Time(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Time?> {
            return arrayOfNulls(size)
        }

    }
}
