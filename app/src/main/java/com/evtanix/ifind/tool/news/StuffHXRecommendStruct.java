/*
 * Parses a recommendation list, sent as a JSON array of objects, into a StuffLevelOneNewsStruct
 * with one column array each for id, title, imageUrl and url. Only parseCachedNews does any work.
 * If pathRoot and saveName are both given, the raw bytes are decoded as UTF-8 and also written to
 * pathRoot + saveName before parsing. Otherwise lines are read with the platform's default
 * charset. Any null, JSON or I/O failure makes the method return null.
 */
package com.evtanix.ifind.tool.news;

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
 * 推荐资讯解析
 *
 */
public class StuffHXRecommendStruct implements NewsDataBaseProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "StuffIHXRecommendStruct";
    private static final String ID_KEY = "id";
    private static final String TITLE_KEY = "title";
    private static final String URL_KEY = "url";
    private static final String IMAGE_URL_KEY = "imageUrl";


    /**
     * parseNews is not supported by this parser and always returns null.
     */
    @Override
    public StuffBaseNewsStruct parseNews(InputStream inputStream) {
        return null;
    }

    @Override
    public StuffBaseNewsStruct parseCachedNews(InputStream inputStream, String pathRoot, String saveName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, pathRoot, saveName}, this, changeQuickRedirect, false, 85316, new Class[]{InputStream.class, String.class, String.class}, StuffBaseNewsStruct.class);
        if (result.isSupported) {
            return (StuffBaseNewsStruct) result.result;
        }
        // With no stream there is nothing to read or cache, so no file is touched.
        if (inputStream == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            // Without a target file, lines are joined with no separator. This is harmless for
            // JSON, because raw line breaks can only appear as whitespace between tokens.
            if (pathRoot == null || saveName == null) {
                String text;
                while ((text = reader.readLine()) != null) {
                    builder.append(text);
                }
            } else {
                // The two parts are joined directly, so pathRoot must end with a path separator.
                // For example, "cache/" + "rec.json" works, but "cache" + "rec.json" names a
                // different file.
                String fileName = pathRoot + saveName;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int len;
                // The stream is read in 1024-byte chunks and decoded only once at the end, so a
                // multi-byte UTF-8 character split across two chunks still decodes correctly.
                while (-1 != (len = inputStream.read(b))) {
                    bos.write(b, 0, len);
                }
                String temp = new String(bos.toByteArray(), "utf-8");
                builder.append(temp);
                // The file is opened, and so truncated, only after reading has completed.
                try (FileOutputStream fs = new FileOutputStream(fileName);
                     OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fs, "utf-8")) {
                    outputStreamWriter.write(temp);
                    outputStreamWriter.flush();
                }
            }

            Log.i(TAG, builder.toString());
            JSONArray jsonArray = new JSONArray(builder.toString());
            StuffLevelOneNewsStruct newsStruct = new StuffLevelOneNewsStruct();
            Hashtable<String, String> values = new Hashtable<>();
            ArrayList<String> idList = new ArrayList<>();
            ArrayList<String> titleList = new ArrayList<>();
            ArrayList<String> imageUrlList = new ArrayList<>();
            ArrayList<String> urlList = new ArrayList<>();
            JSONObject object;
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and the getString
                // call then throws a NullPointerException. A key missing from any item throws a
                // JSONException. Either way the whole list is discarded and null is returned.
                object = jsonArray.optJSONObject(i);
                idList.add(object.getString(ID_KEY));
                titleList.add(object.getString(TITLE_KEY));
                imageUrlList.add(object.getString(IMAGE_URL_KEY));
                urlList.add(object.getString(URL_KEY));
            }
            // The four arrays are parallel: index i in each belongs to the same item. For example,
            // two items give four arrays of length 2, so itemCount is 2 and columnCount is 4.
            Hashtable<String, String[]> columns = new Hashtable<>();
            String[] ids = idList.toArray(new String[]{});
            String[] titles = titleList.toArray(new String[]{});
            String[] imageUrls = imageUrlList.toArray(new String[]{});
            String[] urls = urlList.toArray(new String[]{});

            columns.put(TITLE_KEY, titles);
            columns.put(ID_KEY, ids);
            columns.put(IMAGE_URL_KEY, imageUrls);
            columns.put(URL_KEY, urls);

            // values is a fresh empty table, so getValue on the result returns null for every key.
            newsStruct.values = values;
            newsStruct.columns = columns;
            // All four lists have the same size, because each pass of the loop either adds to
            // every list or throws.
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
        // Reached only after one of the caught exceptions.
        return null;
    }
}
