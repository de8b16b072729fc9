/*
 * Drives a report form screen: it parses a form definition from a stream, starts the form's script
 * runtime with its LoadForm function, builds the root layer manager and places whichever layer
 * manager is active into the container's content view. Table, chart and macro data are fetched
 * over HTTP through ReportTableHttpReq, whose callback parses each response into the shared
 * layerDataCache, marks the layer info loaded, refreshes the shown layer and runs the object's
 * script hooks. Table events such as sorting, paging, row selection and filter changes come back
 * in through the listener interfaces and end in requestGridData or in script calls. Outgoing
 * requests pass a count limit and per-kind checks that drop identical repeats within one interval.
 * Each guarded method first offers the call to PatchProxy and skips its own body when the proxy
 * reports the call handled.
 */
package com.evtanix.form.reporttablenew.control.reporttableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.form.R;
import com.evtanix.form.reporttable.ReportTableInfo;
import com.evtanix.form.reporttable.ReportTableLayerView;
import com.evtanix.form.reporttable.ReportTitleStruct;
import com.evtanix.form.reporttable.TableBaseObj;
import com.evtanix.form.reporttablenew.control.lua.ReportTableLuaControlTable;
import com.evtanix.form.reporttablenew.control.lua.ReportTableLuaManager;
import com.evtanix.form.reporttablenew.model.FormBaseObject;
import com.evtanix.form.reporttablenew.model.FormChart;
import com.evtanix.form.reporttablenew.model.FormGrid;
import com.evtanix.form.reporttablenew.model.FormLuaScript;
import com.evtanix.form.reporttablenew.model.FormRptButton;
import com.evtanix.form.reporttablenew.model.ReportFormParser;
import com.evtanix.form.reporttablenew.model.ReportTableLayerInfor;
import com.evtanix.form.reporttablenew.model.firstpage.ChildrenTreeNode;
import com.evtanix.form.reporttablenew.model.net.JsonDataPraser;
import com.evtanix.form.reporttablenew.model.net.ReportRequest;
import com.evtanix.form.reporttablenew.view.filter.IRTFPanelDataListener;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.biz.common_utils.StringForInputStream;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.request.model.HttpRequestModel;
import com.evtanix.util.lua.LuaController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.http.message.BasicNameValuePair;

/**
 * Implements four callback interfaces, so layers, the filter panel and the script control table
 * all call back into this one object, which owns the parsed form, the script manager and the data
 * cache they share.
 */
