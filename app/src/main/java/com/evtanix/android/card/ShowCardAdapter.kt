/*
 * Shows the visible card ids as rows with a name, a sort handle and a remove icon, and serves as a
 * DragSortListView listener. Each inflated row keeps a CardViewHolder in a keyed tag, so recycled
 * rows skip the view lookups. A remove tap reports hideCard and a drop reports moveCard. The
 * adapter never changes its list, so any removal or reordering has to happen in the list passed
 * in.
 */
package com.evtanix.android.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.sortview.DragSortListView
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.MarketUtil

/**
 * 显示卡片列表的adapter，用于显示已添加的卡片
 */
class ShowCardAdapter : BaseAdapter, DragSortListView.DragSortListener {

    private var context: Context? = null
    private var cardIds = arrayListOf<String>()
    var category = ""
    private var listener: ICardEdit? = null

    /**
     * With this constructor, taps and drops do nothing, because the listener is null and the list
     * is empty.
     */
    constructor(context: Context?) : this(context, arrayListOf(), null)

    constructor(
            context: Context?,
            data: ArrayList<String>,
            listener: ICardEdit?
    ) {
        this.context = context
        cardIds = data
        this.listener = listener
    }

    override fun getItem(position: Int): String = cardIds[position]

    override fun getItemId(position: Int): Long = 0

    override fun getCount(): Int = cardIds.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val cardId = cardIds[position]

        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_global_card_edit, parent, false).also {
            // 记录布局中的控件
            it.setTag(R.layout.item_global_card_edit, CardViewHolder(it))
        }
        // The cast expects convertView to have been inflated by this adapter, since only those
        // views carry a holder under this key.
        val holder = view.getTag(R.layout.item_global_card_edit) as CardViewHolder

        var cardName = GlobalCardManager.instance.getCardName(category, cardId)
        // When MarketUtil.isHsgtHidden() is true and the name equals the market_nanbeixiangzijin
        // string, the market_nanxiangzijin string is shown instead.
        if (MarketUtil.isHsgtHidden() && cardName == context?.resources?.getString(com.evtanix.ifind.market.R.string.market_nanbeixiangzijin)) {
            cardName = context?.resources?.getString(R.string.market_nanxiangzijin) ?: ""
        }
        holder.nameView.text = cardName
        // 显示排序图标
        holder.sortIcon.visibility = View.VISIBLE
        // 设置编辑图标
        holder.editIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_card_edit_delete))
        // 点击监听
        holder.editIcon.setOnClickListener {
            // The id is read from the list at tap time, not when the row was bound.
            listener?.hideCard(getItem(position))
        }

        return view
    }

    override fun drop(from: Int, to: Int) {
        // Only the final drop is forwarded. Intermediate drag positions and remove callbacks are
        // ignored.
        listener?.moveCard(from, to)
    }

    // 不做处理
    override fun drag(from: Int, to: Int) {
    }

    // 不做处理
    override fun remove(which: Int) {
    }

    /**
     * 对应布局中的控件
     */
    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 卡片名称
        var nameView: TextView = itemView.findViewById(R.id.id_card_name)
        // 编辑图标
        var editIcon: ImageView = itemView.findViewById(R.id.id_card_edit_icon)
        // 排序图标
        var sortIcon: ImageView = itemView.findViewById(R.id.id_card_sort_icon)
    }
}
