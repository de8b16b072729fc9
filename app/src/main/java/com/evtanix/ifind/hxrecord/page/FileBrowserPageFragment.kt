package com.evtanix.ifind.hxrecord.page

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.hxrecord.R
import com.evtanix.ifind.hxrecord.bean.FileModel
import com.evtanix.ifind.hxrecord.control.RecordUtils
import com.evtanix.ifind.hxrecord.view.FileBrowserView
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.router.annotation.RouterUri

/**
 * 文件浏览器 (route ifind.id/8030): the fragment form of [FileBrowserPage]. It browses the external
 * storage from its root, searches files by name, sorts them, and imports a chosen audio file
 * through [RecordUtils.upload]. The mode codes are FileBrowserPage's, which [FileBrowserView]
 * compares against.
 */
@RouterUri(path = ["ifind.id/8030"])
class FileBrowserPageFragment : AbstractPageFragment(), FileBrowserView.OnFileBrowserCallBack,
    FileBrowserView.OnFileSearchCallBack {
    private val separator = "/"
    private val rootPath = Environment.getExternalStorageDirectory().getPath()

    private lateinit var rootView: LinearLayout

    /** 顶部路径提示 */
    private var pathTextView: TextView? = null
    private var searchMsgView: TextView? = null

    private lateinit var fileBrowserContainer: FrameLayout

    /** The stack of directory views, the root first. */
    private var fileBrowserViews: ArrayList<FileBrowserView>? = null

    /** 当前文件目录 */
    private var currentBrowserView: FileBrowserView? = null

    /** 当前页面路径 */
    private var currentPath: String? = rootPath

    /** 排序 */
    private var currentSortType = FileBrowserView.sortDefault
    private var sortPopupWindow: PopupWindow? = null
    private var menuItemViews: ArrayList<View>? = null

    /* 搜索 */
    private var searchEdit: EditText? = null
    private var clearButton: ImageView? = null

    override fun getLayoutResId(): Int {
        return R.layout.page_fle_browser
    }

    override fun onContentViewCreated(view: View) {
        rootView = view as LinearLayout
        pathTextView = rootView.findViewById(R.id.id_file_path)
        searchMsgView = rootView.findViewById(R.id.id_search_msg)
        fileBrowserContainer = rootView.findViewById(R.id.id_file_browser_container)
        searchEdit = rootView.findViewById(R.id.ifind_id_search_edit)
        clearButton = rootView.findViewById(R.id.edit_delet)

        fileBrowserViews = ArrayList()
        setupListeners()
        // The root view takes rootPath as its name, so the first breadcrumb segment is the root.
        switchView(FileBrowserPage.browseMode, rootPath)
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.setRightView(HxViewUtil.createTitleBarImage(context, R.drawable.ifind_drawable_sort_icon))
        titleBarStruct.getRightView().setOnClickListener { v -> showSortMenu(v) }
        titleBarStruct.setTitle(resources.getString(R.string.hxrecord_string_import_file))
        return titleBarStruct
    }

    override fun onBackground(duration: Int) {
        super.onBackground(duration)
        // The keyboard must not stay over the next page.
        hideKeyboard()
    }

    /**
     * At the root the back key is left to the frame, which closes the page; below it, back goes
     * up one directory.
     */
    override fun onInnerBack(): Boolean {
        if (Environment.getExternalStorageDirectory().getPath() == currentPath) {
            return false
        }
        try {
            switchMode(FileBrowserPage.backMode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun onFileOpened(build: FileModel) {
        importFile(build)
    }

    override fun onDirectoryOpened(path: String?, fileName: String) {
        // The browse branch builds the new view from currentPath.
        currentPath = path
        switchView(FileBrowserPage.browseMode, fileName)
    }

    override fun onSearchStart() {
        hideKeyboard()
        searchMsgView?.visibility = View.VISIBLE
        searchMsgView?.text = ResFinder.getStringResource(context, R.string.hxrecord_string_searching_tip)
    }

    override fun onSearchResult(result: String) {
        searchMsgView?.text = result
    }

    /** 导入文件: a positive duration read from the file replaces the model's. */
    private fun importFile(fileModel: FileModel) {
        val path = fileModel.filePath
        if (TextUtils.isEmpty(path)) {
            return
        }
        val duration = RecordUtils.getDurationSeconds(path!!).toInt()
        if (duration > 0) {
            fileModel.duration = duration
        }
        RecordUtils.upload(context, fileModel)
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEdit?.windowToken, 0)
    }

    private fun setupListeners() {
        searchEdit?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank query is consumed without searching.
                if (TextUtils.isEmpty(searchEdit?.text.toString().trim())) {
                    return@setOnEditorActionListener true
                }
                // 进入搜索模式
                switchMode(FileBrowserPage.createMode)
                currentBrowserView?.startSearchFile(searchEdit?.text.toString())
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }

        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Clearing the text leaves search mode and shows the directory from before the
                // search.
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton?.visibility = View.INVISIBLE
                    if (currentBrowserView?.createType != null && currentBrowserView!!.createType == FileBrowserPage.createMode) {
                        switchMode(FileBrowserPage.backMode)
                    }
                } else {
                    clearButton?.visibility = View.VISIBLE
                }
            }
        })

        clearButton?.setOnClickListener {
            searchEdit?.setText("")
            clearButton?.visibility = View.INVISIBLE
        }
    }

    private fun showRootPathTip() {
        pathTextView?.text = ResFinder.getStringResource(context, R.string.hxrecord_string_file_tip)
    }

    /**
     * The breadcrumb: one clickable span per stacked view over its fileName, the segments joined
     * by "/" (the first is the root path); a click goes back to that directory.
     */
    private fun buildRichPath(): SpannableStringBuilder {
        val path = currentPath ?: ""
        val result = SpannableStringBuilder()
        result.append(path)

        var offset = 0
        for (view in fileBrowserViews!!) {
            // The search view has no segment in the path text, so it gets no span and no offset.
            val fileName: String = view.fileName?.takeIf { it.isNotEmpty() } ?: continue
            val start = offset
            val end = offset + fileName.length
            if (end <= path.length) {
                result.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Views above this segment's view are dropped first, so the locate search
                        // from the top meets this segment's own view.
                        val views = fileBrowserViews!!
                        val index = views.indexOf(view)
                        while (index >= 0 && views.size > index + 1) {
                            views.removeAt(views.size - 1)
                        }
                        val pathText = (widget as TextView).text.toString()
                        switchView(
                            FileBrowserPage.locateMode,
                            pathText.substring(result.getSpanStart(this), result.getSpanEnd(this))
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            offset = end + separator.length
        }

        result.setSpan(
            ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.hxrecord_color_666666_999999)),
            0,
            path.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return result
    }

    private fun updatePathText(currentPathText: SpannableStringBuilder) {
        val pathView = pathTextView ?: return
        if (Environment.getExternalStorageDirectory().getPath() == currentPathText.toString()) {
            showRootPathTip()
            pathView.maxLines = 2
            pathView.movementMethod = null
            pathView.setHorizontallyScrolling(false)
        } else {
            pathView.text = currentPathText
            pathView.maxLines = 1
            // LinkMovementMethod delivers taps to the clickable segments.
            pathView.movementMethod = LinkMovementMethod.getInstance()
            pathView.setHorizontallyScrolling(true)
        }
    }

    private fun switchMode(mode: Int) {
        switchView(mode, "")
    }

    /**
     * 切换页面: browse pushes a view of currentPath, back pops one, locate pops down to the view
     * named fileName, and create puts a search view on top (once).
     */
    private fun switchView(createMode: Int, fileName: String) {
        val views = fileBrowserViews!!
        if (createMode == FileBrowserPage.browseMode) {
            fileBrowserContainer.removeAllViews()
            val view = FileBrowserView(context, currentPath ?: "", fileName, currentSortType)
            view.onFileBrowserCallBack = this
            fileBrowserContainer.addView(view)
            currentBrowserView = view
            views.add(view)
        } else if (createMode == FileBrowserPage.backMode && views.size > 0) {
            currentBrowserView?.clear()
            fileBrowserContainer.removeAllViews()
            views.removeAt(views.size - 1)
            currentBrowserView = views[views.size - 1]
            fileBrowserContainer.addView(currentBrowserView)
        } else if (createMode == FileBrowserPage.locateMode && views.size > 0 && views.any { it.fileName == fileName }) {
            fileBrowserContainer.removeAllViews()
            for (i in views.size - 1 downTo 0) {
                val next = views[i]
                if (fileName == next.fileName) {
                    currentBrowserView = next
                    fileBrowserContainer.addView(next)
                    break
                }
                // Views above the target are dropped, so a later back goes to its parent.
                views.removeAt(i)
            }
        } else if (createMode == FileBrowserPage.createMode) {
            if (currentBrowserView?.createType == null || currentBrowserView!!.createType != FileBrowserPage.createMode) {
                fileBrowserContainer.removeAllViews()
                // The search view has an empty path, so the root hint shows above it.
                val view = FileBrowserView(context, "", fileName, currentSortType, FileBrowserPage.createMode)
                view.onFileBrowserCallBack = this
                view.onFileSearchCallBack = this
                views.add(view)
                currentBrowserView = view
                fileBrowserContainer.addView(view)
            }
        }

        currentPath = currentBrowserView?.currentpath
        if (TextUtils.isEmpty(currentPath)) {
            updatePathText(SpannableStringBuilder(Environment.getExternalStorageDirectory().getPath()))
        } else {
            searchMsgView?.visibility = View.GONE
            updatePathText(buildRichPath())
        }
    }

    /* 排序相关: the menu's item tags are the indexes of the sort types. */
    private fun showSortMenu(anchor: View) {
        if (sortPopupWindow == null) {
            val items = ArrayList<View>()
            menuItemViews = items
            val menuNames: Array<String> = resources.getStringArray(R.array.hxrecord_array_sort_menu)

            val menuLayout = LinearLayout(context)
            menuLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            menuLayout.orientation = LinearLayout.VERTICAL

            for (i in menuNames.indices) {
                val itemView: View = LayoutInflater.from(context).inflate(R.layout.layout_sort_menu_item, null)
                itemView.findViewById<TextView>(R.id.ifind_id_sort_name)?.text = menuNames[i]
                itemView.tag = i
                itemView.setOnClickListener { v ->
                    // The previous choice loses its highlight before the new type is stored.
                    items[currentSortType].findViewById<TextView>(R.id.ifind_id_sort_name)
                        .setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_cccccc_323232))
                    currentSortType = v.tag as Int
                    applySortType()
                    sortPopupWindow?.dismiss()
                }
                items.add(itemView)
                menuLayout.addView(itemView)
            }

            val popup = PopupWindow(menuLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A background with outside-touchable and focusable lets an outside tap or back dismiss it.
            popup.setBackgroundDrawable(BitmapDrawable())
            popup.isOutsideTouchable = true
            popup.isFocusable = true
            sortPopupWindow = popup
        }

        menuItemViews!![currentSortType].findViewById<TextView>(R.id.ifind_id_sort_name)
            .setTextColor(SkinManager.getInstance().getColor(R.color.hxrecord_color_ea433a))
        sortPopupWindow?.showAsDropDown(anchor, 0, 0)
    }

    /** Every stacked view is re-sorted, so going back shows the same order. */
    private fun applySortType() {
        fileBrowserViews?.forEach { it.notifySortType(currentSortType) }
    }
}
