/*
 * Shows the hidden card ids as rows, each with the card's name and an add icon. The adapter uses
 * the caller's own list and listener rather than copies. Set category before rows are drawn,
 * because each name is looked up with it. A tap only reports the id through showCard; the list
 * itself is not changed here.
 */
package com.evtanix.android.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R

/**
 * 隐藏卡片列表的适配器，用于显示可以添加的卡片
 */
class HideCardAdapter : BaseAdapter {

    private var context: Context? = null
    private var cardIds = arrayListOf<String>()
    var category = ""
    private var listener: ICardEdit? = null

    constructor(context: Context?, data: ArrayList<String>, listener: ICardEdit?) {
        this.context = context
        cardIds = data
        this.listener = listener
    }

    override fun getItem(position: Int): Any = cardIds[position]

    /**
     * Every row reports id 0, so rows are told apart only by position.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getCount(): Int = cardIds.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val cardId = cardIds[position]

        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_global_card_edit, parent, false)
        // 卡片名称
        val nameView = view.findViewById<TextView>(R.id.id_card_name)
        // 编辑图标
        val editIcon = view.findViewById<ImageView>(R.id.id_card_edit_icon)
        // 排序图标
        val sortIcon = view.findViewById<ImageView>(R.id.id_card_sort_icon)

        nameView.text = GlobalCardManager.instance.getCardName(category, cardId)
        // 隐藏排序图标
        sortIcon.visibility = View.GONE
        // 设置编辑图标
        editIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_card_edit_add))

        // The listener is replaced on each bind and captures this row's cardId. That way a
        // recycled view reports the card it currently shows.
        editIcon.setOnClickListener {
            // 添加到显示列表
            listener?.showCard(cardId)
        }

        return view
    }
}
