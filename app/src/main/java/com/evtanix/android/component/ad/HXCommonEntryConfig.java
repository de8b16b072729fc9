/*
 * Keeps a JSON config, downloaded from a server URL, as a file in the app cache directory and
 * answers lookups by key from it. requestConfigData runs on a thread pool: when the cached file is
 * missing or older than two hours it calls doNet to download it. It then compares the
 * "LogoMapChange" entry with the logo map held by WeituoQSLogoManager and asks that manager to
 * reload when they differ. getConfigDataStr and getConfigData re-read and parse the whole file on
 * every call, so they see whatever the last successful download wrote. The single instance holds
 * the cache directory and URL; both stay null when no app context exists at construction, and then
 * every lookup returns null and requests do nothing.
 */
package com.evtanix.android.component.ad;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class HXCommonEntryConfig {

	/**
	 * Created lazily by getInstance on its first call and reused afterwards.
	 */
	private static HXCommonEntryConfig mInstance;
	private File mCacheFilePath;
	private static final String CONFIG_FILE_NAME = "common_config.txt";
	private String mFileUrl;

	public static ChangeQuickRedirect changeQuickRedirect;

	//罗牛新版集合竞价（金牛开户）入口
	public static final String ENTRY_TYPE_LGTOPTION = "openlungugphone";

	//港股通开户链接打开
	public static final String ENTRY_TYPE_MGWTLOGIN = "hkuswtlogin";

	// 自选股组的最大上限
	public static final String ENTRY_TYPE_STOCK_GROUP_MAX_LIMIT = "selfstockcode_max_limit";

	//資金比例可以配置信任账号
	public static final String ENTRY_TYPE_ZJBY_ZJLX = "zjby_zjlx";
	//UF交易个股页开户按钮链接
	public static final String ENTRY_TYPE_WTLOGIN = "wtlogin";

	private HXCommonEntryConfig() {
		if (HXCommonContext.getAppContext() != null) {
			mCacheFilePath = HXCommonContext.getAppContext().getCacheDir();
			mFileUrl = MiddlewareProxy.getServerString("survey_url", R.string.survey_url);
		}
	}

	public static HXCommonEntryConfig getInstance() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19355, new Class[0], HXCommonEntryConfig.class);
		if (proxyResult.isSupported) {
			return (HXCommonEntryConfig) proxyResult.result;
		}
		if (mInstance == null) {
			mInstance = new HXCommonEntryConfig();
		}
		return mInstance;
	}

	private boolean isFileValid(File configFile) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configFile}, this, changeQuickRedirect, false, 19352, new Class[]{File.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		if (configFile == null || !configFile.exists()) {
			return false;
		}

		Calendar fileLastModifiedDate = Calendar.getInstance();
		fileLastModifiedDate.setTimeInMillis(configFile.lastModified());
		long fileLastModified = fileLastModifiedDate.getTimeInMillis();

		Calendar currentDate = Calendar.getInstance();
		// Age in milliseconds; e.g. a file written three hours ago gives 10,800,000, above the
		// 7,200,000 limit, so it counts as stale and is fetched again.
		long timeDifference = currentDate.getTimeInMillis() - fileLastModified;
		if (timeDifference > REQUEST_INTERVAL_TIME) {
			return false;
		}

		return true;
	}

	/**
	 * 120 minutes × 60 s × 1000 ms = 7,200,000 ms.
	 */
	private static final long REQUEST_INTERVAL_TIME = 120 * 60 * 1000L; //两个小时

	public String getConfigDataStr(String entryType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entryType}, this, changeQuickRedirect, false, 19351, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Stays null when there is no cache directory, the file is missing, or reading or parsing
		// fails; a key absent from valid JSON gives an empty string from optString.
		String result = null;
		if (mCacheFilePath != null) {
			File configFile = new File(mCacheFilePath, CONFIG_FILE_NAME);
			try (FileInputStream inputStream = new FileInputStream(configFile)) {
				byte[] bytes = new byte[inputStream.available()];
				inputStream.read(bytes);
				inputStream.close();
				String configUrl = new String(bytes, "UTF-8");
				JSONObject configObj = new JSONObject(configUrl.trim());
				result = configObj.optString(entryType);
			} catch (FileNotFoundException e) {
				Log.printStackTrace(e);
			} catch (IOException e) {
				Log.printStackTrace(e);
			} catch (JSONException e) {
				Log.printStackTrace(e);
			}
		}
		return result;
	}

	public JSONObject getConfigData(String entryType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entryType}, this, changeQuickRedirect, false, 19354, new Class[]{String.class}, JSONObject.class);
		if (proxyResult.isSupported) {
			return (JSONObject) proxyResult.result;
		}
		JSONObject result = null;
		if (mCacheFilePath != null) {
			File configFile = new File(mCacheFilePath, CONFIG_FILE_NAME);
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(configFile);
				byte[] bytes = new byte[inputStream.available()];
				inputStream.read(bytes);
				String configUrl = new String(bytes, "UTF-8");
				JSONObject configObj = new JSONObject(configUrl.trim());
				// optJSONObject gives null when the key is missing or its value is not a JSON
				// object.
				result = configObj.optJSONObject(entryType);
			} catch (IOException | JSONException e) {
				Log.printStackTrace(e);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						Log.printStackTrace(e);
					}
				}

			}
		}
		return result;
	}

	/**
	 * 请求交易用到的配置数据
	 */
	public void requestConfigData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19350, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (mCacheFilePath != null) {
			HexinThreadPool.getThreadPool().execute(new Runnable() {

				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19356, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					File configFile = new File(mCacheFilePath, CONFIG_FILE_NAME);
					// The age check is what limits downloads to once per two hours; a valid file
					// skips both the download and the logo comparison.
					boolean isValid = isFileValid(configFile);
					if (!isValid) {
						doNet();

						// Read after doNet, so this is the new value if the download was written,
						// otherwise the previous file's value.
						String newLogoMap = getConfigDataStr("LogoMapChange");
						String cacheLogoMap = WeituoQSLogoManager.getInstance().getLogoMapChange();

						android.util.Log.d("QSLogo", "requestConfigData newLogoMap = "+newLogoMap + ", cacheLogoMap = " + cacheLogoMap);
						// An empty cached map leaves nothing to compare against, so no reload is
						// requested.
						if (!TextUtils.isEmpty(cacheLogoMap) && !TextUtils.equals(cacheLogoMap, newLogoMap)) {
							WeituoQSLogoManager.getInstance().requestConfig();
						}
					}


				}
			});
		}
	}

	private void doNet() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19353, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Without a cache directory or URL there is nowhere to fetch from or write to.
		if (mCacheFilePath == null || mFileUrl == null) {
			return;
		}
		FileWriter writer = null;
		File configFile = new File(mCacheFilePath, CONFIG_FILE_NAME);
		try {
			String content = HexinUtils.fetchUrlContent(mFileUrl);
			if (!mCacheFilePath.exists()) {
				mCacheFilePath.mkdirs();
			}
			// A null or empty download leaves the old file and its timestamp unchanged, so the
			// next requestConfigData finds it stale and fetches again.
			if (content != null && !"".equals(content)) {
				// Written to a separate file first and then renamed over the config, so readers
				// see either the old or the new content in full.
				File tempFile = File.createTempFile(CONFIG_FILE_NAME, ".tmp", mCacheFilePath);
				writer = new FileWriter(tempFile);
				writer.write(content);
				writer.flush();
				writer.close();
				// Cleared so the finally block does not close the already closed writer again.
				writer = null;
				// If the rename fails, the temp file is deleted and the previous config file stays
				// in place.
				if (!tempFile.renameTo(configFile)) {
					tempFile.delete();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
