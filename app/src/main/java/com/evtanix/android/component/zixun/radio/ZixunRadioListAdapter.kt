/*
 * Shows radio news items as RecyclerView rows on top of SpeechNewsWithSeqAdapter, with the item
 * count and sequence ids taken from the lists field. Each bind sets the row's sizes and margins in
 * code and shows either a dot or a playing animation, depending on the item's isPlaying flag. Each
 * bind also sends a show event. A tap reports a click, sends an event and hands the whole list to
 * ZixunRadioManager to play from that row. The adapter shares playing state with ZixunRadioManager
 * (curPlayingSeq, position, playingAnimView), and refreshPlayingState copies that state back into
 * the models.
 */
package com.evtanix.android.component.zixun.radio

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.newfirstpage.adapter.SpeechNewsWithSeqAdapter
import com.evtanix.android.component.zixun.breakfast.adapter.FinancialBreakfastListAdapter
import com.evtanix.android.theme.SkinManager
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.anim.PlayingAnimView
import com.evtanix.form.R
import com.evtanix.hxcbas.NewCBASBuilder
import com.zenvivo.event_capture_api.event.Action

class ZixunRadioListAdapter(private val context: Context) : SpeechNewsWithSeqAdapter(context) {
    /**
     * Backing data for every count, seq and bind lookup; addLists appends to it and clearLists
     * empties it, and neither removes duplicates.
     */
    var lists: MutableList<ZixunRadioListModel> = ArrayList()

    /**
     * Key used on tap to find the event prefix and to set the manager's current type.
     */
    var channelId = ""
    var onItemClickListener: FinancialBreakfastListAdapter.OnItemClickListener? = null
    /**
     * Sent as the subTab parameter of the show event only; the click event leaves it out.
     */
    var subTabName = ""

    override fun getCount(): Int {
        return getRealItemCount()
    }

    override fun getRealItemCount(): Int {
        return lists.size
    }

    /**
     * A null seq becomes an empty string here, so the base adapter never receives null.
     */
    override fun getSeq(position: Int): String {
        if (lists[position].seq == null) {
            return ""
        } else {
            return lists[position].seq!!
        }
    }

