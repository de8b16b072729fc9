/*
 * Handles clicks on the line-drawing function buttons: the adsorption and continuous toggles,
 * clearing all lines after a confirmation dialog, a full-screen teaching web popup, and showing or
 * hiding the lines of one period. Each toggle flips the bean's isSelected, applies the new value
 * to the drawing side (DrawLineSp, DrawLineBasicManager or DrawLineManager) and then reports it
 * through DrawLineCbasUpload. The clear path runs onClearClick, then onClearDialogClick, then
 * confirmDelete, then deleteLinesFor. Both the clear and the period paths find lines in
 * DrawLineCache.mCacheMap under a key from DrawLineUtils.buildPeriodKey, built from the stock
 * code, the transformed market and a period string.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.container

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.base_common_util.DigitalMarketTransform
import com.evtanix.android.biz_hangqing.customview.LinearGradientView
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.cbas.DrawLineCbasUpload
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunction
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunctionBean
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.toTrackName
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLinePeriodMapping
import com.evtanix.android.biz_quote.tab.bussiness.interfaces.OnWebViewLoadProgressListener
import com.evtanix.android.component.Browser
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.toast.HXToast
import com.landevex.dialog.DialogFactory
import com.landevex.dialog.HexinDialog
import com.landevex.utils.UIFrameworkConfig
import com.landevex.utils.UnifyUrlManager
import com.fennevex.R
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils

/**
 * 画线功能按钮的点击处理
 */
class DrawLineFuncClickUtils {

