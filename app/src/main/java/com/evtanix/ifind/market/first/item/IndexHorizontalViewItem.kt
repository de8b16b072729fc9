/*
 * Shows a horizontal row of index cards filled from an HQDataModel, plus a right-hand button set
 * up from the view's JSON extras. initView inflates the layout, applies skin colors, wires the
 * button and registers for theme changes. refreshView grows a pool of IndexViewHolder cards to the
 * model's row count and fills each one from field ids, either the defaults or a showIds extra;
 * surplus cards are hidden. Tapping a card sends statistics events and dispatches a jump to a
 * detail frame. The right button either opens a dialog or dispatches the model's moreAction. Theme
 * changes, configuration changes and removal re-theme the cards, refresh them and dismiss the
 * dialog, or unregister the theme listener.
 */
package com.evtanix.ifind.market.first.item

import android.content.DialogInterface
import android.content.res.Configuration
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.textview.DigitalTextView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.hxcbas.model.CBASVersionType
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex.IndexCardView
import com.evtanix.ifind.market.first.view.IndexDrawable
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * 横向的指数框
 */
class IndexHorizontalViewItem : BaseViewItem(), OnThemeChangeListener {
    /**
     * Holds the index cards; refreshView appends to it and never removes a card.
     */
    private lateinit var llIndexContainer: LinearLayout
    /**
     * Clickable button frame whose rounded, stroked background is rebuilt on every refreshTheme
     * call.
     */
    private lateinit var flRight: FrameLayout
    /**
     * Shows the button text; on tablets its measured width is taken out of the space that the
     * cards share.
     */
    private lateinit var tvRight: TextView
    /**
     * Card pool kept in step with the model rows by index; it only grows, so cards past the
     * current row count are hidden rather than removed.
     */
    private val viewHolders = mutableListOf<IndexViewHolder>()

    /**
     * Fill and stroke colors with and without transparency, read from SkinManager again on each
     * refreshTheme call so they follow the active skin.
     */
    private var greenBgNightTransparent = 0
    private var greenBgNight = 0
    private var redBgNightTransparent = 0
    private var redBgNight = 0
    private var greenStrokeNightTransparent = 0
    private var greenStrokeNight = 0
    private var redStrokeNightTransparent = 0
    private var redStrokeNight = 0

    /**
     * Last dialog opened by the right button, kept so that onBackground and onConfigurationChanged
     * can dismiss it.
     */
    private var currentDialog: CustomDialog? =null

    /**
     * Read from the newCbasPrefix extra; while it is null, no new-style statistics events are
     * sent.
     */
    private var newCbasPrefix: String? = null

    /**
     * The views must be looked up before refreshTheme and initRightButton run, because both touch
     * flRight, tvRight and containerView.
     */
    override fun initView(): ViewGroup {
        containerView =
            View.inflate(mContext, R.layout.layout_hq_center_horizontal_index, null) as ViewGroup
        llIndexContainer = containerView.findViewById(R.id.ll_index_container)
        flRight = containerView.findViewById(R.id.fl_right)
        tvRight = containerView.findViewById(R.id.tv_right)
        refreshTheme()
        initRightButton()
        ThemeManager.addThemeChangeListener(this)
        newCbasPrefix = mModel.jsonModel.view.getExtValue("newCbasPrefix") as String?
        return containerView
    }

