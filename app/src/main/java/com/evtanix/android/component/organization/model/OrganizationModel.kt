/*
 * Describes an organization list payload: a top-level object with an optional list of
 * SingleOrganization entries, each holding image URLs, a name, a maidianStr, a link and an
 * optional list of SingleOrganizationDetailItem entries. Every property carries both a Gson
 * @SerializedName and a Moshi @Json with the same key, so either library maps the same JSON.
 * @JsonClass(generateAdapter = true) has Moshi use a dedicated adapter class per type, such as
 * OrganizationModelJsonAdapter.
 */
package com.evtanix.android.component.organization.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *@property list ArrayList<SingleOrganization>
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class OrganizationModel {
    /**
     * Stays null when the JSON has no "list" key or gives it null.
     */
    @SerializedName("list")
    @Json(name = "list")
    var list: ArrayList<SingleOrganization>? = null

    /**
     *@property imageUrl String
     * @property institutionName String
     * @property maidianStr String
     * @property detailSource ArrayList<SingleOrganizationDetailItem>
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class SingleOrganization {

        /**
         * The custom setter only stores the value, so assignment behaves like a plain property.
         */
        @SerializedName("imageUrl")
        @Json(name = "imageUrl")
        var imageUrl: String = ""
            set(value) {
                field = value
            }

        @SerializedName("imageUrlLight")
        @Json(name = "imageUrlLight")
        var imageUrlLight: String = ""
            set(value) {
                field = value
            }


        /**
         * Unlike the other strings here, this defaults to null rather than "".
         */
        @SerializedName("institutionName")
        @Json(name = "institutionName")
        var institutionName: String? = null

        @SerializedName("maidianStr")
        @Json(name = "maidianStr")
        var maidianStr: String = ""
            set(value) {
                field = value
            }

        @SerializedName("linkUrl")
        @Json(name = "linkUrl")
        var linkUrl: String? = null

        /**
         * Null when absent; callers must check before iterating.
         */
        @SerializedName("detailSource")
        @Json(name = "detailSource")
        var detailSource: ArrayList<SingleOrganizationDetailItem>? = null
    }


    /**
     *@property title String
     * @property linkUrl String
     * @property maidianStr String
     * @property iconImageUrl String
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class SingleOrganizationDetailItem {
        /**
         * The detail adapter throws on an explicit JSON null for any of these five strings and
         * keeps "" when the key is missing.
         */
        @SerializedName("title")
        @Json(name = "title")
        var title: String = ""
            set(value) {
                field = value
            }

        @SerializedName("iconImageUrl")
        @Json(name = "iconImageUrl")
        var iconImageUrl: String = ""

        @SerializedName("iconImageUrlLight")
        @Json(name = "iconImageUrlLight")
        var iconImageUrlLight: String = ""

        @SerializedName("linkUrl")
        @Json(name = "linkUrl")
        var linkUrl: String = ""

        @SerializedName("maidianStr")
        @Json(name = "maidianStr")
        var maidianStr: String = ""
    }
}
