/*
 * Parses a hot-recommendation list, sent as a JSON array of objects, into a
 * StuffLevelOneNewsStruct with five column arrays, adding productuseintroduction to id, title,
 * imageUrl and url. Only parseCachedNews works. With pathRoot and saveName, the bytes are decoded
 * as UTF-8 and syntax-checked as a JSON array. Only then is the text written to pathRoot +
 * saveName and the write time recorded through SPConfig. Without both, lines are read with the
 * default charset and nothing is saved. Any null, JSON or I/O failure returns null.
 */
package com.evtanix.ifind.tool.news;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热点推荐
 *
 */
public class StuffHotRecommendStruct implements NewsDataBaseProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "StuffHotRecommendStruct";
    private static final String ID_KEY = "id";
    private static final String TITLE_KEY = "title";
    private static final String URL_KEY = "url";
    private static final String IMAGE_URL_KEY = "imageUrl";
    private static final String PRODUCT_USE_INTRODUCTION_KEY = "productuseintroduction";


    /**
     * parseNews always returns null here; only the cached path is implemented.
     */
    @Override
    public StuffBaseNewsStruct parseNews(InputStream inputStream) {
        return null;
    }

    @Override
    public StuffBaseNewsStruct parseCachedNews(InputStream inputStream, String pathRoot, String saveName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, pathRoot, saveName}, this, changeQuickRedirect, false, 85317, new Class[]{InputStream.class, String.class, String.class}, StuffBaseNewsStruct.class);
        if (result.isSupported) {
            return (StuffBaseNewsStruct) result.result;
        }
        if (inputStream == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            // Line-by-line reading joins the lines with no separator, which is safe for JSON
            // whitespace. This path neither writes a file nor records a time.
            if (pathRoot == null || saveName == null) {
                String text;
                while ((text = reader.readLine()) != null) {
                    builder.append(text);
                }
            } else {
                // pathRoot must end with a separator, because the two strings are concatenated as
                // they are.
                String fileName = pathRoot + saveName;
                // The existing cache is only replaced after the new data is fully read and parses.
                try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                    byte[] b = new byte[1024];
                    int len;
                    // Bytes are collected whole before decoding, so UTF-8 sequences that span the
                    // 1024-byte buffer boundary are not broken.
                    while (-1 != (len = inputStream.read(b))) {
                        bos.write(b, 0, len);
                    }
                    String temp = new String(bos.toByteArray(), "utf-8");
                    // The parsed array is thrown away. A JSONException here jumps to the catch
                    // before the file is opened and before the time is stored, and null is
                    // returned.
                    new JSONArray(temp);
                    builder.append(temp);
                    try (FileOutputStream fs = new FileOutputStream(fileName);
                         OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fs, "utf-8")) {
                        outputStreamWriter.write(temp);
                    }

                    long currentTime = System.currentTimeMillis();
                    // The time is stored in milliseconds with saveName passed alongside it, so
                    // each cache file name gets its own recorded time. It is written only after
                    // the file has been fully written.
                    SPConfig.writeLong(HXCommonContext.getAppContext(), "_sp_recommend_request_time", saveName, currentTime);
                }
            }

            Log.i(TAG, builder.toString());
            // On the save path this is the second parse of the same text.
            JSONArray jsonArray = new JSONArray(builder.toString());
            StuffLevelOneNewsStruct newsStruct = new StuffLevelOneNewsStruct();
            Hashtable<String, String> values = new Hashtable<>();
            ArrayList<String> idList = new ArrayList<>();
            ArrayList<String> titleList = new ArrayList<>();
            ArrayList<String> imageUrlList = new ArrayList<>();
            ArrayList<String> urlList = new ArrayList<>();
            ArrayList<String> introductionList = new ArrayList<>();
            JSONObject object;
            for (int i = 0; i < jsonArray.length(); i++) {
                // This check covers fields, not just array syntax. An element that is not an
                // object, or one missing any of the five keys, throws here and discards the whole
                // list. By then the cache file and time may already have been written.
                object = jsonArray.optJSONObject(i);
                idList.add(object.getString(ID_KEY));
                titleList.add(object.getString(TITLE_KEY));
                imageUrlList.add(object.getString(IMAGE_URL_KEY));
                urlList.add(object.getString(URL_KEY));
                introductionList.add(object.getString(PRODUCT_USE_INTRODUCTION_KEY));
            }
            // The five arrays are parallel by index. For example, three items give arrays of
            // length 3, itemCount 3 and columnCount 5.
            Hashtable<String, String[]> columns = new Hashtable<>();
            String[] ids = idList.toArray(new String[]{});
            String[] titles = titleList.toArray(new String[]{});
            String[] imageUrls = imageUrlList.toArray(new String[]{});
            String[] urls = urlList.toArray(new String[]{});
            String[] introductions = introductionList.toArray(new String[]{});

            columns.put(TITLE_KEY, titles);
            columns.put(ID_KEY, ids);
            columns.put(IMAGE_URL_KEY, imageUrls);
            columns.put(URL_KEY, urls);
            columns.put(PRODUCT_USE_INTRODUCTION_KEY, introductions);

            // values is left empty, so getValue on the result always returns null.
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
        // Reached only when one of the caught exceptions occurred.
        return null;
    }
}
