/*
 * Binds one entry of an overlap stock list into a row view: dividers, top divider, label, name,
 * change value, selection icon, sub-name and two tappable hot areas. update is the only entry
 * point. It first sets the dividers and label, and then, if the name is invalid, hides the stock
 * block and returns, so the other fields keep whatever an earlier bind gave them. The overlap hot
 * area logs a click event whose fields depend on the mode, then asks the listener to delete the
 * item. The jump hot area forwards to onItemClick only when the code and market checks pass.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.didi.hummer.component.text.AutoScaleTextView
import com.evtanix.android.base_cbas.eventcapture.UnifiedCbasDataUploader
import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapListItemEventListener
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapMode
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.constants.FontTypeFaceProvider
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.landevex.utils.StringUtils
import com.zenvivo.android.b2c.libandroid.util.TableUtil
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import com.zenvivo.event_capture_api.event.Action

class OverlapListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Values are in dp and are converted to pixels in bindName before being handed to the
         * auto-scaling text view.
         */
        private const val defaultTextSize = 14
        private const val minTextSize = 11
    }

    /**
     * Each child is looked up once on first access and then cached, so views with these ids must
     * already be attached to this FrameLayout before update first runs.
     */
    private val mStockInfoLayout: View by lazy { findViewById(R.id.stock_info_layout) }
    private val mSelectIv: ImageView by lazy { findViewById(R.id.select_iv) }
    /**
     * This id comes from a different R class than the other lookups.
     */
    private val mNameTv: TextView by lazy { findViewById(com.evtanix.ifind.market.R.id.name_tv) }
    private val mSubNameTv: TextView by lazy { findViewById(R.id.sub_name_tv) }
    private val mZdfTv: TextView by lazy { findViewById(R.id.zdf_tv) }
    private val mLeftDivider: View by lazy { findViewById(R.id.left_divider) }
    private val mRightDivider: View by lazy { findViewById(R.id.right_divider) }
    private val mHotAreaOverlap: View by lazy { findViewById(R.id.hot_area_overlap) }
    private val mHotAreaJump: View by lazy { findViewById(R.id.hot_area_jump) }
    private val mItemTopDivider: View by lazy { findViewById(R.id.item_top_divider) }
    private val mLabelTv: TextView by lazy { findViewById(R.id.label_tv) }

    fun update(
        data: OverlapStockInfo,
        isOverlapEnable: Boolean,
        overlapMode: OverlapMode,
        dialogType: DialogType,
        listener: OverlapListItemEventListener
    ) {
        updateDividerVisibility(data)
        bindTopDivider(data)
        bindLabel(data)

        // INVISIBLE rather than GONE keeps the block's space in the layout. The early return skips
        // every binder below, including the click listeners, so those views keep state from a
        // previous bind.
        if (!data.isNameValid) {
            mStockInfoLayout.visibility = View.INVISIBLE
            return
        } else {
            mStockInfoLayout.visibility = View.VISIBLE
        }

        bindName(data)
        bindZdf(data)
        bindSelectIcon(data, isOverlapEnable)
        bindSubName(data)
        bindHotAreaOverlap(
            data = data,
            overlapMode = overlapMode,
            isOverlapEnable = isOverlapEnable,
            dialogType = dialogType,
            listener = listener
        )
        bindHotAreaJump(data, overlapMode, listener)
    }

    /**
     * Items are laid out in pairs: an even groupItemIndex is the left column and an odd one is the
     * right. For example, index 2 hides the left divider, and in an industry or GAI_NIAN group
     * with isRightEmpty false it shows the right divider. Index 3 hides the right divider and
     * shows the left one only if its own item is not empty.
     */
    private fun updateDividerVisibility(data: OverlapStockInfo) {
        when {
            (data.groupItemIndex % 2 == 0) -> {
                mLeftDivider.visibility = GONE
            }

            (data.groupType == OverlapGroup.GROUP_INDUSTRY
                || data.groupType == OverlapGroup.GROUP_GAI_NIAN) && !data.isEmptyItem -> {
                mLeftDivider.visibility = VISIBLE
            }

            else -> {
                mLeftDivider.visibility = INVISIBLE
            }
        }
        when {
            (data.groupItemIndex % 2 == 1) -> {
                mRightDivider.visibility = GONE
            }

            (data.groupType == OverlapGroup.GROUP_INDUSTRY
                || data.groupType == OverlapGroup.GROUP_GAI_NIAN) && !data.isRightEmpty -> {
                mRightDivider.visibility = VISIBLE
            }

            else -> {
                mRightDivider.visibility = INVISIBLE
            }
        }
    }

    private fun bindTopDivider(data: OverlapStockInfo) {
        // Integer division gives the row number. Indices 0 and 1 give row 0 and have no top
        // divider, while index 3 gives row 1 and shows one.
        mItemTopDivider.visibility = if (data.groupItemIndex / 2 == 0) GONE else VISIBLE
    }

    private fun bindName(data: OverlapStockInfo) {
        // Only an AutoScaleTextView gets the 11dp minimum and 14dp default sizes; a plain TextView
        // just receives the text.
        if (mNameTv is AutoScaleTextView) {
            val nameTv = mNameTv as AutoScaleTextView
            nameTv.setMinTextSize(TableUtil.dpToPx(minTextSize, context).toFloat())
            nameTv.setDefaultTextSize(TableUtil.dpToPx(defaultTextSize, context).toFloat())
        }
        mNameTv.text = data.mStockName
    }

    private fun bindZdf(data: OverlapStockInfo) {
        mZdfTv.text = StringUtils.formatSignedValue(data.zdf)
        // The raw zdfColor is passed through the proxy's color transform for this context before
        // it is applied.
        mZdfTv.setTextColor(
            CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_getTransformedColor(
                data.zdfColor,
                context
            )
        )
        mZdfTv.typeface = FontTypeFaceProvider.getInstance().getMediumTypeface(context)
    }

    private fun bindSelectIcon(data: OverlapStockInfo, isOverlapEnable: Boolean) {
        mSelectIv.visibility = if (isOverlapEnable) VISIBLE else GONE
        // The image is set only when overlap is enabled. The selected state uses a fixed drawable,
        // while the unselected one is resolved through the theme manager.
        if (isOverlapEnable) {
            mSelectIv.setImageResource(
                if (data.isSelected) R.drawable.icon_item_selected
                else CommonThemeManager.getDrawableRes(
                    context,
                    R.drawable.icon_item_unselect
                )
            )
        }
    }

    private fun bindSubName(data: OverlapStockInfo) {
        // A null or empty subName hides the view; otherwise it is shown with that text.
        if (TextUtils.isEmpty(data.subName)) {
            mSubNameTv.visibility = GONE
        } else {
            mSubNameTv.visibility = VISIBLE
            mSubNameTv.text = data.subName ?: "--"
        }
    }

    private fun bindHotAreaOverlap(
        data: OverlapStockInfo,// 数据
        overlapMode: OverlapMode,// 消费类型
        isOverlapEnable: Boolean, // 是否支持叠加
        dialogType: DialogType, // 弹窗类型
        listener: OverlapListItemEventListener
    ) {
        mHotAreaOverlap.visibility = if (isOverlapEnable) VISIBLE else GONE
        // The listener is replaced on every bind and captures the current data and mode, so a
        // reused row reports the item it now shows.
        mHotAreaOverlap.setOnClickListener {
            onHotAreaOverlapClick(overlapMode, listener, data, dialogType, it)
        }
    }

    private fun bindHotAreaJump(
        data: OverlapStockInfo,
        overlapMode: OverlapMode,
        listener: OverlapListItemEventListener
    ) {
        mHotAreaJump.run {
            // Only PAN_KOU_TAB shows the jump area; every other mode hides it, although a click
            // listener is still attached.
            visibility = when (overlapMode) {
                OverlapMode.PAN_KOU_TAB -> VISIBLE
                else -> GONE
            }
            setOnClickListener { onHotAreaJumpClick(data, listener, it) }
        }
    }

    private fun bindLabel(data: OverlapStockInfo) {
        // A null or empty label hides the view; otherwise the label text is shown.
        if (data.label.isNullOrEmpty()) {
            mLabelTv.visibility = GONE
        } else {
            mLabelTv.visibility = VISIBLE
            mLabelTv.text = data.label ?: "--"
        }
    }
}