public class ReportTableManager implements TableBaseObj.EQTableOnListener,
        ReportTableLayerInterface, IRTFPanelDataListener, ReportTableLuaControlTableInterface {
    /**
     * requestData lets at most maxRequestsPerWindow requests through inside one window of this
     * length; the chart, grid and macro paths use the same length to drop a repeat of their last
     * identical request.
     */
    private static final long throttleIntervalMillis = 1000;
    private static final int maxRequestsPerWindow = 10;
    /**
     * Written by every constructor call and cleared by release, so getInstance returns the manager
     * built most recently, or null after release.
     */
    private static ReportTableManager currentInstance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mainPage;
	private ChildrenTreeNode treeNode;
    private String cbasPageType;
    private String cbasTabName;
    private String blockId;
    private String luaLoadDataFunc;
    private ReportFormParser formParser;
    private ReportTableLuaManager luaManager;
    private String requestUrl;
    /**
     * layerManager is the root built by initLayerManager; activeLayerManager is whatever
     * showLayerManager last received, and getManager resolves it down to its leaf before most
     * callers use it.
     */
    private ReportTableLayerManager layerManager;
    private ReportTableLayerManager activeLayerManager;
    private ReportTableContainerInterface container;
    /**
     * Maps an object name, or a "chart-source" pair for chart data, to a map from column name to
     * that column's values; the same map instance is handed to every ReportTableHttpReq, which
     * fills it when a response arrives.
     */
    private HashMap<String, HashMap<String, ArrayList<String>>> layerDataCache;
    private View progressBar;
    private ReportTableLuaControlTable luaControlTable;
    private ReportTableInfo tableInfo;
    private String logTag = "ReportTableManager";

    private ViewGroup middleTitleContainer;// 中间标题容器
    private ViewGroup contentView;
    private ReportTableLayerInfor layerInfor = null;
    /**
     * Request handle per object name, filled by requestData; a later request for the same name
     * replaces the stored handle, and requestMacroData adds nothing here, so cancelRequest and
     * cancelAllRequests don't reach macro requests.
     */
    private HashMap<String, Integer> pendingRequests = new HashMap<>();
    private ViewGroup choiceViewContainer; //筛选框容器
    /**
     * loadFormData does its work only while this is true; it clears the flag on entry and every
     * finished HTTP request sets it back, so one load runs per completed response.
     */
    private boolean firstLoadPending;
    private Context context;
    private boolean initialized;
    private boolean filterClosed;
    private OnGetScaleListener scaleListener;
    private boolean landscape; // 是否横屏
    private boolean useLocalFile;
    private String localFileStr;
    private long lastRequestTime = 0;
    private int requestCount = 0;
    /**
     * Time, JSON body and chart name of the last chart request that got through; requestChartData
     * compares against them to drop an identical chart request within one interval.
     */
    private long lastChartRequestTime = 0;
    private String lastChartParams = "";
    private String lastChartName = "";
    private long lastGridRequestTime = 0;
    private String lastGridParams = "";
    private long lastMacroRequestTime = 0;
    private String lastMacroUrl = "";

    /**
     * With a null container, context and contentView stay null, so getScale falls back to 1 and
     * showLayerManager attaches nothing; the data URL is read once here from the "reporttable"
     * module parameter.
     */
    public ReportTableManager(ReportTableContainerInterface container) {
        super();
        layerDataCache = new HashMap<String, HashMap<String, ArrayList<String>>>();
        this.container = null;
        layerManager = null;
        initialized = false;
        if (container != null) {
            this.container = container;
            context = container.getCustomContext();
            contentView = container.getContent();
        }
        requestUrl = ModuleProxy.queryParam("reporttable");
        luaControlTable = new ReportTableLuaControlTable(this);
        firstLoadPending = true;
        filterClosed = false;
        lastRequestTime = 0;
        lastChartRequestTime = 0;
        lastGridRequestTime = 0;
        lastMacroRequestTime = 0;
        currentInstance = this;
    }

    public static ReportTableManager getInstance() {
        return currentInstance;
    }

    private InputStream decodeInputStream(InputStream inputStream) {
        // Reads the whole stream as text, decodes it in two passes through the project's Base64
        // helper (first with flag 0, then decodeBytes with -2) and returns the resulting bytes as
        // a new stream.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 51599, new Class[]{InputStream.class}, InputStream.class);
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        }
        String str = StringForInputStream.readAsString(inputStream);
        byte[] decodeBytes = Base64.decode(str, 0);
        decodeBytes = Base64.decodeBytes(decodeBytes, -2);
        return StringForInputStream.bytesToStream(decodeBytes);
    }

    private ReportTableLayerManager resolveLeafManager(ReportTableLayerManager manager) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 51603, new Class[]{ReportTableLayerManager.class}, ReportTableLayerManager.class);
        if (proxyResult.isSupported) {
            return (ReportTableLayerManager) proxyResult.result;
        }
        // Follows asManager downward while the result is a plain tab manager, stopping at a
        // multi-main manager or any non-tab manager; when asManager returns null the given manager
        // is itself the leaf and is returned.
        ReportTableLayerManager leafManager = manager.asManager();
        if (leafManager != null && leafManager instanceof ReportTableLayerTabManager && !(leafManager instanceof ReportTableLayerMultiMainManager)) {
            return resolveLeafManager(leafManager);
        }
        return leafManager != null ? leafManager : manager;
    }

	private void initLayerManager() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51611, new Class[0], Void.TYPE).isSupported) {
            // Built from layerInfor, which parseForm sets, so this must run after the form is
            // parsed; initForm keeps that order.
            layerManager = new ReportTableLayerManager(0, this, null, this);
            layerManager.setLayerInfo(layerInfor);
            layerManager.show(false, true, false);
        }
    }

	private void cancelAllRequests() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51624, new Class[0], Void.TYPE).isSupported) {
            // Entries with a null name or handle are skipped rather than cancelled, and the whole
            // map is emptied afterwards either way.
            for (Map.Entry<String, Integer> entryRequest : pendingRequests.entrySet()) {
                if (entryRequest.getKey() != null && entryRequest.getValue() != null) {
                    Integer value = entryRequest.getValue();
                    EQHttpManager.getInstance().cancelRequest(value);
                }
            }
            pendingRequests.clear();
        }
    }

    private void cancelRequest(String objName) {
        if (!PatchProxy.proxy(new Object[]{objName}, this, changeQuickRedirect, false, 51623, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Does nothing when no handle is stored for the name; otherwise the request is
            // cancelled and its entry dropped so a later cancel won't repeat it.
            Object obj = pendingRequests.get(objName);
            if (obj != null) {
                Integer value = (Integer) obj;
                EQHttpManager.getInstance().cancelRequest(value);
                pendingRequests.remove(objName);
            }
        }
    }

    private void runLuaFunctions(ArrayList<String> funcList) {
        if (PatchProxy.proxy(new Object[]{funcList}, this, changeQuickRedirect, false, 51601, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike runLuaFunctionList, null entries are passed straight to execLuaFunc here rather
        // than skipped; nothing runs when the script manager or the list is null.
        if (luaManager != null && funcList != null) {
            int funcCount = funcList.size();
            for (int i = 0; i < funcCount; i++) {
                String func = funcList.get(i);
                luaManager.execLuaFunc(func);
            }
        }
    }

    /**
     * Runs one script function, as the form's event handlers do.
     */
    public void runLuaFunc(String func) {
        if (luaManager != null && func != null) {
            luaManager.execLuaFunc(func);
        }
    }

    /**
     * Back press: the shown layer manager closes its filter panel or goes up a layer; false when
     * there is nothing to go back to.
     */
    public boolean handleBack() {
        return activeLayerManager != null && activeLayerManager.goBack();
    }

    public void setTreeNode(ChildrenTreeNode treeNode) {
        this.treeNode = treeNode;
    }

    private void parseForm(InputStream is) {
        if (PatchProxy.proxy(new Object[]{is}, this, changeQuickRedirect, false, 51610, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the previous parser, so every lookup by object or layer name
        // afterwards sees only the newest form; the root layer is kept in layerInfor for
        // initLayerManager and setMainPage.
        formParser = new ReportFormParser();
        formParser.parse(is);

        if (formParser != null) {
            layerInfor = formParser.getRootLayer();
        }
    }
   

    public ReportTableLayerInfor getLayerInfor(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 51606, new Class[]{String.class}, ReportTableLayerInfor.class);
        if (proxyResult.isSupported) {
            return (ReportTableLayerInfor) proxyResult.result;
        }
        if (formParser == null) {
            return null;
        }
        ReportTableLayerInfor info = formParser.findLayerByName(key);
        return info;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public ViewGroup getChoiceViewContainer() {
        return choiceViewContainer;
    }

    public void setChoiceViewContainer(ViewGroup choiceViewContainer) {
        this.choiceViewContainer = choiceViewContainer;
    }

    /**
     * Returns null with no active manager; a tab or multi-main manager supplies all of its views
     * (getMulti passed through), while any other manager yields a one-element list holding its
     * layer.
     */
    public List<View> getLayerViews(boolean getMulti) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(getMulti ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51654, new Class[]{Boolean.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<View> tablesList = null;
        if (activeLayerManager != null) {
            if (activeLayerManager instanceof ReportTableLayerTabManager) {
                ReportTableLayerTabManager tabManager = (ReportTableLayerTabManager) activeLayerManager;
                if (tabManager instanceof ReportTableLayerMultiMainManager) {
                    tablesList = ((ReportTableLayerMultiMainManager) tabManager).getAllViews(getMulti);
                } else {
                    tablesList = tabManager.getAllViews(getMulti);
                }
            } else {
                tablesList = new ArrayList();
                tablesList.add(activeLayerManager.getLayer());
            }
        }
        return tablesList;
    }

    public ReportTableLayerInfor getCurrentLayerInfor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51619, new Class[0], ReportTableLayerInfor.class);
        if (proxyResult.isSupported) {
            return (ReportTableLayerInfor) proxyResult.result;
        }
        // Takes the info of the resolved leaf manager; before any manager is shown it falls back
        // to the parsed root layer, and to null if no form has been parsed.
        ReportTableLayerManager tabManager = getManager();
        ReportTableLayerInfor info = null;
        if (tabManager != null) {
            info = tabManager.info;
        } else if (formParser != null) {
            info = formParser.getRootLayer();
        }
        return info;
    }

    public ReportTableLayerManager getLayerManager() {
        return activeLayerManager;
    }

    public HashMap<String, HashMap<String, ArrayList<String>>> getLayerDataCache() {
        return layerDataCache;
    }

    public FormBaseObject getFormObject(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 51604, new Class[]{String.class}, FormBaseObject.class);
        if (proxyResult.isSupported) {
            return (FormBaseObject) proxyResult.result;
        }
        if (formParser == null) {
            return null;
        }
        FormBaseObject object = formParser.getObject(key);
        return object;
    }

    public ReportTableLayerInfor getLayerInforByObject(String objectName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{objectName}, this, changeQuickRedirect, false, 51605, new Class[]{String.class}, ReportTableLayerInfor.class);
        if (proxyResult.isSupported) {
            return (ReportTableLayerInfor) proxyResult.result;
        }
        if (formParser == null) {
            return null;
        }
        ReportTableLayerInfor info = formParser.findLayerByObjectName(objectName);
        return info;
    }

    public ViewGroup getMiddleTitleContainer() {
        return middleTitleContainer;
    }

    public void setMiddleTitleContainer(ViewGroup middleTitleContainer) {
        this.middleTitleContainer = middleTitleContainer;
    }

	public ChildrenTreeNode getTreeNode() {
        return treeNode;
    }

    /**
     * Returns the live inner map from the cache rather than a copy, so changes by the caller are
     * seen by every other reader.
     */
    public HashMap<String, ArrayList<String>> getLayerData(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 51608, new Class[]{String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        return layerDataCache.get(key);
    }

    @Override
    public ArrayList<String> getColumnData(String key, String column) {
        // Null when either the object has no cached table or that table has no such column.
        HashMap<String, ArrayList<String>> table = layerDataCache != null ? layerDataCache.get(key) : null;
        return table != null ? table.get(column) : null;
    }

    public HashMap<String, String> getTableExtras() {
        return tableInfo != null ? tableInfo.paramsMap : null;
    }

    public String getFormSource() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51653, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null until a form has been parsed.
        return formParser != null ? formParser.getPhoneBlockParam() : null;
    }

    public View getProgressBar() {
        return progressBar;
    }

    @Override
    public boolean onCellEdit(String objName, String stringValue, String order) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{objName, stringValue, order}, this, changeQuickRedirect, false, 51641, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The generated "index" column can't be sorted, so such an edit is refused before any
        // state changes.
        if ("index".equals(stringValue)) {
            return false;
        }
        ReportTableLayer obl = getManager().getLayer();
        ReportTableLayerInfor infor = getLayerInfor(objName);
        if (infor == null) {
            return false;
        }
        // Every sort change resets paging to page 1 so the re-sorted data is read from the start.
        Map<String, String> params = obl.getStatus();
        // 如果上次请求还没结束
        if ("1".equals(params.get("requesting"))) {
            cancelRequest(objName);
        }
        params.put("page", "1");
        // An order of "-1" means the default order and also resets the sort column to "-1"; for
        // "0" or "1" the edited column becomes the sort column.
        if (order.equals("-1")) {
            params.put("sort_column", "-1");
        } else {
            params.put("sort_column", stringValue);
        }
        params.put("sort_type", order);
        // A network request is only possible when the status holds a cmd or a page_type; with
        // neither, the new sort values are only stored and the method still returns true.
        boolean hasNetParam = TextUtils.isEmpty(params.get("cmd")) && TextUtils
                .isEmpty(params.get("page_type")) ? false : true;
        if (getManager() != null && hasNetParam) {
            params.put("requesting", "1");
            // The cached columns for this object are emptied before the new sorted data arrives.
            HashMap<String, ArrayList<String>> allListHeaders = layerDataCache.get(objName);
            if (allListHeaders != null) {
                allListHeaders.clear();
            }
            String pageType = params.get("page_type");
            String cmd = params.get("cmd");
            ReportTableLayerManager manager = getManager();
            if (manager != null) {
                ReportTableLayer layer = manager.getLayer();
                // The progress indicator is only shown when the edited object is the one on
                // screen, so sorting a background grid doesn't cover the visible layer.
                if (layer != null && layer.getObjectName().equals(objName)) {
                    if (container != null) {
                        container.setProgressVisible(true);
                    }
                }
            }
            infor.setLoadComplete(false);
            // Sent with isLuaReq false, so requestGridData skips its own progress and
            // load-complete handling, which this method has already done above.
            requestGridData(objName, pageType, cmd, false);
            String type = null;
            if (order.equals("-1")) {
                type = "default";
            } else if (order.equals("0")) {
                type = "desc";
            } else if (order.equals("1")) {
                type = "asc";
            }
            // Analytics event for the header sort; order "-1", "0" and "1" send "default", "desc"
            // and "asc", and any other order sends a null type.
            new NewCBASBuilder().
                    addParam("itemName", objName).
                    addParam("pageType", cbasPageType).
                    addParam("tabName", cbasTabName).
                    addParam("type", type).
                    send("tongJiBaoBiao_reportDetail_headerSort", Action.CLICK, false);
        }
        return true;
    }

    @Override
    public void onSetTitleStruct(String key, ReportTitleStruct value) {
    }

    @Override
    public void onSetLayerIndex(String objName, int index) {
        if (PatchProxy.proxy(new Object[]{objName, new Integer(index)}, this, changeQuickRedirect, false, 51645, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Paging request: the index becomes the "page" value that requestGridData puts in the
        // request body.
        ReportTableLayer obl = getManager().getLayer();
        Map<String, String> params = obl.getStatus();
        if (params == null) {
            return;
        }
        // 如果上次请求还没结束
        if ("1".equals(params.get("requesting"))) {
            obl.stopLoad();
            return;
        }
        params.put("page", String.valueOf(index));
        String pageType = params.get("page_type");
        String cmd = params.get("cmd");
        requestGridData(objName, pageType, cmd, false);
    }

    /**
     * Script changes are mirrored to the control table while one is set; release drops it.
     */
    public boolean isControlTableEnabled() {
        return luaControlTable != null;
    }

    public ReportTableLuaControlTable getLuaControlTable() {
        return luaControlTable;
    }

    @Override
    public ReportTableLayerManager getManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51602, new Class[0], ReportTableLayerManager.class);
        if (proxyResult.isSupported) {
            return (ReportTableLayerManager) proxyResult.result;
        }
        // Null until showLayerManager has run; otherwise the active manager is resolved to its
        // leaf, with the active manager itself as fallback.
        ReportTableLayerManager manager = activeLayerManager;
        if (manager == null) {
            return null;
        }
        ReportTableLayerManager finalManager = resolveLeafManager(manager);
        return finalManager != null ? finalManager : activeLayerManager;
    }

    public void initForm(InputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 51600, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // A local file is used only when both useLocalFile is set and localFileStr is non-empty;
        // otherwise the given stream is wrapped and parsed.
        if (useLocalFile && !TextUtils.isEmpty(localFileStr)) {
            InputStream is = HexinUtils.getLocalFileStream(localFileStr);
            parseForm(is);
        } else {
            InputStream is = HexinUtils.wrapInputStream(inputStream);
            parseForm(is);
        }
        String reportScript = null;
        FormLuaScript script;
        // A form without a script element leaves reportScript null, so the script runtime is
        // created but never loaded and only an error is logged.
        if ((script = formParser.getLuaScript()) != null) {
            reportScript = script.getLuaScript();
        }
        luaManager = new ReportTableLuaManager();
        luaManager.initManager(this);
        if (reportScript != null) {
            luaManager.initLua(reportScript);
            // LoadForm runs before initLayerManager builds the root manager, so the script sees
            // the parsed form but no root layer manager yet.
            luaManager.execLuaFunc("LoadForm");
        } else {
            if (treeNode != null) {
                Log.errorLocal(logTag, "ReportTableManager parse xml error" + " scriptStr = null ," + "xml name = " + treeNode.getName() + " id = " + treeNode.getId(), true);
            }
        }
        initLayerManager();
        if (!TextUtils.isEmpty(luaLoadDataFunc) && getManager() != null) {
            if (getManager().getLayer() != null && getManager().getLayer().getStatus() != null) {
                getManager().getLayer().getStatus().get("page_type");
            }
        }
        // Marks the form ready for isInitialized callers once parsing, script start and the root
        // manager are all done.
        initialized = true;
    }

    @Override
    public HashMap<String, String> getProperties(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 51646, new Class[]{String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        HashMap<String, String> resultMap = new HashMap<String, String>();
        return null;
    }

    @Override
    public void onSetFilter(String objectName, String stringValue, String chosen) {
    }

    @Override
    public boolean isLayerShown(String filterName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filterName}, this, changeQuickRedirect, false, 51647, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // For a grid the answer is true only when both sort bounds are set (neither is -1); any
        // other object, an unknown name or a null name gives true.
        if (formParser != null && filterName != null && formParser.getObject(filterName) != null) {
            FormBaseObject object = formParser.getObject(filterName);
            if (object instanceof FormGrid) {
                FormGrid grid = (FormGrid) object;
                int sortStart = grid.getSortStart();
                int sortEnd = grid.getSortEnd();
                return (sortStart == -1 || sortEnd == -1) ? false : true;
            }
        }
        return true;
    }

    @Override
    public void onSetCellValue(String objectName, String stringValue, int col) {
    }

    public boolean isFilterClosed() {
        return this.filterClosed;
    }

    public void setFilterClosed(boolean closeFilter) {
        this.filterClosed = closeFilter;
    }

    @Override
    public void onSetSortOrder(String objectName, int value) {
        if (PatchProxy.proxy(new Object[]{objectName, new Integer(value)}, this, changeQuickRedirect, false, 51644, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only acts for the object on screen; the value is stored as the grid's selected row and
        // each non-empty data-changed script function of that grid is then run in order.
        ReportTableLayer obl = getManager().getLayer();
        if (!obl.getObjectName().equals(objectName)) {
            return;
        }
        FormBaseObject obj = obl.getObject();
        FormGrid grid;
        if (obj instanceof FormGrid) {
            grid = (FormGrid) obj;
            grid.setSelectedRow(value);//更新当前选择行
            String[] luaList;
            luaList = grid.getFuncArray(FormBaseObject.FUNC_TYPE.FUNC_TYPE_DATA_CHANGED);
            if (luaList != null) {
                for (String name : luaList) {
                    if (!TextUtils.isEmpty(name)) {
                        if (luaManager != null) {
                            luaManager.execLuaFunc(name);
                        }
                    }
                }
            }
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public ViewGroup getContentView() {
        return contentView;
    }

    @Override
    public float getScale(float tableWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(tableWidth)}, this, changeQuickRedirect, false, 51639, new Class[]{Float.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        // A registered scale listener takes precedence. Otherwise a table narrower than the
        // smaller screen side is scaled up to fill it: on a 1080×1920 screen a 720-wide table
        // gives 1080 / 720 = 1.5; a table as wide or wider gets 1.
        if (scaleListener != null) {
            return scaleListener.getScale(tableWidth);
        }
        if (context != null) {
            int size = getSmallerScreenSide(context);
            if (tableWidth < size) {
                return size / tableWidth;
            }
        }
        return 1;
    }

    @Override
    public boolean gotoLandscape() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51638, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Asks the container to switch orientation and reports false in every case.
        if (container != null) {
            container.gotoLandscape();
        }
        return false;
    }

    @Override
    public ArrayList<String> getOptionList(String objectNamecmd, String stringValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{objectNamecmd, stringValue}, this, changeQuickRedirect, false, 51643, new Class[]{String.class, String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        // The cache's lock is held for the whole read, so the lookup, row count and copy see one
        // consistent state.
        synchronized (layerDataCache) {
            // When the shown layer is a chart drawn from a grid, its data is cached under
            // "chart-grid", so the chart name is turned into that key before lookup.
            String objectName = appendChartSuffix(objectNamecmd);
            HashMap<String, ArrayList<String>> hashMap = layerDataCache.get(objectName);
            if (hashMap == null) {
                return new ArrayList<String>();
            }
            // The row count is the size of the first non-empty column found; a table whose columns
            // are all empty gives 0.
            int size = 0;
            for (Map.Entry<String, ArrayList<String>> entry : hashMap.entrySet()) {
                size = entry.getValue().size();
                if (size != 0) {
                    break;
                }
            }
            boolean isContains = layerDataCache.containsKey(objectName);
            ArrayList<String> tempOptionList = null;
			if (stringValue != null && !stringValue.equals("") && isContains) {
                ArrayList<String> list_cols = layerDataCache.get(objectName).get(stringValue);
                if (list_cols != null) {
                    tempOptionList = new ArrayList<String>();
                    for (String str : list_cols) {
                        tempOptionList.add(str);
                    }
                }
            }
            // A column missing from the cache gives an empty list, except for "index", which is
            // filled with row numbers: with 3 cached rows it becomes ["1", "2", "3"].
            if (tempOptionList == null) {
                tempOptionList = new ArrayList<String>();
                if ("index".equals(stringValue)) {
                    for (int i = 1; i <= size; i++) {
                        tempOptionList.add(String.valueOf(i));
                    }
                }
            }
            // The result is passed through the grid's own filter before being returned; the object
            // is looked up under the suffixed key.
            FormBaseObject obl = formParser.getObject(objectName);
            JsonDataPraser.filterGridData(obl, stringValue, tempOptionList);
            return tempOptionList;
        }
    }

    public boolean isLandscape() {
        return this.landscape;
    }

    @Override
    public Objects getLayerTag() {
        return null;
    }

    @Override
	public ReportTableLayerView getLayerView(String objName) {
        return null;
    }

    public void notifyLayerChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the active manager only; activeLayerManager keeps pointing at it afterwards.
        if (activeLayerManager != null) {
            activeLayerManager.release();
        }
    }

    @Override
    public Context getLayerContext() {
        return context;
    }

    @Override
    public void onDataCleared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Filter panel data was cleared, so the leaf manager hides its filter panel.
        ReportTableLayerManager manager = getManager();
        if (manager != null) {
            manager.hideFilterPanel();
        }
    }

    public void loadFormData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only one load runs per completed response, so calls made while a load is outstanding do
        // nothing.
        if (!firstLoadPending) {
            return;
        }
        firstLoadPending = false;
        if (luaLoadDataFunc != null && luaManager != null && getManager() != null && getManager().getLayer() != null && getManager().getLayer().getStatus() != null) {
            ReportTableLayerManager manager = getManager();
            ReportTableLayer layer = manager.getLayer();
            if (layer != null) {
                layer.stopLoad();
                String objectName = layer.getObjectName();
                HashMap<String, String> params = layer.getStatus();
                cancelRequest(objectName);
                // The main page and multi-main managers are loaded by the form's script load
                // function; every other layer requests its own grid directly from page 1, using
                // its stored page_type and cmd.
                if (objectName.equals(mainPage) || manager.isMultiMain()) {
                    params.put("page", "1");
                    luaManager.execLuaFunc(luaLoadDataFunc);
                } else {
                    String path = "";
                    FormGrid grid = (FormGrid) layer.getObject();
                    if (params != null) {
                        path = params.get("page_type");
                    }
                    String requestData = "";
                    if (params != null) {
                        requestData = params.get("cmd");
                        params.put("page", "1");
                    }
                    requestGridData(objectName, path, requestData, true);
                }
            }
        }
    }

    @Override
    public void setFilterView(View filterPanel) {
        if (PatchProxy.proxy(new Object[]{filterPanel}, this, changeQuickRedirect, false, 51634, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (container != null) {
            // A null panel closes the choice view instead of setting one.
            if (filterPanel == null) {
                container.setChoiceViewOpen(false);
            } else {
                container.setChoiceView(filterPanel);
            }
        }
    }

    public boolean isLayerReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51614, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Returns what the active manager's goBack returns, the same call handleBack makes; false
        // with no active manager.
        return activeLayerManager != null ? activeLayerManager.goBack() : false;
    }

    @Override
    public void showLayerManager(ReportTableLayerManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 51630, new Class[]{ReportTableLayerManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // The given manager becomes the active one and receives the analytics page type and tab
        // name before its layer is placed.
        if (manager != null) {
            activeLayerManager = manager;
            manager.setPageType(cbasPageType);
            activeLayerManager.setTabName(cbasTabName);
            RelativeLayout layer = activeLayerManager.getLayer();
            if (contentView != null && layer != null) {
                ViewParent parent = layer.getParent();
                // A view can have only one parent, so the layer is detached from any other parent
                // first; the content view is then emptied so it holds only this layer.
                if (parent != null && parent != contentView) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(layer);
                }
                ViewGroup viewGroup2 = contentView;
                viewGroup2.removeAllViews();
                viewGroup2.addView(layer);
            }
        }
    }

    public void putLayerData(String key, HashMap<String, ArrayList<String>> table) {
        if (PatchProxy.proxy(new Object[]{key, table}, this, changeQuickRedirect, false, 51609, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any table already cached under the key.
        layerDataCache.put(key, table);
    }

    public void notifyScreenChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51612, new Class[0], Void.TYPE).isSupported) {
            // Views are taken with getMulti true, and only those that are ReportTableLayer
            // instances are told about the screen and height change.
            List<View> viewList = getLayerViews(true);
            View layerItem;
            if (viewList != null) {
                for (int i = 0; i < viewList.size(); i++) {
                    layerItem = viewList.get(i);
                    if (layerItem instanceof ReportTableLayer) {
                        ReportTableLayer layer = (ReportTableLayer) layerItem;
                        layer.notifyScreenChanged();
                        layer.notifiedHeightChanged();
                    }
                }
            }
        }
    }

    @Override
    public void updateLayer(ReportTableLayerManager currentReportTableLayerManager, boolean isHaveTable, boolean isHaveChart) {
        if (PatchProxy.proxy(new Object[]{currentReportTableLayerManager, new Byte(isHaveTable ? (byte) 1 : (byte) 0), new Byte(isHaveChart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51633, new Class[]{ReportTableLayerManager.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (container != null) {
            // When a table layer has sub-layers, the bottom bar is told there is no table;
            // otherwise both flags pass through unchanged.
            if (isHaveTable && currentReportTableLayerManager.hasSubLayers()) {
                container.setBottom(false, isHaveChart);
            } else {
                container.setBottom(isHaveTable, isHaveChart);
            }
        }
    }

    public void clearScaleListener() {
        scaleListener = null;
    }

    public void setUseLocalFile(boolean useLocalFile) {
        this.useLocalFile = useLocalFile;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests are cancelled before the script runtime is destroyed, and the static instance,
        // script manager, container, control table and title container are then dropped, so
        // isControlTableEnabled becomes false and getInstance returns null.
        cancelAllRequests();
        if (luaManager != null) {
            luaManager.destory();
        }
        currentInstance = null;
        luaManager = null;
        container = null;
        luaControlTable = null;
        middleTitleContainer = null;
    }

    @Override
    public void onItemValueChanged(String key, Object obj) {
    }

    public void runLuaFunctionList(ArrayList<String> funcList) {
        if (PatchProxy.proxy(new Object[]{funcList}, this, changeQuickRedirect, false, 51622, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null entries in the list are skipped; nothing runs when either the list or the script
        // manager is null.
        if (luaManager == null || funcList == null) {
            return;
        }
        String currentFunc;
        int size = funcList.size();
        for (int i = 0; i < size; i++) {
            currentFunc = funcList.get(i);
            if (currentFunc != null) {
                luaManager.execLuaFunc(currentFunc);
            }
        }
    }

    @Override
    public void onDataMapChanged(HashMap<String, Object> conditionsMap) {
        if (PatchProxy.proxy(new Object[]{conditionsMap}, this, changeQuickRedirect, false, 51650, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Filter conditions changed: the filter panel is hidden, then a form layer reloads through
        // loadFormData, which only proceeds if no earlier load is still waiting for its response.
        ReportTableLayerManager manager = this.getManager();
        if (manager != null) {
            this.onDataCleared();
            if (manager.getLayer() != null) {
                // lua报表重新请求数据
                if (manager.getLayer().isForm()) {
                    this.loadFormData();
                }
            } else {
                // With no layer to reload, a failure toast is shown for 2000 ms.
                ToastUtil.showResToastOnMain(context, R.string.report_code_failed, 2000);
            }
        }
    }

    @Override
    public void onItemRemoved(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 51651, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The removed key is handed to setReportName, which runs a script function of that
            // name.
            setReportName(key);
        }
    }

    public void requestData(String objectName, String cmd, boolean isLua) {
        if (PatchProxy.proxy(new Object[]{objectName, cmd, new Byte(isLua ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51620, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Count limit: the first call more than one interval after the window start opens a new
        // window with count 0. Inside a window up to 10 calls pass; the 11th is dropped and
        // restarts the window, so calls at 0, 100 … 900 ms pass, one at 950 ms is dropped, and one
        // at 1500 ms is dropped as well.
        long curTime = System.currentTimeMillis();
        if (Math.abs(curTime - lastRequestTime) < throttleIntervalMillis) {
            if (requestCount >= maxRequestsPerWindow) {
                lastRequestTime = System.currentTimeMillis();
                Log.errorLocal(logTag, "request overstep count: " + requestCount + "object: " + objectName, true);
                return;
            }
        } else {
            requestCount = 0;
            lastRequestTime = System.currentTimeMillis();
        }
        requestCount += 1;
        ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        // Every literal occurrence of the sequence %%2B in the body is replaced with a plus sign
        // before sending.
        cmd = cmd.replace("%%2B","+");
        pairs.add(new BasicNameValuePair("data", cmd));
        HttpRequestModel model = new HttpRequestModel();
        model.setUrlStr(requestUrl);
        HashMap<String, Object> otherParams = new HashMap<String, Object>();
        otherParams.put("reqparam", pairs);
        model.setOtherParams(otherParams);
        // Two-minute timeout (1000 × 60 × 2 = 120000 ms).
        model.setTimeout(1000 * 60 * 2);
        // The request gets the shared cache so its callback can parse straight into it; whether
        // the cached table is cleared first depends on the isLua flag set next.
        ReportTableHttpReq req = new ReportTableHttpReq(this, layerDataCache);
        req.setLuaReq(isLua);
        req.startRequest(objectName, model);
        // Stored under the object name so cancelRequest can cancel it later by that name.
        pendingRequests.put(objectName, req.getRequestHandle());
    }

    public void requestChart(String name) {
        if (!PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 51626, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Column null and sort -1 request the chart's source data in default order.
            requestChartData(name, null, -1);
        }
    }

    public void setLuaLoadDataFunc(String luaLoadDataFunc) {
        this.luaLoadDataFunc = luaLoadDataFunc;
    }

    public void requestChartData(String objectName, String column, int sort) {
        if (PatchProxy.proxy(new Object[]{objectName, column, new Integer(sort)}, this, changeQuickRedirect, false, 51627, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A chart is fed by its source grid: that grid's column list, page_type and cmd form the
        // request, and nothing is sent if the grid has no columns or either property is missing.
        FormChart chart = (FormChart) formParser.getObject(objectName);
        String curGrid = chart.getSourceDataObj();
        FormGrid grid = (FormGrid) formParser.getObject(curGrid);
        List<String> columns = JsonDataPraser.getColumnNames(grid, false);
        if (columns == null || columns.size() == 0 || TextUtils.isEmpty(curGrid)) {
            return;
        }
        String pageType = (String) grid.getProperties().get("page_type");
        String cmd = (String) grid.getProperties().get("cmd");
        if (pageType == null || cmd == null) {
            return;
        }
        HashMap<String, String> paramMap = JsonDataPraser.parseRequestParams(pageType, cmd);
        HashMap<String, Object> obj = new HashMap<String, Object>();
        // Page count and page number of -1 ask for all rows at once; column stays "-1" unless one
        // is given.
        obj.put("column", "-1");
        obj.put("paramMap", paramMap);
        obj.put("sort", sort);
        obj.put("pageCount", "-1");
        obj.put("pageNo", "-1");
        obj.put("columnList", columns);
        if (!TextUtils.isEmpty(column)) {
            obj.put("column", column);
        }
        String jsonData = HexinUtils.getGson().toJson(obj);
        long curTime = System.currentTimeMillis();
        // An identical body for the same chart within one interval is dropped and refreshes the
        // timer, so repeated identical calls keep being dropped; a different body or chart always
        // goes through.
        if (Math.abs(curTime - lastChartRequestTime) < throttleIntervalMillis) {
            if (lastChartParams != null && lastChartParams.equals(jsonData)) {
                if (lastChartName != null && lastChartName.equals(objectName)) {
                    lastChartRequestTime = System.currentTimeMillis();
                    return;
                }
            }
        } else {
            lastChartRequestTime = System.currentTimeMillis();
        }
        lastChartParams = jsonData;
        lastChartName = objectName;
        // The request id is "chart-grid"; NotifyHttpFinish splits it at the first dash to find the
        // chart again.
        requestData(objectName + "-" + curGrid, jsonData, true);
    }

    public void requestGridData(String objectName, String pageType, String cmd, boolean isLuaReq) {
        if (PatchProxy.proxy(new Object[]{objectName, pageType, cmd, new Byte(isLuaReq ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51628, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early when the name is not a grid in the parsed form.
        FormGrid grid = (FormGrid) formParser.getObject(objectName);
        ReportTableLayerInfor info = getCurrentLayerInfor();
        if (grid == null) {
            return;
        }
        // For script-driven requests, progress is shown only when this grid is the shown layer
        // (or, without a manager, is a layer of the current info), the layer's sort is reset and
        // the grid's load-complete flag is cleared.
        if (isLuaReq) {
            ReportTableLayerManager manager = getManager();
            if (manager != null) {
                ReportTableLayer layer = manager.getLayer();
                if (layer != null && layer.getObjectName().equals(objectName)) {
                    container.setProgressVisible(true);
                    layer.resetTableSort();
                }
            } else {
                if (info != null && info.containsLayerName(objectName)) {
                    container.setProgressVisible(true);
                }
            }
            ReportTableLayerInfor layerInfo = getLayerInfor(objectName);
            if (layerInfo != null) {
                layerInfo.setLoadComplete(false);
            }
        }
        // page_type and cmd are written into the grid's properties so later paging and sorting can
        // rebuild the same request.
        Map<String, String> params = grid.getProperties();
        params.put("page_type", pageType);
        params.put("cmd", cmd);
        String pageStr = params.get("page");
        String column = params.get("sort_column");
        String sort = params.get("sort_type");
        // The grid is marked as requesting before the request is sent; NotifyHttpFinish resets the
        // mark to "0" when the response is parsed or the request fails.
        params.put("requesting", String.valueOf(1));
        // Missing values fall back to page 1, sort column -1 and sort type -1.
        if (TextUtils.isEmpty(pageStr)) {
            pageStr = "1";
        }
        if (TextUtils.isEmpty(column)) {
            column = "-1";
        }
        if (TextUtils.isEmpty(sort)) {
            sort = "-1";
        }
        HashMap<String, String> paramMap = null;
        // A cmd of "MacroData" means page_type carries URL parameters; any other cmd is parsed
        // together with page_type as request parameters.
        boolean isLuaMacroPara = (cmd != null && cmd.equals("MacroData"));
        if (isLuaMacroPara) {
            paramMap = JsonDataPraser.parseUrlParams(pageType);
        } else {
            paramMap = JsonDataPraser.parseRequestParams(pageType, cmd);
        }
        // Pages hold 20 rows; a grid with phoneRequestAll of 1 asks for all rows with page count
        // and page number both -1.
        String number = "20";
        if (grid.getPhoneRequestAll() == 1) {
            number = "-1";
        }
        if (grid.getPhoneRequestAll() == 1) {
            pageStr = "-1";
        }
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("column", column);
        requestMap.put("paramMap", paramMap);
        requestMap.put("sort", sort);
        requestMap.put("pageCount", number);
        requestMap.put("pageNo", pageStr);
        requestMap.put("columnList", JsonDataPraser.getColumnNames(grid, false));
        String jsonData = HexinUtils.getGson().toJson(requestMap);
        // A cmd of "macroindustryservice2" bypasses the JSON body and the count limit in
        // requestData and builds a URL request instead.
        if ("macroindustryservice2".equals(cmd)) {
            requestMacroData(objectName, pageType, column, sort, isLuaReq);
        } else {
            long curTime = System.currentTimeMillis();
            // A body identical to the last grid body within one interval is dropped and refreshes
            // the timer; only the body is compared, not the object name.
            if (Math.abs(curTime - lastGridRequestTime) < throttleIntervalMillis) {
                if (lastGridParams.equals(jsonData)) {
                    lastGridRequestTime = System.currentTimeMillis();
                    return;
                }
            } else {
                lastGridRequestTime = System.currentTimeMillis();
            }
            lastGridParams = jsonData;
            requestData(objectName, jsonData, isLuaReq);
        }
    }

    private void requestMacroData(String objectName, String pageType, String column, String sort, boolean isLuaReq) {
        if (PatchProxy.proxy(new Object[]{objectName, pageType, column, sort, new Byte(isLuaReq ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51629, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is the "reporttableMacro" module parameter followed by page_type and then
        // wt=json, sort and order parameters, so page_type must already carry the query part.
        String macroUrl = ModuleProxy.queryParam("reporttableMacro");
        String url = macroUrl + pageType;
        url += "&wt=json";
        url += "&sort=" + column;
        url += "&order=" + sort;
        long curTime = System.currentTimeMillis();
        // Same repeat check as the grid path, keyed on the full URL.
        if (Math.abs(curTime - lastMacroRequestTime) < throttleIntervalMillis) {
            if (lastMacroUrl.equals(url)) {
                lastMacroRequestTime = System.currentTimeMillis();
                return;
            }
        } else {
            lastMacroRequestTime = System.currentTimeMillis();
        }
        lastMacroUrl = url;
        HttpRequestModel model = new HttpRequestModel();
        model.setUrlStr(url);
        HashMap<String, Object> otherParams = new HashMap<String, Object>();
        model.setOtherParams(otherParams);
        model.setTimeout(1000 * 60 * 2);
        // Flagged as macro so NotifyHttpFinish turns pull loading off for the layer once its
        // response is handled.
        ReportTableHttpReq req = new ReportTableHttpReq(this, layerDataCache);
        req.setLuaReq(isLuaReq);
        req.setMacro(true);
        req.startRequest(objectName, model);
    }

    public void refreshGridData(String gridName, String pageType, String cmd) {
        if (!PatchProxy.proxy(new Object[]{gridName, pageType, cmd}, this, changeQuickRedirect, false, 51625, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            FormGrid grid = (FormGrid) formParser.getObject(gridName);
            if (grid != null) {
                // All stored properties are cleared except the sort column and type, which are put
                // back only when both are non-empty, so paging restarts at page 1 and the request
                // mark is reset.
                Map<String, String> map = grid.getProperties();
                String srtColumn = map.get("sort_column");
                String sortType = map.get("sort_type");
                map.clear();
				if (!TextUtils.isEmpty(srtColumn) && !TextUtils.isEmpty(sortType)) {
                    map.put("sort_column", srtColumn);
                    map.put("sort_type", sortType);
                }
				// For a block page ("1" from the tree node) with the filter open and a grid that
				// has a code column, the phone filter query is appended once; a cmd already
				// containing "phoneFilter" is left as is.
				boolean isBlock = "1".equals(treeNode.getDisplaySector());
                if (isBlock && !filterClosed && JsonDataPraser.hasThsCodeColumn(grid)) {
                    if (!cmd.contains("phoneFilter")) {
                        cmd += JsonDataPraser.buildPhoneQuery(this);
                    }
                }
            }
            // Sent as a script-driven request, so the layer's sort is reset and progress shown if
            // the grid is on screen.
            requestGridData(gridName, pageType, cmd, true);
        }
    }

    public void setScaleListener(OnGetScaleListener listener) {
        this.scaleListener = listener;
    }

    public void setLandscape(boolean lanscape) {
        this.landscape = lanscape;
    }

    public void setLocalFileStr(String localFileStr) {
        this.localFileStr = localFileStr;
    }

    @Override
    public void setBottomVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51637, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (container != null) {
            container.setBottomVisible(isVisible);
        }
    }

    @Override
    public void setChoiceViewOpen(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51635, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (container != null) {
            container.setChoiceViewOpen(isOpen);
        }
    }

    @Override
    public void setTitle(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 51631, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (container != null) {
                container.setTitle(title);
            }
        }
    }

    @Override
    public void setTitle(View titleView) {
        if (PatchProxy.proxy(new Object[]{titleView}, this, changeQuickRedirect, false, 51632, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (container != null) {
            container.setTitle(titleView);
        }
    }

    @Override
    public void showWeiXinDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51636, new Class[0], Void.TYPE).isSupported) {
            if (container != null) {
                container.showWeiXinDialog();
            }
        }
    }

    @Override
    public void setReportName(String name) {
        // The name is run as a script function; a null name or an absent script manager does
        // nothing.
        if (!PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 51621, new Class[]{String.class}, Void.TYPE).isSupported && luaManager != null) {
            if (name != null) {
                luaManager.execLuaFunc(name);
            }
        }
    }

    @Override
    public void onItemValueSet(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 51648, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        FormBaseObject obj_value;
        // Any form object that changed value runs its data-changed script functions; a report
        // button additionally runs its drop-down function when it has one.
        if (value != null && value instanceof FormBaseObject) {
            obj_value = (FormBaseObject) value;
            runLuaFunctions(obj_value.getFuncList(FormBaseObject.FUNC_TYPE.FUNC_TYPE_DATA_CHANGED));
            if ((obj_value instanceof FormRptButton) && luaManager != null) {
                FormRptButton button = (FormRptButton) obj_value;
                if (!TextUtils.isEmpty(button.getDropDownFuncName())) {
                    luaManager.execLuaFunc(button.getDropDownFuncName());
                }
            }
        }
    }

    public void setProgressBar(View pb) {
        this.progressBar = pb;
    }

    public void setCbasPageType(String pageType) {
        this.cbasPageType = pageType;
    }

    public void changeLayerType(int type) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 51618, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            ReportTableLayerManager manager;
            if ((manager = getManager()) != null) {
                // After switching, the leaf is resolved again because the switch may change it,
                // and progress is shown if the new layer's status still marks a request in flight.
                manager.switchLayer(type);
                manager = getManager();
                if (manager != null) {
                    ReportTableLayer layer = manager.getLayer();
                    if (layer != null) {
                        Map<String, String> map = layer.getStatus();
                        if (map != null) {
                            String ret = map.get("requesting");
                            if ("1".equals(ret)) {
                                if (container != null) {
                                    container.setProgressVisible(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void setCbasTabName(String tabName) {
        this.cbasTabName = tabName;
    }

    public void setMainPage(String mainPage) {
        if (!PatchProxy.proxy(new Object[]{mainPage}, this, changeQuickRedirect, false, 51607, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Writes into the root layer info, so initForm must have run first.
            layerInfor.setMainLayerName(mainPage);
            this.mainPage = mainPage;
        }
    }

    public void refreshLayerTables() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ReportTableLayerManager tabManager = getManager();
        // Each chart layer of the leaf's info whose sheet object has a non-empty caption passes
        // that caption to the leaf's layer interface; setReportName on this class runs a script
        // function of that name.
        if (tabManager != null && tabManager.getLayerInfo() != null && tabManager.getLayerInfo().getChartLayers() != null) {
            List<ReportTableLayerInfor> chartTableList = tabManager.getLayerInfo().getChartLayers();
            ReportTableLayerInterface layerInterface;
            String reportName;
            for (ReportTableLayerInfor info : chartTableList) {
                if (info.getSheetObject() != null) {
                    reportName = info.getSheetObject().getCaption();
                    if (!TextUtils.isEmpty(reportName) && tabManager.getLayerInterface() != null) {
                        layerInterface = tabManager.getLayerInterface();
                        layerInterface.setReportName(reportName);
                    }
                }
            }
        }
    }

    public void setTableInfo(ReportTableInfo tableInfo) {
        this.tableInfo = tableInfo;
    }

    public void clearLayers() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51613, new Class[0], Void.TYPE).isSupported) {
            // Acts on the root manager built by initLayerManager, not on the active manager.
            if (layerManager != null) {
                layerManager.removeFilterPanel();
            }
        }
    }

    private int getSmallerScreenSide(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 51640, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Returns the shorter of screen width and height, so the result doesn't change with
        // orientation.
        int width = DpToPXUtil.getScreenWidth(context);
        int height = DpToPXUtil.getScreenHeight(context);
        return width >= height ? height : width;
    }

    private String appendChartSuffix(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 51642, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only a chart that draws from a source grid and is not custom-drawn gets the "-source"
        // suffix; every other case returns the name unchanged.
        ReportTableLayerManager manager = getManager();
        if (manager != null) {
            ReportTableLayer layer = manager.getLayer();
            if (layer != null) {
                FormBaseObject object = layer.getObject();
                if (object instanceof FormChart) {
                    FormChart chart = (FormChart) object;
                    String sourceObj = chart.getSourceDataObj();
                    if (!TextUtils.isEmpty(sourceObj) && !chart.isDrawCustom()) {
                        return name + "-" + sourceObj;
                    }
                }
            }
        }
        return name;
    }

    public interface OnGetScaleListener {
        float getScale(float tableWidth);
    }

    /**
     * Holds its manager and the cache through weak references, so a response arriving after the
     * screen is gone finds them cleared and skips the updates that need them.
     */
    public static class ReportTableHttpReq extends ReportRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ReportTableManager> manager;
        private WeakReference<HashMap<String, HashMap<String, ArrayList<String>>>> dataMap;

        private ReportTableHttpReq() {
        }

        public ReportTableHttpReq(ReportTableManager manager, HashMap<String, HashMap<String, ArrayList<String>>> dataMap) {
            this.manager = new WeakReference<ReportTableManager>(manager);
            this.dataMap = new WeakReference<HashMap<String, HashMap<String, ArrayList<String>>>>(dataMap);
        }

        /**
         * A cancelled request yields null, which NotifyHttpFinish treats as a failure.
         */
        @Override
        public Object onParse(int index, String responseData) {
            if (cancelled) {
                return null;
            }
            return responseData;
        }

        /**
         * Resets the request mark on the grid this request was for; an unknown object or a
         * non-grid is left alone.
         */
        private void clearRequesting(ReportTableManager curManager) {
            FormBaseObject obj = curManager.formParser != null ? curManager.formParser.getObject(getRequestId()) : null;
            if (obj instanceof FormGrid) {
                ((FormGrid) obj).getProperties().put("requesting", "0");
            }
        }

        @Override
        public void NotifyHttpFinish(int index, Object ret, int status) {
            if (PatchProxy.proxy(new Object[]{new Integer(index), ret, new Integer(status)}, this, changeQuickRedirect, false, 51655, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Every finished request, successful or not, allows the next loadFormData to run.
            if (manager != null && manager.get() != null) {
                manager.get().firstLoadPending = true;
            }
            if (manager.get() != null) {
                ReportTableLayerManager tabManager = manager.get().getManager();
                if (tabManager != null) {
                    ReportTableLayer layer = tabManager.getLayer();
                    String objName = getRequestId();
                    // Progress is hidden when the response belongs to the shown layer or the shown
                    // layer is not a form; with no leaf manager it is hidden unconditionally.
                    if (layer != null && (objName.equals(layer.getObjectName()) || !layer.isForm())) {
                        if (manager.get().container != null) {
                            manager.get().container.setProgressVisible(false);
                        }
                    }
                } else {
                    if (manager.get() != null) {
                        if (manager.get().container != null) {
                            manager.get().container.setProgressVisible(false);
                        }
                    }
                }
            }
            // A result counts as a response unless it is null or a string that contains both
            // "errorMsg" and "errorNo"; those cases fall to the failure branch with its retry
            // toast.
            if (ret != null && (!(ret instanceof String) || !((String) ret).contains("errorMsg") || !((String) ret).contains("errorNo"))) {
                if (cancelled) {
                    return;
                }
                // Any status outside 200–299 clears the request mark and stops the shown layer's
                // loading without touching the cache.
                if (status / 100 != 2) {
                    if (manager.get() != null) {
                        clearRequesting(manager.get());
                        manager.get().getManager().getLayer().stopLoad();
                    }
                    return;
                }
                int rowCount = 0;
                if (manager.get() != null && dataMap.get() != null) {
                    String requestId = getRequestId();
                    // Script-driven requests empty the cached table for this id first, so the
                    // parse fills it without earlier columns.
                    boolean needclear = isLuaReq();
                    if (needclear && dataMap.get() != null) {
                        if (dataMap.get().get(requestId) != null) {
                            dataMap.get().get(requestId).clear();
                        }
                    }
                    // The parse writes into the shared cache and returns the row count, which the
                    // shown layer uses below.
                    rowCount = JsonDataPraser.parseDataTable(requestId, ret.toString(), dataMap.get());
                }
                if (manager.get() != null && dataMap.get() != null) {
                    ReportTableManager curmanager = manager.get();
                    String requestId = getRequestId();
                    ReportTableLayerManager leaveManager = curmanager.getManager();
                    if (leaveManager == null) {
                        return;
                    }
                    ReportTableLayer layer = leaveManager.getLayer();
                    if (layer == null) {
                        return;
                    }
                    String mainObjName = layer.getObjectName();
                    // Load-complete is set on the layer info for this id whether or not that layer
                    // is on screen.
                    ReportTableLayerInfor layerInfor = curmanager.getLayerInfor(requestId);
                    if (layerInfor != null) {
                        layerInfor.setLoadComplete(true);
                    }
                    FormBaseObject obj = curmanager.formParser.getObject(requestId);
                    if (isLuaReq()) {
                        if (requestId.equals(mainObjName)) {
                            if (layer.getTableView() != null) {
                                layer.getTableView().clearReqState();
                            }
                        }
                    }
					boolean isGrid = obj instanceof FormGrid;
                    if (isGrid) {
                        ((FormGrid) obj).getProperties().put("requesting", "0");
                    }
                    // A response for the shown object refreshes the layer directly; a background
                    // grid is only flagged as having data pending.
                    if (requestId.equals(mainObjName)) {
                        layer.notifiedChanged(rowCount);
                    } else {
						if (isGrid) {
                            ((FormGrid) obj).setHaveDataPend(true);
                        } else {
                            // Chart responses use a "chart-grid" id that matches no object, so the
                            // chart name is taken before the first dash; its layer refreshes only
                            // when that chart is the one on screen.
                            if (obj == null && requestId.contains("-")) {
								String foreName = requestId.substring(0, requestId.indexOf("-"));
								if (!TextUtils.isEmpty(foreName)) {
									FormChart chart = (FormChart) curmanager.formParser.getObject(foreName);
									if (chart != null && foreName.equals(layer.getObjectName())) {
										layer.notifyObjectChanged();
										layer.refreshView();
									}
                                }
                            }
                        }
                    }
                    if (obj != null) {
                        // The condition reduces to phoneSort of 0 or a script-driven request; then
                        // init functions run before data-changed functions.
                        if (obj.getPhoneSort() == 0 && !isLuaReq() || isLuaReq()) {
                            curmanager.runLuaFunctionList(obj.getFuncList(FormBaseObject.FUNC_TYPE.FUNC_TYPE_INIT));
                            curmanager.runLuaFunctionList(obj.getFuncList(FormBaseObject.FUNC_TYPE.FUNC_TYPE_DATA_CHANGED));
                        }
                    }
                    // Macro data is not paged, so pull loading is turned off for the shown layer.
                    if (isMacro()) {
                        layer.setPullLoadEnable(false);
                    }
                }
            } else {
                // The request mark is only cleared when the request wasn't cancelled and the
                // manager still exists; the retry toast is shown in either case.
                if (!cancelled && manager.get() != null) {
                    clearRequesting(manager.get());
                }
                ToastManager.showLongResActivityToast(R.string.report_connect_fail_retry);
            }
        }
    }
}
