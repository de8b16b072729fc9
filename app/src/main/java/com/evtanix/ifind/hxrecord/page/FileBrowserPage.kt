/*
 * Runs a file picker over external storage, which lets the user browse folders, search for files,
 * re-sort listings and import a chosen file. Each folder or search listing is a FileBrowserView
 * kept on a stack in fileBrowserViews. Only the top view is attached to fileBrowserContainer, and
 * it is also held in currentBrowserView. switchView is the single place that pushes, pops or trims
 * that stack. After each change it reads currentPath from the top view and redraws the path bar,
 * whose clickable segments jump back to earlier folders. Callbacks from the views then drive the
 * rest: opening a folder pushes a new view, opening a file imports it, and search progress is
 * shown in searchMsgView.
 */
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
import android.view.KeyEvent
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
import com.evtanix.hexinuilib.component.customview.CustomProgressDialog
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.hxrecord.R
import com.evtanix.ifind.hxrecord.bean.FileModel
import com.evtanix.ifind.hxrecord.control.RecordUtils
import com.evtanix.ifind.hxrecord.view.FileBrowserView
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 文件浏览器
 */
class FileBrowserPage : AbstractPage(), FileBrowserView.OnFileBrowserCallBack, FileBrowserView.OnFileSearchCallBack {
    private val separator = "/"
    /**
     * Read once at construction. updatePathText and onInnerBack query Environment again rather
     * than comparing with this field.
     */
    private val rootPath = Environment.getExternalStorageDirectory().getPath()

    private lateinit var rootView: LinearLayout

    /**
     * 顶部路径提示
     */
    private var pathTextView: TextView? = null
    /**
     * Status line for a running search. onSearchStart shows it, and switchView hides it again once
     * a view with a non-empty path is on top.
     */
    private var searchMsgView: TextView? = null

    /**
     * Holds at most the top view of the stack. Every branch of switchView that changes the stack
     * removes all children before adding one.
     */
    private lateinit var fileBrowserContainer: FrameLayout
    /**
     * Stack of listings: index 0 is the first view, created in onContentViewCreated, and the last
     * element is the one on screen. It must be created before the first switchView call, which
     * dereferences it with !!.
     */
    private var fileBrowserViews: ArrayList<FileBrowserView>? = null

    /**
     * 当前文件目录
     */
    private var currentBrowserView: FileBrowserView? = null

    /*导入文件的弹窗*/
    private var dialog: CustomDialog? = null
    private var progressDialog: CustomProgressDialog? = null

    /**
     * 当前页面路径
     */
    private var currentPath = rootPath

    /**
     * 排序
     */
    private var currentSortType = FileBrowserView.sortDefault
    /**
     * Built lazily on the first showSortMenu call and reused afterwards. menuItemViews is filled
     * in the same pass, so item i in that list is the row for sort type i.
     */
    private var sortPopupWindow: PopupWindow? = null
    private var menuItemViews: ArrayList<View>? = null

    /*搜索*/
    private var searchEdit: EditText? = null
    private var clearButton: ImageView? = null

