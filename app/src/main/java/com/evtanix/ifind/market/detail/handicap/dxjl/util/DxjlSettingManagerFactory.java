/*
 * Hands out one shared IDxjlSettingManager; the JVM initializes the holder class the first time
 * getInstance touches it, so a single DxjlSettingManager is created then and reused afterwards.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.util;

import com.evtanix.ifind.market.detail.handicap.dxjl.interfaces.IDxjlSettingManager;
import com.meituan.robust.ChangeQuickRedirect;

public class DxjlSettingManagerFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DxjlSettingManagerFactory () {
        }

        public static IDxjlSettingManager getInstance() {

                return DxjlSettingManagerInnerHolder.INSTANCE;
        }

        public static class DxjlSettingManagerInnerHolder{
                public static final IDxjlSettingManager INSTANCE = new DxjlSettingManager();

                private DxjlSettingManagerInnerHolder() {
                }
        }
}
