/*
 * Drives the Hong Kong/US market tab list by extending the base tab list manager with a hybrid
 * data model alongside the base plain model. The init block installs an HkTabBarConfigModel, which
 * holds header ids and extra ids for each tab, so the configModel2 cast succeeds. Until
 * setHeaderIds runs, header and extra-id lookups yield null. Hybrid and plain responses are each
 * accepted only when their start row matches startRow. An accepted hybrid response nulls
 * dataModel, and a matching plain response nulls the hybrid model, so getTotalSize, getCurPageInfo
 * and the adapter see one active source.
 */
package com.evtanix.ifind.market.first.page.gangmeigu

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsHQHybridDataMode
import com.evtanix.ifind.market.first.page.gangmeigu.widget.GangMeiGuHybridAdapter
import com.evtanix.ifind.tool.log.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * describe: 港美股 tab bar 具体列表页面
 */
class HkTabBarListManager(
    viewGroup: ViewGroup?,
    context: Context?,
) : TabBarListManager(viewGroup, context) {
    companion object {
        private const val TAG54 = "HkTabBarListManager"
    }

    /**
     * Latest accepted hybrid response; while non-null, its rowEnd drives getTotalSize.
     */
    private var hybridDataModel: HkUsHQHybridDataMode? = null

    // HK/US 的 config model 直接继承基类统一复用
    class HkTabBarConfigModel : TabBarListManager.TabBarConfigModel() {

        /**
         * Header ids for each tab, indexed by tab; setHeaderIds keeps this the same length as
         * externalIds.
         */
        var showHeaderIds : Array<IntArray>? = null
        var externalIds : Array<IntArray>? = null
    }

    /**
     * Null if configModel is replaced by a non-Hk model, in which case header and extra ids all
     * read as null.
     */
    private val configModel2 : HkTabBarConfigModel?
        get() = configModel as? HkTabBarConfigModel

    private val hybridAdapter : GangMeiGuHybridAdapter?
        get() = adapter as? GangMeiGuHybridAdapter

    init {
        // 使用港美股专用的配置模型
        configModel = HkTabBarConfigModel()
    }

    override fun updateHeaderForTab( index: Int ) {
        // 非双表头 tab 使用港美股自定义的显示表头 id
        if ( configModel.doubleHeaderIndex == index ){
            super.updateHeaderForTab(index)
        } else {
            headerBar.setHeaders( provideHeaderNames()[ index ] ,configModel2?.showHeaderIds?.get(index)
                , unSortAbleIDS()[ index ], defaultSortIDS()[index], buildSortStates( index ) )
        }
    }

    fun scrollToTop(){
        slidingRecyclerView?.smoothScrollToPosition(0)
    }

    fun setHeaderIds( showHeaderIds: Array<IntArray>?,
                      externalIds: Array<IntArray>? ){
        // Rejects null arrays and a length mismatch, so getExtraIds and getExtraNames read paired
        // entries for the same tab index.
        if ( showHeaderIds == null || externalIds == null ||
            showHeaderIds.size != externalIds.size ){
            throw RuntimeException( "tab bar show header array and external array size mismatch, please check source array.")
        }
        configModel2?.showHeaderIds = showHeaderIds
        configModel2?.externalIds = externalIds
    }

    override fun clearAdapterData() {
        super.clearAdapterData()
        hybridAdapter?.setHybridData( null )
    }

    override fun getExtraIds( index: Int ): IntArray? = configModel2?.externalIds?.get(index)

    override fun getExtraNames( index: Int ): IntArray?  = configModel2?.showHeaderIds?.get(index)

    /** @return 当前页面可见范围的股票信息 json */
    override fun getCurPageInfo(): JSONObject {

        // These stay -1 when the layout manager is not linear, and buildStockJson then falls back
        // to the full range.
        var firstPosition = -1
        var lastPosition = -1
        val layoutManager = listComponent?.recyclerView?.layoutManager
        if ( layoutManager is LinearLayoutManager) {
            val linearLayoutManager : LinearLayoutManager = layoutManager
            firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
            lastPosition = linearLayoutManager.findLastVisibleItemPosition()
        }

        // Tab 2 reports from the hybrid model, tab 3 from the plain model, and every other tab
        // uses the base behaviour.
        if ( currentIndex == 2 ){
            return CurPageInfoManager.getInstance().getStockListJson( hybridDataModel?.dataModel, firstPosition, lastPosition )
        } else if ( currentIndex == 3 ){
            return buildStockJson(dataModel,firstPosition, lastPosition )
        }
        return super.getCurPageInfo()
    }



    override fun updateHkUsListData( hybridModel: HkUsHQHybridDataMode? ) {
        if (hybridModel == null)
            return
        // A response for a page other than the current startRow is dropped as stale.
        if (hybridModel.rowStart != startRow){
            return
        }
        Log.debug(TAG54," -- updateListData: startRow = ${hybridModel.rowStart}")
        // Nulling the plain model leaves the hybrid data as the only active source.
        dataModel = null
        hybridDataModel = hybridModel
        hybridAdapter?.setHybridData( hybridModel )
        updateListHeight( -2 )
    }

    override fun updateListData(model: HQDataModel?) {

        // 收到普通列表数据时置空混合列表的数据，否则还是显示混合列表的数据
        if ( model != null ){
            // Only a plain response for the current page displaces hybrid data; a null model goes
            // straight to the base class.
            if ( model.startRow == startRow ){
                hybridDataModel = null
            }
        }
        super.updateListData(model)
    }

    override fun getTotalSize( ): Int {
        val end = hybridDataModel?.rowEnd
        return end ?: super.getTotalSize()
    }

    override fun initAdapter() {
        adapter = GangMeiGuHybridAdapter(context, presenter )
        // The adapter is configured for the current tab before it is attached, so the first bind
        // already uses that tab's setup.
        configureAdapter( currentIndex )
        listComponent?.recyclerView?.adapter = adapter
    }

    private fun buildStockJson( dataModel: HQDataModel?,
                                firstIndex: Int, lastIndex: Int): JSONObject {
        val result = JSONObject()
        val arr = JSONArray()
        if ( dataModel == null ){
            return result
        }
        val count = dataModel.totalSize
        if (count == 0) {
            return result
        }
        var start = 0
        var end = count - 1
        // Visible positions become offsets from startRow. For example, count 50, startRow 20 and
        // visible 22..30 give 2..10. If any check fails, 0..count-1 is used.
        if ((firstIndex >= 0) && (lastIndex >= 0) && (firstIndex < count) && (lastIndex < count) && (firstIndex <= lastIndex)) {
            start = firstIndex - dataModel.startRow
            end = lastIndex - dataModel.startRow
        }
        for (i in start..end) {
            // Each entry is the market value and the code value of row i, joined by a comma.
            val code = dataModel.getValueById(i, 34346)
            val market = dataModel.getValueById(i, 35350)
            val marketAndCode = "$market,$code"
            arr.put(marketAndCode)

        }
        // On JSONException the stack trace is printed and the object is returned without the stock
        // key.
        try {
            result.put("stock", arr)
        } catch (e2: JSONException) {
            e2.printStackTrace()
        }
        return result
    }
}
