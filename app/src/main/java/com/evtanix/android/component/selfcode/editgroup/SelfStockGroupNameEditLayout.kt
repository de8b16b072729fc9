/*
 * A panel for editing a name, built from a title, an input box, a tip line, a character counter
 * and confirm and cancel buttons. Once inflated, initView binds and styles the children. Each text
 * change then reaches updateCharCount, which sets the counter and decides whether confirm is
 * coloured and clickable. Clicks on the buttons go through onClick to onBtnClickListener. The
 * setters read lateinit views, so they must only be called after onFinishInflate; maxCount,
 * needGrayConfirmBtn and confirmBtnColor take effect on the next updateCharCount call.
 */
package com.evtanix.android.component.selfcode.editgroup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.component.selfcode.group.LimitInputTextWatcher
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.customview.CustomEditText
import com.evtanix.ifind.tool.util.StringUtils

class SelfStockGroupNameEditLayout : ConstraintLayout, View.OnClickListener {

    companion object {
        const val SUPPORT_CHAR = "[^A-Za-z0-9\u4e00-\u9fa5]"
        const val NAME_CHAR_COUNT_MAX = 32
        const val ZERO = 0
    }

    interface OnBtnClickListener {
        /**
         * 点击取消
         */
        fun onClickCancel()

        /**
         * 点击确定
         */
        fun onClickConfirm()
    }

    private lateinit var tvTitle: TextView
    private lateinit var etInput: CustomEditText
    private lateinit var tvTips: TextView
    private lateinit var tvCharCount: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var tvCancel: TextView

    /**
     * 回调接口
     */
    var onBtnClickListener: OnBtnClickListener? = null
    // 控制确认按钮颜色，如果不传则取默认值
    var confirmBtnColor: Int? = null
    // 如果输入内容为空，需要置灰确认按钮
    var needGrayConfirmBtn = false

