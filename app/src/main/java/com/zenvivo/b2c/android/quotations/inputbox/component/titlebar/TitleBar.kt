/*
 * Shows a title bar with a cancel button, a title, a publish button and a divider. After
 * inflation, onFinishInflate wires both buttons to the listener field. initConfig then sets
 * status-bar padding and texts, applies skin colors, and lays any UIConfig color overrides on top.
 * publishEnable stores the enabled state in the publish view's tag and dims it, and a publish
 * click reads that tag back, so the listener decides what to do when publishing is disabled.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.titlebar

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.zenvivo.b2c.android.quotations.inputbox.InputBoxes
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.config.UIConfig
import com.zenvivo.b2c.android.quotations.inputbox.listener.SingleClickListener
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils
import com.zenvivo.b2c.android.quotations.inputbox.utils.Utils

class TitleBar : RelativeLayout {
    /**
     * Each child is looked up on the first read of value and the result is cached, so value must
     * not be read before the layout's children exist.
     */
    private val dividerViewLazy = lazy {
        findViewById<View>(R.id.divider)
    }

    private val cancelTvLazy = lazy {
        findViewById<TextView>(R.id.cancelTv)
    }

    private val publishTvLazy = lazy {
        findViewById<TextView>(R.id.publishTv)
    }

    private val titleTvLazy = lazy {
        findViewById<TextView>(R.id.titleTv)
    }

    /**
     * Cancel calls onCancel; publish passes the enabled state last set by publishEnable.
     */
    interface TitleBarClickListener {
        fun onCancel()
        fun onPublish(enable: Boolean)
    }

    /**
     * Null means clicks do nothing; it is read on every click, so it can be set or replaced at any
     * time.
     */
    var titleBarClickListener: TitleBarClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 应用皮肤颜色到各个组件
     */
    private fun applySkinColors() {
        // 设置背景色
        setBackgroundColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_FFFFFF_020202))

        // 标题文字颜色
        titleTvLazy.value.setTextColor(
            ThemeSkinManager.getInstance().getColor(R.color.hux_color_323232_FFFFFF)
        )

        // 取消按钮文字颜色
        cancelTvLazy.value.setTextColor(
            ThemeSkinManager.getInstance().getColor(R.color.hux_color_323232_FFFFFF)
        )

        // 发布按钮文字颜色
        publishTvLazy.value.setTextColor(
            ThemeSkinManager.getInstance().getColor(R.color.hux_color_FFFFFF_only)
        )

        // 发布按钮背景
        publishTvLazy.value.background =
            ThemeSkinManager.getInstance().getDrawable(R.drawable.button_publish_shape)

        // 分割线颜色
        dividerViewLazy.value.setBackgroundColor(
            ThemeSkinManager.getInstance().getColor(R.color.title_bar_divider)
        )
    }

    private fun setClickListeners() {
        cancelTvLazy.value.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View?) {
                titleBarClickListener?.onCancel()
            }
        })
        publishTvLazy.value.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The tag is null until publishEnable runs, so a click before then reports false;
                // only a stored true reports true.
                val enable = publishTvLazy.value.tag != null && publishTvLazy.value.tag == true
                titleBarClickListener?.onPublish(enable)
            }
        })
    }

    /**
     * 初始化数据
     */
    fun initConfig(uiConfig: UIConfig) {
        // Top padding equal to the status bar height keeps the content below it; setPadding
        // replaces the padding, so repeated calls don't add up.
        setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // Null or empty texts leave whatever the layout already shows.
        if (!TextUtils.isEmpty(uiConfig.title)) {
            titleTvLazy.value.text = uiConfig.title
        }
        if (!TextUtils.isEmpty(uiConfig.negativeText)) {
            cancelTvLazy.value.text = uiConfig.negativeText
        }
        if (!TextUtils.isEmpty(uiConfig.positiveText)) {
            publishTvLazy.value.text = uiConfig.positiveText
        }

        // 应用皮肤颜色到组件
        applySkinColors()

        // Overrides go on top of the skin colors just applied, so any field left null keeps its
        // skin color. When isLoaded is true the plain fields are used, otherwise the Night ones;
        // e.g. with isLoaded false and only titleTextColorNight set, only the title and cancel
        // texts change.
        try {
            if (ThemeSkinManager.getInstance().isLoaded) {
                uiConfig.titleBgColor?.let {
                    setBackgroundColor(Color.parseColor(it))
                }
                uiConfig.titleTextColor?.let { titleColor ->
                    titleTvLazy.value.setTextColor(Color.parseColor(titleColor))
                    cancelTvLazy.value.setTextColor(Color.parseColor(titleColor))
                }
                uiConfig.positiveTextColor?.let {
                    publishTvLazy.value.setTextColor(Color.parseColor(it))
                }
                uiConfig.positiveBgColor?.let {
                    publishTvLazy.value.background =
                        Utils.createRoundedBackground(Color.parseColor(it), context)
                }
            } else {
                uiConfig.titleBgColorNight?.let {
                    setBackgroundColor(Color.parseColor(it))
                }
                uiConfig.titleTextColorNight?.let { titleColor ->
                    titleTvLazy.value.setTextColor(Color.parseColor(titleColor))
                    cancelTvLazy.value.setTextColor(Color.parseColor(titleColor))
                }
                uiConfig.positiveTextColorNight?.let {
                    publishTvLazy.value.setTextColor(Color.parseColor(it))
                }
                uiConfig.positiveBgColorNight?.let {
                    publishTvLazy.value.background =
                        Utils.createRoundedBackground(Color.parseColor(it), context)
                }
            }
        } catch (e: Exception) {
            // Color.parseColor throws on a string it can't parse, and earlier overrides may
            // already be applied, so every skin color is applied again before the error is logged
            // and passed to the exception handler, if one is set.
            applySkinColors()
            HxLogUtils.getLogger().e("TitleBar", "color parse error")
            InputBoxes.getExceptionHandler()?.handleException(e, "TitleBar.initConfig")
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        //设置点击事件
        setClickListeners()
    }

    /**
     * The tag is what a publish click reads; alpha only dims the button, which stays clickable.
     */
    fun publishEnable(enable: Boolean) {
        if (enable) {
            publishTvLazy.value.tag = true
            publishTvLazy.value.alpha = 1.0f
        } else {
            publishTvLazy.value.tag = false
            publishTvLazy.value.alpha = 0.4f
        }
    }

}
