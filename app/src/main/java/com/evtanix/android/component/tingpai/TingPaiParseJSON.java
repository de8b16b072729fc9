/*
 * Loads a JSON array of code strings from the bundled asset suspended.json, with a fallback cached
 * through SPConfig. loadTingPaiList reads the asset line by line into the str field, then calls
 * parseTingPaiList, which parses whatever text str holds at that moment. If the parse gives at
 * least one code, the raw text is written to the cache. If it gives none and a cached value
 * exists, str is replaced by the cached text and parsed again. The fields persist between calls,
 * so a second load on the same instance appends the asset text to what str already holds.
 */
package com.evtanix.android.component.tingpai;

import android.content.Context;

import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TingPaiParseJSON {
    public static ChangeQuickRedirect changeQuickRedirect;
    private JSONArray dataJson = null;
    private String logTag = "TingPaiParseJSON";
    /**
     * Text to be parsed; it starts empty, loadTingPaiList appends asset lines to it, and it may
     * later be replaced by the cached copy.
     */
    private String str = new String();
    private String[] codeArray = null;
    private InputStream is = null;
    private BufferedReader br = null;

    private List<String> tingPaiList = null;
    private String line;

    /**
     * With an empty str, the JSONArray constructor throws, dataJson keeps its earlier value (null
     * on a fresh instance), and the method returns a new empty list. A successful parse returns a
     * fixed-size list backed by codeArray.
     */
    public List<String> parseTingPaiList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36808, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        try {
            dataJson = new JSONArray(str);
            for (int i = 0; i < dataJson.length(); i++) {
            }
            if (dataJson != null) {
                Log.verbose(logTag, "datajson is==========" + dataJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.verbose(logTag, " datajson is ==========" + dataJson);
        }
        if (dataJson != null) {
            codeArray = new String[dataJson.length()];
            for (int i = 0; i < dataJson.length(); i++) {
                try {
                    codeArray[i] = dataJson.getString(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            tingPaiList = Arrays.asList(codeArray);
            return tingPaiList;
        }
        Log.verbose(logTag, " resultList is null, dataJson is null");
        return new ArrayList();
    }

    public List<String> loadTingPaiList(Context activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 36809, new Class[]{Context.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        try {
            is = activity.getAssets().open("suspended.json");
        } catch (IOException e) {
            e.printStackTrace();
            Log.verbose(logTag, "==========" + is);
        }

        // UTF-8 support is guaranteed by the Java platform, so the encoding exception is only
        // declared and is not expected here.
        try {
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.verbose(logTag, "==========" + br);
        }
        try {
            // Lines are joined without their line breaks; JSON needs no line breaks between tokens
            // and cannot hold raw ones inside strings.
            while (br != null && (line = br.readLine()) != null) {
                str += line;
                if (str != null) {
                    Log.verbose(logTag, "str is ==========" + str);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.verbose(logTag, "==========" + str);
        } finally {
            try {
                // Closing the reader also closes the stream it wraps, so the stream is closed
                // directly only when no reader was built.
                if (br != null) {
                    br.close();
                } else if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The cache is written only when the asset text parses to at least one code, so an empty
        // or unparsable read leaves earlier cached data in place.
        tingPaiList = parseTingPaiList();
        if (str != null && tingPaiList != null && tingPaiList.size() > 0) {
            // The cache is reached through the current activity's base context, not the context
            // passed to this method.
            SPConfig.writeString(MiddlewareProxy.getCurrentActivity2()
                    .getBaseContext(), "sp_ifind_tingpai_data",
                    "find_data_tingpai", str);
        }
        // The fallback runs only when the asset gave no codes. It replaces str rather than
        // appending to it, so the cached text is parsed on its own. The cache is read twice, once
        // to test for a value and once to use it.
        if ((tingPaiList == null || tingPaiList.size() == 0)
                && (SPConfig.readString(MiddlewareProxy
                .getCurrentActivity2().getBaseContext(),
                "sp_ifind_tingpai_data", "find_data_tingpai") != null)) {

            str = SPConfig.readString(MiddlewareProxy
                    .getCurrentActivity2().getBaseContext(),
                    "sp_ifind_tingpai_data", "find_data_tingpai");
            return parseTingPaiList();
        }
        // The list from the asset, which may be empty when neither the asset nor the cache yields
        // codes.
        return tingPaiList;
    }

}
