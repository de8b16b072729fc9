/*
 * Static helpers for the US ETF pages: date formatting, amounts in 亿/万, filter-label keys for
 * events, small string checks, a preference read, and cache file I/O on a thread pool. The filter
 * helpers compare against allFilterText. That label is loaded from resources when the companion is
 * first used, so the HXCommonContext app context must exist by then. readFileAsync finds its file
 * through USEtfFilterDataHelper and answers through ReadFileCallBack, while writeFileAsync is
 * given the file directly.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf

import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.util.PinyinUtils
import com.evtanix.ifind.tool.util.toDoubleOrDefault
import com.evtanix.ifind.tool.util.toFixedString
import com.evtanix.ifind.tool.util.toFloatOrDefault
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.absoluteValue

class HangQingUsETFUtils {
    companion object {
        const val DEFAULT_PLACEHOLDER = "--"
        private const val ZERO_TEXT = "0"
        private const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L
        private val allFilterText: String = HXCommonContext.getAppContext()
                .resources.getString(R.string.hq_us_etf_filter_all_text)

        /**
         * Calendar.add clamps the day, so 31 January with offset 1 gives the last day of February,
         * and a negative offset goes back. A new SimpleDateFormat per call means no formatter is
         * shared between threads.
         */
        fun formatDateWithMonthOffset(date: Date, offset: Int, format: String): String {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.MONTH, offset)
            return sdf.format(calendar.time)
        }

        fun formatNow(format: String): String {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            return sdf.format(Date())
        }

        /**
         * The gap is taken as an absolute value, so argument order does not matter. Exactly
         * 86,400,000 ms apart returns false.
         */
        fun isMoreThanOneDayApart(oldDate: Long, nowDate: Long): Boolean {
            return (nowDate - oldDate).absoluteValue > ONE_DAY_MILLIS
        }

        /**
         * 为之保留符号和单位：亿、万
         */
        fun formatAmountWithUnit(value: String?): String {
            var userText: String? = DEFAULT_PLACEHOLDER
            if (null != value) {
                val number: Double = value.toDoubleOrDefault()
                userText = when {
                    number == 0.0 -> {
                        ZERO_TEXT
                    }
                    // Both branches format the absolute value. Values of 10 or more are divided by
                    // 100 into 亿, so 250 gives 2.5 before toFixedString, and smaller ones are
                    // multiplied by 100 into 万, so 0.5 gives 50.
                    number.absoluteValue >= 10 -> {
                        val result = (number.absoluteValue / 100).toFixedString()
                        "${result}亿"
                    }
                    else -> {
                        val result = (number.absoluteValue * 100).toFixedString()
                        "${result}万"
                    }
                }
                // The sign is restored here, so -250 ends up as "-" followed by the 亿 text.
                if ((!(number >= 0) || (userText?.startsWith("+") == true)) && !(userText?.startsWith("-") == true)) {
                    userText = "-$userText"
                }
            }
            return userText ?: DEFAULT_PLACEHOLDER
        }

        /**
         * Empty and null both map to "null", the all label maps to "all", and any other label
         * passes through unchanged.
         */
        fun toFilterKey(text: String?) : String {
            return when {
                text.isNullOrEmpty() -> "null"
                text == allFilterText -> "all"
                else -> text
            }
        }

        /**
         * 字符串是否以数字起始
         */
        fun startsWithDigit(str: String?): Boolean = str?.let { Pattern.matches("[0-9].*", it) } == true

        fun parseFloatValue(value: String?): Float = value.toFloatOrDefault()


        /**
         * Any text that starts with the all label, not only one equal to it, maps to "", as null
         * does.
         */
        fun normalizeSubType(subTypeString: String?): String {
            return if (subTypeString == null || subTypeString.startsWith(allFilterText)) "" else subTypeString
        }

        /**
         * Whether the ETF lists carry the extra columns (ids 34853 to 34856, headers
         * hang_qing_us_etf_xj / _fxs / more_page_header). No setting or server switch in the app
         * turns them on, so they stay off.
         */
        fun shouldShowExtraColumns(): Boolean = false

        /**
         * Whether the ETF filter header shows its "more" tab. Nothing in the app turns it on, so
         * it stays off.
         */
        fun isMoreFilterEnabled(): Boolean = false

        /**
         * Cbas name of a filter label: its pinyin, through toFilterKey (null gives "null", the
         * "all" label gives "all"), as the type filter builds its key.
         */
        fun getCbasName(text: String?): String =
            if (text == allFilterText) toFilterKey(text) else toFilterKey(text?.let { PinyinUtils.toPinyin(it) })

        /**
         * True when the text does not start with a latin letter (or is empty): such publishers are
         * grouped under "#".
         */
        fun isNonLetter(str: String?): Boolean {
            val first = str?.firstOrNull() ?: return true
            // Only ASCII ranges are checked, so a first character that is Chinese, a digit or an
            // accented letter returns true.
            return first !in 'A'..'Z' && first !in 'a'..'z'
        }

        fun isMeiguIndexShown(): Boolean {
            // Returns false until a value has been stored under this name and key.
            return SPConfig.readBoolean(HXCommonContext.getAppContext(),"sp_name_meigu_index_show", "sp_key_meigu_index_show", false)
        }

        /**
         * Both the read and the callback run on a HexinThreadPool thread, so a callback that
         * touches views must move to the main thread itself. When getCacheFile returns null, the
         * callback is never called.
         */
        fun readFileAsync(tag: String, readFileCallBack: ReadFileCallBack) {
            HexinThreadPool.getThreadPool().execute {
                val file = USEtfFilterDataHelper.getCacheFile(tag)
                if (file != null) {
                    readFileCallBack.onFileCacheRead(FileUtils.readFileText(file), tag)
                }
            }
        }

        /**
         * Nothing waits for the write, so a readFileAsync issued right after it is not ordered
         * behind it by this code.
         */
        fun writeFileAsync(file: File, result: String) {
            HexinThreadPool.getThreadPool().execute {
                FileUtils.writeFileText(file, result)
            }
        }
    }
}
