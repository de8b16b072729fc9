/*
 * Maps each FontSize to a WebView text zoom percentage; the when expression must cover all four
 * enum values.
 */
package com.zenvivo.android.b2c.falcon.page

/**
 * 默认的 WebView 文字大小转换器。
 * 该类用于将不同字体大小类型映射为 WebView 的文字缩放比例。
 */
internal class DefaultWebViewTextZoomTransformer {

    /**
     * 获取对应字体大小类型的文字缩放比例。
     * @param fontSize 字体大小类型。
     * @return 文字缩放比例。
     */
    fun getTextZoom(fontSize: FontSize): Int {
        return when (fontSize) {
            FontSize.SMALLER -> SMALLER_ZOOM
            FontSize.NORMAL -> NORMAL_ZOOM
            FontSize.LARGE -> LARGE_ZOOM
            FontSize.LARGEST -> LARGEST_ZOOM
        }
    }

    companion object {
        /**
         * Percent values: NORMAL 100 leaves text unscaled, and LARGEST 130 enlarges it by 30%.
         */
        private const val SMALLER_ZOOM = 90
        private const val NORMAL_ZOOM = 100
        private const val LARGE_ZOOM = 110
        private const val LARGEST_ZOOM = 130
    }
}
