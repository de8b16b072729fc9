/*
 * Holds process-wide static state for the creation flow: a cache object that is filled in step by
 * step and a complete-data object that is published at the end. Both values persist across pages
 * until clear resets them to null.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

public class PlotMiddle {
    private static PlotCompleteData completeData;

    private static PlotCompleteData cacheData;

    public static void clear(){
        completeData = null;
        cacheData = null;
    }
    public static PlotCompleteData getCompleteData(){
        return completeData;
    }
    public static PlotCompleteData getCacheData(){
        return cacheData;
    }
    public static void setCompleteData(PlotCompleteData completeData){
        PlotMiddle.completeData = completeData;
    }
    public static void setCacheData(PlotCompleteData plotCompleteDataCache){
        cacheData = plotCompleteDataCache;
    }
}
