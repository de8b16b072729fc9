/*
 * Shows an empty or no-network placeholder made of an icon, a tip text, a network hint and a
 * refresh button. updateStatus checks connectivity and picks the icon resource, the tip and the
 * visibilities. initTheme then pushes the chosen icon, tip and skin colors into the child views,
 * so state set in between is not visible until initTheme runs. The child views are found in
 * onFinishInflate, and until then every method leaves them untouched. The first connected
 * updateStatus shows a loading text instead of the empty tip. Each method first offers its call to
 * PatchProxy.proxy and returns early when that reports isSupported.
 */
package com.evtanix.android.component.hangqing.gangmeigu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.CommonUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmOverloads

/**
 * @desc:空状态显示页面
 */
class HkUsPageStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Called when the refresh button, which updateStatus shows when offline, is tapped.
     */
    interface OnRefreshClickListener {
        fun onRefreshClick()
    }

    companion object {
        private fun onRefreshClicked(view: HkUsPageStatusView, clickedView: View) {
            val stub = changeQuickRedirect
            if (PatchProxy.proxy(arrayOf<Any>(view, clickedView), null, stub, true, 23377, arrayOf(HkUsPageStatusView::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            // Nothing happens if no listener has been set.
            view.onRefreshClickListener?.onRefreshClick()
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var emptyStatusIv: ImageView? = null
    private var emptyStatusTv: TextView? = null
    private var checkNetHintTv: TextView? = null
    private var emptyNetRefreshTv: TextView? = null
    /**
     * When true, the loading state removes the icon from layout with GONE; otherwise INVISIBLE
     * keeps its space.
     */
    var isNeedGoneIv = false
    var onRefreshClickListener: OnRefreshClickListener? = null
    /**
     * Cleared by showLoading, so only the first connected updateStatus shows the loading text;
     * setting it back to true repeats that once more.
     */
    var isFirstLoad = true

    /**
     * Icon that initTheme loads through SkinManager; updateStatus switches it between the
     * empty-data and network-error icons.
     */
    @DrawableRes
    private var statusIconRes: Int = R.drawable.icon_us_featured_empty_data
    /**
     * Tip actually shown by initTheme, whereas emptyStatusTip is only the text used for the
     * connected empty state.
     */
    private var currentTip: CharSequence = resources.getString(R.string.us_featured_no_data)
    var emptyStatusTip: CharSequence = resources.getString(R.string.us_featured_no_data)

    /**
     * 正在加载中
     */
    private fun showLoading() {
        val stub = changeQuickRedirect
        if (PatchProxy.proxy(emptyArray(), this, stub, false, 23374, emptyArray(), Void.TYPE).isSupported) {
            return
        }
        isFirstLoad = false
        emptyStatusIv?.apply {
            if (isNeedGoneIv) {
                visibility = View.GONE
            } else {
                visibility = View.INVISIBLE
            }
        }
        // Only records the text; updateStatus applies it through its closing initTheme call.
        currentTip = resources.getString(R.string.hk_us_loading)
    }

    /**
     * 初始化主题
     */
    fun initTheme() {
        val stub = changeQuickRedirect
        if (PatchProxy.proxy(emptyArray(), this, stub, false, 23372, emptyArray(), Void.TYPE).isSupported) {
            return
        }
        emptyStatusIv?.apply {
            setImageDrawable(SkinManager.getInstance().getDrawable(statusIconRes))
        }
        emptyStatusTv?.apply {
            setTextColor(SkinManager.getInstance().getColor(R.color.us_featured_empty_view_text_color))
            text = currentTip
        }
        checkNetHintTv?.apply {
            setTextColor(SkinManager.getInstance().getColor(R.color.us_featured_empty_net_hint_text_color))
        }
        emptyNetRefreshTv?.apply {
            setTextColor(SkinManager.getInstance().getColor(R.color.us_featured_empty_net_refresh_color))
            background = SkinManager.getInstance().getDrawable(R.drawable.bg_us_featured_refresh_btn)
        }
    }

    override fun onFinishInflate() {
        val stub = changeQuickRedirect
        if (PatchProxy.proxy(emptyArray(), this, stub, false, 23371, emptyArray(), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        // The views must be looked up before initTheme, which skips any that are still null.
        emptyStatusIv = findViewById(R.id.empty_status_iv)
        emptyStatusTv = findViewById(R.id.empty_status_tv)
        checkNetHintTv = findViewById(R.id.check_net_hint_tv)
        emptyNetRefreshTv = findViewById<TextView>(R.id.empty_net_refresh_tv)?.apply {
            this.setOnClickListener{
                onRefreshClicked(this@HkUsPageStatusView, it)
            }
        }
        initTheme()
    }

    /**
     * 设置IV距离顶端的距离
     */
    fun setTopOffset(offsetTop: Int) {
        val stub = changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any>(offsetTop), this, stub, false, 23375, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        emptyStatusIv?.apply {
            val params = layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                params.topMargin = offsetTop
            }
            // Reassigning the params requests a new layout so the new top margin takes effect;
            // params of any other type are set back unchanged.
            layoutParams = params ?: layoutParams
        }
    }

    /**
     * 更新空状态提醒
     */
    fun updateEmptyTip(@StringRes stringRes: Int) {
        val stub = changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any>(stringRes), this, stub, false, 23376, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Only stored; it appears after the next connected updateStatus.
        emptyStatusTip = resources.getString(stringRes)
    }

    /**
     * 更新状态
     */
    fun updateStatus() {
        val stub = changeQuickRedirect
        if (PatchProxy.proxy(emptyArray(), this, stub, false, 23373, emptyArray(), Void.TYPE).isSupported) {
            return
        }
        // Connectivity is read once per call, so the view does not follow later network changes
        // until updateStatus is called again.
        val isNetConnect = CommonUtils.isNetworkAvailable(HXCommonContext.getAppContext())
        if (isNetConnect) {
            statusIconRes = R.drawable.icon_us_featured_empty_data
            currentTip = emptyStatusTip
            checkNetHintTv?.apply {
                visibility = View.GONE
            }
            emptyNetRefreshTv?.apply {
                visibility = View.GONE
            }
            emptyStatusIv?.apply {
                visibility = View.VISIBLE
            }
            // Runs after the icon was made visible, so on the first load the icon is hidden again
            // and the loading tip replaces emptyStatusTip.
            if (isFirstLoad) {
                showLoading()
            }
        } else {
            // isFirstLoad is left unchanged here, so after an offline first call the loading state
            // still appears on the first connected call.
            statusIconRes = R.drawable.icon_us_featured_net_error
            currentTip = resources.getString(R.string.us_featured_net_error)
            checkNetHintTv?.apply {
                visibility = View.VISIBLE
            }
            emptyNetRefreshTv?.apply {
                visibility = View.VISIBLE
            }
            emptyStatusIv?.apply {
                visibility = View.VISIBLE
            }
        }
        initTheme()
    }
}
