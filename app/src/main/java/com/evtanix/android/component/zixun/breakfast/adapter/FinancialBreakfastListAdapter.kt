/*
 * Shows the financial breakfast entries in a RecyclerView list and tracks which ones have been
 * read. Rows come from `lists`, which callers fill with addLists and clearLists. Neither method
 * refreshes the view, so callers must do that. onBindViewHolder styles each row by its position,
 * by the inherited `speechSeq` and by the model's `isReaded` flag. It also sends an exposure
 * event, and wires a click that marks the entry read, saves that through MiddlewareProxy and then
 * calls `listener`. getBroadcastModels turns the same list into ZXBroadcastDataModel objects for
 * the speech playback base class.
 */
package com.evtanix.android.component.zixun.breakfast.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.newfirstpage.adapter.SpeechNewsWithSeqAdapter
import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastContentModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastDataModel
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinUtils
import com.fennevex.R
import com.zenvivo.event_capture_api.event.Action

class FinancialBreakfastListAdapter(context: Context) : SpeechNewsWithSeqAdapter(context) {
    private val context: Context
    /**
     * Padding in pixels passed to HexinUtils.highlightBold. It is set in init and read again on
     * every bind.
     */
    var paddingPx = 0
    var listener: OnItemClickListener? = null
    /**
     * Backing data. A bind position indexes straight into it, and its size is what
     * getRealItemCount reports.
     */
    var lists: MutableList<FinancialBreakfastContentModel> = ArrayList()

    /**
     * Callers set an implementation on `listener` to react to row clicks after the read state has
     * been handled.
     */
    interface OnItemClickListener {
        /**
         * 当条目点击时，通过回调函数拿到位置和数据。
         */
        fun onItemClicked(pos: Int, model: FinancialBreakfastContentModel)
    }

    init {
        this.context = context
        paddingPx = this.context!!.resources.getDimensionPixelSize(R.dimen.DP_16)
    }
    /**
     * 数据填充
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // After the base class binds, positions outside `lists` return early so that
        // `lists[position]` cannot throw. For example, with 3 entries, position 3 stops here.
        if (position < 0 || position >= getRealItemCount()) {
            return
        }
        // The cast relies on onRealCreateViewHolder having built a BreakfastViewHolder for every
        // data row.
        val holder = viewHolder as BreakfastViewHolder
        val model = lists[position]
        paddingPx = this.context!!.resources.getDimensionPixelSize(R.dimen.DP_16)

        //设置默认选择项
        if (position == 0) {
            // Only position 0 gets the selected drawable. Every other row sets the unselected one
            // explicitly, because recycled holders keep their old image.
            holder.selectTag?.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.zixun_financial_breakfast_list_selected))
        } else {
            holder.selectTag?.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.zixun_financial_breakfast_list_unselected))
        }

        //Read_Tag
        if (speechSeq == model.seq) {
            // The tag shows on the row whose seq equals the inherited `speechSeq`. A non-matching
            // row is set to GONE so a recycled tag does not linger.
            holder.readTag?.visibility = View.VISIBLE
        } else {
            holder.readTag?.visibility = View.GONE
        }


        //set date
        if (model.isToday) {
            // Today's entries show a localized label instead of `model.time`.
            holder.tvItemDate?.text = ResFinder.getStringResource(this.context, com.evtanix.ifind.android.R.string.ifind_string_financial_breakfast_list_today)
        } else {
            holder.tvItemDate?.text = model.time
        }
        holder.tvItemDate?.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context!!.resources.getDimension(R.dimen.DP_12))

        //set content
        val normalMode = SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
        val readMode = Color.rgb(151, 151, 151)
        var textColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_second_text_color)
        var spanString: CharSequence? = null
        spanString = HexinUtils.highlightBold(model.content, paddingPx, normalMode)
        // The span is built with the normal colour first and rebuilt in grey only when `isReaded`
        // is exactly true, so a null flag shows as unread.
        if (true == model.isReaded) {
            spanString = HexinUtils.highlightBold(model.content, paddingPx, readMode)
            textColor = readMode
        }
        holder.tvContent?.setTextColor(textColor)
        holder.tvContent?.text = spanString
        // All four paddings are 16dp. The margins below are applied only when the parent gives
        // MarginLayoutParams.
        holder.tvContent?.setPadding(this.context!!.resources.getDimensionPixelSize(R.dimen.DP_16),
                this.context!!.resources.getDimensionPixelSize(R.dimen.DP_16),
                this.context!!.resources.getDimensionPixelSize(R.dimen.DP_16),
                this.context!!.resources.getDimensionPixelSize(R.dimen.DP_16))
        val layoutParams = holder.tvContent?.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.bottomMargin = this.context!!.resources.getDimensionPixelOffset(R.dimen.DP_10)
            layoutParams.topMargin = this.context!!.resources.getDimensionPixelOffset(R.dimen.DP_5)
            layoutParams.rightMargin = this.context!!.resources.getDimensionPixelOffset(R.dimen.DP_15)
        }
        val backgroundColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_B1_fg)
        val radius = this.context!!.resources.getDimensionPixelSize(R.dimen.DP_5)
        // A new rounded background is built on every bind.
        val drawable = HxDrawableUtil.newBuilder(0).solidColor(backgroundColor).cornerRadius(radius.toFloat()).build()
        holder.tvContent?.background = drawable
        // The exposure event is sent on every bind, so scrolling a row back into view sends it
        // again. sendItemShowCbas skips it when seq or title is null or empty.
        sendItemShowCbas(model?.seq,model.title)
        //set click listener
        val tmpTextColor = readMode
        // The lambda captures this bind's `model` and `position`.
        holder.itemView.setOnClickListener(View.OnClickListener { view ->
            //点击到某个item的cbas统计点
            NewCBASBuilder().addParam("itemId", model.seq).addParam("itemName", model.title).send("ziXunZhongXin_caiJingZaoCan_viewDetail")
            //if first diff click
            if (false == model.isReaded) {
                //mark as read and switch to the read color
                try {
                    // The model is marked read in memory and the row switches to grey at once,
                    // without a rebind. The record is then saved under C_PartContent with the
                    // entry's time. An exception is only printed, and the listener below still
                    // runs.
                    model.isReaded = true
                    spanString = HexinUtils.highlightBold(model.content, paddingPx, tmpTextColor)
                    holder.tvContent?.setTextColor(tmpTextColor)
                    holder.tvContent?.setText(spanString)
                    MiddlewareProxy.saveRecordPart(model.seq, C_PartContent, model.timeLongValue)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The listener is called on every click, whether or not the entry was already read.
            if (null != listener) {
                listener!!.onItemClicked(position, model)
            }
        })
    }

    /* 条目曝光统计 */
    private fun sendItemShowCbas(targetId: String?, title: String?) {
        if (!targetId.isNullOrEmpty() && !title.isNullOrEmpty()) {
            NewCBASBuilder().addParam("itemId", targetId).addParam("itemName", title).send(C_PC_Breakfast_Item_Click, Action.SHOW)
        }
    }

