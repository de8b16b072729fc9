/*
 * Shows a vertical list of organizations on a page. Once the content view exists, it is cast to a
 * LinearLayout, its RecyclerView gets a linear layout manager, and the organization config is
 * loaded and copied into an inner adapter. Each row shows the organization's name and an icon
 * whose URL joins the request header from MiddlewareProxy's URL parser with a night or light image
 * path, chosen by the current theme. Tapping a row sends a CbasModel behavior event, then starts
 * another page through AppProvider with that row's name, maidianStr and detailSource. Every method
 * first asks PatchProxy whether a patch replaces it; if so, it returns at once or returns the
 * patched result.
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
import com.evtanix.android.component.organization.model.OrganizationModel.SingleOrganization
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class OrganizationFirstPage : AbstractPage() {

    /**
     * Created only when the loaded model has a non-null list; otherwise it stays null and the
     * RecyclerView never gets an adapter.
     */
    private var adapter: OrganizationFirstPageAdapter? = null

    /**
     * Holds the model read from OrganizationConfigManager after loadConfig; null when the manager
     * has none.
     */
    private var organizationModel: OrganizationModel? = null

    /**
     * Assigned in initRecyclerView; reading it before onContentViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rvOrganizationList: RecyclerView

    private fun initRecyclerView(tempView: LinearLayout) {
        if (PatchProxy.proxy(arrayOf<Any?>(tempView), this, changeQuickRedirect, false, 28070, arrayOf<Class<*>?>(LinearLayout::class.java), Void.TYPE).isSupported) {
            return
        }
        val temRecycler = tempView.findViewById<View>(R.id.rv_organization_list)
        // The layout must hold a RecyclerView under rv_organization_list; any other view type
        // makes this cast throw ClassCastException.
        rvOrganizationList = temRecycler as RecyclerView
        rvOrganizationList.layoutManager = LinearLayoutManager(context)
        // This is the only caller of loadOrganizations, so the list is filled when the content
        // view is created and not on later foreground events.
        loadOrganizations()
    }

    private fun loadOrganizations() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28071, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // The model is read only after loadConfig has run, so it reflects the config just loaded.
        OrganizationConfigManager.getOrCreate(context).loadConfig()
        organizationModel = OrganizationConfigManager.getOrCreate(context).organizationModel
        // A missing model or a missing list leaves the page empty with no adapter set, and nothing
        // is shown to the user.
        if (organizationModel == null) {
            return
        }
        if (organizationModel!!.list == null) {
            return
        } else {
            // A new adapter is built on every load, replacing any earlier one on the RecyclerView.
            adapter = OrganizationFirstPageAdapter()
            adapter?.run {
                setData(organizationModel!!.list!!)
                rvOrganizationList.adapter = this
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Only delegates to the base page after the patch check; the list is not reloaded here.
     */
    override fun onForeground(nextId: Int) {
        if (PatchProxy.proxy(arrayOf(nextId), this, changeQuickRedirect, false, 28072, arrayOf(Integer.TYPE), Void.TYPE).isSupported)
            return
        super.onForeground(nextId)
    }

    override fun onBackground(lastId: Int) {
        if (PatchProxy.proxy(arrayOf(lastId), this, changeQuickRedirect, false, 28073, arrayOf(Integer.TYPE), Void.TYPE).isSupported)
            return
        super.onBackground(lastId)
    }

    /**
     * The root of organization_first_page_layout must be a LinearLayout, or the cast below throws.
     */
    override fun onContentViewCreated(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 28069, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        initRecyclerView(view as LinearLayout)
    }

    override fun getLayoutResId(): Int {
        return R.layout.organization_first_page_layout
    }

    inner class OrganizationFirstPageAdapter : RecyclerView.Adapter<OrganizationFirstPageViewHolder>() {

        /**
         * setData clears this list and then adds every given entry, so later additions or removals
         * in the caller's list do not show until setData is called again.
         */
        private val items = ArrayList<SingleOrganization>()

        override fun getItemCount(): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28076, arrayOf<Class<*>?>(), Int::class.java)
            // When a patch applies, its Int result replaces items.size.
            return if (patchProxyResult.isSupported) patchProxyResult.result as Int else items.size
        }

        fun setData(tempData: ArrayList<SingleOrganization>) {
            if (PatchProxy.proxy(arrayOf<Any?>(tempData), this, changeQuickRedirect, false, 28074, arrayOf<Class<*>?>(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            items.clear()
            items.addAll(tempData)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrganizationFirstPageViewHolder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, Integer.valueOf(viewType)), this, changeQuickRedirect, false, 28075, arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), OrganizationFirstPageViewHolder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as OrganizationFirstPageViewHolder
            }
            var itemView = LayoutInflater.from(context).inflate(R.layout.organization_first_page_item, null)
            return OrganizationFirstPageViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: OrganizationFirstPageViewHolder, position: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(holder, Integer.valueOf(position)), this, changeQuickRedirect, false, 28077, arrayOf<Class<*>?>(OrganizationFirstPageViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            // A position outside items returns early, and the row keeps whatever it showed before.
            if (position < 0 || position >= items.size) {
                return
            }
            holder.nameView.text = items[position].institutionName
            // Prefix for the icon URL, requested with an empty second argument. If the parser is
            // absent or the prefix is null or empty, no URL is set and a recycled row keeps its
            // earlier icon.
            var reuqestPrex = MiddlewareProxy.getUrlParser()?.getRequestHeader2(context, "")
            if (!TextUtils.isEmpty(reuqestPrex)) {
                // Night theme uses imageUrl and day theme uses imageUrlLight; for example, prefix
                // P with imageUrlLight /a.png gives P/a.png.
                if (ThemeManager.isNightTheme()) {
                    holder.imageView.setImageDownloadUrl("$reuqestPrex${items[position].imageUrl}")
                } else {
                    holder.imageView.setImageDownloadUrl("$reuqestPrex${items[position].imageUrlLight}")
                }
            }
            // The listener reads items[position] at tap time, using the position captured when the
            // row was bound.
            holder.itemView.setOnClickListener { View ->
                run {
                    val cbasModel = CbasModel()
                    // The behavior is the fixed prefix followed by the row's maidianStr; for
                    // example, maidianStr abc gives jigou.abc.
                    cbasModel.behavior = "jigou." + items[position].maidianStr
                    CBASUtil.sendCbasModel(cbasModel)
                    // The event is sent before the target page is started.
                    val eQAction: EQAction = EQGotoFrameAction(1, 11124)
                    eQAction.setParam(EQGotoParam(12, null))
                    // institution name, tracking key and detail source for the target page
                    eQAction.param.setValue(273, items[position].institutionName)
                    eQAction.param.setValue(275, items[position].maidianStr)
                    eQAction.param.setValue(274, items[position].detailSource)
                    AppProvider.instance.startPage(getContext(), eQAction)
                }
            }
        }

    }

    /**
     * Looks up both child views once at construction and gives the row its shadow background.
     */
    inner class OrganizationFirstPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The setter replaces the stored reference only after the patch check; onBindViewHolder
         * only reads this property.
         */
        var nameView: TextView = itemView.findViewById(R.id.tv_org_name)
            set(radioButton) {
                if (PatchProxy.proxy(arrayOf(radioButton), this, changeQuickRedirect, false, 28079, arrayOf(TextView::class.java), Void.TYPE).isSupported)
                    return
                field = radioButton
            }

        var imageView: HexinImageView = itemView.findViewById(R.id.img_org_icon)
            set(radioButton) {
                if (PatchProxy.proxy(arrayOf(radioButton), this, changeQuickRedirect, false, 28080, arrayOf(HexinImageView::class.java), Void.TYPE).isSupported)
                    return
                field = radioButton
            }

        /**
         * Runs after nameView and imageView are initialized, because initializers run in
         * declaration order.
         */
        init {
            applyShadowBackground()
        }

        private fun applyShadowBackground() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28081, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
                return
            }
            // Both ShadowDrawable arguments use the same DP_6 pixel size from the app context's
            // resources.
            val shadowDrawable = ShadowDrawable(MiddlewareProxy.getAppContext().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_6), MiddlewareProxy.getAppContext().resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_6))
            shadowDrawable.enableCustomColors()
            // Colors are read from SkinManager when the holder is created, so each holder keeps
            // the skin colors that were in force at that moment.
            shadowDrawable.setShadowAndInnerColorWithAlpha(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color), SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg), true)
            itemView.background = shadowDrawable
        }

    }

    /**
     * The patch hook read by every PatchProxy.proxy call in this file, including the calls in the
     * inner classes; it starts out null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
