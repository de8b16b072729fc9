/*
 * Holds image-container settings with defaults. fromConfig builds an instance from an optional
 * PicConfig, copying each config value or falling back to a default.
 */
package com.zenvivo.b2c.android.quotations.inputbox.model

import com.zenvivo.b2c.android.quotations.inputbox.config.PicConfig

class ImageContainerModel {
    var uploadUrl: String? = null
    var placeHolderRes: Int? = null
    var uploadingHolderRes: Int? = null
    var failedText: String = ""
    var deleteImageRes: Int? = null
    var maxCount = 1
    /**
     * Not checked here or in fromConfig; safePicCol maps zero or negative values, such as -2, to
     * 3.
     */
    var picCol = 3
    var netPicFilePath: String? = null
    var picSize: Long = 1048576
    var hintRes: Int? = null
    var cancelRes: Int? = null

    //每行个数 至少1个
    fun safePicCol(): Int = if (picCol <= 0) 3 else picCol

    companion object {
        /**
         * A null config, or a config with null values, yields maxCount 1, picCol 3, picSize
         * 1048576 and an empty failedText. hintRes and cancelRes are never set here, so they stay
         * null.
         */
        @JvmStatic
        fun fromConfig(config: PicConfig?): ImageContainerModel = ImageContainerModel().apply {
            uploadUrl = config?.uploadUrl
            placeHolderRes = config?.placeHolderRes
            uploadingHolderRes = config?.uploadingHolderRes
            failedText = config?.failedText ?: ""
            deleteImageRes = config?.deleteImageRes
            maxCount = config?.maxCount ?: 1
            picCol = config?.picCol ?: 3
            // The fallback here is "netpic_path", not the field's null default.
            netPicFilePath = config?.netPicFilePath ?: "netpic_path"
            picSize = config?.picSize ?: 1048576
        }
    }
}
