/*
 * Parses in-site letters from a JSON object whose "item" array holds objects with id, title, stime
 * and url. The result is a StuffLevelOneNewsStruct with one parallel column array per field. Only
 * parseNews works: it reads the stream line by line with the default charset, logs the raw text
 * and never writes a cache file. parseCachedNews always returns null. A missing key, a non-object
 * element or a read failure makes parseNews return null.
 */
package com.evtanix.ifind.tool.news;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站内信解析
 *
 */
public class StuffInnerLetterStruct implements NewsDataBaseProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "StuffInnerLetterStruct";
    private static final String ITEM_KEY = "item";

    private static final String ID_KEY = "id";
    private static final String TITLE_KEY = "title";
    private static final String STIME_KEY = "stime";
    private static final String URL_KEY = "url";

    @Override
    public StuffBaseNewsStruct parseNews(InputStream inputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 85318, new Class[]{InputStream.class}, StuffBaseNewsStruct.class);
        if (result.isSupported) {
            return (StuffBaseNewsStruct) result.result;
        }
        if (inputStream == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Lines are appended with no separator. JSON treats the lost line breaks as whitespace, so
        // parsing is unaffected.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String text;
        try {
            while ((text = reader.readLine()) != null) {
                builder.append(text);
            }
            // 打印原始的json数据
            Log.i(TAG, builder.toString());
            JSONObject object = new JSONObject(builder.toString());
            // getJSONArray throws a JSONException when "item" is missing or is not an array, which
            // makes the method return null.
            JSONArray jsonArray = object.getJSONArray(ITEM_KEY);
            StuffLevelOneNewsStruct newsStruct = new StuffLevelOneNewsStruct();
            Hashtable<String, String> values = new Hashtable<>();
            ArrayList<String> idList = new ArrayList<>();
            ArrayList<String> titleList = new ArrayList<>();
            ArrayList<String> stimeList = new ArrayList<>();
            ArrayList<String> urlList = new ArrayList<>();
            JSONObject titleObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element gives null from optJSONObject, and the getString that
                // follows throws a NullPointerException. A missing field throws a JSONException.
                // Either way the whole result is dropped.
                titleObject = jsonArray.optJSONObject(i);
                idList.add(titleObject.getString(ID_KEY));
                titleList.add(titleObject.getString(TITLE_KEY));
                stimeList.add(titleObject.getString(STIME_KEY));
                urlList.add(titleObject.getString(URL_KEY));
            }
            // For example, {"item":[{"id":"1","title":"t","stime":"s","url":"u"}]} gives four
            // arrays of length 1, itemCount 1 and columnCount 4.
            Hashtable<String, String[]> columns = new Hashtable<>();
            String[] ids = idList.toArray(new String[]{});
            String[] titles = titleList.toArray(new String[]{});
            String[] stimes = stimeList.toArray(new String[]{});
            String[] urls = urlList.toArray(new String[]{});

            columns.put(TITLE_KEY, titles);
            columns.put(ID_KEY, ids);
            columns.put(STIME_KEY, stimes);
            columns.put(URL_KEY, urls);

            // values is a new empty table, so getValue on the result returns null for any key.
            newsStruct.values = values;
            newsStruct.columns = columns;
            newsStruct.itemCount = titleList.size();
            newsStruct.columnCount = columns.size();
            return newsStruct;

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cached parsing is not supported for letters; this always returns null.
     */
    @Override
    public StuffBaseNewsStruct parseCachedNews(InputStream inputStream, String pathRoot, String saveName) {
        return null;
    }
}
