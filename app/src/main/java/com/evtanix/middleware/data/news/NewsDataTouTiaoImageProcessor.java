/*
 * Turns a JSON response of image ads into a StuffTouTiaoAdsStruct. stuffNews reads the whole
 * stream into a string with readJsonString. parseAds then walks the top-level JSON array and
 * copies six string fields from each object into a model that is added to the struct. A null
 * stream, a body that is not a JSON array, or any object missing one of the six keys gives null.
 */
package com.evtanix.middleware.data.news;

import com.evtanix.middleware.pay.BaseHelper;
import com.evtanix.util.Log;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDataTouTiaoImageProcessor implements NewsDataBaseProcessor{

	private final static String LOG_TAG = "NewsDataTouTiaoImageProcessor";

	private final static String ID_KEY = "id";
	private final static String URL_KEY = "url";
	private final static String DESTINATION_URL_KEY = "destionurl";
	private final static String TYPE_KEY = "type";
	private final static String START_TIME_KEY = "starttime";
	private final static String END_TIME_KEY = "endtime";

	/**
	 * Ads are all-or-nothing: one bad element throws JSONException before the return, so models
	 * built earlier are discarded. An empty array "[]" yields a struct with no ads added rather
	 * than null.
	 */
	private StuffBaseNewsStruct parseAds( String json ){
		if( json != null ){
			try {
				JSONArray adsArray = new JSONArray(json);
				int size = adsArray.length();
				StuffTouTiaoAdsStruct structAdList = new StuffTouTiaoAdsStruct();
				for(int i=0;i<size;i++){
					StuffTouTiaoAdsStruct.TouTiaoAdModel model = new StuffTouTiaoAdsStruct.TouTiaoAdModel();
					JSONObject jsonObject =adsArray.getJSONObject(i);
					model.id = jsonObject.getString(ID_KEY);
					model.imageurl =jsonObject.getString(URL_KEY);
					model.desrul = jsonObject.getString(DESTINATION_URL_KEY);
					model.type = jsonObject.getString(TYPE_KEY);
					model.starttime = jsonObject.getString(START_TIME_KEY);
					model.endtime = jsonObject.getString(END_TIME_KEY);
					structAdList.addAd(model);
				}
				return structAdList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	private  String readJsonString(InputStream inStream){
		if (inStream == null){
			Log.debug(LOG_TAG, "getJSONString:inStream is null");
			return null;
		}
		String jsonString = BaseHelper.readStream(inStream);
		// The full response body is written to the log at info level.
		Log.info(LOG_TAG, "json string:"+jsonString);
		return jsonString;
	}
	@Override
	public StuffBaseNewsStruct stuffNews(InputStream inStream) {
		StuffBaseNewsStruct data = null;
		String jsonStr  = readJsonString(inStream);
		if(jsonStr != null){
			data = parseAds(jsonStr);
			if(data != null){
				return data;
			}
		}
		return null;
	}

	@Override
	public StuffBaseNewsStruct stuffNewsFromFile(InputStream inStream, String filePath, String cahceFileName) {
		return null;
	}

}
