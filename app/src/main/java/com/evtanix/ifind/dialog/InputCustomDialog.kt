/*
 * Shows a modal numeric-entry dialog in one of two layouts: a single field framed by a prefix and
 * suffix, or a min/max pair of fields joined by a separator and unit. Each show method reads
 * string settings from extParams, inflates its layout, prefills fields from the item's earlier
 * selection, adds input watchers and then builds a CustomDialog into the shared dialog field. The
 * range-tip, dismiss and button callbacks all reach the dialog through that field. On confirm the
 * listener gets a display string and a request string whose numbers are multiplied by rate. The
 * keyboard is held back until DELAY_MS after showing, and is hidden DELAY_MS after dismissal.
 */
package com.evtanix.ifind.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.customview.CustomEditText
import com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ResFinder

/**
 * 自定义输入弹框组件
 */
class InputCustomDialog(context: Context) {

    //输入框界面模式，单模式和多模式
    private var mode = MODE_SINGLE

    /**
     * Used to inflate layouts and build dialogs. The dismiss callback also reads it when it runs,
     * to look up InputMethodManager.
     */
    var context: Context = context

    /**
     * Holds the most recently built dialog, and each show call replaces it. Button lambdas and
     * updateRangeTips read this field when they run, rather than a reference captured at build
     * time.
     */
    private var dialog: CustomDialog? = null

    /**
     * 显示单输入框文本弹框
     */
    fun showSingleInputDialog(
        item: FilterSelectionItemModel, extParams: Map<String, Any>, clickedView: View, onInputCustomListener: OnInputCustomDialogInterface?
    ) {
        //内容框显示的title或placeholder
        val dialogTitle = getStringParam(extParams, KEY_DIALOG_TITLE)
        val dialogHint = getStringParam(extParams, KEY_DIALOG_HINT)
        //前缀
        val prefix = getStringParam(extParams, KEY_PREFIX)
        //后缀
        val suffix = getStringParam(extParams, KEY_SUFFIX)
        //最小输入值
        val minLimit = getIntParam(extParams, KEY_MIN_LIMIT)
        //最大输入值
        val maxLimit = getIntParam(extParams, KEY_MAX_LIMIT)
        //转换比率
        val rate = getIntParam(extParams, KEY_RATE)


        mode = MODE_SINGLE
        val dialogView = LayoutInflater.from(context).inflate(R.layout.single_input_custom_dialog_layout, null)
        val tvBefore = dialogView.findViewById<TextView>(R.id.tv_before)
        val tvAfter = dialogView.findViewById<TextView>(R.id.tv_after)
        val editInput = dialogView.findViewById<CustomEditText>(R.id.edit_input)
        editInput.setHint(dialogHint)
        editInput.init()
        //如果已经选择了的数值，回填到单输入输入框中
        editInput.innerEditText.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        editInput.setInputTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
        // Prefill happens only for a selected item with non-empty content. The stored prefix and
        // suffix are stripped off: with prefix "<" and suffix "万元", content "<100万元" becomes
        // "100". Centered gravity is used only for prefilled text, and empty fields stay
        // left-aligned.
        if (item.selectStatus && !TextUtils.isEmpty(item.content)) {
            //设置一下居中显示
            editInput.innerEditText.gravity = Gravity.CENTER
            //去掉前缀和后缀并展示去掉后缀和前缀的输入信息
            val fillContent = item.content!!.removePrefix(prefix).removeSuffix(suffix)
            editInput.setText(fillContent)
            // Puts the caret after the prefilled digits so typing appends to them.
            editInput.innerEditText.setSelection(fillContent.length)
        }
        //输入框文本变化监听
        editInput.innerEditText.addTextChangedListener(NumberInputLimitTextWatcher(editInput.innerEditText, 0, minLimit, maxLimit))
        //设置输入为纯数字
        editInput.innerEditText.inputType = NUMBER_INPUT_TYPE

        // Closes a dialog that is still open before the field is reassigned, so only one dialog
        // from this instance stays visible.
        if (dialog?.isShowing == true) dialog?.dismissWithKeyboard()
        tvBefore.text = prefix
        tvAfter.text = suffix
        // Tapping outside does not cancel the dialog. Only the two buttons, or other dismiss paths
        // handled by CustomDialog, close it.
        dialog = CustomDialog.Builder(context)
            .setCustomView(dialogView)
            .setOutsideCancelable(false)
            .setTitleText(dialogTitle)
            .setNegativeButtonRes(R.string.button_cancel) { di, _ ->
                // 取消操作，关闭弹框
                dialog?.dismissWithKeyboard()
            }
            .setPositiveColor(SkinManager.getInstance().getColor(R.color.common_rise_red))
            .setPositiveButtonRes(R.string.button_ok) { _, _ ->
                //确定按钮点击，回调设置的前缀和后缀
                //输入框内容有输入值才进行通知上层
                val inputContent = editInput.text
                // The listener is notified only for non-empty numeric text, and the dialog closes
                // either way. toLong drops leading zeros: with input "007", prefix "<", suffix
                // "万元" and rate 10000, onResult gets "<7万元" and "70000". The product is computed
                // as Long.
                if (!TextUtils.isEmpty(inputContent) && HexinUtils.isNumeric(inputContent)) onInputCustomListener?.onResult(prefix + inputContent.toLong() + suffix, (inputContent.toLong() * rate).toString())
                dialog?.dismissWithKeyboard()
            }
            .create()
        // Must run after the dialog field is assigned, because bindDismissListener attaches to
        // whatever the field holds at that moment.
        bindDismissListener(clickedView)
        // Focus is turned off before showing and turned back on in the show listener after
        // DELAY_MS, then the keyboard is raised. The show listener is registered before show() so
        // that it fires for this showing.
        KeyBoardUtil.setEditTextFocusable(editInput.innerEditText, false)
        dialog?.setOnShowListener {
            GlobalHandler.postDelayed({
                KeyBoardUtil.setEditTextFocusable(editInput.innerEditText, true)
                KeyBoardUtil.showOrHideSoftInput(editInput.innerEditText, true)
            }, DELAY_MS)
        }
        dialog?.show()
    }