    /**
     * 导入文件
     */
    private fun importFile(fileModel: FileModel) {
        // Every method here first asks PatchProxy whether a registered redirect handles the call.
        // If isSupported is true, the method returns at once (or returns the redirect's result)
        // and skips its own body.
        if (PatchProxy.proxy(
                arrayOf<Any?>(fileModel),
                this,
                changeQuickRedirect,
                false,
                63149,
                arrayOf<Class<*>>(FileModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A model without a path is dropped silently: nothing is measured and nothing is uploaded.
        if (TextUtils.isEmpty(fileModel.filePath)) {
            return
        }

        val path: String = fileModel.filePath!!
        // Only a positive measured length replaces the model's duration. A zero or negative result
        // leaves whatever duration the model already carried.
        val dutration: Int = RecordUtils.getDurationSeconds(path).toInt()
        if (dutration > 0) {
            fileModel.duration = dutration
        }

        // The duration has to be filled in before this call, because the model is handed over as
        // it stands.
        RecordUtils.upload(context, fileModel)
    }

    private fun hideKeyboard() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                63162,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Hides the soft keyboard using the search field's window token. It is called after a
        // search is submitted, when a search starts and when the page goes to the background.
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            searchEdit?.windowToken,
            0
        )
    }

    /**
     * Wires the search field and its clear button. It is called once from onContentViewCreated,
     * after the views are bound and before the first listing is shown.
     */
    private fun setupListeners() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                63145,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Handles only the keyboard's search action. Any other action returns false, so the
        // field's default handling still runs.
        searchEdit?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            val proxyResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(this, v, actionId, event),
                null,
                changeQuickRedirect,
                true,
                63163,
                arrayOf<Class<*>>(
                    FileBrowserPage::class.java,
                    TextView::class.java,
                    Integer.TYPE,
                    KeyEvent::class.java
                ),
                Boolean::class.javaPrimitiveType
            )
            if (proxyResult.isSupported) {
                return@OnEditorActionListener proxyResult.result as Boolean
            }
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank or whitespace-only query is consumed (true is returned) without starting
                // a search.
                val editStr: String = searchEdit?.text.toString().trim()
                if (TextUtils.isEmpty(editStr)) {
                    return@OnEditorActionListener true
                }

