/*
 * Decides whether the trade login page must force the phone-state permission for a given broker
 * id, and limits how often that permission is requested. A flag passed to updateConfigFlag leads
 * to a background download of a JSON array. parseConfig2 turns that array into the forceConfig map
 * and the raw text is persisted, so isForcePhoneStatusById can rebuild the map later. The shared
 * state is the "sp_name_runtime_permission" preferences: the config flag, the raw config, the
 * request count and the last request time. Most methods first offer their call to PatchProxy, and
 * the helpers also build account info and send page and button events through TradeCBASUtil.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.app.RuntimePermissionUtil;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 委托登录页手机状态权限弹窗的控制：
 * 1. 按券商配置（qsid -> force）判断是否强制申请；
 * 2. 申请次数和间隔控制：最多 3 次，两次间隔至少一天。
 * */
public class WeituoLoginPermissionManager {

    private static final String TAG = "WeituoLoginPermissionManager";

    /**
     * JSON field names read from each object of the config array.
     */
    private static final String KEY_QSID = "qsid";
    private static final String KEY_FORCE = "force";

    /**
     * Consulted by every PatchProxy.proxy call in this class; while it stays null no call is
     * diverted.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared with the persisted count, so after three recordPermissionRequest calls
     * shouldRequestPermission stays false for good.
     */
    private static final int MAX_REQUEST_TIMES = 3;
    /**
     * 24*60*60*1000 is evaluated as an int, 86,400,000, which fits before it is widened to long.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Only this value, or a broker missing from the map, means forced; any other stored value,
     * such as 0 or 2, means not forced.
     */
    private static final int FORCE_ON = 1;

    /**
     * Stays null until a parse succeeds; each successful parse replaces the whole map rather than
     * merging into it.
     */
    private SparseIntArray forceConfig;
    private static WeituoLoginPermissionManager instance;

    public static WeituoLoginPermissionManager getInstance() {
        // When a patch handles the call, its result is returned and the rest of the method is
        // skipped; later methods follow the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95111, new Class[0], WeituoLoginPermissionManager.class);
        if (result.isSupported) {
            return (WeituoLoginPermissionManager) result.result;
        }
        // Created on the first call and reused by all later calls.
        if (instance == null) {
            instance = new WeituoLoginPermissionManager();
        }
        return instance;
    }

    private WeituoLoginPermissionManager() {
    }

    public void updateConfigFlag(String flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 95112, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Downloads only for a non-empty flag that differs from the stored one; the download is
        // asynchronous, so forceConfig has not changed yet when this method returns.
        if (saveConfigFlagIfChanged(flag)) {
            requestConfig2(buildConfigUrl(flag));
        }
    }

    private String buildConfigUrl(String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 95114, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The flag is inserted into the URL template through String.format, so the result depends
        // on the template containing a matching placeholder.
        return String.format(TradeProxy.getUrlByKey("https_weituologin_permission_config_url", true), new Object[]{flag});
    }

