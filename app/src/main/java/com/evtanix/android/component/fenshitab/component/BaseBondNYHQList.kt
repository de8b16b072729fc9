/*
 * Base view for bond tables. A subclass binds tableView and commonPage, calls initTableView, fills
 * stockInfoList in the same order as the table rows, and switches between failed and content
 * states. A row click builds an EQGotoParam for the clicked entry. It registers the whole list
 * with StockListManager, keeps the returned id as the param index, and jumps through AppProvider.
 * Status changes are posted to the main thread and go through private companion helpers. Each
 * method first asks PatchProxy whether a patch loaded into changeQuickRedirect takes over; if so,
 * the method's own body is skipped.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.view.InformationGroupBase
import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.middleware.data.StuffBaseStruct
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 表格展示代码基类
 */
open class BaseBondNYHQList : InformationGroupBase, NetWorkClinet {

  /**
   * One changeQuickRedirect is shared by all instances. The helpers below are static, so they take
   * the component as an argument instead of using a receiver.
   */
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null


    /**
     * 展示错误状态
     *
     * @param component 组件
     */
    private fun showFailedContentUpdate(component: BaseBondNYHQList) {
      // The null receiver and the true flag mark this as a static call for PatchProxy; the number
      // is this method's own patch id.
      if (!PatchProxy.proxy(arrayOf<Any>(component), null, changeQuickRedirect, true, 21513,
                      arrayOf(BaseBondNYHQList::class.java), Void.TYPE).isSupported) {
        component.commonPage.failed()
        // Hiding the table leaves only commonPage's failure view on screen; completeContentUpdate
        // shows the table again.
        component.tableView.visibility = View.GONE
      }
    }

