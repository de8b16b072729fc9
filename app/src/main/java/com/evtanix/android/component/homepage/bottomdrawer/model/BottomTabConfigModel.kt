/*
 * Holds the parsed bottom tab configuration response: a base response whose data is a list of
 * TabConfig entries, each property named for both Moshi and Gson so either library maps the same
 * JSON keys. A TabConfig describes one tab and may hold child tabs in subTab, forming a tree.
 * TabConfig is also Parcelable. writeToParcel and the parcel constructor handle the same eight
 * fields in the same order. All other fields return at their defaults after a parcel round trip.
 */
package com.evtanix.android.component.homepage.bottomdrawer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@KeepNotProguard
class BottomTabConfigModel : NewBaseResponseModel<List<BottomTabConfigModel.TabConfig?>>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class TabConfig : Serializable, Parcelable {

        @Json(name = "name")
        @SerializedName("name")
        var name: String? = null

        @Json(name = "type")
        @SerializedName("type")
        var type: String? = null

        @Json(name = "key")
        @SerializedName("key")
        var key: String? = null

        @Json(name = "url")
        @SerializedName("url")
        var url: String? = null

        @Json(name = "postParam")
        @SerializedName("postParam")
        var postParam: HashMap<String, String>? = null

        @Json(name = "autoRefreshMode")
        @SerializedName("autoRefreshMode")
        var autoRefreshMode: String? = null

        @Json(name = "autoRefreshTime")
        @SerializedName("autoRefreshTime")
        var autoRefreshTime: Long? = null

        var cacheFilePath: String? = null

        @Json(name = "userRefresh")
        @SerializedName("userRefresh")
        var userRefresh: String? = null

        @Json(name = "seq")
        @SerializedName("seq")
        var seq: String? = null

        @Json(name = "cbas")
        @SerializedName("cbas")
        var cbas: String? = null

        @Json(name = "subTab")
        @SerializedName("subTab")
        var subTab: ArrayList<TabConfig>? = null

        /**
         * Non-null with a default of "-1"; it is not carried through the parcel, so a copy rebuilt
         * from a parcel always holds "-1".
         */
        @Json(name = "maxSize")
        @SerializedName("maxSize")
        var maxSize: String = "-1"

        var showCbas: String? = null

        /**
         * When key is "recommend", a fixed value replaces cbas; for any other key, including null,
         * cbas is returned unchanged. key is not parceled, so on a copy rebuilt from a parcel key
         * is null and this returns cbas.
         */
        fun getCBAS(): String? {
            return if (key == "recommend") "ziXunTuiJian_RecList" else cbas
        }

        /**
         * True only for the exact string "1"; null, "0" or "true" all give false.
         */
        fun isUserRefresh() = userRefresh == "1"

        constructor(seq: String?) {
        }

        // ----use for parcelable------
        companion object CREATOR : Parcelable.Creator<TabConfig> {
            override fun createFromParcel(parcel: Parcel): TabConfig {
                return TabConfig(parcel)
            }

            override fun newArray(size: Int): Array<TabConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 0 declares that the flattened form contains no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * This instance property is initialized before any secondary constructor body runs, so the
         * parcel constructor's catch blocks can already log with it.
         */
        val TAG: String = "TabConfig"

        /**
         * Reads fields in exactly the order writeToParcel writes them, so reordering either side
         * shifts every later field. Each read has its own try, so a failing read is logged, leaves
         * that field at its default and reading moves on to the next field.
         */
        constructor(parcel: Parcel) : this("") {
            try {
                seq = parcel.readString()
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "readParcel read seq exception {}",
                    ex
                )
            }
            try {
                name = parcel.readString()
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "readParcel read name exception {}",
                    ex
                )
            }
            try {
                type = parcel.readString()
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "readParcel read type exception {}",
                    ex
                )
            }
            try {
                url = parcel.readString()
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "readParcel read url exception {}",
                    ex
                )
            }
            try {
                // Generic erasure leaves this cast unchecked at runtime, so a key or value of
                // another type would only fail where it is later used.
                postParam = parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, String>?
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "readParcel read postParam exception {}",
                    ex
                )
            }
            try {
                userRefresh = parcel.readString()
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "readParcel read userRefresh exception {}",
                    ex
                )
            }
            try {
                cbas = parcel.readString()
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "readParcel read cbas exception {}",
                    ex
                )
            }
            try {
                // Sub tabs are TabConfig parcelables, so the app class loader is needed to read them
                subTab = parcel.readArrayList(TabConfig::class.java.classLoader) as ArrayList<TabConfig>?
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "readParcel read subTab exception {}",
                    ex
                )
            }
        }

        /**
         * On a failed write, a null goes in that field's place, so the count and order of entries
         * stay in step with what the parcel constructor reads back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            try {
                dest.writeString(seq)
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "writeToParcel read seq exception {}",
                    ex
                )
                dest.writeString(null)
            }
            try {
                dest.writeString(name)
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "writeToParcel write name exception {}",
                    ex
                )
                dest.writeString(null)
            }

            try {
                dest.writeString(type)
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "writeToParcel write type exception {}",
                    ex
                )
                dest.writeString(null)
            }
            try {
                dest.writeString(url)
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "writeToParcel write bundle exception url is {}  exception is {}",
                    ex
                )
                dest.writeString(null)
            }
            try {
                // writeMap accepts null and writes a marker that readHashMap turns back into null.
                dest.writeMap(postParam)
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "writeToParcel write postParam exception {}",
                    ex
                )
                dest.writeMap(null)
            }
            try {
                dest.writeString(userRefresh)
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "writeToParcel write bundle exception userRefresh is {}  exception is {}",
                    ex
                )
                dest.writeString(null)
            }
            try {
                dest.writeString(cbas)
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "writeToParcel write bundle exception cbas is {}  exception is {}",
                    ex
                )
                dest.writeString(null)
            }
            try {
                // Each child TabConfig is written as a Parcelable through this same method, so a
                // tab tree is flattened recursively.
                dest.writeList(subTab)
            } catch (ex: Exception) {
                Log.e(
                    TAG,
                    "writeToParcel write bundle exception subTab is {}  exception is {}",
                    ex
                )
                dest.writeList(null)
            }
        }
    }
}