                //进入搜索模式
                switchMode(MODE_CREATE)
                // switchMode(MODE_CREATE) runs first so that currentBrowserView is already the
                // search view here. The untrimmed text is passed on, so leading and trailing
                // spaces reach the search.
                currentBrowserView?.startSearchFile(searchEdit?.text.toString())
                //隐藏键盘
                hideKeyboard()
                return@OnEditorActionListener true
            }
            false
        })

        // Only afterTextChanged does work. The other two callbacks just pass through the redirect
        // check.
        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(s, start, count, after),
                        this,
                        changeQuickRedirect,
                        false,
                        63172,
                        arrayOf<Class<*>>(CharSequence::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(s, start, before, count),
                        this,
                        changeQuickRedirect,
                        false,
                        63171,
                        arrayOf<Class<*>>(CharSequence::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(s),
                        this,
                        changeQuickRedirect,
                        false,
                        63173,
                        arrayOf<Class<*>>(Editable::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Clearing the field while a search listing is on top pops that listing, which
                // returns to the folder shown before the search. Clearing it while browsing only
                // hides the clear icon.
                if (TextUtils.isEmpty(s.toString())) {
                    //删除图标隐藏
                    clearButton?.visibility = View.INVISIBLE

                    //返回之前的搜索前的目录
                    if (currentBrowserView != null && currentBrowserView!!.createType != null && currentBrowserView!!.createType == createMode) {
                        // backMode is MODE_BACK, so this pops the search view off the stack and
                        // shows the one beneath it.
                        switchMode(backMode)
                    }
                } else {
                    //删除图标显示
                    clearButton?.visibility = View.VISIBLE
                }
            }
        })

        // setText("") fires afterTextChanged with an empty Editable. That call already hides the
        // button and leaves search mode, so the visibility line after it sets the same state
        // again.
        clearButton?.setOnClickListener { v ->
            if (PatchProxy.proxy(
                    arrayOf<Any?>(this, v),
                    null,
                    changeQuickRedirect,
                    true,
                    63164,
                    arrayOf<Class<*>>(FileBrowserPage::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            searchEdit?.setText("")
            clearButton?.visibility = View.INVISIBLE
        }
    }


    /**
     * Shown in place of the path when the top view is at the storage root, or when switchView
     * falls back to the root text because the top view has an empty path.
     */
    private fun showRootPathTip() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                63153,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        pathTextView?.setText(
            ResFinder.getStringResource(
                context,
                R.string.hxrecord_string_file_tip
            )
        )
    }

    /**
     * Builds the path bar text: the full currentPath, with a clickable span over each stack view's
     * fileName and a colour span over the whole string. The spans line up only when currentPath is
     * the non-empty view names joined by "/". For example, currentPath /sd/Music with names /sd
     * and Music gives spans 0..3 and 4..9.
     */
    private fun buildRichPath(): SpannableStringBuilder {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            63148,
            arrayOf<Class<*>>(),
            SpannableStringBuilder::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as SpannableStringBuilder
        }
        val result: SpannableStringBuilder = SpannableStringBuilder()
        // This builder is also captured by each span's onClick. The click handlers read their own
        // offsets from it, so it must be the same object that ends up as the TextView's text.
        result.append(currentPath)

        // The stack is dereferenced with !!, so this method must not run before
        // onContentViewCreated has created the list.
        val length: Int = fileBrowserViews!!.size
        if (length > 0) {
            var offset: Int = 0
            var i: Int = 0
            while (i < length) {
                val fileName: String? = fileBrowserViews!!.get(i).fileName
                // The search view has no segment in the path text, so it gets no span and no offset.
                if (TextUtils.isEmpty(fileName)) {
                    i++
                    continue
                }
                // The first view's name is the root path passed in onContentViewCreated, so its
                // span covers the text from index 0. Clicking it locates that view, and the locate
                // branch pops everything above it.
                if (i == 0) {
                    if (fileName != null) {
                        // The span is exclusive at both ends, so text typed at its edges would not
                        // extend it. The text is never edited here, though.
                        result.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                if (PatchProxy.proxy(
                                        arrayOf<Any?>(widget),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        63174,
                                        arrayOf<Class<*>>(
                                            View::class.java
                                        ),
                                        Void.TYPE
                                    ).isSupported
                                ) {
                                    return
                                }
                                // The widget's text is this builder, so the span's own start and
                                // end cut out exactly the name it was created for. switchView then
                                // matches that substring against FileBrowserView.fileName.
                                val pathText: String = (widget as TextView).getText().toString()
                                val start: Int = result.getSpanStart(this)
                                val end: Int = result.getSpanEnd(this)
                                // Locate mode finds the newest view whose fileName equals the
                                // substring and drops every view above it. If no view matches, the
                                // stack is left unchanged.
                                switchView(
                                    locateMode, pathText.substring(
                                        start,
                                        end
                                    )
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                if (PatchProxy.proxy(
                                        arrayOf<Any?>(ds),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        63175,
                                        arrayOf<Class<*>>(
                                            TextPaint::class.java
                                        ),
                                        Void.TYPE
                                    ).isSupported
                                ) {
                                    return
                                }
                                ds.setUnderlineText(false)
                            }
                        }, 0, fileName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // Skips the first name plus one separator character. In the /sd/Music example,
                    // offset becomes 4.
                    offset = fileName!!.length + 1
                } else {
                    // The loop index is copied into a val so each span's click handler keeps its
                    // own position in the stack.
                    val index: Int = i
                    if (fileName != null) {
                        result.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                if (PatchProxy.proxy(
                                        arrayOf<Any?>(widget),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        63176,
                                        arrayOf<Class<*>>(
                                            View::class.java
                                        ),
                                        Void.TYPE
                                    ).isSupported
                                ) {
                                    return
                                }
                                // Views above this segment's view are dropped first, so the locate
                                // search from the top meets this segment's own view.
                                while (fileBrowserViews!!.size > index + 1) {
                                    fileBrowserViews!!.removeAt(fileBrowserViews!!.size - 1)
                                }
                                val pathText: String = (widget as TextView).getText().toString()
                                val start: Int = result.getSpanStart(this)
                                val end: Int = result.getSpanEnd(this)
                                switchView(
                                    locateMode, pathText.substring(
                                        start,
                                        end
                                    )
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                if (PatchProxy.proxy(
                                        arrayOf<Any?>(ds),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        63177,
                                        arrayOf<Class<*>>(
                                            TextPaint::class.java
                                        ),
                                        Void.TYPE
                                    ).isSupported
                                ) {
                                    return
                                }
                                ds.setUnderlineText(false)
                            }
                        }, offset, offset + fileName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // Moves past this name and its following "/". With Music at offset 4, offset
                    // becomes 10, which is where a deeper folder name would start.
                    offset += fileName!!.length + 1
                }
                i++
            }
        }

        // The colour span covers the whole currentPath, including the separators, and sits beside
        // the clickable spans. updateDrawState only turns the underline off, so this span sets the
        // colour.
        result.setSpan(
            ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.hxrecord_color_666666_999999)),
            0,
            currentPath.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return result
    }

    private fun updatePathText(currentPathText: SpannableStringBuilder) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(currentPathText),
                this,
                changeQuickRedirect,
                false,
                63152,
                arrayOf<Class<*>>(SpannableStringBuilder::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        //root
        if (Environment.getExternalStorageDirectory().getPath() == currentPathText.toString()) {
            // At the storage root the bar shows the tip text on up to two lines, and it has no
            // movement method because no segment should be clickable there.
            showRootPathTip()
            pathTextView!!.maxLines = 2
            pathTextView!!.movementMethod = null
            pathTextView!!.setHorizontallyScrolling(false)
        } else {
            // Deeper folders show the spanned path on one scrollable line. LinkMovementMethod is
            // what makes the ClickableSpans receive taps.
            pathTextView!!.text = currentPathText
            pathTextView!!.maxLines = 1
            pathTextView!!.movementMethod = LinkMovementMethod.getInstance()
            pathTextView!!.setHorizontallyScrolling(true)
        }
    }

    /**
     * 进入方式
     *
     *
     * 1。点击子目录
     * 2。回退
     * 3。定位目录
     * 4。搜索
     */
    private fun switchMode(mode: Int) {
        // Shorthand for switchView with an empty name, used for back and for entering search.
        // Neither of those branches reads the name.
        if (PatchProxy.proxy(
                arrayOf<Any?>(mode), this, changeQuickRedirect,
                false, 63146,
                arrayOf<Class<*>>(
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        switchView(mode, "")
    }

    /**
     * 切换页面
     * @param createMode 进入方式
     */
    private fun switchView(
        createMode: Int,
        fileName: String
    ) {
        // Applies one stack operation and then refreshes the path bar. Browse pushes a new view
        // for currentPath, back pops the top view, locate pops down to a named view, and create
        // pushes a search view unless one is already on top. Any other mode, or a back or locate
        // call on an empty stack, leaves the stack unchanged but still refreshes the bar.
        if (PatchProxy.proxy(
                arrayOf<Any?>(createMode, fileName),
                this,
                changeQuickRedirect,
                false,
                63147,
                arrayOf<Class<*>>(
                    Integer.TYPE,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Browse mode builds the listing from currentPath. Callers must set currentPath to the
        // target folder first, as onDirectoryOpened does.
        if (createMode == MODE_BROWSE) {
            //1。当前目录下
            //2。跳入新的文件目录
            fileBrowserContainer.removeAllViews()

            // The view's fileName is the label later matched by locate mode and written into the
            // path bar. The first view gets the root path as its label.
            val view: FileBrowserView = FileBrowserView(context, currentPath, fileName, currentSortType)
            view.onFileBrowserCallBack = this
            fileBrowserContainer.addView(view)
            currentBrowserView = view
            // Pushed last, so this view becomes the top of the stack and the one shown.
            fileBrowserViews!!.add(view)
        } else if (createMode == MODE_BACK && fileBrowserViews!!.size > 0) {
            //1。回退
            currentBrowserView?.clear()
            // The popped view is cleared first, then detached.
            fileBrowserContainer.removeAllViews()

            // Removes the last element, then shows the new last element. If the stack held only
            // one view, the get that follows throws. onInnerBack wraps its call in a try/catch.
            fileBrowserViews!!.remove(fileBrowserViews!!.get(fileBrowserViews!!.size - 1))
            currentBrowserView = fileBrowserViews!!.get(fileBrowserViews!!.size - 1)
            fileBrowserContainer.addView(currentBrowserView)
        } else if (createMode == MODE_LOCATE && fileBrowserViews!!.size > 0 && fileBrowserViews!!.any { it.fileName == fileName }) {
            // The any check guarantees a match, so the downward walk always stops at a view whose
            // fileName equals the requested name. Every view above that view is removed from the
            // stack.
            fileBrowserContainer.removeAllViews()
            var next: FileBrowserView
            // The walk goes from the top down, so with repeated names the newest match wins.
            for (i in fileBrowserViews!!.size - 1 downTo 0) {
                next = fileBrowserViews!!.get(i)
                if (fileName == next.fileName) {
                    currentBrowserView = next
                    fileBrowserContainer.addView(next)
                    break
                }

                // Runs only for views above the match. The break leaves the match and everything
                // below it in place.
                fileBrowserViews!!.remove(next)
            }
        } else if (createMode == MODE_CREATE) {
            // A search view already on top is reused, so a second query runs in the same view and
            // does not stack another one.
            if (currentBrowserView == null || currentBrowserView!!.createType == null || currentBrowserView!!.createType != MODE_CREATE) {
                fileBrowserContainer.removeAllViews()

                // The search view gets an empty path and the search callback, and only search
                // views register for it. Its empty currentpath is what makes the refresh below
                // show the root tip.
                val view: FileBrowserView = FileBrowserView(context, "", fileName, currentSortType, MODE_CREATE)
                view.onFileBrowserCallBack = this
                view.onFileSearchCallBack = this
                fileBrowserViews!!.add(view)
                currentBrowserView = view
                fileBrowserContainer.addView(view)
            }
        }

        // Re-reads the path from whichever view is now on top, so every branch leaves currentPath
        // in step with the screen.
        currentPath = currentBrowserView?.currentpath
        if (TextUtils.isEmpty(currentPath)) {
            // An empty path, as on a search view, is shown as the storage root, which
            // updatePathText turns into the tip text. The search status line stays visible in this
            // case.
            updatePathText(SpannableStringBuilder(Environment.getExternalStorageDirectory().getPath()))
        } else {
            // Leaving search for a real folder hides the search status line before the path is
            // redrawn.
            searchMsgView?.visibility = View.GONE
            updatePathText(buildRichPath())
        }
    }

    /*排序相关*/
    private fun showSortMenu(anchor: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(anchor),
                this,
                changeQuickRedirect,
                false,
                63158,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Built once, so menu labels and listeners are created on the first tap only. Later taps
        // only re-highlight the current row and show the popup again.
        if (sortPopupWindow == null) {
            menuItemViews = ArrayList<View>()

            val menuNames: Array<String> = getResources().getStringArray(R.array.hxrecord_array_sort_menu)

            val menuLayout: LinearLayout = LinearLayout(context)
            menuLayout.setLayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            menuLayout.setOrientation(LinearLayout.VERTICAL)

            val length: Int = menuNames.size
            for (i in 0 until length) {
                val itemView: View =
                    LayoutInflater.from(context).inflate(R.layout.layout_sort_menu_item, null)
                val item: TextView? = itemView.findViewById(R.id.ifind_id_sort_name)
                item?.text = menuNames[i]
                // The tag stores the row index, which is used directly as the sort type. The order
                // of the string array therefore has to match the sort type values.
                itemView.tag = i


                itemView.setOnClickListener { v ->
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(this, v),
                            null,
                            changeQuickRedirect,
                            true,
                            63166,
                            arrayOf<Class<*>>(FileBrowserPage::class.java, View::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return@setOnClickListener
                    }
                    // Resets the colour of the row that was highlighted before the new choice is
                    // stored. The next showSortMenu call highlights the new row.
                    val last: View = menuItemViews!!.get(currentSortType)
                    val item: TextView = last.findViewById(R.id.ifind_id_sort_name)
                    item.setTextColor(
                        SkinManager.getInstance().getColor(R.color.ifind_color_cccccc_323232)
                    )

                    currentSortType = v.tag as Int
                    // Sorting is applied to every view on the stack, not just the visible one.
                    applySortType()

                    sortPopupWindow?.dismiss()
                }

                menuItemViews?.add(itemView)
                menuLayout.addView(itemView)
            }

            sortPopupWindow = PopupWindow(
                menuLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // The popup gets a background drawable, touches outside it may dismiss it, and it is
            // focusable. Together these let a tap outside or the back key close the menu.
            sortPopupWindow?.setBackgroundDrawable(BitmapDrawable())
            sortPopupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
            sortPopupWindow?.isOutsideTouchable = true
            sortPopupWindow?.isFocusable = true
        }

        // currentSortType indexes menuItemViews, so it must stay within the number of menu rows.
        // The default comes from FileBrowserView.sortDefault.
        val last: View = menuItemViews!!.get(currentSortType)
        val item: TextView = last.findViewById(R.id.ifind_id_sort_name)
        item.setTextColor(
            SkinManager.getInstance().getColor(R.color.hxrecord_color_ea433a)
        )

        sortPopupWindow?.showAsDropDown(anchor, 0, 0)
    }

    private fun applySortType() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                63159,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The stack is empty only before onContentViewCreated. In that case there is nothing to
        // notify.
        if (fileBrowserViews == null || fileBrowserViews!!.size == 0) {
            return
        }

        val length: Int = fileBrowserViews!!.size
        if (length > 0) {
            // Notifying hidden views too means that a view revealed by back or locate already uses
            // the new order.
            for (i in 0 until length) {
                fileBrowserViews!!.get(i).notifySortType(currentSortType)
            }
        }
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            63157,
            arrayOf<Class<*>>(),
            TitleBarStruct::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as TitleBarStruct
        }
        // The title bar carries the import title and a sort icon on the right. Tapping the icon
        // opens the sort popup anchored under that icon.
        val titleBarStruct: TitleBarStruct = TitleBarStruct()
        titleBarStruct.setRightView(
            HxViewUtil.createTitleBarImage(
                context,
                R.drawable.ifind_drawable_sort_icon
            )
        )
        titleBarStruct.getRightView().setOnClickListener { v ->
            if (PatchProxy.proxy(
                    arrayOf<Any?>(this, v),
                    null,
                    changeQuickRedirect,
                    true,
                    63165,
                    arrayOf<Class<*>>(FileBrowserPage::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            //显示排序类型
            showSortMenu(v)
        }
        titleBarStruct.setTitle(getResources().getString(R.string.hxrecord_string_import_file))
        return titleBarStruct
    }

    override fun onBackground(frameWork: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(frameWork), this, changeQuickRedirect,
                false, 63151,
                arrayOf<Class<*>>(
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The base handling runs first, then the keyboard is dismissed so it does not stay up
        // while the page is in the background.
        super.onBackground(frameWork)
        hideKeyboard()
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_fle_browser
    }

    override fun onContentViewCreated(contentView: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(contentView), this,
                changeQuickRedirect, false, 63144,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The layout root must be a LinearLayout, otherwise this cast throws. The ids below must
        // exist in page_fle_browser.
        rootView = contentView as LinearLayout
        pathTextView = rootView.findViewById(R.id.id_file_path)
        searchMsgView = rootView.findViewById(R.id.id_search_msg)
        fileBrowserContainer = rootView.findViewById(R.id.id_file_browser_container)
        searchEdit = rootView.findViewById(R.id.ifind_id_search_edit)
        clearButton = rootView.findViewById(R.id.edit_delet)

        // Must be created before switchView, which dereferences the list with !!.
        fileBrowserViews = ArrayList<FileBrowserView>()


        setupListeners()
        // currentPath already equals rootPath here, so the first browse view lists the root. The
        // root path itself becomes that view's fileName and the first path bar segment.
        switchView(MODE_BROWSE, rootPath)
    }

    override fun onInnerBack(): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            63154,
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // At the storage root, back is left to the host by returning false. Below the root, back
        // pops one listing.
        if (Environment.getExternalStorageDirectory().getPath() == currentPath) {
            return false
        }

        // Errors from the pop, such as the get on an emptied stack, are printed and swallowed.
        try {
            //回到上一级目录
            switchMode(MODE_BACK)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // true is returned even if the pop threw, so the host does not treat that back press as
        // unhandled.
        return true
    }

    override fun onRemove(isRemoveRequest: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (isRemoveRequest) 1 else 0).toByte()), this,
                changeQuickRedirect, false, 63150,
                arrayOf<Class<*>>(
                    java.lang.Boolean.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onRemove(isRemoveRequest)
    }

    override fun onFileOpened(build: FileModel) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(build),
                this,
                changeQuickRedirect,
                false,
                63155,
                arrayOf<Class<*>>(FileModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A file picked in any listing, search results included, is imported immediately.
        importFile(build)
    }

    override fun onDirectoryOpened(path: String?, fileName: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(path, fileName),
                this,
                changeQuickRedirect,
                false,
                63156,
                arrayOf<Class<*>>(
                    String::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Must be set before switchView, because browse mode builds the new listing from
        // currentPath.
        currentPath = path
        // The folder name becomes the new view's fileName and therefore its segment in the path
        // bar.
        switchView(MODE_BROWSE, fileName)
    }

    override fun onSearchStart() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                63160,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A search can start from the view itself, so the keyboard is hidden here as well as on
        // submit.
        hideKeyboard()
        // Made visible here, and it stays visible until switchView shows a view with a non-empty
        // path.
        searchMsgView?.visibility = View.VISIBLE
        searchMsgView?.text = ResFinder.getStringResource(
            context,
            R.string.hxrecord_string_searching_tip
        )
    }

    override fun onSearchResult(result: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(result),
                this,
                changeQuickRedirect,
                false,
                63161,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Replaces the searching tip with whatever text the search view reports.
        searchMsgView?.text = result
    }

    companion object {
        /**
         * PatchProxy checks this shared field in every method above.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Internal mode codes used by switchView and stored as FileBrowserView.createType. The
         * getters below expose the same values outside the class.
         */
        private val MODE_BROWSE = 1
        private val MODE_BACK = 2
        private val MODE_LOCATE = 3
        private val MODE_CREATE = 4

        /**
         * 浏览模式
         */
        val browseMode: Int
            get() {
                val proxyResult: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    63167,
                    arrayOf<Class<*>>(),
                    Int::class.javaPrimitiveType
                )
                if (proxyResult.isSupported) {
                    return proxyResult.result as Int
                }
                // Each getter also goes through the redirect check, so a registered redirect could
                // return a different value than the constant.
                return MODE_BROWSE
            }

        /**
         * 退回上一级目录
         */
        val backMode: Int
            get() {
                val proxyResult: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    63168,
                    arrayOf<Class<*>>(),
                    Int::class.javaPrimitiveType
                )
                if (proxyResult.isSupported) {
                    return proxyResult.result as Int
                }
                return MODE_BACK
            }

        /**
         * file path 定位到相应的目录
         */
        val locateMode: Int
            get() {
                val proxyResult: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    63169,
                    arrayOf<Class<*>>(),
                    Int::class.javaPrimitiveType
                )
                if (proxyResult.isSupported) {
                    return proxyResult.result as Int
                }
                return MODE_LOCATE
            }

        /**
         * 文件搜索页面
         */
        val createMode: Int
            get() {
                val proxyResult: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    63170,
                    arrayOf<Class<*>>(),
                    Int::class.javaPrimitiveType
                )
                if (proxyResult.isSupported) {
                    return proxyResult.result as Int
                }
                return MODE_CREATE
            }
    }
}
