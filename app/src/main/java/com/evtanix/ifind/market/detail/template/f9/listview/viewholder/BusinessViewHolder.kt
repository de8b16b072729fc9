package com.evtanix.ifind.market.detail.template.f9.listview.viewholder

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.didi.hummer.render.utility.DPUtil
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.listview.model.BusinessChangeListViewModel
import com.evtanix.ifind.tool.f9.F9Utils
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * Binds one row comparing a left and a right content block, each with a tag, highlighted text and
 * a hint icon shown when the text is cut off.
 */
class BusinessViewHolder(itemView: View) : ItemClickViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.business_title)
    val subTitle: TextView = itemView.findViewById(R.id.business_sub_title)
    val leftChangeContainer: RelativeLayout =
        itemView.findViewById(R.id.left_change_container)
    val leftTag: TextView =
        itemView.findViewById(R.id.left_tag)
    val leftContent: TextView =
        itemView.findViewById(R.id.left_content)
    val leftMore: ImageView =
        itemView.findViewById(R.id.left_content_more)
    val changeArrow: ImageView =
        itemView.findViewById(R.id.change_arrow)

    val rightChangeContainer: RelativeLayout =
        itemView.findViewById(R.id.right_change_container)
    val rightTag: TextView =
        itemView.findViewById(R.id.right_tag)
    val rightContent: TextView =
        itemView.findViewById(R.id.right_content)
    val rightMore: ImageView =
        itemView.findViewById(R.id.right_content_more)


    fun bind(
        context: Context,
        index: Int,
        data: BusinessChangeListViewModel.BusinessListData,
        style: BusinessChangeListViewModel.Style?
    ) {
        // Radii come as four x/y pairs, top-left, top-right, bottom-right, bottom-left; the first
        // row's top pairs are zero.
        val size = context.resources.getDimensionPixelSize(R.dimen.DP_6).toFloat()
        // The first item keeps square top corners
        val radii = if (index == 0) {
            floatArrayOf(
                0f,
                0f,
                0f,
                0f,
                size,
                size,
                size,
                size
            )
        } else {
            floatArrayOf(
                size,
                size,
                size,
                size,
                size,
                size,
                size,
                size
            )
        }
        itemView.background =
            HxDrawableUtil.newBuilder(Color.TRANSPARENT)
                .solidColor(SkinManager.getInstance().getColor(R.color.common_new_content_bg))
                .cornerRadii(radii)
                .build()
        title.text = data.title
        subTitle.text = data.subTitle

        val titleFontSize = style?.itemTitle?.fontSize ?: defaultTitleSize
        val titleFontSizeInPx = DPUtil.b(context, titleFontSize)
        // Night theme takes color and other themes take darkColor; with no style both are null and
        // the result depends on what parseColor does with null.
        val titleFontColorId =
            if (HxThemeManager.isNightTheme()) style?.itemTitle?.color else style?.itemTitle?.darkColor
        val titleFontColor = ColorUtils.parseColor(titleFontColorId)
        title.setTextColor(titleFontColor)
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSizeInPx)
        title.typeface = F9Utils.getTypeface(style?.itemTitle?.fontStyle)

        // A missing subtitle size falls back to the title default, 18, not the content default.
        val subTitleFontSize = style?.itemSubtitle?.fontSize ?: defaultTitleSize
        val subTitleFontSizeInPx = DPUtil.b(context, subTitleFontSize)
        val subTitleFontColorId =
            if (HxThemeManager.isNightTheme()) style?.itemSubtitle?.color else style?.itemSubtitle?.darkColor
        val subTitleFontColorRes = ColorUtils.parseColor(subTitleFontColorId)
        subTitle.setTextColor(subTitleFontColorRes)
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleFontSizeInPx)
        subTitle.typeface = F9Utils.getTypeface(style?.itemSubtitle?.fontStyle)

        val backgroundDrawable = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(R.color.color_E3),
            context.resources.getDimensionPixelSize(R.dimen.DP_2),
            Color.TRANSPARENT,
            Color.TRANSPARENT
        )

        val contentColorId =
            if (HxThemeManager.isNightTheme()) style?.content?.contentColor else style?.content?.contentDarkColor
        val contentColorRes = ColorUtils.parseColor(contentColorId)

        val contentFontSize = style?.content?.fontSize ?: defaultContentSize
        val contentFontSizeInPx = DPUtil.b(context, contentFontSize)

        // -1 when the style gives no limit; the same value feeds the hint icon check below.
        val contentMaxLine = style?.content?.limitLineCount ?: -1

        leftChangeContainer.background = backgroundDrawable
        // Reset to MATCH_PARENT before measuring, because a recycled row still carries the fixed
        // height synced for its previous data.
        this.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, leftChangeContainer)
        leftTag.text = data.leftTag
        leftTag.setTextColor(ColorUtils.parseColor(style?.content?.leftTagTextColor))
        val tagRadius = context.resources.getDimensionPixelSize(R.dimen.DP_2).toFloat()
        // Only the top-left and bottom-right corners of a tag are rounded.
        val tagRadii = floatArrayOf(
            tagRadius,
            tagRadius,
            0f,
            0f,
            tagRadius,
            tagRadius,
            0f,
            0f
        )
        leftTag.background = HxDrawableUtil.newBuilder(Color.TRANSPARENT)
            .solidColor(ColorUtils.parseColor(style?.content?.leftTagBackgroundColor))
            .cornerRadii(tagRadii)
            .build()
        leftContent.setTextColor(contentColorRes)
        leftContent.maxLines = contentMaxLine
        leftContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentFontSizeInPx)
        leftContent.text = StringUtils.colorTaggedText(
            highlightStart,
            highlightEnd,
            data.leftContent,
            ColorUtils.parseColor(style?.content?.leftLightTextColor)
        )
        // Hidden first so a recycled row does not keep the icon from its old text until the posted
        // check runs.
        leftMore.visibility = View.GONE
        scheduleMoreCheck(leftContent, leftMore)

        changeArrow.background = SkinManager.getInstance().getDrawable(R.drawable.gradient_arrow_right_white)

        rightChangeContainer.background = backgroundDrawable
        this.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT, rightChangeContainer)
        rightTag.text = data.rightTag
        rightTag.setTextColor(ColorUtils.parseColor(style?.content?.rightTagTextColor))
        rightTag.background = HxDrawableUtil.newBuilder(Color.TRANSPARENT)
            .solidColor(ColorUtils.parseColor(style?.content?.rightTagBackgroundColor))
            .cornerRadii(tagRadii)
            .build()
        rightContent.setTextColor(contentColorRes)
        rightContent.maxLines = contentMaxLine
        rightContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentFontSizeInPx)
        rightContent.text = StringUtils.colorTaggedText(
            highlightStart,
            highlightEnd,
            data.rightContent,
            ColorUtils.parseColor(style?.content?.rightLightTextColor)
        )
        rightMore.visibility = View.GONE
        scheduleMoreCheck(rightContent, rightMore)

        // Once laid out, give both containers the height of the taller one
        itemView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on first call so the height sync runs once per bind; otherwise setting
                // heights would trigger layout again and call this in a loop.
                itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                syncHeight(
                    Math.max(
                        leftChangeContainer.measuredHeight,
                        rightChangeContainer.measuredHeight
                    )
                )
            }

            private fun syncHeight(height: Int) {
                setViewHeight(height, leftChangeContainer)
                setViewHeight(height, rightChangeContainer)
            }
        })
        // Asks for a fresh layout pass so the global layout listener fires even if nothing else
        // changed.
        itemView.requestLayout()
        itemView.setOnClickListener { v -> this.handleItemClick(this, index, v) }
    }

    private fun setViewHeight(viewHeight: Int, containView: ViewGroup) {
        var layoutParams: ViewGroup.LayoutParams? = containView.layoutParams
        if (layoutParams != null) {
            layoutParams.height = viewHeight
        }
        if (layoutParams != null) {
            containView.setLayoutParams(layoutParams)
        }
    }

    private fun scheduleMoreCheck(textView: TextView, hintIcon: ImageView) {
        // Posted so the check runs after layout, when measuredWidth is set; before that the width
        // is zero and the check does nothing.
        textView.post { updateMoreVisibility(textView, hintIcon) }
    }

    // Shows the hint icon only when the text needs more lines than the view allows
    private fun updateMoreVisibility(textView: TextView, hintIcon: ImageView) {
        val text = textView.text
        if (TextUtils.isEmpty(text as CharSequence?)) {
            return
        }
        val maxLine = textView.maxLines
        val paint = textView.paint
        val paddingLeft = textView.paddingLeft
        val paddingRight = textView.paddingRight
        // Lines are counted against the same width the TextView wraps to, e.g. 300px wide with 8px
        // padding each side gives 284px.
        val availableTextWidth = textView.measuredWidth - paddingLeft - paddingRight
        // A width of zero or less means the view is not measured yet; the icon then stays hidden
        // as set in bind.
        if (availableTextWidth > 0) {
            val staticLayout = StaticLayout(
                text,
                paint,
                availableTextWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0f,
                true)
            // maxLines of -1 from a missing style makes any line count exceed it, so the icon
            // shows whenever the text is non-empty and the width is known.
            if (staticLayout.lineCount > maxLine) {
                hintIcon.background = SkinManager.getInstance().getDrawable(R.drawable.arrow_right_black)
                hintIcon.visibility = View.VISIBLE
            } else {
                hintIcon.visibility = View.GONE
            }
        }
    }

    private fun handleItemClick(holder: BusinessViewHolder, position: Int, v: View) {
        val leftMoreVisible = holder.leftMore.visibility == View.VISIBLE
        val rightMoreVisible = holder.rightMore.visibility == View.VISIBLE
        // Clicks only reach the listener when at least one side is cut off, so rows with fully
        // shown text do nothing on tap.
        if (leftMoreVisible || rightMoreVisible) {
            listener?.onClickItem(position)
        }
    }

    companion object {
        const val defaultTitleSize = 18
        const val defaultContentSize = 14
        // Tags that mark the highlighted parts of the content text
        const val highlightStart = "<INS>"
        const val highlightEnd = "</INS>"
    }
}
