/*
 * Source-retained annotation whose companion holds three integer app start codes, numbered one to
 * three.
 */
package com.evtanix.plat.android.event

@Retention(AnnotationRetention.SOURCE)
annotation class AppStartType {
    companion object {
        // 冷启动
        const val START_COLD = 1

        // 温启动
        const val START_WARM = 2

        // 热启动
        const val START_HOT = 3
    }
}
