package com.evtanix.android.biz_sub_ads.adnew

import com.google.gson.annotations.SerializedName

/**
 *   "material": {
      "imgurl": "xxx",
      "type": "img",
      "md5file":""
    }
 */
class Material {
    /**
     * Field names must match the JSON keys in the comment above, since Gson binds by serialized
     * name.
     */
    @SerializedName("imgurl")
    var imgurl: String? = null
    @SerializedName("type")
    var type: String? = null // img or  gif
    @SerializedName("md5file")
    var md5file: String? = null
}
