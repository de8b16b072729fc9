/*
 * Parses a JSON object whose "item" array lists inner letters, each with id, title, stime and url,
 * into a StuffLevelOneNewsStruct of four parallel string arrays. Only stuffNews does this, reading
 * the stream line by line without caching; stuffNewsFromFile always returns null.
 */
package com.evtanix.middleware.data.news;

import com.evtanix.util.Log;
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

public class StuffInnerLetterStruct implements NewsDataBaseProcessor {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = "StuffInnerLetterStruct";

	private static final String idKey = "id";

	private static final String titleKey = "title";

	private static final String stimeKey = "stime";

	private static final String urlKey = "url";
	
	private static final String itemKey = "item";

	/**
	 * The method returns the parsed struct on success. A null stream gives null, and any
	 * NullPointerException, JSONException or IOException is printed before it falls through to the
	 * final null.
	 */
	@Override
	public StuffBaseNewsStruct stuffNews(InputStream jsonStream) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStream}, this, changeQuickRedirect, false, 105711, new Class[]{InputStream.class}, StuffBaseNewsStruct.class);
		if (result.isSupported) {
			return (StuffBaseNewsStruct) result.result;
		}
		if (jsonStream == null) {
			return null;
		}
		StringBuilder data = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(jsonStream));
		String temp = null;
		try {
			// Lines are joined with their terminators dropped, so the JSON text must not depend on
			// line breaks inside string values.
			while (null != (temp = reader.readLine())) {
				data.append(temp);
			}
			Log.info(TAG, data.toString());
			JSONObject json = new JSONObject(data.toString());
			// The top level must be an object with an "item" array. A bare array, or an "item" key
			// that is missing or not an array, throws JSONException.
			JSONArray list_item = json.getJSONArray(itemKey);
			StuffLevelOneNewsStruct levelOneNewsStruct = new StuffLevelOneNewsStruct();
			Hashtable<String, String> values = new Hashtable<String, String>();
			ArrayList<String> titles = new ArrayList<String>();
			ArrayList<String> urls = new ArrayList<String>();
			ArrayList<String> times = new ArrayList<String>();
			ArrayList<String> ids = new ArrayList<String>();
			for (int i = 0; i < list_item.length(); i++) {
				// Every entry needs all four keys, because getString throws on a missing one and
				// the whole result becomes null.
				JSONObject obj = (JSONObject) list_item.opt(i);
				ids.add(obj.getString(idKey));
				titles.add(obj.getString(titleKey));
				times.add(obj.getString(stimeKey));
				urls.add(obj.getString(urlKey));
			}
			// The arrays stay index-aligned: entry i of id, title, stime and url comes from the
			// same letter.
			Hashtable<String, String[]> array = new Hashtable<String, String[]>();
			String[] idArray = ids.toArray(new String[0]);
			String[] titleArray = titles.toArray(new String[0]);
			String[] timesArray = times.toArray(new String[0]);
			String[] urlArray = urls.toArray(new String[0]);
			array.put(titleKey, titleArray);
			array.put(idKey, idArray);
			array.put(stimeKey, timesArray);
			array.put(urlKey, urlArray);
			levelOneNewsStruct.values = values;
			levelOneNewsStruct.arrays = array;
			// itemCount is the number of letters, and columnCount is 4, one for each stored key.
			levelOneNewsStruct.itemCount = titles.size();
			levelOneNewsStruct.columnCount = array.size();
			return levelOneNewsStruct;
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
	 * Letters are parsed only from a live stream through stuffNews.
	 */
	@Override
	public StuffBaseNewsStruct stuffNewsFromFile(InputStream jsonStream,
			String cachePath, String cacheKey) {
		return null;
	}

}
