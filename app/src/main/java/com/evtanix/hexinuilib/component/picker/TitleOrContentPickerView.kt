/*
 * Shows a label with an arrow; tapping anywhere on the view opens a popup with two search modes,
 * type 0 and type 1, and a newly chosen mode is reported to an OnResultListener. The popup is
 * built on the first tap and reused after that. searchType is the shared state from which
 * updateSearchType derives both the label text and the popup row backgrounds. Each tap and each
 * row click also sends an event key through sendStandardCbas. The arrow switches to the collapse
 * drawable when the popup opens and back to the expand drawable in the dismiss listener.
 */
package com.evtanix.hexinuilib.component.picker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.round.RoundLinearLayout
import com.evtanix.ifind.tool.bean.cbas.CBASUtil

/**
 * Des: 下拉框
 */
class TitleOrContentPickerView : RelativeLayout {
    /**
     * Holds a pixel value read from DP_14 in initView, so it is applied with COMPLEX_UNIT_PX to
     * avoid scaling it a second time.
     */
    private var textSize = 0F
    private var selectedText: TextView
    private var arrowIcon: ImageView
    private var resultListener: OnResultListener? = null
    /**
     * Both stay null until the first showPopup call, and the null check on popupWindow is what
     * limits building the popup to that one time.
     */
    private var popupView: View? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Set once from DP_84 in pixels; it is both the popup width and the offset used to centre the
     * popup under the arrow.
     */
    private var popupWidth = 0
    /**
     * These stay null until the popup is inflated, which is why updateSearchType uses safe calls
     * and can already run from initView.
     */
    private var titleTextView: TextView? = null
    private var contentTextView: TextView? = null
    /**
     * Assigning this directly changes only the value; the label and row backgrounds follow it only
     * through updateSearchType.
     */
    var searchType = 0//初始搜索方式为标题

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    /**
     * When non-empty, this is prefixed with a dot to every event key in sendStandardCbas.
     */
    val behavior = ""
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // The two child views must exist before initView, because initView adds them and sets
        // their ids and layout rules.
        selectedText = TextView(context)
        arrowIcon = ImageView(context)
        initView()
    }

    /**
     * Updates state first, so the Item carries the new mode's label; for example,
     * dispatchResult(1) sets the type-1 string and then sends Item(thatString, 1).
     */
    private fun dispatchResult(type: Int) {
        updateSearchType(type)
        resultListener?.onResult(Item(selectedText.text.toString(), type))
    }

    private fun initView() {
        textSize = context.resources.getDimension(R.dimen.DP_14)
        // The ids must be set before the RelativeLayout rules below, which refer to
        // selectedText.id.
        arrowIcon.id = R.id.iv_period_selector_expand
        selectedText.id = R.id.tv_period_selector_expand
        selectedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        selectedText.gravity = Gravity.CENTER

        setOnClickListener {
            showPopup()
        }
        val selectedLp = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(selectedText, selectedLp)
        val imageLp = LayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.DP_10),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Aligning both top and bottom to the text gives the 10dp-wide arrow the text's height,
        // and END_OF with the 5dp margin places it just after the text.
        imageLp.addRule(ALIGN_TOP, selectedText.id)
        imageLp.addRule(ALIGN_BOTTOM, selectedText.id)
        imageLp.addRule(END_OF, selectedText.id)
        imageLp.marginStart =
            context.resources.getDimensionPixelSize(R.dimen.DP_5)
        addView(arrowIcon, imageLp)
        // At this point the popup rows do not exist yet, so only the label is set to the type-0
        // string.
        updateSearchType(0)
        arrowIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_filter_expand_grey))
        selectedText.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
    }

    /**
     * The selected row gets common_content_data_bg and the other row gets common_content_bg; any
     * type other than 0 or 1 is stored but changes nothing visible.
     */
    private fun updateSearchType(type: Int) {
        searchType = type
        if (searchType == 0) {
            selectedText.text = context.resources.getString(R.string.ifind_string_title_biaoti)
            titleTextView?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_data_bg))
            contentTextView?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        } else if (searchType == 1) {
            selectedText.text = context.resources.getString(R.string.ifind_string_title_quanwen)
            titleTextView?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
            contentTextView?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_data_bg))
        }
    }

    @SuppressLint("InflateParams")
    private fun showPopup() {
        sendStandardCbas("xuanzesousuofangshi")
        arrowIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_filter_coollapse_grey))
        if (popupWindow == null) {
            popupView = LayoutInflater.from(context)
                .inflate(R.layout.ifind_layout_title_or_content_picker_pop, null)

            popupView?.findViewById<RoundLinearLayout>(R.id.ll_container)?.run {
                setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
                setRadius(
                    this@TitleOrContentPickerView.resources.getDimension(R.dimen.DP_4)
                )
                setStrokeColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
                setStrokeWidth(this@TitleOrContentPickerView.resources.getDimension(R.dimen.DP_1))
            }
            titleTextView = popupView?.findViewById(R.id.tv_biaoti)
            titleTextView?.run {
                // The popup closes and the event is sent even when the mode is unchanged; the
                // early return means the listener fires only when the mode actually changes.
                setOnClickListener {
                    popupWindow?.dismiss()
                    sendStandardCbas("biaotisousuo")
                    if (searchType == 0) {
                        return@setOnClickListener
                    }
                    dispatchResult(0)
                }
            }
            contentTextView = popupView?.findViewById(R.id.tv_quanwen)
            contentTextView?.run {
                setOnClickListener {
                    popupWindow?.dismiss()
                    sendStandardCbas("quanwensousuo")
                    if (searchType == 1) {
                        return@setOnClickListener
                    }
                    dispatchResult(1)
                }
            }
            // Applies the current mode to the freshly inflated rows, since earlier calls ran while
            // the rows were still null.
            updateSearchType(searchType)
            popupWidth = resources.getDimension(R.dimen.DP_84).toInt()
            popupWindow = PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.setBackgroundDrawable(BitmapDrawable(null, null as Bitmap?))
            // A focusable PopupWindow takes key input, so the back key dismisses it, and that runs
            // the arrow-reset listener.
            popupWindow?.isFocusable = true
            popupWindow?.setOnDismissListener {
                arrowIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_filter_expand_grey))
            }
        }
        popupWindow?.run {
            // This guard stops a second tap from showing the popup again while it is already open.
            if (!isShowing) {
                val loc = intArrayOf(0, 0)
                arrowIcon.getLocationOnScreen(loc)
                // Centres the popup on the arrow: with the arrow at screen x 300, width 20 and
                // popupWidth 168, x = 300 + 10 - 84 = 226, and y is the arrow's bottom edge.
                val x: Int =
                    loc[0] + arrowIcon.width / 2 - popupWidth / 2
                val y = loc[1] + arrowIcon.height
                popupWindow?.showAtLocation(arrowIcon, Gravity.NO_GRAVITY, x, y)
            }
        }
    }

    /**
     * Does nothing before the first tap, because popupWindow is still null then.
     */
    fun retractContent() {
        popupWindow?.dismiss()
    }

    /**
     * In dispatchResult, name is the label text and value is the Int mode.
     */
    class Item(var name: String?, var value: Any?)

    interface OnResultListener {
        fun onResult(item: Item?)
    }

    /**
     * With behavior "a" and cbas "b", the key sent is "a.b".
     */
    fun sendStandardCbas(cbas: String) {
        CBASUtil.sendCbas(if (behavior.isEmpty()) cbas else "$behavior.$cbas")
    }

    fun setOnResultListener(onResultListener: OnResultListener?) {
        resultListener = onResultListener
    }

    fun getOnResultListener(): OnResultListener? {
        return resultListener
    }

    companion object {
        /**
         * These match the literal 0 and 1 used for searchType throughout the class.
         */
        const val TYPE_TITLE = 0
        const val TYPE_CONTENT = 1
    }


}
