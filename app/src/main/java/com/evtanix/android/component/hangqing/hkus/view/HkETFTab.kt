/*
 * A two-tab header that highlights the selected label and slides an underline beneath it. After
 * inflation it finds the left and right labels and the underline, makes itself their click
 * listener and works out the tab width. It then places the underline and creates the subject that
 * publishes tab indexes. A click restyles every label, highlights the clicked one, animates the
 * underline and emits that tab's index. The colour and size setters restyle the labels through
 * initTheme, so the current tab stays highlighted.
 */
package com.evtanix.android.component.hangqing.hkus.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.View.OnClickListener
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.util.UIFrameworkConfig
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.market.R
import io.reactivex.subjects.PublishSubject

class HkETFTab(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), OnClickListener {

    private lateinit var leftTextView: TextView
    private lateinit var secondTextView: TextView
    private lateinit var divide: View
    private var tabWidth: Float = 0.0f //每个tab宽度
    private val tabOffset: Float //divide距离tabView左边距
        get() = (tabWidth - divideWidth) / 2.0f
    private var currentIndex: Int = 0 //当前选中的状态
    /**
     * Stays null until onFinishInflate creates it, so subscribers must attach after inflation.
     */
    var onTabClickPublish: PublishSubject<Int>? = null //点击时间监听
        private set

    private var divideWidth: Int = resources.getDimensionPixelOffset(R.dimen.DP_20) // 下划线宽度
    private var unSelectedColor = R.color.hk_etf_label_text
    private var selectedColor = R.color.hk_etf_module_name

    private var unSelectedTextSize = resources.getDimensionPixelSize(R.dimen.DP_15)
    private var selectedTextSize = resources.getDimensionPixelSize(R.dimen.font_34)

    private val titleViewList: ArrayList<TextView> by lazy { ArrayList<TextView>() } //放两个tab的list

    /**
     * 下标换动画
     */
    private fun animateDivideTo(index: Int) {
        // Animates from wherever the underline is now to the target tab's left edge plus the
        // centring offset, for example 540 * 1 + 240 = 780 for tab 1.
        ObjectAnimator.ofFloat(divide, "TranslationX", divide.translationX, tabWidth * index + tabOffset)
            .setDuration(ANIMATION_DURATION).start()
    }

    /**
     * 计算每个tab的宽度和下划线的偏移
     */
    private fun updateDivideWidth() {

        var width = UIFrameworkConfig.getScreenWidth(context)
        // 横屏时使用Activity的宽度
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the context must be an Activity, because it is cast to get the window
            // width.
            width = UIFrameworkConfig.getWindowWidth(context as Activity)
        }
        // Integer division happens before the conversion, so 1081 / 2 gives 540.0. This needs both
        // tabs already in the list.
        tabWidth = (width / titleViewList.size).toFloat()
    }

    private fun resetAllTextViews() {
        for (view in titleViewList) {
            setTextViewNormal(view)
        }
    }

    private fun setTextViewNormal(textView: TextView) {
        HXLog.selfcodeLogger().i("HkERFTab", "setTextViewNormal()\t$textView")
        textView.setTextColor(SkinManager.getInstance().getColor(unSelectedColor))
        textView.paint.isFakeBoldText = false
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectedTextSize.toFloat())
    }

    private fun setTextViewSelect(textViewSelect: TextView) {
        HXLog.selfcodeLogger().i("HkERFTab", "setTextViewSelect()\t$textViewSelect")
        textViewSelect.setTextColor(SkinManager.getInstance().getColor(selectedColor))
        textViewSelect.paint.isFakeBoldText = true
        textViewSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize.toFloat())
    }

    fun initTheme() {
        resetAllTextViews()
        val tabSize = titleViewList.size
        // The range check keeps an out-of-range currentIndex from throwing when no tab is
        // highlighted.
        if (currentIndex in 0 until tabSize) setTextViewSelect(titleViewList[currentIndex])
    }

    override fun onClick(v: View) {
        if (v is TextView) {
            // indexOf gives -1 for a TextView that is not one of the tabs, and the next check
            // rejects it.
            currentIndex = titleViewList.indexOf(v)
            val tabSize = titleViewList.size
            if (currentIndex < 0 || currentIndex >= tabSize) return

            resetAllTextViews()

            setTextViewSelect(v)

            animateDivideTo(currentIndex)

            // Fires only for user clicks; setCurrentItem changes the tab without emitting.
            onTabClickPublish?.onNext(currentIndex)

        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        leftTextView = findViewById(R.id.left_indicator)
        secondTextView = findViewById(R.id.right_indicator)
        divide = findViewById(R.id.divide)

        leftTextView.setOnClickListener(this)
        secondTextView.setOnClickListener(this)

        titleViewList.add(leftTextView)
        titleViewList.add(secondTextView)


        // Must run after both tabs are added, or the width division has no tab count.
        updateDivideWidth()


        // Puts the underline under tab 0, since currentIndex starts at 0.
        animateDivideTo(currentIndex)

        divide.layoutParams.width = divideWidth
        divide.requestLayout()

        onTabClickPublish = PublishSubject.create()


        resetAllTextViews()
        // Matches the initial currentIndex of 0.
        setTextViewSelect(leftTextView)
    }

    /**
     * 修改选中的item
     */
    fun setCurrentItem(currentItem: Int) {
        resetAllTextViews()
        // currentItem must be 0 or 1, because there is no range check here, unlike onClick and
        // initTheme.
        setTextViewSelect(titleViewList[currentItem])
        animateDivideTo(currentItem)
        currentIndex = currentItem
    }

    fun setDivideWidth(divideLength: Int) {
        // tabOffset follows divideWidth, so the underline stays centred under the current tab.
        this.divideWidth = divideLength
        animateDivideTo(currentIndex)

        divide.layoutParams.width = divideWidth
        divide.requestLayout()
    }

    /**
     * Both arguments are colour resource ids, resolved through SkinManager when applied.
     */
    fun setTextColor(unSelectedColor: Int, selectColor: Int) {
        this.unSelectedColor = unSelectedColor
        this.selectedColor = selectColor
        // Re-highlights the current tab.
        initTheme()
    }

    /**
     * Sizes are in pixels, because they are applied with COMPLEX_UNIT_PX.
     */
    fun setTextSize(unSelectedTextSize: Int, selectedTextSizer: Int) {
        this.unSelectedTextSize = unSelectedTextSize
        this.selectedTextSize = selectedTextSizer
        // Same as setTextColor: the current tab stays highlighted.
        initTheme()
    }

    companion object {
        private const val ANIMATION_DURATION = 50L
    }
}
