package com.evtanix.android.component.vangogh.task

const val LOGCAT_COMMAND = "logcat -v"
/**
 * Expands to "logcat -v time", putting a timestamp on every output line.
 */
const val LOGCAT_TIME_COMMAND = "$LOGCAT_COMMAND time"

/**
 * Reads the system log ("logcat -v time") on its own thread and hands each line to the listener,
 * until stopped or the log ends.
 */
internal class LogcatTask(private val listener: OnLogListener) {
    @Volatile
    private var process: Process? = null

    @Volatile
    private var stopped = false

    fun start() {
        stopped = false
        Thread {
            listener.onPreExecute()
            try {
                val started = Runtime.getRuntime().exec(LOGCAT_TIME_COMMAND)
                process = started
                if (stopped) started.destroy()
                started.inputStream.bufferedReader().useLines { lines ->
                    lines.forEach { listener.onLog(it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            listener.onPostExecute()
        }.start()
    }

    fun stop() {
        stopped = true
        process?.destroy()
        process = null
    }
}
