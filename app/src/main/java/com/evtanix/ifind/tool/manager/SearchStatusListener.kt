/*
 * Callbacks for a file search: start, each batch of found files, and finish with a result.
 */
package com.evtanix.ifind.tool.manager

import java.io.File
import java.util.ArrayList

interface SearchStatusListener {
    fun onSearchStart()
    fun onFindFile(files: ArrayList<File>?)
    fun onSearchFinish(result: Any?)
}
