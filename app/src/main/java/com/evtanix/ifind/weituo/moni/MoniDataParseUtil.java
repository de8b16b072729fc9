/*
 * Converts between simulated-trading server JSON and app objects. The JSON uses an envelope of
 * "errorcode", "errormsg" and "result", where the errorcode "0" means success. parseJson and
 * parseStream flatten each result object into a string map inside a ParseResult. parseAccounts
 * turns those maps into MoniAccount objects through fillAccount. parseSylMap and toJsonString
 * convert in both directions between a result array and a map of MoniSYLObj keyed by yybid.
 * toPlainNumber normalises the "syl" numbers along the way.
 */
package com.evtanix.ifind.weituo.moni;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoniDataParseUtil {
    /**
     * Checked by PatchProxy.proxy before each method body; a supported result is returned in place
     * of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SUCCESS_CODE = "0";
    private static final String KEY_ERROR_CODE = "errorcode";
    private static final String KEY_ERROR_MSG = "errormsg";
    private static final String KEY_RESULT = "result";
    private static final String KEY_YYBID = "yybid";
    private static final String KEY_SYL = "syl";
    private static final String KEY_TIMESTAMP = "timestamp";

    /**
     * Returns null for a null or empty map or on a JSONException. Map keys are ignored, and each
     * value becomes one object with yybid, syl (taken from label) and timestamp. Example: one
     * value {yybid "5", label "0.1", timestamp "t"} gives
     * {"errorcode":"0","errormsg":"errormsg","result":[{"yybid":"5","syl":"0.1","timestamp":"t"}]}.
     * parseSylMap reads this back into a map keyed by yybid.
     */
    public static String toJsonString(Map<String, MoniSYLObj> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 95399, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (map == null || map.isEmpty()) {
            return null;
        }
        JSONObject resultObject = new JSONObject();
        JSONArray resultArray = new JSONArray();
        try {
            resultObject.put("errorcode", "0");
            resultObject.put("errormsg", "errormsg");
            resultObject.put("result", resultArray);
            Iterator<MoniSYLObj> it = map.values().iterator();
            while (it.hasNext()) {
                MoniSYLObj sylObj = it.next();
                JSONObject itemObject = new JSONObject();
                itemObject.put("yybid", sylObj.yybid);
                itemObject.put(KEY_SYL, sylObj.label);
                itemObject.put(KEY_TIMESTAMP, sylObj.timestamp);
                resultArray.put(itemObject);
            }
            return resultObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies twelve keys into the account, for example usrid to capitalAccount, qsrq to openDate
     * and syl to zsyl. A key missing from the map sets its field to null, even on a passed-in
     * account that already had a value. map must be non-null.
     */
    public static MoniAccount fillAccount(MoniAccount moniAccount, Map<String, String> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moniAccount, map}, null, changeQuickRedirect, true, 95400, new Class[]{MoniAccount.class, Map.class}, MoniAccount.class);
        if (proxyResult.isSupported) {
            return (MoniAccount) proxyResult.result;
        }
        MoniAccount account = moniAccount == null ? new MoniAccount() : moniAccount;
        String usrid = map.get("usrid");
        String yybid = map.get("yybid");
        String khzj = map.get("khzj");
        String yybname = map.get("yybname");
        String flagend = map.get("flagend");
        String qsrq = map.get("qsrq");
        String jssj = map.get("jssj");
        String flagstart = map.get("flagstart");
        String zcrq = map.get("zcrq");
        String name = map.get("name");
        String syl = map.get("syl");
        String qsid = map.get("qsid");
        account.capitalAccount = usrid;
        account.yybId = yybid;
        account.clientIdNo = khzj;
        account.yybName = yybname;
        account.flagEnd = flagend;
        account.openDate = qsrq;
        account.jssj = jssj;
        account.flagStart = flagstart;
        account.zcrq = zcrq;
        account.accountName = name;
        account.zsyl = syl;
        account.qsid = qsid;
        return account;
    }

    /**
     * Returns null only for empty content. Because parseJson always replaces records with a new
     * Vector before parsing, a non-"0" errorcode or malformed JSON produces an empty list, not
     * null.
     */
    public static List<MoniAccount> parseAccounts(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 95396, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        ArrayList accounts = new ArrayList();
        ParseResult parseResult = new ParseResult();
        parseJson(content, parseResult);
        Vector<HashMap<String, String>> records = parseResult.records;
        if (records == null) {
            return null;
        }
        int size = records.size();
        for (int i = 0; i < size; i++) {
            accounts.add(fillAccount(null, parseResult.records.get(i)));
        }
        return accounts;
    }

    /**
     * readLine drops line terminators, so the lines are joined with no separator before parsing.
     * This is enough for JSON, where newlines are only whitespace. A null stream leaves
     * parseResult untouched.
     */
    public static void parseStream(InputStream inputStream, ParseResult parseResult) {
        if (PatchProxy.proxy(new Object[]{inputStream, parseResult}, null, changeQuickRedirect, true, 95394, new Class[]{InputStream.class, ParseResult.class}, Void.TYPE).isSupported || inputStream == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            parseJson(sb.toString(), parseResult);
        } catch (NullPointerException e) {
            Log.printStackTrace(e);
        } catch (IOException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Stores errorcode in message and errormsg in title. records is reset first, so any earlier
     * contents are lost, and the method returns with no records when errorcode is missing or not
     * "0". getString turns each non-null value into text; for example, the number 5 becomes "5".
     * Keys holding JSON null are left out of the map, so later lookups of those keys return null.
     */
    public static void parseJson(String content, ParseResult parseResult) {
        if (PatchProxy.proxy(new Object[]{content, parseResult}, null, changeQuickRedirect, true, 95395, new Class[]{String.class, ParseResult.class}, Void.TYPE).isSupported || TextUtils.isEmpty(content) || parseResult == null) {
            return;
        }
        parseResult.records = new Vector<>();
        try {
            JSONObject jsonObject = new JSONObject(content);
            parseResult.message = jsonObject.getString("errorcode");
            parseResult.title = jsonObject.getString("errormsg");
            if (!"0".equals(parseResult.message)) {
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element is skipped.
                    JSONObject itemObject = jsonArray.optJSONObject(i);
                    if (itemObject == null) {
                        continue;
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    Iterator<String> keys = itemObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!itemObject.isNull(key)) {
                            hashMap.put(key, itemObject.getString(key));
                        }
                    }
                    parseResult.records.add(hashMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for empty content, a non-"0" errorcode, a missing "result" array or any parse
     * error. When yybids repeat, the later item replaces the earlier one, and items without a
     * yybid share the "" key.
     */
    public static HashMap<String, MoniSYLObj> parseSylMap(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 95397, new Class[]{String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (!TextUtils.equals("0", jsonObject.optString("errorcode"))) {
                return null;
            }
            HashMap<String, MoniSYLObj> hashMap = new HashMap<>();
            JSONArray resultArray = jsonObject.optJSONArray("result");
            if (resultArray == null) {
                return null;
            }
            for (int i = 0; i < resultArray.length(); i++) {
                // A non-object element is skipped. A malformed syl makes BigDecimal throw
                // NumberFormatException, which is handled like a JSONException.
                JSONObject itemObject = resultArray.optJSONObject(i);
                if (itemObject == null) {
                    continue;
                }
                MoniSYLObj moniSYLObj = new MoniSYLObj();
                moniSYLObj.yybid = itemObject.optString("yybid");
                moniSYLObj.label = toPlainNumber(itemObject.optString(KEY_SYL));
                moniSYLObj.timestamp = itemObject.optString(KEY_TIMESTAMP);
                hashMap.put(moniSYLObj.yybid, moniSYLObj);
            }
            return hashMap;
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Converts a number that may be in scientific notation to plain decimal form
    public static String toPlainNumber(String number) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 95398, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty input gives "". Otherwise BigDecimal removes scientific notation: "1.5E-3"
        // becomes "0.0015" and "1E+3" becomes "1000". Non-numeric text throws
        // NumberFormatException.
        return TextUtils.isEmpty(number) ? "" : new BigDecimal(number).toPlainString();
    }
}
