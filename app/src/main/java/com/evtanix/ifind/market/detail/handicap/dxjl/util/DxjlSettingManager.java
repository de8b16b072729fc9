/*
 * Implements IDxjlSettingManager by passing each call on to DxjlSettingUtil, so it keeps no state
 * of its own and the saved id list lives wherever that utility keeps it. Three of the four methods
 * first let PatchProxy answer; getDefaultDataIds has no such check.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.util;

import com.evtanix.ifind.market.detail.handicap.dxjl.interfaces.IDxjlSettingManager;
import com.evtanix.ifind.market.detail.handicap.util.DxjlSettingUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DxjlSettingManager implements IDxjlSettingManager {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void setOpenedDataIds(List<Integer> opendedDataIds) {
                if (PatchProxy.proxy(new Object[] { opendedDataIds }, this, changeQuickRedirect, false, 73744,
                        new Class[] { List.class }, Void.TYPE).isSupported) {
                        return;
                }
                // Saved through DxjlSettingUtil.saveSettingList, and getOpenedDataIds reads it
                // back through getSettingList.
                DxjlSettingUtil.saveSettingList(opendedDataIds);
        }

        @Override
        public List<Integer> getOpenedDataIds() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73743, new Class[0],
                        List.class);
                if (result.isSupported) {
                        return (List) result.result;
                }
                return DxjlSettingUtil.getSettingList();
        }

        @Override
        public boolean isOpened(int dataId) {
                PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(dataId) }, this, changeQuickRedirect, false, 73742,
                        new Class[] { Integer.TYPE }, Boolean.TYPE);
                if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                }
                // Answered by DxjlSettingUtil.isSupportedCustomId rather than by searching the
                // list from getOpenedDataIds.
                return DxjlSettingUtil.isSupportedCustomId(dataId);
        }

        @Override
        public int[] getDefaultDataIds() {
                // Returns the ALL_IDS array itself, so writing into the result changes the value
                // that every caller sees.
                return DxjlSettingUtil.ALL_IDS;
        }
}
