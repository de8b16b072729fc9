/*
 * Keeps two lists of DxjlDataModel that are set from outside and hands them back, one for all
 * stocks and one for self stocks. The getters never return null: a missing list is replaced by a
 * fresh empty ArrayList. The setters store the caller's list itself, so the caller and every later
 * reader share one object.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.cache;

import com.evtanix.ifind.market.detail.handicap.model.DxjlDataModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ShortTermElfCacheData {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stays null until its setter is called; the getter hides that from callers.
         */
        private List<DxjlDataModel> allStockDataModels ;
        private List<DxjlDataModel> selfStockDataModels;

        public List<DxjlDataModel> getAllStockDataModels() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73740,
                        new Class[0], List.class);
                if (result.isSupported) {
                        return (List) result.result;
                }
                // The empty list is new on each call and is not stored, so items added to it are
                // lost; a stored list is returned by reference.
                return allStockDataModels == null ? new ArrayList<>() : allStockDataModels ;
        }

        public List<DxjlDataModel> getSelfStockDataModels() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73741,
                        new Class[0], List.class);
                if (result.isSupported) {
                        return (List) result.result;
                }
                return selfStockDataModels == null ? new ArrayList<>() : selfStockDataModels ;
        }

        public void setAllStockDataModels(List<DxjlDataModel> allStockDataModels) {
                // Stores the reference without copying; passing null makes the getter fall back to
                // empty lists again.
                this.allStockDataModels = allStockDataModels;
        }

        public void setSelfStockDataModels(List<DxjlDataModel> selfStockDataModels) {
                this.selfStockDataModels = selfStockDataModels;
        }
}
