/*
 * Lets script-side calls read and change the form controls of a report table through one shared
 * object. Nearly every public method looks a control up by name with
 * reportTableManager.getFormObject and acts only when the control has the expected model type.
 * After a change, it usually sends a matching notify call to the ReportTableLuaControlTable, but
 * only when the manager reports that table as enabled. Grid and chart values live in the manager's
 * layer data: for each object name, a map from column key to a list of row strings, which
 * GetCellText, AddChartValue, SortDataTable and the clear methods read or rewrite in place. Script
 * function names passed in as callbacks are stored on the controls and later run through
 * runLuaFunc. setReportTableManager must run before the other methods, since most of them use the
 * manager without a null check, and most methods first let PatchProxy.proxy supply their result.
 */
package com.evtanix.form.reporttablenew.control.lua;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.form.reporttable.ReportChart;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLayer;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLayerManager;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLayerTabManager;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableManager;
import com.evtanix.form.reporttablenew.model.BlockDataBean;
import com.evtanix.form.reporttablenew.model.ColumnItemModel;
import com.evtanix.form.reporttablenew.model.FormBaseObject;
import com.evtanix.form.reporttablenew.model.FormChart;
import com.evtanix.form.reporttablenew.model.FormCheckBox;
import com.evtanix.form.reporttablenew.model.FormCheckComboBox;
import com.evtanix.form.reporttablenew.model.FormColumn;
import com.evtanix.form.reporttablenew.model.FormComboBox;
import com.evtanix.form.reporttablenew.model.FormDateTimeCtrl;
import com.evtanix.form.reporttablenew.model.FormEdit;
import com.evtanix.form.reporttablenew.model.FormFilter;
import com.evtanix.form.reporttablenew.model.FormGrid;
import com.evtanix.form.reporttablenew.model.FormLabel;
import com.evtanix.form.reporttablenew.model.FormRptButton;
import com.evtanix.form.reporttablenew.model.FormSpinEdit;
import com.evtanix.form.reporttablenew.model.FormTabControl;
import com.evtanix.form.reporttablenew.model.FormTabSheet;
import com.evtanix.form.reporttablenew.model.FormTopicuiParser;
import com.evtanix.form.reporttablenew.model.ItemsBean;
import com.evtanix.form.reporttablenew.model.ReportTableLayerInfor;
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.evtanix.form.reporttablenew.model.net.JsonDataPraser;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CalendarUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 *表格脚本
 *
 */
public class ReportTableLuaCommunication {
    /**
     * Log tag used by FillTreeWithReport and SetDate; GetWindowClassName and SetHideAllExportBtn
     * pass the same literal text directly instead of this constant.
     */
    protected static final String TAG = "LuaCommunication";
    /**
     * Display text of the check-combo item that stands for every item. GetCheckedValue stops
     * collecting once it has appended this text, so indexes listed after it add nothing;
     * GetCheckItemText collapses its whole result to this text.
     */
    private static final String CHECK_TEXT_ALL = "全部";
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class. The nested SortData
     * class has its own field of the same name for its compare method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * built object. destroy sets it back to null, and the next getInstance then creates a new one.
     */
    private static volatile ReportTableLuaCommunication instance;     //全局单例对象
    /**
     * Source of form objects, layer data, layer managers and callback execution for almost every
     * method. It stays null until setReportTableManager runs, and destroy clears it again.
     */
    private ReportTableManager reportTableManager;              //外层操作类
    /**
     * Filled lazily by getReportTableLuaControlTable from the manager and reused afterwards.
     * destroy drops it, so the next lookup asks the manager again.
     */
    private ReportTableLuaControlTable reportTableLuaControlTable;

    public static ReportTableLuaCommunication getInstance() {
        // PatchProxy.proxy receives the arguments, the receiver (null here because the method is
        // static), the redirect field and a fixed integer that differs per method. When the
        // returned result reports isSupported, its value is returned instead of running the body.
        // Most methods below open with the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51344, new Class[0], ReportTableLuaCommunication.class);
        if (result.isSupported) {
            return (ReportTableLuaCommunication) result.result;
        }
        // The unsynchronized first check keeps the lock off the common path once the instance
        // exists.
        if (instance == null) {
            synchronized (ReportTableLuaCommunication.class) {
                // Checked again under the class lock because another thread may have created the
                // instance between the outer check and taking the lock. Without this second check,
                // two instances could be built and one caller would keep a stray copy.
                if (instance == null) {
                    instance = new ReportTableLuaCommunication();
                }
            }
        }
        return instance;
    }

    /**
     * 制表对象全部被回收
     */
    public void destroy() {
        // Only the static reference and the two fields are cleared. A caller that still holds this
        // object keeps it, but with a null manager. The next getInstance builds a fresh object,
        // which needs setReportTableManager again before use.
        instance = null;
        reportTableManager = null;
        reportTableLuaControlTable = null;
    }

    /*================全局数据相关的接口实现=================*/

    /**
     * 获取报表框架核心类
     */
    public ReportTableManager getReportTableManager() {
        return reportTableManager;
    }

    /**
     * @param reportTableManager 通过表格视图的实际对象来初始化表格管理类
     */
    public void setReportTableManager(ReportTableManager reportTableManager) {
        // Must run before the form methods, most of which call the manager directly. A control
        // table already cached from an earlier manager is not replaced by this setter; only
        // destroy resets that cache.
        this.reportTableManager = reportTableManager;
    }

    /*======内部组件相关的功能接口============*/

