/*
 * Asks the server for information about a topic file identified by a category and a request id,
 * and reports it to a caller-supplied IReportTableFileUpateLogic. startFileUpdate builds the file
 * path, then requestFileInfo copies the call's settings into one shared FileupdateRequestNotify,
 * sends the request and stores the returned index there. onParse turns the JSON reply into a
 * string map, and NotifyHttpFinish routes it to onCacheUpdated or onDataUpdated. Because the
 * singleton shares that notifier and filePath, a new request overwrites the settings of any
 * request still in flight.
 */
package com.evtanix.form.reporttablenew.firstpage;

import android.text.TextUtils;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.form.reporttablenew.model.net.ReportHttpReqContent;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.action.EQAction;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件更新管理器
 */

public class ReportTableFileUpdateCtrl {

    private final String fileInfoRequestName = "reporttable_file_info";
    private final String topicPathPrefix = "report_form/ifind_topic/";
    /**
     * Set by buildFilePath and copied into requestNotify.path by requestFileInfo, so the path must
     * be built before the request is sent.
     */
    private String filePath = null;
    private FileupdateRequestNotify requestNotify;

    public static ReportTableFileUpdateCtrl getInstance() {
        return ReportTableFileUpdateCtrlHolder.instance;
    }

    private ReportTableFileUpdateCtrl() {
        requestNotify = new FileupdateRequestNotify();
    }

    /**
     * Example: category "a" and requestId "42" give report_form/ifind_topic/a/a_42.xml. Neither
     * value is checked, so a null becomes the text null.
     */
    private void buildFilePath(String category, String requestId) {
        StringBuilder fileNameBu = new StringBuilder();
        fileNameBu.append(category);
        fileNameBu.append("_");
        fileNameBu.append(requestId);
        fileNameBu.append(".xml");

        StringBuilder pathBu = new StringBuilder();
        pathBu.append(topicPathPrefix);
        pathBu.append(category);
        pathBu.append("/");
        pathBu.append(fileNameBu.toString());
        filePath = pathBu.toString();
    }

    private void requestFileInfo(String category, String requestId, boolean isNeedProgress, boolean isExist, boolean isNeedWaitFileUpdate, IReportTableFileUpateLogic logic) {
        // String.format fills the queried template with category, then requestId; a template with
        // more than two specifiers throws MissingFormatArgumentException.
        String path = String.format(ModuleProxy.queryParam(fileInfoRequestName), category, requestId);
        String cookie = ModuleProxy.getCookie();
        if (requestNotify == null) {
            requestNotify = new FileupdateRequestNotify();
        }
        // From startFileUpdate isExist is always false, so the dialog appears whenever
        // isNeedProgress is true.
        if (isNeedProgress && !isExist) {
            ModuleProxy.showProgressDialog();
        }
        // The shared notifier is reconfigured for this request, replacing whatever a previous call
        // stored.
        requestNotify.logic = logic;
        requestNotify.requestId = requestId;
        requestNotify.category = category;
        requestNotify.exist = isExist;
        requestNotify.path = filePath;
        requestNotify.needWaitFileUpdate = isNeedWaitFileUpdate;
        EQHttpManager.prepare();
        requestNotify.requestIndex = EQHttpManager.sendPostEntityWithContext(new ReportHttpReqContent("istrategy_search_data", path), null, null, 10000, cookie, ModuleProxy.getCurrentActivity(), requestNotify);
        // logic may be null here, as startFileUpdate also allows.
        if (logic != null) {
            logic.onUpdateStatus(requestNotify.requestIndex);
        }
    }

    /**
     * Always returns false. The request uses isExist false and needWaitFileUpdate true, so a
     * failed reply for the current request reaches onDataUpdated whenever logic is set.
     */
    public boolean startFileUpdate(String category, String requestId, IReportTableFileUpateLogic logic, boolean isNeedProgress, EQAction eqAction) {
        if (logic != null) {
            logic.onActionReceived(eqAction);
        }
        buildFilePath(category, requestId);
        ModuleProxy.isNetworkConnected();
        requestFileInfo(category, requestId, isNeedProgress, false, true, logic);
        return false;
    }