    companion object {

        @JvmStatic
        fun onAdsorptionClick(functionBean: DrawLineFunctionBean) {
            // The new state is the inverse of the bean's flag, for example false becomes true. It
            // is persisted, applied to the engine and written back to the bean before the click is
            // reported.
            val selected = !functionBean.isSelected
            DrawLineSp.isAdsorption = selected
            DrawLineBasicManager.setAdsorption(selected)
            functionBean.isSelected = selected
            DrawLineCbasUpload.reportSelectFunc(
                functionBean.drawLineFunction.toTrackName(selected)
            )
        }

        @JvmStatic
        fun onContinuousClick(functionBean: DrawLineFunctionBean) {
            // Same toggle sequence as onAdsorptionClick, applied to continuous drawing.
            val selected = !functionBean.isSelected
            DrawLineSp.isContinuous = selected
            DrawLineBasicManager.setContinuous(selected)
            functionBean.isSelected = selected
            DrawLineCbasUpload.reportSelectFunc(
                functionBean.drawLineFunction.toTrackName(selected)
            )
        }

        @JvmStatic
        fun onClearClick(
            mContext: Context?,
            stockInfo: EQBasicStockInfo?,
            tabIndex: Int
        ) {
            // Reported before the dialog opens, so the click is recorded even if the user then
            // cancels.
            DrawLineCbasUpload.reportSelectFunc(DrawLineFunction.ALL_DELETE.toTrackName())

            // With a null context all three strings are null, and they are passed to the dialog
            // factory as they are.
            val message = mContext?.resources?.getString(com.evtanix.ifind.android.R.string.clear_draw_line_confirm_second)
            val ok = mContext?.resources?.getString(com.evtanix.ifind.android.R.string.clear_draw_line_yes_new)
            val cancel = mContext?.resources?.getString(com.evtanix.ifind.android.R.string.clear_draw_line_no)

            // A one-element array holds the dialog so the listener, built after it, can dismiss it
            // and clear the reference.
            val mSndClearDialog = arrayOfNulls<HexinDialog>(1)
            mSndClearDialog[0] = DialogFactory.getConfirmDialogWithTitle(mContext, "", message, cancel, ok)

            // Both buttons share this listener; onClearDialogClick tells them apart by view id.
            val clickListener = View.OnClickListener { v: View? ->
                onClearDialogClick(stockInfo, tabIndex, mSndClearDialog, v!!)
            }

            mSndClearDialog[0]!!.findViewById<View>(R.id.cancel_btn).setOnClickListener(clickListener)
            val okButton = mSndClearDialog[0]!!.findViewById<Button>(R.id.ok_btn)
            okButton.setOnClickListener(clickListener)
            okButton.setTextColor(
                okButton.getResources().getColor(com.evtanix.ifind.android.R.color.color_FF2436)
            )

            mSndClearDialog[0]!!.show()
        }

        private fun onClearDialogClick(
            mStockInfo: EQBasicStockInfo?,
            mTabIndex: Int,
            mSndClearDialog: Array<HexinDialog?>,
            v: View
        ) {
            // Ok deletes and cancel only reports; any other id does neither, and the dialog is
            // dismissed in every case.
            if (v.id == R.id.ok_btn) {
                confirmDelete(mStockInfo, mTabIndex)
            }
            if (v.id == R.id.cancel_btn) {
                DrawLineCbasUpload.reportDelConfirm("cancel")
            }

            // Clearing the slot drops the holder's reference once the dialog is gone.
            mSndClearDialog[0]?.dismiss()
            mSndClearDialog[0] = null
        }

        private fun confirmDelete(stockInfo: EQBasicStockInfo?, tabIndex: Int) {
            // Order: report, remove the cached lines, redraw, then tell the container a deletion
            // happened and drawing restarts.
            DrawLineCbasUpload.reportDelConfirm("sure")
            deleteLinesFor(stockInfo, tabIndex)
            DrawLineManager.lineInterface?.notifyDraw()
            DrawLineManager.drawContainer?.onDeleteLine()
            DrawLineManager.drawContainer?.onDrawStart()
        }

        private fun deleteLinesFor(mStockInfo: EQBasicStockInfo?, mTabIndex: Int) {
            // A null key, meaning missing or invalid stock info, skips both the deletion and the
            // state reset.
            val key = buildCacheKey(mStockInfo, mTabIndex)
            if (key != null) {
                val list = DrawLineCache.mCacheMap[key]
                if (list != null) {
                    DrawLineApi.onDeleteLines(list)
                }
                // State and editing line are reset even when no list is cached under the key.
                DrawLineApi.state.reset()
                DrawLineCache.mEditingLine.value = null
            }
        }

        private fun buildCacheKey(mStockInfo: EQBasicStockInfo?, mTabIndex: Int): String? {
            if (mStockInfo != null && mStockInfo.isStockCodeValiable() && mStockInfo.isMarketIdValiable()) {
                // The period comes from the tab index here, while onPeriodClick passes a period
                // string straight into buildPeriodKey.
                val alias = DrawLinePeriodMapping.toPeriodAlias(mTabIndex)
                val market = DigitalMarketTransform.transform(mStockInfo.mMarket)
                return DrawLineUtils.buildPeriodKey(mStockInfo.mStockCode, market, alias)
            }
            return null
        }

        @JvmStatic
        fun onDescriptionClick(
            clickView: View?,
            mContext: Context?
        ) {
            DrawLineCbasUpload.reportSelectFunc(DrawLineFunction.DESCRIPTION.toTrackName())
            val url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.draw_line_teach_url_second)

            val inflate = LayoutInflater.from(mContext).inflate(com.evtanix.ifind.android.R.layout.land_popup_webview, null)
            val mWebView = inflate.findViewById<Browser>(com.evtanix.form.R.id.browser)
            val mProgress = inflate.findViewById<LinearGradientView>(com.evtanix.ifind.android.R.id.linear_gradient_view)

            // The popup spans the full screen height and width. Focusable and outside-touchable
            // let outside touches dismiss it, and disabling clipping lets it extend past the
            // screen bounds.
            val mPopupWindow = PopupWindow(inflate)
            mPopupWindow.setHeight(UIFrameworkConfig.getScreenHeight(ApplicationUtil.getContext()))
            mPopupWindow.setWidth(UIFrameworkConfig.getHexinScreenWidth(ApplicationUtil.getContext()))
            mPopupWindow.setFocusable(true)
            mPopupWindow.setOutsideTouchable(true)
            mPopupWindow.setClippingEnabled(false)
            mPopupWindow.setAnimationStyle(R.style.PopupAnimationSlide)

            mWebView.loadCustomerUrl(url)
            // The progress view follows the page load state; the null checks cover a layout where
            // the view is not found.
            mWebView.setOnWebViewLoadProgressListener(object : OnWebViewLoadProgressListener {
                override fun notifyDismissProgressBar() {
                    if (mProgress != null) {
                        mProgress.stopAnimation()
                        mProgress.setVisibility(View.GONE)
                    }
                }

                override fun notifyShowProgressBar() {
                    if (mProgress != null) {
                        mProgress.startAnimation()
                        mProgress.setVisibility(View.VISIBLE)
                    }
                }
            })

            // Shown at offset 0,0 in the window of clickView; the close button listener is
            // attached after the popup is shown.
            mPopupWindow.showAtLocation(clickView, Gravity.NO_GRAVITY, 0, 0)
            inflate.findViewById<View>(com.evtanix.form.R.id.bt_close).setOnClickListener { view -> dismissTeachPopup(mPopupWindow, view) }
        }

