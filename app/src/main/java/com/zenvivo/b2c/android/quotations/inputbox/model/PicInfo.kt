/*
 * Parcelable record of a picked picture's id, name, uri, size and modification time, all nullable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. The Android
 * framework looks up the companion named CREATOR to rebuild instances.
 */
package com.zenvivo.b2c.android.quotations.inputbox.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class PicInfo() : Parcelable {
    var id: Long? = null
    var name: String? = null
    var uri: Uri? = null
    var size: Long? = null
    var modifiedTime: Long? = null

    constructor(parcel: Parcel) : this() {
        // readValue returns null for a value that was written as null, and the safe cast keeps the
        // field null instead of throwing.
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        name = parcel.readString()
        uri = parcel.readParcelable(Uri::class.java.classLoader)
        size = parcel.readValue(Long::class.java.classLoader) as? Long
        modifiedTime = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    /**
     * The order is id, name, uri, size, modifiedTime. Any added or reordered field must change the
     * reading constructor the same way, or later fields are read as the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeParcelable(uri, 0)
        parcel.writeValue(size)
        parcel.writeValue(modifiedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PicInfo> {
        override fun createFromParcel(parcel: Parcel): PicInfo {
            return PicInfo(parcel)
        }

        override fun newArray(size: Int): Array<PicInfo?> {
            return arrayOfNulls(size)
        }
    }
}
