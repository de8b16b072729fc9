/*
 * Shows one law or regulation entry as a RecyclerView row: its title, with highlighted parts, plus
 * its date and agency, and opens the entry's web page when the row is tapped. create inflates the
 * row layout. bind fills the views and sets a click listener that goes through handleItemClick.
 * handleItemClick gives the optional listItem the first chance to consume the tap; otherwise it
 * logs an event and calls openDetail. openDetail records the entry as read under lawRegKey, loads
 * the page, then recolors the title. Read state is therefore shared between bind and openDetail
 * through AppProvider.
 */
package com.evtanix.android.component.lawsregulations.list

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.lawsregulations.model.LawRegListResponseModel.DataBean
import com.evtanix.android.theme.SkinManager
import com.evtanix.common.component.web.core.HXWebViewProxy
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.middleware.MiddlewareProxy
import com.fennevex.R

class LawRegViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Highlighted parts of a title arrive wrapped in these two markers. bind turns them into
         * theme-colored text, and openDetail strips them out for the plain page title.
         */
        const val redSpanOpen = "<span class=\"is_red\">"
        const val spanClose = "</span>"
        const val lawRegKey = "law_reg"

        fun create(context: Context, parent: ViewGroup? = null, attachToRoot: Boolean = false): LawRegViewHolder {
            val rootView = LayoutInflater.from(context)
                .inflate(com.evtanix.ifind.android.R.layout.item_common_law_reg, parent, attachToRoot)
            return LawRegViewHolder(rootView)
        }

        // Opens the detail page unless the item listener consumed the click.
        private fun handleItemClick(holder: LawRegViewHolder, position: Int, dataBean: DataBean, view: View) {
            // A null listItem counts as not handled, so the default logging and detail navigation
            // run.
            val listItemHandled = holder.listItem?.handleItemClick(view, position, dataBean) ?: false
            if (!listItemHandled) {
                NewCBASBuilder()
                    .addParam("id", dataBean.seq)
                    .addParam("position", position)
                    .send("faLvFaGui_elemList_listitem")
                holder.openDetail(dataBean)
            }
        }
    }

    var listItem: IListItem? = null
    private val titleView = itemView.findViewById<TextView>(R.id.tv_title)
    private val dateView = itemView.findViewById<TextView>(com.evtanix.ifind.market.R.id.tv_date)
    private val agencyView = itemView.findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_agency)
    private var position = 0

    // Already read items are shown with a grey title.
    private fun updateTitleColor(dataBean: DataBean) {
        if (AppProvider.isNewsRead(dataBean.seq, lawRegKey)) {
            titleView.setTextColor(Color.rgb(151, 151, 151))
        } else {
            titleView.setTextColor(
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1))
        }
    }

    fun openDetail(dataBean: DataBean) {
        val seq = dataBean.seq
        try {
            // Only a non-null seq is marked as read. Any exception while recording is printed and
            // swallowed, so the page still opens.
            if (seq != null) {
                AppProvider.insertNewsReaded(seq, lawRegKey, 0L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both markers are removed, so a title such as "Rule <span class="is_red">tax</span> act"
        // becomes "Rule tax act". A null title stays null.
        val title = dataBean.title?.replace(redSpanOpen, "")?.replace(spanClose, "")
        // A null completed URL becomes an empty string, so the one-entry URL list never holds
        // null.
        val url = AppProvider.completeUrl(dataBean.url) ?: ""
        val webPageJumpUtil = HXWebViewProxy(MiddlewareProxy.getAppContext())
        val webViewPageBean = WebViewPageBean()
        webViewPageBean.url_webs = ArrayList<String>().apply { add(url) }
        webViewPageBean.title_webs = ArrayList<String?>().apply { add(title) }
        webViewPageBean.arrayParams = ArrayList()
        webViewPageBean.titleString = ResFinder.getStringResource(
            itemView.context,
            com.evtanix.ifind.android.R.string.ifind_string_laws_regulations
        )
        webViewPageBean.isBottomVisible = false
        webViewPageBean.isUpdateCookieOnForeground = true
        webViewPageBean.from = "law"
        webPageJumpUtil.loadPage(webViewPageBean, 4)
        // Recolors right after the read mark above, so the row can turn grey without waiting for a
        // rebind.
        updateTitleColor(dataBean)
    }

    fun bind(dataBean: DataBean?, position: Int) {
        // A null item returns early and leaves the row showing whatever text and click listener it
        // had from its previous binding.
        if (dataBean == null) {
            return
        }

        this.position = position
        updateTitleColor(dataBean)
        titleView.text = StringUtils.colorTaggedText(
            redSpanOpen,
            spanClose,
            dataBean.title,
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_theme_color)
        )
        dateView.text = dataBean.date ?: ""
        agencyView.text = dataBean.agency ?: ""

        // The listener is replaced on every bind and captures this bind's position and dataBean,
        // so a recycled row acts on the item it currently shows.
        itemView.setOnClickListener {
            handleItemClick(this, position, dataBean, it)
        }
    }
}
