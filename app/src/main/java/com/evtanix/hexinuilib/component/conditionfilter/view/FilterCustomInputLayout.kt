/*
 * Builds a filter panel of labeled input rows from a list of item models, with cancel and confirm
 * buttons whose shapes and colors come from the skin manager. Once the layout is inflated, the
 * buttons and row container are bound. initInputItem then rebuilds one row per model, keyed by the
 * model's id or else its index, and attaches text watchers. Every text change reruns a check that
 * enables confirm only when every field has text and no number field is below its min. Confirm
 * copies each field's text back into the models and hands the list to the listener, while cancel
 * only notifies it.
 */
package com.evtanix.hexinuilib.component.conditionfilter.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterCustomInputItemModel
import com.evtanix.hexinuilib.component.customview.CustomEditText
import com.evtanix.hexinuilib.component.text.TextWatherAdapter

/**
 * 筛选自定义输入item layout
 */
class FilterCustomInputLayout : RelativeLayout, View.OnClickListener {

    private lateinit var tvConfirm: TextView
    private lateinit var tvCancel: TextView
    private lateinit var llInputLayout: LinearLayout
    /**
     * Keyed by the item's id, or by its list index when the id is null. collectInputValues and
     * refreshConfirmButton rebuild the same key to find a model's view, so items with equal ids
     * share one entry, which holds the later row.
     */
    private var inputViews = HashMap<String, CustomEditText>()
    /**
     * Holds the same model objects passed to initInputItem, so confirming writes typed values into
     * the caller's models.
     */
    private var inputItems = ArrayList<FilterCustomInputItemModel>()



    /**
     * Set only when the first item has a non-empty value, and reset to null on each rebuild.
     */
    var firstInputEditText: EditText? = null
        private set

    var onBtnClickListener: OnFilterBtnClickListener? = null

    interface OnFilterBtnClickListener {
        fun onClickCancel()
        fun onConfirm(result: java.util.ArrayList<FilterCustomInputItemModel>)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Child views exist only from here on. initInputItem must not run before this, or the lateinit
     * container is not yet bound.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()

        bindViews()
    }

