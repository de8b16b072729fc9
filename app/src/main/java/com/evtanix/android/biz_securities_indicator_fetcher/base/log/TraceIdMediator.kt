/*
 * Generates a trace id string once on construction and again on each refresh, both with flag 3 and
 * business id 460939. generateTraceId checks both values, then joins the flag, the zero-padded
 * business id, the millisecond time and the first 11 characters of a dash-free lowercase random
 * UUID. It then strips any non-ASCII characters.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.log

import android.annotation.SuppressLint
import android.text.TextUtils
import java.util.Locale
import java.util.UUID

/**
 ** traceId 格式及生成规则：
 ** 由 标识位(1位) + 业务标识(7位) + 时间戳(13位) + UUID 前 11 位 组成，
 ** 并去掉其中的非 ascii 字符
 ** */
class TraceIdMediator {

    var traceId: String = generateTraceId(FLAG, BUSINESS_ID)
        private set

    @SuppressLint("DefaultLocale")
    @Throws(Exception::class)
    private fun generateTraceId(flag: Int, businessId: Int): String {
        // 判断 flag 是否合法
        if (flag !in VALID_FLAGS) {
            throw Exception("param [$flag] is invalid")
        }

        // 判断 businessId 是否合法
        if (businessId <= 0 || businessId > MAX_BUSINESS_ID) {
            throw Exception("param [$businessId] is invalid")
        }

        // 时间戳，精确到毫秒
        val curMilliTime = System.currentTimeMillis()

        // 去掉 - 的 uuid，共32位，取前 11 位
        var uuid = generateUuid()
        // A random UUID with its dashes removed has 32 characters, so this cut normally applies.
        if (!TextUtils.isEmpty(uuid) && uuid.length >= 11) {
            uuid = uuid.substring(0, 11)
        }
        // E.g. flag 3, id 460939, time 1234567890123 and uuid abcdef01234 give
        // 304609391234567890123abcdef01234, which is 32 characters.
        val traceId = String.format(Locale.US, "%1d%07d%013d%s", flag, businessId, curMilliTime, uuid)
        return removeNonAscii(traceId)
    }

    /**
     * 生成 uuid，去掉首尾空白字符和 -，并转为小写
     */
    private fun generateUuid(): String {
        var uuid = UUID.randomUUID().toString()

        var topLeftPos = 0
        var bottomRightPos = uuid.length - 1
        var startFound = false
        // Trims characters with code 32 or less from both ends: the first pass moves topLeftPos to
        // the first visible character, then bottomRightPos moves back to the last one.
        while (topLeftPos <= bottomRightPos) {
            val srcPos = if (!startFound) topLeftPos else bottomRightPos
            val log = uuid[srcPos].code <= 32
            if (!startFound) {
                if (!log) {
                    startFound = true
                } else {
                    topLeftPos++
                }
            } else {
                if (!log) {
                    break
                }
                bottomRightPos--
            }
        }
        uuid = uuid.subSequence(topLeftPos, bottomRightPos + 1).toString()
        return uuid.replace("-".toRegex(), "").lowercase(Locale.US)
    }

    /**
     * 去掉字符串中所有的非ascii字符
     */
    private fun removeNonAscii(input: String): String {
        return input.replace("[^\\x00-\\x7F]".toRegex(), "")
    }

    /**
     * Can throw just as construction can, since it reruns the same validation.
     */
    fun refresh() {
        traceId = generateTraceId(FLAG, BUSINESS_ID)
    }

    companion object {
        // 合法的标识位
        private val VALID_FLAGS = mutableListOf(1, 2, 3)
        private const val MAX_BUSINESS_ID = 9999999
        private const val FLAG = 3

        // businessId：归属业务标识，合法区间为 [1, MAX_BUSINESS_ID]
        private const val BUSINESS_ID = 460939

    }
}
