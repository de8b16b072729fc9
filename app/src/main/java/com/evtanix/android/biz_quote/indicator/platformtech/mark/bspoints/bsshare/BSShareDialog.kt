/*
 * Gates and builds the buy/sell-point share flow for time-sharing (fenshi) and K-line (kxian)
 * charts, and renders share images from views. shareBsPoint drops the request unless the context,
 * stock, sell-share support and a non-anonymous user all check out, then hands it to a
 * DialogModel.TradeData provider chosen by chart type. showShareDialog takes the resulting
 * TradeData, builds a DialogPlus, binds a DialogModel to its DialogView, then notifies IBSShare,
 * sends a show event and records login state, in that order. createShareBitmap and
 * captureViewBitmap both turn a view into a bitmap through its drawing cache.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.model.DialogModel
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.model.DialogModelBuilder
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.view.DialogView
import com.evtanix.android.weituo.bspoint.BSPointShareManager
import com.evtanix.android.weituo.bspoint.KBSSharePriceAndTimeData
import com.evtanix.android.weituo.hstrade.util.UserInfoUtil
import com.evtanix.android.weituo.proxy.WeituoProxy
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.plat.android.pcscanlogin.qrcode.utils.ScreenUtils
import com.evtanix.uicomponents.dialogplus.DefaultHolder
import com.evtanix.uicomponents.dialogplus.DialogPlus
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.res.DimensHelper
import com.landevex.utils.UIFrameworkConfig
import com.evtanix.ifind.market.R as MarketR
import com.fennevex.R as GraphR

class BSShareDialog {

    companion object {
        const val bsShareLog = "bs_share_log"
        /**
         * Types 0 and 1 are the time-sharing group and 2 and 3 the K-line group; isFenshiType,
         * isKxianType and every when branch below depend on this grouping.
         */
        const val TYPE_FENSHI_0 = 0
        const val TYPE_FENSHI_1 = 1
        const val TYPE_KXIAN_2 = 2
        const val TYPE_KXIAN_3 = 3
        /**
         * Operation types 1 to 6 each select a prefix for the show event in showShareDialog; any
         * other value leaves that prefix empty.
         */
        const val OPERATION_TYPE_1 = 1
        const val OPERATION_TYPE_2 = 2
        const val OPERATION_TYPE_3 = 3
        const val OPERATION_TYPE_4 = 4
        const val OPERATION_TYPE_5 = 5
        const val OPERATION_TYPE_6 = 6

        /**
         * Uses the shorter screen side so the dialog height is the same in portrait and landscape,
         * e.g. 1080x2340 gives 1080, so the dialog is 972 px tall.
         */
        private fun getMinScreenSide(): Int {
            val screenW = UIFrameworkConfig.getHexinScreenWidth(HexinApplication.getApplication())
            val screenH = UIFrameworkConfig.getScreenHeight(HexinApplication.getApplication())

            return if (screenW > screenH) screenH else screenW
        }


        fun shareBsPoint(
            shareInterface: IBSShare,
            context: Context?,
            frameId: Int,
            stockInfo: EQBasicStockInfo?,
            type: Int,
            kbsPriceAndTime: KBSSharePriceAndTimeData?
        ) {
            // Each failed check returns silently, so shareInterface gets no callback at all.
            if (context == null || stockInfo == null) return
            val isSupport = BSPointShareManager.getInstance().isSellShareEnabled(stockInfo)
            if (!isSupport) return

            val isAnonymousUser = UserInfoUtil.isAnonymousUser()
            if (isAnonymousUser) return


            // Only the K-line path receives frameId and the price/time data; a type outside 0 to 3
            // matches no branch and does nothing.
            when (type) {
                TYPE_FENSHI_0, TYPE_FENSHI_1 -> {
                    DialogModel.TradeData.provideTradeShareInfo(
                        shareInterface,
                        context,
                        stockInfo,
                        type
                    )
                }
                TYPE_KXIAN_2, TYPE_KXIAN_3 -> {
                    DialogModel.TradeData.provideClearanceOrJZOperationShareInfo(
                        shareInterface,
                        context,
                        frameId,
                        stockInfo,
                        type,
                        kbsPriceAndTime
                    )
                }
            }
        }

        fun isKxianType(type: Int) =
            type == TYPE_KXIAN_2 || type == TYPE_KXIAN_3

        fun isFenshiType(type: Int) =
            type == TYPE_FENSHI_0 || type == TYPE_FENSHI_1

        /**
         * Inflates a fresh share layout with no parent, fills in the chart and QR bitmaps, styles
         * it for the current theme, and renders it offscreen at the full screen size. The returned
         * bitmap is the view's own drawing cache, not a copy.
         */
        fun createShareBitmap(
            context: Context,
            stockName: String?,
            bitmap: Bitmap,
            qrBmp: Bitmap
        ): Bitmap {
            val view = LayoutInflater.from(context).inflate(R.layout.view_share_bs, null)
            val filledView = view.findViewById<ImageView>(R.id.filled_view)
            filledView.setImageBitmap(bitmap)
            view.setBackgroundResource(
                CommonThemeManager.getDrawableRes(
                    context,
                    R.drawable.bg_share_bs
                )
            )
            val imageView4 = view.findViewById<ImageView>(R.id.imageView4)
            imageView4.setImageBitmap(qrBmp)
            // Theme 0 is treated as light and gets white text; every other theme gets dark gray.
            val isLight = CommonThemeManager.getCurrentTheme() == 0
            val textColor =
                if (isLight) GraphR.color.white_FFFFFF else GraphR.color.gray_323232

            val textView3 = view.findViewById<TextView>(MarketR.id.textView3)
            textView3.setTextColor(context.resources.getColor(textColor))

            val textView4 = view.findViewById<TextView>(MarketR.id.textView4)
            textView4.setTextColor(context.resources.getColor(textColor))

            val textView5 = view.findViewById<TextView>(MarketR.id.textView5)
            textView5.setTextColor(context.resources.getColor(textColor))

            val format = context.getString(R.string.bs_share_know)
            textView5.text = String.format(format, stockName)

            // Light theme uses a semi-transparent white for the hint line, while other themes use
            // an opaque gray.
            val hintStr = if (isLight) {
                "#AAFFFFFF"
            } else {
                "#999999"
            }
            val hintColor = Color.parseColor(hintStr)
            val textView6 = view.findViewById<TextView>(R.id.textView6)
            textView6.setTextColor(hintColor)

            // Inside apply, getDimension and getDimensionPixelOffset resolve through DimensHelper.
            // Sizes are set with COMPLEX_UNIT_PX, so the resolved pixel values are used as-is.
            // Layout params are edited in place before the measure pass below, which is why they
            // take effect.
            DimensHelper.apply {

                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(GraphR.dimen.font_48))
                var layoutParams = textView3.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(
                    getDimensionPixelOffset(GraphR.dimen.dp_28),
                    getDimensionPixelOffset(GraphR.dimen.dp_50),
                    0,
                    0
                )
                val imageView3 = view.findViewById<ImageView>(R.id.imageView3)
                layoutParams = imageView3.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(getDimensionPixelOffset(GraphR.dimen.dp_12), 0, 0, 0)
                layoutParams.width = getDimensionPixelOffset(GraphR.dimen.dp_28)
                layoutParams.height = getDimensionPixelOffset(GraphR.dimen.dp_28)

                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(GraphR.dimen.font_48))
                layoutParams = textView4.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(getDimensionPixelOffset(GraphR.dimen.dp_6), 0, 0, 0)
                textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(GraphR.dimen.font_40))
                layoutParams = textView5.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(0, 0, getDimensionPixelOffset(GraphR.dimen.dp_16), 0)


                layoutParams = imageView4.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = getDimensionPixelOffset(GraphR.dimen.dp_64)
                layoutParams.height = getDimensionPixelOffset(GraphR.dimen.dp_64)
                layoutParams.setMargins(
                    0,
                    getDimensionPixelOffset(GraphR.dimen.dp_55),
                    getDimensionPixelOffset(GraphR.dimen.dp_24),
                    0
                )
                textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(GraphR.dimen.font_22))
                textView6.setPadding(0, 0, 0, getDimensionPixelOffset(GraphR.dimen.dp_12))
                filledView.layoutParams.height = getDimensionPixelOffset(GraphR.dimen.dp_410)
            }


            // The view is never attached to a window, so it must be measured, then laid out, then
            // cached in this order. Without the measure and layout steps it has no size, and the
            // cache would be empty.
            view.isDrawingCacheEnabled = true
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    ScreenUtils.getScreenWidth(context),
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    ScreenUtils.getScreenHeight(context),
                    View.MeasureSpec.EXACTLY
                )
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.buildDrawingCache()
            return view.drawingCache
        }

        /**
         * Permanently changes the caller's view before capturing it: it hides the change-mode
         * controls, adds top padding, swaps backgrounds and, when asked, the header image. None of
         * these changes are undone. The view must contain every looked-up id with the cast type,
         * or the casts throw. Unlike createShareBitmap, this method does not measure or lay out
         * the view, so the view must already be laid out.
         */
        fun captureViewBitmap(
            view: View,
            type: Int,
            needChangeHead: Boolean = false
        ): Bitmap? {
            //  分享 时隐藏 换皮肤 视图
            (view.findViewById<View>(R.id.tv_change_mode) as TextView).visibility = View.INVISIBLE
            (view.findViewById<View>(R.id.iv_change_mode) as ImageView).visibility =
                View.INVISIBLE

            (view.findViewById<View>(R.id.iv_background) as ImageView).setPadding(
                0,
                view.context.resources.getDimensionPixelSize(GraphR.dimen.dp_6),
                0,
                0
            )

            (view.findViewById<View>(R.id.rl_bg) as RelativeLayout).setBackgroundResource(
                CommonThemeManager.getDrawableRes(
                    view.context,
                    R.drawable.bs_share_bottom_bg
                )
            )

            // The header is only swapped under theme 1 when needChangeHead is true; types 0 and 2
            // share one drawable and types 1 and 3 the other.
            if (CommonThemeManager.getCurrentTheme() == 1 && needChangeHead) {
                val topImageView = (view.findViewById<View>(R.id.iv_top) as ImageView)
                when (type) {
                    TYPE_FENSHI_0 -> {
                        topImageView.setBackgroundResource(R.drawable.bs_share_share_niu)
                    }
                    TYPE_FENSHI_1 -> {
                        topImageView.setBackgroundResource(R.drawable.bs_share_share_jb)
                    }
                    TYPE_KXIAN_2 -> {
                        topImageView.setBackgroundResource(R.drawable.bs_share_share_niu)
                    }
                    TYPE_KXIAN_3 -> {
                        topImageView.setBackgroundResource(R.drawable.bs_share_share_jb)
                    }
                }
            }

            // Copying detaches the result from the cache, which can be rebuilt or dropped later; a
            // null cache yields null.
            view.isDrawingCacheEnabled = true
            view.buildDrawingCache()
            val cache = view.drawingCache
            return cache?.copy(Bitmap.Config.ARGB_8888, false)
        }

        /**
         * Builds the dialog but does not show it here; the dialog is handed to
         * shareInterface.onDialogReady for the caller to use.
         */
        fun showShareDialog(
            shareInterface: IBSShare,
            context: Context,
            stockInfo: EQBasicStockInfo,
            type: Int,
            operationType: Int,
            tradeData: DialogModel.TradeData?,
            kbsSharePriceAndTimeData: KBSSharePriceAndTimeData?
        ) {
            // Null or unsatisfied trade data stops everything: no dialog, no callback and no
            // event.
            if (tradeData == null) return
            if (!tradeData.satisfied) return

            var opt = ""
            when (operationType) {
                OPERATION_TYPE_1 -> {
                    opt = "ztns."
                }
                OPERATION_TYPE_2 -> {
                    opt = "jzcd."
                }
                OPERATION_TYPE_3 -> {
                    opt = "jztd."
                }
                OPERATION_TYPE_4 -> {
                    opt = "mrsz."
                }
                OPERATION_TYPE_5 -> {
                    opt = "mcxd."
                }
                OPERATION_TYPE_6 -> {
                    opt = "qcyl."
                }
            }
            // The event action depends only on loggedIn.
            val at = if (tradeData.loggedIn) {
                "bsshare"
            } else {
                "loginshare"
            }
            // Example: type 2, loggedIn true and operationType 3 give "kxian_yindao.bsshare", and
            // the show event "kxian_yindao.bsshare.jztd.show". An unknown type gives
            // "_yindao.bsshare".
            var cbas =
                if (isFenshiType(type)) "fenshi" else if (isKxianType(type)) "kxian" else ""
            cbas = "${cbas}_yindao.$at"
            val holder = DefaultHolder(R.layout.bs_share_dialog)

            // Height is 90% of the shorter screen side from getMinScreenSide, and the dialog is
            // centered and cancelable.
            val dialogPlus =
                DialogPlus.newBuilder(context)
                    .setGravity(Gravity.CENTER)
                    .setCancelable(true)
                    .setHolder(holder)
                    .setBackgroundColorRes(GraphR.color.transparent)
                    .setHeight((getMinScreenSide() * 0.9).toInt())
                    .setBackgroundResource(R.color.bs_share_dialog_bg)
                    .build()
            // The root of bs_share_dialog must be a DialogView or this cast throws. The holder's
            // view is only read after build().
            val dialogView = holder.inflatedView as DialogView
            dialogView.setDialogPlus(dialogPlus)
            // If bindDialogView returns null, the method returns before the callback, the show
            // event and the login-state update, leaving the built dialog unreported.
            DialogModelBuilder()
                .initWithStockInfo(stockInfo)
                .withQuotes(DialogModel.Quote.randomQuote(context))
                .withType(type)
                .withOperationType(operationType)
                .withTradeData(tradeData)
                .withCbas(cbas)
                .withPriceAndTime(kbsSharePriceAndTimeData)
                .bindDialogView(dialogView) ?: return


            shareInterface.onDialogReady(dialogPlus, stockInfo)


            HexinCBASUtil.sendOperateCbasWithPage(
                0,
                "$cbas.${opt}show", stockInfo, false
            )


            // The login state is recorded only after the dialog was bound and the event sent.
            WeituoProxy.setLoginState(tradeData.loggedIn)
        }


    }
}