    private boolean saveConfigFlagIfChanged(String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 95115, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(flag)) {
            // An empty or null flag never triggers a download and leaves the stored flag
            // untouched.
            return false;
        } else {
            // The flag is stored before the download runs; if the request then fails the stored
            // flag is cleared, so the same flag triggers another download later.
            if (TextUtils.equals(flag, SPUtils.getString("sp_name_runtime_permission", "sp_key_weituologin_permission_config_flag"))) {
                return false;
            }
            // Example: with "a" stored, flag "b" is written and true is returned; a second call
            // with "b" then returns false.
            SPUtils.putString("sp_name_runtime_permission", "sp_key_weituologin_permission_config_flag", flag);
            return true;
        }
    }

    private void requestConfig2(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 95113, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With an empty URL nothing is fetched, and the flag already written by
        // saveConfigFlagIfChanged stays stored.
        if (TextUtils.isEmpty(url)) {
            Log.d(TAG, "requestConfig() ---> TextUtils.isEmpty(url)");
        } else {
            HexinThreadPool.getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95133, new Class[0], Void.TYPE).isSupported) {
                        // Runs on a pool thread; an empty response is rejected by parseConfig2 in
                        // the same way as a malformed one.
                        String config2 = HttpUtils.fetchString(url);
                        Log.i(WeituoLoginPermissionManager.TAG, "requestConfig  config = " + config2);
                        if (WeituoLoginPermissionManager.this.parseConfig2(config2)) {
                            // The raw text is persisted rather than the map, so after a restart
                            // isForcePhoneStatusById can parse it again on demand.
                            SPUtils.putString("sp_name_runtime_permission", "sp_key_weituologin_permission_config", config2);
                        } else {
                            SPUtils.putString("sp_name_runtime_permission", "sp_key_weituologin_permission_config_flag", "");
                        }
                    }
                }
            });
        }
    }

    /**
     * Expects an array of objects such as [{"qsid":5,"force":0}]. It fills a new map and installs
     * it only on success, so an empty or bad config leaves the previous forceConfig in place.
     */
    private boolean parseConfig2(String config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 95116, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean z = true;
        if (TextUtils.isEmpty(config)) {
            Log.d(TAG, "parseConfig()---> TextUtils.isEmpty(config)");
            return false;
        }
        SparseIntArray forceConfig2 = new SparseIntArray();
        try {
            JSONArray array = new JSONArray(config);
            // An empty array counts as a failure, which also makes the caller clear the stored
            // flag.
            if (array.length() == 0) {
                return false;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.optJSONObject(i);
                if (jo != null) {
                    // optInt returns 0 for a missing or non-numeric field, so an object without
                    // qsid is stored under id 0. For a duplicate qsid the later entry wins:
                    // [{"qsid":5,"force":1},{"qsid":5,"force":0}] leaves 5 mapped to 0.
                    forceConfig2.put(jo.optInt(KEY_QSID), jo.optInt(KEY_FORCE));
                }
            }
        } catch (JSONException e) {
            // Malformed text fails at the JSONArray constructor, before any entry is added.
            Log.printStackTrace(e);
            z = false;
        }
        // An array whose elements are not objects adds no entries and is rejected here.
        if (forceConfig2.size() == 0) {
            z = false;
        }
        if (z) {
            this.forceConfig = forceConfig2;
        }
        return z;
    }

    public boolean isForcePhoneStatus(String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, this, changeQuickRedirect, false, 95117, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // A null or non-numeric qsid makes parseInt throw, and that case is treated as forced.
            return isForcePhoneStatusById(Integer.parseInt(qsid));
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
            return true;
        }
    }

    private boolean isForcePhoneStatusById(int qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(qsid)}, this, changeQuickRedirect, false, 95118, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean z = true;
        // -1 is treated as forced without looking at the config.
        if (qsid == -1) {
            Log.d(TAG, "isForceToGetPhoneStatus--> qsid == EQConstants.INVALID");
            return true;
        }
        if (this.forceConfig == null || this.forceConfig.size() == 0) {
            // Lazily restores the map from the persisted JSON; if nothing valid is stored, the
            // parse fails and forceConfig stays null or empty.
            parseConfig2(SPUtils.getString("sp_name_runtime_permission", "sp_key_weituologin_permission_config"));
        }
        // 没有配置或未配置该券商时默认强制
        if (this.forceConfig != null && this.forceConfig.size() != 0) {
            // The -1 default separates a broker that is absent from one that is configured.
            // Example with map {5:0}: qsid 5 gives 0, so the result is false; qsid 7 gives -1, so
            // the result is true.
            int forceValue = this.forceConfig.get(qsid, -1);
            if (!(forceValue == FORCE_ON || forceValue == -1)) {
                z = false;
            }
        }
        return z;
    }

    public static boolean isWhitelistedQsid(String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, null, changeQuickRedirect, true, 95123, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean z = true;
        // True only for these three exact strings; null or any other value gives false.
        if (!TextUtils.equals(qsid, "56") && !TextUtils.equals(qsid, "90008") && !TextUtils.equals(qsid, "90011")) {
            z = false;
        }
        return z;
    }

    public static boolean shouldRequestPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95119, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both conditions must hold, and the count is checked first, so the time is read only
        // while requests remain.
        return isRequestTimesBelowLimit() && isRequestIntervalElapsed();
    }

    private static boolean isRequestTimesBelowLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95120, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (SPUtils.getInt("sp_name_runtime_permission", "sp_key_weituologin_requestpermissiontimes", 0) < MAX_REQUEST_TIMES) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isRequestIntervalElapsed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95121, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (System.currentTimeMillis() - SPUtils.getLong("sp_name_runtime_permission", "sp_key_weituologin_lastrequestpermissiontime") >= ONE_DAY_MILLIS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Records only the time of an optional request, which the one-day check reads.
     */
    public static void recordDelayRequest() {
        SPUtils.putLong("sp_name_runtime_permission", "sp_key_weituologin_lastrequestpermissiontime", System.currentTimeMillis());
    }

    /**
     * Stamps the time and increments the count, so unlike recordDelayRequest this call counts
     * toward the three-request limit.
     */
    public static void recordPermissionRequest() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95122, new Class[0], Void.TYPE).isSupported) {
            SPUtils.putLong("sp_name_runtime_permission", "sp_key_weituologin_lastrequestpermissiontime", System.currentTimeMillis());
            SPUtils.putInt("sp_name_runtime_permission", "sp_key_weituologin_requestpermissiontimes", SPUtils.getInt("sp_name_runtime_permission", "sp_key_weituologin_requestpermissiontimes", 0) + 1);
        }
    }

    public static String getNoticeTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95124, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Dialog text comes from the string resources of the shared common context, so it follows
        // the device locale.
        return HXCommonContext.getContext().getString(R.string.permission_weituo_notice_title);
    }

    public static String getNoticeContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95125, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return HXCommonContext.getContext().getString(R.string.permission_weituo_notice_content);
    }

    public static String getNoticeButtonText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95126, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return HXCommonContext.getContext().getString(R.string.permission_weituo_notice_btn);
    }

    /**
     * Returns {qsId, qsName}, trying the YYB info first, then the stored account, then the login
     * flag. When both arguments are null the result is {"", ""}.
     */
    public static String[] getAccountInfo(WeituoYYBInfo weituoYYBInfo, TransLoginInfo transLoginInfo, int accountNatureType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{weituoYYBInfo, transLoginInfo, new Integer(accountNatureType)}, null, changeQuickRedirect, true, 95127, new Class[]{WeituoYYBInfo.class, TransLoginInfo.class, Integer.TYPE}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        String[] result = {"", ""};
        if (weituoYYBInfo != null) {
            result[0] = weituoYYBInfo.qsId;
            result[1] = weituoYYBInfo.qsName;
            return result;
        } else if (transLoginInfo == null) {
            return result;
        } else {
            BaseAccount baseAccount = WeituoAccountUtils.findAccountByName(transLoginInfo.account, transLoginInfo.accountType, accountNatureType);
            if (baseAccount != null) {
                result[0] = baseAccount.getQsId();
                result[1] = baseAccount.getQsName();
                // Account data is used if either field is non-empty; only when both are empty does
                // the code fall back to the login flag.
                if (!TextUtils.isEmpty(result[0]) || !TextUtils.isEmpty(result[1])) {
                    return result;
                }
            }
            // In this fallback result[1] stays "" and result[0] may become null.
            result[0] = parseLoginInfoFlag(transLoginInfo);
            return result;
        }
    }

    private static String parseLoginInfoFlag(TransLoginInfo tloginInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tloginInfo}, null, changeQuickRedirect, true, 95132, new Class[]{TransLoginInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (tloginInfo == null) {
            return null;
        } else {
            if (TextUtils.isEmpty(tloginInfo.loginFlag)) {
                return null;
            }
            // Takes the second "#" field: "a#123#x" gives "123". "abc" gives null, and so does
            // "a#", because split drops the trailing empty string and leaves a single element.
            String[] split = tloginInfo.loginFlag.split("#");
            if (split.length <= 1) {
                return null;
            }
            return split[1];
        }
    }

    private static String buildCbasObj(String curPageObj, String btnObj, boolean couldPopSystemDialog) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curPageObj, btnObj, new Byte(couldPopSystemDialog ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 95130, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(curPageObj) || TextUtils.isEmpty(btnObj)) {
            return null;
        } else {
            // Example: page "trade", button "ok" and a dialog that can still pop give
            // "trade_sjqx.ok".
            return curPageObj + "_" + getPermissionSuffix(couldPopSystemDialog) + "." + btnObj;
        }
    }

    private static String getPermissionSuffix(boolean couldPopSystemDialog) {
        // Chosen by whether the system permission dialog can still appear. This method is not
        // routed through PatchProxy.
        return couldPopSystemDialog ? "sjqx" : "sjqxagain";
    }

    private static String getCurrentPageObj() {
        String cbasObj;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95129, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        CbasJumpPageModel cbasJumpPageModel = TradeCBASUtil.getCurrentJumpPageModel();
        if (cbasJumpPageModel == null) {
            return null;
        }
        String cbasObj2 = cbasJumpPageModel.getmCbasObj();
        if (TextUtils.isEmpty(cbasObj2)) {
            return null;
        }
        // Strips a leading "g_" only when text follows it, so "g_" alone is kept as it is.
        if (cbasObj2.startsWith("g_") && cbasObj2.length() > 2) {
            cbasObj2 = cbasObj2.substring(2);
        }
        // Keeps the text before the first dot: "g_abc.def" becomes "abc".
        int indexOf = cbasObj2.indexOf(".");
        if (indexOf > -1) {
            cbasObj = cbasObj2.substring(0, indexOf);
        } else {
            cbasObj = cbasObj2;
        }
        return cbasObj;
    }

    public static void reportPermissionState() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95131, new Class[0], Void.TYPE).isSupported) {
            // The state is reported only when a current page object exists.
            String curPageObj = getCurrentPageObj();
            if (TextUtils.isEmpty(curPageObj)) {
                return;
            }
            // Sends, for example, "abc.sjqx" while the system dialog can still appear and
            // "abc.sjqxagain" once it cannot.
            TradeCBASUtil.sendCbasWithTid(0, curPageObj + "." + getPermissionSuffix(RuntimePermissionUtil.couldPopSystemDialog(TradeProxy.getContext(), "android.permission.READ_PHONE_STATE")), false, (String) null, null);
        }
    }

    public static View.OnClickListener createButtonClickListener(final String btnObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{btnObj}, null, changeQuickRedirect, true, 95128, new Class[]{String.class}, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        // The listener captures btnObj only; the page object and the permission state are read at
        // click time, so each click reflects the page current then.
        return new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 95134, new Class[]{View.class}, Void.TYPE).isSupported) {
                    String curPageObj = WeituoLoginPermissionManager.getCurrentPageObj();
                    if (!TextUtils.isEmpty(curPageObj)) {
                        // buildCbasObj cannot return null here, because curPageObj was checked
                        // above; an empty btnObj would still produce a null event object.
                        TradeCBASUtil.sendCbasWithTid(1, WeituoLoginPermissionManager.buildCbasObj(curPageObj, btnObj, RuntimePermissionUtil.couldPopSystemDialog(TradeProxy.getContext(), "android.permission.READ_PHONE_STATE")), false, (String) null, null);
                    }
                }
            }
        };
    }
}
