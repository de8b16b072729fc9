/*
 * Shows the institution flagship-store list. When the content view is created, the fragment reads
 * the list held by OrganizationConfigManager and hands it to an inner RecyclerView adapter. Each
 * row shows an institution name and a theme-dependent icon, whose URL is the middleware
 * request-header value joined with the item's relative path. Tapping a row records a CBAS behavior
 * event and opens another page through an EQGotoFrameAction that carries the item's name,
 * maidianStr and detailSource. Row holders build their own shadowed card background from skin
 * colors.
 */
package com.evtanix.android.component.organization.page

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.organization.OrganizationConfigManager
import com.evtanix.android.component.organization.model.OrganizationModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri

/**
 * 机构旗舰店一级页面
 */
@RouterUri(path = ["ifind.id/11123"])
@FragmentInfo(cbasId = "jigouqijiandian", title = "机构旗舰店")
class OrganizationFirstPageFragment : AbstractPageFragment() {

    /**
     * Holds the last model read from the config manager. It is assigned even when that model is
     * null, but only loadData reads it.
     */
    private var organizationModel: OrganizationModel? =
        null
    /**
     * Assigned in setupContentView before loadData runs, so loadData can use it without an
     * uninitialized-property error.
     */
    lateinit var rvOrganizationList: RecyclerView
    /**
     * Stays null when the model or its list is null, and the RecyclerView then has no adapter.
     */
    private var adapter: OrganizationFirstPageAdapter? = null

    override fun getLayoutResId() = R.layout.organization_first_page_layout

    override fun onContentViewCreated(view: View) {
        // The cast requires the layout's root view to be a LinearLayout; any other root type
        // throws ClassCastException here.
        setupContentView(view as LinearLayout)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
    }

    /**
     * The layout manager is set before loadData attaches the adapter.
     */
    private fun setupContentView(tempView: LinearLayout) {
        rvOrganizationList = tempView.findViewById(R.id.rv_organization_list)
        rvOrganizationList.layoutManager = LinearLayoutManager(context)
        loadData()
    }

    private fun loadData() {
        // loadConfig is called before organizationModel is read, so the model read next comes from
        // that load; both calls go through getOrCreate with the same context.
        OrganizationConfigManager.getOrCreate(context).loadConfig()
        val model =
            OrganizationConfigManager.getOrCreate(context).organizationModel
        organizationModel = model
        model?.let { organizationModel ->
            organizationModel.list?.let {
                // setData copies the entries into the adapter's own list, so later changes to the
                // model's list do not reach the rows.
                adapter = OrganizationFirstPageAdapter().apply { setData(organizationModel.list!!) }
                rvOrganizationList.adapter = adapter
                adapter?.notifyDataSetChanged()
            }
        }
    }

    inner class OrganizationFirstPageAdapter :
        RecyclerView.Adapter<OrganizationFirstPageViewHolder>() {
        private val items =
            ArrayList<OrganizationModel.SingleOrganization>()

        /**
         * Replaces the contents rather than appending. An empty list leaves the adapter with zero
         * rows.
         */
        fun setData(tempData: ArrayList<OrganizationModel.SingleOrganization>) {
            items.clear()
            items.addAll(tempData)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): OrganizationFirstPageViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.organization_first_page_item, null)
            return OrganizationFirstPageViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: OrganizationFirstPageViewHolder,
            position: Int
        ) {
            // An out-of-range position leaves the holder unbound and sets no click listener.
            if (position < 0 || position >= items.size) {
                return
            }
            holder.nameView.text = items[position].institutionName
            // When the base path is null or empty, no download URL is set for the icon.
            var imageBasePath = MiddlewareProxy.getUrlParser()?.getRequestHeader2(context, "")
            if (!TextUtils.isEmpty(imageBasePath)) {
                // Night theme uses imageUrl and day theme uses imageUrlLight, both appended to the
                // base path; base "h/" with "a.png" gives "h/a.png".
                if (ThemeManager.isNightTheme()) {
                    holder.iconView.setImageDownloadUrl(imageBasePath + items[position].imageUrl)
                } else {
                    holder.iconView.setImageDownloadUrl(
                        imageBasePath + items[position].imageUrlLight)
                }
            }
            // This local function is declared on each bind and reads the item from the adapter's
            // list at the position it receives.
            fun onItemClick(adapter: OrganizationFirstPageAdapter, position: Int, fragment: OrganizationFirstPageFragment, view: View) {
                // 埋点
                val cbasModel = CbasModel()
                // The behavior key is "jigou." followed by maidianStr, so maidianStr "abc" gives
                // "jigou.abc".
                cbasModel.behavior = "jigou." + adapter.items[position].maidianStr
                CBASUtil.sendCbasModel(cbasModel)
                var action: EQAction =
                    EQGotoFrameAction(1, 11124)
                // The param must be assigned before the setValue calls below, which store the
                // item's name, maidianStr and detailSource under three keys.
                action.param = EQGotoParam(12, null)
                action.param.setValue(
                    273, adapter.items[position].institutionName)
                action.param.setValue(275, adapter.items[position].maidianStr)
                action.param.setValue(274, adapter.items[position].detailSource)
                AppProvider.startPage(fragment.getContext(), action)
            }

            // The listener keeps the position from this bind and is replaced each time the holder
            // is bound again.
            holder.itemView.setOnClickListener {
                onItemClick(this, position, this@OrganizationFirstPageFragment,it)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    /**
     * Views are looked up once per holder, so the item layout must contain tv_org_name and
     * img_org_icon.
     */
    inner class OrganizationFirstPageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.tv_org_name)
        var iconView: HexinImageView = itemView.findViewById(R.id.img_org_icon)

        init {
            initShadowBackground()
        }

        /**
         * Both ShadowDrawable constructor arguments use the DP_6 dimension, and the colors are
         * read from SkinManager when the holder is created.
         */
        private fun initShadowBackground() {
            val drawable = ShadowDrawable(
                MiddlewareProxy.getAppContext().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_6),
                MiddlewareProxy.getAppContext().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_6)
            )
            drawable.enableCustomColors()
            drawable.setShadowAndInnerColorWithAlpha(
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color), SkinManager.getInstance()
                    .getColor(com.evtanix.form.R.color.common_content_bg), true
            )
            itemView.setBackground(drawable)
        }
    }
}
