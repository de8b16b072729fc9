/*
 * Builds one row view of a two-column data list from a TwoColumnDataModel and picks one of three
 * holders from the model's fields. createView checks type "1" first, then linkType "16", and
 * otherwise falls back to the plain data row. Each returned view stores its holder in its tag. The
 * expand row reads its content, title and line limit from linkExt and opens a bottom dialog when
 * the text is folded. The plain row turns column2 into link text and sends taps to the span under
 * the finger.
 */
package com.evtanix.ifind.market.detail.template.f9.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.dialog.SimpleBottomLongTipsDialog
import com.evtanix.hexinuilib.component.text.ExpandTextView
import com.evtanix.hexinuilib.component.text.OnClickInterceptListener
import com.evtanix.hexinuilib.util.Data2LinkUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.TwoColumnDataModel
import com.evtanix.ifind.tool.util.ParseMapUtil

object TwoColumnDataViewFactory {
    @SuppressLint("InflateParams")
    fun createView(context: Context, itemModel: TwoColumnDataModel): View {
        // A model with type "1" becomes a divider even when its linkType is "16", so this check
        // must stay ahead of the linkType check.
        if ("1" == itemModel.type) {
            val dividerViewHolder = DividerViewHolder(context)
            dividerViewHolder.container.tag = dividerViewHolder

            return dividerViewHolder.container
        }

        // This branch needs linkExt to be a Map, because MoreDialogViewHolder.bind casts it
        // without checking.
        if ("16" == itemModel.linkType) {
            val holder = MoreDialogViewHolder.create(context)
            holder.bind(itemModel)
            holder.view.tag = holder

            return holder.view
        }

        val holder = DataViewHolder.create(context)
        holder.bind(itemModel)
        holder.view.tag = holder
        return holder.view
    }

    /**
     * Draws a single 1-pixel line in color_Grey3, inset by DP_16 on both sides and DP_15 above and
     * below.
     */
    class DividerViewHolder(var context: Context) {
        val container: LinearLayout = LinearLayout(context)

        init {
            val dividerView = View(context)
            dividerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_Grey3))
            // Casts the context to Activity, so this holder needs an Activity context. It also
            // registers the line's background color with the skin manager.
            SkinManager.getInstance().registerSkinView(context as Activity, dividerView, "background", R.color.color_Grey3)

