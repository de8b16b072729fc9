/*
 * Turns a list of function ids plus a Config into ToolsBarFuncModel entries and shows them in a
 * horizontal RecyclerView through a ToolsBarAdapter, reporting item taps to toolsBarListener as
 * function ids. init must run first: it builds funcModels, creates the adapter, and posts the
 * measured list width so items can shrink to fit. Clicks look up funcModels by adapter position,
 * so that list's order must match the adapter's data. updateData later swaps only the note-label
 * entry. An optional forward check box keeps its checked state solely in whether its icon has a
 * drawable.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.component.InputBoxConfigUtils
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.utils.ClickUtil
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxBaseAdapter

/**
 * 工具栏，由各功能项按钮组成。
 */
class ToolsBar : ConstraintLayout, InputBoxBaseAdapter.OnClickListener {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Each lookup runs once, on first access, and is cached; the child views must already be in
     * this layout by then.
     */
    private val recyclerViewLazy = lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val forwardCheckBoxViewLazy = lazy { findViewById<View>(R.id.ll_toolbar_forward) }
    private val forwardCheckBoxIconLazy = lazy { findViewById<ImageView>(R.id.iv_toolbar_forward) }
    private val forwardCheckBoxTextLazy = lazy { findViewById<TextView>(R.id.tv_toolbar_forward) }

    private val mForwardCheckBoxIcon by forwardCheckBoxIconLazy
    private val mForwardCheckBoxText by forwardCheckBoxTextLazy
    private val mForwardCheckBoxView by forwardCheckBoxViewLazy
    private val mRecyclerView by recyclerViewLazy

    /**
     * Null until init, so getNoteLabelIcon returns null and switchToolbarIcon does nothing before
     * init.
     */
    private var mAdapter: ToolsBarAdapter? = null
    var toolsBarListener: OnToolsBarClickListener? = null
    var forwardCheckBoxClickListener: OnForwardCheckBoxClickListener? = null
    private var keyBoardIconShown: Boolean = true

    /**
     * 工具栏每个item对应的功能Id和配置信息
     */
    private val funcModels: MutableList<ToolsBarFuncModel> = mutableListOf()

    /**
     * 创建每个功能项对应的数据类
     */
    private fun createFuncModels(funcIds: List<Int>, config: Config) {
        // Clearing first keeps a repeated init from appending duplicate entries.
        funcModels.clear()
        for (funcId in funcIds) {
            // Id 7 and any id outside 1..10 fall to else and produce no entry.
            val funcConfig = when (funcId) {
                1 -> config.emotionConfig
                2 -> config.picConfig
                3 -> config.stockConfig
                4 -> config.tradeConfig
                5 -> config.topicConfig
                6 -> config.atConfig
                8 -> config.draftConfig
                9 -> config.noteLabelConfig
                10 -> config.customConfig
                else -> null
            }
            // Null configs are skipped, so positions can differ from funcIds: [1, 7, 2] gives two
            // models, with id 2 at position 1.
            funcConfig?.let {
                funcModels.add(
                    ToolsBarFuncModel(
                        funcId,
                        funcConfig
                    )
                )
            }
        }
    }

    /**
     * 更新笔记标签数据（笔记标签功能Id为9）
     */
    private fun updateNoteLabelModel(funcIds: List<Int>, config: Config) {
        // Only replaces id-9 entries already built by init; if none exists, nothing is added.
        if (funcIds.contains(9)) {
            for (index in funcModels.indices)
                if (funcModels[index].funcId == 9) {
                    val toolsBarFuncModel = ToolsBarFuncModel(
                        9,
                        config.noteLabelConfig
                    )
                    // Replacing in place keeps the position, so click lookups stay aligned with
                    // the adapter.
                    funcModels[index] = toolsBarFuncModel
                }
        }
    }

    fun init(funcIds: List<Int>, config: Config) {
        createFuncModels(funcIds, config)
        val adapter = ToolsBarAdapter(context)
        adapter.setData(funcModels)
        // The runnable runs after layout, when the width is known, and reads mAdapter at that
        // time, which by then holds the adapter created below.
        mRecyclerView.post {
            mAdapter?.updateItemWidth(mRecyclerView.width)
        }
        adapter.setOnItemClickListener(this@ToolsBar)
        mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.adapter = adapter
        mAdapter = adapter

        // Shown only for a non-zero inputStyle with the flag set and non-blank text; otherwise
        // hidden.
        if (config.inputStyle != 0 && config.inputConfig.isShowForwardCheckBox
            && !config.inputConfig.forwardCheckBoxText.isNullOrBlank()
        ) {
            mForwardCheckBoxText.text = config.inputConfig.forwardCheckBoxText
            mForwardCheckBoxView.visibility = View.VISIBLE
            mForwardCheckBoxView.setOnClickListener {
                // let returns Unit, which is non-null, so the elvis branch runs only when there is
                // no drawable: a present icon is cleared (unchecked), a missing one is set
                // (checked).
                mForwardCheckBoxIcon.drawable?.let {
                    mForwardCheckBoxIcon.setImageDrawable(null)
                } ?: mForwardCheckBoxIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_icon_forward_check))

                // Reports the state after the toggle.
                forwardCheckBoxClickListener?.onCheckChanged(mForwardCheckBoxIcon.drawable != null)
            }
        } else {
            mForwardCheckBoxView.visibility = View.GONE
        }
    }

    /**
     * Checks the shared subIconList only, not the ids shown in this bar.
     */
    fun isKeyValid(key: Int): Boolean {
        return InputBoxConfigUtils.subIconList.contains(key)
    }

    override fun onClick(view: View, position: Int) {
        // Taps inside the fast-click window are logged and dropped without reaching the listener.
        if (ClickUtil.isFastClick()) {
            HxLogUtils.getLogger().w("ToolsBar", "onClick isFastClickDefault")
            return
        }
        toolsBarListener?.onToolsBarClick(view, funcModels[position].funcId)
    }

    /**
     * Null before init or before a note-label item has been bound.
     */
    fun getNoteLabelIcon(): View? {
        return mAdapter?.getNoteLabelItemView()
    }

    fun switchToolbarIcon(key: Int, isShowKeyBoardIcon: Boolean) {
        keyBoardIconShown = isShowKeyBoardIcon
        // Clearing before adding leaves at most one id showing the keyboard icon.
        mAdapter?.clearKeyIcons()
        if (keyBoardIconShown) {
            mAdapter?.addKeyIcon(key)
        }
    }

    fun isKeyBoardIcon(): Boolean {
        return keyBoardIconShown
    }

    fun updateData(funcIds: List<Int>, config: Config) {
        // Does nothing when either list is empty; apart from the note-label entry, changes to
        // funcIds are ignored.
        if (funcModels.isNullOrEmpty() || funcIds.isNullOrEmpty()) {
            return
        }
        updateNoteLabelModel(funcIds, config)
        mAdapter?.setData(funcModels)
    }

    interface OnToolsBarClickListener {
        /**
         * 单击事件
         *
         * @param view      点击事件所在的view对象
         * @param clickFunc 点击的功能Id
         */
        fun onToolsBarClick(view: View?, clickFunc: Int)
    }

    interface OnForwardCheckBoxClickListener {
        /**
         * 转发勾选框勾选状态变化
         *
         * @param isCheck 是否选中
         */
        fun onCheckChanged(isCheck: Boolean)
    }
}