private fun onHotAreaOverlapClick(
    mode: OverlapMode,// 消费类型
    listener: OverlapListItemEventListener,
    info: OverlapStockInfo,
    type: DialogType, // 弹窗类型
    view: View
) {
    // Two different events are logged. The tab mode records the dialog type's cbasPrefix as
    // tabName, and the other modes record a position derived from the mode.
    if (mode == OverlapMode.PAN_KOU_TAB) {
        val map = hashMapOf<String, Any>(
            "marketId" to info.mMarket,// 市场id
            "stock" to info.stockCode,// 股票代码
            "tabName" to type.cbasPrefix, // 日志前缀
            "status" to info.cbasStatus.key// 当前的盘口状态
        )
        UnifiedCbasDataUploader.logEvent(
            "mob_newfenshi_pankou_diejia",
            Action.CLICK,
            map
        )
    } else {
        val map = hashMapOf<String, Any>(
            "marketId" to info.mMarket,// 市场id
            "stock" to info.stockCode,// 股票代码
            "position" to when (mode) {
                OverlapMode.SETTING_DIALOG -> "fenshiset"
                OverlapMode.CHANGE_DIALOG -> "qiehuan"
                OverlapMode.PAN_KOU_DIALOG -> "pankou"
                else -> "other"
            },
            "status" to "pankou",// 日志固定"pankou"
            "secPos" to info.cbasStatus.key // 当前的盘口状态
        )
        UnifiedCbasDataUploader.logEvent(
            "mob_diejia_diejiaWindow_diejiaChoose",
            Action.CLICK,
            map
        )
    }

    // Deletion is requested after logging in every mode. The overlap tap is therefore always
    // reported to the listener as a delete of this item, whatever its selected state.
    listener.onItemDelete(info)
}

private fun onHotAreaJumpClick(
    info: OverlapStockInfo,
    listener: OverlapListItemEventListener,
    view: View
) {
    // Both the stock code and the market id must pass their checks; otherwise the tap is silently
    // ignored.
    if (info.isStockCodeValiable() && info.isMarketIdValiable()) {
        listener.onItemClick(info)
    }
}
