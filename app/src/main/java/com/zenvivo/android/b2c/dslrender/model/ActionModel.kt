/*
 * Describes one action parsed from JSON by Gson, a type string plus optional arguments, and
 * carries it through a Parcel by writing and reading both fields in the same order.
 */
package com.zenvivo.android.b2c.dslrender.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ActionModel(
    @SerializedName(value = "actionType")
    val actionType: String,
    @SerializedName(value = "args")
    val args: Map<String, Any>?
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionType)
        parcel.writeMap(args)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionModel> {
        /**
         * A null type string reads back as empty, and args is an unchecked cast, so its keys are
         * not checked to be strings.
         */
        override fun createFromParcel(parcel: Parcel): ActionModel {
            return ActionModel(
                parcel.readString().orEmpty(),
                parcel.readHashMap(Any::class.java.classLoader) as Map<String, Any>?
            )
        }

        override fun newArray(size: Int): Array<ActionModel?> {
            return arrayOfNulls(size)
        }
    }
}
