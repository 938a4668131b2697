/*
 * Carries one category row and parcels it by hand, writing the five fields in constructor order so
 * createFromParcel can pass the reads straight into the constructor.
 */
package com.gm.step.shencai.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A note category, a row of table `category`, in its column order.
 */
data class NoteCategoryBean(
    var type: Int = 0,
    var name: String? = null,
    var nameCount: Int = 0,
    var id: Long = 0,
    var sortValue: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(name)
        dest.writeInt(nameCount)
        dest.writeLong(id)
        dest.writeInt(sortValue)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteCategoryBean> {
            // Reads in exactly the writeToParcel order; changing one side without the other would
            // shift every later field.
            override fun createFromParcel(source: Parcel) = NoteCategoryBean(
                source.readInt(), source.readString(), source.readInt(), source.readLong(), source.readInt()
            )

            override fun newArray(size: Int): Array<NoteCategoryBean?> = arrayOfNulls(size)
        }
    }
}
