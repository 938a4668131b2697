/*
 * Holds one note row and parcels it by hand. writeToParcel and createFromParcel walk the fields in
 * the same order: content travels as JSON through EditDataTypeConverter, the four flags as one
 * boolean array, and the two nullable Longs through writeValue so a null survives. Both times
 * default to the clock when a bean is made without them.
 */
package com.gm.step.shencai.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One note, a row of table `note`. The constructor follows the table's column order, which NoteDaoImpl relies on.
 */
data class NoteDetailsBean(
    var createTime: Long = System.currentTimeMillis(),
    var categoryId: Long = 0,
    var id: Long = 0,
    var title: String = "",
    var content: List<EditDataBean>? = null,
    var contentText: String? = null,
    var tagName: String? = null,
    var tagColor: Int = 0,
    var isStar: Boolean = false,
    var isLock: Boolean = false,
    var isRecycle: Boolean = false,
    var isDone: Boolean = false,
    var backgroundPath: String? = null,
    var updateTime: Long = System.currentTimeMillis(),
    var remindTime: Long? = null,
    var remindEventId: Long? = null,
    var wallpaper: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(createTime)
        dest.writeLong(categoryId)
        dest.writeLong(id)
        dest.writeString(title)
        // A null content list is written as a null string, which fromJson turns back into null.
        dest.writeString(EditDataTypeConverter().toJson(content))
        dest.writeString(contentText)
        dest.writeString(tagName)
        dest.writeInt(tagColor)
        // The array order is isStar, isLock, isRecycle, isDone; createFromParcel reads flags[0] to
        // flags[3] in that order.
        dest.writeBooleanArray(booleanArrayOf(isStar, isLock, isRecycle, isDone))
        dest.writeString(backgroundPath)
        dest.writeLong(updateTime)
        // writeValue keeps a null remindTime apart from a number, which writeLong cannot do.
        dest.writeValue(remindTime)
        dest.writeValue(remindEventId)
        dest.writeString(wallpaper)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteDetailsBean> {
            override fun createFromParcel(source: Parcel): NoteDetailsBean {
                val createTime = source.readLong()
                val categoryId = source.readLong()
                val id = source.readLong()
                val title = source.readString() ?: ""
                val content = EditDataTypeConverter().fromJson(source.readString())
                val contentText = source.readString()
                val tagName = source.readString()
                val tagColor = source.readInt()
                // readBooleanArray needs an array of the written length, here 4.
                val flags = BooleanArray(4).also { source.readBooleanArray(it) }
                // The later arguments read backgroundPath, updateTime, both reminder values and
                // wallpaper straight from the parcel; Kotlin evaluates arguments left to right,
                // which keeps them in write order.
                return NoteDetailsBean(
                    createTime, categoryId, id, title, content, contentText, tagName, tagColor,
                    flags[0], flags[1], flags[2], flags[3], source.readString(), source.readLong(),
                    source.readValue(Long::class.java.classLoader) as Long?,
                    source.readValue(Long::class.java.classLoader) as Long?, source.readString()
                )
            }

            override fun newArray(size: Int): Array<NoteDetailsBean?> = arrayOfNulls(size)
        }
    }
}
