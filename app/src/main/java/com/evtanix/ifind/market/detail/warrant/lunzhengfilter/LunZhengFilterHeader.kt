/*
 * Drives a four-entry filter bar for warrant lists: tapping an entry toggles its selected flag,
 * restyles its icon and label, sends analytics events and builds a filter dialog wired with the
 * current RequestDataModel plus this header's listeners and stock identifiers. When a dialog is
 * dismissed it hands back a model, which replaces the held one and recolours each entry according
 * to which filter fields are non-empty. On inflation the header also starts a background download
 * of publisher abbreviations into a list that the filter-all dialog reads. mStockCode, mMarket and
 * mFenShiHKLunZhengTabLayout are lateinit and must be assigned before any entry is tapped.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.dialog.BaseLunZhengFilterDialog
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.dialog.LunZhengFilterAllDialog
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.dialog.LunZhengFilterCommonDialog
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.RequestDataModel
import com.evtanix.ifind.market.detail.warrant.view.FenShiHKLunZhengTabLayout
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.util.HttpUtils
import com.zenvivo.event_capture_api.event.Action
import org.json.JSONArray
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 分时港轮证筛选 Header（筛选导航栏）。
 * 包含 4 个筛选入口：类型、发行人、到期日、全部筛选。
 */
class LunZhengFilterHeader(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs), View.OnClickListener,
    BaseLunZhengFilterDialog.DialogDismissListener {
    /**
     * Joined with a per-entry suffix to form analytics event names, e.g.
     * "lunzheng.shaixuan.leixing" for the type entry.
     */
    companion object {
        private const val CBAS_PREFIX = "lunzheng.shaixuan."
        /**
         * Field read from each publisher JSON object to get its abbreviation.
         */
        private const val ABBREVIATION_KEY = "abbreviation"
    }

    /**
     * Each entry has a container that receives clicks, an arrow icon and a label, restyled
     * together.
     */
    private lateinit var mLlType: LinearLayout
    private lateinit var mIvType: ImageView
    private lateinit var mTvType: TextView
    /**
     * The price-in-out entry's icon and label are looked up by the publisher view ids.
     */
    private lateinit var mLlPriceInOut: LinearLayout
    private lateinit var mIvPriceInOut: ImageView
    private lateinit var mTvPriceInOut: TextView
    private lateinit var mLlExpireDate: LinearLayout
    private lateinit var mIvExpireDate: ImageView
    private lateinit var mTvExpireDate: TextView
    private lateinit var mLlFilterAll: LinearLayout
    private lateinit var mIvFilterAll: ImageView
    private lateinit var mTvFilterAll: TextView

    /**
     * Each flag is true only between a tap that builds a dialog and the next tap or restyle, since
     * every reset method clears it.
     */
    private var mTypeSelected = false
    private var mPriceInOutSelected = false
    private var mExpireDateSelected = false
    private var mFilterAllSelected = false

    lateinit var mStockCode: String
    lateinit var mMarket: String
    lateinit var mFenShiHKLunZhengTabLayout: FenShiHKLunZhengTabLayout
    /**
     * Current filter state, handed to every dialog and replaced on dismiss or reset.
     */
    private var mRequestDataModel: RequestDataModel = RequestDataModel()

    /**
     * Index 0 holds the "unlimited" label and publisher abbreviations follow, appended from a
     * worker thread; copy-on-write lets the UI thread read while that append happens.
     */
    private var mAbbreviations: MutableList<String> = CopyOnWriteArrayList()

    /**
     * Handed to each dialog as its confirm listener; may stay null.
     */
    var mDialogClickConfirmListener: BaseLunZhengFilterDialog.DialogClickConfirmListener? = null

    /**
     * Views must be bound first because the click wiring and style resets below use them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
        bindClickListeners()
        restoreFilterStates()
        ensureAbbreviationsLoaded()
    }

    private fun bindViews() {
        mLlType = findViewById(R.id.ll_type)
        mIvType = findViewById(R.id.iv_type)
        mTvType = findViewById(R.id.tv_type)
        mLlPriceInOut = findViewById(R.id.ll_price_in_out)
        mIvPriceInOut = findViewById(R.id.iv_publisher)
        mTvPriceInOut = findViewById(R.id.tv_publisher)
        mLlExpireDate = findViewById(R.id.ll_expire_date)
        mIvExpireDate = findViewById(R.id.iv_expire_date)
        mTvExpireDate = findViewById(R.id.tv_expire_date)
        mLlFilterAll = findViewById(R.id.ll_filter_all)
        mIvFilterAll = findViewById(R.id.iv_filter_all)
        mTvFilterAll = findViewById(R.id.tv_filter_all)
    }

    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.ll_type).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_price_in_out).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_expire_date).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_filter_all).setOnClickListener(this)
    }

    private fun restoreFilterStates() {
        resetTypeToNormal()
        resetPriceInOutToNormal()
        resetExpireDateToNormal()
        resetFilterAllToNormal()
    }

    private fun ensureAbbreviationsLoaded() {
        // Only an empty list gets the placeholder and a download, so neither is added twice.
        if (mAbbreviations.size == 0) {
            mAbbreviations.add(context.resources.getString(R.string.wlsx_infinite))
            loadPublishers()
        }
    }

    private fun loadPublishers() {
        HexinThreadPool.getInstance().execute { fetchPublisherList(this) }
    }

    // Runs on a worker thread: downloads the publisher list and appends its abbreviations
    private fun fetchPublisherList(header: LunZhengFilterHeader) {
        val filterList = HttpUtils.fetchString(
            AppProvider.instance.getServer("warrant_publisher_url")
        )
        val dataJsonArray = LZFilterHttpDataParse.parseJsonArray(filterList)
        header.parseAbbreviations(dataJsonArray)
    }

    private fun parseAbbreviations(dataJsonArray: JSONArray?) {
        // A null array appends nothing, leaving only the placeholder.
        if (dataJsonArray != null) {
            // Collected locally so the shared list gets one addAll, which copies its backing array
            // once instead of once per element.
            val abbreviations = mutableListOf<String>()
            for (i in 0 until dataJsonArray.length()) {
                // optString yields an empty entry for a missing key instead of throwing.
                abbreviations.add(dataJsonArray.getJSONObject(i).optString(ABBREVIATION_KEY))
            }
            mAbbreviations.addAll(abbreviations)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_type -> onTypeClick()
            R.id.ll_price_in_out -> onPriceInOutClick()
            R.id.ll_expire_date -> onExpireDateClick()
            R.id.ll_filter_all -> onFilterAllClick()
        }
    }

    private fun onTypeClick() {
        // A tap on a selected entry only restores the normal style and returns, so the toggle at
        // the end runs only on the opening path, flipping false to true.
        if (mTypeSelected) {
            resetTypeToNormal()
            return
        } else {
            applyTypeCloseRedStyle()
            CBASUtil.sendCbas(CBAS_PREFIX + "leixing")
            // Item ids: 1 type, 2 expire date, 3 price-in-out, 4 filter all; the same numbers go
            // to the dialog constructor and getFilterName.
            reportFilterClick(1)
            val dialog = LunZhengFilterCommonDialog(
                context,
                1,
                mRequestDataModel,
                mFenShiHKLunZhengTabLayout
            )
            showFilterDialog(dialog)
        }
        mTypeSelected = !mTypeSelected
    }

    private fun onPriceInOutClick() {
        if (mPriceInOutSelected) {
            resetPriceInOutToNormal()
            return
        } else {
            applyPriceInOutCloseRedStyle()
            CBASUtil.sendCbas(CBAS_PREFIX + "faxingren")
            reportFilterClick(3)
            val dialog = LunZhengFilterCommonDialog(
                context,
                3,
                mRequestDataModel,
                mFenShiHKLunZhengTabLayout
            )
            showFilterDialog(dialog)
        }
        mPriceInOutSelected = !mPriceInOutSelected
    }

    private fun onExpireDateClick() {
        if (mExpireDateSelected) {
            resetExpireDateToNormal()
            return
        } else {
            applyExpireDateCloseRedStyle()
            CBASUtil.sendCbas(CBAS_PREFIX + "daoqiri")
            reportFilterClick(2)
            val dialog = LunZhengFilterCommonDialog(
                context,
                2,
                mRequestDataModel,
                mFenShiHKLunZhengTabLayout
            )
            showFilterDialog(dialog)
        }
        mExpireDateSelected = !mExpireDateSelected
    }

    private fun onFilterAllClick() {
        if (mFilterAllSelected) {
            resetFilterAllToNormal()
            return
        } else {
            applyFilterAllCloseRedStyle()
            CBASUtil.sendCbas(CBAS_PREFIX + "quanbushaixuan")
            reportFilterClick(4)
            // The abbreviation list is put on the dialog base class's shared field before the
            // filter-all dialog is built.
            BaseLunZhengFilterDialog.cachedFilterList = mAbbreviations
            val dialog = LunZhengFilterAllDialog(
                context,
                4,
                mRequestDataModel,
                mFenShiHKLunZhengTabLayout
            )
            showFilterDialog(dialog)
        }
        mFilterAllSelected = !mFilterAllSelected
    }

    /**
     * The dialog returns its edited model; restyling from it also clears all four selected flags,
     * so the next tap on any entry opens a dialog again.
     */
    override fun onDismiss(requestDataModel: RequestDataModel) {
        mRequestDataModel = requestDataModel
        setThemeChanged()
    }

    /**
     * Links dismissal back to this header and passes the confirm listener; reading the lateinit
     * mStockCode or mMarket throws if they were never assigned.
     */
    private fun showFilterDialog(dialog: BaseLunZhengFilterDialog) {
        dialog.dismissListener = this
        dialog.confirmListener = mDialogClickConfirmListener
        dialog.mStockCode = mStockCode
        dialog.mMarket = mMarket
    }

    private fun reportFilterClick(position: Int) {
        // E.g. position 3 sends itemId 3 with the price-in-out label under the event
        // "fenShiLunZheng_qblz_shaixuan".
        NewCBASBuilder()
            .addParam("itemId", position)
            .addParam("itemName", getFilterName(position))
            .send("fenShiLunZheng_qblz_shaixuan", Action.CLICK, false)
    }

    /**
     * Any position outside 1 to 4 falls back to the filter-all label.
     */
    private fun getFilterName(position: Int): String {
        return when (position) {
            1 -> resources.getString(R.string.wlsx_type)
            2 -> resources.getString(R.string.wlsx_expire_date)
            3 -> resources.getString(R.string.wlsx_price_in_out)
            4 -> resources.getString(R.string.wlsx_filter_all)
            else -> resources.getString(R.string.wlsx_filter_all)
        }
    }

    private fun resetTypeToNormal() {
        mTypeSelected = false
        applyNormalStyle(mIvType, mTvType)
    }

    private fun applyTypeCloseRedStyle() {
        applyCloseRedStyle(mIvType, mTvType)
    }

    /**
     * Red with the open icon marks an entry whose filter is active; the flag is cleared so the
     * next tap builds a dialog.
     */
    private fun resetTypeToRed() {
        mTypeSelected = false
        applyOpenRedStyle(mIvType, mTvType)
    }

    private fun resetPriceInOutToNormal() {
        mPriceInOutSelected = false
        applyNormalStyle(mIvPriceInOut, mTvPriceInOut)
    }

    private fun resetPriceInOutToRed() {
        mPriceInOutSelected = false
        applyOpenRedStyle(mIvPriceInOut, mTvPriceInOut)
    }

    private fun applyPriceInOutCloseRedStyle() {
        applyCloseRedStyle(mIvPriceInOut, mTvPriceInOut)
    }

    private fun resetExpireDateToNormal() {
        mExpireDateSelected = false
        applyNormalStyle(mIvExpireDate, mTvExpireDate)
    }

    private fun resetExpireDateToRed() {
        mExpireDateSelected = false
        applyOpenRedStyle(mIvExpireDate, mTvExpireDate)
    }

    private fun applyExpireDateCloseRedStyle() {
        applyCloseRedStyle(mIvExpireDate, mTvExpireDate)
    }

    private fun resetFilterAllToNormal() {
        mFilterAllSelected = false
        applyNormalStyle(mIvFilterAll, mTvFilterAll)
    }

    private fun resetFilterAllToRed() {
        mFilterAllSelected = false
        applyOpenRedStyle(mIvFilterAll, mTvFilterAll)
    }

    private fun applyFilterAllCloseRedStyle() {
        applyCloseRedStyle(mIvFilterAll, mTvFilterAll)
    }

    /**
     * The open-red icon signals an active filter, while the close-red icon below is applied the
     * moment an entry is tapped open; both use the same red text.
     */
    private fun applyOpenRedStyle(iv: ImageView, tv: TextView) {
        iv.background = SkinManager.getInstance().getDrawable(R.drawable.wlnx_filter_icon_open_red)
        tv.setTextColor(
            HxThemeManager.getSkinColor(
                this.context,
                R.color.ifind_red_E93030
            )
        )
    }

    private fun applyCloseRedStyle(iv: ImageView, tv: TextView) {
        iv.background = SkinManager.getInstance().getDrawable(R.drawable.wlnx_filter_icon_close_red)
        tv.setTextColor(
            HxThemeManager.getSkinColor(
                this.context,
                R.color.ifind_red_E93030
            )
        )
    }

    /**
     * Normal state: open icon with the main text colour from the current skin.
     */
    private fun applyNormalStyle(iv: ImageView, tv: TextView) {
        iv.background = SkinManager.getInstance().getDrawable(R.drawable.wlnx_filter_icon_open)
        tv.setTextColor(
            HxThemeManager.getSkinColor(
                this.context,
                R.color.common_main_text_color
            )
        )
    }

    /**
     * Each single entry mirrors one model field: type follows firstFilter, price-in-out follows
     * eighthFilter and expire date follows thirdFilter, while filter-all turns red whenever
     * areAllEmpty reports false. E.g. a model with only firstFilter non-empty makes type red and
     * leaves price-in-out and expire date normal.
     */
    fun setThemeChanged() {
        if (!mRequestDataModel.firstFilter.isEmpty()) {
            resetTypeToRed()
        } else {
            resetTypeToNormal()
        }

        if (!mRequestDataModel.eighthFilter.isEmpty()) {
            resetPriceInOutToRed()
        } else {
            resetPriceInOutToNormal()
        }

        if (!mRequestDataModel.thirdFilter.isEmpty()) {
            resetExpireDateToRed()
        } else {
            resetExpireDateToNormal()
        }

        if (mRequestDataModel.areAllEmpty()) {
            resetFilterAllToNormal()
        } else {
            resetFilterAllToRed()
        }
    }

    /**
     * Swaps in a default model and restyles every entry from it.
     */
    fun resetFilterHeadState() {
        mRequestDataModel = RequestDataModel()
        setThemeChanged()
    }

    /**
     * Only swaps the model without restyling; call setThemeChanged afterwards if the entries
     * should reflect it.
     */
    fun resetFilterDialogModel(requestDataModel: RequestDataModel) {
        mRequestDataModel = requestDataModel
    }
}
