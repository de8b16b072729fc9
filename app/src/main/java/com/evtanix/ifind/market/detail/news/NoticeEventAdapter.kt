/*
 * Renders a vertical timeline of notice events in a RecyclerView. Each row shows a date, a name
 * and a summary beside a dashed connector with a dot, and when the model has extra entries it also
 * gets a collapsible container of inflated child rows. onBindViewHolder first calls
 * bindExpandItems to rebuild those children and the toggle text. It then fills the row's own text,
 * sets connector visibility and installs the click handlers. Expand state lives only in each
 * NoticeEventModel's isExpand flag: onExpandClick flips it and calls notifyDataSetChanged, so the
 * next bind redraws everything from that flag.
 */
package com.evtanix.ifind.market.detail.news

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.listview.BaseRecyclerViewAdapter
import com.evtanix.hexinuilib.component.view.CircleView
import com.evtanix.hexinuilib.component.view.DashLineView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.zenvivo.event_capture_api.event.Action

/**
 * The list may be null, in which case getItemCount reports zero rows and no bind happens.
 */
class NoticeEventAdapter(val mContext: Context, var noticeEventModellist: ArrayList<NoticeEventModel>?) :
    RecyclerView.Adapter<NoticeEventAdapter.AnViewHolder>() {

    /**
     * Toggle arrows loaded once in init and shared by every row.
     */
    var turnOnDrawable: Drawable? = null
    var turnOffDrawable: Drawable? = null
    /**
     * Receives taps on clickContainer and on the plain, non-link part of any summary text.
     */
    var onItemClickListener: BaseRecyclerViewAdapter.OnItemClickListener? = null
    
    inner class AnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The ALIGN_BOTTOM rule of this layout is switched between the title and the intro, so the
         * connector ends at the lowest visible text.
         */
        var leftLineLayout: LinearLayout = itemView.findViewById(R.id.ll_left_line)
        var topDashLine: DashLineView = itemView.findViewById(R.id.market_id_view1)
        var expandPoint: CircleView = itemView.findViewById(R.id.market_id_expand_point)
        var bottomDashLine: DashLineView = itemView.findViewById(R.id.market_id_view2)

        var dateTextView: TextView = itemView.findViewById(R.id.id_tv_date)
        var titleTextView: TextView = itemView.findViewById(R.id.id_tv_title)
        val introTextView: TextView = itemView.findViewById(R.id.id_tv_introduce)
        val expandTextView: TextView = itemView.findViewById(R.id.id_tv_expand)
        val expandContainer: LinearLayout = itemView.findViewById(R.id.id_ll_container)
        val clickContainer: RelativeLayout = itemView.findViewById(R.id.ll_click_container)
    }

    init {
        with(mContext) {
            turnOffDrawable = resources.getDrawable(R.drawable.drawable_turnoff)
            turnOnDrawable = resources.getDrawable(R.drawable.drawable_turnon)
            // setCompoundDrawables draws with whatever bounds a drawable already has, so bounds
            // must be set to a real size here or the arrow stays invisible.
            turnOffDrawable!!.setBounds(0, 0, turnOffDrawable!!.minimumWidth, turnOffDrawable!!.minimumHeight)
            turnOnDrawable!!.setBounds(0, 0, turnOnDrawable!!.minimumWidth, turnOnDrawable!!.minimumHeight)
        }
    }

    private fun onExpandClick(adapter: NoticeEventAdapter, position: Int, holder: AnViewHolder, v: View) {
        val model = adapter.noticeEventModellist!![position]
        // The numbered event is sent only when opening, for example position 0 sends
        // "yanshenyuedu1"; the generic click event below is sent on every toggle.
        if (!model.isExpand) {
            CBASUtil.sendCbas("yanshenyuedu${position + 1}")
        }
        NewCBASUtil.getInstance().sendEventById("fenShiGongGao_yanshenyuedu_click")
        model.isExpand = !model.isExpand

        // The anchor is changed at once so the line adjusts immediately; onBindViewHolder applies
        // the same rule again for recycled holders.
        val layoutParams = holder.leftLineLayout.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            if (model.isExpand) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.titleTextView.id)
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.introTextView.id)
            }
            holder.leftLineLayout.layoutParams = layoutParams
        }
        // This rebinds all rows, which also refreshes the position each click listener captured.
        adapter.notifyDataSetChanged()
    }

    private fun onRowClick(adapter: NoticeEventAdapter, position: Int, view: View) {
        adapter.onItemClickListener?.onItemClick(view, position)
    }

    // Appends richStr as a link that opens the notice; the original text keeps forwarding clicks to the item listener
    private fun addRichText(
        textView: TextView,
        richStr: String?,
        item: Any?,
        position: Int
    ) {
        val ssb = SpannableStringBuilder()
        // Marks where the suffix begins: an intro of 9 characters plus the 6-character "[查看公告]"
        // gives a link span of 9..15 and a plain span of 0..9.
        val urlStart = textView.text.length
        val sb = StringBuilder()
        var url = textView.text.toString()
        sb.append(url)
        sb.append(richStr)
        url = sb.toString()
        ssb.append(url)
        // The link sends analytics with the uid (empty unless the item is a NoticeEventModel) and
        // the title, then dispatches a ModuleEvent carrying the item wrapped in an EQParam.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(v: View) {
                CBASUtil.sendCbasToFrame("chakan${position+1}", 5224)
                val uId = if(item is NoticeEventModel) item.uid else ""
                var title = ""
                if(item is NoticeEventModel) {
                    title = item.title ?: ""
                } else if (item is SingleNoticeModel) {
                    title = item.title ?: ""
                }

                NewCBASBuilder()
                    .addParam("id", uId)
                    .addParam("itemName", title)
                    .send("fenShiGongGao_chakangonggao_click", Action.CLICK)
                val param = EQParam(12, item)
                HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4129, param))
            }
        }, urlStart, url.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#579CF1")),
            urlStart,
            url.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod takes the TextView's touches, so the original text needs its own span
        // to keep forwarding taps to the row listener; the underline is turned off so it does not
        // look like a link.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onItemClickListener?.onItemClick(textView, position)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 0, urlStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(
            ForegroundColorSpan(
                SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_333333)
            ), 0, urlStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // ClickableSpans only receive clicks while this movement method is set.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = ssb
    }


    /**
     * Clears and re-inflates the child rows on every bind, so a recycled holder never keeps
     * another row's children. When hasExpand is true, expandListModels and each of its entries
     * must be non-null, or the !! throws.
     */
    fun bindExpandItems(viewHolder: AnViewHolder, position: Int) {
        val model = noticeEventModellist!![position]
        if (model.hasExpand) {
            viewHolder.expandTextView.visibility = View.VISIBLE
            // Expanded rows replace the intro with the child list and show the collapse arrow;
            // collapsed rows do the reverse.
            if (model.isExpand) {
                viewHolder.expandTextView.text = "收起列表 "
                viewHolder.expandTextView.setCompoundDrawables(null, null, turnOffDrawable, null)
                viewHolder.introTextView.visibility = View.GONE
                viewHolder.expandContainer.visibility = View.VISIBLE
            } else {
                viewHolder.expandTextView.text = "延伸阅读 "
                viewHolder.expandTextView.setCompoundDrawables(null, null, turnOnDrawable, null)
                viewHolder.introTextView.visibility = View.VISIBLE
                viewHolder.expandContainer.visibility = View.GONE
            }

            viewHolder.expandContainer.removeAllViews()
            val list = model.expandListModels!!
            val size = list.size
            for (i in 0 until size) {
                val item = list[i]!!
                val childView = LayoutInflater.from(mContext)
                    .inflate(R.layout.market_notice_event_expand_item, null, false)

                val itemTitle = childView.findViewById<TextView>(R.id.id_tv_expand_title)
                val itemIntro = childView.findViewById<TextView>(R.id.id_tv_expand_int)
                val itemDate = childView.findViewById<TextView>(R.id.id_tv_expand_date)
                val itemTopDashLine: DashLineView = childView.findViewById(R.id.market_id_view1)
                val itemBottomDashLine: DashLineView = childView.findViewById(R.id.market_id_view2)
                val itemExpandPoint: CircleView = childView.findViewById(R.id.market_id_expand_point)

            itemTopDashLine.setLineColor(SkinManager.getInstance().getColor(R.color.color_T3))
            itemExpandPoint.setColor(SkinManager.getInstance().getColor(R.color.color_Grey5))
            itemBottomDashLine.setLineColor(SkinManager.getInstance().getColor(R.color.color_T3))

            itemTitle.text = item.realTitle
            itemIntro.text = item.title
            itemDate.text = item.date
            // The link condition checks the parent's url, not the child's, so every child gets the
            // link when the parent has one; the link passes the child item together with the
            // parent position.
            if (!TextUtils.isEmpty(model.url)) {
                addRichText(
                    itemIntro,
                    "[查看公告]",
                    item,
                    position
                )
            }
    
            // Only the last child of the last row hides its bottom line, which closes the
            // timeline; any other child keeps its line to connect with the next row.
            if (i == model.expandListModels!!.size - 1) {
                if (noticeEventModellist != null) {
                    if (position == noticeEventModellist!!.size - 1) {
                        itemBottomDashLine.visibility = View.GONE
                    } else {
                        itemBottomDashLine.visibility = View.VISIBLE
                    }
                } else {
                    itemBottomDashLine.visibility = View.VISIBLE
                }
            } else {
                itemBottomDashLine.visibility = View.VISIBLE
            }
            // The first child's dot gets color_P9 and replaces the Grey5 set above; later children
            // keep Grey5.
            if (i == 0) {
                itemExpandPoint.setColor(SkinManager.getInstance().getColor(R.color.color_P9))
            } else {
                itemExpandPoint.setColor(SkinManager.getInstance().getColor(R.color.color_Grey5))
            }
            // Inserting at index i keeps the children in list order.
            viewHolder.expandContainer.addView(childView, i, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        } else {
            viewHolder.expandTextView.visibility = View.GONE
            viewHolder.expandContainer.removeAllViews()
        }
    }

    override fun onBindViewHolder(viewHolder: AnViewHolder, position: Int) {
        bindExpandItems(viewHolder, position)

        val model = noticeEventModellist?.get(position)
        viewHolder.topDashLine.setLineColor(SkinManager.getInstance().getColor(R.color.color_T3))
        viewHolder.expandPoint.setColor(SkinManager.getInstance().getColor(R.color.color_T3))
        viewHolder.expandPoint.setInnerColor(SkinManager.getInstance().getColor((R.color.color_B1_fg)))
        viewHolder.bottomDashLine.setLineColor(SkinManager.getInstance().getColor(R.color.color_T3))

        // A year "Y" and a date "D" give "Y/D"; a null part prints as "null".
        viewHolder.dateTextView.text = "${model?.year}/${model?.date}"
        viewHolder.titleTextView.text = model?.name
        viewHolder.introTextView.text = model?.title
        
        // addRichText builds on introTextView's current text, so it must run after the summary is
        // set above, or the suffix would be appended to a recycled row's old text.
        if (!TextUtils.isEmpty(model?.url)) {
            addRichText(
                viewHolder.introTextView,
                "[查看公告]",
                model,
                position
            )
        }
        
        
        // Repeats the anchor choice from onExpandClick on every bind, because a recycled holder
        // may still carry another row's rule; addRule replaces the earlier anchor for
        // ALIGN_BOTTOM.
        val layoutParams: ViewGroup.LayoutParams = viewHolder.leftLineLayout.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            if (model != null && model.isExpand) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.titleTextView.id)
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.introTextView.id)
            }
            viewHolder.leftLineLayout.layoutParams = layoutParams
        }
        // INVISIBLE rather than GONE keeps the top line's space, so the first row's dot lines up
        // with the dots of the other rows.
        if (position == 0) {
            viewHolder.topDashLine.visibility = View.INVISIBLE
        } else {
            viewHolder.topDashLine.visibility = View.VISIBLE
        }
        // On the last row the bottom line shows only when it is expanded, so it can reach the
        // children, whose last entry hides its own line.
        if (noticeEventModellist != null) {
            if (position == noticeEventModellist!!.size - 1) {
                if (!noticeEventModellist!![position].isExpand) {
                    viewHolder.bottomDashLine.visibility = View.GONE
                } else {
                    viewHolder.bottomDashLine.visibility = View.VISIBLE
                }
            } else {
                viewHolder.bottomDashLine.visibility = View.VISIBLE
            }
        } else {
            viewHolder.bottomDashLine.visibility = View.VISIBLE
        }
        // Both listeners capture the position from bind time, and any expand toggle rebinds every
        // row, which keeps them current.
        viewHolder.expandTextView.setOnClickListener { v -> onExpandClick(this@NoticeEventAdapter, position, viewHolder, v) }
        viewHolder.clickContainer.setOnClickListener { view -> onRowClick(this@NoticeEventAdapter, position, view) }
    }

    override fun getItemCount(): Int {
        return noticeEventModellist?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed only
        // so the layout params resolve.
        val contentView: View =
            LayoutInflater.from(mContext).inflate(R.layout.market_notice_event_item, parent, false)
        return AnViewHolder(contentView)
    }

}
