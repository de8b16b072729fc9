/*
 * Parses a JSON array of recommended posts into a StuffLevelOneNewsStruct whose parallel arrays
 * hold id, title, imageUrl, url and productuseintroduction, one entry per post. When a cache path
 * and key are both present, the raw text is saved to a file and the request time is stored through
 * SPConfig under that key. Failures are printed and give null, and stuffNews always returns null.
 */
package com.evtanix.middleware.data.news;

import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.MiddlewareProxy;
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
 * 
 * @see 该类表示推荐帖子数据解析处理类
 *
 */
public class StuffHotRecommendStruct implements NewsDataBaseProcessor {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = "StuffHotRecommendStruct";

	// 标题
	private static final String titleKey = "title";

	// 链接
	private static final String urlKey = "url";

	// 列表图
	private static final String imageUrlKey = "imageUrl";

	// id主键
	private static final String idKey = "id";

	/**
	 * Every post must carry this lowercase key as well, or the whole parse fails.
	 */
	private static final String productUseIntroductionKey = "productuseintroduction";

	@Override
	public StuffBaseNewsStruct stuffNewsFromFile(InputStream jsonStream, String cachePath,
			String cacheKey) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStream,cachePath,cacheKey}, this, changeQuickRedirect, false, 105710, new Class[]{InputStream.class,String.class,String.class}, StuffBaseNewsStruct.class);
		if (result.isSupported) {
			return (StuffBaseNewsStruct) result.result;
		}
		// A null stream gives null before any file is opened or any time is recorded.
		if (jsonStream == null) {
			return null;
		}
		StringBuilder data = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(jsonStream));
		try {
			if (cachePath != null && cacheKey != null) {
				// The file path is cachePath followed directly by cacheKey, with no separator
				// inserted.
				try (FileOutputStream fileOutputStream = new FileOutputStream(cachePath + cacheKey);
					 OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "utf-8");){

					// The stream is buffered in full and decoded as UTF-8 in one step, so
					// characters split across 1024-byte reads stay whole.
					ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = -1;
					while ((len = jsonStream.read(buffer)) != -1) {
						outputstream.write(buffer, 0, len);
					}
					// 需要回传内存流中的数据。
					String lineData = new String(outputstream.toByteArray(), "utf-8");
					data.append(lineData);
					// No explicit flush is made here; closing the writer at the end of the
					// resources block flushes the text. The current time in milliseconds is then
					// recorded via SPConfig with the name "_sp_recommend_request_time" and
					// cacheKey, and this happens only on the caching branch.
					outputStreamWriter.write(lineData);
					// 缓存推荐帖子请求时间
					SPConfig.writeLong(MiddlewareProxy.getCurrentActivity2(),
							"_sp_recommend_request_time",
							cacheKey, System.currentTimeMillis());
				}
			}
			else {
				// Lines read here lose their terminators and are decoded with the reader's default
				// charset.
				String temp = null;
				while (null != (temp = reader.readLine())) {
					data.append(temp);
				}
			}
			Log.info(TAG, data.toString());
			// The text must be a top-level JSON array; otherwise JSONException leads to a null
			// result.
			JSONArray list_item = new JSONArray(data.toString());
			StuffLevelOneNewsStruct levelOneNewsStruct = new StuffLevelOneNewsStruct();
			Hashtable<String, String> values = new Hashtable<String, String>();
			ArrayList<String> titles = new ArrayList<String>();
			ArrayList<String> urls = new ArrayList<String>();
			ArrayList<String> imageUrls = new ArrayList<String>();
			ArrayList<String> ids = new ArrayList<String>();
			ArrayList<String> produuseIntroductions = new ArrayList<String>();
			for (int i = 0; i < list_item.length(); i++) {
				// getString throws on any missing key, so one incomplete post discards the whole
				// list.
				JSONObject obj = (JSONObject) list_item.opt(i);
				ids.add(obj.getString(idKey));
				titles.add(obj.getString(titleKey));
				imageUrls.add(obj.getString(imageUrlKey));
				urls.add(obj.getString(urlKey));
				produuseIntroductions.add(obj.getString(productUseIntroductionKey));
			}
			Hashtable<String, String[]> array = new Hashtable<String, String[]>();
			// All five arrays are indexed alike: entry i in each comes from the same post.
			String[] idArray = ids.toArray(new String[0]);
			String[] titleArray = titles.toArray(new String[0]);
			String[] imageUrlArray = imageUrls.toArray(new String[0]);
			String[] urlArray = urls.toArray(new String[0]);
			String[] produuseIntroductionArray = produuseIntroductions.toArray(new String[0]);
			array.put(titleKey, titleArray);
			array.put(idKey, idArray);
			array.put(imageUrlKey, imageUrlArray);
			array.put(urlKey, urlArray);
			array.put(productUseIntroductionKey, produuseIntroductionArray);
			// The values table is left empty; callers read the data with getArray and the key
			// constants.
			levelOneNewsStruct.values = values;
			levelOneNewsStruct.arrays = array;
			levelOneNewsStruct.itemCount = titles.size();
			// columnCount counts the stored keys, which is 5 here.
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
	 * This format is only parsed through stuffNewsFromFile.
	 */
	@Override
	public StuffBaseNewsStruct stuffNews(InputStream jsonStream) {
		return null;
	}
}
