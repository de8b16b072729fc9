/*
 * Shows organization detail items, received through `EQParam`, as a two-column grid. Each cell
 * shows a title and an icon chosen by theme; a tap sends a tracking event and then opens the
 * item's link in a web view. `onContentViewCreated` calls `setupViews`, which builds the layout
 * manager and adapter. `setParam` then fills `detailItems`, copies them into the adapter and
 * attaches it to the list. For this reason the content view must exist before `setParam` receives
 * items.
 */
package com.evtanix.android.component.organization.page

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.organization.model.OrganizationModel.SingleOrganizationDetailItem
import com.evtanix.android.theme.SkinManager
import com.evtanix.common.component.web.webjump.HXWebJumpCtrl
import com.evtanix.common.component.web.webjump.HXWebModel
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy

class OrganizationDetailPage : AbstractPage() {

    /**
     * Assigned in `setupViews`. `setParam` reads it when items arrive.
     */
    lateinit var rvOrganizationDetailList: RecyclerView
    private var adapter: OrganizationDetailAdapter? = null
    /**
     * Empty until `setParam` finds a String under key 273. It is placed before the title resource
     * string.
     */
    private var titlePrefix = ""
    /**
     * Placed before every behavior string sent when an item is clicked.
     */
    private var trackingPrefix = ""
    /**
     * `setParam` appends to this list; the adapter keeps its own copy.
     */
    private val detailItems: ArrayList<SingleOrganizationDetailItem> = ArrayList()

    private fun setupViews(tempView: LinearLayout) {
        rvOrganizationDetailList = tempView.findViewById(R.id.rv_detail)
        // A span count of 2 with vertical orientation gives two columns that scroll vertically.
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvOrganizationDetailList.layoutManager = layoutManager
        // The adapter is created here but attached only in `setParam`, once items arrive.
        adapter = OrganizationDetailAdapter()
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val tempTitleBarStruct = TitleBarStruct()
        // For example, a prefix of "X" yields "X" followed by the resource string. With no prefix,
        // only the resource string appears.
        tempTitleBarStruct.title = titlePrefix + ResFinder.getStringResource(context, R.string.ifind_string_flag_ship_store)
        return tempTitleBarStruct
    }

    override fun onContentViewCreated(view: View) {
        setupViews(view as LinearLayout)
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param != null) {
            // Each value is applied only when it has the expected type. Missing or differently
            // typed values leave the field unchanged.
            if (param.getValue(273) is String) {
                titlePrefix = param.getValue(273) as String
            }
            if (param.getValue(275) is String) {
                trackingPrefix = param.getValue(275) as String
            }
            if (param.getValue(274) is ArrayList<*>) {
                // The items are appended to `detailItems`, copied into the adapter, and the
                // adapter is attached and refreshed, so the grid first shows content here.
                detailItems.addAll(param.getValue(274) as Collection<SingleOrganizationDetailItem>)
                adapter?.replaceItems(detailItems)
                rvOrganizationDetailList.adapter = adapter
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutResId() = R.layout.page_organization_detail_layout

    inner class OrganizationDetailAdapter : RecyclerView.Adapter<OrganizationDetailViewHolder>() {
        private val items: ArrayList<SingleOrganizationDetailItem> = ArrayList()

        /**
         * Copies the given list, so later changes to the caller's list do not appear until
         * `replaceItems` runs again.
         */
        fun replaceItems(tempData: ArrayList<SingleOrganizationDetailItem>) {
            items.clear()
            items.addAll(tempData)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrganizationDetailViewHolder {
            // Inflated with no parent, so the item layout root's layout parameters are not applied
            // by the inflater.
            val view = LayoutInflater.from(context).inflate(R.layout.page_organization_detail_item_layout, null)
            return OrganizationDetailViewHolder(view)
        }

        override fun onBindViewHolder(holder: OrganizationDetailViewHolder, position: Int) {
            // Positions outside the item list leave the holder unbound.
            if (position >= 0 && position < items.size) {
                holder.titleView.text = items[position].title
                // The icon URL is this prefix followed by the item's field. When the parser is
                // null or returns an empty prefix, no icon is requested.
                val imagePrefix: String? = MiddlewareProxy.getUrlParser()?.getRequestHeader2(context, "")
                if (!TextUtils.isEmpty(imagePrefix)) {
                    // Night theme uses `iconImageUrl`; any other theme uses `iconImageUrlLight`.
                    if (ThemeManager.isNightTheme()) {
                        holder.iconView.setImageDownloadUrl(imagePrefix + items[position].iconImageUrl)
                    } else {
                        holder.iconView.setImageDownloadUrl(imagePrefix + items[position].iconImageUrlLight)
                    }
                }

                // The tracking call runs before the web jump. For example, a `trackingPrefix` of
                // "a." and a `maidianStr` of "b" send the behavior "a.qijiandian.b".
                holder.itemView.setOnClickListener {
                    CBASUtil.sendCbasModel(CbasModel().apply {
                        behavior = trackingPrefix + "qijiandian." + items[position].maidianStr
                    })
                    // Builds a web model that loads the item's `linkUrl` with page mode 1, frame
                    // id 5014, the web view's own title and back navigation enabled, then hands it
                    // to `HXWebJumpCtrl`.
                    HXWebModel().apply {
                        setPageMode(1)
                        useWebViewDefaultTitle = true
                        webViewFrameId = 5014
                        webCanGoback = true
                        addUrlWeb(items[position].linkUrl)
                    }.let(HXWebJumpCtrl.getInstance()::jump)
                }
            }
        }

    }

    inner class OrganizationDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView
        var iconView: HexinImageView

        /**
         * The views are looked up and the shadow applied once per holder, so rebinding does not
         * repeat this work.
         */
        init {
            titleView = itemView.findViewById(R.id.tv_item_name)
            iconView = itemView.findViewById(R.id.img_item_icon)
            applyShadow()
        }

        private fun applyShadow() {
            // The same `DP_6` pixel size serves as both shadow parameters. The colors are read
            // from `SkinManager` when the holder is created, so an existing holder keeps the
            // colors it was built with.
            val shadowRadius: Int = MiddlewareProxy.getAppContext().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_6)
            itemView.background = ShadowDrawable(shadowRadius, shadowRadius).apply {
                enableCustomColors()
                setShadowAndInnerColorWithAlpha(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color),
                        SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg), true)
            }
        }

    }
}
