/*
 * Maps a type key from SelfStockFunctionBase to an entry, creating a new instance on every call.
 */
package com.evtanix.android.component.selfstock.functionbar

class SelfStockFunctionFactory{
    companion object{
        /**
         * Returns null for any string outside the six keys, so callers must handle unknown or
         * stale types.
         */
        fun create(type:String):SelfStockFunctionBase?{
            return when(type){
                SelfStockFunctionBase.reportType->SelfStockFunctionReport()
                SelfStockFunctionBase.newsType->SelfStockFunctionNews()
                SelfStockFunctionBase.announcementType->SelfStockFunctionAnnounce()
                SelfStockFunctionBase.capitalType->SelfStockFunctionCapitalFlow()
                SelfStockFunctionBase.monitorType->SelfStockFunctionMonitor()
                SelfStockFunctionBase.settingsType->SelfStockFunctionSettings()
                else -> null
            }
        }
    }
}