    /**
     * 添加数据集合
     */
    fun addLists(lists: List<FinancialBreakfastContentModel>) {
        // Appends after the existing entries without clearing them.
        this.lists.addAll(lists)
    }

    /**
     * 清空当前数据集合
     */
    fun clearLists() {
        lists.clear()
    }

    override fun getSeq(position: Int): String {
        // A null seq becomes "" so the base class always receives a non-null String.
        return if (lists[position].seq == null) {
            ""
        } else {
            lists[position].seq!!
        }
    }

    /* 创建条目的ViewHolder */
    override fun onRealCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.item_financial_breakfast, parent, false)
        // The view is inflated with attachToRoot false, because RecyclerView attaches the row
        // itself.
        return BreakfastViewHolder(view)
    }

    /**
     * 持有条目中的各个控件
     */
    inner class BreakfastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvItemDate: TextView? = null
        var tvContent: TextView? = null
        var selectTag: ImageView? = null
        var readTag: ImageView? = null

        init {
            // findViewById returns null when an id is missing from the layout. That is why every
            // view here is nullable and onBindViewHolder uses safe calls.
            tvItemDate = itemView.findViewById<View>(com.evtanix.ifind.android.R.id.tv_breakfast_date) as TextView?
            tvContent = itemView.findViewById<View>(com.evtanix.ifind.android.R.id.tv_breakfast_content) as TextView?
            selectTag = itemView.findViewById<View>(com.evtanix.ifind.android.R.id.iv_breakfast_select_tag) as ImageView?
            readTag = itemView.findViewById<View>(com.evtanix.ifind.android.R.id.iv_breakfast_select_readtag) as ImageView?
        }
    }

    /**
     * 除去头尾之后的数据量
     */
    override fun getRealItemCount(): Int {
        return lists.size
    }

    /**
     * 这个函数向 ReCyclerView 返回数据量
     */
    override fun getCount(): Int {
        // The count handed to RecyclerView is the data size with nothing added.
        return getRealItemCount()
    }

    /**
     * 获取全部数据的broadcastModel
     */
    override fun getBroadcastModels(): List<ZXBroadcastDataModel?> {
        return getBroadcastModels(lists)
    }

    /**
     * Converts models to broadcast data in list order. An empty input returns a new empty list.
     */
    fun getBroadcastModels(lists: List<FinancialBreakfastContentModel>): MutableList<ZXBroadcastDataModel?> {
        val broadcastModelList: MutableList<ZXBroadcastDataModel?> = ArrayList()
        if (lists.size == 0) {
            return broadcastModelList
        }
        for (i in lists.indices) {
            val news = lists[i]
            //转化成播报的数据格式
            val broadcastModel = ZXBroadcastDataModel()
            // String concatenation turns a null seq into the text "null", not "".
            broadcastModel.seq = "" + news.seq
            broadcastModel.title = news.title
            broadcastModel.date = news.originDateStr
            broadcastModel.url = news.url
            broadcastModelList.add(broadcastModel)
        }
        return broadcastModelList
    }

    companion object {
        /**
         * Part name passed to MiddlewareProxy.saveRecordPart when an entry is marked read.
         */
        private const val C_PartContent = "财经早餐"

        /* cbas */
        private const val C_PC_Breakfast_Item_Click = "ziXunZhongXin_caiJingZaoCan_viewDetail"
    }
}
