/*
 * Holds a whole DSL payload read by Gson: version, SDK config, view tree, data, CSS, meta, i18n,
 * routes, pages and sort config. writeToParcel and createFromParcel must list the ten fields in
 * exactly the same order, because a Parcel is read back by position, so a new field goes in at the
 * same place in both. toString renders the object as JSON, and the app id and name are read
 * through meta.
 */
package com.zenvivo.android.b2c.dslrender.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class AppDSL(
    @SerializedName(value = "version")
    var version: String?,
    @SerializedName(value = "sdkConfig")
    var sdkConfig: Map<String, Any>?,
    @SerializedName(value = "viewsTree")
    var viewsTree: List<ViewNode>?,
    @SerializedName(value = "data")
    var data: Map<String, Any>?,
    @SerializedName(value = "css")
    var css: String?,
    @SerializedName(value = "meta")
    var meta: MetaInfo,
    @SerializedName(value = "i18n")
    var i18n: Map<String, Any>?,
    @SerializedName(value = "routes")
    var routes: Map<String, Any>?,
    @SerializedName(value = "pages")
    var pages: List<Page>?,
    @SerializedName(value = "sortConfig")
    var sortConfig: Map<String, Any>?, //排序配置
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeMap(sdkConfig)
        parcel.writeTypedList(viewsTree)
        parcel.writeMap(data)
        parcel.writeString(css)
        // meta is non-null, so a Parcelable is always written here, and the !! on read holds for
        // data this method produced.
        parcel.writeParcelable(meta, flags)
        parcel.writeMap(i18n)
        parcel.writeMap(routes)
        parcel.writeTypedList(pages)
        parcel.writeMap(sortConfig)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }

    companion object CREATOR : Parcelable.Creator<AppDSL> {
        override fun createFromParcel(parcel: Parcel): AppDSL {
            return AppDSL(
                parcel.readString(),
                parcel.readHashMap(Any::class.java.classLoader) as? Map<String, Any>,
                ArrayList<ViewNode>().apply { parcel.readTypedList(this, ViewNode.CREATOR) },
                parcel.readHashMap(Any::class.java.classLoader) as? Map<String, Any>,
                parcel.readString(),
                parcel.readParcelable(MetaInfo::class.java.classLoader)!!,
                parcel.readHashMap(Any::class.java.classLoader) as? Map<String, Any>,
                parcel.readHashMap(Any::class.java.classLoader) as? Map<String, Any>,
                ArrayList<Page>().apply { parcel.readTypedList(this, Page.CREATOR) },
                parcel.readHashMap(Any::class.java.classLoader) as? Map<String, Any>,
            )
        }

        override fun newArray(size: Int): Array<AppDSL?> {
            return arrayOfNulls(size)
        }
    }

    fun getAppId(): String? {
        return meta.appId
    }

    fun getAppName(): String? {
        return meta.appName
    }

}
