/*
 * Holds one note sound and parcels it by hand, writing path, duration and name in that order and
 * reading them back the same way.
 */
package com.gm.step.shencai.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A sound file of a note: its path, its duration in milliseconds and its name.
 */
data class AudioData(val path: String, val duration: Int, val name: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeInt(duration)
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioData> {
            // A null string read back becomes empty, because path and name are non-null.
            override fun createFromParcel(source: Parcel) =
                AudioData(source.readString() ?: "", source.readInt(), source.readString() ?: "")

            override fun newArray(size: Int): Array<AudioData?> = arrayOfNulls(size)
        }
    }
}
