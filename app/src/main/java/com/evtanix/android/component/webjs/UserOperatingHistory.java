/*
 * Keeps a per-user history of pages reported by the web side, stored as a JSON array in a file,
 * and hands it back on request. onEventAction reads the message's method: save passes params to
 * saveToCache, and read calls readCache. Both go through getCache, which loads the array from the
 * file that getFilesPath names. saveToCache updates or appends an entry by id, stamps it with
 * enterTime, drops entries older than the month window and rewrites the whole file. readCache
 * strips enterTime before sending the array back through onActionCallBack.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOperatingHistory extends PrinterJavaScriptInterface {
    private static final String TAG = "UserOperatingHistory";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int ONE_MONTH = 30;
    private static final long ONE_DAY_HM = 86400000L;
    private static final long MESSAGE_SIZE_1KB = 512L;
    private static final String MANIPULATION_TYPE_KEY_SAVE = "save";
    private static final String MANIPULATION_TYPE_KEY_READ = "read";
    private static final String KEY_ENTER_TIME = "enterTime";
    private static final String CACHE_PATH = "/webData/UserOperatingHistory_";
    private static final String KEY_ID = "id";
    private static final String KEY_EXT = "ext";
    private static final String DATA_KEY = "data";

    public UserOperatingHistory() {
    }

    @Override
    public void onEventAction(final WebView webView, String callbackId, String message) {
        if (!PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 38075, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            super.onEventAction(webView, callbackId, message);
            // A null or empty message is ignored; a message of only whitespace passes this test
            // and is stopped by the trimmed check below.
            if (webView != null && message != null && !TextUtils.isEmpty(message)) {
                Log.verbose("UserOperatingHistory", "ClientDataManipulation onEventAction message=" + message);
                if (!TextUtils.isEmpty(message.trim())) {
                    String data = message.trim();

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String method = jsonObject.optString("method");
                        byte checkKey = -1;
                        // The hashCode switch followed by equals selects save (0) or read (1). Any
                        // other method, including a missing one read as "", leaves checkKey at -1
                        // and does nothing.
                        switch(method.hashCode()) {
                            case 3496342:
                                if (method.equals("read")) {
                                    checkKey = 1;
                                }
                                break;
                            case 3522941:
                                if (method.equals("save")) {
                                    checkKey = 0;
                                }
                        }

                        switch(checkKey) {
                            case 0:
                                JSONObject dataJSONObject = jsonObject.optJSONObject("params");
                                this.saveToCache(dataJSONObject);
                                break;
                            case 1:
                                this.readCache();
                        }
                    } catch (JSONException e) {
                        // A message that is not a JSON object is logged and dropped.
                        Log.printStackTrace(e);
                    }

                }
            }
        }
    }

    /**
     * Returns the stored history to the page with enterTime removed from each entry; an absent or
     * unreadable file gives an empty array. The array is parsed fresh from the file, so removing
     * keys does not change what is saved.
     */
    private void readCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38074, new Class[0], Void.TYPE).isSupported) {
            JSONArray jsonArray = this.getCache();

            try {
                int length = jsonArray.length();

                for(int i = 0; i < length; ++i) {
                    JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                    jsonObject.remove("enterTime");
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }

            // The callback still runs after a JSONException part way through, so the page gets an
            // array either way.
            this.onActionCallBack(jsonArray);
        }
    }

    /**
     * Upserts one entry keyed by data.id, then rewrites the file with only the entries from the
     * last 30 days.
     */
    private void saveToCache(JSONObject dataJSONObject) {
        if (!PatchProxy.proxy(new Object[]{dataJSONObject}, this, changeQuickRedirect, false, 38072, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            if (dataJSONObject != null) {
                // Params whose JSON text is longer than 512 characters are dropped without saving.
                if (((long)dataJSONObject.toString().length() <= 512L)) {
                    // A params object without data is ignored.
                    JSONObject data = dataJSONObject.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    // A missing id reads as "", so all entries without an id share one slot.
                    String id = data.optString("id");
                    JSONObject ext = data.optJSONObject("ext");
                    // This one timestamp is stored on the entry and also serves as "now" in the
                    // pruning below.
                    long enterTime = WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true);
                    JSONArray cache = this.getCache();

                    try {
                        int length = cache.length();
                        boolean isAdd = true;

                        int i;
                        JSONObject oldJsonObj;
                        for(i = 0; i < length; ++i) {
                            oldJsonObj = cache.getJSONObject(i);
                            // An existing entry with the same id is updated in place and keeps its
                            // position in the array; otherwise a new entry is appended at the end.
                            if (id.equals(oldJsonObj.optString("id"))) {
                                oldJsonObj.put("id", id);
                                oldJsonObj.put("ext", ext);
                                oldJsonObj.put("enterTime", enterTime);
                                isAdd = false;
                                break;
                            }
                        }

                        if (isAdd) {
                            oldJsonObj = new JSONObject();
                            oldJsonObj.put("id", id);
                            oldJsonObj.put("ext", ext);
                            oldJsonObj.put("enterTime", enterTime);
                            cache.put(oldJsonObj);
                        }

                        // keep only the entries entered within the last month
                        i = cache.length();
                        JSONArray oldJsonObj1 = new JSONArray();

                        for(int saveJson = 0; saveJson < i; ++saveJson) {
                            JSONObject file = cache.getJSONObject(saveJson);
                            long enterTime1 = file.optLong("enterTime");
                            // Integer division counts whole days: an entry 30 days and 23 hours
                            // old gives 30 and is kept, while one 31 days old gives 31 and is
                            // dropped. An entry without enterTime reads as 0 and is dropped; an
                            // entry stamped later than now gives a negative count and is kept.
                            long compareTime = (enterTime - enterTime1) / 86400000L;
                            if (compareTime <= 30L) {
                                oldJsonObj1.put(file);
                            }
                        }

                        File file1 = new File(this.getFilesPath());
                        // The whole pruned array replaces the file's contents.
                        FileUtils.writeString(file1, oldJsonObj1.toString());
                    } catch (JSONException e) {
                        Log.printStackTrace(e);
                    }

                }
            }
        }
    }

    /**
     * Reads and parses the history file. A missing or empty file, or invalid JSON, gives an empty
     * array, so callers need no null check when no patch is active.
     */
    private JSONArray getCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38073, new Class[0], JSONArray.class);
        if (!result.isSupported) {
            File file = new File(this.getFilesPath());
            String json = FileUtils.readString(file);
            Log.verbose("UserOperatingHistory", "getCache=" + json);
            JSONArray jsonArray = new JSONArray();
            if (!TextUtils.isEmpty(json)) {
                try {
                    jsonArray = new JSONArray(json);
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }

            return jsonArray;
        } else {
            return (JSONArray)result.result;
        }
    }

    private String getFilesPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38071, new Class[0], String.class);
        if (!result.isSupported) {
            String userId = MiddlewareProxy.getUserId();
            // One file per user id under the app's files directory; a null user id becomes the
            // text "null" in the file name.
            String filesPath = HXCommonContext.getAppContext().getFilesDir() + "/webData/UserOperatingHistory_" + userId;
            return filesPath;
        } else {
            return (String)result.result;
        }
    }

}
