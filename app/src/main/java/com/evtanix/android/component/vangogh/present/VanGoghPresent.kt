/*
 * Merges lines from LogcatTask and lines reported through appendLog into receive. receive saves
 * each line to the data store on the calling thread, then posts a block through GlobalHandler.
 * That block appends the line to logs and shows it if its level passes the filter. logs keeps
 * every received line, so onLevelSelected can rebuild the window from it. close stops collecting
 * before it closes the file.
 */
package com.evtanix.android.component.vangogh.present

import com.evtanix.android.component.vangogh.data.Level
import com.evtanix.android.component.vangogh.data.Log
import com.evtanix.android.component.vangogh.data.LogDataStore
import com.evtanix.android.component.vangogh.task.LogcatTask
import com.evtanix.android.component.vangogh.task.OnLogListener
import com.evtanix.android.component.vangogh.view.IViewAction
import com.evtanix.ifind.biz.common_utils.GlobalHandler

/**
 * Collects the system log and the app's own reported lines, saves every line to the data store
 * and shows the lines at or above the chosen level in the window.
 */
class VanGoghPresent(
    private val view: ILogContract.ILogView,
    private val dataStore: LogDataStore
) : ILogContract.ILogPresent, IViewAction {

    private val logs = ArrayList<Log>()
    private var level: Level = Level.V
    private var task: LogcatTask? = null

    override fun init() {
        logs.clear()
    }

    override fun start() {
        // A running task is kept. Calling start after stop creates a new one.
        if (task != null) return
        task = LogcatTask(object : OnLogListener {
            override fun onPreExecute() {}

            override fun onLog(log: String) {
                receive(log)
            }

            override fun onPostExecute() {}
        }).also { it.start() }
    }

    override fun stop() {
        task?.stop()
        task = null
    }

    override fun close() {
        stop()
        dataStore.close()
    }

    override fun onWindowClosed() {
        logs.clear()
    }

    override fun appendLog(msg: String, stack: Array<StackTraceElement>) {
        // The first frame names where the line was reported from.
        val where = stack.firstOrNull()?.let { " (${it.fileName}:${it.lineNumber})" } ?: ""
        receive(msg + where)
    }

    private fun receive(line: String) {
        dataStore.save(line)
        val log = Log(line)
        GlobalHandler.post {
            logs.add(log)
            if (isShown(log)) {
                view.showLog(log)
            }
        }
    }

    /**
     * Compares the line's levelCopy.level() with that of the selected level, and the filter starts
     * at Level.V.
     */
    private fun isShown(log: Log) = log.levelCopy.level() >= level.level()

    override fun onLevelSelected(level: Level) {
        this.level = level
        // Because the full list is filtered, lines hidden earlier show again once the new filter
        // lets them pass.
        view.showLogs(logs.filter { isShown(it) })
    }

    override fun onClear() {
        logs.clear()
        view.showLogs(logs)
    }
}
