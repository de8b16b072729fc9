/*
 * Defines the log severities, each carrying a numeric rank, the marker text that identifies it
 * inside a raw log line, and a display colour (white by default, red for E). Log matches these
 * markers against each line to pick a level, and fromName maps a stored display name back to a
 * constant.
 */
package com.evtanix.android.component.vangogh.data

import android.graphics.Color

enum class Level(val text: String) : Signal {
    V("Verbose") {
        override fun level() = 0

        override fun signal() = " V/"
    },
    D("Debug") {
        override fun level() = 1

        override fun signal() = " D/"
    },
    I("Info") {
        override fun level() = 2

        override fun signal() = " I/"

        override fun color() = Color.WHITE
    },
    W("Warn") {
        override fun level() = 3

        override fun signal() = " W/"
    },
    E("Error") {
        override fun level() = 4

        override fun signal() = " E/"

        override fun color() = Color.RED
    },
    /**
     * SE and C share rank 0 with V, and their marker is the full name rather than a " X/" tag.
     */
    SE("System.err") {
        override fun level() = 0

        override fun signal() = systemErrName
    },
    C("Console") {
        override fun level() = 0

        override fun signal() = consoleName
    };

    override fun toString() = text

    companion object {
        /**
         * The match is exact and case-sensitive, so "Warn" gives W while "warn" or any unknown
         * name falls back to V.
         */
        fun fromName(name: String): Level {
            return when (name) {
                verboseName -> V
                debugName -> D
                infoName -> I
                warnName -> W
                errorName -> E
                systemErrName -> SE
                consoleName -> C
                else -> V
            }
        }
    }
}