            val params =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1).apply {
                    marginStart = context.resources.getDimensionPixelSize(R.dimen.DP_16)
                    // The end margin copies the start margin and the bottom margin copies the top
                    // margin, so the line is centred in its insets.
                    marginEnd = marginStart
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.DP_15)
                    bottomMargin = topMargin
                }

            container.addView(dividerView, params)
        }
    }

    class DataViewHolder(var view: View) {
        private val column1View: TextView = view.findViewById(R.id.tv_column1)
        val column2View: TextView = view.findViewById(R.id.tv_column2)

        fun bind(itemModel: TwoColumnDataModel) {
            column1View.text = itemModel.column1
            column2View.text = itemModel.column2

            // 设置给默认5
            val hasMaxLineLimit = itemModel.linkExt is Map<*, *>
            // limitCount from a Map linkExt sets the line cap. For example, limitCount 3 gives 3
            // lines. A missing key or a linkExt that is not a Map gives 5.
            if (hasMaxLineLimit) {
                val linkExt = itemModel.linkExt as Map<*, *>
                val maxLine = ParseMapUtil.getInt(linkExt, "limitCount")
                column2View.maxLines = maxLine ?: 5
            } else {
                column2View.maxLines = 5
            }

            // This replaces the plain text set above with the link-built text, so the text view
            // ends up showing this version.
            column2View.text = Data2LinkUtil.buildLinkText(
                itemModel.column2, itemModel.dataLinkModel
            )

            // Dispatches clicks to the ClickableSpan under the touch point
            column2View.setOnTouchListener(object : View.OnTouchListener {

                private var lastSpans: Array<out ClickableSpan>? = null

                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    val widget = view as TextView
                    val action = event.action
                    val text = widget.text

                    // Links are looked up only when the text is a SpannedString. Any other text
                    // type makes spanned null, so taps do nothing.
                    val spanned = if (text is SpannedString) text else null

                    // Turns the touch point into layout coordinates by removing padding and adding
                    // scroll. For example, x 100 with 20 px left padding and no scroll gives 80.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                        var x = event.x.toInt()
                        var y = event.y.toInt()
                        x -= widget.totalPaddingLeft
                        y -= widget.totalPaddingTop
                        x += widget.scrollX
                        y += widget.scrollY

                        // Before the first layout pass there is nothing to hit-test, but the event
                        // is still consumed.
                        val layout = widget.layout ?: return true

                        val line = layout.getLineForVertical(y)
                        val off = layout.getOffsetForHorizontal(line, x.toFloat())

                        // A zero-width range at the touched character offset returns every
                        // ClickableSpan that covers that character.
                        val link = spanned?.getSpans(off, off, ClickableSpan::class.java)
                        lastSpans = link

                        if (link != null && link.isNotEmpty()) {
                            // A DOWN event only finds the spans. The first span gets its click
                            // only on UP.
                            if (action == MotionEvent.ACTION_UP) {
                                link[0]?.onClick(widget)
                            }
                        }
                    }
                    // Returning true for every event means the TextView's own onTouchEvent never
                    // runs for this view.
                    return true
                }
            })
        }

        companion object {
            @SuppressLint("InflateParams")
            fun create(context: Context): DataViewHolder {
                // With a null parent, the layout-params attributes on the root of the inflated
                // layout are not applied.
                val view = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_two_column, null
                )
                return DataViewHolder(view)
            }
        }
    }

    class MoreDialogViewHolder(var view: View) {
        private val column1View: TextView = view.findViewById(R.id.tv_column1)
        private val expandView: ExpandTextView = view.findViewById(R.id.etv_column2)

        fun bind(itemModel: TwoColumnDataModel) {
            // The content shown here falls back to "--" when linkExt has no "content" key.
            val content = ParseMapUtil.getString((itemModel.linkExt as Map<*, *>), "content")
            column1View.text = itemModel.column1
            column1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimension(R.dimen.DP_14))
            column1View.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))

            expandView.updateTextSize(view.context.resources.getDimension(R.dimen.DP_14))
            expandView.updateTypeface(Typeface.DEFAULT_BOLD)

            // The line cap comes from limitCount and defaults to 2 when the key is missing.
            val maxLIne = ParseMapUtil.getInt(itemModel.linkExt as Map<*, *>, "limitCount")
            expandView.setMaxLines(maxLIne ?: 2)
            expandView.setExpandText(view.context.resources.getString(R.string.more))
            expandView.setExpandStyle(ExpandTextView.ExpandStyle.TEXT)

            expandView.updateText(content ?: "--")

            expandView.setOnClickInterceptListener(object : OnClickInterceptListener {
                // Every click is consumed. The dialog opens only when the text is over its line
                // cap and folded, and it reads the title and content from linkExt at click time.
                override fun onInterceptClick(view: View, isViewMaxLineAndFolded: Boolean): Boolean {
                    if (isViewMaxLineAndFolded) {
                        val dialog = SimpleBottomLongTipsDialog(view.context)
                        dialog.setTitle(ParseMapUtil.getString(itemModel.linkExt as Map<*, *>, "title"))
                        dialog.setContent(ParseMapUtil.getString(itemModel.linkExt as Map<*, *>, "content"))

                        dialog.show()
                    }
                    return true
                }
            })
        }

        companion object {
            @SuppressLint("InflateParams")
            fun create(context: Context): MoreDialogViewHolder {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_two_column_expand, null
                )
                return MoreDialogViewHolder(view)
            }
        }
    }
}
