/*
 * Describes one sortable entry (name, sort id, fixed flag, example picture and explanation),
 * mapped from JSON by the Gson names and written to a Parcel field by field in a fixed order.
 */
package com.zenvivo.android.b2c.dslrender.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SortItem(
    @SerializedName("name")
    var name: String,
    @SerializedName("sortId")
    var sortId: String,
    @SerializedName("fixed")
    var fixed: Boolean? = false,
    @SerializedName("examplePic")
    var examplePic: String?,
    @SerializedName("explainText")
    var explainText: String?
): Parcelable{

    /**
     * Reads the fields in the order writeToParcel writes them; a null name or sortId throws here,
     * while fixed is read as a boxed value, so a written null stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(sortId)
        parcel.writeValue(fixed)
        parcel.writeString(examplePic)
        parcel.writeString(explainText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SortItem> {
        override fun createFromParcel(parcel: Parcel): SortItem {
            return SortItem(parcel)
        }

        override fun newArray(size: Int): Array<SortItem?> {
            return arrayOfNulls(size)
        }
    }
}
