/*
 * A parcelable set of six mutable string settings, a host and five URLs, that can be passed
 * between Android components inside a Parcel.
 */
package com.lorranor.ai.provider

import android.os.Parcel
import android.os.Parcelable

data class AppConstants(
    var host: String,
    var userUrl:String,
    var privacyUrl:String,
    var vipUrl:String,
    var renewUrl:String,
    var shareUrl :String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(host)
        parcel.writeString(userUrl)
        parcel.writeString(privacyUrl)
        parcel.writeString(vipUrl)
        parcel.writeString(renewUrl)
        parcel.writeString(shareUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppConstants> {
        override fun createFromParcel(parcel: Parcel): AppConstants {
            // Reads the six strings back in the order writeToParcel writes them; changing one
            // order without the other swaps fields, and a null read fails its !! with a
            // NullPointerException.
            return AppConstants(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<AppConstants?> {
            return arrayOfNulls(size)
        }
    }
}