    override fun onRealCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.item_zixun_radio, parent, false)
        return ZixunradioViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Positions outside lists return before the base class binds anything, so lists[position]
        // below cannot go out of range.
        if (position < 0 || position >= getRealItemCount()) {
            return
        }
        super.onBindViewHolder(viewHolder, position)
        val holder = viewHolder as ZixunradioViewHolder
        val listModel = lists[position]
        // Colours come from SkinManager on every bind; the playing row uses the P9 colour and
        // every other row uses T1.
        val unReadColor = SkinManager.getInstance().getColor(R.color.color_T1)
        val readColor = SkinManager.getInstance().getColor(R.color.color_P9)
        //获取item圆点图标对应的布局参数
        val params1 = holder.ivSelectTag?.layoutParams
        // The dot is a DP_4 square; margins are set only when the params are MarginLayoutParams,
        // otherwise only the size changes.
        params1?.width = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_4)
        params1?.height = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_4)
        if (params1 is ViewGroup.MarginLayoutParams) {
            params1.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_19)
            params1.leftMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_18)
        }
        // Setting the params back on the view makes it lay out again with the new values.
        holder.ivSelectTag?.layoutParams = params1

        val params2 = holder.playingAnimView?.layoutParams
        if (params2 is ViewGroup.MarginLayoutParams) {
            params2.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_14)
            params2.leftMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_18)
        }
        holder.playingAnimView?.layoutParams = params2

        // The row height is fixed at DP_66 whatever the inflated layout says.
        holder.itemView?.layoutParams?.height =
            context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_66)
        holder.tvItemDate?.text = listModel.time
        holder.tvItemDate?.typeface = Typeface.DEFAULT_BOLD
        holder.tvItemDate?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(com.fennevex.R.dimen.DP_12)
        )
        val params = holder.tvItemDate?.layoutParams
        params?.width = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_50)
        if (params is ViewGroup.MarginLayoutParams) {
            params.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
            params.bottomMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_12)
        }
        holder.tvItemDate?.layoutParams = params

        holder.tvTitle?.typeface = Typeface.DEFAULT_BOLD
        holder.tvTitle?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(com.fennevex.R.dimen.DP_14)
        )
        val params11 = holder.tvTitle?.layoutParams
        if (params11 is ViewGroup.MarginLayoutParams) {
            params11.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_12)
            params11.leftMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_38)
            params11.rightMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_16)
        }
        holder.tvTitle?.layoutParams = params11

        // Recycled holders may hold an earlier row's state, so both branches set visibility, and
        // the non-playing branch also cancels the animation.
        if (listModel.isPlaying) {
            holder.tvTitle?.setTextColor(readColor)
            holder.ivSelectTag?.setVisibility(View.GONE)
            holder.playingAnimView?.setVisibility(View.VISIBLE)
//        判断成功则播放动画
            if (ZixunRadioManager.position == 4 ||
                ZixunRadioManager.position == 16
            ) {
                holder.playingAnimView?.startAnim()
            }
            // The holder's view is stored in the manager, so startPlayingAnim later drives
            // whichever playing row was bound last.
            ZixunRadioManager.setPlayingAnimView(holder.playingAnimView)
        } else {
            holder.tvTitle?.setTextColor(unReadColor)
            holder.ivSelectTag?.setVisibility(View.VISIBLE)
            holder.playingAnimView?.setVisibility(View.GONE)
            holder.playingAnimView?.cancelAnim()
        }

        holder.tvTitle?.text = listModel.title
        // The label is looked up by contentType; a missing key gives null, and the source text is
        // then empty.
        holder.tvSource?.text = ZixunRadioManager.getTypeNameMap()[listModel.contentType]
        holder.tvSource?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(com.fennevex.R.dimen.DP_11)
        )
        val params4 = holder.tvSource?.layoutParams
        params4?.height = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_16)
        holder.tvSource?.layoutParams?.height =
            context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_16)
        if (params4 is ViewGroup.MarginLayoutParams) {
            params4.leftMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
            params4.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_9)
        }
        holder.tvSource?.setPadding(context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_4), 0, context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_4), 0)
        holder.tvSource?.layoutParams = params4
        // Fires on every bind, so scrolling back to a row sends its show event again; a null or
        // empty seq or title sends nothing.
        sendItemShowCbas(listModel.seq, listModel.title)
        // The lambda keeps the position and lists from bind time.
        holder.itemView.setOnClickListener { view ->
            reportItemClick(lists, position)
            // If channelId has no entry the prefix is null, and the template then builds the
            // string "null.liebiao".
            val keyToCbasPrefix = ZixunRadioManager.getKeyToCbasMap()[channelId]
            ZixunRadioManager.sendCbas("$keyToCbasPrefix.liebiao")
            // Progress is reset before the manager gets the type and the list to play from the
            // tapped position.
            VoicePlayController.getInstance().resetProgress()
            ZixunRadioManager.setCurrentType(channelId)
            ZixunRadioManager.playList(lists, position)
        }
    }

    /**
     * Guards against a null or empty list and an out-of-range position, then sends seq and title
     * as itemId and itemName without subTab.
     */
    private fun reportItemClick(lists: List<ZixunRadioListModel>?, position: Int) {
        if (lists == null || lists.isEmpty() || position < 0 || position > lists.size - 1) {
            return
        }
        val item = lists[position]
        val builder = NewCBASBuilder()
            .addParam("itemId", item.seq)
            .addParam("itemName", item.title)
        builder.send(
            "ziXunZhongXin_ziXunDianTai_listitem"
        )
    }

    /**
     * Sends nothing unless both id and title are non-empty; the event uses the same name as the
     * click event but with Action.SHOW.
     */
    private fun sendItemShowCbas(id: String?, title: String?) {
        if (id == null || id.isEmpty() || title == null || title.isEmpty()) {
            return
        }
        val builder: NewCBASBuilder =
            NewCBASBuilder().addParam("itemId", id).addParam("itemName", title)
                .addParam("subTab", subTabName)
        builder.send(
            "ziXunZhongXin_ziXunDianTai_listitem",
            Action.SHOW
        )
    }

    /**
     * Does nothing when no playing row has been bound yet, because playingAnimView is then null.
     */
    fun startPlayingAnim() {
        ZixunRadioManager.playingAnimView?.startAnim()
    }

    /**
     * The flags are recomputed from the manager's curPlayingSeq before itemModel is stored, so
     * they show the seq that was current at call time.
     */
    fun playItem(itemModel: ZixunRadioListModel) {
        refreshPlayingState()
        ZixunRadioManager.setCurrentItem(itemModel)
    }

    /**
     * Each model's flag is true only when its seq equals curPlayingSeq, and two nulls count as
     * equal; for example, with curPlayingSeq "A" and seqs A and B the flags are true and false.
     * Only model flags change, and rows show them on their next bind.
     */
    fun refreshPlayingState() {
        lists.forEach { model ->
            model.isPlaying =  model.seq == ZixunRadioManager.curPlayingSeq
        }
    }

    fun addLists(lists: List<ZixunRadioListModel>) {
        this.lists.addAll(lists)
    }

    fun clearLists() {
        lists.clear()
    }

    /**
     * Finds each child view once by id; every field is nullable, so binding uses safe calls
     * throughout.
     */
    inner class ZixunradioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvItemDate: TextView? = null

        var tvTitle: TextView? = null

        var ivSelectTag: ImageView? = null

        var ivSelectReadTag: ImageView? = null

        var playingAnimView: PlayingAnimView? = null

        var tvSource: TextView? = null

        init {
            tvItemDate = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_zixun_time)
            tvTitle = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_zixun_title)
            ivSelectTag = itemView.findViewById(com.evtanix.ifind.android.R.id.iv_zixun_select_tag)
            ivSelectReadTag = itemView.findViewById(com.evtanix.ifind.android.R.id.iv_zixun_select_readtag)
            playingAnimView = itemView.findViewById(com.evtanix.ifind.android.R.id.playingAnimView)
            tvSource = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_title_type)
        }
    }
}