    /**
     * 显示多输入框文本弹框
     */
    fun showDoubleInputDialog(
        item: FilterSelectionItemModel, extParams: Map<String, Any>, clickedView: View, onInputCustomListener: OnInputCustomDialogInterface?
    ) {
        //弹窗标题
        val dialogTitle = getStringParam(extParams, KEY_DIALOG_TITLE)
        //最小值输入框提示
        val minInputHint = getStringParam(extParams, KEY_MIN_INPUT_HINT)
        //最大值输入框提示
        val maxInputHint = getStringParam(extParams, KEY_MAX_INPUT_HINT)
        //最小数字输入值
        val minLimit = getIntParam(extParams, KEY_MIN_LIMIT)
        //最大数字输入值
        val maxLimit = getIntParam(extParams, KEY_MAX_LIMIT)
        //数值转换比率
        val rate = getIntParam(extParams, KEY_RATE)
        //单位（后缀），例如：万元
        val unit = getStringParam(extParams, KEY_UNIT)
        //文本中间的分隔符，例如：-
        val middleSep = getStringParam(extParams, KEY_MIDDLE_SEP)


        mode = MODE_DOUBLE
        val dialogView = LayoutInflater.from(context).inflate(R.layout.double_input_custom_dialog_layout, null)
        val viewMinTip = dialogView.findViewById<RelativeLayout>(R.id.view_min_tip)
        // The first field's tip reads that min must be ≤ max, and the second field's tip reads
        // that max must be ≥ min. Both start out hidden unless updateRangeTips makes one visible.
        viewMinTip.findViewById<TextView>(R.id.tv_tip).text = MIN_GREATER_TIP
        val viewMaxTip = dialogView.findViewById<RelativeLayout>(R.id.view_max_tip)
        viewMaxTip.findViewById<TextView>(R.id.tv_tip).text = MAX_LESS_TIP
        val editInput1 = dialogView.findViewById<CustomEditText>(R.id.edit_input_1)
        val editInput2 = dialogView.findViewById<CustomEditText>(R.id.edit_input_2)
        // Dismisses a still-open earlier dialog before a new one replaces it, as the single-input
        // path also does.
        if (dialog?.isShowing == true) dialog?.dismissWithKeyboard()
        editInput1.setHint(minInputHint)
        editInput2.setHint(maxInputHint)
        editInput1.init()
        editInput2.init()


        editInput1.innerEditText.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        editInput2.innerEditText.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        editInput1.setInputTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
        editInput2.setInputTextColor(SkinManager.getInstance().getColor(R.color.color_T1))


        //输入框文本变化监听
        editInput1.innerEditText.addTextChangedListener(NumberInputLimitTextWatcher(editInput1.innerEditText, 0, minLimit, maxLimit))
        // After each change to field 1 (the minimum), the range is rechecked with the min tip as
        // the one to show and the max tip as the one to hide.
        editInput1.innerEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                updateRangeTips(editInput1, editInput2, viewMinTip, viewMaxTip)
            }
        })
        editInput2.innerEditText.addTextChangedListener(NumberInputLimitTextWatcher(editInput2.innerEditText, 0, minLimit, maxLimit))
        editInput2.innerEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // For field 2 the min/max argument order stays the same, so the comparison is
                // always field1 > field2. Only the tip views are swapped, which means the max
                // field's tip appears when the edit in field 2 breaks the order.
                updateRangeTips(editInput1, editInput2, viewMaxTip, viewMinTip)
            }
        })
        editInput1.innerEditText.inputType = NUMBER_INPUT_TYPE
        editInput2.innerEditText.inputType = NUMBER_INPUT_TYPE

        // The watchers are already attached at this point, so the setText calls in
        // fillExistingContent trigger the limit watcher and updateRangeTips on the prefilled
        // values.
        if (item.selectStatus && !TextUtils.isEmpty(item.content)) {
            fillExistingContent(item, middleSep, unit, editInput1, editInput2)
        }

        // The title joins the unit in full-width parentheses, for example title "T" and unit "万元"
        // give "T（万元）". The first lambda handles the positive button and the second the negative
        // one.
        dialog = CustomDialog.createCustomViewDialog(
            context, dialogTitle + "（" + unit + "）", null, ResFinder.getStringResource(context, R.string.button_ok), ResFinder.getStringResource(context, R.string.button_cancel), SkinManager.getInstance().getColor(R.color.common_rise_red), SkinManager.getInstance().getColor(R.color.common_main_text_color),
            { _, _ ->
                val input1 = editInput1.text
                val input2 = editInput2.text
                // Two empty fields close the dialog without notifying. Otherwise notifyListener is
                // called, which expects any non-empty field to hold digits that toLong accepts.
                // While min > max, updateRangeTips makes this button non-clickable.
                if (TextUtils.isEmpty(input1) && TextUtils.isEmpty(input2)) {
                    //如果两个框均为空，则直接关闭弹框即可
                    dialog?.dismissWithKeyboard()
                } else {
                    notifyListener(input1, input2, unit, rate, middleSep, onInputCustomListener)
                    dialog?.dismissWithKeyboard()
                }
            },
            { _, _ ->
                dialog?.dismissWithKeyboard()
            }, true, dialogView
        )
        bindDismissListener(clickedView)
        // Same delayed-focus sequence as the single dialog. Both fields regain focusability, but
        // only field 1 gets the keyboard.
        KeyBoardUtil.setEditTextFocusable(editInput1.innerEditText, false)
        KeyBoardUtil.setEditTextFocusable(editInput2.innerEditText, false)
        dialog?.setOnShowListener {
            GlobalHandler.postDelayed({
                KeyBoardUtil.setEditTextFocusable(editInput1.innerEditText, true)
                KeyBoardUtil.setEditTextFocusable(editInput2.innerEditText, true)
                KeyBoardUtil.showOrHideSoftInput(editInput1.innerEditText, true)
            }, DELAY_MS)
        }
        dialog?.show()
    }

    /**
     * 已有值更新到两个默认值中
     */
    private fun fillExistingContent(item: FilterSelectionItemModel, middleSep: String, unit: String, editInput1: CustomEditText, editInput2: CustomEditText) {
        // Parses display strings made by notifyListener back into the two fields. With separator
        // "-" and unit "万元", "10万元-20万元" gives "10" and "20". "<20万元" fills only field 2, ">10万元"
        // fills only field 1, and anything else, including a split into more than two parts,
        // leaves both fields empty.
        val value1: String
        val value2: String
        if (item.content!!.contains(middleSep)) {
            val contentArray = item.content!!.split(middleSep)
            if (contentArray.size == 2) {
                value1 = contentArray[0].removeSuffix(unit)
                value2 = contentArray[1].removeSuffix(unit)
            } else {
                value1 = ""
                value2 = ""
            }
        } else {
            when {
                // contains rather than startsWith is used, and "<" is checked before ">". The unit
                // is stripped before the symbol.
                item.content!!.contains(LESS_THAN_SYMBOL) -> {
                    //小于号形式，例如：<100
                    value2 = item.content!!.removeSuffix(unit).removePrefix(LESS_THAN_SYMBOL)
                    value1 = ""
                }
                item.content!!.contains(GREATER_THAN_SYMBOL) -> {
                    //大于号形式，例如：>100
                    value1 = item.content!!.removeSuffix(unit).removePrefix(GREATER_THAN_SYMBOL)
                    value2 = ""
                }
                else -> {
                    //单值，例如：100
                    value2 = ""
                    value1 = ""
                }
            }
        }
        // Empty values keep the left-aligned gravity that was set earlier, while non-empty values
        // are centered.
        editInput1.setText(value1)
        if (!TextUtils.isEmpty(value1)) editInput1.innerEditText.gravity = Gravity.CENTER
        editInput2.setText(value2)
        if (!TextUtils.isEmpty(value2)) editInput2.innerEditText.gravity = Gravity.CENTER
    }

    /**
     * 更新两个输入框下面的提示框
     * 最小值不能大于最大值
     * 最大值不能小于最小值
     *
     * @param anotherTipView 另一个输入框下面的提示框
     */
    private fun updateRangeTips(minInputView: CustomEditText, maxInputView: CustomEditText, tipView: RelativeLayout, anotherTipView: RelativeLayout) {
        // If either field is empty, only the tip of the field that triggered the check is hidden,
        // and the positive button is re-enabled with its normal color.
        if (TextUtils.isEmpty(minInputView.text) || TextUtils.isEmpty(maxInputView.text)) {
            //任意框为空，则直接隐藏提示框并开启按钮
            tipView.visibility = View.INVISIBLE
            dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isClickable = true
            dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(SkinManager.getInstance().getColor(R.color.common_rise_red))
            return
        }
        // Non-numeric text leaves the tips and the button as they are. When min > max (for example
        // field 1 is 50 and field 2 is 20), the triggering field's tip is shown, the other tip is
        // hidden and the button is made unclickable with a dimmed color.
        if (HexinUtils.isNumeric(minInputView.text) && HexinUtils.isNumeric(maxInputView.text)) {
            if (minInputView.text.toLong() > maxInputView.text.toLong()) {
                //最小值大于最大值时，显示提示框并关闭确定按钮
                tipView.visibility = View.VISIBLE
                anotherTipView.visibility = View.INVISIBLE
                dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isClickable = false
                dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(SkinManager.getInstance().getColor(R.color.common_theme_color_alpha_50))
            } else {
                //反之则隐藏提示并显示按钮可用
                tipView.visibility = View.INVISIBLE
                dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isClickable = true
                dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(SkinManager.getInstance().getColor(R.color.common_rise_red))
            }
        }
    }

    private fun bindDismissListener(clickedView: View) {
        // Runs on any dismissal, whether from a button or another path. The keyboard is hidden
        // through clickedView's window token after DELAY_MS, once the dialog window is gone.
        dialog?.setOnDismissListener {
            //关闭弹窗后延迟隐藏软键盘
            GlobalHandler.postDelayed({
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(clickedView.windowToken, 0)
            }, DELAY_MS)

        }
    }

    /**
     * 结果回调
     */
    private fun notifyListener(minContent: String?, maxContent: String?, unit: String, rate: Int, middleSep: String, onInputCustomListener: OnInputCustomDialogInterface?) {
        // Builds the display string with the unit and the request string without the unit, with
        // the numbers scaled by rate. Only a max of 20 with unit "万元" and rate 10000 gives "<20万元"
        // and "<200000". Only a min gives the ">" form. Both values give "10万元-20万元" and
        // "100000-200000". The caller filters out the case where both are empty, so the else
        // branch receives two non-empty values.
        val resultContent: String
        val resultRequestContent: String
        when {
            TextUtils.isEmpty(minContent) && !TextUtils.isEmpty(maxContent) -> {
                //只有右边有值
                resultContent = LESS_THAN_SYMBOL + (maxContent!!.toLong()) + unit
                resultRequestContent = LESS_THAN_SYMBOL + maxContent.toLong() * rate
            }
            TextUtils.isEmpty(maxContent) && !TextUtils.isEmpty(minContent) -> {
                //只有左边有值
                resultContent = GREATER_THAN_SYMBOL + (minContent!!.toLong()) + unit
                resultRequestContent = GREATER_THAN_SYMBOL + minContent.toLong() * rate
            }
            else -> {
                //两者都有值
                resultContent = (minContent!!.toLong()).toString() + unit + middleSep + (maxContent!!.toLong()) + unit
                resultRequestContent = (minContent.toLong() * rate).toString() + middleSep + (maxContent.toLong() * rate)
            }
        }
        onInputCustomListener?.onResult(resultContent, resultRequestContent)
    }

    /**
     * Only String values are parsed, so a missing key or a non-String value gives 0. A rate of 0
     * makes every request number 0, and a String that is not an integer makes toInt throw
     * NumberFormatException.
     */
    private fun getIntParam(extParams: Map<String, Any>, key: String): Int = if (extParams[key] is String) (extParams[key] as String).toInt() else 0

    /**
     * Returns "" when the key is missing or its value is not a String, so concatenations never see
     * null.
     */
    private fun getStringParam(extParams: Map<String, Any>, key: String): String = if (extParams[key] is String) extParams[key] as String else ""

    //输入结果回调：展示内容与请求内容
    interface OnInputCustomDialogInterface {
        /**
         * content is the display text, and requestContent holds the same numbers multiplied by
         * rate for submission.
         */
        fun onResult(content: String, requestContent: String)
    }

    /**
     * The KEY_ constants are the extParams keys that the show methods read. The symbols and tips
     * are fixed texts.
     */
    companion object {
        //输入框单行模式
        const val MODE_SINGLE = 1

        //输入框双行模式
        const val MODE_DOUBLE = 2

        /**
         * 框标题
         */
        const val KEY_DIALOG_TITLE = "dialogTitle"

        /**
         * 框提示
         */
        const val KEY_DIALOG_HINT = "dialogHint"

        /*输入框内容展示形式：
           模式为SINGLE：
                例如：
                      左边展示<,最右边展示万元，公式展示==>"<（值）万元" （其中“值”就是用户点输入的值）
          模式为DOUBLE：
                例如：
                     只有左边框有值展示>，只有右边框有值展示<,公式展示==>(左边值)万元-(右边值)万元或>(左边值)万元或<(右边值)万元
         */
        /**
         * 输入框内容[SINGLE]的前部分，eg：小于
         */
        const val KEY_PREFIX = "prefix"

        /**
         * 同上，后部分，eg:万元
         */
        const val KEY_SUFFIX = "suffix"

        /**
         * 输入框1提示，eg:最小值
         */
        const val KEY_MIN_INPUT_HINT = "minInputHint"

        /**
         * 输入框2提示，eg:最大值
         */
        const val KEY_MAX_INPUT_HINT = "maxInputHint"

        /**
         * 输入框内容提交的转换比率，例如：输入的是1000，单位万元，提交单位为元时转换比率就是：10000
         * 提交内容为 输入值 * 转换比率
         */
        const val KEY_RATE = "rate"

        /**
         * [DOUBLE]的单位，eg：万元
         */
        const val KEY_UNIT = "unit"

        /**
         * 最小值
         */
        const val KEY_MIN_LIMIT = "minLimit"

        /**
         * 最大值
         */
        const val KEY_MAX_LIMIT = "maxLimit"

        /**
         * [DOUBLE]的数值中间分隔符,eg：-
         */
        const val KEY_MIDDLE_SEP = "middleSep"

        /**
         * 校验提示
         */
        const val MIN_GREATER_TIP = "需满足最小值≤最大值"
        const val MAX_LESS_TIP = "需满足最大值≥最小值"
        /**
         * These symbols are used to build results in notifyListener and to parse them in
         * fillExistingContent, so the two must stay in sync for prefill to round-trip.
         */
        const val LESS_THAN_SYMBOL = "<"
        const val GREATER_THAN_SYMBOL = ">"

        /**
         * Shared by the delay before showing the keyboard and the delay before hiding it after
         * dismissal.
         */
        const val DELAY_MS = 100L

        /** 输入框类型，相当于InputType.TYPE_CLASS_NUMBER */
        const val NUMBER_INPUT_TYPE = 2

    }
}
