/*
 * Converts exchange codes between a six-character base-32 form and its decimal string.
 * numberToBase32 writes digits with 0-9 and A-V, and base32ToNumber reads them back through the
 * same character table. Each method returns its input unchanged when the input does not fit: when
 * its length is not six, or when it does not parse as a Long. isSupportedMarket recognises the
 * USOO and UZOO markets.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.util

import kotlin.math.abs

/**
 * 美股市场代码在32进制与数字形式之间的转换
 */
object HqCodeTransfer {
    private const val usMarket = "USOO"
    private const val uzMarket = "UZOO"
    private val marketSet = setOf(usMarket, uzMarket)
    private val codeLength = 6

    @JvmStatic
    fun base32ToNumber(exchangeCode: String): String {
        if (exchangeCode.length != codeLength) {
            return exchangeCode
        }

        var result = 0L
        var factor = 1
        var index = exchangeCode.length - 1

        while (index >= 0) {
            val char = exchangeCode[index]

            if (index == 0 && char == '-') {
                result = -result
            }

            var charIndex = 0
            for (i in 0..35) {
                if (char == "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[i]) {
                    charIndex = i
                    break
                }
            }

            result += charIndex * factor
            factor *= 32
            index--
        }

        return result.toString()
    }

    @JvmStatic
    fun numberToBase32(exchangeCode: String): String {
        val code = exchangeCode.toLongOrNull() ?: return exchangeCode

        var longVal = abs(code)

        val buf = CharArray(64)
        var charPos = 63
        while (longVal != 0L) {
            buf[charPos--] = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[(longVal % 32).toInt()]
            longVal /= 32
        }

        var base32Code = String(buf, charPos + 1, 64 - charPos - 1)
        if (base32Code.length < codeLength) {
            for (i in 0 until (codeLength - base32Code.length)) {
                base32Code = "0$base32Code"
            }
        }
        return base32Code
    }

    @JvmStatic
    fun isSupportedMarket(market: String): Boolean {
        return marketSet.contains(market)
    }

    @JvmStatic
    fun needsConversion(market: String, code: String): Boolean {
        return isSupportedMarket(market) && code.length > codeLength
    }
}
