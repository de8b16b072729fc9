/*
 * Keeps a per-account choice of whether capital is shown, in a map that is filled from a JSON file
 * in internal storage when an instance is built. The whole map is written back to that file on
 * each change. setCapitalShowFlag updates the map and the file. isCapitalShow answers true unless
 * a false flag is stored and the broker's default-account config is off. Keys join the trade user
 * id, broker id and account with underscores.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeituoCapitcalShowFlagManager {
    private static final String FLAG_FILE_NAME = "capital_show_flag.txt";
    private static final String FLAG_KEY_FIELD = "capital_show_flag_key";
    private static final String FLAG_VALUE_FIELD = "capital_show_flag";
    private static final String CHARSET_NAME = "utf-8";
    /**
     * In-memory copy of the file contents; a key missing here means capital is shown.
     */
    private final Map<String, Boolean> showFlags = new HashMap<>();

    /**
     * The instance is built when this holder class is first loaded, on the first getInstance call.
     */
    public static class Initialize {
        private static final WeituoCapitcalShowFlagManager INSTANCE =
                new WeituoCapitcalShowFlagManager();

        private Initialize() {
        }
    }

    public static WeituoCapitcalShowFlagManager getInstance() {
        return Initialize.INSTANCE;
    }

    /**
     * The constructor is public, so every instance built this way loads the file again into its
     * own map.
     */
    public WeituoCapitcalShowFlagManager() {
        loadFlagsFromFile();
    }

    /**
     * A null account or an empty key changes nothing; otherwise the whole map is saved at once.
     */
    public void setCapitalShowFlag(BaseAccount account, boolean flag) {
        if (account == null) {
            return;
        }
        String key = accountKey(account);
        if (!TextUtils.isEmpty(key)) {
            showFlags.put(key, flag);
            saveFlagsToFile();
        }
    }

    public boolean isCapitalShow(BaseAccount account) {
        if (account == null) {
            return true;
        }
        if (WTFlagManager.getInstance().isConfigEnabledForDefaultAccount(account.getQsId())) {
            return true;
        }
        String key = accountKey(account);
        if (!TextUtils.isEmpty(key) && showFlags.containsKey(key)) {
            // containsKey was checked first and only autoboxed booleans are ever put, so this
            // unboxing never sees null.
            Boolean flag = showFlags.get(key);
            return flag.booleanValue();
        }
        return true;
    }

    /**
     * account must be non-null; both callers check it before calling.
     */
    private String accountKey(BaseAccount account) {
        return TradeProxy.getUserId()+ "_" + account.getQsId() + "_" + account.getAccount();
    }

    /**
     * An empty map is not written, so in that case the file keeps its last contents.
     */
    private void saveFlagsToFile() {
        if (showFlags.size() > 0) {
            String json = toJsonString();
            if (!TextUtils.isEmpty(json)) {
                byte[] data = json.getBytes();
                FileUtils.writeInternalBytes(HXCommonContext.getAppContext(),data,FLAG_FILE_NAME);
            }
        }
    }

    /**
     * Builds an array with one object per entry, holding the key under capital_show_flag_key and
     * the flag under capital_show_flag; this is the shape parseFlags reads back. Entries with
     * empty keys are skipped.
     */
    private String toJsonString() {
        Set<String> keys = showFlags.keySet();
        Iterator<String> keyIterator = keys.iterator();
        String key;
        boolean flag;
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObj;
        while (keyIterator.hasNext()) {
            jsonObj = new JSONObject();
            key = keyIterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Boolean b = showFlags.get(key);
            flag = b.booleanValue();
            try {
                jsonObj.put(FLAG_KEY_FIELD, key);
                jsonObj.put(FLAG_VALUE_FIELD, flag);
                jsonArray.put(jsonObj);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return jsonArray.toString();
    }

    /**
     * When there is no file data the map stays empty. Text that is not a JSON array is logged and
     * also leaves the map empty.
     */
    private void loadFlagsFromFile() {
        byte[] data = FileUtils.readFileBytes(HXCommonContext.getAppContext(),FLAG_FILE_NAME);
        if (data != null) {
            try {
                String jsonString = new String(data,CHARSET_NAME);
                JSONArray jsonArray = new JSONArray(jsonString);
                parseFlags(jsonArray);
            } catch (UnsupportedEncodingException e) {
                Log.printStackTrace(e);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Reads each element on its own. An element that is not an object is logged and skipped. A
     * missing key reads as an empty string and is skipped, and a missing flag reads as false.
     */
    private void parseFlags(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        int length = jsonArray.length();
        JSONObject jsonObject;
        String key;
        boolean flag;
        for (int i = 0; i < length; i++) {
            try {
                jsonObject = jsonArray.getJSONObject(i);
                key = jsonObject.optString(FLAG_KEY_FIELD);
                flag = jsonObject.optBoolean(FLAG_VALUE_FIELD);
                if (!TextUtils.isEmpty(key)) {
                    showFlags.put(key, flag);
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }
}
