/*
 * Pairs an event name with the actions it triggers, as parsed by Gson, and parcels both in
 * matching order, passing the action list through ActionModel's creator.
 */
package com.zenvivo.android.b2c.dslrender.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName(value = "eventName")
    val eventName: String,
    @SerializedName(value = "actions")
    val actions: List<ActionModel>
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventName)
        parcel.writeTypedList(actions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            // A null name reads back as empty and a null action list as an empty list, so both
            // fields stay non-null.
            return Event(
                parcel.readString() ?: "",
                parcel.createTypedArrayList(ActionModel.CREATOR) ?: emptyList()
            )
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }
}
