/*
 * Turns calls from script-side controls into refreshes of a report table's filter panel and chart.
 * It reaches both through the ReportTableLuaControlTableInterface given to the constructor and the
 * ReportTableLayerManager that interface returns. Each change notification ends in
 * pushFilterRefresh, which adds the control name to the filter panel's waiting list and posts at
 * most one modelChangedNotification task per burst. refreshChartLater and refreshChartViewLater
 * merge chart redraws the same way, each with its own pending flag, while refreshChartNow redraws
 * at once. Every guarded method first offers the call to PatchProxy.proxy, and a supported result
 * replaces the body.
 */
package com.evtanix.form.reporttablenew.control.lua;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLayer;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLayerManager;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLuaControlTableInterface;
import com.evtanix.form.reporttablenew.view.filter.ReportTableFilterPanel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ReportTableLuaControlTable {
    
    /**
     * Static field shared by every instance, holding the redirect, if any, that PatchProxy.proxy
     * consults before a guarded method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from the moment refreshChartLater posts a task until that task has called refreshChart;
     * while it is true, further refreshChartLater calls post nothing.
     */
    private boolean chartRefreshPending;
    /**
     * Same role as chartRefreshPending but for refreshChartViewLater, so the two kinds of deferred
     * redraw are tracked independently.
     */
    private boolean chartViewRefreshPending;
    /**
     * True between pushFilterRefresh posting a task and that task finishing
     * modelChangedNotification; it makes a burst of notifications share one posted task.
     */
    private boolean filterRefreshPending;
    /**
     * Source of the layer manager; every refresh method checks it for null first and returns
     * without effect when it is missing.
     */
    private com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLuaControlTableInterface tableInterface;
    
    public ReportTableLuaControlTable(com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLuaControlTableInterface reportTableLuaControlTableInterface) {
        // A null argument is not stored, so tableInterface keeps its default null and all later
        // refresh calls become no-ops.
        if (reportTableLuaControlTableInterface != null) {
            tableInterface = reportTableLuaControlTableInterface;
        }
    }
    
    /**
     * Returns the redirect's Integer when PatchProxy reports the call as supported, otherwise 0;
     * getIntValue, getIntCount, getIntAt, getTableInt and getIntFlag follow the same rule.
     */
    public Integer getIntAttr(String objcName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName}, this, changeQuickRedirect, false, 51468, new Class[]{String.class}, Integer.class);
        if (result.isSupported) {
            // The cast expects the redirect to produce an Integer; any other type raises
            // ClassCastException here.
            return (Integer) result.result;
        }
        return Integer.valueOf(0);
    }
    
    public Integer getIntValue(String objName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objName}, this, changeQuickRedirect, false, 51450, new Class[]{String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Integer.valueOf(0);
    }
    
    public Integer getIntCount(String objcName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName}, this, changeQuickRedirect, false, 51471, new Class[]{String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Integer.valueOf(0);
    }
    
    public Integer getIntAt(String objcName, Integer index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName, index}, this, changeQuickRedirect, false, 51465, new Class[]{String.class, Integer.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Integer.valueOf(0);
    }
    
    public Integer getTableInt(String tableName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tableName}, this, changeQuickRedirect, false, 51451, new Class[]{String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Integer.valueOf(0);
    }

    /**
     * Defers one refreshChart call to the calling thread's message queue. For example, three calls
     * during the same message post a single task: the first finds chartRefreshPending false and
     * posts, then sets it, and the next two see it true.
     */
    public void refreshChartLater() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null interface, manager or layer drops the request before chartRefreshPending is
        // touched, so a later call can still post.
        if (this.tableInterface != null) {
            ReportTableLayerManager manager = this.tableInterface.getManager();
            if (manager == null) {
                return;
            }
            // Declared final so the posted Runnable captures the layer found now, not whatever the
            // manager returns when the task runs.
            final ReportTableLayer layer = manager.getLayer();
            if (layer != null) {
                if (!this.chartRefreshPending) {
                    // Looper.myLooper() binds the task to the calling thread; on a thread without
                    // a Looper it returns null, which the Handler constructor cannot use.
                    new Handler(Looper.myLooper()).post(new Runnable() {
                        // Each anonymous Runnable class carries its own static redirect field,
                        // separate from the outer class's changeQuickRedirect.
                        public static ChangeQuickRedirect changeQuickRedirect;
                        
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51478, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            layer.refreshChart();
                            // The flag is cleared only after refreshChart returns, so a
                            // refreshChartLater call made from inside refreshChart sees it still
                            // set and posts nothing.
                            ReportTableLuaControlTable.this.chartRefreshPending = false;
                        }
                    });
                }
                // Runs on every call that reaches a layer, including calls that posted nothing;
                // setting it while it is already true changes nothing.
                this.chartRefreshPending = true;
            }
        }
    }

    public void configureChartSeries(String objName, String obj1, String obj2, String obj3, String obj4, String obj5, String obj6, String obj7, String obj8) {
    }
    
    public void notifyCheckedChanged(String objName, Integer checked) {
        if (PatchProxy.proxy(new Object[]{objName, checked}, this, changeQuickRedirect, false, 51476, new Class[]{String.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the control name goes to pushFilterRefresh; the checked value is not passed on, so
        // the filter panel learns which control changed, not its new state.
        pushFilterRefresh(objName, null);
    }
    
    public void notifyIndexChanged(String objcName, Integer index) {
        if (PatchProxy.proxy(new Object[]{objcName, index}, this, changeQuickRedirect, false, 51472, new Class[]{String.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        pushFilterRefresh(objcName, null);
    }
    
    public void notifyDateChanged(String objName, String yearSet, String monSet, String daySet) {
        if (PatchProxy.proxy(new Object[]{objName, yearSet, monSet, daySet}, this, changeQuickRedirect, false, 51456, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pushFilterRefresh(objName, null);
    }
    
    public void notifyErrorMsg(String objcName, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{objcName, errorMsg}, this, changeQuickRedirect, false, 51459, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pushFilterRefresh(objcName, null);
    }
    
    /**
     * Same merging as refreshChartLater but with chartViewRefreshPending, and the task calls
     * setReportChartViewCtrl before refreshChart. If both methods are pending at once, two tasks
     * run and refreshChart is called twice.
     */
    public void refreshChartViewLater() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.tableInterface != null) {
            ReportTableLayerManager manager = this.tableInterface.getManager();
            if (manager == null) {
                return;
            }
            final ReportTableLayer layer = manager.getLayer();
            if (layer != null) {
                if (!this.chartViewRefreshPending) {
                    new Handler(Looper.myLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51477, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Same order as refreshChartNow: setReportChartViewCtrl first, then
                            // refreshChart.
                            layer.setReportChartViewCtrl();
                            layer.refreshChart();
                            ReportTableLuaControlTable.this.chartViewRefreshPending = false;
                        }
                    });
                }
                this.chartViewRefreshPending = true;
            }
        }
    }
    
    public void notifySelectionChanged(String objcName, String index, String selected) {
        if (PatchProxy.proxy(new Object[]{objcName, index, selected}, this, changeQuickRedirect, false, 51464, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pushFilterRefresh(objcName, null);
    }
    
    public String getSelectedText(String objcName, Integer selIndex) {
        return "test";
    }
    
    /**
     * Does the work of refreshChartViewLater's task synchronously. It neither reads nor clears
     * chartViewRefreshPending, so a task already posted still runs afterwards and repeats the
     * redraw.
     */
    public void refreshChartNow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.tableInterface == null) {
            return;
        }
        // layer stays null when the manager is missing, and the check below then skips both calls.
        ReportTableLayer layer = null;
        ReportTableLayerManager manager = this.tableInterface.getManager();
        if (manager != null) {
            layer = manager.getLayer();
        }
        if (layer != null) {
            layer.setReportChartViewCtrl();
            layer.refreshChart();
        }
    }
    
    public String getTextValue(String objName) {
        return "";
    }
    
    public String getObjectValue(String objName) {
        return null;
    }
    
    public void setItemType(String objName, String itemType) {
    }
    
    public void setReportMode(String objcName, String rpt, Integer mode) {
    }
    
    public void clearObject(String objcName) {
    }
    
    public void runTableCommand(String tableName, String cmd1, String cmd2) {
    }
    
    public void applyAttribute(String objName, String setAttrCmd) {
    }
    
    public void bindChartData(String chartName, String dataSourceObj) {
    }
    
    public void removeSerie(String objName, String serieId) {
    }
    
    public void addSeries(String objName, String serise) {
    }
    
    public void setChartTitle(String chartName, String title) {
    }
    
    public void addPoint(String objcName, String xvalue, String yvalue, String serie) {
    }
    
    public void addPointWithMode(String objcName, String xvalue, String yvalue, String serie, Integer mode) {
    }
    
    public void setNextOperator(String objName, String nextOperator) {
    }

    public void runScriptFunc(String funcName) {
    }
    
    public void notifyTextChanged(String objName, String text) {
        if (PatchProxy.proxy(new Object[]{objName, text}, this, changeQuickRedirect, false, 51455, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike most notify methods, this one passes the text as pushFilterRefresh's second
        // argument instead of null; notifyValueChanged does the same.
        pushFilterRefresh(objName, text);
    }

    public void resetObject(String objcName) {
    }
    
    public void setFocusHandler(String objcName, String focusFunc) {
    }
    
    public void notifyRangeChanged(String objName, Integer min, Integer max) {
        if (PatchProxy.proxy(new Object[]{objName, min, max}, this, changeQuickRedirect, false, 51454, new Class[]{String.class, Integer.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        pushFilterRefresh(objName, null);
    }
    
    public String getColumnText(String objcName, String col) {
        return "";
    }
    
    public void applyChartStyle(String objcName, String series, Integer num4, Integer num5, Integer num6, Integer num7, String str8, Integer num9) {
        if (PatchProxy.proxy(new Object[]{objcName, series, num4, num5, num6, num7, str8, num9}, this, changeQuickRedirect, false, 51467, new Class[]{String.class, String.class, Integer.class, Integer.class, Integer.class, Integer.class, String.class, Integer.class}, Void.TYPE).isSupported) {
        }
    }
    
    public void notifyValueChanged(String objName, String text) {
        if (PatchProxy.proxy(new Object[]{objName, text}, this, changeQuickRedirect, false, 51452, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pushFilterRefresh(objName, text);
    }
    
    public void notifySelIndexChanged(String objcName, Integer selIndex) {
        if (PatchProxy.proxy(new Object[]{objcName, selIndex}, this, changeQuickRedirect, false, 51460, new Class[]{String.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // The selected index is dropped; only the control name reaches the waiting list.
        pushFilterRefresh(objcName, null);
    }
    
    public void notifyComboData(String comboxName, String tableName, String data) {
        if (PatchProxy.proxy(new Object[]{comboxName, tableName, data}, this, changeQuickRedirect, false, 51469, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The combo name, not tableName, is what gets queued for refresh.
        pushFilterRefresh(comboxName, null);
    }

    public void setScriptCallback(String objcName, String scriptFuncWithParam) {
    }

    public String getCellText(String objcName, String row, String columnIndex) {
        return null;
    }
    
    public void notifyConfigChanged(String objcName, String configName, String paramName) {
        if (PatchProxy.proxy(new Object[]{objcName, configName, paramName}, this, changeQuickRedirect, false, 51458, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pushFilterRefresh(objcName, null);
    }
    
    public void notifyFilterSelected(String objectName, String filterId, String selectId) {
        if (PatchProxy.proxy(new Object[]{objectName, filterId, selectId}, this, changeQuickRedirect, false, 51475, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pushFilterRefresh(objectName, null);
    }
    
    public void notifyStrChanged(String objcName, String objcStr) {
        if (PatchProxy.proxy(new Object[]{objcName, objcStr}, this, changeQuickRedirect, false, 51462, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pushFilterRefresh(objcName, null);
    }
    
    // Queues the view for refresh; repeated calls before the posted task runs share one notification.
    public void pushFilterRefresh(String objcName, Object object) {
        // A supported redirect result skips everything below, including the waiting-list push, so
        // no name is recorded for that call.
        if (PatchProxy.proxy(new Object[]{objcName, object}, this, changeQuickRedirect, false, 51474, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.tableInterface != null) {
            ReportTableLayerManager manager = this.tableInterface.getManager();
            if (manager == null) {
                return;
            }
            // Filter refreshes go through the filter panel, not the layer; a missing panel skips
            // both the waiting-list push and the post.
            final ReportTableFilterPanel filterPanel = manager.getFilterPanel();
            if (filterPanel != null) {
                // Runs on every call that reaches a panel, even while a task is pending, so names
                // from a burst build up. For example, notifyTextChanged("a") followed by
                // notifySelIndexChanged("b") in the same message queues both, and a single
                // modelChangedNotification follows.
                filterPanel.pushRefreshViewNameIntoWaitingList(objcName);
                if (!this.filterRefreshPending) {
                    new Handler(Looper.myLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51479, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The task runs after the current message finishes, so this
                            // notification comes after every name pushed before the task started.
                            filterPanel.modelChangedNotification();
                            // The flag is cleared only after the notification, so a
                            // pushFilterRefresh call made during modelChangedNotification adds its
                            // name but posts no new task.
                            ReportTableLuaControlTable.this.filterRefreshPending = false;
                        }
                    });
                }
                // The flag is set after the post check on every call that reaches a panel; the
                // first call of a burst is the only one that posts.
                this.filterRefreshPending = true;
            }
        }
    }
    
    public void hideObject(String objcName) {
    }

    public void setSelectHandler(String objName, String onSelFunc) {
    }
    
    public void notifyParamSet(String objcName, String paramId) {
        if (PatchProxy.proxy(new Object[]{objcName, paramId}, this, changeQuickRedirect, false, 51457, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like notifyParamChanged below, this drops paramId and queues only the control name.
        pushFilterRefresh(objcName, null);
    }
    
    public void notifyParamChanged(String objcName, String paramId) {
        if (PatchProxy.proxy(new Object[]{objcName, paramId}, this, changeQuickRedirect, false, 51461, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pushFilterRefresh(objcName, null);
    }
    
    public void resetChart(String chartName) {
    }

    public void setBlurHandler(String objcName, String loseFocusFunc) {
    }
    
    public void notifyYearRangeChanged(String comboxName, Integer minYear, Integer maxYear, Integer mode) {
        if (PatchProxy.proxy(new Object[]{comboxName, minYear, maxYear, mode}, this, changeQuickRedirect, false, 51470, new Class[]{String.class, Integer.class, Integer.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // The year bounds and mode are not forwarded; only comboxName is queued.
        pushFilterRefresh(comboxName, null);
    }
    
    public Integer getIntFlag(String objcName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName}, this, changeQuickRedirect, false, 51463, new Class[]{String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Integer.valueOf(0);
    }
    
    public void setMainObject(String mainObjName) {
    }
    
    public Object getObjectAt(String objcName, Integer index) {
        return null;
    }

    public void setSeriesTitle(String objName, String series, String title) {
    }

    public String getStringValue(String objcName, String index) {
        return "test";
    }

    public String getStringAt(String objName, Integer index) {
        return null;
    }
    
    public void setSortType(String objcName, Integer sortType) {
    }

    public String getLabelText(String objcName) {
        return "test";
    }
    
    public String getTitleText(String objcName) {
        return "test";
    }

    public void setColumnVisible(String objcName, String index, String visible) {
    }

    public String getNameText(String objcName) {
        return "test";
    }
    
    public void setSortRange(String objcName, String sortStart, String sortEnd) {
    }

    public String getModelText(String objcName, Integer model) {
        return "test";
    }

    public void setClickHandler(String objcName, String func) {
    }
    
    public void clearChart(String chartName) {
    }

    public String getOptionText(String objcName) {
        return "test";
    }

    public void setChangeHandler(String objcName, String func) {
    }
    
    public void bindChartAxes(String chartObj, String tableObj, String xObj, String yObj) {
    }

    public String getDefaultText() {
        return "test";
    }
}
