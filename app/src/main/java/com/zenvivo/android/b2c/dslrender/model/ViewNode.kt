/*
 * Describes one node of a rendered view tree, mapped from JSON by the Gson names. A node goes into
 * a Parcel recursively, with children and events as typed lists. The creator reads the fields back
 * in the written order and passes them to the constructor in its own order. toString turns the
 * whole subtree into JSON.
 */
package com.zenvivo.android.b2c.dslrender.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.dslrender.render.utility.GsonUtil

data class ViewNode(
    @SerializedName("id")
    var id: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("label")
    var label: String?,
    @SerializedName("style")
    var style: Map<String, Any>?,
    @SerializedName("props")
    var props: Map<String, Any>?,
    @SerializedName("script")
    var script: String?,
    @SerializedName("ref")
    var ref: String?,
    @SerializedName("className")
    var className: String?,
    @SerializedName("onEvent")
    var onEvent: List<Event>?,
    @SerializedName("userIdMatch")
    var userIdMatch: String?,
    @SerializedName("children")
    var children: List<ViewNode>?
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(label)
        parcel.writeMap(style)
        parcel.writeMap(props)
        parcel.writeString(script)
        parcel.writeString(ref)
        parcel.writeString(className)
        // Children are written before onEvent, the reverse of the constructor order, and
        // createFromParcel must read them in this same sequence.
        parcel.writeTypedList(children)
        parcel.writeTypedList(onEvent)
        parcel.writeString(userIdMatch)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ViewNode> {
        override fun createFromParcel(parcel: Parcel): ViewNode {
            val id = parcel.readString() ?: ""
            val type = parcel.readString() ?: ""
            val label = parcel.readString()
            // The maps come back as HashMap, so the style and props values must be types that
            // writeMap can store.
            val style: HashMap<String, Any>? = parcel.readHashMap(Any::class.java.classLoader) as HashMap<String, Any>?
            val props: HashMap<String, Any>? = parcel.readHashMap(Any::class.java.classLoader) as HashMap<String, Any>?
            val script = parcel.readString()
            val ref = parcel.readString()
            val className = parcel.readString()
            // Rebuilds the child subtree recursively with this same creator, and a null list
            // written above reads back as null.
            val children = parcel.createTypedArrayList(CREATOR)
            val onEvent = parcel.createTypedArrayList(Event)
            val userIdMatch = parcel.readString()
            // The arguments are reordered here to match the constructor, where onEvent and
            // userIdMatch come before children.
            return ViewNode(
                id,
                type,
                label,
                style,
                props,
                script,
                ref,
                className,
                onEvent,
                userIdMatch,
                children
            )
        }

        override fun newArray(size: Int): Array<ViewNode?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return GsonUtil.toJson(this)
    }
}
