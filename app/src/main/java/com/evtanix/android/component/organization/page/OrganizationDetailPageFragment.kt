/*
 * Shows a two-column grid of tiles, each with an icon and a title, and opens a web page when a
 * tile is tapped. The router passes an EQParam to setParam, which reads a title prefix, a tracking
 * prefix and the item list. onContentViewCreated builds the grid and adapter that setParam then
 * fills. Because setParam writes to the lateinit rvOrganizationDetailList, a list can only be
 * delivered after the content view exists. The adapter keeps its own copy of the items, and taps
 * are logged through CBASUtil before the web jump.
 */
package com.evtanix.android.component.organization.page

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.organization.model.OrganizationModel.SingleOrganizationDetailItem
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.common.component.web.webjump.HXWebJumpCtrl
import com.evtanix.common.component.web.webjump.HXWebModel
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(title = "机构旗舰店详情页", cbasId = "jigouqijiandian")
@RouterUri(path = ["ifind.id/11124"])
class OrganizationDetailPageFragment : AbstractPageFragment() {

    /**
     * Stays null until initRecyclerView runs, so the adapter calls in setParam do nothing before
     * then.
     */
    private var adapter: OrganizationDetailAdapter? = null
    lateinit var rvOrganizationDetailList: RecyclerView

    /**
     * With the empty default, the title is just the flagship-store string resource.
     */
    private var titlePrefix: String = ""
    /**
     * Put directly in front of "qijiandian." with no separator, so any dot has to be part of the
     * prefix.
     */
    private var cbasPrefix: String = ""
    /**
     * Only ever appended to, so a second list adds to the first: 3 items and then 2 more give 5
     * tiles.
     */
    private val detailItems:ArrayList<SingleOrganizationDetailItem> = arrayListOf()

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.title = titlePrefix + ResFinder.getStringResource(context, R.string.ifind_string_flag_ship_store)
        return titleBarStruct
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_organization_detail_layout
    }

    override fun onContentViewCreated(view: View) {
        // The layout's root must be a LinearLayout, or this cast throws.
        initRecyclerView(view as LinearLayout)
    }

    override fun setParam(eqParam: EQParam?) {
        super.setParam(eqParam)
        // Each value is taken only when it has the expected type, so a missing or wrongly typed
        // value leaves the earlier one in place.
        eqParam?.run {
            if (this.getValue(273) is String) {
                titlePrefix = this.getValue(273) as String
            }

            if (this.getValue(275) is String) {
                cbasPrefix = this.getValue(275) as String
            }

            if(this.getValue(274) is ArrayList<*>){
                // Only the outer type is checked, so elements of another type fail later, when
                // they are read as SingleOrganizationDetailItem.
                detailItems.addAll(this.getValue(274) as Collection<SingleOrganizationDetailItem>)
                adapter?.setItems(detailItems)
                // The adapter is attached only here, so the grid stays empty until a list arrives.
                rvOrganizationDetailList.adapter = adapter
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun initRecyclerView(tempView: LinearLayout) {
        with(tempView) {
            rvOrganizationDetailList = findViewById(R.id.rv_detail)

            // Tiles fill row by row in two columns: 5 items give 3 rows, with one tile in the last
            // row.
            val layoutManager = GridLayoutManager(this@OrganizationDetailPageFragment.context, 2)
            layoutManager.orientation = RecyclerView.VERTICAL
            rvOrganizationDetailList.layoutManager = layoutManager
            adapter = OrganizationDetailAdapter()
        }

    }

    inner class OrganizationDetailAdapter : RecyclerView.Adapter<OrganizationDetailViewHolder>() {

        private var items: ArrayList<SingleOrganizationDetailItem> = arrayListOf()

        /**
         * Replaces the adapter's contents with a copy, so later changes to the caller's list show
         * up only on the next call.
         */
        fun setItems(tempData: ArrayList<SingleOrganizationDetailItem>) {
            items.clear()
            items.addAll(tempData)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): OrganizationDetailViewHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.page_organization_detail_item_layout, null)
            return OrganizationDetailViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(
            holder: OrganizationDetailViewHolder,
            position: Int
        ) {
            // Positions outside the list leave the holder unbound.
            if (position in 0..<items.size) {
                holder.titleView.text = items[position].title
                // Icon paths are relative and are joined to this prefix, and the download is
                // skipped when the prefix is null or empty.
                val headerUrl = MiddlewareProxy.getUrlParser()?.getRequestHeader2(context, "")

                if (!TextUtils.isEmpty(headerUrl)) {
                    // The night theme uses iconImageUrl and any other theme uses
                    // iconImageUrlLight.
                    if (ThemeManager.isNightTheme()) {
                        holder.iconView.setImageDownloadUrl(headerUrl + items[position].iconImageUrl)
                    } else {
                        holder.iconView.setImageDownloadUrl(headerUrl + items[position].iconImageUrlLight)
                    }
                }

                // The listener captures the position at bind time.
                holder.itemView.setOnClickListener { view ->
                    openItemLink(position, view)
                }
            }
        }

        private fun openItemLink(
            position: Int,
            view: View
        ) {
            val cbasModel = CbasModel()
            // With prefix "p" and maidianStr "x", the behavior is "pqijiandian.x". It is sent
            // before the page opens.
            cbasModel.behavior = cbasPrefix + "qijiandian." + items[position].maidianStr
            CBASUtil.sendCbasModel(cbasModel)

            // Opens linkUrl in the app's web page, which shows the page's own title and allows
            // back navigation.
            val webModel = HXWebModel()
            webModel.setPageMode(1)
            webModel.useWebViewDefaultTitle = true
            webModel.webViewFrameId = 5014
            webModel.webCanGoback = true
            webModel.addUrlWeb(items[position].linkUrl)
            HXWebJumpCtrl.getInstance().jump(webModel)
        }

    }

    inner class OrganizationDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView
        var iconView: HexinImageView

        init {
            titleView = itemView.findViewById(R.id.tv_item_name)
            iconView = itemView.findViewById(R.id.img_item_icon)
            initShadowBackground()
        }

        /**
         * Both radius-like values are 6dp in pixels. Colors are read from SkinManager once, when
         * the holder is created.
         */
        private fun initShadowBackground() {
            val drawable = ShadowDrawable(
                MiddlewareProxy.getAppContext().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_6),
                MiddlewareProxy.getAppContext().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_6)
            )
            drawable.enableCustomColors()
            drawable.setShadowAndInnerColorWithAlpha(
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color),
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg),
                true
            )
            this.itemView
                .background = drawable
        }
    }
}
