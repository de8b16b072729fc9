/*
 * Shows the contents of one directory, or the results of a file search, as a vertical RecyclerView
 * list inside a FrameLayout. A constructor stores the path, name and sort settings, then calls
 * initView, which builds the list, routes item taps to OnFileBrowserCallBack and loads the
 * starting directory. Directory entries and search hits both become FileModel rows, and
 * non-directory entries are kept only when RecordUtils calls them audio, video or document files.
 * Rows are ordered by FileComparator, directories ahead of files. In locate mode a
 * CommonSearchManager reports back through the SearchStatusListener methods, which refill or
 * extend the list and pass progress text to OnFileSearchCallBack.
 */
package com.evtanix.ifind.hxrecord.view

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.hxrecord.R
import com.evtanix.ifind.hxrecord.bean.FileModel
import com.evtanix.ifind.hxrecord.control.RecordUtils
import com.evtanix.ifind.hxrecord.page.FileBrowserPage
import com.evtanix.ifind.hxrecord.page.adapter.FileListAdapter
import com.evtanix.ifind.tool.manager.CommonSearchManager
import com.evtanix.ifind.tool.manager.SearchStatusListener
import com.evtanix.ifind.tool.util.FileTypeUtils
import com.evtanix.ifind.tool.util.ResFinder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Locale

/**
 * Acts both as the visible list and as the listener that startSearchFile hands to
 * CommonSearchManager, so search events arrive through the overrides further down.
 */
class FileBrowserView : FrameLayout, SearchStatusListener {

    private var recyclerView: RecyclerView? = null
    private var adapter: FileListAdapter? = null
    /**
     * Holds the last listFiles result; it is null when the path is not a directory or cannot be
     * read, and loadFileList then leaves the rows as they were.
     */
    private var files: Array<File>? = null


    /**
     * Has no initializer, so each constructor must assign it before calling initView, which lists
     * this path when it is not empty.
     */
    var currentpath: String?
    var fileName: String? = null
    private var searchManager: CommonSearchManager? = null

    /**
     * onSearchResult receives a text made of a tip, the count of rows shown, a slash and the count
     * of files scanned.
     */
    interface OnFileSearchCallBack {
        fun onSearchStart()
        fun onSearchResult(result: String)
    }

    /**
     * Directories are reported by path and name, other entries by the whole FileModel of the
     * tapped row.
     */
    interface OnFileBrowserCallBack {
        fun onDirectoryOpened(currentPath: String?, currentName: String)
        fun onFileOpened(fileModel: FileModel)
    }

    var onFileBrowserCallBack: OnFileBrowserCallBack? = null
    var onFileSearchCallBack: OnFileSearchCallBack? = null

    /**
     * Kotlin runs the property initializers below before this body, so createType is still 0 here
     * and initView builds a search manager only if locateMode equals 0.
     */
    constructor(context: Context, path: String, fileName: String, sortType: Int) : super(context) {
        currentpath = path
        this.fileName = fileName
        this.sortType = sortType
        initView()
    }

    /**
     * Current sort order, one of the companion values; loadFileList, setFileModelList and
     * notifySortType all pass it on to FileComparator or the adapter.
     */
    private var sortType: Int = SORT_DEFAULT

