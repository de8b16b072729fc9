/*
 * Intercepts the down event that starts an automatic hold line. When the current line type is
 * INTELLIGENT_PROPPING_LINE and drawing is active, consumeDownEvent requests the data and consumes
 * the event. The companion flag isRequesting is shared by all callers and blocks repeat requests.
 * A delayed runnable on GlobalHandler clears the flag two seconds after the request if no reply
 * comes, or 200 ms after a reply arrives. On a valid reply, old automatic lines are removed and
 * two key points sharing one time, the stress and hold prices, are created through DrawLineApi.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.helper

import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.uicomponents.toast.HXToast
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import com.zenvivo.b2c.android.drawline.export.DrawLineCache

class DrawLineEventIntercepteHelper {

    companion object {

        private const val TAG = "DrawLineEventIntercepteHelper"

        //是否在请求数据
        private var isRequesting = false

        /**
         * Used both as the 2 s timeout and as the 200 ms post-reply reset.
         */
        private val resetRunnable: Runnable = Runnable {
            isRequesting = false
            HXLog.drawLineLogger().i(TAG, "consumeDownEvent():reset request to false")
        }

        @JvmStatic
        private fun getParamTime(param: DrawLineParam): Long {
            // Integer division picks the price slot. For example, status 3 and mode 2 give index
            // 2, which reads prices[1]. An index of 0 or less, or one at or beyond the size, falls
            // back to the last price. A null or empty list gives 0.0.
            val index = (param.status + param.mode) / 2

            val prices = param.prices
            val time = if (prices == null || prices.isEmpty()) {
                0.0
            } else if (index > 0 && index < prices.size) {
                prices[index - 1]
            } else {
                prices.last()
            }
            // Drops decimals, pads with zeros on the right to 14 digits and cuts to 14. For
            // example, 123456789012 becomes "12345678901200", and 0.0 becomes fourteen zeros.
            val timeText = String.format("%.0f", time).padEnd(14, '0').substring(0, 14)
            HXLog.drawLineLogger().i(TAG, "getParamTime(): time = {}", timeText)

            return timeText.toLong()
        }

        @JvmStatic
        fun consumeDownEvent(
            market: String?,
            code: String?,
            param: DrawLineParam
        ): Boolean {
            // With no line type selected, the event is left for normal handling.
            val type = DrawLineBasicManager.currentLineType ?: return false
            if (type.type == LineType.INTELLIGENT_PROPPING_LINE.type && DrawLineApi.state.isDrawing()) {
                // 若正在请求数据, 则消费掉触发事件
                if (isRequesting) {
                    HXLog.drawLineLogger().i(TAG, "consumeDownEvent():market={}, code={}, isRequesting", market, code)
                    return true
                }
                // Set before sending, so a second tap during the request is consumed by the check
                // above.
                isRequesting = true
                // 2s后如果一直未请求回结果, 则重置请求Flag
                GlobalHandler.postDelayed(resetRunnable, 2 * 1000L)
                DrawLineAutoHoldLineHelper.requestAutoHoldData(market, code) {
                    // Cancels the 2 s timeout but keeps the flag for 200 ms more, so a quick
                    // repeat tap is still swallowed.
                    GlobalHandler.removeCallback(resetRunnable)
                    GlobalHandler.postDelayed(resetRunnable, 200)

                    //数据不足或其他原因获取不到数据
                    if (it == null || !it.isValid()) {
                        // On a missing or invalid reply, the user sees a message and drawing state
                        // is reset, with no line created.
                        HXToast.showMessageRes(R.string.no_auto_hold_line)
                        DrawLineManager.resetState()
                        return@requestAutoHoldData
                    }

                    // Old automatic lines for this stock and period go first, so only the new pair
                    // remains. The line being edited is then saved as a temporary operation.
                    DrawLineAutoHoldLineHelper.deleteAutoHoldLine(param)
                    DrawLineCache.mEditingLine.value?.run {
                        DrawLineCache.saveTempLineOperation(this)
                    }

                    val list = mutableListOf<Pair<Long, Double>>()
                    val time = getParamTime(param)
                    // Both points share one time. For example, time T with stress 12.5 and hold
                    // 11.8 gives (T, 12.5) and (T, 11.8).
                    list.add(Pair(time, it.stress!!))
                    list.add(Pair(time, it.hold!!))

                    // Adding state is switched on before creation. onDrawComplete runs in the
                    // completion callback.
                    DrawLineManager.drawContainer?.setAddingState(true)
                    DrawLineApi.createKeyPoints(list, param) {
                        HXLog.drawLineLogger().i(TAG, "LineType.INTELLIGENT_PROPPING_LINE is completed")
                        DrawLineManager.drawContainer?.onDrawComplete()
                    }
                }
                // Returns true at once, before any reply, so the down event is consumed whatever
                // the request's outcome.
                return true
            }
            return false
        }
    }

}
