/*
 * Lists one directory's entries in a full-size RecyclerView, directories first, and passes on taps
 * only for entries that still exist on disk. refreshView reads the directory into FileModel
 * objects, drops files that the listener's filterFile rejects, sorts them and hands them to
 * FileListAdapter, which shares the fileListModels list with this view. The click handlers index
 * that same list by adapter position, so a reload changes what each position refers to. Setting
 * onActionListener reloads the list, so the filter applies from then on.
 */
package com.evtanix.hexinuilib.component.filebrowser

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.tool.util.FileTypeUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date

open class FileBrowserView(context: Context, path: String) : FrameLayout(context) {
    private var recyclerView: RecyclerView? = null
    private var adapter: FileListAdapter? = null
    private var files: Array<File>? = null
    private val fileListModels: ArrayList<FileModel> = ArrayList()

    private var listener: OnActionListener? = null
    var onActionListener: OnActionListener?
        get() {
            return listener
        }
        set(value) {
            // Reloading here matters because init already loaded once with no listener, so no file
            // is filtered until a listener is set.
            listener = value
            refreshView()
        }

    var currentpath: String = path
        set(value) {
            field = value
        }

    /**
     * Builds the list and its click handlers, then loads the directory once; it runs from the init
     * block during construction, while onActionListener is still null.
     */
    private fun init() {
        recyclerView = RecyclerView(context)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter = FileListAdapter(context, fileListModels)
        recyclerView!!.layoutManager = LinearLayoutManager(getContext())
        recyclerView!!.adapter = adapter
        adapter!!.onItemClickListener = object : FileListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // mimeType holds the entry's file name (see loadFiles), so this rebuilds the
                // child's full path and checks that it still exists. A missing entry shows a toast
                // and the click is not passed on.
                val fileName = fileListModels[position].mimeType
                try {
                    Log.e("FileBrowserPage", "fileName = $fileName , currentpath = $currentpath")
                    val fileExist =
                        File(currentpath + "/" + fileName).exists()
                    if (!fileExist) {
                        ToastUtil.showTextToastOnMain(getContext(), "文件异常,无法打开", 2000)
                        return
                    }
                    onActionListener?.onItemClick(fileListModels[position])
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showTextToastOnMain(getContext(), "文件异常,选择失败", 2000)
                }
            }

            // Uses the same existence check as a click; a missing entry or an exception returns
            // false, so the long press is reported as not handled.
            override fun onItemLongClick(view: View, position: Int): Boolean {
                val fileName = fileListModels[position].mimeType
                try {
                    Log.e("FileBrowserPage", "fileName = $fileName , currentpath = $currentpath")
                    val fileExist =
                        File(currentpath + "/" + fileName).exists()
                    if (!fileExist) {
                        ToastUtil.showTextToastOnMain(getContext(), "文件异常,无法打开", 2000)
                        return false
                    }
                    return onActionListener?.onItemLongClick(fileListModels[position]) ?: false
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showTextToastOnMain(getContext(), "文件异常,选择失败", 2000)
                    return false
                }
            }
        }
        addView(recyclerView)
        refreshView()
    }

    /**
     * The list changes only when external storage is mounted. It keeps its previous entries when
     * listFiles returns null, which happens when the path is not a readable directory.
     */
    private fun loadFiles(f:File) {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            files = f.listFiles()
            if(files != null){
                val list = ArrayList<FileModel>()
                val dirList = ArrayList<FileModel>()
                for(file in files!!) {
                    // Fields are filled in as the code assigns them: mimeType gets the name, path
                    // the full path, extension the parent directory, and displayName the
                    // last-modified time as text.
                    val model = FileModel()
                    model.mimeType = file.name
                    model.path = file.path
                    model.extension = file.parent
                    model.displayName = SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                        Date(file.lastModified())
                    )

                    // Example: for photo.jpg the last dot is at 5 and the length 9 exceeds 6, so
                    // endName is jpg. For archive. the dot is the last character, so endName stays
                    // empty. For README lastIndexOf is -1, so substring(0) gives the whole name,
                    // which the check below then replaces.
                    val lastIndexOf = file.name.lastIndexOf(".") //获取最后一个.的位置
                    var endName = ""
                    if (file.name.length > (lastIndexOf + 1)) {
                        endName = file.name.substring(lastIndexOf + 1) //截取出.后缀名
                    }
                    if(file.isDirectory) {
                        model.isDirectory = true
                        dirList.add(model)
                    } else {
                        // 通过扩展名获取不到，就从文件url中提取
                        if (lastIndexOf == -1 || (-1 == lastIndexOf) || TextUtils.isEmpty(endName)) {
                            endName = FileTypeUtils.getFileExtension(file.path)
                        }

                        // Only files get name and date set; date holds the extension used for
                        // stripping.
                        model.name = stripExtension(file.name, endName)
                        model.date = endName
                        // 不包含过滤后缀
                        if (null == onActionListener || !onActionListener!!.filterFile(model)) {
                            model.size = file.length()
                            model.isDirectory = false
                            list.add(model)
                        }
                    }
                }
                // Files are appended after directories, but the sort below reorders everything
                // with FileComparator, which also puts directories first.
                dirList.addAll(list)
                Collections.sort(dirList,FileComparator())
                // replaceModels refills the shared fileListModels list, so the click handlers see
                // the new entries.
                adapter!!.replaceModels(dirList)
            }
        }else{
            System.out.println("该文件为空");
        }
    }

    /**
     * Cuts the name at the last occurrence of a dot followed by the extension and caps the result
     * at 50 characters. For example, photo.jpg with jpg gives photo, while a name without that
     * suffix is only truncated. A null extension is searched for as the text .null.
     */
    private fun stripExtension(originalName: String?, fileExtension: String?): String? {
        if (originalName == null) {
            return originalName
        }
        var stipped: String? = originalName
        val lastIndex = stipped!!.lastIndexOf("." + fileExtension)
        if (lastIndex >= 0 && lastIndex < stipped.length) {
            stipped = stipped.substring(0, lastIndex)
        }
        if (stipped.length > 50) {
            stipped = stipped.substring(0, 50)
        }
        return stipped
    }

    fun refreshView() {
        loadFiles(File(currentpath))
    }

    init {
        init()
    }

    /**
     * Orders entries with a null mimeType first, then directories before files, then by mimeType
     * using String.compareTo. That comparison is case-sensitive, so Zeta sorts before alpha.
     */
    class FileComparator : Comparator<FileModel> {
        override fun compare(o1: FileModel?, o2: FileModel?): Int {
            return if(o1?.mimeType == null) {
                -1
            } else if(o2?.mimeType == null){
                1
            } else if((o1.isDirectory && !o2.isDirectory)) {
                -1
            } else if((!o1.isDirectory && o2.isDirectory)) {
                1
            } else {
                o1.mimeType!!.compareTo(o2.mimeType!!)
            }
        }
    }
}
