/*
 * Holds the width/height ratio thresholds that FoldableStateChecker compares against, plus a table
 * that maps device model strings to their expanded-state ratio. The table is filled once in the
 * companion's init block and read by isScreenExpanded, which matches keys case-insensitively
 * against the trimmed Build.MODEL.
 */
package com.evtanix.android.base_common_util.fold

/**
 * 各个只支持折叠屏展开状态下适配的机型文件
 *
 */
class ScreenAspectRatioConstants {

    companion object {
        // 折叠屏展开状态宽高比 0.88
        const val ratio088Primary: Float = 0.88F
        const val ratio088Secondary: Float = 0.88F
        // 折叠屏展开状态宽高比 0.8
        const val ratio080: Float = 0.8F
        // 折叠屏展开状态宽高比 0.75
        const val ratio075: Float = 0.75F
        // 折叠屏展开状态宽高比 0.71
        const val ratio071: Float = 0.71F
        // 折叠屏展开状态宽高比 0.87
        const val ratio087: Float = 0.87F
        // 华为折叠屏机型及其展开状态宽高比
        val modelAspectRatios: MutableMap<String, Float> = HashMap(13)

        init {
            // Every listed model shares the 0.88 threshold. Because the map is public and mutable,
            // any entry added elsewhere at runtime also changes what isScreenExpanded returns.
            val ratio088 = ratio088Primary
            modelAspectRatios["ANL-AN00"] = ratio088
            modelAspectRatios["RLI-AN00"] = ratio088
            modelAspectRatios["RLI-N29"] = ratio088
            modelAspectRatios["TAH-AN00"] = ratio088
            modelAspectRatios["TAH-N29"] = ratio088
            modelAspectRatios["TAH-AN00m"] = ratio088
            modelAspectRatios["RHA-AN00m"] = ratio088
            modelAspectRatios["TAH-N29m"] = ratio088
            modelAspectRatios["RHA-N29m"] = ratio088
            modelAspectRatios["TET-AN00"] = ratio088
            modelAspectRatios["TET-AN10"] = ratio088
            modelAspectRatios["TET-NX9"] = ratio088
        }
    }
}
