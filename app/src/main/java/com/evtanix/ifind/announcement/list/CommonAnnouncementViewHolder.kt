/*
 * Binds one announcement row: a highlighted title that turns grey once read, a date, and a release
 * time. It also wires the row's click. bindData must run before a tap, because it stores the
 * position and installs the listener; the adapter sets listItem first so the callback is present.
 * By default a tap runs handleClick, which sends a click event, strips the highlight tags from the
 * item's title, records the item as read, opens the detail page and recolours the title. The
 * companion builds holders directly or reuses one stored in a view's tag.
 */
package com.evtanix.ifind.announcement.list

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.announcement.R
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel.DataBean
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.StringUtils
import com.zenvivo.event_capture_api.event.Action
import com.garnodex.clicklimit.annotation.ClickLimit

internal class CommonAnnouncementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val dateView: TextView = itemView.findViewById(R.id.tv_date)
    private val releaseTimeView: TextView = itemView.findViewById(R.id.tv_release_time)

    /**
     * A click event is sent only when this page id is set.
     */
    var cbasPageId: String? = null
    var listItem:IListItem? = null
    /**
     * Set by bindData and read by the default click listener.
     */
    private var position = 0

    private fun bindDate(data: DataBean?) {
        val date = data?.date ?: ""
        dateView.text = date

        //展示发布时间
        var releaseTime = data?.releaseDate
        // Parses releaseDate to milliseconds and keeps whole seconds as a string; the year check
        // takes that string, and the formatters below turn it back into milliseconds by
        // multiplying by 1000.
        val time = (DateUtil.dateToTimestamp(releaseTime, "yyyy-MM-dd HH:mm") / 1000).toString()//将指定时间格式化为时间戳并转为字符串

        var showDate = ""
        // A release time in the current year is shown without its year; an older one keeps the
        // year.
        if (DateUtil.isThisYear2(time)) { //判断是否是今年
            showDate = DateUtil.formatTimeOrNull(time.toLong() * 1000, "MM-dd HH:mm")
        } else {
            showDate = DateUtil.formatTimeOrNull(time.toLong() * 1000, "yyyy-MM-dd HH:mm")
        }
        showDate += " " + itemView.context.resources.getString(R.string.ifind_string_release)
        releaseTimeView.text = showDate
    }

    private fun bindClickListener(data: DataBean) {
        itemView.setOnClickListener(object : View.OnClickListener{
            @ClickLimit(value = 1000)
            override fun onClick(view: View) {
                listItem?.onItemClick(view, position, data)
                handleClick(itemView.context, data)
            }
        })
    }

    private fun bindTitle(data: DataBean) {
        bindTitleColor(data)
        // Text between the highlight tags is coloured with textColorRes from the current skin.
        titleView.text = StringUtils.colorTaggedText(
            highlightStartTag,
            highlightEndTag,
            data.getDisplayTitle(),
            SkinManager.getInstance().getColor(textColorRes)
        )
    }

    private fun bindTitleColor(data: DataBean) {
        val announcementData = AppProvider.instance.isNewsRead(data.seq, "announcement")
        if (announcementData) {
            // A read announcement gets a fixed grey; an unread one follows the skin's main text
            // colour.
            titleView.setTextColor(Color.rgb(151, 151, 151))
        } else {
            titleView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        }
    }

   fun handleClick(context: Context, data: DataBean) {
        cbasPageId?.let { id ->
            NewCBASBuilder()
                .addParam("itemName", data.title ?: "")
                .addParam("id", data.seq ?: "")
                .send(id, Action.CLICK)
        }
        // This runs after the click event is sent, so the event still carries the tagged title. It
        // changes the same item object that the adapter's list holds.
        data.title = data.title?.replace(highlightStartTag, "")?.replace(highlightEndTag, "")
        data.seq?.let { newsId ->
            try {
                // A failure to record the read state is only logged, so the detail page still
                // opens.
                AppProvider.instance.insertNewsReaded(newsId, "announcement", 0L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        AppProvider.instance.jumpToAnnouncementDetailPage(context, EQParam().apply {
            setValueType(12)
            setValue(data)
        })
        // The colour is recomputed after the read record is inserted, so the row can show its read
        // colour without a rebind.
        bindTitleColor(data)
    }

    fun bind(data: DataBean?,position:Int) {
        bindData(data,position,false)
    }

    fun bindData(data: DataBean?,position: Int,itemClickOutSide:Boolean) {
        data?.let {
            this.position = position
            bindTitle(it)
            bindDate(it)
            // With itemClickOutSide set, only listItem is called; no event is sent, nothing is
            // marked read and no page is opened.
            if (!itemClickOutSide) {
                bindClickListener(it)
            } else {
                if (listItem != null) {
                    itemView.setOnClickListener { view ->
                        listItem?.onItemClick(view, position, data)
                    }
                }
            }
        }
    }

    var textColorRes = R.color.common_rise_color

    companion object  {
        const val highlightStartTag = "<span class=\"is_red\">"
        const val highlightEndTag = "</span>"
        fun create(
            context: Context, parent: ViewGroup? = null,
            attachToRoot: Boolean = false
        ): CommonAnnouncementViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_common_announcement, parent, attachToRoot)
            return CommonAnnouncementViewHolder(view)
        }

        fun getViewHolder(convertView: View?, context: Context): CommonAnnouncementViewHolder {
            var view = convertView
            // A missing view, or one whose tag is not a holder, is replaced by a freshly inflated
            // view that stores its new holder as the tag.
            if (view == null || view.tag !is CommonAnnouncementViewHolder) {
                val holder =
                    create(context)
                view = holder.itemView
                view!!.tag = holder
            }
            if (view.tag !is CommonAnnouncementViewHolder) {
                view.tag =
                    CommonAnnouncementViewHolder(
                        view
                    )
            }
            return view.tag as CommonAnnouncementViewHolder
        }

    }
}