        private fun dismissTeachPopup(mPopupWindow: PopupWindow, v: View) {
            // The clicked view is unused; only the popup is dismissed.
            mPopupWindow.dismiss()
        }

        @JvmStatic
        fun onPeriodClick(
            functionBean: DrawLineFunctionBean,
            mContext: Context?,
            stockInfo: EQBasicStockInfo?,
            periodStr: String
        ) {
            val stateApi = DrawLineApi.state

            // 正在画线 或 当前周期没有画线 时不允许切换显示
            if (stateApi.isDrawing() || !hasCachedLines(stockInfo, periodStr)) {
                val text = mContext?.resources?.getString(com.evtanix.ifind.android.R.string.finish_draw_line_first)
                HXToast.makeTyped(mContext, text, 2000, 0).show()
                return
            }

            val selected = !functionBean.isSelected

            // An in-progress edit is cleared before the enabled flag changes.
            if (stateApi.isEditing) {
                DrawLineManager.clearState()
            }

            // The global enabled flag follows the new selection, together with the bean.
            DrawLineManager.isEnabled = selected
            functionBean.isSelected = selected
            DrawLineCbasUpload.reportSelectFunc(functionBean.drawLineFunction.toTrackName(selected))

            if (stockInfo != null) {
                setLinesVisibleFor(stockInfo.mStockCode, stockInfo.mMarket, periodStr, selected)
            }
        }

        /**
         * A redraw is requested only when a line list exists for the key, so there is nothing to
         * draw otherwise.
         */
        private fun setLinesVisibleFor(code: String, market: String, periodStr: String, selected: Boolean) {
            val mMarket = DigitalMarketTransform.transform(market)
            val key = DrawLineUtils.buildPeriodKey(code, mMarket, periodStr)
            val list = DrawLineCache.mCacheMap[key]
            if (list != null) {
                DrawLineCache.setLinesVisible(list, selected)
                DrawLineManager.notifyDraw()
            }
        }

        private fun hasCachedLines(eqBasicStockInfo: EQBasicStockInfo?, period: String): Boolean {
            // Validity here is checked through the curve proxy, unlike buildCacheKey, which checks
            // the stock code and market id itself. Returns true only for a non-empty cached list.
            if (eqBasicStockInfo != null && CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isStockInfoValidate(eqBasicStockInfo)) {
                val mCacheMap = DrawLineCache.mCacheMap
                val stockCode = eqBasicStockInfo.getStockCode()
                val market = DigitalMarketTransform.transform(eqBasicStockInfo.getMarketId())
                val key = DrawLineUtils.buildPeriodKey(stockCode, market, period)
                val list = mCacheMap[key]
                return list != null && list.isNotEmpty()
            }
            return false
        }
    }
}
