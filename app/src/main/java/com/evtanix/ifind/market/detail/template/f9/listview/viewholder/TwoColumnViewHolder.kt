/*
 * Binds one label/value row of a two-column list: the label goes into a plain TextView and the
 * value into an ExpandTextView driven by an ExpandTextModel. Row data overrides the section Style
 * wherever it sets a color, a font style or a positive font size. The two columns share the screen
 * width minus two DP_16 margins, split by the label proportion. A click on the value goes through
 * an intercept listener, which reads the row's jump map and forwards to the inherited listener.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.viewholder

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.hummer.render.utility.DPUtil
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.text.ExpandTextModel
import com.evtanix.hexinuilib.component.text.ExpandTextView
import com.evtanix.hexinuilib.component.text.OnClickInterceptListener
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.listview.model.TwoColumnListViewModel
import com.evtanix.ifind.tool.f9.F9Utils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * 描述： 两列表格展示
 */
class TwoColumnViewHolder(itemView: View) : ItemClickViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val contentView: ExpandTextView = itemView.findViewById(R.id.tv_content)

    fun refreshViewHolder(
        context: Context,
        sectionIndex: Int,
        position: Int,
        data: TwoColumnListViewModel.TwoColumnListData,
        style: TwoColumnListViewModel.Style?
    ) {
        // The background is rebuilt on every bind from SkinManager's current color, so a recycled
        // row picks up the active skin.
        itemView.background = HxDrawableUtil.newBuilder(HxDrawableUtil.Builder.SHAPE_RECTANGLE)
            .solidColor(SkinManager.getInstance().getColor(R.color.common_new_content_bg))
            .build()
        titleView.text = data.label
        var colorStr = data.labelColorStr
        // A row-level label color wins and is passed in both color slots, while the fallback
        // passes the style's color and darkColor separately.
        if (!TextUtils.isEmpty(colorStr)) {
            titleView.setTextColor(
                CommonColorUtils.getColor(
                    "",
                    colorStr,
                    colorStr,
                    R.color.color_T1
                )
            )
        } else {
            titleView.setTextColor(
                CommonColorUtils.getColor(
                    "",
                    style?.label?.color,
                    style?.label?.darkColor,
                    R.color.color_T1
                )
            )
        }

        titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DPUtil.b(context, style?.label?.getFontSizeValue() ?: 14)
        )
        titleView.typeface = F9Utils.getTypeface(data.labelFontStyle)
        // This runs after the style size, so a positive row size replaces it; a null or zero row
        // size keeps the style size or the default of 14.
        if (data.labelFontSize != null && data.labelFontSize!! > 0) {
            titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DPUtil.b(context, data.labelFontSize!!)
            )
        }
        val titleParams = titleView.layoutParams as LinearLayout.LayoutParams
        val labelProportion = style?.label?.proportion ?: DEFAULT_LABEL_PROPORTION
        // Example: a screen width of 1080 px and DP_16 = 48 px leave 984 px; with the default 0.3
        // the label gets 295 px and the content gets 984 × 0.7 = 688 px after truncation.
        titleParams.width = ((ScreenUtils.getDefaultScreenWidth() -
                context.resources.getDimensionPixelSize(R.dimen.DP_16) * 2) * labelProportion).toInt()
        titleView.layoutParams = titleParams

        val contentParams = contentView.layoutParams as LinearLayout.LayoutParams
        contentParams.width = ((ScreenUtils.getDefaultScreenWidth() -
                context.resources.getDimensionPixelSize(R.dimen.DP_16) * 2) * (1 - labelProportion)).toInt()
        contentView.layoutParams = contentParams


        val model = ExpandTextModel()
        val styleModel = ExpandTextModel.StyleModel()
        // The row overrides below are written to the value returned by clone(), not to
        // style.content itself; when style or its content is null, the safe calls skip them.
        styleModel.content = style?.content?.clone()
        styleModel.gravity = style?.content?.align
        if (data.contentFontStyle != null) {
            styleModel.content?.fontStyle = data.contentFontStyle
        }
        if (data.contentFontSize != null && data.contentFontSize!! > 0) {
            styleModel.content?.fontSize = data.contentFontSize
        }
        styleModel.ending = style?.ending
        styleModel.limitLineCount = style?.limitLineCount

        // Empty content and the "--" placeholder keep the style color; real content takes the row
        // color, even when contentColorStr is null.
        if (hasContent(data)) {
            styleModel.content?.color = data.contentColorStr
            styleModel.content?.darkColor = data.contentColorStr
        }
        model.style = styleModel
        model.isArgbColorFormat = false
        val dataModel = ExpandTextModel.DataModel()
        dataModel.content = data.content
        model.data = dataModel

        contentView.expandText = style?.ending?.openTitle
        contentView.expandStyle = ExpandTextView.ExpandStyle.TEXT
        contentView.data = model
        contentView.setOnClickInterceptListener(object : OnClickInterceptListener {
            // Example: jump {clickType: "1"} with content "abc" notifies with needNotify true and
            // returns true; clickType "2" still notifies, but with false, and returns false; a
            // missing jump map or clickType key returns false without notifying.
            override fun onInterceptClick(view: View, isViewMaxLineAndFolded: Boolean): Boolean {
                var canClick = false
                data.jump?.let {
                    if (it.containsKey(CLICK_TYPE_KEY)) {
                        canClick = it[CLICK_TYPE_KEY] != null && it[CLICK_TYPE_KEY] != CLICK_TYPE_TWO
                        if (hasContent(data)) {
                            // 内容不显示--,才能点击
                            listener?.onClickItem(
                                position,
                                sectionIndex,
                                isViewMaxLineAndFolded,
                                canClick
                            )
                        }
                    }
                }

                return canClick
            }
        })
    }


    /**
     * True unless content is null, empty or the "--" placeholder.
     */
    private fun hasContent(data: TwoColumnListViewModel.TwoColumnListData): Boolean {
        return !(TextUtils.isEmpty(data.content) || "--" == data.content)
    }

    companion object {
        const val CLICK_TYPE_KEY = "clickType"
        const val CLICK_TYPE_TWO = "2"
        const val DEFAULT_LABEL_PROPORTION = 0.3f
    }

}
