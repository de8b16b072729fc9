/*
 * Fetches two permission flags over HTTP and keeps them in a static map shared by the whole
 * process. Each request method posts to a path looked up by its request name and sends the stored
 * cookie. onParse turns the JSON reply into a value, and NotifyHttpFinish posts that value to the
 * main thread, where it is written under companyAuthKey or cbReportKey. Callers read the flags
 * through getCache and drop them with clearCache; the shown code writes a key only after its
 * request finishes with status 200.
 */
package com.evtanix.form.reporttablenew.firstpage;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.form.reporttablenew.model.net.ReportHttpReqContent;
import com.evtanix.hexinuilib.proxy.ModuleProxy;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportTableAuth {

    public static final String companyAuthKey = "company_auth";
    public static final String cbReportKey = "cbreport";
    public static final String chinaBondKey = "chinabond";
    private static final String companyAuthRequestName = "reporttable_company_auth";
    private static final String reportTableAuthRequestName = "report_table_auth";
    /**
     * Each put in this class runs on the main thread via mainHandler, and getCache hands out this
     * same map rather than a copy, so holders see later writes and clears.
     */
    private static Map<String, Boolean> authCache = new HashMap<>();
    /**
     * Created eagerly when the class is initialized; the Handler is bound to the main looper
     * whichever thread first touches the class.
     */
    private static ReportTableAuth instance = new ReportTableAuth();
    private Handler mainHandler;

    private ReportTableAuth() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void clearCache() {
        if (authCache != null) {
            authCache.clear();
        }
    }

    public static ReportTableAuth getInstance() {
        return instance;
    }

    public static Map<String, Boolean> getCache() {
        return authCache;
    }

    public void requestCompanyAuth() {
        String path = ModuleProxy.queryParam(companyAuthRequestName);
        EQHttpManager.sendPost(new ReportHttpReqContent(companyAuthRequestName, path), null, 5000, ModuleProxy.getCookie(), new IHttpNofity() {
            @Override
            public void NotifyHttpFinish(int nIndex, final Object data, int nStatusCode) {
                // The instanceof test also rules out null, so only a Boolean passes; any other
                // status leaves an earlier cached value untouched.
                if (nStatusCode == 200 && data != null && data instanceof Boolean) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            authCache.put(companyAuthKey, (Boolean) data);
                        }
                    });
                }
            }

            @Override
            public Object onParse(int nIndex, String content) {
                // Null content, bad JSON, a missing data object or any auth value other than 1 all
                // give false. Example: {"data":{"auth":1}} gives true, {"data":{"auth":2}} gives
                // false.
                boolean authed = false;
                if (content != null) {
                    try {
                        JSONObject json = new JSONObject(content);
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            authed = data.optInt("auth", 0) == 1;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return authed;
            }

            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public Object onProcessControl(int httpStatusCode) {
                // Only status 403 yields a non-null value: false here, whereas requestCbReportAuth
                // returns true for it.
                if (httpStatusCode == 403) {
                    return false;
                }
                return null;
            }
        });
    }

    public void requestCbReportAuth() {
        String path = ModuleProxy.queryParam(reportTableAuthRequestName);
        EQHttpManager.sendPost(new ReportHttpReqContent(reportTableAuthRequestName, path), null, 5000, ModuleProxy.getCookie(), new IHttpNofity() {
            @Override
            public void NotifyHttpFinish(int nIndex, final Object data, int nStatusCode) {
                if (nStatusCode == 200 && data != null && data instanceof Map) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A map without the cbreport entry is cached as false rather than
                            // leaving the key absent.
                            Boolean cbAuth = ((Map<String, Boolean>)data).get(cbReportKey);
                            authCache.put(cbReportKey, (cbAuth == null ? false : cbAuth));
                        }
                    });
                }
            }

            @Override
            public Object onParse(int nIndex, String content) {
                // Null content returns null, so NotifyHttpFinish skips the cache. The map is
                // created before parsing, so bad JSON still returns an empty map, which is then
                // cached as false. Example: {"data":{"cbreport":true}} gives {cbreport=true}.
                Map<String, Boolean> authMap = null;
                if (content != null) {
                    try {
                        authMap = new HashMap<>();
                        JSONObject json = new JSONObject(content);
                        JSONObject data = json.optJSONObject("data");
                        boolean authed = (data == null ? false : data.optBoolean(cbReportKey, false));
                        authMap.put(cbReportKey, authed);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return authMap;
            }

            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public Object onProcessControl(int httpStatusCode) {
                if (httpStatusCode == 403) {
                    return true;
                }
                return null;
            }
        });
    }
}
