/*
 * Describes an app's type, id, name and extra map, parsed by Gson and parcelled. The secondary
 * constructor reads the four fields in the order writeToParcel writes them, and the creator just
 * delegates to it.
 */
package com.zenvivo.android.b2c.dslrender.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MetaInfo(
    @SerializedName(value = "appType")
    var appType: String?,
    @SerializedName(value = "appId")
    var appId: String?,
    @SerializedName(value = "appName")
    var appName: String?,
    @SerializedName(value = "ext")
    var ext: Map<String, Any>?,
) : Parcelable {
    /**
     * Nulls stay null here, unlike in ActionModel, and changing the field order in either this
     * constructor or writeToParcel breaks the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readHashMap(Any::class.java.classLoader) as Map<String, Any>?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appType)
        parcel.writeString(appId)
        parcel.writeString(appName)
        parcel.writeMap(ext)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MetaInfo> {
        override fun createFromParcel(parcel: Parcel): MetaInfo {
            return MetaInfo(parcel)
        }

        override fun newArray(size: Int): Array<MetaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
