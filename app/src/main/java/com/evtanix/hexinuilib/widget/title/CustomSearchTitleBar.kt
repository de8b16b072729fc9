/*
 * Builds a search title bar: a row with left, middle and right regions, where the middle holds a
 * rounded search box and the right holds a text button. A caller configures a Builder through
 * chained setters, and build() passes that builder to the constructor, whose init block runs
 * initView, which creates the three regions and then fills the middle and the right. The bar keeps
 * the builder, so the text watcher, editor action and clear listeners are looked up on it each
 * time an event fires, while colors, texts, icons and input settings are read only once, during
 * construction. Nothing in this code places a view in the left region.
 */
package com.evtanix.hexinuilib.widget.title

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * Extends LinearLayout with its default horizontal orientation, so the three regions sit side by
 * side in the order they are added.
 */
class CustomSearchTitleBar(
    context: Context?,
    private val builder: Builder,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), ITitleBar {
    /**
     * 左侧位置区域
     */

    private var leftLayout: LinearLayout? = null

    /**
     * 中间位置区域
     */
    private var middleLayout: LinearLayout? = null

    /**
     * 右侧位置区域
     */
    private var rightLayout: LinearLayout? = null

    /**
     * Assigned during construction by initMiddleView; other code can read it to get the query or
     * request focus, but only this class can replace it.
     */
    var editView: HXEditText? = null
        private set

    /**
     * Every setter returns the same builder so calls can be chained; values left unset keep the
     * defaults declared below.
     */
    class Builder(context: Context) : TitleBarBuilder() {
        private var context: Context? = context

        /**
         * 编辑框的默认输入类型
         */
        var inputType = InputType.TYPE_CLASS_TEXT
            private set

        /**
         * 软键盘的回车键样式
         */
        var imeOptions = 0
            private set

        /**
         * 背景颜色
         */
        var middleBackgroundColor: Any? = null
            /**
             * Typed Any? so that null means unset; initMiddleView applies the color only when the
             * value is an Int, and the setter only stores Int values.
             */
            private set

        /**
         * 右侧文本颜色
         */
        var rightTextColor: Any? = null
            private set

        /**
         * 右侧文字
         */
        var rightText = "取消"
            private set

        /**
         * 背景颜色
         */
        var backgroundColor: Any? = null
            /**
             * Colors the whole bar, not just the search box; applied at the end of initMiddleView
             * only when set.
             */
            private set

        /**
         * 提示文字
         */
        var editHint = "搜索"
            private set

        /**
         * 右侧图标
         */
        var editRightIcon = -1
            /**
             * -1 means no icon: initMiddleView adds the icon view to the search box only when this
             * holds a different value.
             */
            private set

        /**
         * 左侧View
         */
        var leftView: View? = null
            private set

        /**
         * 右侧View
         */
        var rightView: View? = null
            private set

        /**
         * 点击事件监听
         */
        var rightListener: View.OnClickListener? = null
            private set

        /**
         * 右侧图标监听
         */
        var editRightIconListener: View.OnClickListener? = null
            private set

        /**
         * 编辑框的事件监听
         */
        var editorActionListener: TextView.OnEditorActionListener? = null
            private set

        /**
         * 编辑框的监听
         */
        var textWatcher: TextWatcher? = null
            private set

        /**
         * 清除编辑框内文字的监听
         */
        var clearViewListener: View.OnClickListener? = null
            private set

        override fun build(): ITitleBar {
            // The builder itself is handed over, so the bar reads every setting from it.
            return CustomSearchTitleBar(context, this)
        }

        // 搜索标题栏不展示标题
        override fun setTitle(title: String): Builder {
            // Ignores the title but still returns this, so a chain that calls setTitle keeps
            // compiling and working.
            return this
        }

        fun setTextWatcher(addTextChangeListener: TextWatcher): Builder {
            textWatcher = addTextChangeListener
            return this
        }

        /**
         * Stores into backgroundColor, which colors the whole bar rather than the search box.
         */
        fun setBackgroundColor3(color: Int): Builder {
            backgroundColor = color
            return this
        }

        fun setMiddleBackgroundColor(color: Int): Builder {
            middleBackgroundColor = color
            return this
        }

        fun setRightTextColor(color: Int): Builder {
            rightTextColor = color
            return this
        }

        fun setRightText(rightString: String): Builder {
            rightText = rightString
            return this
        }

        fun setRightListener(rightListener: View.OnClickListener): Builder {
            this.rightListener = rightListener
            return this
        }

        fun setEditHint(editHintString: String): Builder {
            editHint = editHintString
            return this
        }

        fun setEditRightIconListener(editRightIconListener: View.OnClickListener): Builder {
            this.editRightIconListener = editRightIconListener
            return this
        }

        fun setEditRightIcon(editRightIcon: Int): Builder {
            this.editRightIcon = editRightIcon
            return this
        }

        fun setImeOptions(imeOptions: Int): Builder {
            this.imeOptions = imeOptions
            return this
        }

        fun setInputType(inputType: Int): Builder {
            this.inputType = inputType
            return this
        }

        fun setEditorActionListener(onEditorActionListener: TextView.OnEditorActionListener): Builder {
            editorActionListener = onEditorActionListener
            return this
        }

        fun setClearViewListener(clearViewListener: View.OnClickListener): Builder {
            this.clearViewListener = clearViewListener
            return this
        }

    }

    private fun initView() {
        // Replaces any layout params with a fixed DP_44 height and full width; a parent that adds
        // this view with its own params overrides them.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelOffset(R.dimen.DP_44)
        )
        leftLayout = LinearLayout(context)
        middleLayout = LinearLayout(context)
        rightLayout = LinearLayout(context)
        val leftParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        leftParams.weight = 0f
        val middleParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        // Only the middle region has weight, so after the left and right regions take their
        // content width it gets all remaining space, minus DP_16 margins on both sides.
        middleParams.weight = 1f
        middleParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
        middleParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
        val rightParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        rightParams.weight = 0f
        rightParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
        leftLayout?.gravity = Gravity.CENTER_VERTICAL
        middleLayout?.gravity = Gravity.CENTER_VERTICAL
        rightLayout?.gravity = Gravity.CENTER_VERTICAL
        addView(leftLayout, leftParams)
        addView(middleLayout, middleParams)
        addView(rightLayout, rightParams)
        // Both helpers add into middleLayout and rightLayout, so they must run after those layouts
        // are created above.
        initMiddleView()
        initRightView()
    }

    private fun initMiddleView() {
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelOffset(R.dimen.DP_28)
        )
        val editBackLayout = LinearLayout(context)
        editBackLayout.layoutParams = layoutParams
        val dialogBg = SkinManager.getInstance().getColor(R.color.ifind_color_ffffff_ffffff)
        // An unset or non-Int color falls back to the skin's white color; both branches use the
        // same DP_3 corner radius.
        if (builder.middleBackgroundColor is Int) {
            editBackLayout.background =
                HxDrawableUtil.newBuilder(0)
                    .solidColor(builder.middleBackgroundColor as Int)
                    .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.DP_3).toFloat()).build()
        } else {
            editBackLayout.background =
                HxDrawableUtil.newBuilder(0)
                    .solidColor(dialogBg).cornerRadius(context.resources.getDimensionPixelSize(R.dimen.DP_3).toFloat()).build()
        }
        val searchIcon = ImageView(context)
        val searchIconParams = LinearLayout.LayoutParams(
            context.resources.getDimensionPixelOffset(R.dimen.DP_14),
            context.resources.getDimensionPixelOffset(R.dimen.DP_14)
        )
        searchIconParams.gravity = Gravity.CENTER_VERTICAL
        searchIconParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_7)
        searchIconParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_7)
        searchIconParams.weight = 0f
        searchIcon.layoutParams = searchIconParams
        searchIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_common_search_small))
        val clearViewParams =
            LinearLayout.LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.DP_12),
                context.resources.getDimensionPixelOffset(R.dimen.DP_12))
        val editRightIconParams =
            LinearLayout.LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.DP_12),
                context.resources.getDimensionPixelOffset(R.dimen.DP_12))
        clearViewParams.gravity = Gravity.CENTER_VERTICAL
        clearViewParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_7)
        clearViewParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_7)
        editRightIconParams.gravity = Gravity.CENTER_VERTICAL
        editRightIconParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_7)
        editRightIconParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_7)
        val clearView = ImageView(context)
        val editRightIcon = ImageView(context)
        clearView.layoutParams = clearViewParams
        clearView.visibility = GONE
        clearView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.common_search_clear_icon))
        // The edit text comes from a shared helper, and all settings after this use safe calls in
        // case it returns null.
        editView = TitleBarViewUtil.instance.createEditText(context)
        editView?.inputType = builder.inputType
        editView?.imeOptions = builder.imeOptions
        editView?.isFocusable = true
        editView?.isFocusableInTouchMode = true
        editView?.setHintTextColor(SkinManager.getInstance().getColor(R.color.color_999999))
        editView?.setTextColor(SkinManager.getInstance().getColor(R.color.color_323232))
        // An empty hint is skipped, so the edit text keeps whatever hint the helper gave it.
        if (builder.editHint.isNotEmpty()) {
            editView?.hint = builder.editHint
        }
        // Wraps the caller's watcher instead of registering it directly, so the clear and right
        // icons stay in sync whether or not a watcher was set.
        editView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (builder.textWatcher != null) {
                    builder.textWatcher!!.beforeTextChanged(s, start, count, after)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (builder.textWatcher != null) {
                    builder.textWatcher!!.onTextChanged(s, start, before, count)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty text shows the right icon and hides the clear button; typing one character
                // swaps them, and deleting the last character swaps them back.
                if (TextUtils.isEmpty(java.lang.String.valueOf(s))) {
                    clearView.visibility = GONE
                    editRightIcon.visibility = VISIBLE
                } else {
                    clearView.visibility = VISIBLE
                    editRightIcon.visibility = GONE
                }
                if (builder.textWatcher != null) {
                    builder.textWatcher!!.afterTextChanged(s)
                }
            }
        })
        // Returning false when no listener is set lets the edit text handle the IME action in its
        // default way.
        editView?.setOnEditorActionListener { v, actionId, event ->
            if (builder.editorActionListener != null) {
                return@setOnEditorActionListener builder.editorActionListener!!.onEditorAction(v,
                    actionId,
                    event)
            }
            false
        }
        editView?.gravity = Gravity.CENTER_VERTICAL

        // A custom clear listener replaces the default clearing entirely, so it must clear the
        // text itself if needed; the default setText(null) empties the field, which runs
        // afterTextChanged and hides this button again.
        clearView.setOnClickListener { v ->
            if (builder.clearViewListener != null) {
                builder.clearViewListener?.onClick(v)
            } else {
                editView?.setText(null)
            }
        }
        // Add order fixes the left-to-right order inside the box: search icon, edit text, clear
        // button, then the optional right icon.
        editBackLayout.addView(searchIcon)
        editBackLayout.addView(editView)
        editBackLayout.addView(clearView)
        // The right icon starts visible and the clear button starts hidden, which matches the
        // empty starting text.
        if (builder.editRightIcon != -1) {
            editRightIcon.setImageDrawable(SkinManager.getInstance().getDrawable(builder.editRightIcon))
            editRightIcon.layoutParams = editRightIconParams
            if (builder.editRightIconListener != null) {
                editRightIcon.setOnClickListener(builder.editRightIconListener)
            }
            editBackLayout.addView(editRightIcon)
        }
        // Without a color set here, the bar keeps whatever background it already has.
        if (builder.backgroundColor is Int) {
            setBackgroundColor(builder.backgroundColor as Int)
        }
        // The search box is the only child of the middle region.
        middleLayout?.addView(editBackLayout)
    }

    /**
     * 初始化右侧布局
     */
    private fun initRightView() {
        // The button is made by a shared helper with the builder's text, which defaults to 取消;
        // each step below checks for a null button before using it.
        val rightView =
            TitleBarViewUtil.instance.createTextButton(context, builder.rightText)
        if (builder.rightTextColor is Int && rightView != null) {
            rightView.setTextColor(builder.rightTextColor as Int)
        }
        // Without a listener the button is still shown but does nothing when clicked.
        if (builder.rightListener != null && rightView != null) {
            rightView.setOnClickListener(builder.rightListener)
        }
        if (rightView != null) {
            rightLayout?.addView(rightView)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the layout fields; moved above them, their null initializers would run afterward
     * and erase the references to the views just created.
     */
    init {
        initView()
    }
}