    private fun completeContentUpdate(component: BaseBondNYHQList) {
      if (!PatchProxy.proxy(arrayOf<Any>(component), null, changeQuickRedirect, true, 21514,
                      arrayOf(BaseBondNYHQList::class.java), Void.TYPE).isSupported) {
        component.commonPage.complete()
        component.tableView.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Row i of the table must be element i here, because rowClick indexes this list by the clicked
   * row position. It stays null until a subclass fills it.
   */
  var stockInfoList: ArrayList<EQBasicStockInfo>? = null
  /**
   * Both views must be assigned before initTableView or either status helper runs; otherwise the
   * first access throws UninitializedPropertyAccessException.
   */
  lateinit var tableView: TableComponentView
  lateinit var commonPage: CommonPage

  constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context?) : super(context)


  /**
   * Copies the list into parallel columns of a TitleLabelListStruct, attaches the struct to
   * eqGotoParam under "stock_list", and returns the id that StockListManager assigns it. A null or
   * empty list returns -1 and registers nothing.
   */
  private fun saveStockList(
      index: Int,
      stockList: List<EQBasicStockInfo>?,
      eqGotoParam: EQParam?
  ): Int {
    val proxyResult = PatchProxy.proxy(
        arrayOf<Any?>(index, stockList, eqGotoParam), this,
        changeQuickRedirect, false, 21510, arrayOf(Int::class.java, List::class.java, EQParam::class.java),
        Int::class.java
    )
    if (proxyResult.isSupported) {
      // When a patch handles the call, its result is returned as the id.
      return proxyResult.result as Int
    }
    if (stockList == null || stockList.isEmpty()) {
      return -1
    }
    val titleLabelListStruct = TitleLabelListStruct()
    val names =
        com.evtanix.ifind.tool.data.List()
    val codes =
        com.evtanix.ifind.tool.data.List()
    val markeds =
        com.evtanix.ifind.tool.data.List()
    val hexinCodes =
        com.evtanix.ifind.tool.data.List()
    val listCode =
        com.evtanix.ifind.tool.data.List()
    val listListCode =
        com.evtanix.ifind.tool.data.List()
    // A null field becomes an empty string, so every column keeps one entry per stock. For
    // example, three bonds with one missing code still give three codes, the middle one "".
    for (stockInfo in stockList) {
      names.add(if (stockInfo.mStockName != null) stockInfo.mStockName else "")
      codes.add(if (stockInfo.mStockCode != null) stockInfo.mStockCode else "")
      hexinCodes.add(if (stockInfo.mHexinCode != null) stockInfo.mHexinCode else "")
      listCode.add(if (stockInfo.template != null) stockInfo.template else "")
      listListCode.add(if (stockInfo.templateExt != null) stockInfo.templateExt else "")
      markeds.add(if (stockInfo.mMarket != null) stockInfo.mMarket else "")
    }
    titleLabelListStruct.stockMarketIds = markeds
    // Records which entry was clicked alongside the full list.
    titleLabelListStruct.stockListIndex = index
    titleLabelListStruct.stockNames = names
    titleLabelListStruct.stockCodes = codes
    titleLabelListStruct.stockHexinCodes = hexinCodes
    titleLabelListStruct.templates = listCode
    titleLabelListStruct.template2List = listListCode
    // If eqGotoParam is null, the struct is still registered and its id returned, but it is not
    // attached to any param.
    eqGotoParam?.putExtraKeyValue("stock_list", titleLabelListStruct)
    return StockListManager.getInstance().addStruct(titleLabelListStruct)
  }


  /**
   * Returns "--" when the array is null or too short. For example, with size 2, index 1 gives
   * data[1] and index 2 gives "--".
   */
  fun getDataFromArray(data: Array<String>?, index: Int): String {
    return if (data != null && data.size > index) {
      data[index]
    } else "--"
  }

  /**
   * Same bounds rule as getDataFromArray, with -1 as the fallback. BondNYAboutBond uses -1 as the
   * "no color" cell value.
   */
  fun getDataFromIntArray(data: IntArray?, index: Int): Int {
    return if (data != null && data.size > index) {
      data[index]
    } else -1
  }


  fun initTableView() {
    // The false flag marks an instance call; `this` is passed as the receiver the patch would use.
    if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21508, arrayOf(), Void.TYPE).isSupported) {
      // Only onItemClick acts; sorting, paging, title and cell clicks do nothing here, and null
      // header and style models are returned.
      tableView.setTableComponentListener(object : TableComponentView.OnTableComponentListener {

        override fun getListStyle(): HMTableListStyleModel? {
          return null
        }

        override fun onStatusChanged(requestStatus: Int) {

        }

        override fun onLoadMore(page: Int, sortId: String, sortMode: String) {
          if (!PatchProxy.proxy(
                  arrayOf<Any>(page, sortId, sortMode), this,
                  changeQuickRedirect, false, 21516,
                  arrayOf(Int::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
          }
        }

        override fun onSingleItemClick(view: View, position: Int, columnPosition: Int) {
          if (!PatchProxy.proxy(
                  arrayOf(view, position, columnPosition), this,
                  changeQuickRedirect, false, 21518,
                  arrayOf(View::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                  Void.TYPE).isSupported) {
          }
        }

        override fun onTitleClick(
          sortMode: String,
          id: String,
          headerDataModel: HMTableHeaderDataModel?,
          columnPosition: Int
        ) {
          if (!PatchProxy.proxy(
                arrayOf<Any?>(sortMode, id, headerDataModel, columnPosition), this,
                changeQuickRedirect, false, 21515,
                arrayOf(String::class.java, String::class.java, HMTableHeaderDataModel::class.java, Int::class.java),
                Void.TYPE).isSupported) {
          }
        }

        override fun onItemClick(
            position: Int
        ) {
          // Inside the listener, `this` is the anonymous listener, not the view. Only when no
          // patch takes over is the click forwarded to the view's overridable rowClick.
          if (!PatchProxy.proxy(
                            arrayOf<Any>(position), this,
                            changeQuickRedirect, false, 21517,
                            arrayOf(Int::class.java), Void.TYPE).isSupported) {
            rowClick(position)
          }
        }

        override fun getHeaderModels(): java.util.ArrayList<HMTableHeaderDataModel>? {
          return null
        }

        override fun onScrollStart() {

        }

        override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: List<Int>?) {

        }
      })
    }
  }

  /**
   * Open so subclasses can change the jump. The default target is built from the clicked row of
   * stockInfoList.
   */
  open fun rowClick(position: Int) {
    if (!PatchProxy.proxy(
            arrayOf<Any>(position), this, changeQuickRedirect, false, 21509,
            arrayOf(Int::class.java), Void.TYPE).isSupported
    ) {
      // A null list gives a null stock in the param. A non-null list is indexed directly by the
      // table position.
      val stockInfo = if (stockInfoList == null) null else stockInfoList!![position]
      val eqGotoFrameAction = EQGotoFrameAction(1, 5233, false)
      val eqGotoParam = EQGotoParam(
          1,
          stockInfo as EQBasicStockInfo?
      )
      // Any non-null stockInfoList passes this check. A list is registered only when it is
      // non-empty; otherwise the param keeps the index it was built with.
      if (stockInfoList is List<*>) {
        val stockList: List<*> = stockInfoList as ArrayList<*>
        if (!stockList.isEmpty()) {
          eqGotoParam.index = saveStockList(position, stockInfoList, eqGotoParam)
        }
      }
      eqGotoParam.resetDefaults()
      eqGotoFrameAction.setParam(eqGotoParam)
      eqGotoFrameAction.isReplaceOld = true
      AppProvider.jumpToThreeToOnePage(eqGotoFrameAction)
    }
  }

  fun showFailStatus() {
    if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21511,
                    arrayOf(), Void.TYPE).isSupported) {
      // Posting to the main thread lets this be called from whatever thread delivers receive,
      // since the views may only be touched on the UI thread.
      GlobalHandler.runOnMain { showFailedContentUpdate(this@BaseBondNYHQList) }
    }
  }

  fun showContentStatus() {
    if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21512,
                    arrayOf(), Void.TYPE).isSupported) {
      GlobalHandler.runOnMain { completeContentUpdate(this@BaseBondNYHQList) }
    }
  }

  /**
   * Empty defaults that subclasses override to send requests and take in responses.
   */
  override fun request() {
  }

  override fun receive(stuffBaseStruct: StuffBaseStruct?) {}
}
