package com.evtanix.android.monitor.utils

import android.text.TextUtils

object CaserEncryptUtil {
    fun encrypt(content: String): String? {
        // each char shifted by rand, rand appended at the end
        if (TextUtils.isEmpty(content)) return null
        // rand is 1..9 from randomInt(9, 1), so the last char of the output is a single digit.
        val rand = HXRandomUtils.randomInt(9, 1)
        var result = ""
        for (element in content) {
            // Char + Int shifts the code point; "ab" with rand 2 gives "cd2".
            result += element + rand
        }
        return "$result$rand"
    }
}