    /**
     * The text and click type are read once here, but the cbas id, the dialog map and moreAction
     * are read on every click, so the click uses their current values.
     */
    private fun initRightButton() {
        val rightButtonText = mModel?.jsonModel?.view?.getExtValue(RIGHT_BUTTON_TEXT_KEY) as String?
        tvRight.text = rightButtonText ?: ""
        // A rightButtonClickType extra that is missing or is not a String is read as null.
        val rightButtonClickType = mModel?.jsonModel?.view?.getExtValue(RIGHT_BUTTON_CLICK_TYPE_KEY) as? String
        flRight.setOnClickListener {
            // A statistics event is sent whenever a cbas extra exists, whichever click branch
            // follows.
            val cbasId = mModel?.jsonModel?.view?.getExtValue(CBAS_KEY) as String?
            if (cbasId != null) {
                var realCBAS = NewCBASUtil.getInstance().parseCbasId(cbasId, CBASVersionType.OLD);
                val moreAction = mModel?.moreAction
                // The frame id is -1 when moreAction is null or is not an EQGotoFrameAction.
                val frameId = if (moreAction is EQGotoFrameAction) (moreAction as EQGotoFrameAction).gotoFrameId else -1
                CBASUtil.sendCbasWithOptions(realCBAS, frameId, null, true, true)

                // Copies the field into a local so the null check below smart-casts it.
                val newCbasPrefix = newCbasPrefix
                // 升级新cbas，不删旧cbas
                if(newCbasPrefix != null){
                    var newCBAS = NewCBASUtil.getInstance().parseCbasId(cbasId, CBASVersionType.NEW);
                    NewCBASUtil.getInstance().sendEventById(newCbasPrefix + newCBAS)
                }
            }
            // Only a click type equal to DIALOG_TYPE_KEY opens the dialog; any other value,
            // including null, takes the page-jump branch.
            if (rightButtonClickType == DIALOG_TYPE_KEY) {
                val dialogJO = mModel?.jsonModel?.view?.getExtValue(DIALOG_KEY)
                // If the dialog extra is not a map, the click does nothing beyond the statistics
                // above.
                if (dialogJO is Map<*, *>) {
                    val title = dialogJO[TITLE_KEY] as String?
                    val content = dialogJO[CONTENT_KEY] as String?
                    val commit = dialogJO[COMMIT_KEY] as String?
                    val padding =
                        mContext.resources.getDimensionPixelOffset(R.dimen.DP_24)
                    // The message gets 24dp padding on the left and right, 8dp on top and none at
                    // the bottom, and is capped at 237dp high; the single neutral button only
                    // dismisses the dialog.
                    val customDialog = CustomDialog.Builder(mContext)
                        .setTitleText(title)
                        .setTitleSize(mContext.resources.getDimension(R.dimen.DP_20))
                        .setMessage(content)
                        .setMessageMaxHeight(
                            mContext.resources.getDimensionPixelSize(R.dimen.DP_237)
                        )
                        .setMessageSize(mContext.resources.getDimension(R.dimen.DP_17))
                        .setMessageViewGravity(Gravity.LEFT)
                        .setMessagePadding(
                            intArrayOf(
                                padding,
                                mContext.resources.getDimensionPixelOffset(R.dimen.DP_8),
                                padding,
                                0
                            )
                        )
                        .setNeutralButton(commit
                                    ?: "") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                        .setNeutralColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                        .setSingleButtonChangeColor(false)
                        .create()
                    // Stored before show() so a later background move or rotation can dismiss it.
                    currentDialog = customDialog
                    customDialog?.show()
                }
            } else {
                // 普通页面
                val gotoAction = mModel.moreAction ?: return@setOnClickListener
                // A param is created only if the action lacks one; the title is then written under
                // key 174 of the shared action object, so repeated clicks overwrite the same
                // entry.
                gotoAction.param = gotoAction.param ?: EQParam(12, null)
                gotoAction.param.setValue(
                    174,
                    mModel?.jsonModel?.title
                )
                // CBAS统计
                val clickStr =
                    mModel?.jsonModel?.getExtValue("clickStr") as String?
                if (clickStr != null) {
                    // The clickStr extra is passed along only when it is a non-null String.
                    gotoAction.param.putExtraKeyValue("clickStr", clickStr)
                }
                HxModuleManager.getInstance()
                    .dispatch("ifind", ModuleEvent(4097, gotoAction));
            }
        }
    }

