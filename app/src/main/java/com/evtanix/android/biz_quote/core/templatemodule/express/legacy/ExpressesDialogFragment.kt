/*
 * Shows a full-screen dialog listing express items in a RecyclerView, with an optional rank entry
 * and stock info. When a setting config is present, it also shows an edit link to a settings page.
 * Callers create it through Builder, which packs the list and config into the fragment arguments,
 * and onCreate reads them back. Stock data reaches it only through bindStockData, so that call has
 * to come before onCreateView. onCreateView binds the views, sets the margins and the divider,
 * wires the listeners and installs the adapter, which can later close the dialog through
 * onDismiss.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper
import com.evtanix.android.biz_hangqing.subbiz.stockrank.StockRankingList
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.FenShiExpressData
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.SettingConfig
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces.OnDismissListener
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.common.CommonDivider
import com.evtanix.uicomponents.dialog.fullscreen.FullScreenDialogFragment
import com.evtanix.util.HexinCBASUtil
import com.landevex.utils.UnifyUrlManager

import java.util.ArrayList

/**
 * Keys shared by Builder.build and onCreate; renaming one side alone breaks the round trip and
 * leaves the fields at their defaults.
 */
private const val EXTRA_EXPRESSES = "extra:expresses"
private const val EXTRA_SETTING_CONFIG = "extra:settingConfig"

/**
 * Acts as the adapter's dismiss listener so that a tap inside an item can close this dialog.
 */
class ExpressesDialogFragment : FullScreenDialogFragment(), OnDismissListener {
    var recyclerView: RecyclerView? = null
    private var editoView: TextView? = null
    private var forwardView: ImageView? = null
    private var rankBean: StockRankingList.RankBean? = null
    private var stockInfo: EQBasicStockInfo? = null

    var settingConfig: SettingConfig? = null
    var expresses: List<FenShiExpressData> = emptyList()

    private fun bindViews(root: View) {
        recyclerView = root.findViewById(R.id.rv)
        editoView = root.findViewById(R.id.sudi_edito)
        forwardView = root.findViewById(R.id.sudi_forward)
        // Both views depend on settingConfig having been set by onCreate, which runs before
        // onCreateView calls this method.
        editoView?.visibility = if (hasSettingConfig()) View.VISIBLE else View.GONE
        forwardView?.visibility = if (hasSettingConfig()) View.VISIBLE else View.GONE
    }

