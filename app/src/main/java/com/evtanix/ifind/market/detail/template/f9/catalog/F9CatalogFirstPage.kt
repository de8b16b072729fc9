/*
 * Builds the first page of the F9 catalog. It inflates the page, paints the search box and the
 * catalog card, and fills a RecyclerView with a flat list of first- and second-level nodes read
 * from F9ConfigManager's config. The adapter is given catalogNodeList itself, so nodes appended to
 * that list later appear once notifyDataSetChanged runs. Tapping the search box closes the catalog
 * dialog and opens the search page. setStockInfo stores the stock and passes it on to the adapter.
 */
package com.evtanix.ifind.market.detail.template.f9.catalog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.F9ConfigManager
import com.evtanix.ifind.market.detail.template.f9.module.F9ConfigDataModule
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class F9CatalogFirstPage : LinearLayout {

    var catlogRecyclerView: RecyclerView? = null
    var f9CatalogAdapter: F9CatalogAdapter? = null
    private var stockInfo: EQBasicStockInfo? = null

    var searchContainer: LinearLayout? = null
    var catalogContainer: LinearLayout? = null
    /**
     * Shared by reference with f9CatalogAdapter; changing it without a notify call leaves the rows
     * on screen stale.
     */
    var catalogNodeList = mutableListOf<F9CatalogNode>()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.page_f9_catlog_first, this, true)
        catlogRecyclerView = view.findViewById(R.id.recyclerView_f9_catlog)
        searchContainer = view.findViewById(R.id.ll_search_container)
        val searchBgDrawable = HxDrawableUtil.newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(R.color.common_content_divide_bg))
            .cornerRadius(context.resources.getDimensionPixelSize(com.evtanix.hexinuilib.R.dimen.DP_3).toFloat())
            .build()
        searchContainer?.background = searchBgDrawable
        searchContainer?.setOnClickListener {
            gotoSearchPage()
        }

        catalogContainer = view.findViewById(R.id.container_f9_catalog)
        val radius = context.resources.getDimensionPixelSize(R.dimen.DP_10)
        // Eight corner radii, of which only the first four get DP_10; in the x/y-pair-per-corner
        // order this rounds the card's top corners and leaves the bottom square.
        val radii = floatArrayOf(
            radius.toFloat(),
            radius.toFloat(),
            radius.toFloat(),
            radius.toFloat(),
            0f,
            0f,
            0f,
            0f
        )
        val backgroundOne = SkinManager.getInstance().getColor(R.color.common_content_bg)

        val drawable =
            HxDrawableUtil.newBuilder(0).solidColor(backgroundOne).cornerRadii(radii).build()
        catalogContainer?.background = drawable

        // The adapter is built over the still-empty list, and the nodes added below are shown by
        // the final notify, so the list reference must not be replaced.
        f9CatalogAdapter = F9CatalogAdapter(context, catalogNodeList)
        catlogRecyclerView?.adapter = f9CatalogAdapter
        catlogRecyclerView?.layoutManager = LinearLayoutManager(context)

        val nodeList = buildCatalogNodes(F9ConfigManager.getInstance().configDataModule)
        catalogNodeList.addAll(
            nodeList
        )
        f9CatalogAdapter?.notifyDataSetChanged()
    }

    /**
     * 创建导航树
     * */
    private fun buildCatalogNodes(dataModule: F9ConfigDataModule?): List<F9CatalogNode> {
        // Flattens the two-level config into display order, with each first-level node followed by
        // its own second-level nodes. A first-level node gets a jump target only when it is
        // jumpable and has children, and then it takes child 0's id even if that child is
        // catalogIgnore. Example: first level A with children B (ignored) and C yields [A carrying
        // B's nodeId, C].
        val nodeList = mutableListOf<F9CatalogNode>()
        // A missing config gives an empty catalog rather than an error.
        if (dataModule == null) {
            return nodeList
        }
        val f9FirstLevelDataModules = dataModule.f9FirstLevelDataModules
        f9FirstLevelDataModules?.forEach { fDataModule ->
            val node = F9CatalogNode()
            node.level = F9CatalogNode.LEVEL_FIRST
            node.data = fDataModule
            val secondLevelDataModules = fDataModule.f9SecondLevelDataModules
            if (!secondLevelDataModules.isNullOrEmpty() && fDataModule.nodeJumpable) {
                node.nodeId = secondLevelDataModules[0].nodeId
            }

            nodeList.add(node)
            // 二级目录
            secondLevelDataModules?.forEach { sDataModule ->
                val sNode = F9CatalogNode()
                sNode.level = F9CatalogNode.LEVEL_SECOND
                sNode.data = sDataModule
                sNode.nodeId = sDataModule.nodeId
                if (!sDataModule.catalogIgnore) {
                    nodeList.add(sNode)
                }
            }
        }
        return nodeList
    }

    /**
     * 打开搜索页面
     * */
    fun gotoSearchPage() {
        // Closes the catalog dialog before jumping; the ?. call skips this when getInstance
        // returns null.
        F9CatalogDialogManager.getInstance()?.dismissDialog()
        // 此处直接写死跳转到搜索页面
        val action = EQGotoFrameAction(1, 11082)
        ModuleProxy.executeAction(AppProvider.findActivityFrom(context), action)
    }

    fun setStockInfo(stockInfo: EQBasicStockInfo?) {
        this.stockInfo = stockInfo
        f9CatalogAdapter?.setStockInfo(stockInfo)
    }
}
