/*
 * Holds up to four optional Time values and flattens them into an Android Parcel. Each slot is
 * written as an int presence flag followed, when present, by the Time's own fields. The creator
 * reads the slots back in that fixed order, so both sides must stay in step.
 */
package com.lorranor.ai.common.bean

import android.os.Parcel
import android.os.Parcelable

data class Detail(
    var time1: Time? = null,
    var time2: Time? = null,
    var time3: Time? = null,
    var time4: Time? = null
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, with only time2 set the parcel holds 0, then 1 and time2's two strings, then 0,
     * then 0. The flag written before each slot is what allows a null slot to round-trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (time1 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            time1?.writeToParcel(dest, flags)
        }

        if (time2 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            time2?.writeToParcel(dest, flags)
        }

        if (time3 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            time3?.writeToParcel(dest, flags)
        }

        if (time4 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            time4?.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Detail> {
        /**
         * Each readInt consumes the flag for the next slot, and Time.CREATOR is called only after
         * a nonzero flag. The argument order therefore has to match the write order in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Detail {
            return Detail(
                if (parcel.readInt() == 0) null else {
                    Time.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else {
                    Time.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else {
                    Time.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else {
                    Time.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<Detail?> {
            return arrayOfNulls(size)
        }

    }
}