    /**
     * The list handed to the adapter at construction; the tap handler looks rows up here by
     * adapter position.
     */
    private var fileListModels: ArrayList<FileModel> = ArrayList()
    /**
     * Compared with FileBrowserPage.locateMode in initView and onSearchStart, so it must be set
     * before initView runs, which is why the second constructor assigns it first.
     */
    var createType: Int? = 0
    private fun initView() {
        // Only locate mode gets a search manager; without one, startSearchFile and clear do
        // nothing.
        if (createType == FileBrowserPage.locateMode) {
            searchManager = CommonSearchManager()
        }
        // Building the RecyclerView from this themed wrapper applies the RecyclerViewBarVertical
        // style to it.
        val contextWrapper = ContextThemeWrapper(context, R.style.RecyclerViewBarVertical)
        recyclerView = RecyclerView(contextWrapper)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        recyclerView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        adapter = FileListAdapter(context, fileListModels)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = adapter
        adapter!!.setItemClickListener(object : FileListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The row is read from fileListModels by position, so this relies on that list
                // holding the same rows the adapter draws.
                val model = fileListModels[position]
                val fileName = model.title
                try {
                    Log.e(
                        "FileBrowserPage",
                        "fileName = $fileName , currentpath = $currentpath"
                    )
                    val file = File(model.filePath)
                    // The entry may have been deleted or moved since the list was built, so its
                    // existence is checked again at tap time.
                    if (!file.exists()) {
                        ToastUtil.showTextToastOnMain(context, "文件异常,无法打开", 2000)
                        return
                    }
                    if (file.isDirectory){
                        onFileBrowserCallBack?.onDirectoryOpened(file.path,file.name)
                    }else{
                        onFileBrowserCallBack?.onFileOpened(model)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showTextToastOnMain(context, "文件异常,选择失败", 2000)
                }
            }
        })
        addView(recyclerView)
        // A null or empty path leaves the list empty until setFileModelList fills it.
        if (!TextUtils.isEmpty(currentpath)) {
            loadFileList(File(currentpath))
        }
    }


    constructor(context: Context, path: String, fileName: String, sortType: Int, createType: Int) : super(
        context
    ) {
        currentpath = path
        this.fileName = fileName
        this.sortType = sortType
        this.createType = createType
        initView()
    }


    private fun loadFileList(f: File?) {
        // Nothing is loaded while external storage is not mounted, whatever the path points to.
        if (f == null || Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            println("该文件为空")
        } else {
            files = f.listFiles()
            if (files != null) {
                val dirList = ArrayList<FileModel>()
                val fileList = ArrayList<FileModel>()
                for (i in files!!.indices) {
                    val file = files!![i]
                    val model = FileModel()
                    model.title = file.name
                    model.filePath = file.path
                    // A new SimpleDateFormat per entry, using the default locale and time zone,
                    // gives a minute-precision text that is stored in contentType.
                    val content = SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                        Date(
                            file
                                .lastModified()
                        )
                    )
                    model.lastModified = file.lastModified()
                    model.contentType = content
                    // For song.mp3, lastIndexOf gives 4 and the length 8 exceeds 5, so the
                    // extension is mp3. A name ending in a dot gives an empty extension, and a
                    // name without a dot briefly takes the whole name, which the check below
                    // replaces.
                    val fileNameStartIndex = file.name.lastIndexOf(".")
                    var fileExtension: String? = if (file.name.length > fileNameStartIndex + 1) {
                        file.name.substring(fileNameStartIndex + 1)
                    } else {
                        ""
                    }
                    // Directories are marked selected, which FileComparator uses to put them
                    // before files; they skip the extension fallback, the type filter and the
                    // size.
                    if (file.isDirectory) {
                        model.selected = true
                        dirList.add(model)
                    } else {
                        // A missing dot or an empty extension falls back to
                        // FileTypeUtils.getFileType for the path.
                        if (fileNameStartIndex == -1 || TextUtils.isEmpty(fileExtension)) {
                            fileExtension = FileTypeUtils.getFileType(file.path)
                        }
                        model.displayName = trimFileName(file.name, fileExtension)
                        // Only files that pass this check reach the list, so extension, size and
                        // the selected flag are set only on rows that are shown.
                        if (shouldShow(file.name)) continue
                        model.fileExtension = fileExtension
                        model.size = file.length()
                        model.selected = false
                        fileList.add(model)
                    }
                }
                // Files are appended after directories, but the sort that follows decides the
                // final order and keeps directories first through the selected flag.
                dirList.addAll(fileList)
                Collections.sort(dirList, FileComparator(sortType))
                adapter!!.replaceItems(dirList)
            }
        }
    }

    // Returns true for files that are neither audio, video nor documents; those are skipped
    private fun shouldShow(fileName: String): Boolean {
        return !RecordUtils.isAudioFile(fileName) && !RecordUtils.isVideoFile(fileName
        ) && !RecordUtils.isDocumentFile(fileName)
    }

    /**
     * Removes the last occurrence of a dot plus the extension and caps the result at 50
     * characters: song.mp3 with mp3 becomes song, while readme with a detected type txt stays
     * readme because .txt is not found. A null name is returned as null.
     */
    private fun trimFileName(originalName: String?, fileExtension: String?): String? {
        var originalName = originalName
        if (originalName != null) {
            val extension = ".$fileExtension"
            val index = originalName.lastIndexOf(extension)
            // lastIndexOf returns -1 when the suffix is absent, and the range check skips the cut
            // in that case.
            if (index in 0..<originalName.length) {
                originalName = originalName.substring(0, index)
            }
            if (originalName!!.length > 50) {
                originalName = originalName.substring(0, 50)
            }
        }
        return originalName
    }


    /**
     * Stops a running search; outside locate mode no manager exists and this does nothing.
     */
    fun clear() {
        if (searchManager != null) {
            searchManager!!.cancelSearch()
        }
    }

    fun clearViewData() {
        if (adapter != null) {
            adapter!!.clearItems()
        }
    }

    /**
     * Null when there is no adapter; the search progress texts insert this value as it is.
     */
    val listSize: Int?
        get() = adapter?.modelList?.size

    /**
     * Sorts the adapter's own list in place and redraws it; the stored sortType also applies to
     * later loads and appends.
     */
    fun notifySortType(sortType: Int) {
        this.sortType = sortType
        Collections.sort(adapter?.modelList, FileComparator(sortType))
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * In locate mode the old rows are cleared so the new search starts from an empty list.
     */
    override fun onSearchStart() {
        Log.e("FileBrowserPage", "onSearchStart")
        if (createType == FileBrowserPage.locateMode) {
            clearViewData()
        }
        if (onFileSearchCallBack != null) {
            onFileSearchCallBack!!.onSearchStart()
        }
    }


    /**
     * Non-empty batches of hits are appended, and the progress text is sent even for an empty
     * batch. With 3 rows shown and 120 files scanned, the text is the searching tip, two spaces,
     * then 3 / 120.
     */
    override fun onFindFile(files: ArrayList<File>?) {
        if (files != null && !files.isEmpty()) {
            setFileModelList(files, true)
        }
        var resultText =
            ResFinder.getStringResource(context, R.string.hxrecord_string_searching_tip) + "  " + listSize + " / "
        resultText += searchManager?.scannedCount
        if (onFileSearchCallBack != null) {
            onFileSearchCallBack!!.onSearchResult(resultText)
        }
    }

    /**
     * The final result replaces the list instead of appending, so rows added during the search
     * give way to this sorted set; a result that is not an ArrayList leaves the rows untouched.
     */
    override fun onSearchFinish(result: Any?) {
        Log.e("FileBrowserPage", "onSearchFinish")
        ToastUtil.showResToastOnMain(context, R.string.hxrecord_string_searchend_tip, 2000)
        if (result is ArrayList<*>) {
            setFileModelList(result, false)
        }
        var resultText =
            ResFinder.getStringResource(context, R.string.hxrecord_string_searchend_tip) + ": " + listSize + " / "
        resultText += searchManager?.scannedCount
        if (onFileSearchCallBack != null) {
            onFileSearchCallBack!!.onSearchResult(resultText)
        }
    }

    /**
     * Builds rows with the same extension and filter rules as loadFileList, without the directory
     * branch, then picks between the list and an empty-state view. Every element is cast to File,
     * so any other type throws ClassCastException.
     */
    fun setFileModelList(files: ArrayList<*>, isAdd: Boolean) {
        val fileList = ArrayList<FileModel>()
        // For an empty input end is -1, and the range 0..-1 has no steps.
        val end = files.size - 1
        for (i in 0..end) {
            val model = FileModel()
            val tempFile = files[i] as File
            model.title = tempFile.name
            model.filePath = tempFile.path
            val content = SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                Date(
                    tempFile
                        .lastModified()
                )
            )
            model.lastModified = tempFile.lastModified()
            model.contentType = content
            val fileNameStartIndex = tempFile.name.lastIndexOf(".")
            var fileExtension: String? = if (tempFile.name.length > fileNameStartIndex + 1) {
                tempFile.name.substring(fileNameStartIndex + 1)
            } else {
                ""
            }
            if (fileNameStartIndex == -1 || TextUtils.isEmpty(fileExtension)) {
                fileExtension = FileTypeUtils.getFileType(tempFile.path)
            }
            model.displayName = trimFileName(tempFile.name, fileExtension)
            if (shouldShow(tempFile.name)) continue
            model.fileExtension = fileExtension
            model.size = tempFile.length()
            model.selected = false
            fileList.add(model)
        }

        // All children are removed first so the RecyclerView has no parent when it is added back;
        // adding a view that still has a parent would throw.
        removeAllViews()
        if (fileList.isEmpty()) {
            // When an appended batch adds nothing, the list stays visible if it already has rows;
            // otherwise the no-data view is shown.
            if (isAdd) {
                if (adapter == null) {
                    addView(recyclerView)
                } else {
                    if (!adapter!!.modelList.isEmpty()) {
                        addView(recyclerView)
                    } else {
                        addView(
                            LayoutInflater.from(context).inflate(
                                R.layout.hxrecord_search_no_data_view,
                                null
                            )
                        )
                    }
                }
            } else {

                addView(
                    LayoutInflater.from(context).inflate(
                        R.layout.hxrecord_search_no_data_view,
                        null
                    )
                )
            }
        } else {
            addView(recyclerView)
        }
        // Appends hand sortType to the adapter, while a full result is sorted here before it
        // replaces the list.
        if (isAdd) {
            if (adapter != null) {
                adapter!!.appendItems(fileList, sortType)
            }
        } else {
            Collections.sort(fileList, FileComparator(sortType))
            if (adapter != null) {
                adapter!!.replaceItems(fileList)
            }
        }
    }

    /**
     * Passes this view as the listener, so the search callbacks above drive the list; without a
     * search manager the call is ignored.
     */
    fun startSearchFile(searchKey: String) {
        if (searchManager != null) {
            searchManager!!.startSearch(searchKey, this)
        }
    }


    /**
     * Puts null or untitled rows first, then selected rows (directories from loadFileList) before
     * the rest, then orders by the chosen key.
     */
    class FileComparator(sortType: Int) : Comparator<FileModel?> {
        var sortType: Int? = sortDefault

        init {
            this.sortType = sortType
        }

        override fun compare(o1: FileModel?, o2: FileModel?): Int {
            if (o1 == null || o1.title == null) {
                return -1
            } else if (o2 == null || o2.title == null) {
                return 1
            } else {
                if (o1.selected && !o2.selected) {
                    // 文件夹优先
                    return -1
                } else if (!o1.selected && o2.selected) {
                    return 1
                }
                // Titles are lowercased in the default locale before comparing, so the default
                // order puts alpha before Beta.
                if (sortType == sortDefault) {
                    return o1.title!!.lowercase(Locale.getDefault()).compareTo(o2.title!!.lowercase(
                        Locale.getDefault()))
                } else if (sortType == sortName) {
                    return o2.title!!.lowercase(Locale.getDefault()).compareTo(o1.title!!.lowercase(
                        Locale.getDefault()))
                } else if (sortType == sortSizeAsc) {
                    // Size and time comparisons assert with !! that both rows carry those values.
                    return o1.size!!.compareTo(o2.size!!)
                } else if (sortType == sortSizeDesc) {
                    return o2.size!!.compareTo(o1.size!!)
                } else if (sortType == sortTimeAsc) {
                    return o1.lastModified!!.compareTo(o2.lastModified!!)
                } else if (sortType == sortTimeDesc) {
                    return o2.lastModified!!.compareTo(o1.lastModified!!)
                }
            }

            // Any sortType outside the six known values falls back to newest first by modification
            // time.
            return o2.lastModified!!.compareTo(o1.lastModified!!)
        }
    }

    /**
     * FileComparator compares against these getters, so each constant needs a matching branch in
     * compare.
     */
    companion object {
        private const val SORT_DEFAULT = 0
        private const val SORT_NAME = 1
        private const val SORT_SIZE_ASC = 2
        private const val SORT_SIZE_DESC = 3
        private const val SORT_TIME_ASC = 4
        private const val SORT_TIME_DESC = 5


        val sortTimeAsc: Int
            /**
             * 按时间正序
             * @return 正序
             */
            get() = SORT_TIME_ASC

        val sortTimeDesc: Int
            /**
             * 按时间倒排序
             * @return 倒序
             */
            get() = SORT_TIME_DESC

        val sortDefault: Int
            /**
             * 默认排序，按名字正序排序
             * @return 默认
             */
            get() = SORT_DEFAULT

        val sortName: Int
            /**
             * 按名字倒序排序
             * @return 名字倒序
             */
            get() = SORT_NAME

        val sortSizeAsc: Int
            /**
             * 按大小升序排序
             * @return 大小升序
             */
            get() = SORT_SIZE_ASC

        val sortSizeDesc: Int
            /**
             * 按大小降序排序
             * @return 大小降序
             */
            get() = SORT_SIZE_DESC
    }
}
