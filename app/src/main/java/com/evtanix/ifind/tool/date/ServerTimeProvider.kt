/*
 * Chooses between server-synced time and device time according to a switch stored through SPUtils,
 * and reads year, month and day from that time in the GMT+8 zone. The switch is read from storage
 * once, when the companion is initialized, and defaults to true. setServiceTimeEnabled keeps the
 * cached field and the stored value in step. Every date getter goes through getCurrentTimeMillis,
 * so all of them follow the switch.
 */
package com.evtanix.ifind.tool.date

import com.evtanix.ifind.tool.util.SPUtils
import java.util.Calendar
import java.util.TimeZone

/**
 * 服务器时间提供逻辑
 */
class ServerTimeProvider private constructor() {

    companion object {

        private val timeZoneId = "GMT+8"

        private var isServiceTimeEnabled: Boolean =
            SPUtils.getBoolean("sp_service_time_switch", "sp_key_servicetime_is_on", true)

        fun isServiceTimeEnabled(): Boolean {
            return isServiceTimeEnabled
        }

        fun setServiceTimeEnabled(use: Boolean) {
            isServiceTimeEnabled = use
            SPUtils.putBoolean("sp_service_time_switch", "sp_key_servicetime_is_on", use)
        }

        fun getYear(): Int {
            // Calendar.getInstance uses the default zone, which is why it is set first; setDefault
            // changes the zone for the whole process, not only for this call.
            TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId))
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = getCurrentTimeMillis()
            return calendar.get(Calendar.YEAR)
        }

        fun getMonth(): Int {
            TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId))
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = getCurrentTimeMillis()
            // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
            return calendar.get(Calendar.MONTH) + 1
        }

        fun getDayOfMonth(): Int {
            TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId))
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = getCurrentTimeMillis()
            return calendar.get(Calendar.DAY_OF_MONTH)
        }

        fun getCurrentTimeMillis(): Long {
            //开关打开时使用服务器时间，否则使用客户端的时间
            return if (isServiceTimeEnabled) {
                // Even with the switch on, this is device time until AuthDataProvider has synced a
                // nonzero server time.
                AuthDataProvider.getCurrentServerTimeMillis()
            } else {
                System.currentTimeMillis()
            }
        }

        /**
         * How far the time in use runs ahead of the device clock, in milliseconds (0 when the
         * switch is off or no server time was synced).
         */
        fun getTimeOffset(): Int {
            return (getCurrentTimeMillis() - System.currentTimeMillis()).toInt()
        }
    }
}
