/*
 * Builds the page-info tree for the quote detail page. `buildPageInfo` puts a stock card first,
 * taken from the given stock info. It then adds every page-info model found by walking the view of
 * the adapter's primary fragment. All of these are wrapped in one parent model as its cards. A
 * null stock info yields null and nothing is collected.
 */
package com.evtanix.android.biz_quote.core

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.evtanix.android.component.aime.AimeRecommendUtils
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class QuoteDetailPageInfoProcessor (private val mAdapter: QuoteDetailAdapter,private var mFragment: Fragment){

    /**
     * Walks the tree depth-first, so cards keep view order. A visible controller adds its own
     * model, and its children are not searched. A controller that is not visible but is a
     * ViewGroup still has its children searched. A null view yields an empty list.
     */
    private fun collectPageInfos(view: View?): ArrayList<PageInfoModel>{
        val pageInfoModels = ArrayList<PageInfoModel>()
        when{
            view is OnPageInfoController && view.getGlobalVisibleRect(Rect()) -> {
                view.getPageInfoModel().let {
                    // A controller that returns a null model adds nothing.
                    pageInfoModels.add(it ?: return@let)
                }
            }
            view is ViewGroup -> {
                view.children.forEach { childView ->
                    pageInfoModels.addAll(collectPageInfos(childView))
                }
            }
        }
        return pageInfoModels
    }

    fun buildPageInfo(stockInfo: EQBasicStockInfo?): PageInfoModel?{
        stockInfo ?: return null
        val cardInfo = ArrayList<PageInfoModel>()
        PageInfoModel().apply {
            pageId = "Stocks_Intraday"
            cardData = AimeRecommendUtils.fillStock(stockInfo)
            this.stockInfo = stockInfo
        }.also {
            cardInfo.add(it)
        }

        // When the primary fragment is a FragmentStub, the walk uses its deposit instead, so a
        // null deposit or view adds no cards.
        val fragment = if (mAdapter.getPrimaryFragment() is FragmentStub){
            (mAdapter.getPrimaryFragment() as FragmentStub).deposit
        }else{
            mAdapter.getPrimaryFragment()
        }
        cardInfo.addAll(collectPageInfos(fragment?.view))

        return PageInfoModel().apply {
            pageId = ""
            cards = cardInfo
        }
    }
}
