/*
 * Shows one market tile that requests a quote table and displays the first row's name and rate.
 * request sends the same parameters twice under this view's QueueManagement instance id, once
 * buffered and once with acknowledgement. receive turns any table reply into an HQDataModel using
 * fieldIds, then posts updateViews through GlobalHandler to fill the two text views. onBackground
 * removes the view as a QueueManagement client. notifyRequest re-sends whatever its flag is.
 */
package com.evtanix.android.component.hangqing.gangmeigu.customcabinet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.tool.constants.HQDataConstant
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

class HkCabinetEtfItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractHkCustomCabinetItemLayout(context, attrs, defStyleAttr), NetWorkClinet {

    private val fieldIds = HQDataConstant.FIELDS_SHORT_WITH_36103
    /**
     * The key=value lines are separated by CRLF; rowcount is 3, but updateViews reads only row 0.
     */
    private val requestParams: String =
        "rowcount=3\r\nstartrow=0\r\nmarketid=74\r\nsortorder=0\r\nsortid=34313"

    /**
     * The view is looked up on first access, after inflation; because the result is nullable, a
     * layout without this id just skips the updates below.
     */
    private val stockNameViewLazy: Lazy<TextView?> = lazy {
        findViewById(R.id.stock_name)
    }

    private val stockRateViewLazy: Lazy<TextView?> = lazy {
        findViewById(R.id.stock_rate)
    }

    private val stockNameTextView: TextView?
        get() = stockNameViewLazy.value

    private val stockRateTextView: TextView?
        get() = stockRateViewLazy.value

    /**
     * Only the name colour is themed here; the rate colour is set again from the data on each
     * update.
     */
    override fun initTheme() {
        super.initTheme()
        stockNameTextView?.setTextColor(
            SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        )
    }

    override fun notifyRequest(isFlush: Boolean) {
        request()
    }

    override fun onBackground() {
        super.onBackground()
        QueueManagement.removeClient(this)
    }

    override fun receive(struct: StuffBaseStruct?) {
        // Stays null for a null or non-table struct, so updateViews leaves the previous text in
        // place.
        var dataModel: HQDataModel? = null
        struct?.let {
            if (it is StuffTableStruct) {
                dataModel = HQDataModel.parseStuffTableStruct(it, fieldIds)
            }
        }
        // Parsing runs on the caller's thread; only the view update is posted.
        GlobalHandler.post {
            updateViews(dataModel)
        }
    }

    override fun request() {
        MarketRequest.sendBufferedRequest(PAGE_ID, FUNC_ID, QueueManagement.getInstanceId(this), requestParams)
        MarketRequest.sendRequestWithAck(PAGE_ID, FUNC_ID, QueueManagement.getInstanceId(this), requestParams, true, true)
    }

    private fun updateViews(dataModel: HQDataModel?) {
        dataModel?.let {
            val stockName = it.getValueById(0, 55)
            val stockRate = it.getValueById(0, 34818)
            val fontStyle = it.getColorById(0, 34818)
            stockNameTextView?.text = stockName
            stockRateTextView?.text = stockRate
            stockRateTextView?.setTextColor(HxThemeManager.getNormalThemeColor(fontStyle, context))
        }
    }

    companion object {
        private const val PAGE_ID = 2371
        private const val FUNC_ID = 21208
    }
}