    /**
     * 获取控制表格视图操作功能的代码实现类
     *
     * @return 按钮控制的代码实现类
     */
    private ReportTableLuaControlTable getReportTableLuaControlTable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51345, new Class[0], ReportTableLuaControlTable.class);
        if (result.isSupported) {
            return (ReportTableLuaControlTable) result.result;
        }
        // Asks the manager only while nothing is cached. If the manager is still null, the result
        // stays null and the next call tries again. Every caller treats a null control table as a
        // reason to skip its notify step rather than fail.
        if (reportTableLuaControlTable == null) {
            if (reportTableManager != null) {
                reportTableLuaControlTable = reportTableManager.getLuaControlTable();
            }
        }
        return reportTableLuaControlTable;
    }

    /**
     * 适配申银万国行业名称
     *
     * @param comboStr 查询字符串
     * @return 新字符串
     * '申万一级行业', '申万二级行业', '申万三级行业'要转换为['申银万国一级行业', '申银万国二级行业', '申银万国三级行业']
     */
    private String getRightShenwanString(String comboStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{comboStr}, this, changeQuickRedirect, false, 51352, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // TextUtils.isEmpty is true for null as well as for an empty string, so both return an
        // empty string.
        if (TextUtils.isEmpty(comboStr)) {
            return "";
        }
        // Only these three exact labels are rewritten: replace swaps their two-character prefix
        // for the four-character long form. Any other text, including one of these labels with
        // extra characters around it, is returned unchanged.
        if (comboStr.equals("申万一级行业") || comboStr.equals("申万二级行业") || comboStr.equals("申万三级行业")) {
            return comboStr.replace("申万", "申银万国");
        }
        return comboStr;
    }

    /**
     * 重置checkComboBox中被选中的index
     *
     * @param checkComboBox 待处理的控件
     */
    private void resetCheckComboBoxSelectIndex(FormCheckComboBox checkComboBox) {
        if (PatchProxy.proxy(new Object[]{checkComboBox}, this, changeQuickRedirect, false, 51372, new Class[]{FormCheckComboBox.class}, void.class).isSupported) {
            return;
        }
        // The selection is stored as text, either one index such as "2" or several joined by
        // dashes such as "0-2". Only the single-index form passes the digits-only test below, so a
        // multi-selection is never widened here.
        String s = checkComboBox.getSelectedIndex();
        List<String> itemsText = checkComboBox.getBoxContentList();
        //当前选中项为“全部”时，改为全选
        if (itemsText != null && !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)
                && ReportTableLuaTextUtil.isAllText(itemsText.get(Integer.valueOf(s)))) { //包含“全部”
            // Builds every index from 0 up to size minus one. With four items the loop yields
            // "0-1-2-3-", and the trailing dash is cut before storing, giving "0-1-2-3".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < itemsText.size(); ++i) {
                builder.append(i).append("-");
            }
            //针对全选，构造全选的选择index
            if (builder.length() > 0) {
                //移除最后一个“-”
                checkComboBox.setSelectedIndex(builder.substring(0, builder.length() - 1));
            }
        }
    }

    /**
     * 设置筛选条件控件的隐藏和显示
     *
     * @param filterId 筛选对象id
     * @param visiable 是否显示
     */
    private void setFilterObjVisiable(String filterId, Integer visiable) {
        if (PatchProxy.proxy(new Object[]{filterId, visiable}, this, changeQuickRedirect, false, 51422, new Class[]{String.class, Integer.class}, void.class).isSupported) {
            return;
        }
        // Forwards only when the control table is enabled and could be fetched. Otherwise the
        // visibility change is not pushed anywhere and the call has no effect on the filter.
        if (reportTableManager.isControlTableEnabled()) {
            ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
            if (controlTable != null) {
                controlTable.pushFilterRefresh(filterId, visiable);
            }
        }
    }

    /**
     * 显示或隐藏tabsheet里的过滤器
     *
     * @param tabSheet 选中的tabsheet
     */
    private void setFilterTabSheetVisiable(FormTabSheet tabSheet, boolean visiable) {
        if (PatchProxy.proxy(new Object[]{tabSheet, new Byte(visiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51421, new Class[]{FormTabSheet.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // When the sheet has labels, each label and the FormFilter objects among that label's
        // children are updated, and the sheet's own children are not visited. Without labels, only
        // the sheet's direct FormFilter children are updated.
        Vector<FormLabel> labels = tabSheet.getLabels();
        // setFilterObjVisiable takes 1 to show and 0 to hide, so the boolean is turned into that
        // integer once for all the calls below.
        Integer isHide = visiable ? 1 : 0;
        if (labels != null) {
            for (FormLabel label : labels) {   //主要是控件
                // The label itself is pushed by name as well as its filter children, so the
                // control table receives an entry for every label even when the label holds no
                // filters.
                setFilterObjVisiable(label.getName(), isHide);
                Map<String, FormBaseObject> chlidObjs = label.getChildren();
                if (chlidObjs != null) {
                    for (Map.Entry<String, FormBaseObject> entry : chlidObjs.entrySet()) {
                        // Children of other types are skipped; only FormFilter objects are pushed,
                        // by their own names rather than their map keys.
                        if (entry.getValue() instanceof FormFilter) {
                            setFilterObjVisiable(((FormFilter) entry.getValue()).getName(), isHide);
                        }
                    }
                }
            }
        } else {
            // Fallback for sheets without labels: only the direct children are scanned, one level
            // deep.
            Map<String, FormBaseObject> childObjs = tabSheet.getChildren();
            for (Map.Entry<String, FormBaseObject> entry : childObjs.entrySet()) {
                FormBaseObject obj = entry.getValue();
                if (obj != null && obj instanceof FormFilter) {
                    setFilterObjVisiable(((FormFilter) obj).getName(), isHide);
                }
            }
        }
    }

    public int GetChinaBondAuth() {
        // Always returns 1. SetUserCBAuth reads this value to decide how to adjust spans when the
        // grid is marked unauthorized.
        return 1;
    }

    public void Trace(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 51431, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Shows the passed text as a short toast on the current activity.
        ToastManager.showShortActivityToast(param);
    }

    public void SetDefRequestFunc(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 51346, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Stores the script function name that the manager keeps as its data-loading function.
        reportTableManager.setLuaLoadDataFunc(param);
    }

    public void SetPageMainData(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 51347, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Passes the text unchanged to the manager's main page setting.
        reportTableManager.setMainPage(param);
    }

    /**
     * Changes the hidden flag of grid column items by matching each item's tooltip against
     * reporttype. With param 0, matching items get the flag set, other items with a non-empty
     * tooltip get it cleared, and items without a tooltip are left alone. With param 1, matching
     * items have the flag toggled. Any other value changes nothing. Example: tooltips A, B and
     * empty, with reporttype A and param 0, leave A set, B cleared and the empty one untouched.
     */
    public void UpdateColumnVisible(String chartName, String reporttype, Integer param) {
        if (PatchProxy.proxy(new Object[]{chartName, reporttype, param}, this, changeQuickRedirect, false, 51416, new Class[]{String.class, String.class, Integer.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(chartName);
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                FormGrid formGrid = (FormGrid) formObject;
                ArrayList<FormColumn> columns = formGrid.getColumns();
                // Set only when some item's flag actually flips. The continue statements skip
                // items already in the target state, so a call that changes nothing causes no
                // redraw.
                boolean hasChanged = false;
                for (FormColumn column : columns) {
                    List<ColumnItemModel> list = column.getColumnItems();
                    for (ColumnItemModel itemModel : list) {
                        if (param == 0) {
                            if (reporttype.equals(itemModel.tooltip)) {
                                if (!itemModel.hidden) {
                                    itemModel.hidden = true;
                                } else {
                                    continue;
                                }
                            } else if (itemModel.tooltip != null && itemModel.tooltip.length() > 0) {
                                if (itemModel.hidden) {
                                    itemModel.hidden = false;
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        } else if (param == 1) {
                            if (reporttype.equals(itemModel.tooltip)) {
                                // Toggling means two calls with param 1 and the same reporttype
                                // restore the original state.
                                itemModel.hidden = !itemModel.hidden;
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                        hasChanged = true;
                    }
                }

                // The redraw goes to the layer manager's current layer whether or not that layer
                // is showing this grid.
                if (hasChanged) {
                    if (reportTableManager.getLayerManager() != null) {
                        reportTableManager.getLayerManager().getLayer().notifyObjectChanged();
                    }
                }
            }
        }
    }

    /**
     * 设置控件属性
     */
    public void SetChartAttribute(String chartName, String setAttrString) {
        if (PatchProxy.proxy(new Object[]{chartName, setAttrString}, this, changeQuickRedirect, false, 51362, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The attribute text is handed to the chart as is. A name that is missing or not a chart
        // is ignored without feedback.
        FormBaseObject formObject = reportTableManager.getFormObject(chartName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                ((FormChart) formObject).setAttrCmd(setAttrString);
            }
        }
    }

    public void SetChartTitle(String chartName, String title) {
    }

    /**
     * 设置chart的数据源
     */
    public void SetChartDataSource(String chartName, String title) {
        if (PatchProxy.proxy(new Object[]{chartName, title}, this, changeQuickRedirect, false, 51348, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The title argument is stored as the chart's source object name. DrawChart later looks
        // this name up as the grid whose data the chart uses.
        FormBaseObject formObject = reportTableManager.getFormObject(chartName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                ((FormChart) formObject).setSourceDataObj(title);
            }
        }
    }

    /**
     * 设置chart系列是否可见
     */
    public void SetChartSeriesActive(String objcName, String objcSeries, Integer bVisible) {
        if (PatchProxy.proxy(new Object[]{objcName, objcSeries, bVisible}, this, changeQuickRedirect, false, 51425, new Class[]{String.class, String.class, Integer.class}, void.class).isSupported) {
            return;
        }
        // The series is looked up by name. The list type map is parsed from the chart only while
        // it is empty, so an already filled map is not re-read here.
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                FormChart formChart = (FormChart) formObject;
                if (formChart.getListTypeMap().size() == 0) {
                    formChart.parseListTypes();
                }
                if (formChart.getSeriesIds() != null) {
                    ReportChart.ListType listType = formChart.getListTypeMap().get(objcSeries);
                    // The series is enabled only when bVisible equals 1; 0 and every other value
                    // disable it. ChartSeriesVisible differs: it disables only on the text "0".
                    listType.enabled = 1 == bVisible;
                }
            }
        }
    }

    /**
     * 设置图表分时系列的名称
     */
    public void SetChartSeriesName(String chartName, String serieId) {
        if (PatchProxy.proxy(new Object[]{chartName, serieId}, this, changeQuickRedirect, false, 51370, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Forwards the id to the chart's series name setter; other object types are ignored.
        FormBaseObject formObject = reportTableManager.getFormObject(chartName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                ((FormChart) formObject).setSeriesName(serieId);
            }
        }
    }

    /**
     * Builds a comma list of the checked entries of a check combo box, optionally prefixed with
     * param2 and a bar. With param1 equal to 1 and an item table present, each entry is the item's
     * value, or its name when the value is empty. Otherwise entries come from the display texts,
     * and empty texts are skipped. With texts A, B, C, D, selection "1-3" and param2 "k", the
     * result is "k|B,D".
     */
    public String GetCheckedValue(String chartName, Integer param1, String param2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chartName, param1, param2}, this, changeQuickRedirect, false, 51417, new Class[]{String.class, Integer.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String s = "";
        FormBaseObject formObject = reportTableManager.getFormObject(chartName);
        if (formObject != null) {
            if (formObject instanceof FormCheckComboBox) {
                FormCheckComboBox formCheckComboBox = (FormCheckComboBox) formObject;
                String indexString = formCheckComboBox.getSelectedIndex();//获取选中的索引
                String[] indexIds = null;
                // A dash means several indexes and a plain digit string means one index. Any other
                // stored text leaves indexIds null, and the method returns an empty string without
                // the prefix.
                if (indexString != null) {
                    if (indexString.contains("-")) { //多选
                        indexIds = indexString.split("-");
                    } else if (TextUtils.isDigitsOnly(indexString)) {//单选
                        indexIds = new String[]{indexString};
                    }
                }
                if (indexIds != null) {
                    StringBuilder builder = new StringBuilder();
                    ItemsBean itemsBean = formCheckComboBox.getItemsBean();
                    // param1 is compared only when non-null, so a null flag, like any value other
                    // than 1, uses the display-text branch.
                    if (itemsBean != null && param1 != null && param1 == 1) {
                        String itemId = null;
                        String itemValue = null;
                        List<ItemsBean.ItemBean> list = itemsBean.getItemBeans();
                        for (String indexId : indexIds) {
                            if (!TextUtils.isEmpty(indexId) && TextUtils.isDigitsOnly(indexId)) {
                                int index = Integer.valueOf(indexId);
                                // Indexes outside the item table are skipped without failing;
                                // non-numeric pieces are skipped by the check above.
                                if (index >= 0 && index < list.size()) {
                                    itemId = list.get(index).getItemValue();
                                    itemValue = list.get(index).getItemName();
                                    // An item with a value adds "value,". An item without a value
                                    // adds "text,".
                                    if (!TextUtils.isEmpty(itemId)) {
                                        builder.append(itemId).append(",");
                                    } else {
                                        builder.append(itemValue).append(",");
                                    }

                                    // Collection stops once the entry whose name is the all text
                                    // has been appended. Later indexes in the selection are
                                    // ignored even if they are valid.
                                    if (CHECK_TEXT_ALL.equals(itemValue)) {
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        List<String> values = formCheckComboBox.getBoxContentList();
                        if (values != null) {
                            for (String indexId : indexIds) {
                                if (!TextUtils.isEmpty(indexId) && TextUtils.isDigitsOnly(indexId)) {
                                    int index = Integer.valueOf(indexId);
                                    // Same bounds rule as the item branch, applied to the
                                    // display-text list.
                                    if (index >= 0 && index < values.size()) {
                                        String value = values.get(index);
                                        if (!TextUtils.isEmpty(value)) {
                                            builder.append(value).append(",");
                                        }
                                        // Same early stop as in the item branch, here keyed on the
                                        // display text.
                                        if (CHECK_TEXT_ALL.equals(value)) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // 去掉末尾的逗号
                    if (builder.length() > 0) {
                        // Cuts the last character, which is always the comma added after the final
                        // entry.
                        String temp = builder.toString();
                        s = temp.substring(0, temp.length() - 1);
                    }
                    // s is never null at this point, so a non-null param2 is always prefixed. With
                    // no usable index, the result is just param2 followed by the bar.
                    if (s != null && param2 != null) {
                        s = String.format("%s|%s", param2, s);
                    }
                }
            }
        }
        return s;
    }

    /**
     * @param objNameOfCheckComboBox 实际控件对象名
     * @param funcName               回调函数
     */
    @Deprecated
    public void SetItemCheckFunc(String objNameOfCheckComboBox, String funcName) {
    }

    /**
     * Appends a series id to the chart. Order matters: AddChartValue and DrawChartByIndex work on
     * the first id, and ChartSeriesVisible picks ids by position.
     */
    public void AddChartSeries(String chartName, String seriesName) {
        if (PatchProxy.proxy(new Object[]{chartName, seriesName}, this, changeQuickRedirect, false, 51360, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(chartName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                FormChart formChart = (FormChart) formObject;
                formChart.addSeriesId(seriesName);
            }
        }
    }

    /**
     * Hands the fund code and name to the manager to refresh the named grid's data.
     */
    public void RequestGridData(String chartName, String fundCode, String fundName) {
        if (PatchProxy.proxy(new Object[]{chartName, fundCode, fundName}, this, changeQuickRedirect, false, 51355, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        reportTableManager.refreshGridData(chartName, fundCode, fundName);
    }

    /**
     * Each call builds a new, separate ReportChart rather than returning a chart already held by
     * the form.
     */
    public Object GetSubChart(String chartName, Integer param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chartName, param}, this, changeQuickRedirect, false, 51415, new Class[]{String.class, Integer.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return new ReportChart();
    }

    /**
     * Counts rows as the length of whichever column list the key set iterator yields first. A
     * HashMap gives no fixed order, so this relies on every column of the grid having the same
     * length. A missing or empty map gives 0.
     */
    public Integer GetRowCount(String chartName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chartName}, this, changeQuickRedirect, false, 51354, new Class[]{String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        HashMap<String, ArrayList<String>> dataMap = reportTableManager.getLayerData(chartName);
        if (dataMap == null) {
            return 0;
        }

        Set<String> keySet = dataMap.keySet();
        if (keySet.isEmpty()) {
            return 0;
        }

        ArrayList<String> datas = dataMap.get(keySet.iterator().next());

        return datas.size();
    }

    /**
     * Returns one cell as text. param1 is the row offset and param2 is either a column number or a
     * column key. Number strings may carry a fraction, such as "3.0", because they are parsed as
     * Double and truncated. Date columns are reformatted before they are returned.
     */
    public String GetCellText(String chartName, String param1, String param2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chartName, param1, param2}, this, changeQuickRedirect, false, 51408, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        HashMap<String, ArrayList<String>> dataMap = reportTableManager.getLayerData(chartName);

        // param2 is the fallback key: if it is not a number, or the number lies outside the key
        // list, it is used directly as the data key.
        String name = param2;
        //列号转换为列的key，不是数字时直接作为key
        FormGrid formObject = (FormGrid) reportTableManager.getFormObject(chartName);
        try {
            // For example, param2 "3" gives index 3. If the grid has an index column, the index is
            // first reduced by one, so the entry at position 2 of the key list is used.
            int index = Double.valueOf(param2).intValue();
            List keys = JsonDataPraser.getColumnNames(formObject, true);
            if (JsonDataPraser.hasIndexColumn(formObject)) {
                index -= 1;
            }

            name = (String) keys.get(index);
        } catch (NumberFormatException | IndexOutOfBoundsException exc) {
        }

        // An unknown grid, or a key with no data list, gives an empty string.
        if (dataMap == null || dataMap.get(name) == null) {
            return "";
        }
        int offset = 0;
        try {
            // Row text that is not a number is logged and treated as row 0, so the first row is
            // read.
            offset = Double.valueOf(param1).intValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Offsets at or beyond the column length give an empty string instead of an exception.
        if (offset >= dataMap.get(name).size()) {
            return "";
        }
        String cellText = dataMap.get(name).get(offset);

        if (formObject != null) {
            // The date conversion looks up the item by the resolved key.
            ColumnItemModel item = formObject.findItemByName(name);
            if (item != null && item.title != null) {
                // Only items whose title is dt_date are converted, through CalendarUtil.formatDate
                // with a dash separator. GetGridCurSelCellText uses toPlainDate for the same kind
                // of column.
                if (item.title.equals("dt_date")) {
                    cellText = CalendarUtil.formatDate(cellText, "-");
                }
            }
        }
        return cellText;
    }


    /**
     * Loads the template tree named by param into a report button and normalises its selection. If
     * the button is not a standard tree, only the first chosen node found stays chosen and every
     * other node at both levels is cleared. If it is a standard tree, every chosen top node has
     * all its children chosen. The resulting list becomes the button's nodes, and the control
     * table is told about the new configuration.
     */
    public void FillControlFromFile(String objectName, String filterId, String param) {
        if (PatchProxy.proxy(new Object[]{objectName, filterId, param}, this, changeQuickRedirect, false, 51373, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objectName);
        if (formObject != null) {
            if ((formObject instanceof FormRptButton) && !TextUtils.isEmpty(param)) {
                FormRptButton formRptButton = (FormRptButton) formObject;
                TreeNode thirdTreeNode = FormTopicuiParser.getInstance().getTemplateTree(param);
                if (thirdTreeNode != null) {
                    // The children of the returned root form the top level the button shows; the
                    // root itself is not stored.
                    List<TreeNode> secondList = thirdTreeNode.getChildren();
                    if (secondList != null) {
                        if (!formRptButton.isStandardTree()) {  //单选
                            boolean isFind = false;
                            TreeNode selectTreeNode = null;
                            // Scans top nodes in order. A chosen top node wins at once; otherwise
                            // its children are scanned and the first chosen child wins. A chosen
                            // top node later in the list therefore never beats a chosen child
                            // found earlier.
                            for (TreeNode secondNode : secondList) {
                                if (secondNode.isChose()) {
                                    if (!isFind) {
                                        isFind = true;
                                        selectTreeNode = secondNode;
                                        break;
                                    }
                                } else {
                                    List<TreeNode> firstList = secondNode.getChildren();
                                    if (firstList != null) {
                                        boolean foundedFlag = false;
                                        for (TreeNode firstNode : firstList) {
                                            if (firstNode.isChose()) {
                                                if (!isFind) {
                                                    isFind = true;
                                                    foundedFlag = true;
                                                    selectTreeNode = firstNode;
                                                }
                                            }
                                            if (foundedFlag && (selectTreeNode != null)) {
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (isFind && selectTreeNode != null) {
                                    break;
                                }
                            }

                            // If nothing was chosen, nothing is cleared. Otherwise every node
                            // except the selected one loses its choice, at both levels.
                            if (selectTreeNode != null) {
                                for (TreeNode secondNode : secondList) {
                                    if (secondNode != selectTreeNode) {
                                        secondNode.setChose(false);
                                    }

                                    List<TreeNode> firstList = secondNode.getChildren();
                                    if (firstList != null) {
                                        for (TreeNode firstNode : firstList) {
                                            if (firstNode != selectTreeNode) {
                                                firstNode.setChose(false);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {  //多选，只选中子项
                            // Only children of chosen top nodes are marked. Children of unchosen
                            // top nodes keep whatever state the template gave them.
                            for (TreeNode secondNode : secondList) {
                                if (secondNode.isChose()) {
                                    List<TreeNode> firstList = secondNode.getChildren();
                                    if (firstList != null) {
                                        for (TreeNode firstNode : firstList) {
                                            firstNode.setChose(true);
                                        }
                                    }
                                }
                            }
                        }
                        // The normalised list is what the button displays.
                        formRptButton.setNodes(secondList);

                        // The template tree is requested a second time, and its children are
                        // passed to setDataList separately from the nodes set above.
                        TreeNode defaultSelectItem = FormTopicuiParser.getInstance().getTemplateTree(param);
                        if (defaultSelectItem != null) {
                            formRptButton.setDataList(defaultSelectItem.getChildren());
                        }

                        if (reportTableManager.isControlTableEnabled()) {
                            ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                            if (controlTable != null) {
                                controlTable.notifyConfigChanged(objectName, filterId, param);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a report button's nodes from the block groups for a six-character filterId and
     * chooses the node whose value equals selectId. Any other length does nothing, not even
     * clearing the current nodes. For example, "123456" is first looked up as a top-level key. If
     * that fails, "123" is looked up and "123456" is taken from its bean map.
     */
    public void FillControlFromFileEX(String objectName, String filterId, String selectId) {
        if (PatchProxy.proxy(new Object[]{objectName, filterId, selectId}, this, changeQuickRedirect, false, 51434, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objectName);
        if (formObject != null) {
            if ((formObject instanceof FormRptButton) && !TextUtils.isEmpty(filterId) && !TextUtils.isEmpty(selectId)) {
                FormRptButton formRptButton = (FormRptButton) formObject;
                Map<String, BlockDataBean> blockDataMap = FormTopicuiParser.getInstance().getBlockGroups();
                if (blockDataMap != null) {
                    if (filterId.length() == 6) {
                        // Filled by _FillControlFromFileEX. If neither lookup finds a bean, the
                        // list stays empty; the button still receives this empty list and the
                        // notify still runs.
                        List<TreeNode> allFourthLevelNodes = new ArrayList<>();
                        BlockDataBean secondBlockDataBean = blockDataMap.get(filterId);
                        if (secondBlockDataBean != null) {
                            _FillControlFromFileEX(formRptButton, secondBlockDataBean, allFourthLevelNodes, selectId);
                        } else {
                            BlockDataBean thirdLevelBean;
                            BlockDataBean firstLevelBean =
                                    blockDataMap.get(filterId.substring(0, 3));
                            if (firstLevelBean != null) {
                                Map<String, BlockDataBean> secondLevelDatabean = firstLevelBean.getBeanMap();
                                if (secondLevelDatabean != null) {
                                    thirdLevelBean = secondLevelDatabean.get(filterId);
                                    _FillControlFromFileEX(formRptButton, thirdLevelBean, allFourthLevelNodes, selectId);
                                }
                            }
                        }

                        formRptButton.setNodes(allFourthLevelNodes);

                        if (reportTableManager.isControlTableEnabled()) {
                            ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                            if (controlTable != null) {
                                controlTable.notifyFilterSelected(objectName, filterId, selectId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the beans below thirdLevelBean into the two-level node list a report button shows.
     * Each direct bean becomes a top node through getParent. Its own beans become leaf nodes
     * through getChild, each extended further down by buildTreeNodeList. Only top nodes are
     * compared with selectId, so deeper nodes are never chosen here.
     */
    private void _FillControlFromFileEX(FormRptButton formRptButton, BlockDataBean thirdLevelBean, List<TreeNode> allFourthLevelNodes, String selectId) {
        if (PatchProxy.proxy(new Object[]{formRptButton, thirdLevelBean, allFourthLevelNodes, selectId}, this, changeQuickRedirect, false, 51435, new Class[]{FormRptButton.class, BlockDataBean.class, List.class, String.class}, void.class).isSupported) {
            return;
        }
        if (thirdLevelBean != null && thirdLevelBean.getBeanList() != null) {
            List<BlockDataBean> fourthBlockDatas = thirdLevelBean.getBeanList();
            if (fourthBlockDatas != null) {
                for (BlockDataBean fourthBlockDataBean : fourthBlockDatas) {
                    // Null entries in the direct bean list are skipped; entries of the nested
                    // lists are not checked.
                    if (fourthBlockDataBean != null) {
                        TreeNode fourthNode = getParent(fourthBlockDataBean.getName(), fourthBlockDataBean.getSectorId());
                        allFourthLevelNodes.add(fourthNode);

                        List<BlockDataBean> fifthBlockDatas = fourthBlockDataBean.getBeanList();
                        if (fifthBlockDatas != null) {
                            List<TreeNode> allFifthLevelNodes = new ArrayList<>();
                            for (BlockDataBean fifthBlockDataBean : fifthBlockDatas) {
                                TreeNode fifthNode = getChild(fifthBlockDataBean.getName(), fifthBlockDataBean.getSectorId());
                                allFifthLevelNodes.add(fifthNode);
                                buildTreeNodeList(fifthBlockDataBean, fifthNode);
                            }
                            // Children are attached only when the bean has a nested list, so a top
                            // node without one keeps null children and is not expanded below.
                            fourthNode.setChildren(allFifthLevelNodes);
                        }

                        // The matching node is chosen and, if it has children, expanded. For a
                        // standard tree, all its direct children are chosen too, as in the
                        // multi-select handling of FillControlFromFile.
                        if (fourthNode.getValue() != null && fourthNode.getValue().equals(selectId)) {
                            fourthNode.setChose(true);
                            if (fourthNode.getChildren() != null) {
                                fourthNode.setExpanded(true);
                            }

                            if (formRptButton.isStandardTree()) {
                                List<TreeNode> fifthNodes = fourthNode.getChildren();
                                if (fifthNodes != null) {
                                    for (TreeNode childNode : fifthNodes) {
                                        childNode.setChose(true);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }
    /**
     * Recursively copies a bean's nested beans into child nodes. Every node created here comes
     * from getChild, so it is a leaf at level 2 whatever its depth, even when it later receives
     * children. Recursion ends at beans whose list is null, and those nodes get no children set.
     */
    private void buildTreeNodeList(BlockDataBean fifthBlockDataBean, TreeNode fifthNode) {
        if (PatchProxy.proxy(new Object[]{fifthBlockDataBean, fifthNode}, this, changeQuickRedirect, false, 51436, new Class[]{BlockDataBean.class, TreeNode.class}, void.class).isSupported) {
            return;
        }
        List<TreeNode> allSixthLevelNodes = new ArrayList<>();
        List<BlockDataBean> sixthBlockDatas = fifthBlockDataBean.getBeanList();
        if (sixthBlockDatas != null) {
            for (BlockDataBean sixthBlockDataBean : sixthBlockDatas) {
                TreeNode childNode = getChild(sixthBlockDataBean.getName(), sixthBlockDataBean.getSectorId());
                allSixthLevelNodes.add(childNode);
                buildTreeNodeList(sixthBlockDataBean, childNode);
            }
            fifthNode.setChildren(allSixthLevelNodes);
        }
    }

    /**
     * Builds a collapsed, unchosen, non-leaf node at level 1 from a bean's name and sector id.
     */
    private TreeNode getParent(String name, String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, id}, this, changeQuickRedirect, false, 51437, new Class[]{String.class, String.class}, TreeNode.class);
        if (result.isSupported) {
            return (TreeNode) result.result;
        }
        TreeNode node = new TreeNode();
        node.setRowName(name);
        node.setValue(id);
        node.setLeaf(false);
        node.setExpanded(false);
        node.setChose(false);
        node.setLevel(1);
        return node;
    }

    /**
     * Same as getParent, but marks the node as a leaf at level 2.
     */
    private TreeNode getChild(String name, String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, id}, this, changeQuickRedirect, false, 51438, new Class[]{String.class, String.class}, TreeNode.class);
        if (result.isSupported) {
            return (TreeNode) result.result;
        }
        TreeNode node = new TreeNode();
        node.setRowName(name);
        node.setValue(id);
        node.setLeaf(true);
        node.setExpanded(false);
        node.setChose(false);
        node.setLevel(2);
        return node;
    }

    /**
     * Registers a script function under the lose-focus type of an edit control. Empty names and
     * other control types are ignored.
     */
    public void SetKillFocusFunc(String chartName, String focusFunc) {
        if (PatchProxy.proxy(new Object[]{chartName, focusFunc}, this, changeQuickRedirect, false, 51374, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(chartName);
        if (formObject != null) {
            if ((formObject instanceof FormEdit) && !TextUtils.isEmpty(focusFunc)) {
                FormEdit edit = (FormEdit) formObject;
                edit.addFunc(FormBaseObject.FUNC_TYPE.FUNC_TYPE_LOSE_FOCUSE, focusFunc);
            }
        }
    }

    /**
     * Stores the grid's sort range. Both bounds are parsed as Double and truncated toward zero, so
     * "3.7" becomes 3 and "-1.5" becomes -1.
     */
    public void SetSortRange(String chartName, String start, String end) {
        if (PatchProxy.proxy(new Object[]{chartName, start, end}, this, changeQuickRedirect, false, 51377, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(chartName);
        if (formObject != null) {
            if ((formObject instanceof FormGrid)) {
                FormGrid grid = (FormGrid) formObject;
                int startIndex = Double.valueOf(start).intValue();
                int endIndex = Double.valueOf(end).intValue();
                grid.setSortStart(startIndex);
                grid.setSortEnd(endIndex);
            }
        }
    }

    /**
     * Counts only top-level columns whose visible flag is set; items inside a column are not
     * counted. A missing or non-grid object gives 0.
     */
    public int GetGridColumnCount(String chartName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chartName}, this, changeQuickRedirect, false, 51424, new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = 0;
        FormBaseObject formObject = reportTableManager.getFormObject(chartName);
        if (formObject != null) {
            if ((formObject instanceof FormGrid)) {
                FormGrid grid = (FormGrid) formObject;
                ArrayList<FormColumn> columns = grid.getColumns();
                for (FormColumn item : columns) {
                    if (item.isVisible()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Removes what GridAddColumn added: whole columns marked as dynamically added and not fixed,
     * and, in every column kept, items marked as custom. Removal goes through the iterators so the
     * lists can shrink while they are walked.
     */
    public void RemoveAllColumns(String tableName) {
        if (PatchProxy.proxy(new Object[]{tableName}, this, changeQuickRedirect, false, 51396, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject object = reportTableManager.getFormObject(tableName);
        if (object != null) {
            if (object instanceof FormGrid) {
                FormGrid grid = (FormGrid) object;
                ArrayList<FormColumn> columns = grid.getColumns();

                Iterator<FormColumn> iterator = columns.iterator();
                while (iterator.hasNext()) {
                    FormColumn column = iterator.next();
                    // A fixed column is kept even if it was added dynamically, and its custom
                    // items are still stripped in the else branch.
                    if (!column.isFixed() && column.isAddDym()) {
                        iterator.remove();
                    } else {
                        List<ColumnItemModel> itemModels = column.getColumnItems();
                        if (itemModels != null) {
                            Iterator<ColumnItemModel> iterator2 = itemModels.iterator();
                            while (iterator2.hasNext()) {
                                ColumnItemModel item = iterator2.next();
                                if (item != null) {
                                    if (item.customItem) {
                                        iterator2.remove();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only logs the argument and returns an empty string.
     */
    public String GetWindowClassName(String param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 51447, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Log.debug("LuaCommunication", "GetWindowClassName param: " + param);
        return "";
    }

    /**
     * Returns the control's fourth value field, trimmed. For combo boxes, the trimmed text also
     * goes through getRightShenwanString.
     */
    public String GetWindowText(String param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 51351, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(param);
        // Unknown names give an empty string.
        if (formObject == null) {
            return "";
        }
        if (formObject instanceof FormComboBox) {
            return getRightShenwanString(formObject.getValue4().trim());
        }
        return formObject.getValue4().trim();
    }

    public void EnableCodeFilter(Integer param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 51429, new Class[]{Integer.class}, void.class).isSupported) {
            return;
        }
        // 0 enables the code filter (the filter stays open); any other value closes it.
        reportTableManager.setFilterClosed(param != 0);
    }

    /**
     * Renames one grid header chosen by position. Only items whose hidden flag is set are counted,
     * walking the columns that JsonDataPraser.getVisibleColumns returns, in order; the item at
     * count pos is the target. Level 0 renames the column holding it, level 1 renames the item's
     * caption, and other levels change nothing. With counted items [a, b] in one column and [c] in
     * the next, pos 2 targets c.
     */
    public void SetHeaderCaption(String tableName, Integer pos, String title, Integer level) {
        if (PatchProxy.proxy(new Object[]{tableName, pos, title, level}, this, changeQuickRedirect, false, 51418, new Class[]{String.class, Integer.class, String.class, Integer.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject object = reportTableManager.getFormObject(tableName);
        if (object != null) {
            if (object instanceof FormGrid) {
                FormGrid grid = (FormGrid) object;
                String formatText = title;
                Integer headerLevel = level;
                String targetHeaderName = null;
                int index = 0;
                String cloumnKey = null;
                // Every ".0" in the title is removed, so a numeric title such as "2021.0" shows as
                // "2021".
                if (title.contains(".0")) {
                    formatText = title.replace(".0", "");
                }

                // Grids without multiple header rows are always handled at level 1, whatever level
                // was passed.
                if (!grid.isMultiHeader()) {
                    headerLevel = 1;
                }

                List<FormColumn> columns = JsonDataPraser.getVisibleColumns(grid);
                for (FormColumn column : columns) {
                    List<ColumnItemModel> itemList = column.getColumnItems();
                    for (ColumnItemModel item : itemList) {
                        if (!item.hidden) {
                            continue;
                        }
                        // The loop does not stop at the match. It keeps counting, but no later
                        // index can equal pos again.
                        if (index == pos) {
                            if (headerLevel == 0) {
                                targetHeaderName = formatText;
                                cloumnKey = column.getName();
                                column.setTitle(formatText);
                            } else if (headerLevel == 1) {
                                item.caption = formatText;
                                targetHeaderName = formatText;
                                cloumnKey = item.key;
                            }
                        }
                        ++index;
                    }
                }

                if (reportTableManager.getLayerManager() != null) {
                    // The layer is updated only when a target was found and its key is non-empty,
                    // so an out-of-range pos changes nothing.
                    if (!TextUtils.isEmpty(targetHeaderName) && !TextUtils.isEmpty(cloumnKey)) {
                        reportTableManager.getLayerManager().getLayer().updateHeaderItemTitle(cloumnKey, targetHeaderName, headerLevel);
                    }
                }
            }
        }
    }

    /**
     * Only writes the argument to the debug log.
     */
    public void SetHideAllExportBtn(int param) {
        if (PatchProxy.proxy(new Object[]{new Integer(param)}, this, changeQuickRedirect, false, 51446, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        Log.debug("LuaCommunication", "SetHideAllExportBtn param: " + param);
    }

    /**
     * Stores an error message on a report button and forwards it to the control table when
     * enabled; other object types ignore it.
     */
    public void SetErrorReport(String objcName, String content) {
        if (PatchProxy.proxy(new Object[]{objcName, content}, this, changeQuickRedirect, false, 51375, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormRptButton) {
                FormRptButton formRptButton = (FormRptButton) formObject;
                formRptButton.setMessage(content);
                if (reportTableManager.isControlTableEnabled()) {
                    ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                    if (controlTable != null) {
                        controlTable.notifyErrorMsg(objcName, content);
                    }
                }
            }
        }
    }

    /**
     * Returns the same result as GetSelectValueString for the same name.
     */
    public String GetSelectBlockString(String objectName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objectName}, this, changeQuickRedirect, false, 51439, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return GetSelectValueString(objectName);
    }

    /**
     * Same as GetSelectBlockString; both delegate to GetSelectValueString.
     */
    public String GetSelectBlock(String objectName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objectName}, this, changeQuickRedirect, false, 51440, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return GetSelectValueString(objectName);
    }

    /**
     * This overload without parameters returns the manager's block id instead. Unlike most methods
     * here, it checks the manager for null and returns an empty string in that case.
     */
    public String GetSelectBlock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51441, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (reportTableManager != null) {
            return reportTableManager.getBlockId();
        }
        return "";
    }

    /**
     * Stores whether the grid is authorized and adjusts the span of its column items. Because
     * GetChinaBondAuth returns 1, both "0" and "1" turn spans of 1 into -1 and leave -1 alone. Any
     * other text, including null, marks the grid unauthorized and leaves spans as they are.
     */
    public void SetUserCBAuth(String objectName, String isAuthorized) {
        if (PatchProxy.proxy(new Object[]{objectName, isAuthorized}, this, changeQuickRedirect, false, 51442, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }

        FormBaseObject formObject = reportTableManager.getFormObject(objectName);
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                FormGrid grid = (FormGrid) formObject;
                // Only the exact text "1" stores true; "0", null and every other text store false.
                grid.setUserAuth("1".equals(isAuthorized));
                int chinaBondAuth = GetChinaBondAuth();
                List<ColumnItemModel> allItems = JsonDataPraser.getColumnItems(grid, true);
                //根据是否授权进行适配更改
                if ("0".equals(isAuthorized)) {
                    // With an auth value of 0, spans of -1 would be turned back into 1, the
                    // reverse of the other branches.
                    if (chinaBondAuth == 0) {
                        for (ColumnItemModel item : allItems) {
                            if (item.span == -1) {
                                item.span = 1;
                            }
                        }
                    } else if (chinaBondAuth == 1) {
                        for (ColumnItemModel item : allItems) {
                            if (item.span == 1) {
                                item.span = -1;
                            }
                        }
                    }
                } else if ("1".equals(isAuthorized)) {
                    // Items created by GridAddColumn with isZq "1" already carry -1, so they stay
                    // unchanged here.
                    for (ColumnItemModel item : allItems) {
                        if (item.span == 1) {
                            item.span = -1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the script function name on the report button through setDropDownFuncName; other
     * types are ignored.
     */
    public void SetHideDropDownFunc(String objectName, String func) {
        if (PatchProxy.proxy(new Object[]{objectName, func}, this, changeQuickRedirect, false, 51444, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objectName);
        if (formObject != null) {
            if (formObject instanceof FormRptButton) {
                FormRptButton formRptButton = (FormRptButton) formObject;
                formRptButton.setDropDownFuncName(func);
            }
        }
    }

    /**
     * Returns the report button's checked text with the flag true. Non-buttons and unknown names
     * give an empty string.
     */
    public String GetSelectValueString(String objectName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objectName}, this, changeQuickRedirect, false, 51383, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objectName);
        if (formObject != null) {
            if (formObject instanceof FormRptButton) {
                FormRptButton formRptButton = (FormRptButton) formObject;
                return formRptButton.getCheckedText(true);
            }
        }
        return "";
    }


    /**
     * param 0 passes true and any other value passes false. With 0 this equals
     * GetSelectValueString; with anything else it equals GetOnlySelItemStringV1.
     */
    public String GetSelectValueStringV1(String objectName, Integer param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objectName, param}, this, changeQuickRedirect, false, 51384, new Class[]{String.class, Integer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objectName);
        if (formObject != null) {
            if (formObject instanceof FormRptButton) {
                FormRptButton formRptButton = (FormRptButton) formObject;
                return formRptButton.getCheckedText(param == 0);
            }
        }
        return "";
    }


    /**
     * Thin alias of GetOnlySelItemStringV1.
     */
    public String GetOnlySelItemString(String objectName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objectName}, this, changeQuickRedirect, false, 51382, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return GetOnlySelItemStringV1(objectName);
    }


    /**
     * Returns the report button's checked text with the flag false; other types give an empty
     * string.
     */
    public String GetOnlySelItemStringV1(String objectName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objectName}, this, changeQuickRedirect, false, 51381, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objectName);
        if (formObject != null) {
            if (formObject instanceof FormRptButton) {
                FormRptButton formRptButton = (FormRptButton) formObject;
                return formRptButton.getCheckedText(false);
            }
        }
        return "";
    }


    /**
     * Replaces a combo box's items with the comma-separated parts of param and selects the first
     * one. String.split drops trailing empty parts but keeps leading ones: "a,b," yields two
     * items, ",a" yields an empty item and a, and ",," yields none, in which case nothing changes.
     */
    public void FillComboBoxByString(String objcName, String param) {
        if (PatchProxy.proxy(new Object[]{objcName, param}, this, changeQuickRedirect, false, 51359, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormComboBox) {
                if (!TextUtils.isEmpty(param)) {
                    FormComboBox formComboBox = (FormComboBox) formObject;
                    String[] comboItems = null;
                    if (param.contains(",")) {
                        comboItems = param.split(",");
                    } else {
                        comboItems = new String[]{param};
                    }

                    if (comboItems != null && comboItems.length > 0) {
                        ArrayList<String> items = new ArrayList<>();
                        for (String item : comboItems) {
                            items.add(item);
                        }
                        formComboBox.setContentList(items);
                        // Dropping the item table makes GetComboBoxValue fall back to the display
                        // texts for this box.
                        formComboBox.setItems(null);  //清空当前设置集合
                        // The selection is reset to the first item every time, even if the
                        // previously selected text is still in the new list.
                        formComboBox.setSelectedIndex(0);
                        if (reportTableManager.isControlTableEnabled()) {
                            ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                            if (controlTable != null) {
                                // The notify carries the raw param text, not the split list.
                                controlTable.notifyStrChanged(objcName, param);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Does the same for a check combo box. Its texts become the comma-separated parts of param,
     * the item table is dropped and the selection is set to index 0. resetCheckComboBoxSelectIndex
     * then widens that to every index when item 0 is the all text, so three items give "0-1-2".
     */
    public void FillTreeWithByString(String objcName, String param) {
        if (PatchProxy.proxy(new Object[]{objcName, param}, this, changeQuickRedirect, false, 51386, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormCheckComboBox) {
                FormCheckComboBox formCheckComboBox = (FormCheckComboBox) formObject;
                if (!TextUtils.isEmpty(param)) {
                    String[] comboItems = param.split(",");
                    // Input made only of commas splits into no parts and leaves the control
                    // unchanged.
                    if (comboItems != null && comboItems.length != 0) {
                        ArrayList<String> items = new ArrayList<>();
                        for (String item : comboItems) {
                            items.add(item);
                        }
                        formCheckComboBox.setBoxContentList(items);
                        //清空选项数据
                        formCheckComboBox.setItemsBean(null);
                        formCheckComboBox.setSelectedIndex("0");
                        //适配selectindex
                        resetCheckComboBoxSelectIndex(formCheckComboBox);
                        if (reportTableManager.isControlTableEnabled()) {
                            ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                            if (controlTable != null) {
                                controlTable.notifyStrChanged(objcName, param);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Registers the run code on the grid under the init function type; other types ignore it.
     */
    public void AddNextOperatorAfterFinish(String gridName, String opRunCode) {
        if (PatchProxy.proxy(new Object[]{gridName, opRunCode}, this, changeQuickRedirect, false, 51349, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(gridName);
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                FormGrid formGird = (FormGrid) formObject;
                formGird.addFunc(FormBaseObject.FUNC_TYPE.FUNC_TYPE_INIT, opRunCode);
            }
        }
    }


    /**
     * Joins with commas the values of the chosen second-level nodes of a report button. Top-level
     * nodes are never included, even when chosen, and chosen children without a value are skipped.
     * Two chosen children with values 1 and 3 give "1,3".
     */
    public String GetSelectReportText(String objcName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName}, this, changeQuickRedirect, false, 51403, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormRptButton) {
                FormRptButton formRptButton = (FormRptButton) formObject;
                List<TreeNode> allNodes = formRptButton.getNodes();
                StringBuilder builder = new StringBuilder();
                for (TreeNode node : allNodes) {
                    List<TreeNode> children = node.getChildren();
                    if (children != null) {
                        for (TreeNode child : children) {
                            if (child.isChose()) {
                                if (child.getValue() != null) {
                                    builder.append(child.getValue()).append(",");
                                }
                            }
                        }
                    }
                }

                // The last comma is trimmed; if no child is chosen the result is an empty string.
                if (builder.length() > 0) {
                    String temp = builder.toString();
                    return temp.substring(0, temp.length() - 1);
                }
                return "";
            }
        }
        return "";
    }


    /**
     * Fills a report button with the tree that FillTreeWithReportUtil builds for the year range
     * and month, then notifies the control table with the same numbers.
     */
    public void FillTreeWithReport(String objectName, Integer beginYear, Integer endYear, Integer month) {
        if (PatchProxy.proxy(new Object[]{objectName, beginYear, endYear, month}, this, changeQuickRedirect, false, 51401, new Class[]{String.class, Integer.class, Integer.class, Integer.class}, void.class).isSupported) {
            return;
        }
        Log.debug(TAG, "FillTreeWithReport");
        FormBaseObject formObject = reportTableManager.getFormObject(objectName);
        if (formObject != null) {
            if ((formObject instanceof FormRptButton)) {
                FormRptButton formRptButton = (FormRptButton) formObject;
                FillTreeWithReportUtil fillTreeWithReport = new FillTreeWithReportUtil();
                List<TreeNode> nodeList = fillTreeWithReport.getReportTree(beginYear, endYear, month);
                formRptButton.setNodes(nodeList);
                if (reportTableManager.isControlTableEnabled()) {
                    ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                    if (controlTable != null) {
                        controlTable.notifyYearRangeChanged(objectName, beginYear, endYear, month);
                    }
                }
            }
        }
    }

    /**
     * Like FillTreeWithReport, but the builder also receives a default time. The notify call
     * receives only the range and month, not defaultTime.
     */
    public void FillTreeWithReportEx(String objectName, Integer beginYear, Integer endYear, Integer month, String defaultTime) {
        if (PatchProxy.proxy(new Object[]{objectName, beginYear, endYear, month, defaultTime}, this, changeQuickRedirect, false, 51402, new Class[]{String.class, Integer.class, Integer.class, Integer.class, String.class}, void.class).isSupported) {
            return;
        }
        Log.debug(TAG, "FillTreeWithReportEx" + " defaultDate:" + defaultTime);
        FormBaseObject formObject = reportTableManager.getFormObject(objectName);
        if (formObject != null) {
            if ((formObject instanceof FormRptButton)) {
                FormRptButton formRptButton = (FormRptButton) formObject;
                FillTreeWithReportUtil fillTreeWithReport = new FillTreeWithReportUtil();
                List<TreeNode> nodeList = fillTreeWithReport.getReportTreeWithDate(beginYear, endYear, month, defaultTime);
                formRptButton.setNodes(nodeList);
                if (reportTableManager.isControlTableEnabled()) {
                    ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                    if (controlTable != null) {
                        controlTable.notifyYearRangeChanged(objectName, beginYear, endYear, month);
                    }
                }
            }
        }
    }

    /**
     * Sets the label of the series named param1 and sets showTitle to "1"; ChartAddSeries creates
     * new series with "0".
     */
    public void ChartSetSeriesText(String objcName, String param1, String param2) {
        if (PatchProxy.proxy(new Object[]{objcName, param1, param2}, this, changeQuickRedirect, false, 51361, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                FormChart formChart = (FormChart) formObject;
                if (formChart.getListTypeMap().size() == 0) {
                    formChart.parseListTypes();
                }
                ReportChart.ListType listType = formChart.getListTypeMap().get(param1);
                listType.label = param2;
                listType.showTitle = "1";
            }
        }
    }

    /**
     * Passes the source grid and the four numbers to the chart's updateListType, then asks the
     * manager for chart data. Custom sort takes precedence and sends the sort select time with
     * mode 0. Otherwise custom data sends the custom select time with mode 1. With neither flag,
     * null and -1 are sent.
     */
    public void DrawChart(String objcName, Integer param1, Integer param2, Integer param3, Integer param4) {
        if (PatchProxy.proxy(new Object[]{objcName, param1, param2, param3, param4}, this, changeQuickRedirect, false, 51363, new Class[]{String.class, Integer.class, Integer.class, Integer.class, Integer.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                FormChart formChart = (FormChart) formObject;
                String gridTableName = formChart.getSourceDataObj();

                // The grid name comes from SetChartDataSource. If it is missing or not a grid, the
                // list type is not updated, but the data request still goes out.
                FormBaseObject table = reportTableManager.getFormObject(gridTableName);
                if ((table instanceof FormGrid)) {
                    FormGrid grid = (FormGrid) table;
                    formChart.updateListType(grid, param1, param2, param3, param4);
                }

                ReportChart.ListType listType = formChart.getCurrentListType();
                //采用索引方式
                String selectTime = null;
                int byIndex = -1;
                if (listType.customSort) {
                    selectTime = listType.getSortSelectTime();
                    byIndex = 0;
                } else {
                    if (listType.customData) {
                        selectTime = listType.getCustomSelectTime();
                        byIndex = 1;
                    }
                }

                // The refresh request is made before the data request, and only when the control
                // table is enabled.
                if (reportTableManager.isControlTableEnabled()) {
                    ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                    if (controlTable != null) {
                        controlTable.refreshChartLater();
                    }
                }

                reportTableManager.requestChartData(objcName, selectTime, byIndex);
            }
        }
    }

    /**
     * Writes param1 and param2 into the sort type and alignment of the first series' list type,
     * then requests chart data with the same mode choice as DrawChart. AddChartValue stores its x
     * and y layer-data keys in these same two fields.
     */
    public void DrawChartByIndex(String objcName, String param1, String param2) {
        if (PatchProxy.proxy(new Object[]{objcName, param1, param2}, this, changeQuickRedirect, false, 51427, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        int flag = -1;
        String selectedTime = null;
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                FormChart formChart = (FormChart) formObject;
                if (formChart.getListTypeMap().size() == 0) {
                    formChart.parseListTypes();
                }

                if (formChart.getSeriesIds() != null) {
                    if (formChart.getSeriesIds().size() > 0) {
                        String serieName = (String) formChart.getSeriesIds().get(0);
                        ReportChart.ListType listType = formChart.getListTypeMap().get(serieName);
                        if (listType != null) {
                            listType.sortType = param1;
                            listType.alignment = param2;
                        }
                    }
                }

                ReportChart.ListType listType = formChart.getCurrentListType();
                //采用索引方式
                if (listType.customSort) {
                    selectedTime = listType.getSortSelectTime();
                    flag = 0;
                } else {
                    if (listType.customData) {
                        selectedTime = listType.getCustomSelectTime();
                        flag = 1;
                    }
                }
            }
        }
        // The request is made even when the name is not a chart; the selected time is then null
        // and the flag -1.
        reportTableManager.requestChartData(objcName, selectedTime, flag);
    }

    /**
     * Selects a row in the table view only when the layer manager's current layer is showing this
     * grid; otherwise the call changes nothing.
     */
    public void SetGridCurSelRow(String objcName, Integer pos) {
        if (PatchProxy.proxy(new Object[]{objcName, pos}, this, changeQuickRedirect, false, 51423, new Class[]{String.class, Integer.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                FormGrid grid = (FormGrid) formObject;
                if (reportTableManager.getLayerManager() != null &&
                        reportTableManager.getLayerManager().getLayer() != null) {
                    ReportTableLayer tableLayer = reportTableManager.getLayerManager().getLayer();
                    if (objcName.equals(tableLayer.getObjectName())) {
                        if (tableLayer.getTableView() != null) {
                            tableLayer.getTableView().selectRow(pos);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the grid's stored selected row. An unknown or non-grid name also gives 0, the same
     * as the first row.
     */
    public Integer GetGridCurSelRow(String objcName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName}, this, changeQuickRedirect, false, 51407, new Class[]{String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                FormGrid grid = (FormGrid) formObject;
                return grid.getSelectedRow();
            }
        }
        return 0;
    }

    /**
     * Reads the cell in the grid's selected row under the column key param. Unlike GetCellText,
     * param is always a key, never a column number.
     */
    public String GetGridCurSelCellText(String objcName, String param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName, param}, this, changeQuickRedirect, false, 51406, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                FormGrid grid = (FormGrid) formObject;
                int selectedRow = grid.getSelectedRow();
                ColumnItemModel item = grid.findItemByName(param);
                boolean isNeedConvert = false;
                if (item != null && item.title != null && item.title.equals("dt_date")) {
                    isNeedConvert = true;
                }

                HashMap<String, ArrayList<String>> dataMap = reportTableManager.getLayerData(objcName);
                if (dataMap == null) {
                    return "";
                }
                if (dataMap.get(param) == null) {
                    return "";
                }
                // A selected row at or past the column length gives an empty string.
                if (dataMap.get(param).size() <= selectedRow) {
                    return "";
                }
                String selectedText = dataMap.get(param).get(selectedRow);
                if (isNeedConvert) {
                    if (selectedText != null) {
                        // Date columns go through CalendarUtil.toPlainDate here instead of
                        // formatDate.
                        selectedText = CalendarUtil.toPlainDate(selectedText);
                    }
                }
                return selectedText;
            }
        }
        return "";
    }

    /**
     * Sets a date control from year, month and day text; each may carry a fraction because it is
     * parsed as Double. A non-empty table extra stored under the object's name, in yyyy-MM-dd
     * form, overrides the passed date. If any of the three numbers fails to parse, the error is
     * logged and the whole call is skipped.
     */
    public void SetDate(String objcName, String param1, String param2, String param3) {
        if (PatchProxy.proxy(new Object[]{objcName, param1, param2, param3}, this, changeQuickRedirect, false, 51367, new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormDateTimeCtrl) {
                try {
                    int year = Double.valueOf(param1).intValue();
                    int mon = Double.valueOf(param2).intValue();
                    int day = Double.valueOf(param3).intValue();
                    //处理数据
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    // Calendar months are zero-based, so month 3 is stored as 2.
                    calendar.set(Calendar.MONTH, mon - 1);
                    // Calendar is lenient by default, so an overflowing day rolls into the next
                    // month: 2024, 2, 30 becomes 2024-03-01.
                    calendar.set(Calendar.DATE, day);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    HashMap<String, String> params = reportTableManager.getTableExtras();
                    String paramTempValue = "";
                    if (params != null) {
                        if (params.containsKey(objcName)) {
                            paramTempValue = params.get(objcName);
                            Log.debug(TAG, "SetDate()" + "\t" + "objName:" + objcName + "\t" + "param:"
                                    + paramTempValue);
                            if (!TextUtils.isEmpty(paramTempValue)) {
                                try {
                                    // If the stored extra does not parse, the error is logged and
                                    // the passed date is kept.
                                    calendar.setTime(sdf.parse(paramTempValue));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    String targetDate = sdf.format(calendar.getTime());

                    FormDateTimeCtrl dateTimeCtrl = (FormDateTimeCtrl) formObject;
                    dateTimeCtrl.setDateStr(targetDate);
                    if (reportTableManager.isControlTableEnabled()) {
                        ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                        if (controlTable != null) {
                            // The notify carries the original three arguments, not the date
                            // written to the control, so the two differ when an extra overrides
                            // them.
                            controlTable.notifyDateChanged(objcName, param1, param2, param3);
                        }
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 解析传入的日期（yyyy-MM-dd），按月份处理后输出同样格式的日期
     */
    public String IncMonth(String date, Integer imYear) {
        // Shifts a yyyy-MM-dd date by imYear months, with null meaning 0, and formats it back with
        // a two-digit month and day. Calendar normalises overflow: "2024-01-31" plus 1 sets
        // February 31, which becomes "2024-03-02"; "2024-01-15" minus 1 gives "2023-12-15".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date, imYear}, this, changeQuickRedirect, false, 51432, new Class[]{String.class, Integer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The input needs at least three dash-separated integer parts. The year is printed without
        // padding.
        String[] item = date.split("-");
        int year = Integer.valueOf(item[0]);
        int month = Integer.valueOf(item[1]) - 1;
        int day = Integer.valueOf(item[2]);

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month + (imYear == null ? 0 : imYear), day);

        String strResult = String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        return strResult;
    }

    /**
     * Stores the spin edit's bounds as text and notifies the control table with the original
     * numbers.
     */
    public void SetSpinRange(String objcName, Integer min, Integer max) {
        if (PatchProxy.proxy(new Object[]{objcName, min, max}, this, changeQuickRedirect, false, 51364, new Class[]{String.class, Integer.class, Integer.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormSpinEdit) {
                FormSpinEdit edit = (FormSpinEdit) formObject;
                edit.setMin("" + min);
                edit.setMax("" + max);
                if (reportTableManager.isControlTableEnabled()) {
                    ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                    if (controlTable != null) {
                        controlTable.notifyRangeChanged(objcName, min, max);
                    }
                }
            }
        }
    }

    /**
     * Appends one custom data point to the chart's first series. If the series' list type is
     * missing, it is created from the chart's series settings. Its sort type and alignment are set
     * to the keys custom_x_ and custom_y_ followed by the series name, and the two values are
     * appended to those columns of the chart's layer data. For series s1, AddChartValue(chart,
     * "2020", "5") appends "2020" to custom_x_s1 and "5" to custom_y_s1.
     */
    public void AddChartValue(String objName, String param1, String param2) {
        if (PatchProxy.proxy(new Object[]{objName, param1, param2}, this, changeQuickRedirect, false, 51412, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                FormChart formChart = (FormChart) formObject;
                // Custom drawing is switched on first, so it stays on even if the series entry is
                // not found below; ClearChartData switches it off again.
                formChart.setDrawCustom(true);

                HashMap<String, ReportChart.ListType> listTypes = formChart.getListTypeMap();
                String seriesName = (String) formChart.getSeriesIds().get(0);
                if (listTypes.size() == 0 || (listTypes.get(seriesName) == null)) {
                    String pszSeriesInfo = formChart.getSeriesSettings();
                    // The settings hold one entry per series, separated by bars. An entry's name
                    // is the text before its first comma with double quotes removed, so an entry
                    // starting with s1 in quotes followed by a comma matches series s1.
                    String[] seriesInfos = pszSeriesInfo.split("\\|");
                    String findedString = null;
                    for (String str : seriesInfos) {
                        String tempString = str.substring(0, str.indexOf(","));
                        tempString = tempString.replace("\"", "");
                        if (tempString.equals(seriesName)) {
                            findedString = str;
                            break;
                        }
                    }

                    // If no entry matches, there is no list type for the series and the point is
                    // not added.
                    if (TextUtils.isEmpty(findedString)) {
                        return;
                    }
                    // The parsed type is stored in the list type map, so the next call for this
                    // series skips the search.
                    listTypes.put(seriesName, FormChart.parseListType(findedString));
                }

                ReportChart.ListType listType = formChart.getListTypeMap().get(seriesName);
                String propetyNameX = "custom_x_" + seriesName;
                listType.sortType = propetyNameX;

                listType = formChart.getListTypeMap().get(seriesName);
                String propetyNameY = "custom_y_" + seriesName;
                listType.alignment = propetyNameY;

                formChart.getListTypeMap().get(seriesName).customData = true;

                // Creates and registers the chart's layer data map on first use, so later points
                // and ClearChartData see the same map.
                HashMap<String, ArrayList<String>> data = reportTableManager.getLayerData(objName);
                if (data == null) {
                    data = new HashMap<>();
                    reportTableManager.putLayerData(objName, data);
                }
                ArrayList<String> xData = data.get(propetyNameX);
                ArrayList<String> yData = data.get(propetyNameY);
                if (xData == null) {
                    xData = new ArrayList<>();
                    data.put(propetyNameX, xData);
                }

                if (yData == null) {
                    yData = new ArrayList<>();
                    data.put(propetyNameY, yData);
                }
                // Every call adds one x and one y, so the two columns grow in step and index i of
                // each forms one point.
                xData.add(param1);
                yData.add(param2);

                // The view refresh is requested whenever a control table exists, without the
                // enabled check that most notify calls here use.
                ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                if (controlTable != null) {
                    controlTable.refreshChartViewLater();
                }
            }
        }
    }

    /**
     * Same as AddChartValue, but for the series named param3. A missing list type triggers a full
     * parseListTypes instead of a search of the settings text.
     */
    public void AddChartValueV4(String objName, String param1, String param2, String param3) {
        if (PatchProxy.proxy(new Object[]{objName, param1, param2, param3}, this, changeQuickRedirect, false, 51413, new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                FormChart formChart = (FormChart) formObject;
                formChart.setDrawCustom(true);

                String seriesName = param3;
                if (formChart.getListTypeMap().get(seriesName) == null) {
                    formChart.parseListTypes();
                }

                ReportChart.ListType listType = formChart.getListTypeMap().get(seriesName);
                String propetyNameX = "custom_x_" + seriesName;
                listType.sortType = propetyNameX;

                listType = formChart.getListTypeMap().get(seriesName);
                String propetyNameY = "custom_y_" + seriesName;
                listType.alignment = propetyNameY;

                formChart.getListTypeMap().get(seriesName).customData = true;

                HashMap<String, ArrayList<String>> data = reportTableManager.getLayerData(objName);
                if (data == null) {
                    data = new HashMap<>();
                    reportTableManager.putLayerData(objName, data);
                }
                ArrayList<String> xData = data.get(propetyNameX);
                ArrayList<String> yData = data.get(propetyNameY);
                if (xData == null) {
                    xData = new ArrayList<>();
                    data.put(propetyNameX, xData);
                }

                if (yData == null) {
                    yData = new ArrayList<>();
                    data.put(propetyNameY, yData);
                }
                xData.add(param1);
                yData.add(param2);

                ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                if (controlTable != null) {
                    controlTable.refreshChartViewLater();
                }
            }
        }
    }

    public void AddChartValueV5(String objName, String param1, String param2, String param3, Integer param4) {
        if (PatchProxy.proxy(new Object[]{objName, param1, param2, param3, param4}, this, changeQuickRedirect, false, 51414, new Class[]{String.class, String.class, String.class, String.class, Integer.class}, void.class).isSupported) {
            return;
        }
        //param4 未使用
        AddChartValueV4(objName, param1, param2, param3);
    }

    /**
     * Redraws the layer manager's current layer when the name is a grid, without checking that
     * this layer is showing that grid, unlike RebuildGridByItemType.
     */
    public void BuildGridByCurrentConfig(String objcName) {
        if (PatchProxy.proxy(new Object[]{objcName}, this, changeQuickRedirect, false, 51397, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormGrid && reportTableManager.getLayerManager() != null) {
                reportTableManager.getLayerManager().getLayer().notifyObjectChanged();
            }
        }
    }

    /**
     * Shows the columns whose report class equals param1 and hides columns with a different
     * non-empty class; columns without a class keep their state. param1 is parsed as Double and
     * printed as an integer, so "2.0" matches class "2".
     */
    public void RebuildGridByItemType(String objName, String param1) {
        if (PatchProxy.proxy(new Object[]{objName, param1}, this, changeQuickRedirect, false, 51358, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(param1)) {
            return;
        }
        String targetCatagory = String.valueOf(Double.valueOf(param1).intValue());
        FormBaseObject formObject = reportTableManager.getFormObject(objName);
        if (formObject != null) {
            if ((formObject instanceof FormGrid)) {
                FormGrid grid = (FormGrid) formObject;
                ArrayList<FormColumn> columns = grid.getColumns();

                // Set only when some column's visibility actually changes, so repeated calls with
                // the same class do not redraw.
                boolean isRefresh = false;
                for (FormColumn column : columns) {
                    if (targetCatagory.equals(column.getItemReportClass())) {
                        if (!column.isVisible()) {
                            isRefresh = true;
                        }
                        column.setVisible(true);
                    } else {
                        if (!TextUtils.isEmpty(column.getItemReportClass())) {
                            if (column.isVisible()) {
                                isRefresh = true;
                            }
                            column.setVisible(false);
                        }
                    }
                }

                if (isRefresh) {
                    if (reportTableManager.getLayerManager() != null) {
                        // The grid is redrawn now when it is the current layer's object; otherwise
                        // it is marked for a pending rebuild.
                        if (objName.equals(reportTableManager.getLayerManager().getLayer().getObjectName())) {
                            reportTableManager.getLayerManager().getLayer().notifyObjectChanged();
                        } else {
                            grid.setPendRebuild(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * With param3 0, pairs the param1 column with the param2 column row by row as key:value, each
     * entry ending in a semicolon; keys a, b and values 1, 2 give "a:1;b:2;". Pairing stops at the
     * shorter column. Any other param3, or a missing or empty column, gives an empty string.
     */
    public String MakeGridDataToString(String tableName, String param1, String param2, Integer param3) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tableName, param1, param2, param3}, this, changeQuickRedirect, false, 51426, new Class[]{String.class, String.class, String.class, Integer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(tableName);
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                FormGrid grid = (FormGrid) formObject;

                if (param3 == 0) {
                    StringBuilder result1 = new StringBuilder();

                    HashMap<String, ArrayList<String>> data = reportTableManager.getLayerData(tableName);
                    if (data != null) {
                        ArrayList<String> keys = data.get(param1);
                        ArrayList<String> values = data.get(param2);
                        if (keys != null && values != null) {
                            if (keys.size() != 0 && values.size() != 0) {
                                for (int i = 0; i < keys.size() && i < values.size(); ++i) {
                                    String keyItem = keys.get(i);
                                    String valueItem = values.get(i);
                                    result1.append(keyItem).append(":").append(valueItem).append(";");
                                }

                                return result1.toString();
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Adds or restyles a series by name. An existing list type gets color, width and type from the
     * three numbers as text. A new one is created with those values plus empty unit, format, extra
     * info and remark, and showTitle "0". The chart is then refreshed immediately.
     */
    public void ChartAddSeries(String objcName, String param1, Integer param2, Integer param3, Integer param4) {
        if (PatchProxy.proxy(new Object[]{objcName, param1, param2, param3, param4}, this, changeQuickRedirect, false, 51394, new Class[]{String.class, String.class, Integer.class, Integer.class, Integer.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                FormChart chart = (FormChart) formObject;
                if (chart.getListTypeMap().size() == 0) {
                    chart.parseListTypes();
                }

                if (chart.getListTypeMap().get(param1) != null) { //存在当前分时
                    ReportChart.ListType listType = chart.getListTypeMap().get(param1);
                    listType.color = param2.toString();//color
                    listType.width = param3.toString();//width
                    listType.type = param4.toString();//style
                } else {
                    ReportChart.ListType listType = new ReportChart.ListType();
                    listType.color = param2.toString();//color
                    listType.name = param1;
                    listType.width = param3.toString();//width
                    listType.type = param4.toString();//style
                    listType.unit = "";
                    listType.dataFormat = "";
                    listType.extraInfo = "";
                    listType.showTitle = "0";
                    listType.remark = "";
                    chart.getListTypeMap().put(param1, listType);
                }
            }
        }

        // This refresh runs even when the name is not a chart, and it skips the enabled check that
        // the notify calls elsewhere use.
        ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
        if (controlTable != null) {
            controlTable.refreshChartNow();
        }

    }

    /**
     * An existing series with this name therefore has color -1, width 2 and type 1 written over
     * its style.
     */
    public void ChartAddSeriesV11(String objcName, String param1, Integer param2, Integer param3, Integer param4, Integer param5, String param6, Integer param7) {
        if (PatchProxy.proxy(new Object[]{objcName, param1, param2, param3, param4, param5, param6, param7}, this, changeQuickRedirect, false, 51395, new Class[]{String.class, String.class, Integer.class, Integer.class, Integer.class, Integer.class, String.class, Integer.class}, void.class).isSupported) {
            return;
        }
        //其余参数未使用，按默认样式添加
        ChartAddSeries(objcName, param1, -1, 2, 1);
    }

    /**
     * Checks or unchecks item param of a check combo box. param1 "1" checks, any other digit
     * string unchecks, and both must contain digits only. The dash-joined selection is rewritten:
     * unchecking removes the index and checking adds it. Checking an item that is already selected
     * while the all item is selected keeps only that item.
     */
    public void SetItemChecked(String objectName, String param, String param1) {
        if (PatchProxy.proxy(new Object[]{objectName, param, param1}, this, changeQuickRedirect, false, 51388, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objectName);
        if (TextUtils.isEmpty(param) || !TextUtils.isDigitsOnly(param) || TextUtils.isEmpty(param1) || !TextUtils.isDigitsOnly(param1)) {
            return;
        }
        if (formObject != null && (formObject instanceof FormCheckComboBox)) {
            int paramValue = Integer.valueOf(param);
            int isChecked = 0;
            boolean isChanged = false;  //是否变化
            if (Integer.valueOf(param1) == 1) {
                isChecked = 1;
            }

            FormCheckComboBox checkComboBox = (FormCheckComboBox) formObject;
            List<String> items = checkComboBox.getBoxContentList();
            //还需要考虑当前存在‘全部’值
            if (items != null && paramValue >= 0 && paramValue < items.size()) {
                String[] paramItems = null;
                String value = checkComboBox.getSelectedIndex();
                //得到当前选中的索引
                if (!TextUtils.isEmpty(value)) {
                    if (value.contains("-")) {
                        paramItems = value.split("-");
                    } else {
                        paramItems = new String[]{value};
                    }
                }

                // True when any selected index points at the all item.
                boolean isContainSelectAll = false;
                // Compared as text, so the stored index must be written exactly as param is.
                boolean isContainUserChangeIndex = false;
                if (paramItems != null) {
                    for (String paramItem : paramItems) {
                        if (!TextUtils.isEmpty(paramItem) && TextUtils.isDigitsOnly(paramItem) &&
                                ReportTableLuaTextUtil.isAllText(items.get(Integer.valueOf(paramItem)))) { //包含“全部”
                            isContainSelectAll = true;
                            break;
                        }
                    }
                }

                if (paramItems != null) {
                    for (int i = 0; i < paramItems.length; ++i) {
                        if (!TextUtils.isEmpty(paramItems[i]) && paramItems[i].equals(param)) {
                            isContainUserChangeIndex = true;
                            break;
                        }
                    }
                }

                // With selection "0-1-2" where item 0 is the all item, checking 2 leaves only "2".
                if (isContainSelectAll && isContainUserChangeIndex && isChecked == 1) {  //取消全选，然后选中某项操作
                    checkComboBox.setSelectedIndex(param);
                    isChanged = true;
                }

                // Unchecking 3 from "1-3" leaves "1". Unchecking the only selected index leaves
                // the builder empty, so the selection is kept and nothing is reported.
                if (isContainUserChangeIndex && isChecked == 0) { //取消选中
                    //移除当前设置的索引,全部重新赋值新值
                    StringBuilder builder = new StringBuilder();
                    for (String paramItem : paramItems) {
                        if (!paramItem.equals(param)) {
                            builder.append(paramItem).append("-");
                        }
                    }
                    if (builder.length() > 0) {
                        isChanged = true;
                        String index = builder.substring(0, builder.length() - 1);
                        checkComboBox.setSelectedIndex(index);
                    }
                } else if (!isContainUserChangeIndex && isChecked == 1) {
                    isChanged = true;
                    checkComboBox.setSelectedIndex(value + "-" + param);
                    //选中的是“全部”时重置为全选
                    if (ReportTableLuaTextUtil.isAllText(items.get(paramValue))) {
                        checkComboBox.setSelectedIndex(param);
                        resetCheckComboBoxSelectIndex(checkComboBox);
                    }
                }

                // The control table is notified only when the selection text was rewritten.
                if (isChanged) {
                    if (reportTableManager.isControlTableEnabled()) {
                        ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                        if (controlTable != null) {
                            controlTable.notifySelectionChanged(objectName, param, param1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns on custom drawing and sets customSort on every drawable list type to flag equal to 1.
     * DrawChart and DrawChartByIndex read that flag to choose mode 0.
     */
    public void ChartCustomDraw(String objName, Integer flag) {
        if (PatchProxy.proxy(new Object[]{objName, flag}, this, changeQuickRedirect, false, 51409, new Class[]{String.class, Integer.class}, void.class).isSupported) {
            return;
        }

        FormBaseObject formObject = reportTableManager.getFormObject(objName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                FormChart formChart = (FormChart) formObject;
                formChart.setDrawCustom(true);
                for (ReportChart.ListType item : formChart.getDrawableListTypes()) {
                    if (item != null) {
                        item.customSort = flag == 1;
                    }
                }

                if (reportTableManager.isControlTableEnabled()) {
                    ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                    if (controlTable != null) {
                        controlTable.refreshChartLater();
                    }
                }
            }
        }
    }

    /**
     * Enables or disables a series chosen by its position in the series id list. param is parsed
     * as Double, so "1.0" selects the second id, and only the text "0" disables.
     */
    public void ChartSeriesVisible(String objcName, String param, String param1) {
        if (PatchProxy.proxy(new Object[]{objcName, param, param1}, this, changeQuickRedirect, false, 51405, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                FormChart chart = (FormChart) formObject;
                if (chart.getListTypeMap().size() == 0) {
                    chart.parseListTypes();
                }

                if (chart.getSeriesIds() != null) {
                    String seriesName = (String) chart.getSeriesIds().get(Double.valueOf(param).intValue());
                    ReportChart.ListType listType = chart.getListTypeMap().get(seriesName);
                    listType.enabled = !"0".equals(param1);
                }
            }
        }
    }

    /**
     * Fills a combo box from the parser's item table stored under the numeric param1: the title
     * comes from the table type, the texts from the item names and the selection from its default
     * value. Keeping the table lets GetComboBoxValue return item values instead of texts.
     */
    public void FillComboBoxByParamID(String objcName, String param1) {
        if (PatchProxy.proxy(new Object[]{objcName, param1}, this, changeQuickRedirect, false, 51380, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormComboBox) {
                if (!TextUtils.isEmpty(param1) && TextUtils.isDigitsOnly(param1)) {
                    int compBoxId = Integer.valueOf(param1);
                    FormComboBox formComboBox = (FormComboBox) formObject;
                    SparseArray<ItemsBean> allItems = FormTopicuiParser.getInstance().getItems();
                    if (allItems != null) {
                        ItemsBean item = allItems.get(compBoxId);
                        // An id with no table leaves the control unchanged.
                        if (item == null) {
                            return;
                        }
                        formComboBox.setTitle(item.getType());
                        // A table without items sets only the title; content, selection and the
                        // notify are skipped.
                        if (item.getItemBeans() != null) {
                            ArrayList<String> texts = new ArrayList<>();
                            for (ItemsBean.ItemBean itemBean : item.getItemBeans()) {
                                texts.add(itemBean.getItemName());
                            }

                            formComboBox.setContentList(texts);
                            formComboBox.setItems(item);
                            formComboBox.setSelectedIndex(item.getDefaultValue());
                            if (reportTableManager.isControlTableEnabled()) {
                                ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                                if (controlTable != null) {
                                    controlTable.notifyParamSet(objcName, param1);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the text of item index. With flag 1 and an item table covering index, it returns
     * that item's value instead. If the table lacks the entry or the entry is null, the display
     * text is returned. An index at or past the text count gives an empty string.
     */
    public String GetCheckItemTextV3(String objcName, Integer index, Integer flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName, index, flag}, this, changeQuickRedirect, false, 51390, new Class[]{String.class, Integer.class, Integer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormCheckComboBox) {
                FormCheckComboBox formCheckComboBox = (FormCheckComboBox) formObject;
                List<String> items = formCheckComboBox.getBoxContentList();
                if (items != null && items.size() > index) {
                    if (flag == 1) {
                        ItemsBean checkItems = formCheckComboBox.getItemsBean();
                        if (checkItems != null) {
                            List<ItemsBean.ItemBean> itemBeans = checkItems.getItemBeans();
                            if (itemBeans != null && itemBeans.size() > index) {
                                ItemsBean.ItemBean itemBean = itemBeans.get(index);
                                if (itemBean != null) {
                                    return itemBean.getItemValue();
                                }
                            }
                        }
                    }
                    return items.get(index);
                }
            }
        }
        return "";
    }

    /**
     * Joins every item text of a check combo box with commas, checked or not. When the joined text
     * contains the all text next to a comma, or equals it, the result collapses to the all text
     * alone.
     */
    public String GetCheckItemText(String objcName, Integer flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName, flag}, this, changeQuickRedirect, false, 51389, new Class[]{String.class, Integer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormCheckComboBox) {
                flag.intValue();

                FormCheckComboBox formCheckComboBox = (FormCheckComboBox) formObject;
                StringBuilder builder = new StringBuilder();
                List<String> items = formCheckComboBox.getBoxContentList();
                if (items != null) {
                    for (String item : items) {
                        builder.append(item).append(",");
                    }
                }

                // An empty or null item list gives an empty string.
                if (builder.length() > 0) {
                    String value = builder.substring(0, builder.length() - 1);  //移除末尾的，号
                    if (value != null) {
                        if (value.contains("全部,") || value.contains(",全部") || value.contains(",全部,") || value.equals("全部")) {
                            value = "全部";
                        }
                    }
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * Answers 1 when value is among the selected indexes, else 0. Unknown names and other control
     * types give 0.
     */
    public Integer GetItemChecked(String objcName, Integer value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName, value}, this, changeQuickRedirect, false, 51391, new Class[]{String.class, Integer.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormCheckComboBox) {
                FormCheckComboBox formCheckComboBox = (FormCheckComboBox) formObject;
                int[] selectedItems = formCheckComboBox.getSelectedIndexes();
                if (selectedItems != null) {
                    for (int item : selectedItems) {
                        if (item == value) {
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Counts every item in the list, not just the checked ones.
     */
    public Integer GetCheckItemCount(String objcName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName}, this, changeQuickRedirect, false, 51387, new Class[]{String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormCheckComboBox) {
                FormCheckComboBox formCheckComboBox = (FormCheckComboBox) formObject;
                List<String> items = formCheckComboBox.getBoxContentList();
                if (items != null) {
                    return items.size();
                }
            }
        }
        return 0;
    }

    /**
     * getChecked is compared through Boolean.TRUE.equals, so a null state reads as unchecked.
     */
    public int GetCheckBoxStatus(String objcName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName}, this, changeQuickRedirect, false, 51430, new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormCheckBox) {
                FormCheckBox formComboBox = (FormCheckBox) formObject;
                return Boolean.TRUE.equals(formComboBox.getChecked()) ? 1 : 0;
            }
        }
        return 0;
    }

    /**
     * Only 1 checks the box; 0 and every other value uncheck it.
     */
    public void SetCheckBoxStatus(String objcName, Integer param) {
        if (PatchProxy.proxy(new Object[]{objcName, param}, this, changeQuickRedirect, false, 51428, new Class[]{String.class, Integer.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormCheckBox) {
                FormCheckBox formComboBox = (FormCheckBox) formObject;
                formComboBox.setChecked(param == 1);
                if (reportTableManager.isControlTableEnabled()) {
                    ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                    if (controlTable != null) {
                        controlTable.notifyCheckedChanged(objcName, param);
                    }
                }
            }
        }
    }

    /**
     * instanceof is false for null, so an unknown name needs no separate check and gives an empty
     * string. Null or out-of-range positions also give an empty string.
     */
    public String GetComboBoxText(String objcName, Integer pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName, pos}, this, changeQuickRedirect, false, 51366, new Class[]{String.class, Integer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject instanceof FormComboBox) {
            if (pos != null) {
                FormComboBox formComboBox = (FormComboBox) formObject;
                List<String> items = formComboBox.getContentList();
                if (items != null && pos >= 0 && pos < items.size()) {
                    return items.get(pos);
                }
            }
        }
        return "";
    }

    /**
     * Returns the item value at pos when the box has an item table, otherwise the display text at
     * pos, prefixed with value and a bar when value is non-empty. With texts A, B and no table,
     * pos 1 and value "k" give "k|B"; an out-of-range pos gives "k|".
     */
    public String GetComboBoxValue(String objcName, Integer pos, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName, pos, value}, this, changeQuickRedirect, false, 51385, new Class[]{String.class, Integer.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormComboBox) {
                FormComboBox formComboBox = (FormComboBox) formObject;
                String name = "";
                ItemsBean item = formComboBox.getItems();
                // FillComboBoxByString and FillComboBoxFromGrid clear the table, so those boxes
                // always use texts here; FillComboBoxByParamID keeps it.
                if (item != null) {
                    List<ItemsBean.ItemBean> itemArray = item.getItemBeans();
                    if (itemArray != null) {
                        if (pos >= 0 && itemArray.size() > pos) {
                            name = itemArray.get(pos).getItemValue();
                        }
                    }
                } else {
                    List<String> texts = formComboBox.getContentList();
                    if (texts != null) {
                        if (pos >= 0 && texts.size() > pos) {
                            name = texts.get(pos);
                        }
                    }
                }
                if (!TextUtils.isEmpty(value)) {
                    name = value + "|" + name;
                }
                return name;
            }
        }
        return "";
    }

    /**
     * Count of texts; unknown names, other types and a null list give 0.
     */
    public Integer GetComboBoxCount(String objcName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName}, this, changeQuickRedirect, false, 51399, new Class[]{String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormComboBox) {
                FormComboBox formComboBox = (FormComboBox) formObject;
                List<String> items = formComboBox.getContentList();
                if (items != null) {
                    return items.size();
                }
            }
        }
        return 0;
    }

    /**
     * Selects position pos in a combo box and queues the box's data-changed callbacks on the main
     * thread. The callbacks are posted before the equality check, so they run even when pos is
     * already selected. The selection change and the notify happen only when the index differs.
     * Out-of-range positions do nothing at all.
     */
    public void SetCurSel(String objcName, Integer pos) {
        if (PatchProxy.proxy(new Object[]{objcName, pos}, this, changeQuickRedirect, false, 51411, new Class[]{String.class, Integer.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormComboBox) {
                final FormComboBox comboBox = (FormComboBox) formObject;
                List<String> items = comboBox.getContentList();
                if (items != null) {
                    if (pos >= 0 && pos < items.size()) {
                        //通知事件响应
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                // The callback list is read when the runnable runs, not when it is
                                // posted.
                                ArrayList<String> luaFuncArray = comboBox
                                        .getFuncList(FormBaseObject.FUNC_TYPE.FUNC_TYPE_DATA_CHANGED);
                                // The manager is checked again at run time because destroy may
                                // have cleared it after the post.
                                if (reportTableManager == null) {
                                    return;
                                }
                                if (luaFuncArray != null) {
                                    int count = luaFuncArray.size();
                                    for (int i = 0; i < count; i++) {
                                        String luaFunc = luaFuncArray.get(i);
                                        reportTableManager.runLuaFunc(luaFunc);
                                    }
                                }
                            }
                        });
                        if (comboBox.getSelectedIndex() == pos) {
                            return;
                        }

                        comboBox.setSelectedIndex(pos);
                        if (reportTableManager.isControlTableEnabled()) {
                            ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                            if (controlTable != null) {
                                controlTable.notifySelIndexChanged(objcName, pos);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the control's date text from dash form to eight digits with padded month and day,
     * so "2024-3-5" becomes "20240305". Text that does not split into exactly three parts gives an
     * empty string.
     */
    public String GetDate(String objcName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName}, this, changeQuickRedirect, false, 51368, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormDateTimeCtrl) {
                FormDateTimeCtrl formDateTimeCtrl = (FormDateTimeCtrl) formObject;
                String pszFormat = formDateTimeCtrl.getDateStr();
                String[] items = pszFormat.split("-");
                if (items.length == 3) {
                    int month = Integer.parseInt(items[1]);
                    int day = Integer.parseInt(items[2]);
                    return items[0] + String.format("%02d", month) +
                            String.format("%02d", day);
                }
            }
        }
        return "";
    }

    /**
     * Shows the tab sheet whose name equals param and hides every other sheet, pushing the same
     * visibility to each sheet's filters. The walk stops at the first child that is not a tab
     * sheet, so sheets after it are left as they were.
     */
    public void SetActiveTab(String objcName, String param) {
        if (PatchProxy.proxy(new Object[]{objcName, param}, this, changeQuickRedirect, false, 51420, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObjcet = reportTableManager.getFormObject(objcName);
        if (formObjcet == null) {
            return;
        }
        if (!(formObjcet instanceof FormTabControl)) {
            return;
        }
        FormTabControl formTabCtr = (FormTabControl) formObjcet;
        Map<String, FormBaseObject> hChilds = formTabCtr.getChildren();
        if (hChilds != null) {
            Iterator<Map.Entry<String, FormBaseObject>> iter = hChilds.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, FormBaseObject> item = iter.next();
                FormBaseObject child = item.getValue();
                if (!(child instanceof FormTabSheet)) {
                    break;
                }
                FormTabSheet tabSheet = (FormTabSheet) child;
                // Names are compared exactly. If no sheet matches, every sheet reached is hidden.
                if (param.equals(child.getName())) {  //当前显示索引
                    tabSheet.setVisible(true);//显示
                    setFilterTabSheetVisiable(tabSheet, true);//显示过滤控件
                } else {
                    tabSheet.setVisible(false);//不显示
                    setFilterTabSheetVisiable(tabSheet, false);//隐藏过滤控件
                }
            }
        }
    }

    /**
     * The form object and its layer info are both looked up by param. For tab controls and sheets,
     * the object's visible flag and the layer info's visible and shown flags are all set to flag
     * equal to 1.
     */
    public void SetTabVisible(String objcName, String param, Integer flag) {
        if (PatchProxy.proxy(new Object[]{objcName, param, flag}, this, changeQuickRedirect, false, 51419, new Class[]{String.class, String.class, Integer.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(param);
        ReportTableLayerInfor infor = reportTableManager.getLayerInfor(param);
        if (formObject != null) {
            if ((formObject instanceof FormTabControl) || (formObject instanceof FormTabSheet)) {
                formObject.setVisible(flag == 1);
                infor.setVisible(flag == 1);
                infor.setShown(flag == 1);
            }
        }
    }

    /**
     * Returns the object name of the active child layer when the child manager is a tab manager
     * and its index lies inside the child layer list. Otherwise it returns the current layer's own
     * name, or an empty string when there is no layer manager.
     */
    public String GetActiveTab(String param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 51445, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ReportTableLayerManager layerManager = reportTableManager.getLayerManager();
        if (layerManager != null) {
            int activeTabIndex = -1;
            ReportTableLayerInfor infor = null;
            ReportTableLayerManager manager = layerManager.getChildManager();
            // Any other kind of child manager leaves the index at -1, which selects the fallback
            // below.
            if (manager instanceof ReportTableLayerTabManager) {
                activeTabIndex = ((ReportTableLayerTabManager) manager).getCurrentIndex();   //获取当前显示Tab的索引
            }

            infor = layerManager.getLayerInfo();
            if (activeTabIndex != -1 && infor != null && (infor.getChildLayers() != null && infor.getChildLayers().size() > activeTabIndex &&
                    infor.getChildLayers().get(activeTabIndex) != null)) {
                return ((ReportTableLayerInfor) infor.getChildLayers().get(activeTabIndex)).getObjectName();
            } else if (infor != null) {
                return infor.getObjectName();
            }
        }
        return "";
    }

    /**
     * Clears the chart's series through clearSeries; other types are ignored.
     */
    public void ClearAllInfo(String chartName) {
        if (PatchProxy.proxy(new Object[]{chartName}, this, changeQuickRedirect, false, 51357, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(chartName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                ((FormChart) formObject).clearSeries();
            }
        }
    }

    /**
     * Empties the chart's series ids and turns off custom drawing. It then clears in place every
     * layer data map whose key is the chart name or starts with the name followed by a dash. For
     * chart c1 this clears c1, c1-0 and c1-sub, but not c10.
     */
    public void ClearChartData(String chartName) {
        if (PatchProxy.proxy(new Object[]{chartName}, this, changeQuickRedirect, false, 51356, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(chartName);
        if (formObject != null) {
            if (formObject instanceof FormChart) {
                FormChart formChart = (FormChart) formObject;
                formChart.getSeriesIds().clear();
                formChart.setDrawCustom(false);
            }
        }
        // This loop runs even when the name is not a chart. The maps stay registered and are only
        // emptied.
        if (reportTableManager != null) {
            //清空该图表及其子图表的数据
            for (Map.Entry<String, HashMap<String, ArrayList<String>>> entry : reportTableManager.getLayerDataCache().entrySet()) {
                String key = entry.getKey();
                HashMap<String, ArrayList<String>> value = entry.getValue();
                if (key != null && value != null) {
                    if (key.equals(chartName)) {
                        value.clear();
                    }
                    if (key.startsWith(chartName + "-")) {
                        value.clear();
                    }
                }
            }
        }
    }

    /**
     * Clears the grid's data map in place, so the entry remains and anything holding that map sees
     * it empty.
     */
    public void ClearGridData(String objcName) {
        if (PatchProxy.proxy(new Object[]{objcName}, this, changeQuickRedirect, false, 51376, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (reportTableManager != null && reportTableManager.getLayerData(objcName) != null) {
            reportTableManager.getLayerData(objcName).clear();
        }
    }

    /**
     * Fills a combo box with the values of column data in the cached layer data of tableName and
     * selects the first value. An empty or missing column leaves the box unchanged.
     */
    public void FillComboBoxFromGrid(String comboxName, String tableName, String data) {
        if (PatchProxy.proxy(new Object[]{comboxName, tableName, data}, this, changeQuickRedirect, false, 51400, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(comboxName);
        if (formObject != null) {
            if (formObject instanceof FormComboBox && !TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(data)) {
                FormComboBox formComboBox = (FormComboBox) formObject;
                if (reportTableManager != null) {
                    HashMap<String, HashMap<String, ArrayList<String>>> allData = reportTableManager.getLayerDataCache();
                    if (allData != null) {
                        HashMap<String, ArrayList<String>> tableData = allData.get(tableName);
                        if (tableData != null) {
                            ArrayList<String> items = tableData.get(data);
                            if (items != null && items.size() > 0) {
                                // A new list is made, so later changes to the grid's column list
                                // do not change the box's item list.
                                formComboBox.setContentList(new ArrayList<>(items));
                                formComboBox.setItems(null);
                                formComboBox.setSelectedIndex(0);
                                if (reportTableManager.isControlTableEnabled()) {
                                    ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                                    if (controlTable != null) {
                                        controlTable.notifyComboData(comboxName, tableName, data);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills a check combo box from the parser's item table stored under paramId and keeps the
     * table for value lookups. It selects the default index and widens that to every index when
     * the default item is the all item.
     */
    public void FillTreeWithParamID(String objcName, String paramId) {
        if (PatchProxy.proxy(new Object[]{objcName, paramId}, this, changeQuickRedirect, false, 51371, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormCheckComboBox) {
                if (!TextUtils.isEmpty(paramId) && TextUtils.isDigitsOnly(paramId)) {
                    int itemsId = Integer.valueOf(paramId);
                    FormCheckComboBox formCheckComboBox = (FormCheckComboBox) formObject;
                    SparseArray<ItemsBean> allItems = FormTopicuiParser.getInstance().getItems();
                    if (allItems != null) {
                        ItemsBean item = allItems.get(itemsId);
                        formCheckComboBox.setTitle(item.getType());
                        if (item.getItemBeans() != null) {
                            ArrayList<String> texts = new ArrayList<>();
                            for (ItemsBean.ItemBean itemBean : item.getItemBeans()) {
                                texts.add(itemBean.getItemName());
                            }

                            formCheckComboBox.setBoxContentList(texts);
                            formCheckComboBox.setItemsBean(item);
                            formCheckComboBox.setSelectedIndex("" + item.getDefaultValue());
                            resetCheckComboBoxSelectIndex(formCheckComboBox);
                            if (reportTableManager.isControlTableEnabled()) {
                                ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                                if (controlTable != null) {
                                    controlTable.notifyParamChanged(objcName, paramId);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the combo box's selected index, or 0 for unknown names and other types.
     */
    public Integer GetCurSel(String objName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objName}, this, changeQuickRedirect, false, 51353, new Class[]{String.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objName);
        if (formObject != null) {
            if (formObject instanceof FormComboBox) {
                return ((FormComboBox) formObject).getSelectedIndex();
            }
        }
        return 0;
    }

    /**
     * Delegates to JsonDataPraser.getSelectCode with the manager.
     */
    public String GetSelectCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51369, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return JsonDataPraser.getSelectCode(reportTableManager);
    }

    /**
     * Reads the flag stored by SetUserCBAuth as 1 or 0; other names give 0.
     */
    public int GetUserCBAuth(String objcName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objcName}, this, changeQuickRedirect, false, 51443, new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                return ((FormGrid) formObject).isUserAuth() ? 1 : 0;
            }
        }
        return 0;
    }

    /**
     * Adds either a child item under an existing column or a new top-level column. A leading comma
     * is removed from the format once, so ",0.00" becomes "0.00". Items are marked custom and
     * columns are marked as dynamically added, so RemoveAllColumns removes both again.
     */
    public void GridAddColumn(String objName, Integer nDataType, Integer nWidth, Integer nAlign, String pszCaption,
                              String pszIndex, String lpszParentItem, String pszFormat, String bVisible, String isZq) {
        String format = pszFormat;
        if (PatchProxy.proxy(new Object[]{objName, nDataType, nWidth, nAlign, pszCaption, pszIndex, lpszParentItem,
                pszFormat, bVisible, isZq}, this, changeQuickRedirect, false, 51392,
                new Class[]{String.class, Integer.class, Integer.class, Integer.class, String.class, String.class,
                        String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (pszFormat != null && pszFormat.startsWith(",")) {
            format = pszFormat.substring(1);
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objName);
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                ArrayList<FormColumn> columns = ((FormGrid) formObject).getColumns();
                // With a parent, the item goes under the first column whose temp index or name
                // equals it; if none matches, the item is dropped.
                if (!TextUtils.isEmpty(lpszParentItem)) {
                    //作为子列添加到父列下
                    ColumnItemModel item = new ColumnItemModel();
                    item.caption = pszCaption;
                    item.key = pszIndex;
                    item.title = ColumnItemModel.dataTypeToString(nDataType);
                    item.dataType = nWidth;
                    item.unit = format;
                    item.editable = false;
                    item.hidden = true;
                    item.customItem = true;
                    // isZq "1" gives the item span -1, the same value SetUserCBAuth assigns.
                    if ("1".equals(isZq)) {
                        item.span = -1;
                    }
                    for (FormColumn column : columns) {
                        if (!lpszParentItem.equals(column.getTempIndex()) && !lpszParentItem.equals(column.getName())) {
                            continue;
                        }
                        if (column.getColumnItems() == null) {
                            column.setColumnItems(new ArrayList<>());
                        }
                        column.getColumnItems().add(item);
                        return;
                    }
                    return;
                }
                FormColumn column = new FormColumn();
                column.setTitle(pszCaption);
                column.setTempIndex(pszIndex);
                column.setAddDym(true);
                // The new column is visible unless bVisible is exactly "0"; null also means
                // visible.
                column.setVisible(!"0".equals(bVisible));
                columns.add(column);
            }
        }
    }

    /**
     * Same as GridAddColumn with isZq fixed to "1", so child items get span -1.
     */
    public void GridAddColumnZq(String objName, Integer nDataType, Integer nWidth, Integer nAlign, String pszCaption,
                                String pszIndex, String lpszParentItem, String pszFormat, String bVisible) {
        if (PatchProxy.proxy(new Object[]{objName, nDataType, nWidth, nAlign, pszCaption, pszIndex, lpszParentItem,
                pszFormat, bVisible}, this, changeQuickRedirect, false, 51393,
                new Class[]{String.class, Integer.class, Integer.class, Integer.class, String.class, String.class,
                        String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        GridAddColumn(objName, nDataType, nWidth, nAlign, pszCaption, pszIndex, lpszParentItem, pszFormat, bVisible,
                "1");
    }

    /**
     * Adds columns or items for the comma-separated periods in rpt. Modes 0, 1 and 10 replace
     * earlier generated period columns with copies of the first report column. Modes 2, 3 and 4
     * replace earlier period items with copies of each frozen item. Other modes change no
     * structure but still trigger the redraw or pending rebuild at the end.
     */
    public void RebuildGridByReport(String objcName, String rpt, Integer mode) {
        if (PatchProxy.proxy(new Object[]{objcName, rpt, mode}, this, changeQuickRedirect, false, 51404, new Class[]{String.class, String.class, Integer.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                FormGrid grid = (FormGrid) formObject;
                ArrayList<FormColumn> columns = grid.getColumns();
                if (columns == null) {
                    return;
                }
                if (mode == 0 || mode == 10 || mode == 1) {
                    //先移除之前生成的报告期列
                    List<FormColumn> reportColumns = new ArrayList<>();
                    for (FormColumn column : columns) {
                        if (column.isAddByReportAttr()) {
                            reportColumns.add(column);
                        }
                    }
                    // Removing the earlier copies first means a repeated call replaces them rather
                    // than adding more.
                    columns.removeAll(reportColumns);
                    FormColumn anchorColumn = null;
                    int anchorIndex = 0;
                    for (FormColumn column : columns) {
                        if (column.isReport()) {
                            anchorIndex = columns.indexOf(column);
                            anchorColumn = column;
                            break;
                        }
                    }
                    if (anchorColumn != null) {
                        String[] reports = rpt.split(",");
                        anchorColumn.setVisible(false);
                        for (int i = 0; i < reports.length; i++) {
                            FormColumn reportColumn = anchorColumn.copyWithPeriod(reports[i], mode);
                            reportColumn.setAddByReportAttr(true);
                            reportColumn.setVisible(true);
                            // Copies are inserted at the anchor's index in order, pushing the
                            // hidden anchor back. With the anchor at 3 and rpt "a,b", the copies
                            // sit at 3 and 4 and the anchor moves to 5.
                            columns.add(anchorIndex + i, reportColumn);
                        }
                    }
                } else if (mode == 2 || mode == 3 || mode == 4) {
                    for (FormColumn column : columns) {
                        List<ColumnItemModel> items = column.getColumnItems();
                        Iterator<ColumnItemModel> iterator = items.iterator();
                        while (iterator.hasNext()) {
                            // Earlier period items are removed first, for the same reason as the
                            // columns above.
                            if (iterator.next().isPeriodItem) {
                                iterator.remove();
                            }
                        }
                        for (int i = 0; i < items.size(); i++) {
                            ColumnItemModel item = items.get(i);
                            if (item.frozen) {
                                String[] reports = rpt.split(",");
                                // The frozen item's hidden flag is cleared, and each copy's flag
                                // is set.
                                item.hidden = false;
                                for (int j = 0; j < reports.length; j++) {
                                    ColumnItemModel newItem = item.forPeriod(reports[j], mode);
                                    newItem.isPeriodItem = true;
                                    newItem.hidden = true;
                                    items.add(i + j + 1, newItem);
                                }
                                // Skips over the copies just inserted so they are not examined
                                // again; items [f, x] with rpt "a,b" become [f, fa, fb, x].
                                i += reports.length;
                            }
                        }
                    }
                }
                // Redraws now if the grid is the current layer's object, otherwise marks it for a
                // pending rebuild, as in RebuildGridByItemType.
                if (reportTableManager.getLayerManager() != null) {
                    if (objcName.equals(reportTableManager.getLayerManager().getLayer().getObjectName())) {
                        reportTableManager.getLayerManager().getLayer().notifyObjectChanged();
                    } else {
                        grid.setPendRebuild(true);
                    }
                }
            }
        }
    }

    /**
     * Registers func as a data-changed callback of a spin edit; other types are ignored.
     */
    public void SetOnChangeSpinEditFunc(String objectName, String func) {
        if (PatchProxy.proxy(new Object[]{objectName, func}, this, changeQuickRedirect, false, 51433, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objectName);
        if (formObject != null) {
            if (formObject instanceof FormSpinEdit) {
                ((FormSpinEdit) formObject).addFunc(FormBaseObject.FUNC_TYPE.FUNC_TYPE_DATA_CHANGED, func);
            }
        }
    }

    /**
     * Registers func as a data-changed callback on any object type, unlike the typed setters
     * around it; empty names are ignored.
     */
    public void SetOnDateTimeChangeFunc(String objcName, String func) {
        if (PatchProxy.proxy(new Object[]{objcName, func}, this, changeQuickRedirect, false, 51398, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null && !TextUtils.isEmpty(func)) {
            formObject.addFunc(FormBaseObject.FUNC_TYPE.FUNC_TYPE_DATA_CHANGED, func);
        }
    }

    /**
     * Stores the combo box's selection-change function through setOnSelChangeFunc. This is
     * separate from the data-changed list that SetCurSel runs.
     */
    public void SetOnSelChange(String objName, String onSelFunc) {
        if (PatchProxy.proxy(new Object[]{objName, onSelFunc}, this, changeQuickRedirect, false, 51350, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objName);
        if (formObject != null) {
            if (formObject instanceof FormComboBox) {
                ((FormComboBox) formObject).setOnSelChangeFunc(onSelFunc);
            }
        }
    }

    /**
     * Adds func to the grid's data-changed callbacks.
     */
    public void SetOnSelRowChangeFunc(String objcName, String func) {
        if (PatchProxy.proxy(new Object[]{objcName, func}, this, changeQuickRedirect, false, 51410, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                ((FormGrid) formObject).addFunc(FormBaseObject.FUNC_TYPE.FUNC_TYPE_DATA_CHANGED, func);
            }
        }
    }

    /**
     * Writes text to a spin edit's value or to any other object's text. The notify step runs
     * whenever the control table is enabled, even for an unknown name.
     */
    public void SetWindowText(String objName, String text) {
        if (PatchProxy.proxy(new Object[]{objName, text}, this, changeQuickRedirect, false, 51365, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objName);
        if (formObject != null && formObject instanceof FormSpinEdit) {
            ((FormSpinEdit) formObject).setValue(text);
        } else if (formObject != null) {
            formObject.setText(text);
        }
        if (reportTableManager.isControlTableEnabled()) {
            ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
            if (controlTable != null) {
                controlTable.notifyTextChanged(objName, text);
            }
        }
    }

    /**
     * Objects with visible mode 1 keep their visibility. Otherwise 0 hides and any other value
     * shows. The raw selIndex is pushed to the control table, so values other than 0 and 1 are
     * passed on as given.
     */
    public void SetWindowVisible(String objcName, Integer selIndex) {
        if (PatchProxy.proxy(new Object[]{objcName, selIndex}, this, changeQuickRedirect, false, 51379, new Class[]{String.class, Integer.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject.getVisibleMode() == 1) {
                return;
            }
            formObject.setVisible(selIndex != 0);
            if (reportTableManager.isControlTableEnabled()) {
                ReportTableLuaControlTable controlTable = getReportTableLuaControlTable();
                if (controlTable != null) {
                    controlTable.pushFilterRefresh(objcName, selIndex);
                }
            }
        }
    }

    /**
     * Sorts all columns of a grid's layer data together by one column. colIndex is 1-based into
     * the grid's column items; that item's key selects the sort column, and dt_integer or
     * dt_double titles sort numerically. The columns are turned into row maps, sorted and written
     * back position by position.
     */
    public void SortDataTable(String objcName, Integer colIndex, String sortType) {
        if (PatchProxy.proxy(new Object[]{objcName, colIndex, sortType}, this, changeQuickRedirect, false, 51378, new Class[]{String.class, Integer.class, String.class}, void.class).isSupported) {
            return;
        }
        FormBaseObject formObject = reportTableManager.getFormObject(objcName);
        if (formObject != null) {
            if (formObject instanceof FormGrid) {
                FormGrid grid = (FormGrid) formObject;
                grid.resetSort();
                if (TextUtils.isEmpty(sortType)) {
                    // An empty sort type becomes "1", which SortData treats as descending; only
                    // "0" sorts ascending.
                    sortType = "1";
                }
                HashMap<String, ArrayList<String>> data = reportTableManager.getLayerData(objcName);
                if (data != null && data.size() != 0) {
                    reportTableManager.getLayerDataCache();
                    //按行重组列数据
                    LinkedList<HashMap<String, String>> rows = new LinkedList<>();
                    // colIndex 1 selects the first entry of the item list, so 0 is not a valid
                    // first column here.
                    ColumnItemModel sortItem = JsonDataPraser.getColumnItems(grid, true).get(colIndex - 1);
                    String sortName = sortItem.key;
                    boolean isNumber = "dt_integer".equals(sortItem.title) || "dt_double".equals(sortItem.title);
                    // Row i collects element i of every column, so all values of one row move
                    // together.
                    for (Map.Entry<String, ArrayList<String>> entry : data.entrySet()) {
                        String key = entry.getKey();
                        ArrayList<String> values = entry.getValue();
                        for (int i = 0; i < values.size(); i++) {
                            // A new row map is created the first time a column is longer than the
                            // rows built so far; later columns add their value to the existing
                            // map.
                            if (rows.size() <= i) {
                                HashMap<String, String> row = new HashMap<>();
                                row.put(key, values.get(i));
                                rows.add(row);
                            } else {
                                rows.get(i).put(key, values.get(i));
                            }
                        }
                    }
                    // Collections.sort is stable, so rows that compare equal keep their previous
                    // order. Numeric values 3, 10, 2 sort ascending as 2, 3, 10; as text they
                    // would sort as 10, 2, 3.
                    Collections.sort(rows, new SortData(sortName, Integer.valueOf(sortType), isNumber));
                    //排序结果写回列数据
                    for (int i = 0; i < rows.size(); i++) {
                        for (Map.Entry<String, String> entry : rows.get(i).entrySet()) {
                            // The lists are updated in place, so the map held by the manager now
                            // holds the sorted order.
                            data.get(entry.getKey()).set(i, entry.getValue());
                        }
                    }
                    if (reportTableManager.getLayerManager() != null) {
                        ReportTableLayer tableLayer = reportTableManager.getLayerManager().getLayer();
                        // The table is told to refresh only when the current layer is showing this
                        // grid.
                        if (tableLayer != null && objcName.equals(tableLayer.getObjectName())) {
                            tableLayer.notifiedChanged(-2000);
                        }
                    }
                }
            }
        }
    }

    private void sortObjectData(String objName, HashMap<String, ArrayList<String>> data) {
    }

    @Deprecated
    public void SetFocusFunc(String objcName, String focusFunc) {
    }

    public void SetOnResizeFunc() {
    }

    /**
     * 数据排序类、临时类
     */
    public static class SortData implements Comparator<HashMap<String, String>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Key of the column that each row is compared on.
         */
        String sortName;
        /**
         * 0 sorts ascending; any other value sorts descending.
         */
        int sortOrder = 1;
        /**
         * Whether values are parsed as numbers before they are compared.
         */
        boolean isNumber;

        public SortData(String name, int sortOrder, boolean bNumber) {
            this.sortOrder = sortOrder;
            isNumber = bNumber;
            sortName = name;
        }

        /**
         * Compares two rows by the value under sortName. Missing values are handled first, then
         * the values are compared as text or as floats depending on isNumber.
         */
        @Override
        //排序、顺序、有可能为逆序
        public int compare(HashMap<String, String> s1, HashMap<String, String> s2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{s1, s2}, this, changeQuickRedirect, false, 51449, new Class[]{HashMap.class, HashMap.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A row built from a shorter column lacks later keys, so its value can be null.
            String v1 = s1.get(sortName);
            String v2 = s2.get(sortName);
            // A null value on the left always sorts first and a null on the right always sorts
            // last, whatever sortOrder is. When both are null, the result is 0.
            if (v1 == null) {
                return v2 == null ? 0 : -1;
            } else if (v2 == null) {
                return 1;
            }

            // Text values compare by String.compareTo, character by character, so "10" sorts
            // before "9" in ascending order.
            if (isNumber == false) {   //非数字排序
                if (sortOrder == 0) {
                    return v1.compareTo(v2);
                } else {
                    return v2.compareTo(v1);
                }
            }
            //如果是数字，转换之后，再进行排序
            Float n1, n2;
            n1 = 0f;
            n2 = 0f;
            // A value that fails to parse counts as 0. For example, "abc" against "5" compares
            // as 0 against 5.
            try {
                n1 = Float.valueOf(v1);
            } catch (NumberFormatException e) {
            }
            try {
                n2 = Float.valueOf(v2);
            } catch (NumberFormatException e) {

            }

            // Equal numbers, including two unparsable values that both read as 0, fall through to
            // the final 0.
            if (sortOrder == 0) {
                if (n1 > n2) {
                    return 1;
                } else if (n1 < n2) {
                    return -1;
                }
            } else {
                if (n1 > n2) {
                    return -1;
                } else if (n1 < n2) {
                    return 1;
                }
            }

            return 0;
        }
    }
}