    /**
     * Constructors reading XML may overwrite this, but it is only applied to the cursor on API 29
     * and above.
     */
    @DrawableRes
    private var cursorDrawableRes = R.drawable.drawable_edittext_cursor
    // 默认最大限制字符为32个
    var maxCount = NAME_CHAR_COUNT_MAX

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 获取xml中自定义的属性值
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs,
                com.evtanix.ifind.android.R.styleable.SelfStockGroupNameEditLayout
            )
            // Index 0 of the styleable array is read; if the attribute is absent the default
            // cursor drawable is kept.
            cursorDrawableRes = ta.getResourceId(
                0, R.drawable.drawable_edittext_cursor
            )
            // The TypedArray must be recycled once read, which is why the value is copied into a
            // field first.
            ta.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // 获取xml中自定义的属性值
        if (attrs != null) {
            // defStyleAttr is also passed here, so a theme style can supply the cursor attribute
            // as well as the XML tag.
            val ta = context.obtainStyledAttributes(
                attrs,
                com.evtanix.ifind.android.R.styleable.SelfStockGroupNameEditLayout,
                defStyleAttr,
                0
            )
            cursorDrawableRes = ta.getResourceId(
                0, R.drawable.drawable_edittext_cursor
            )
            ta.recycle()
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        tvTitle = findViewById(com.fennevex.R.id.tv_title)
        etInput = findViewById(R.id.et_input)
        tvTips = findViewById(R.id.tv_tips)
        tvCharCount = findViewById(com.evtanix.ifind.android.R.id.tv_char_count)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvCancel = findViewById(com.fennevex.R.id.tv_cancel)
        etInput.init()
        etInput.innerEditText.setHintTextColor(SkinManager.getInstance().getColor(R.color.color_T3))
        etInput.setInputTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
        etInput.setInputTextHintSize(context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16))
        // The clear icon is forced to a 20dp square, and its padding is removed so the icon fills
        // that square.
        val lp = LinearLayout.LayoutParams(
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_20),
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_20)
        )
        val clearView = etInput.clearView
        clearView.layoutParams = lp
        etInput.clearView.setPadding(ZERO, ZERO, ZERO, ZERO)
        // 设置编辑框光标颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // textCursorDrawable can only be set from API 29; older devices keep the editor's own
            // cursor.
            etInput.innerEditText.textCursorDrawable =
                SkinManager.getInstance().getDrawable(cursorDrawableRes)
        }
        // 需监听输入变动，更新计数
        etInput.setEditListener(object : CustomEditText.CustomEditViewTextChangedListener {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // A null Editable is counted as empty text, so the counter shows 0 of the limit.
            override fun afterTextChanged(s: Editable?) {
                updateCharCount(if (s == null) "" else s.toString())
            }
        })
        // The input gets a rounded 4dp fill with a 1px stroke, and both colours are taken from the
        // skin.
        etInput.background = GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(com.fennevex.R.dimen.DP_4)
            setStroke(1, SkinManager.getInstance().getColor(R.color.color_E1))
            setColor(SkinManager.getInstance().getColor(R.color.color_E3))
        }

        // 设置输入过滤
        etInput.innerEditText.addTextChangedListener(
            LimitInputTextWatcher(
                etInput.innerEditText,
                SUPPORT_CHAR
            )
        )
        tvConfirm.background = GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(com.fennevex.R.dimen.DP_4)
            setColor(SkinManager.getInstance().getColor(R.color.color_E1))
        }
        tvCancel.background = GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(com.fennevex.R.dimen.DP_4)
            setColor(SkinManager.getInstance().getColor(R.color.color_E1))
        }
        // Cancel is wired once here. The confirm listener is attached and removed only by
        // updateCharCount.
        tvCancel.setOnClickListener(this)
        // This sets the counter and the confirm state before any typing. needGrayConfirmBtn is
        // normally still false at this point, so confirm starts enabled.
        updateCharCount("")
    }

    /**
     * 点击回调
     * @param v 被点击的视图
     */
    override fun onClick(v: View?) {
        // The clicked view is matched against the two bound buttons; any other view is ignored.
        if (v == tvCancel) {
            onBtnClickListener?.onClickCancel()
        } else if (v == tvConfirm) {
            onBtnClickListener?.onClickConfirm()
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // initView runs here because findViewById needs the children to be inflated first.
        initView()
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    /**
     * 设置输入框内容
     * @param content 输入框内容
     */
    fun setContent(content: String) {
        etInput.setText(content)
    }

    @SuppressLint("SetTextI18n")
    fun updateCharCount(str: String) {
        // The count comes from StringUtils.getDisplayWidth rather than the string length. With
        // maxCount 32, a count of 33 takes the first branch. A count of 0 takes the second branch
        // only if needGrayConfirmBtn is set, and otherwise the third.
        val count = StringUtils.getDisplayWidth(str)
        tvCharCount.text = "$count/$maxCount"
        if (count > maxCount) {
            tvTips.visibility = VISIBLE
            tvCharCount.setTextColor(SkinManager.getInstance().getColor(R.color.color_P9))
            tvConfirm.setTextColor(SkinManager.getInstance().getColor(R.color.color_T4))
            // Confirm is disabled by removing its listener; the grey colour is only a visual cue.
            tvConfirm.setOnClickListener(null)
        } else if (needGrayConfirmBtn && count == ZERO) {
            tvTips.visibility = GONE
            tvCharCount.setTextColor(SkinManager.getInstance().getColor(R.color.color_T3))
            // 设置确认按钮不可点击
            tvConfirm.setTextColor(SkinManager.getInstance().getColor(R.color.color_T4))
            tvConfirm.setOnClickListener(null)
        } else {
            tvTips.visibility = GONE
            tvCharCount.setTextColor(SkinManager.getInstance().getColor(R.color.color_T3))
            // If confirmBtnColor is null, the skin's P9 colour is used for an enabled confirm.
            val color = confirmBtnColor ?: SkinManager.getInstance().getColor(R.color.color_P9)
            tvConfirm.setTextColor(color)
            tvConfirm.setOnClickListener(this)
        }
    }
}
