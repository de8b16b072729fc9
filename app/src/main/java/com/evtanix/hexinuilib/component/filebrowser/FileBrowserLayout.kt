/*
 * Keeps a stack of FileBrowserView pages, one per directory entered, and shows only the top page
 * in this frame. setPath starts a page for a root path, a directory click pushes a page for that
 * directory, and goBack pops back to the page beneath. Each switch copies the shown page's path
 * into currentPath and reports it through onPathChanged. Each page reports to this layout, which
 * passes filtering and clicks on to its own listener.
 */
package com.evtanix.hexinuilib.component.filebrowser

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FileBrowserLayout : FrameLayout, OnActionListener {
    private var listener: OnActionListener? = null
    private var currentView: FileBrowserView? = null
    private val TYPE_ADD = 1
    private val TYPE_BACK = 2
    private val views: MutableList<FileBrowserView> = mutableListOf()
    private var previousPath: String = ""
    var currentPath: String = ""
        private set
    var onActionListener: OnActionListener?
        get() {
            return listener
        }
        set(value) {
            listener = value
        }

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * The frame is cleared before either branch, so after an add only the new page is attached. On
     * back the top page is dropped and the page beneath is re-attached with the file list it last
     * loaded. If the back branch finds no pages, currentView keeps its old value.
     */
    private fun showPage(type: Int) {
        removeAllViews()
        if(type == TYPE_ADD) {
            val view = FileBrowserView(context, currentPath)
            view.onActionListener = this
            addView(view)
            views.add(view)
            currentView = view
        } else if( type == TYPE_BACK ) {
            if (views.size > 0) {
                views.remove(views[views.lastIndex])
                val view = views[views.lastIndex]
                addView(view)
                currentView = view
            }
        }
        currentPath = currentView!!.currentpath
        listener?.onPathChanged(currentPath)
    }
    override fun filterFile(fileModel: FileModel): Boolean {
        return listener?.filterFile(fileModel) ?: false
    }

    /**
     * Returns true whenever the current path differs from the path last given to setPath, even if
     * popping throws and is only logged. At that root path it returns false and nothing changes.
     */
    fun goBack(): Boolean {
        var ret = false
        if(previousPath != currentPath) {
            try {
                showPage(TYPE_BACK)
            } catch(e: Exception) {
                e.printStackTrace()
            }
            ret = true
        }
        return ret
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * A directory click pushes a page for its path, or for the current path when the model has
     * none. Every click, directory or not, is then passed on to the listener.
     */
    override fun onItemClick(fileModel: FileModel) {
        if(fileModel.isDirectory) {
           currentPath = fileModel.path ?: currentPath
            showPage(TYPE_ADD)
        }
        listener?.onItemClick(fileModel)
    }

    override fun onItemLongClick(fileModel: FileModel): Boolean {
        return listener?.onItemLongClick(fileModel) ?: false
    }

    fun refreshView() {
        currentView?.refreshView()
    }

    /**
     * Records the path as the root that goBack stops at and pushes a first page for it; pages
     * already on the stack stay there.
     */
    fun setPath(path: String) {
        previousPath = path
        currentPath = path
        showPage(TYPE_ADD)
    }

    public interface OnActionListener: com.evtanix.hexinuilib.component.filebrowser.OnActionListener {
        fun onPathChanged(path: String)
    }
}
