/*
 * Holds one process-wide provider that maps a page config id to its tab list; until a provider is
 * set, lookups return null.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import java.util.List;

public class TabLayoutConfig {
    public interface ITabConfig {
        List<TabItemData> getTabItemDatas(String pageConfigId);
    }
    private static ITabConfig configProvider;
    public static void setTabConfig(ITabConfig tabConfig){
        configProvider = tabConfig;
    }
    
    public static List<TabItemData> getTabItemDatas(String pageConfigId) {
        if(configProvider != null){
            return configProvider.getTabItemDatas(pageConfigId);
        }
        return null;
    }
}