    private fun bindViews() {
        tvConfirm = findViewById(R.id.tv_confirm)
        tvCancel = findViewById(R.id.tv_cancel)
        val drawable = GradientDrawable()
        drawable.cornerRadius = context.resources.getDimension(R.dimen.DP_4)
        drawable.setColor(SkinManager.getInstance().getColor(R.color.color_E1))
        tvConfirm.background = drawable
        // Confirm starts with no click listener; only refreshConfirmButton attaches one.
        tvConfirm.setTextColor(SkinManager.getInstance().getColor(R.color.color_T3))

        val cancelDrawable = GradientDrawable()
        cancelDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_4)
        cancelDrawable.setColor(SkinManager.getInstance().getColor(R.color.color_E1))
        tvCancel.background = cancelDrawable
        tvCancel.setOnClickListener(this)
        llInputLayout = findViewById(R.id.ll_input_layout)
    }

    /**
     * Clears all state from any earlier call before adding rows, so calling it again replaces the
     * rows rather than appending to them.
     */
    fun initInputItem(items: List<FilterCustomInputItemModel>) {
        inputViews.clear()
        firstInputEditText = null
        inputItems.clear()
        inputItems.addAll(items)
        llInputLayout.removeAllViews()
        items.forEachIndexed { index, model ->
            val layout = LayoutInflater.from(context).inflate(R.layout.filter_custom_input_item_layout, null) as LinearLayout
            val inputEditText = layout.findViewById<CustomEditText>(R.id.et_input)
            inputEditText.init()

            inputEditText.innerEditText.setHintTextColor(SkinManager.getInstance().getColor(R.color.color_T3))
            inputEditText.setInputTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
            inputEditText.setInputTextHintSize(context.resources.getDimensionPixelSize(R.dimen.DP_16))
            //只需默认选中第一个
            if (index == 0 && !"".equals(model.value, ignoreCase = true)) {
                inputEditText.innerEditText.setText(model.value)
                val length = inputEditText.innerEditText.text.length
                // selectAll followed by setSelection(length) leaves a collapsed cursor after the
                // last character, for example at 3 for "abc".
                inputEditText.innerEditText.selectAll()
                inputEditText.innerEditText.setSelection(length)
                firstInputEditText = inputEditText.innerEditText
            } else {
                inputEditText.setText(model.value ?: "") //设置默认选中值,为空时设置为""
            }
            // setTextCursorDrawable exists only from API 29, so older devices keep the default
            // cursor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                inputEditText.innerEditText.setTextCursorDrawable(SkinManager.getInstance().getDrawable(R.drawable.drawable_edittext_cursor))
            }
            val inputType = model.type
            // Only the exact string "number" gets decimal input and range trimming; other types
            // accept free text.
            if (inputType == NUMBER_TYPE) {
                addNumberInputFilter(inputEditText, model)
            }
            // Every field type refreshes the confirm state after typing.
            inputEditText.innerEditText.addTextChangedListener(object : TextWatherAdapter() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    refreshConfirmButton()
                }
            })
            val inputDrawable = GradientDrawable()
            inputDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_4)
            inputDrawable.setStroke(1, SkinManager.getInstance().getColor(R.color.color_E1))
            inputDrawable.setColor(SkinManager.getInstance().getColor(R.color.color_E3))
            inputEditText.background = inputDrawable

            inputViews[model.id ?: index.toString()] = inputEditText

            layout.findViewById<TextView>(R.id.tv_name).text = model.name
            llInputLayout.addView(layout)
        }
        // Runs once after the rows are built so confirm reflects prefilled values; for example,
        // when every item is prefilled, confirm is enabled at once.
        refreshConfirmButton()
    }

    // 所有输入框都有内容时确认按钮才可点击
    private fun refreshConfirmButton() {
        // Stays false for an empty item list, so confirm is disabled when there are no fields.
        var flag = false
        if (inputViews.isNotEmpty()) {
            flag = true
            inputViews.forEach {
                if (it.value.isEmpty()) {
                    flag = false
                }
            }
            // Number fields below their min keep confirm disabled.
            inputItems.forEachIndexed { index, model ->
                val number = inputViews[model.id ?: index.toString()]?.getText()?.toString()?.toDoubleOrNull()
                if (model.type == NUMBER_TYPE && model.min != null && number != null && number < model.min!!) {
                    flag = false
                }
            }
        }

        if (flag) {
            // Confirm is blocked by removing its listener; the view itself stays enabled and only
            // its text color changes.
            tvConfirm.setOnClickListener(this)
            tvConfirm.setTextColor(SkinManager.getInstance().getColor(R.color.color_P9))
        } else {
            tvConfirm.setOnClickListener(null)
            tvConfirm.setTextColor(SkinManager.getInstance().getColor(R.color.color_T3))
        }

    }

    /**
     * Items whose key is missing from inputViews keep their old value.
     */
    private fun collectInputValues() {
        inputItems.forEachIndexed { index, filterCustomInputItemModel ->
            if (inputViews.containsKey(filterCustomInputItemModel.id
                            ?: index.toString())) {
                filterCustomInputItemModel.value = inputViews.get(filterCustomInputItemModel.id
                        ?: index.toString())?.getText()
            }
        }
    }

    private fun addNumberInputFilter(inputEditText: CustomEditText, model: FilterCustomInputItemModel) {
        // The decimal flag allows a dot but no sign flag is set, so a minus sign cannot be typed
        // here.
        inputEditText.innerEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        inputEditText.innerEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // 超出小数位数或最大值时删去最后输入的字符
            override fun afterTextChanged(s: Editable?) {
                // Calling setText inside this callback fires every watcher again, including this
                // one, so the trimmed text is rechecked and refreshConfirmButton reruns.
                if (s != null) {
                    val inputValue = s.toString()
                    if (inputValue.isEmpty()) {
                        return
                    }
                    try {
                        // A lone "." throws here and is left as typed.
                        val inputNumber = inputValue.toDouble()
                        if (model.decimal!=null){
                            // For example, decimal 2 gives ^[0-9]*(\.[0-9]{0,2})?$, so typing
                            // "1.234" fails and the text is cut to "1.23". The cut removes the
                            // final character of the text, wherever the cursor was.
                            val pattern = "^[0-9]*(\\.[0-9]{0,${model.decimal}})?$"
                            if (!pattern.toRegex().matches(inputValue)) {
                                inputEditText.innerEditText.setText(s.subSequence(0, s.length -1).toString())
                                inputEditText.innerEditText.setSelection(s.length -1)
                                return
                            }
                        }
                        if (model.min != null) {
                            // A value below min is kept so larger values can be built up digit by
                            // digit; confirm stays disabled until it reaches min.
                            if (inputNumber < model.min!!) {
                                return
                            }
                        }
                        if (model.max != null) {
                            // For example, with max 100, typing "1000" gives 1000 > 100, so the
                            // text is cut back to "100".
                            if (inputNumber > model.max!!) {
                                inputEditText.innerEditText.setText(s.subSequence(0, s.length -1).toString())
                                inputEditText.innerEditText.setSelection(s.length -1)
                                return
                            }
                        }
                    } catch (e: NumberFormatException) {
                        return
                    }

                }

            }
        })
    }

    /**
     * Confirm clicks arrive only while refreshConfirmButton has set the listener, so values are
     * collected only when every field has text and no number field is below its min.
     */
    override fun onClick(v: View?) {
        when (v) {
            tvCancel -> {
                onBtnClickListener?.onClickCancel()
            }
            tvConfirm -> {
                collectInputValues()
                // Passes the internal list itself, so the listener gets the same models that were
                // just updated.
                onBtnClickListener?.onConfirm(inputItems)
            }
        }
    }

    companion object {
        /**
         * Compared with model.type exactly and case-sensitively.
         */
        const val NUMBER_TYPE = "number"
    }

}
