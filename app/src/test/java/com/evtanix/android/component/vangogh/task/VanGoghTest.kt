/*
 * Builds the log window from its layout, links it to a presenter and a log store, and follows
 * reported lines through the list, the level filter, the store's file on close, and clearing. init
 * runs after the view action and suffix are set and before any line is appended.
 */
package com.evtanix.android.component.vangogh.task

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.evtanix.android.component.vangogh.data.LogDataStore
import com.evtanix.android.component.vangogh.data.Level
import com.evtanix.android.component.vangogh.present.VanGoghPresent
import com.evtanix.android.component.vangogh.view.LogWindow
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VanGoghTest {

    @Test
    fun reportedLinesAreSavedAndShownAtTheChosenLevel() {
        val context = RuntimeEnvironment.getApplication()
        HXCommonContext.setAppContext(context)
        val window = LayoutInflater.from(context).inflate(R.layout.log_contain_layout, null) as LogWindow
        val store = LogDataStore("test", "device info", "label")
        val present = VanGoghPresent(window, store)
        // Window and presenter reference each other: the presenter gets the window in its
        // constructor, and the window gets the presenter here.
        window.setViewAction(present)
        window.setSuffix("test")
        present.init()

        present.appendLog("01-01 10:00:00.000 D/Tag: debug line", arrayOf())
        present.appendLog("01-01 10:00:01.000 E/Tag: error line", arrayOf(StackTraceElement("A", "b", "A.kt", 7)))
        // Appended lines reach the list through the main looper, so the looper is idled before the
        // rows are counted.
        shadowOf(Looper.getMainLooper()).idle()
        val list = window.findViewById<ListView>(R.id.log_list)
        assertEquals(2, list.adapter.count)
        assertEquals("test", window.findViewById<TextView>(R.id.log_title).text.toString())

        present.onLevelSelected(Level.E)
        // Selecting level E leaves only the error line of the two.
        assertEquals(1, list.adapter.count)
        present.close()

        val saved = store.getFile().readText()
        // The file opens with the store's label and then its device info, each on its own line,
        // and the error's stack frame follows its message as file and line in parentheses.
        assertTrue(saved.startsWith("label\ndevice info\n"))
        assertTrue(saved.contains("error line (A.kt:7)"))

        present.onClear()
        // Clearing empties the list even after close.
        assertEquals(0, list.adapter.count)
    }
}
