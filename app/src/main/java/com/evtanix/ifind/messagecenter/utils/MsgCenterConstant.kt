/*
 * Holds the message category keys and builds the ordered JSON list of categories that
 * getMessageTypes returns. The switch_edb_order flag is read on every call, so the result follows
 * the flag's current value. With the flag on, EDB_TYPE comes first and the list has 12 keys. With
 * it off, EDB_TYPE is left out and the list has 11.
 */
package com.evtanix.ifind.messagecenter.utils

import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.util.ArrayList

/**
 * 消息中心常量
 */
object MsgCenterConstant {
    private const val CJZC_TYPE = "economyBreakFast"
    const val DATA_REMIND_TYPE = "dataRemind"
    const val CJXWC_TYPE = "economyAfternoonTea"
    private const val MARKET_NEWS_TYPE = "marketNews"
    const val RISK_MONITORING_TYPE = "riskMonitoring"
    private const val FUTURES_NEWS_TYPE = "futuresNews"
    private const val BOND_NEWS_TYPE = "bondNews"
    const val EVENT_DRIVEN_TYPE = "eventDriven"
    const val SYS_NOTICE = "sysNotice"
    const val FUND_NEWS_TYPE = "fundNews"
    const val FOREIGN_EXCHANGE_NEWS_TYPE = "foreignExchangeNews"
    const val EDB_TYPE = "edbNews"

    const val MESSAGE_TYPES = "messageTypes"
    const val MESSAGE_TYPE_NAME = "messageTypeName"

    fun getMessageTypes(): String {
        val listString: String
        //构造列表对应的type
        val type =
            Types.newParameterizedType(ArrayList::class.java, String::class.java) as ParameterizedType
        // false is passed as the default value for the switch lookup.
        if (CodeSwitch.getSwitchFlagWithDefault(
                "switch_edb_order",
                false
            )
        ){
            listString = GsonUtil.toJsonType(
                listOf(
                    EDB_TYPE,
                    CJZC_TYPE,
                    MARKET_NEWS_TYPE,
                    BOND_NEWS_TYPE,
                    FUTURES_NEWS_TYPE,
                    FOREIGN_EXCHANGE_NEWS_TYPE,
                    FUND_NEWS_TYPE,
                    EVENT_DRIVEN_TYPE,
                    DATA_REMIND_TYPE,
                    RISK_MONITORING_TYPE,
                    SYS_NOTICE,
                    CJXWC_TYPE,
                ), type
            )


        }else{
            // Same keys in the same order as the branch above, minus EDB_TYPE; the order of the
            // list is the order of the JSON array.
            listString = GsonUtil.toJsonType(
                listOf(
                    CJZC_TYPE,
                    MARKET_NEWS_TYPE,
                    BOND_NEWS_TYPE,
                    FUTURES_NEWS_TYPE,
                    FOREIGN_EXCHANGE_NEWS_TYPE,
                    FUND_NEWS_TYPE,
                    EVENT_DRIVEN_TYPE,
                    DATA_REMIND_TYPE,
                    RISK_MONITORING_TYPE,
                    SYS_NOTICE,
                    CJXWC_TYPE,
                ), type
            )

        }

        return listString
    }

}