    /**
     * Runs from initView and on every theme change, so the button drawable, container background
     * and tint fields always match the active skin.
     */
    private fun refreshTheme() {
        val cornerRadius = mContext.resources.getDimensionPixelSize(R.dimen.DP_11)
        val strokeColor = HxThemeManager.getSkinColor(mContext, R.color.common_main_line_color)
        // The stroke width is passed as the raw value 1, not converted from dp.
        val strokeWidth = 1
        val bgColor = HxThemeManager.getSkinColor(mContext, R.color.common_content_bg)
        val drawable = HxDrawableUtil.createShapeDrawable(
            bgColor, cornerRadius,
            strokeColor, strokeWidth
        )

        flRight.background = drawable
        containerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg))
        greenBgNightTransparent = SkinManager.getInstance().getColor(R.color.common_green_00F2FAF2_00202820)
        greenBgNight = SkinManager.getInstance().getColor(R.color.common_green_FFF2FAF2_FF202820)
        redBgNightTransparent = SkinManager.getInstance().getColor(R.color.common_red_00FEF4F4_002E2222)
        redBgNight = SkinManager.getInstance().getColor(R.color.common_red_FFFEF4F4_FF2E2222)
        greenStrokeNightTransparent = SkinManager.getInstance().getColor(R.color.common_green_00BFE5BF_00185218)
        greenStrokeNight = SkinManager.getInstance().getColor(R.color.common_green_FFBFE5BF_FF185218)
        redStrokeNightTransparent = SkinManager.getInstance().getColor(R.color.common_red_00F9CBCB_007E2119)
        redStrokeNight = SkinManager.getInstance().getColor(R.color.common_red_FFF9CBCB_FF7E2119)
    }

    /**
     * Caches the name, price and two rise views of one IndexCardView; the card stays non-clickable
     * until refreshView fills it and sets a listener.
     */
    inner class IndexViewHolder(itemView: IndexCardView) {
        var cardView: IndexCardView = itemView
        var nameView: AppCompatTextView = itemView.findViewById<View>(R.id.index_name) as AppCompatTextView
        var priceView: DigitalTextView = cardView.findViewById<View>(R.id.index_price) as DigitalTextView
        var risePriceView: DigitalTextView = cardView.findViewById<View>(R.id.index_rise_price) as DigitalTextView
        var risePercentView: DigitalTextView = cardView.findViewById<View>(R.id.index_rise_percent) as DigitalTextView

        init {
            cardView.isClickable = false
            applyTheme()
        }

        fun applyTheme() {
            cardView.initTheme()
        }

        /**
         * Hands the signed percent string to the card, which updates its own drawable, with the
         * stroke shown when the flag is true.
         */
        fun updateRiseStyle(risePrice: String, isShowStrokeColor: Boolean) {
            cardView.updateDrawable(risePrice, isShowStrokeColor)
        }
    }

    /**
     * When run, sets both gradient colors of the given IndexDrawable to 0.
     */
    class DismissStrokeRunnable(private val drawable: IndexDrawable) : Runnable {
        override fun run() {
            drawable.setGradientColors(0, 0)
        }
    }

    /**
     * Does nothing unless the data is an HQDataModel; otherwise it works out the card width, grows
     * the pool, picks the field ids and fills each card.
     */
    override fun refreshView() {
        if (mModel.data !is HQDataModel) {
            return
        }
        val m = mModel.data as HQDataModel
        val totalSize = m.totalSize
        val extData = extData
        var showIds: IntArray? = null
        // showIds is built only from a list of exactly 3 or 4 entries; other sizes leave it null
        // so the default ids apply. Entries that are not Double stay 0 in the array.
        if (extData != null && extData.get("showIds") is ArrayList<*>) {
            val arrayList = extData.get("showIds") as ArrayList<*>
            if (arrayList.size == 4) {
                showIds = IntArray(4)
                for (i in 0..3) {
                    val o = arrayList[i]
                    if (o is Double) {
                        showIds[i] = o.toInt()
                    }
                }
            } else if (arrayList.size == 3) {
                showIds = IntArray(3)
                for (i in 0..2) {
                    val o = arrayList[i]
                    if (o is Double) {
                        showIds[i] = o.toInt()
                    }
                }
            }

        }
        // The default card width of 117dp is used unchanged on phones.
        var itemWidth =
            mContext.resources.getDimensionPixelSize(R.dimen.DP_117)

        // On tablets the width is clamped between 117dp and a fifth of the free space. For
        // example, with a 1000px screen, 50px padding, a 100px button, 4 rows and a 117px default,
        // the free space is 850, bigWidth is 212 and sub is 170; minWidth is 170 because 585 does
        // not exceed 1000, so the width is min(max(117, 212), 170) = 170.
        if (AppProvider.instance.isIpad(mContext)) {
            if (totalSize > 0) {
                val paddingDp =
                    mContext.resources.getDimensionPixelSize(R.dimen.DP_50)
                val bigWidth =
                    (ScreenUtils.getDefaultScreenWidth() - paddingDp - tvRight.measuredWidth) / totalSize
                val sub =
                    (ScreenUtils.getDefaultScreenWidth() - paddingDp - tvRight.measuredWidth) / 5
                val minWidth =
                    if (itemWidth * 5 > ScreenUtils.getDefaultScreenWidth()) itemWidth else sub
                itemWidth = Math.min(Math.max(itemWidth, bigWidth), minWidth)
            }
        }

        // Only missing cards are created; existing cards get the new width later, in the fill
        // loop.
        if (viewHolders.size < totalSize) {
            for (i in viewHolders.size until totalSize) {
                val indexCardView =
                    LayoutInflater.from(mContext)
                        .inflate(
                            R.layout.view_index_cardview_layout,
                            llIndexContainer,
                            false
                        ) as IndexCardView
                // Setting the width works because inflating with llIndexContainer as parent and
                // attachToRoot false still gives the view layout params.
                indexCardView.layoutParams.width = itemWidth
                val indexViewHolder = IndexViewHolder(indexCardView)

                viewHolders.add(indexViewHolder)
                llIndexContainer.addView(indexCardView)
            }

        }

        // Default field ids. A 4-entry showIds replaces all four; a 3-entry showIds replaces the
        // first three and keeps the default percent id.
        var idName = 55
        var idPrice = 10
        var idRiseValue = 34821
        var idRisePercent = 34818

        if (showIds != null && showIds.size == 4) {
            idName = showIds[0]
            idPrice = showIds[1]
            idRiseValue = showIds[2]
            idRisePercent = showIds[3]
        } else if (showIds != null && showIds.size == 2) {
            idName = showIds[0]
            idPrice = showIds[1]
        } else if (showIds != null && showIds.size == 3) {
            idName = showIds[0]
            idPrice = showIds[1]
            idRiseValue = showIds[2]
        }

        // Every pooled card is visited: rows below totalSize are filled and shown, the rest are
        // hidden so they can be reused if the count grows again.
        viewHolders.forEachIndexed { index, indexViewHolder ->
            if (index < totalSize) {
                val name = m.getValueById(index, idName)
                m.getValueById(index, 4)
                indexViewHolder.nameView.text = name
                indexViewHolder.nameView.setTextColor(SkinManager.getInstance().getColor(R.color.text_name_color))
                indexViewHolder.nameView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mContext.resources.getDimension(R.dimen.DP_14)
                )
                // Each text color comes from the model's color for that row and field, mapped
                // through the normal theme.
                indexViewHolder.priceView.text = m.getValueById(index, idPrice)
                indexViewHolder.priceView.setTextColor(
                    HxThemeManager.getNormalThemeColor(
                        m.getColorById(
                            index,
                            idPrice
                        ), mContext
                    )
                )
                indexViewHolder.priceView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mContext.resources.getDimension(R.dimen.DP_18)
                )

                val risePrice = m.getValueById(index, idRiseValue)
                indexViewHolder.risePriceView.text =
                    StringUtils.formatWithSign(risePrice, StringBuffer())
                indexViewHolder.risePriceView.setTextColor(
                    HxThemeManager.getNormalThemeColor(
                        m.getColorById(
                            index,
                            idRiseValue
                        ), mContext
                    )
                )
                indexViewHolder.risePriceView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mContext.resources.getDimension(R.dimen.DP_13)
                )

                // The same signed percent string is shown and then passed to updateRiseStyle, so
                // the card's style follows the displayed value.
                val rise = StringUtils.formatWithSign(m.getValueById(index, idRisePercent), StringBuffer())
                indexViewHolder.risePercentView.text = rise
                indexViewHolder.risePercentView.setTextColor(
                    HxThemeManager.getNormalThemeColor(
                        m.getColorById(
                            index,
                            idRisePercent
                        ), mContext
                    )
                )
                indexViewHolder.risePercentView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mContext.resources.getDimension(R.dimen.DP_13)
                )

                indexViewHolder.updateRiseStyle(rise, true)


                // The listener captures this pass's model and index; the next refresh replaces it
                // with current values.
                indexViewHolder.cardView.isClickable = true
                indexViewHolder.cardView.layoutParams.width = itemWidth
                indexViewHolder.cardView.setOnClickListener { openDetailPage(index, m) }

                setHolderVisibility(indexViewHolder, View.VISIBLE)
                // With a 3-entry showIds the percent view is hidden, and the rise value is
                // centered with its own text size, which replaces the 13dp size set above.
                indexViewHolder.risePercentView.visibility = if (showIds != null && showIds.size==3) View.GONE else View.VISIBLE

                indexViewHolder.risePriceView.setGravity(if (showIds != null && showIds.size==3) Gravity.CENTER else Gravity.END)
                if (showIds != null && showIds.size==3){
                    indexViewHolder.risePriceView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        mContext.resources.getDimensionPixelSize(R.dimen.gridview_itemcontent_thirdfont_single).toFloat()
                    )
                }

            } else {
                // Hidden cards keep their old text and listener but cannot be tapped while GONE.
                setHolderVisibility(indexViewHolder, View.GONE)
            }
        }
    }

    /**
     * Builds a forced frame jump for the tapped row, with a param from MarketUtil.buildGotoParam
     * tagged by DefalutTemlateSelectedManager with the item title, sends statistics and then
     * dispatches the jump.
     */
    private fun openDetailPage(position: Int, model: HQDataModel){
        val pageAction: EQAction = EQGotoFrameAction(
            1,
            5233,
            false
        )
        pageAction.isForceJump = true
        val param =
            MarketUtil.buildGotoParam(
                model,
                position,
                0
            )
        DefalutTemlateSelectedManager.setDefaultFrameId(
            param,
            mModel.jsonModel.title,
            0
        )

        //CBAS统计
        val clickStr = mModel.jsonModel.getExtValue("clickStr")
        // The old-style event name appends the position counted from one, so a clickStr of X sends
        // X1 for the first card.
        if (clickStr is String) {
            CBASUtil.sendCbasWithOptions(
                clickStr + (position + 1),
                5233,
                null,
                true,
                true
            )
        }

        val newCbasPrefix = newCbasPrefix
        if(newCbasPrefix != null){
            // Casts param.value to EQBasicStockInfo, so this branch relies on buildGotoParam
            // having stored stock info there.
            NewCBASBuilder()
                .addParam("itemName",(param.value as EQBasicStockInfo).mStockName)
                .addParam("secCode",(param.value as EQBasicStockInfo).mHexinCode)
                .addParam("marketId",(param.value as EQBasicStockInfo).mMarket)
                .addParam("stock",(param.value as EQBasicStockInfo).mStockCode)
                .send(newCbasPrefix + VIEW_DETAIL_KEY)
        }

        // The param is attached after the statistics calls, just before the jump is dispatched.
        pageAction.param = param
        HxModuleManager.getInstance().dispatch(
            "ifind",
            ModuleEvent(4097, pageAction)
        )
    }

    /**
     * A null holder is ignored.
     */
    private fun setHolderVisibility(holder: IndexViewHolder?, visibility: Int) {
        holder?.cardView?.visibility = visibility
    }

    /**
     * Re-reads the skin colors and re-themes every pooled card, hidden ones included.
     */
    override fun notifyThemeChanged() {
        refreshTheme()
        viewHolders.forEach { it.applyTheme() }
    }

    /**
     * Any open dialog is closed when the item goes to the background.
     */
    override fun onBackground() {
        super.onBackground()
        currentDialog?.dismiss()
    }

    /**
     * Re-runs refreshView so the card widths are worked out again for the new screen size.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        refreshView()
        //横竖屏切换时 隐藏弹框
        currentDialog?.dismiss()

    }

    /**
     * Removes the listener added in initView, so theme changes no longer reach this removed item.
     */
    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(this)
    }

    /**
     * Keys read from the view's extras. DIALOG_KEY and DIALOG_TYPE_KEY share the same value: the
     * first names the extra that holds the dialog map, the second is the click-type value that
     * selects the dialog.
     */
    companion object {
        const val RIGHT_BUTTON_TEXT_KEY = "rightButtonText"
        const val RIGHT_BUTTON_CLICK_TYPE_KEY = "rightButtonClickType"
        const val CBAS_KEY = "cbas"
        const val DIALOG_KEY = "dialog"
        const val TITLE_KEY = "title"
        const val CONTENT_KEY = "content"
        const val COMMIT_KEY = "commit"
        const val GOTO_KEY = "goto"
        const val VIEW_DETAIL_KEY = "viewDetail"
        const val DIALOG_TYPE_KEY = "dialog"
    }


}
