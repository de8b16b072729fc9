/*
 * Builds ITechDataInterface instances for the fenshi and Kline indicator lists from three file
 * names: an asset file of all indicators, a default user list, and a user cache name pattern. Each
 * call builds a new instance through TechDataInterfaceIns.Builder.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import com.evtanix.android.biz_quote.indicator.techframe.multiple.datainterface.TechDataInterfaceIns
import com.evtanix.android.biz_quote.tech_api.ITechDataInterface

class TechDataInterfaceCreator {

    companion object {

        private const val KLINE_DEFAULT_USER_TECHS_FILE =
            "multiple_subs_of_default_kline_user_techs_v2.txt"

        //Kline所有指标文件
        private const val ALL_KLINE_SYSTEM_TECHS_FILE =
            "multiple_subs_of_all_kline_system_techs_v2.txt"

        private const val FENSHI_DEFAULT_USER_TECHS_FILE =
            "multiple_subs_of_default_fenshi_user_techs_v2.txt"

        private const val ALL_FENSHI_TECHS_FILE = "multiple_subs_of_all_fenshi_techs_v2.txt"

        /**
         * Unlike the other names, the two cache names are format patterns with one %s slot, passed
         * to the builder unformatted.
         */
        private var klineUserTechsFileFormat =
            "%s_multiple_subs_of_kline_user_techs.txt_v2"

        private var fenshiUserTechsFileFormat =
            "%s_multiple_subs_of_fenshi_user_techs_v2.txt"

        /**
         * The fenshi and Kline builders differ only in the three file names they pass.
         */
        fun createFenshiDataInterface(): ITechDataInterface = TechDataInterfaceIns.Builder()
            .setAllAssetFileName(ALL_FENSHI_TECHS_FILE)
            .setCacheFileName(fenshiUserTechsFileFormat)
            .setDefaultFileName(FENSHI_DEFAULT_USER_TECHS_FILE)
            .build()

        fun createKlineDataInterface(): ITechDataInterface = TechDataInterfaceIns.Builder()
            .setAllAssetFileName(ALL_KLINE_SYSTEM_TECHS_FILE)
            .setCacheFileName(klineUserTechsFileFormat)
            .setDefaultFileName(KLINE_DEFAULT_USER_TECHS_FILE)
            .build()
    }
}
