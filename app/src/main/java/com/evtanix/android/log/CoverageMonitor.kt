/*
 * Reports coverage results and coverage errors as HXEventMonitor events under the online_coverage
 * id, and also logs each one through CoverageLogger. Both methods copy their arguments into a
 * String map, with numbers converted to text. The map is sent with a type of class_coverage or
 * error.
 */
package com.evtanix.android.log

import com.evtanix.android.monitor.customize.HXEventMonitor

class CoverageMonitor {
    companion object {
        private const val TAG = "CoverageMonitor"
        private const val ONLINE_COVERAGE_ID = "online_coverage"
        private const val CLASS_COVERAGE_TYPE = "class_coverage"
        private const val ERROR_TYPE = "error"

        /**
         *
         * @param appVersion String app版本号
         * @param classesNumber Int 类数量
         * @param costTime Long 耗时
         * @param fileMD5 String md5
         */
        fun uploadClassCoverage(
            appVersion: String,
            coverageMsg: String,
            classesNumber: Int,
            costTime: Long,
            fileMD5: String
        ) {
            val map = HashMap<String, String>()
            map["app_version"] = appVersion
            map["coverage_msg"] = coverageMsg
            map["classes_number"] = classesNumber.toString()
            map["cost_time"] = costTime.toString()
            map["file_md5"] = fileMD5
            // This local log appears only when CoverageLogger is enabled; the upload below happens
            // either way.
            CoverageLogger.info(
                TAG,
                "uploadClassCoverage: cost_time:$costTime, class_number:$classesNumber, file_md5:$fileMD5, coverage_msg:$coverageMsg"
            )
            // The event type keeps coverage reports apart from error reports that share the same
            // id.
            HXEventMonitor.instance.onEvent(ONLINE_COVERAGE_ID, CLASS_COVERAGE_TYPE, map)
        }

        /**
         * 上报错误消息
         * @param errorType String 错误类型
         * @param errorMsg String 错误消息
         */
        fun uploadErrorMsg(
            appVersion: String,
            errorType: String,
            errorMsg: String = ""
        ) {
            val map = HashMap<String, String>()
            map["app_version"] = appVersion
            map["error_type"] = errorType
            // errorMsg defaults to an empty string, so the error_msg key is sent even when no
            // message is given.
            map["error_msg"] = errorMsg
            CoverageLogger.error(
                TAG,
                "uploadErrorMsg: errorType:$errorType, errorMsg:$errorMsg"
            )
            HXEventMonitor.instance.onEvent(ONLINE_COVERAGE_ID, ERROR_TYPE, map)
        }
    }
}
