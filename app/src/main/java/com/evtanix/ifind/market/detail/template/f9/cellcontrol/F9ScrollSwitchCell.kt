/*
 * Shows one entry of a list as the current choice, between its previous and next neighbours, and
 * lets the user step left or right or pick any entry from a popup list. Entries arrive as maps
 * with "name" and "value", either from a response through notifyRequestData or from saved status
 * through setCellCurrentStatus. Both paths go through setCellDataList, which rebuilds the name and
 * value lists, lays out the first selection in initDate and rebinds the click handlers. A
 * selection change made through refreshTextView or selectedChangeRefreshTextView ends in
 * selectChangeCallBack, which reports the chosen value under "date" to functionCallback.
 * currentPosition and the stored response list are what getCellCurrentStatus saves and
 * setCellCurrentStatus restores.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.popup.PopupPicker
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.tool.util.ResFinder

class F9ScrollSwitchCell(context: Context, configModel: F9NodeItemsDataModule) :
    F9CellAbstractCtrl(context, configModel) {

    private var aboveOneTextView: TextView? = null
    private var aboveContentTextView: TextView? = null
    private var centerContentTextView: TextView? = null
    private var downArrowImageView: ImageView? = null
    private var nextOneTextView: TextView? = null
    private var nextContextTextView: TextView? = null
    private var leftLinearLayout: LinearLayout? = null
    private var centerLinearLayout: LinearLayout? = null
    private var rightLinearLayout: LinearLayout? = null
    private var popupPicker: PopupPicker? = null
    /**
     * Index of the shown entry in cellDataList and cellValueDataList; initDate sets it to the last
     * index when there are two or more entries.
     */
    private var currentPosition = 0
    /**
     * Display names and their matching values, filled in the same order by setCellDataList so one
     * index means the same entry in both lists.
     */
    private var cellDataList: ArrayList<String>? = null
    private var cellValueDataList: ArrayList<String>? = null
    //response 中的Data数据 用来实时刷新
    private var paramCellDataArray: ArrayList<*>? = null
    /**
     * Keys of the map that getCellCurrentStatus saves and setCellCurrentStatus reads back.
     */
    private val PARAM_KEY_CURRENT_SELECT = "currentSelect"
    private val PARAM_KEY_RESPONSE_DATA = "responseData"
    /**
     * Selection to restore once data is loaded, or -1 for none; setCellCurrentStatus sets it and
     * initDate applies it.
     */
    private var recoverPosition = -1
    /**
     * Stays true until refreshTextView or selectedChangeRefreshTextView changes the selection;
     * while it is false notifyRequestData ignores new responses, and clearRequestParams sets it
     * back to true.
     */
    private var isInit = true

    /**
     * Finds the child views in mContentView; it must run before any data is set, because every
     * later method writes through these references and does nothing while they are null.
     */
    override fun init() {
        aboveOneTextView = mContentView.findViewById(R.id.above)
        aboveContentTextView = mContentView.findViewById(R.id.above_content)
        centerContentTextView = mContentView.findViewById(R.id.center_content)
        downArrowImageView = mContentView.findViewById(R.id.down_arrow)
        nextOneTextView = mContentView.findViewById(R.id.next)
        nextContextTextView = mContentView.findViewById(R.id.next_content)
        leftLinearLayout = mContentView.findViewById(R.id.left)
        centerLinearLayout = mContentView.findViewById(R.id.center)
        rightLinearLayout = mContentView.findViewById(R.id.right)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_scroll_switch_cell
    }

    /**
     * 初始化日期
     */
    private fun initDate(isNeedRequest: Boolean) {
        // Does nothing when the name list is null or empty. With one entry every control is
        // disabled and both neighbours show the no-more text; with two or more the last entry is
        // selected, e.g. 5 entries give currentPosition 4 with entry 3 shown above.
        cellDataList?.size?.run {
            if (this <= 0) {
                return
            }
            if (this == 1) {
                aboveOneTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
                aboveContentTextView?.text = ResFinder.getStringResource(context, R.string.f9_no_more)
                nextOneTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
                nextContextTextView?.text = ResFinder.getStringResource(context, R.string.f9_no_more)
                centerContentTextView?.text = cellDataList?.get(0)
                downArrowImageView?.visibility = View.GONE
                leftLinearLayout?.isEnabled = false
                centerLinearLayout?.isEnabled = false
                rightLinearLayout?.isEnabled = false
                currentPosition = 0
            } else if (this >= 2) {
                centerContentTextView?.text = cellDataList?.get(this - 1)
                aboveContentTextView?.text = cellDataList?.get(this - 2)
                nextOneTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
                nextContextTextView?.text = ResFinder.getStringResource(context, R.string.f9_no_more)
                downArrowImageView?.visibility = View.VISIBLE
                leftLinearLayout?.isEnabled = true
                centerLinearLayout?.isEnabled = true
                rightLinearLayout?.isEnabled = true
                currentPosition = this - 1
                // A pending restore then replaces the default last-entry selection, and
                // isNeedRequest decides which callback code it reports with.
                if (recoverPosition != -1) {
                    selectedChangeRefreshTextView(recoverPosition, isNeedRequest)
                }
            }
        }
    }

    /**
     * 点击 设置左右按钮点击刷新textView的方法
     */
    private fun refreshTextView(isLeft: Boolean, currentIndex: Int) {
        // Left moves from currentIndex to currentIndex - 1: the old entry becomes the next one,
        // and when the new position is 0 the above slot shows the no-more text.
        if (isLeft) {
            if (currentIndex == 1) {
                nextContextTextView?.text = cellDataList?.get(currentIndex)
                centerContentTextView?.text = cellDataList?.get(currentIndex - 1)
                aboveOneTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
                aboveContentTextView?.text = ResFinder.getStringResource(context, R.string.f9_no_more)
            } else {
                nextContextTextView?.text = cellDataList?.get(currentIndex)
                centerContentTextView?.text = cellDataList?.get(currentIndex - 1)
                aboveContentTextView?.text = cellDataList?.get(currentIndex - 2)
            }

            // Leaving the last index means a next entry now exists, so its label goes back to the
            // main colour.
            if (currentIndex == (cellDataList?.size ?: 0) - 1) {
                nextOneTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
            }
            currentPosition = currentIndex - 1
        } else {
            // Right moves to currentIndex + 1; with 5 entries and currentIndex 3 the new position
            // 4 is the last one, so the next slot shows the no-more text.
            if (currentIndex == (cellDataList?.size ?: 0) - 2) {
                aboveContentTextView?.text = cellDataList?.get(currentIndex)
                centerContentTextView?.text = cellDataList?.get(currentIndex + 1)
                nextOneTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
                nextContextTextView?.text = ResFinder.getStringResource(context, R.string.f9_no_more)
            } else {
                aboveContentTextView?.text = cellDataList?.get(currentIndex)
                centerContentTextView?.text = cellDataList?.get(currentIndex + 1)
                nextContextTextView?.text = cellDataList?.get(currentIndex + 2)
            }

            // Leaving index 0 means an above entry now exists, so its label goes back to the main
            // colour.
            if (currentIndex == 0) {
                aboveOneTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
            }
            currentPosition = currentIndex + 1
        }
        isInit = false
        // Arrow steps always report with isNeedRequest true, so the callback receives code 1.
        selectChangeCallBack(currentPosition, true)
    }

    /**
     * Reports the value, not the display name, at selectedPosition under "date": code 1 when a
     * request is wanted and code 2 otherwise. Nothing is sent if the value list is null or too
     * short for that index.
     */
    private fun selectChangeCallBack(selectedPosition: Int, isNeedRequest: Boolean) {
        val params = HashMap<String, String>()
        if (cellValueDataList != null && (cellValueDataList?.size ?: 0) > selectedPosition) {
            params["date"] = cellValueDataList?.get(selectedPosition) ?: ""
            if (isNeedRequest) {
                functionCallback?.functionCallback(1, params)
            } else {
                functionCallback?.functionCallback(2, params)
            }
        }
    }

    /**
     * 选择发生改变，调用
     */
    fun selectedChangeRefreshTextView(selectedInt: Int, isNeedRequest: Boolean) {
        // Picking the entry that is already shown is ignored for user picks, but a restore with
        // isNeedRequest false still refreshes and reports it.
        if (isNeedRequest) {
            if (selectedInt == currentPosition) {
                return
            }
        }
        val countSize = getCount()
        // Text is only rewritten for an index inside 0..count-1; e.g. with 5 entries, index 2
        // shows entry 1 above and entry 3 next, while index 4 puts the no-more text in the next
        // slot.
        if (countSize != null && countSize > 0 && selectedInt >= 0 && selectedInt <= countSize - 1) {
            centerContentTextView?.text = cellDataList?.get(selectedInt)
            if (selectedInt == countSize - 1) {
                nextOneTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
                nextContextTextView?.text = ResFinder.getStringResource(context, R.string.f9_no_more)
            } else {
                nextOneTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                nextContextTextView?.text = cellDataList?.get(selectedInt + 1)
            }

            if (selectedInt == 0) {
                aboveOneTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
                aboveContentTextView?.text = ResFinder.getStringResource(context, R.string.f9_no_more)
            } else {
                aboveOneTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                aboveContentTextView?.text = cellDataList?.get(selectedInt - 1)
            }
        }
        currentPosition = selectedInt
        isInit = false
        selectChangeCallBack(selectedInt, isNeedRequest)
    }

    /**
     * 设置Data方法
     * isNeedRequest 当从response返回的data数据时为true 如果从本地读取
     * 缓存contents数据时这个值为false 代表不需要发起request请求
     */
    private fun setCellDataList(dataArrayList: ArrayList<*>?, isNeedRequest: Boolean) {
        //当cell数据发生更改时 弹框要做更改
        popupPicker?.run {
            if (isShowing()) {
                dismiss()
            }
        }
        // A null list keeps the previous names and values; any other list rebuilds both from
        // scratch.
        if (dataArrayList != null) {
            cellDataList = ArrayList()
            cellValueDataList = ArrayList()
            val countSize = dataArrayList.size
            if (countSize > 0) {
                for (j in 0 until countSize) {
                    // Only map elements whose name is a String are kept, and their value is cast
                    // to String directly, which keeps the two lists the same length.
                    if (dataArrayList[j] is HashMap<*, *>) {
                        val data = dataArrayList[j] as HashMap<*, *>
                        if (data.get("name") is String) {
                            cellDataList?.add(data["name"] as String)
                            cellValueDataList?.add(data["value"] as String)
                        }
                    }
                }
            }
        }
        initDate(isNeedRequest)
        // The listeners are rebound after every data change because each one holds the lastIndex
        // taken when it was created.
        setClickListener()
    }

    private fun setClickListener() {
        // Taken once when the listeners are set; a value of 0 or less means fewer than two
        // entries, and then both arrow buttons do nothing.
        val lastIndex = (cellDataList?.size ?: 0) - 1
        leftLinearLayout?.setOnClickListener {
            if (lastIndex <= 0) {
                return@setOnClickListener
            }
            if (currentPosition == 0) {
                return@setOnClickListener
            }
            refreshTextView(true, currentPosition)
        }

        centerLinearLayout?.setOnClickListener {

            // The picker is created once and reused. Its result carries the entry index as a
            // decimal string, which is parsed back and applied as a user selection that asks for a
            // request.
            if (popupPicker == null) {
                popupPicker = PopupPicker(context)
                popupPicker!!.resultListener = (object : PopupPicker.OnResultListener {
                    override fun onResult(item: PopupPicker.Item?) {
                        if (item?.value == null) {
                            return
                        }
                        val index = item.value as String
                        if (!TextUtils.isEmpty(index) && TextUtils.isDigitsOnly(index)) {
                            val selectedInt = Integer.parseInt(index)
                            selectedChangeRefreshTextView(selectedInt, true)
                        }
                    }
                })
            }
            // Each item pairs a display name with its index as text, e.g. the third entry becomes
            // an item whose value is "2".
            val data = ArrayList<PopupPicker.Item>()

            cellDataList?.size?.run {
                if (this > 0) {

                    for (j in 0 until this) {
                        data.add(PopupPicker.Item(cellDataList!![j], j.toString()))
                    }
                }
            }
            popupPicker!!.setData(data)
            // Preselects the name of the shown entry in the picker.
            cellDataList?.run {
                popupPicker?.setSelected(this[currentPosition])
            }
            popupPicker?.show()
        }

        rightLinearLayout?.setOnClickListener {
            if (lastIndex <= 0) {
                return@setOnClickListener
            }
            if (currentPosition == lastIndex) {
                return@setOnClickListener
            }
            refreshTextView(false, currentPosition)
        }
    }

    /**
     * Returns null while no name list exists, otherwise its size, which may be 0.
     */
    fun getCount(): Int? {
        var countSize: Int? = null
        cellDataList?.run {
            countSize = size
        }
        return countSize
    }

    /**
     * Replaces only the display names; cellValueDataList, the shown texts and the click handlers
     * stay as they are.
     */
    fun setData(cellDataList: ArrayList<String>) {
        this.cellDataList = cellDataList
    }


    /**
     * 解析从 response 中获取的Data值
     */
    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)
        // Once a selection has been made, later responses are ignored until clearRequestParams
        // sets isInit back, so a refresh does not reset the user's choice.
        if (!isInit) {
            return
        }
        if (data is HashMap<*, *>) {
            val temp = data
            if (temp["contents"] is ArrayList<*>) {
                setCellDataList(temp["contents"] as ArrayList<*>, true)
                // The raw contents list is kept so getCellCurrentStatus can save it together with
                // the selection.
                paramCellDataArray = temp["contents"] as ArrayList<*>
            }
        }
    }

    override fun setCellCurrentStatus(param: Any?) {
        // Clears any earlier restore target first, so a stale index is not applied to this status.
        recoverPosition = -1
        super.setCellCurrentStatus(param)
        if (param is HashMap<*, *>) {
            if (param[PARAM_KEY_CURRENT_SELECT] is Int) {
                recoverPosition = param[PARAM_KEY_CURRENT_SELECT] as Int
            }

            // recoverPosition is read before the data is set because initDate applies it, and
            // isNeedRequest false makes the restored selection report with code 2.
            if (param[PARAM_KEY_RESPONSE_DATA] is ArrayList<*>) {
                paramCellDataArray = param[PARAM_KEY_RESPONSE_DATA] as ArrayList<*>
                setCellDataList(paramCellDataArray, false)
            }
        }
    }

    override fun clearRequestParams() {
        super.clearRequestParams()
        // Lets the next response set up the cell again.
        isInit = true
    }

    override fun getCellCurrentStatus(): Any? {
        // Nothing is saved while param is null. Otherwise the map holds the current index and, if
        // a response was stored, its contents, under the same two keys that setCellCurrentStatus
        // reads.
        if (param == null) {
            return null
        }
        val retMap = LinkedHashMap<String, Any>()
        retMap[PARAM_KEY_CURRENT_SELECT] = currentPosition
        paramCellDataArray?.run { retMap[PARAM_KEY_RESPONSE_DATA] = this }
        return retMap
    }
}
