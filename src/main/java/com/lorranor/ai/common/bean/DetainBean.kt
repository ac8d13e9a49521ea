/*
 * Carries a product id, four text fields and a display flag across an Android Parcel. The five
 * strings are written in constructor order and the flag is written last.
 */
package com.lorranor.ai.common.bean

import android.os.Parcel
import android.os.Parcelable

data class DetainBean(
    var productid: String = "",
    var title: String = "",
    var describe: String = "",
    var confirm: String = "",
    var cancel: String = "",
    var display: Boolean = false

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productid)
        dest.writeString(title)
        dest.writeString(describe)
        dest.writeString(confirm)
        dest.writeString(cancel)
        // The boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (display) 1 else 0)

    }

    companion object CREATOR : Parcelable.Creator<DetainBean> {
        override fun createFromParcel(parcel: Parcel): DetainBean {
            // The non-null assertions hold because writeToParcel writes only non-null strings.
            // Reading in a different order would silently swap fields.
            return DetainBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DetainBean?> {
            return arrayOfNulls(size)
        }
    }
}
