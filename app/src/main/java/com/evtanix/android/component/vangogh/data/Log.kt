package com.evtanix.android.component.vangogh.data

import kotlin.math.max

data class Log(val log: String) {
    var signalsCopy: String

    var prefixCopy: String

    var messageCopy: String

    var levelCopy: Level

    init {
        levelCopy = Level.V

        prefixCopy = levelCopy.signal()

        // Pick the level from the first marker found in the raw line; Verbose if none matches
        levelCopy = when {
            // Order matters: System.err and Console are tested before the single-letter markers,
            // so they win when a line carries both.
            log.contains(Level.SE.signal(), ignoreCase = true) -> Level.SE
            log.contains(Level.C.signal()) or log.contains(chromiumTag, ignoreCase = true) -> Level.C
            // levelCopy is still Verbose here, so this is the Verbose check.
            log.contains(levelCopy.signal()) -> levelCopy
            log.contains(Level.D.signal()) -> Level.D
            log.contains(Level.I.signal()) -> Level.I
            log.contains(Level.W.signal()) -> Level.W
            log.contains(Level.E.signal()) -> Level.E
            else -> levelCopy
        }

        prefixCopy = levelCopy.signal()

        // Split at the level marker, or at the app package name when the marker is absent
        val messageIndex = max(0, log.indexOf(prefixCopy).let { it.takeIf { it >= 0 }
                ?: log.indexOf(hexinPackageName) })

        // This takes the text from the split point on, marker included.
        signalsCopy = log.substring(messageIndex)
        messageCopy = log.substring(0, messageIndex)
    }

    override fun toString(): String {
        return "Log(log=$log)"
    }
}
