/*
 * A parcelable holder for one optional string setting; writeToParcel and createFromParcel handle
 * the same single field, and a null value round-trips as null.
 */
package com.lorranor.ai.provider

import android.os.Parcel
import android.os.Parcelable

data class AppConfig(
    val test: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(test)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppConfig> {
        override fun createFromParcel(parcel: Parcel): AppConfig {
            return AppConfig(parcel.readString())
        }

        override fun newArray(size: Int): Array<AppConfig?> {
            return arrayOfNulls(size)
        }
    }
}
