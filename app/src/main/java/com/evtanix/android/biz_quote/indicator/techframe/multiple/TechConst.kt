/*
 * Shared constants: a preference file name, key prefixes for stored expiry intervals, client-id
 * and last-message keys, and a special status code with its negative.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple

class TechConst {
    companion object {
        const val SPECIAL_STATUS_CODE = 2002
        const val NEGATIVE_STATUS_CODE = -2002
        const val SP_NAME = "multipleTech"
        const val CLIENT_ID_KEY = "tech_change_client_id"
        const val LAST_MSG_KEY = "tech_last_msg_key"
        const val TECH_LIST_EXPIRE_PREFIX = "tech_list_expire_interval_"
        const val OPERATE_EXPIRE_PREFIX = "operate_tech_expire_interval_"
    }
}
