/*
 * Parses a JSON array of recommended posts into a StuffLevelOneNewsStruct that holds four parallel
 * string arrays (id, title, imageUrl, url), one entry per post. When both a cache path and a key
 * are given, the raw text is also written to a file before it is parsed. Any I/O, JSON or
 * null-pointer failure is printed and gives null, and stuffNews always returns null.
 */
package com.evtanix.middleware.data.news;

import com.evtanix.util.Log;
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
 * 推荐热帖返回结果解析
 * 
 */
public class StuffHXRecommendStruct implements NewsDataBaseProcessor {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = "StuffIHXRecommendStruct";

	// 标题
	private static final String titleKey = "title";

	// 链接
	private static final String urlKey = "url";

	// 列表图
	private static final String imageUrlKey = "imageUrl";

	// id主键
	private static final String idKey = "id";

	@Override
	public StuffBaseNewsStruct stuffNewsFromFile(InputStream jsonStream, String cachePath,
			String cacheKey) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStream,cachePath,cacheKey}, this, changeQuickRedirect, false, 105709, new Class[]{InputStream.class,String.class,String.class}, StuffBaseNewsStruct.class);
		if (result.isSupported) {
			return (StuffBaseNewsStruct) result.result;
		}
		// A null stream gives null before any reader or cache file is created.
		if (jsonStream == null) {
			return null;
		}
		StringBuilder data = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(jsonStream));
		try {
			// 有缓存路径时，将流内容同时写入缓存文件。
			if (cachePath != null && cacheKey != null) {
				// The file name is the plain concatenation with no separator added, so "/cache/" +
				// "hx" writes /cache/hx. The resources block closes the writer and the file even
				// if reading fails.
				try (FileOutputStream fileOutputStream = new FileOutputStream(cachePath + cacheKey);
					 OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "utf-8");) {
					// The whole body is buffered as bytes and decoded as UTF-8 once, so a
					// multibyte character split across two 1024-byte chunks still decodes
					// correctly, and line breaks are kept.
					ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = -1;
					while ((len = jsonStream.read(buffer)) != -1) {
						outputstream.write(buffer, 0, len);
					}
					// 需要回传内存流中的数据。
					String lineData = new String(outputstream.toByteArray(), "utf-8");
					data.append(lineData);
					// 写出字符流数据。
					outputStreamWriter.write(lineData);
					outputStreamWriter.flush();
				}
			}
			else {
				// Without a cache target, lines are joined with their terminators removed, using
				// the reader's default charset.
				String temp = null;
				while (null != (temp = reader.readLine())) {
					data.append(temp);
				}
			}
			Log.info(TAG, data.toString());
			// The body must be a top-level JSON array. An object or malformed text throws
			// JSONException, and the method returns null.
			JSONArray list_item = new JSONArray(data.toString());
			StuffLevelOneNewsStruct levelOneNewsStruct = new StuffLevelOneNewsStruct();
			Hashtable<String, String> values = new Hashtable<String, String>();
			ArrayList<String> titles = new ArrayList<String>();
			ArrayList<String> urls = new ArrayList<String>();
			ArrayList<String> imageUrls = new ArrayList<String>();
			ArrayList<String> ids = new ArrayList<String>();

			for (int i = 0; i < list_item.length(); i++) {
				// Each element needs all four keys, because getString throws JSONException on a
				// missing one. A single incomplete post therefore makes the whole parse return
				// null.
				JSONObject obj = (JSONObject) list_item.opt(i);
				ids.add(obj.getString(idKey));
				titles.add(obj.getString(titleKey));
				imageUrls.add(obj.getString(imageUrlKey));
				urls.add(obj.getString(urlKey));
			}
			Hashtable<String, String[]> array = new Hashtable<String, String[]>();
			// The arrays share one index: entry i of each comes from element i, so readers pair
			// id, title, image and url by position.
			String[] idArray = ids.toArray(new String[0]);
			String[] titleArray = titles.toArray(new String[0]);
			String[] imageUrlArray = imageUrls.toArray(new String[0]);
			String[] urlArray = urls.toArray(new String[0]);
			array.put(titleKey, titleArray);
			array.put(idKey, idArray);
			array.put(imageUrlKey, imageUrlArray);
			array.put(urlKey, urlArray);
			// The values table stays empty, so all parsed data is reached through getArray.
			levelOneNewsStruct.values = values;
			levelOneNewsStruct.arrays = array;
			// itemCount is the number of posts, and columnCount is the number of keys stored,
			// which is 4 here.
			levelOneNewsStruct.itemCount = titles.size();
			levelOneNewsStruct.columnCount = array.size();
			return levelOneNewsStruct;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Only the file-based entry point is implemented for this format.
	 */
	@Override
	public StuffBaseNewsStruct stuffNews(InputStream jsonStream) {
		return null;
	}
}
