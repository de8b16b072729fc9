/*
 * Ensures that an express component has a presenter and a model for a given stock. attach does
 * nothing when either argument is null. It first creates a presenter if one is missing, and the
 * order matters because ensureModel reads component.presenter. The model is rebuilt when it is
 * absent, or when the incoming and current markets do not both belong to one of two market groups.
 * The component's own stockInfo is only read here, never updated.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy

import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_common_util.constant.ProtocalDef
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.FenShiExpressModel
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces.IFenShiExpressComponent
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.present.FenShiExpressPresenter
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class ExpressPresentHelper {
    companion object {

        fun attach(stockInfo: EQBasicStockInfo?, component: IFenShiExpressComponent?) {
            if (stockInfo == null || component == null) return
            ensurePresenter(component)
            ensureModel(stockInfo, component)
        }

        private fun ensurePresenter(component: IFenShiExpressComponent) {
            if (component.presenter == null) {
                component.presenter = FenShiExpressPresenter(component)
            }
        }

        private fun ensureModel(stockInfo: EQBasicStockInfo, component: IFenShiExpressComponent) {
            // Suppose both markets are in STOCK_THS_EXPRESS and a model exists: the check is
            // false, so the model is kept. Otherwise a new model wraps the current presenter.
            if (isAllowedMarket(stockInfo, component) || component.presenter.model == null) {
                component.presenter.model = FenShiExpressModel(component.presenter)
            }
        }

        private fun isBothMarketsInList(
            newMarket: String?,
            oldMarket: String?,
            marketList:Array<String>
        ): Boolean {
            // Both markets must be in the same array, and one match alone is not enough.
            return StockMarketUtils.isMarketInArray(
                newMarket,
                marketList
            ) && StockMarketUtils.isMarketInArray(oldMarket, marketList)
        }

        private fun isAllowedMarket(stockInfo: EQBasicStockInfo, component: IFenShiExpressComponent):Boolean{
            // A component that has no stockInfo yet always leads to a rebuild.
            if (component.stockInfo != null) {

                //新旧市场同属一组时，不重建模型。

                if( isBothMarketsInList(stockInfo.mMarket,
                        component.stockInfo!!.mMarket,ProtocalDef.STOCK_THS_EXPRESS)){
                    return false
                }

                // The second group gets the same check, so a pair that falls in either group keeps
                // the model.
                if(isBothMarketsInList(stockInfo.mMarket,
                        component.stockInfo!!.mMarket,ProtocalDef.STOCK_HK_ZG_MARKET_ID)){
                    return false
                }
            }

            return true
        }
    }
}
