/*
 * Reads a JSON array of headline image ads from a stream and turns it into a
 * StuffTouTiaoAdsStruct. parseNews collects the stream text with readJsonString, then hands it to
 * parseJsonAds, which copies each element's six string fields into a TouTiaoAdModel and adds it to
 * the struct. Malformed JSON or any ad lacking a field makes the result null. parseCachedNews
 * returns null for any input.
 */
package com.evtanix.ifind.tool.news;

import com.evtanix.ifind.tool.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条图片解析器
 */
public class NewsDataTouTiaoImageProcessor implements NewsDataBaseProcessor {
    private static final String TAG = "NewsDataTouTiaoImageProcessor";
    private static final String idKey = "id";
    private static final String urlKey = "url";
    /**
     * The key is spelled destionurl on the wire and is matched exactly.
     */
    private static final String destinationUrlKey = "destionurl";
    private static final String typeKey = "type";
    private static final String startTimeKey = "starttime";
    private static final String endTimeKey = "endtime";

    /**
     * 解析广告数据
     */
    private StuffBaseNewsStruct parseJsonAds(String jsonString){
        if(jsonString == null){
            return null;
        }
        try {
            // An empty string or text that is not a JSON array throws here, so the result is null.
            JSONArray jsonArray = new JSONArray(jsonString);
            int adCount = jsonArray.length();
            StuffTouTiaoAdsStruct ads = new StuffTouTiaoAdsStruct();
            // An empty array [] gives an ads struct with no ads, not null.
            for(int i = 0; i < adCount; i++){
                StuffTouTiaoAdsStruct.TouTiaoAdModel ad = new StuffTouTiaoAdsStruct.TouTiaoAdModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws when a key is absent, so one incomplete ad discards the whole
                // list instead of skipping that ad. Numbers and booleans are returned as their
                // text.
                ad.id = jsonObject.getString(idKey);
                ad.imageurl = jsonObject.getString(urlKey);
                ad.desrul = jsonObject.getString(destinationUrlKey);
                ad.type = jsonObject.getString(typeKey);
                ad.starttime = jsonObject.getString(startTimeKey);
                ad.endtime = jsonObject.getString(endTimeKey);
                ads.addAd(ad);
            }
            return ads;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins lines with no separator, which JSON tolerates because line breaks are only whitespace
     * between tokens. The text is decoded with the platform default charset. After an IOException,
     * whatever was read so far is still returned. The stream is not closed here.
     */
    private String readJsonString(InputStream jsonStream){
        if(jsonStream == null){
            Log.d(TAG , "getJSONString:inStream is null");
            return null;
        }
        BufferedReader reader;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(jsonStream));
            String line;
            while((line = reader.readLine()) != null){
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Logs the full payload at info level.
        Log.i(TAG, "json string:" + builder.toString());
        return builder.toString();
    }
    @Override
    public StuffBaseNewsStruct parseNews(InputStream inStream) {
        // readJsonString returns null only for a null stream. An empty stream gives "", which
        // parseJsonAds turns into null.
        String jsonStr = readJsonString(inStream);
        if(jsonStr != null){
            StuffBaseNewsStruct stuff = parseJsonAds(jsonStr);
            if(stuff != null){
                return stuff;
            }
        }
        return null;
    }

    @Override
    public StuffBaseNewsStruct parseCachedNews(InputStream inStream, String filePath, String cahceFileName) {
        return null;
    }
}