    /**
     * The holder's static field is initialized only on first access, so the singleton is created
     * lazily, once, by the JVM's class initialization.
     */
    public static class ReportTableFileUpdateCtrlHolder {
        private static final ReportTableFileUpdateCtrl instance = new ReportTableFileUpdateCtrl();

        ReportTableFileUpdateCtrlHolder() {
        }
    }

    public class FileupdateRequestNotify implements IHttpNofity {
        static final String errnoKey = "errno";
        static final String dataKey = "data";
        static final String md5Key = "md5";
        static final String downloadKey = "download";
        static final String minVersionKey = "min_version";
        static final String errorKey = "error";
        static final String idKey = "id";
        static final String categoryKey = "category";
        static final String existKey = "exist";
        static final String pathKey = "path";
        static final String indexKey = "index";

        /**
         * 标志是否是最新一次的http请求
         */
        int requestIndex;
        /**
         * Replies read these fields when they arrive, not the values they had when their request
         * was sent.
         */
        boolean needWaitFileUpdate;
        boolean exist;
        IReportTableFileUpateLogic logic;
        String requestId;
        String category;
        String path;

        FileupdateRequestNotify() {
        }

        @Override
        public void NotifyHttpFinish(int nIndex, Object object, int statusCode) {
            // Responses from superseded requests fail this check and are ignored.
            boolean coreReq = requestIndex == nIndex;
            if (!coreReq) {
                return;
            }
            // instanceof also fails for null, so a missing parse result goes to dispatchResult.
            if (statusCode == 200 && object instanceof Map) {
                if (logic != null) {
                    logic.onCacheUpdated((Map) object, needWaitFileUpdate);
                }
            } else {
                // Any other status, or a 200 response whose parse gave no map (non-zero errno,
                // empty data or bad JSON), goes to onDataUpdated.
                dispatchResult(statusCode, object);
            }
            ModuleProxy.cancelProgressDialog();
        }

        private void dispatchResult(int statusCode, Object object) {
            // With no logic, or with needWaitFileUpdate false, the failure is dropped without
            // notice.
            if (logic != null && needWaitFileUpdate) {
                logic.onDataUpdated(statusCode, object);
            }
        }

        @Override
        public HttpEntity getRequestParams(int index) {
            return null;
        }

        @Override
        public Object onParse(int index, String data) {
            Object rec = null;
            // Empty bodies and replies of superseded requests parse to null.
            if (!TextUtils.isEmpty(data) && requestIndex == index) {
                try {
                    JSONObject object = new JSONObject(data);
                    // optString also turns a numeric errno 0 into "0", so both forms pass; any
                    // other or missing errno gives null.
                    String errno = object.optString(errnoKey);
                    if (errno.equals("0")) {
                        // optString yields JSON text whether data is a nested object or a string
                        // holding JSON, and that text is parsed again below.
                        String dataStr = object.optString(dataKey);
                        if (!TextUtils.isEmpty(dataStr)) {
                            object = new JSONObject(dataStr);
                            // Missing fields become empty strings. Example: data
                            // {"md5":"m","download":"d"} with requestId "42" and index 7 gives
                            // md5=m, download=d, empty min_version, id=42, index=7.
                            String md5 = object.optString(md5Key);
                            String download = object.optString(downloadKey);
                            String minVersion = object.optString(minVersionKey);
                            Map<String, String> map = new HashMap<>();
                            map.put(md5Key, md5);
                            map.put(downloadKey, download);
                            map.put(minVersionKey, minVersion);
                            map.put(idKey, requestId);
                            map.put(categoryKey, category);
                            map.put(existKey, (exist == true ? "true" : "false"));
                            map.put(pathKey, path);
                            map.put(indexKey, "" + index);
                            rec = map;
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                }
            }
            return rec;
        }

        @Override
        public Object onProcessControl(int i) {
            return null;
        }
    }
}