    private fun setupLayoutAndDivider(root: View) {
        // Because && binds tighter than ||, this reads as (rankBean set and no expresses) or
        // (exactly one express and no rankBean). For example, one item with no rankBean gets a
        // dp_200 top margin, pushing the short content down the screen.
        if (rankBean != null && expresses.isEmpty() || (expresses.size == 1 && rankBean == null)) {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.setMargins(
                0,
                context?.resources?.getDimensionPixelOffset(com.fennevex.R.dimen.dp_200) ?: 0,
                0,
                0
            )
            root.layoutParams = lp
        }
        recyclerView?.addItemDecoration(
            CommonDivider(resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_12), Color.TRANSPARENT).apply {
                setNeedLast(false)
            }
        )
    }

    private fun initListeners(root: View) {
        // Without a config the edit link stays hidden and gets no click handler, so
        // openExpressSetting is reached only when settingConfig is non-null.
        if (hasSettingConfig()) {
            editoView?.setOnClickListener { view ->
                openExpressSetting(this, view)
            }
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val toValue = 400f
                val fromValue = 0f
                val translateAnimation: TranslateAnimation = if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滑动
                    TranslateAnimation(fromValue, fromValue, toValue, fromValue)
                } else {
                    // 滑动中
                    TranslateAnimation(fromValue, fromValue, fromValue, toValue)
                }
                translateAnimation.duration = 400 //设置动画持续时间
                translateAnimation.repeatCount = 0 //设置重复次数
                translateAnimation.isFillEnabled = true
                translateAnimation.fillAfter = true
            }
        })
    }

    private fun hasSettingConfig(): Boolean {
        return settingConfig != null
    }

    private fun setupAdapter() {
        // Skips adapter setup when the fragment has no context, which keeps requireContext from
        // throwing.
        if (context != null) {
            val adapter = ExpressAdapter(expresses, rankBean, requireContext(), stockInfo).apply {
                setDismissListener(this@ExpressesDialogFragment)
            }
            // rankBean and stockInfo are read here, so values bound later never reach the adapter.
            recyclerView?.layoutManager = LinearLayoutManager(context)
            recyclerView?.adapter = adapter
        }
    }

    override fun onDismiss() {
        dismiss()
    }

    override fun applyFullScreenStyle() {
        setStyle(STYLE_NORMAL, R.style.ExpressDialog)
    }

    /**
     * These values are kept only in fields, not in the arguments, so they are lost if the system
     * recreates the fragment from its arguments.
     */
    fun bindStockData(rankBean: StockRankingList.RankBean, stockInfo: EQBasicStockInfo) {
        this.rankBean = rankBean
        this.stockInfo = stockInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // keep the current values when the arguments do not carry them
        this.expresses = requireArguments().getParcelableArrayList<FenShiExpressData>(EXTRA_EXPRESSES) ?: this.expresses
        this.settingConfig = requireArguments().getParcelable<SettingConfig>(EXTRA_SETTING_CONFIG) ?: this.settingConfig
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window animation is set before the content is inflated.
        dialog?.window?.setWindowAnimations(R.style.InnerPushFadeOut)

        val view = inflater.inflate(R.layout.ths_express_expand_dialog, container)

        bindViews(view)
        setupLayoutAndDivider(view)
        initListeners(view)
        setupAdapter()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists, to dim the screen behind the dialog
        // with a translucent black scrim.
        dialog?.window?.decorView?.rootView?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#90000000")))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()

        /**
         * Dismisses first, then sends a CBAS jump event, then opens a browser frame titled with
         * R.string.ths_express through MiddlewareProxy.
         */
        private fun openExpressSetting(dialogFragment: ExpressesDialogFragment, view: View) {
            dialogFragment.dismiss()
            HexinCBASUtil.sendJumpCbasWithPage("fenshi.notice.sdset", CbasJumpPageModel("2804", null, "free_func_sdset"), false)
            val eqGotoFrameAction: EQAction = EQGotoFrameAction(1, 2804)
            // Uses the config's URL when present and otherwise falls back to the unified URL for
            // R.string.fenshi_ths_express_setting.
            val url = if (dialogFragment.hasSettingConfig()) dialogFragment.settingConfig!!.url else UnifyUrlManager.getInstance().getUrl(R.string.fenshi_ths_express_setting)
            eqGotoFrameAction.setParam(EQGotoParam(19, BrowserHelper.createWithTitle(dialogFragment.resources.getString(R.string.ths_express), url)))
            // ActivityUtil.getActivity resolves the hosting activity from the fragment's context
            // for the middleware action.
            if (dialogFragment.context != null) {
                dialogFragment.context?.let {
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(it), eqGotoFrameAction)
                }
            }
        }
    }

    /**
     * Builds the argument Bundle; an unset field is stored as null, so onCreate keeps the
     * fragment's default for that value.
     */
    class Builder {
        @field:androidx.annotation.Nullable
        private var expresses: ArrayList<FenShiExpressData>? = null

        @field:androidx.annotation.Nullable
        private var settingConfig: SettingConfig? = null

        fun build(): ExpressesDialogFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList(EXTRA_EXPRESSES, expresses)
            bundle.putParcelable(EXTRA_SETTING_CONFIG, settingConfig)
            val fragment = ExpressesDialogFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun expresses(expresses: List<FenShiExpressData>?): Builder {
            // Copies the list into an ArrayList because Bundle.putParcelableArrayList accepts only
            // that type; later changes to the caller's list do not affect the builder.
            this.expresses = if (expresses == null) null else ArrayList(expresses)
            return this
        }

        fun settingConfig(settingConfig: SettingConfig?): Builder {
            this.settingConfig = settingConfig
            return this
        }
    }
}
