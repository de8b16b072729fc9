/*
 * Drives a list inside LunZhengFilterAllDialog in which each row shows a title, an optional pair
 * of begin/end range inputs and an optional three-column grid of toggle buttons. Button selection
 * for row p lives in btnSelectedFlagMap[p], where key 0 is the “all” button. dataModelList uses
 * the same positions and holds each row's min, max and flags. Typed text goes through
 * MyTextWatcher to the OnTextChangeListener. Button clicks come back through onButtonClick, which
 * rewrites the flags, copies them into dataModelList, clears that row's range and refreshes the
 * view. setOnTextChangeListener must be called before rows bind, because each watcher captures the
 * listener when it is created.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.adapter

import android.content.Context
import android.text.Editable
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.evtanix.hexinuilib.component.text.SimpleTextWatcher
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.OnTextChangeListener
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.dialog.LunZhengFilterAllDialog
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.FilterAllRightItemModel
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.RequestDataModel
import com.landevex.res.DimensHelper
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.StringUtils

/**
 * Every inner button adapter is built with this instance as its OnBtnItemClickListener, so button
 * clicks come back here through onButtonClick.
 */
class RightRecyclerAdapter(
    private val itemList: List<FilterAllRightItemModel>,
    private val context: Context,
    private val dataModelList: List<RequestDataModel.InnerDataModel>,
    private val lunZhengFilterAllDialog: LunZhengFilterAllDialog,
    private val btnSelectedFlagMap: Map<Int, SparseBooleanArray>
) : RecyclerView.Adapter<RightRecyclerAdapter.ViewHolder>(), InnerButtonContainerAdapter.OnBtnItemClickListener {

    /**
     * DEFAULT_INDEX 0 serves three roles: the “all” button key, the begin field's index into the
     * hint list and the first row position. REFRESH_PAYLOAD is the payload that makes
     * onBindViewHolder rebind only the buttons.
     */
    companion object {
        private const val DEFAULT_INDEX = 0
        private const val END_TEXT_INDEX = 1
        private const val SPAN_COUNT = 3
        private const val BUTTON_ROW_LIMIT = 9
        const val REFRESH_PAYLOAD = 1000
        const val ZERO_TEXT = "0"
        const val DECIMAL_POINT = "."
    }

    // 文本改变监听器
    private var textChangeListener: OnTextChangeListener? = null

    // 各条目按钮集合的适配器
    private val buttonAdapters = SparseArray<InnerButtonContainerAdapter>()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val rootLayout: RelativeLayout = view.findViewById(R.id.rl_root_container)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val buttonContainer: RecyclerView = view.findViewById(R.id.rv_button_container)
        val rangeLayout: LinearLayout = view.findViewById(R.id.ll_range)
        val beginEditText: EditText = view.findViewById(R.id.et_begin)
        val endEditText: EditText = view.findViewById(R.id.et_end)

        init {
            // Tapping anywhere on a row's root layout asks the dialog to hide the keyboard.
            rootLayout.setOnClickListener {
                lunZhengFilterAllDialog.hideKeyboard()
            }
        }
    }

    /**
     * Reports edits of one range field as (row position, field index, text), where index 0 is the
     * begin field and 1 is the end field.
     */
    class MyTextWatcher(
        val editText: EditText,
        val index: Int,
        val position: Int,
        private val textListener: OnTextChangeListener?
    ) : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            val tag = editText.tag
            // The tag holds the row the field is bound to, so a watcher whose position no longer
            // matches that tag stays silent.
            if (tag !is Int || position != tag) {
                return
            }
            // Only edits made while the field has focus are passed on to the listener.
            if (editText.hasFocus() && editable != null) {
                applyDecimalPrefix(editable)
                if (tag is Int) {
                    textListener?.onTextChanged(tag, index, editable.toString())
                }
            }
        }

        /**
         * 输入内容仅为小数点时，在前面补上“0”
         */
        private fun applyDecimalPrefix(editable: Editable) {
            // Example: typing "." becomes "0.". The replace re-enters afterTextChanged, and that
            // nested pass sees "0.", which no longer equals ".", so it goes no further.
            val s = editable.toString()
            if (s.trim() == DECIMAL_POINT) {
                val zeroS= ZERO_TEXT + s
                editable.replace(0, editable.length, zeroS.trim())
            }
        }
    }

    /**
     * 设置文本改变监听
     */
    fun setOnTextChangeListener(onTextChangeListener: OnTextChangeListener) {
        this.textChangeListener = onTextChangeListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RightRecyclerAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lunzheng_filter_all_dialog_right_container_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * 绑定条目；payloads不为空时只刷新按钮布局
     */
    override fun onBindViewHolder(holder: RightRecyclerAdapter.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Holders are kept out of the recycled pool, so the EditTexts, their tags and the watchers
        // added at full bind stay with the row they were bound for.
        holder.setIsRecyclable(false)
        val itemModel = itemList[position]
        val etList = itemModel.editTextListItems
        val btnList = itemModel.btnListItems
        adjustLastItemMargin(position, holder)
        // An empty payload list means a full bind. REFRESH_PAYLOAD as the first payload rebinds
        // only the buttons, and any other payload only adjusts the margin.
        if (payloads.isEmpty()) {
            bindEditTexts(etList, holder, position)
            bindButtonContainer(btnList, holder, position, false)
        } else if (payloads[0] == REFRESH_PAYLOAD) {
            // 局部刷新时只更新按钮布局
            bindButtonContainer(btnList, holder, position, true)
        }
    }

    /**
     * Left empty because RecyclerView binds through the payload overload above, which does all the
     * work.
     */
    override fun onBindViewHolder(holder: RightRecyclerAdapter.ViewHolder, position: Int) {
    }

    /**
     * 为最后一个条目设置底部边距
     */
    private fun adjustLastItemMargin(position: Int, holder: ViewHolder) {
        val rootLayout = holder.rootLayout
        // The last row is found from dataModelList's size, so that list must be as long as
        // itemList.
        if (position == dataModelList.size - 1) {
            val layoutParams = rootLayout.layoutParams
            if (layoutParams is RecyclerView.LayoutParams) {
                // 屏幕高度 * 0.65 - 90dp 作为底部边距
                val bottomMargin = (ScreenUtils.getRealScreenHeight(context) * 0.65).toInt() - context.resources.getDimensionPixelSize(R.dimen.DP_90)
                layoutParams.setMargins(0, 0, 0, bottomMargin)
                rootLayout.layoutParams = layoutParams
            }
        }
    }

    /**
     * 填充EditContainer布局
     * @param etList 需要填充EditContainer布局内容的集合
     */
    private fun bindEditTexts(etList: List<String>?, holder: ViewHolder, position: Int) {
        // A null hint list hides the whole range row. Otherwise the list needs at least two
        // entries: the begin hint at 0 and the end hint at 1.
        if (etList == null) {
            holder.rangeLayout.visibility = View.GONE
        } else {
            bindEditText(holder.beginEditText, etList, DEFAULT_INDEX, position, dataModelList[position].minValue)
            bindEditText(holder.endEditText, etList, END_TEXT_INDEX, position, dataModelList[position].maxValue)
            lunZhengFilterAllDialog.bindEditTexts(holder.beginEditText, holder.endEditText)
        }
    }

    private fun bindEditText(editText: EditText, etList: List<String>, etIndex: Int, position: Int, etContent: Float?) {
        editText.hint = etList[etIndex]
        // A stored value clears the row's “all” flag. setText runs before the tag and watcher are
        // set, so prefilled text is not reported to the listener.
        if (etContent != null) {
            editText.setText(StringUtils.floatToPlainString(etContent.toFloat()))
            btnSelectedFlagMap[position]?.put(DEFAULT_INDEX, false)
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.DP_12))
        editText.tag = position
        editText.addTextChangedListener(MyTextWatcher(editText, etIndex, position, textChangeListener))
    }

    /**
     * 填充ButtonContainer布局
     */
    private fun bindButtonContainer(btnList: List<String>?, holder: ViewHolder, position: Int, hasPayLoads: Boolean) {
        if (btnList == null) {
            holder.buttonContainer.visibility = View.GONE
        } else {
            // A new three-column vertical staggered grid is installed on every bind.
            holder.buttonContainer.layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, RecyclerView.VERTICAL)
            if (hasPayLoads) {
                // 输入框文本有值时不默认选中“全部”按钮
                if (dataModelList[position].minValue != null || dataModelList[position].maxValue != null) {
                    btnSelectedFlagMap[position]?.put(DEFAULT_INDEX, false)
                } else {
                    btnSelectedFlagMap[position]?.put(DEFAULT_INDEX, true)
                }
            }
            // Each row's inner adapter is built once and cached by position, so later binds reuse
            // it along with its state. It shares btnSelectedFlagMap with this adapter.
            if (buttonAdapters.get(position) == null) {
                val btnAdapter = InnerButtonContainerAdapter(btnList, context, this, btnSelectedFlagMap, true, BUTTON_ROW_LIMIT)
                buttonAdapters.put(position, btnAdapter)
            }
            buttonAdapters.get(position).selectedGroup = position
            holder.buttonContainer.adapter = buttonAdapters.get(position)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * 判断此条目是否为某分组的首个条目（用来划分不同分组）
     */
    fun isGroupStart(position: Int): Boolean {
        // Example: titles A, A, B make positions 0 and 2 group starts. Position 0 always starts a
        // group.
        return if (position == DEFAULT_INDEX) {
            true
        } else {
            itemList[position - 1].titleText != itemList[position].titleText
        }
    }

    /**
     * 获取此位置的条目标题内容
     */
    fun getItemTitle(position: Int): String = itemList[position].titleText

    /**
     * 当前Button按钮被选中事件
     * @param outPosition 当前Button按钮所在条目的position
     * @param position 当前被选中的Button按钮的position
     */
    override fun onButtonClick(outPosition: Int, position: Int) {
        // Clicking “all” while it is already selected changes no flags. Clicking it while it is
        // unselected resets the row so that only “all” is selected.
        if (position == DEFAULT_INDEX) {
            // 点击未选中的“全部”按钮时，重置为仅选中“全部”按钮
            btnSelectedFlagMap[outPosition]?.takeIf { !it.get(position) }?.let { resetButtonSelection(outPosition) }
        } else {
            // Example: with flags {0:true,1:false,2:false}, clicking button 2 gives
            // {0:false,1:false,2:true}. Clicking it again clears 2, finds nothing selected and
            // resets the row to {0:true,1:false,2:false}.
            btnSelectedFlagMap[outPosition]?.takeIf { !it.get(position) }?.apply {
                btnSelectedFlagMap[outPosition]?.put(DEFAULT_INDEX, false)
                btnSelectedFlagMap[outPosition]?.put(position, true)
            } ?: apply {
                btnSelectedFlagMap[outPosition]?.put(position, false)
                // 所有按钮均没有选中时，“全部”按钮被选中
                if (isNoneSelected(outPosition)) {
                    resetButtonSelection(outPosition)
                }
            }
        }
        // Every row key from 0 to size minus 1 is synced, not only the clicked row. A row whose
        // “all” flag is off gets its own SparseBooleanArray object as its flags, and a row with
        // “all” on or with no entry gets null.
        btnSelectedFlagMap.size.takeIf { it > 0 }?.let {
            for (i in 0 until it) { // 第i个修改条件中的Flag
                btnSelectedFlagMap[i]?.takeIf { !it.get(DEFAULT_INDEX) }?.let {
                    dataModelList[i].flags = btnSelectedFlagMap[i]
                } ?: apply {
                    dataModelList[i].flags = null
                }
            }
        }
        // 点击按钮时置空输入框的输入值
        dataModelList[outPosition].minValue = null
        // A button click overrides any typed range for that row, so both bounds are cleared.
        dataModelList[outPosition].maxValue = null
        // 刷新当前条目的按钮布局
        refreshButtonAdapter(outPosition)
    }

    /**
     * 重置当前按钮选中状态（仅“全部”按钮被选中）
     */
    private fun resetButtonSelection(outPosition: Int) {
        // One flag is written for each button in the row's list, true only at index 0. A row
        // without buttons is left as it is.
        itemList[outPosition].btnListItems?.let { btnListItems ->
            for (i in btnListItems.indices) {
                btnSelectedFlagMap[outPosition]?.put(i, i == DEFAULT_INDEX)
            }
        }
    }

    /**
     * 判断当前条件中所有按钮是否均未选中
     */
    private fun isNoneSelected(outPosition: Int): Boolean {
        // Any true value ends the scan. A row with no entry in the map counts as having nothing
        // selected.
        btnSelectedFlagMap[outPosition]?.let { selectedFlags ->
            selectedFlags.size().let { flagsSize ->
                for (i in 0 until flagsSize) {
                    val key = selectedFlags.keyAt(i)
                    val buttonSelected = selectedFlags.valueAt(i)
                    if (buttonSelected) {
                        // 某个按钮被选中即返回false，不会执行resetButtonSelection方法
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * 刷新指定条目的按钮布局
     */
    private fun refreshButtonAdapter(outPosition: Int) {
        // The dialog-wide refresh runs first, and then the row's cached inner adapter, if there is
        // one, is told its data changed.
        lunZhengFilterAllDialog.refreshAll()
        buttonAdapters.get(outPosition)?.notifyDataSetChanged()
    }
}
