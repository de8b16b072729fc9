/*
 * Decides, per request, account and broker, whether trade work goes through the native master
 * module, and drives that module's start-up. loadMasterModule hands the bridge a load callback
 * whose onLoadStart calls notifyInit; notifyInitWTModule proceeds only when the library loaded, a
 * secret key exists, the bundled scripts are extracted for this app version and (unless skipped)
 * one branch passes isYybAllowed, and then starts the module with the JNI and init callbacks.
 * onInitSuccess creates the TCP init processor and runs the pending listeners once. The broker
 * lists, limits and request flags are keyed by the current TradeProxy.getUserId(). The per-day
 * downgrade ("reduce plan") list is read from a per-user cache file, and branch nature values are
 * cached in memory and in yybnature_data.txt.
 */
package com.evtanix.ifind.weituo.wtmodule;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.mastermodule.MasterModuleBridgeManager;
import com.evtanix.android.mastermodule.callback.IMasterInitCallBack;
import com.evtanix.android.mastermodule.callback.IMasterJNICallBack;
import com.evtanix.android.mastermodule.callback.IMasterLoadCallBack;
import com.evtanix.android.weituo.wtmodule.WTTCPInitProcessor;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.group.QsConfigGroupHandler;
import com.evtanix.ifind.weituo.log.LogBean;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.evtanix.ifind.weituo.usercontrol.WTIPV6handler;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.UpdateYybNatureClient;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoReloginManager;
import com.evtanix.ifind.weituo.yyb.WeituoTmpAccountInfoManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.middleware.protocol.RequestInfo;
import com.evtanix.middleware.upgrade.RequestEncrypt;
import com.evtanix.request.model.TCPRequestModel;
import com.evtanix.security.AESCryptoManager;
import com.evtanix.util.data.HXDataInputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WTModuleManager {

	// MeiTuan-Robust-starts
	public static ChangeQuickRedirect changeQuickRedirect;
// MeiTuan-Robust-ends

	private static final String REDUCE_PLAN_FILE_FORMAT = "zlreduceplan_%s.txt";
	/**
	 * A reduce-plan entry of "0" downgrades every broker: isReducePlanQs matches it for any id,
	 * and resetReducePlanQs keeps it when the list is reloaded.
	 */
	private static final String ALL_QS_ID = "0";
	/**
	 * Keys of each JSON object in the reduce-plan file, e.g.
	 * {"timestamp":1700000000000,"qsid":"56"}.
	 */
	private static final String QSID_KEY = "qsid";
	private static final String TIMESTAMP_KEY = "timestamp";

	private static final String TAG = "WTModuleManager";

	public static boolean sReadyFlag;
	/**
	 * Created once by getLoadCallBack and kept static because the static loadMasterModule needs it
	 * before any instance work.
	 */
	private static IMasterLoadCallBack sLoadCallBack;
	/**
	 * Stays true until handleLog sees the first log that contains an init keyword; it is then
	 * cleared, so sendLuaInfo runs once per process.
	 */
	public static boolean sSendLuaInfoPending = true;

	/**
	 * Allowed broker ids per user id. Every read and write uses the current
	 * TradeProxy.getUserId(), so changing user changes the list in effect; a missing entry reads
	 * as null and allows no broker.
	 */
	private final Map<String, String[]> qsListByTrade = new HashMap<String, String[]>();
	/**
	 * Second broker list per user; only isInExtraQsList reads it, and it is not filtered by the
	 * reduce plan.
	 */
	private final Map<String, String[]> extraQsListByTrade = new HashMap<String, String[]>();
	/**
	 * Flags for requests that carry no account, keyed "frameId_pageId"; e.g.
	 * addSpecialNativeRequest(2000, 3, true) stores "2000_3" -> true.
	 */
	private final Map<String, Boolean> specialNativeRequests = new HashMap<String, Boolean>();

	/**
	 * Branch nature cache keyed "wtId_qsId"; the constructor fills it from disk and every change
	 * is written back by saveYybNatureCache.
	 */
	private final Map<String, YYBNatureData> yybNatureCache = new HashMap<String, YYBNatureData>();

	private YYBNatureHelper yybNatureHelper = new YYBNatureHelper();

	/**
	 * Run and then cleared by onInitSuccess, so a listener added after a successful init waits for
	 * the next onInitSuccess.
	 */
	private final List<OnWTModuleInitListener> initListeners = new ArrayList<OnWTModuleInitListener>();

	/**
	 * Created lazily and then reused, so every initMasterModule2 call gets the same callback
	 * object.
	 */
	private IMasterInitCallBack initCallBack;

	private IMasterJNICallBack jniCallBack;

	/**
	 * A single branch held for the next init: notifyInitWithCurrentYyb passes it alone and then
	 * clears it, and notifyInitWTModule adds it to the default list it builds.
	 */
	private WeituoYYBInfo currentYybInfo;

	//是否已对账号执行登录时间重置
	private boolean loginTimeReset = false;
	/**
	 * Broker ids downgraded for today. Only "0" survives resetReducePlanQs; other ids come back
	 * only through loadReducePlanQs or recordReducePlanQs.
	 */
	private List<String> reducePlanQsIds = new ArrayList<>();
	/**
	 * Stays null until the first onInitSuccess; until then onAccountLogin, syncAccount,
	 * onAccountChanged, stopTcpProcessor and resumeTcpProcessor do nothing.
	 */
	private WTTCPInitProcessor tcpInitProcessor;
	/**
	 * In-memory copy of the reduce-plan file. buildReducePlanJson appends to it and the whole
	 * array is written back, so the file ends up holding exactly what this array holds at write
	 * time.
	 */
	private JSONArray reducePlanJson;
	/**
	 * Makes sendJniRequest log the "module not initialised" case only once for this instance.
	 */
	private boolean sReadyLogged = true;
	/**
	 * Brokers for which downgrade handling applies even when the current user's limit is not "1"
	 * (see isQsEnabled).
	 */
	private List<String> qsIdWhitelist = new ArrayList<String>();
	/**
	 * Limit value per user id, stored as text; "1" makes every broker eligible for downgrade
	 * handling.
	 */
	private Map<String, String> reducePlanLimits = new HashMap<String, String>();

	/**
	 * Called back once the master module reports a successful init.
	 */
	public interface OnWTModuleInitListener {
		void onInit();
	}

	/**
	 * The instance is created when this holder class is first initialised, on the first
	 * getInstance call; JVM class initialisation makes sure that happens only once.
	 */
	public static class SingletonHolder {

		// MeiTuan-Robust-starts
		public static ChangeQuickRedirect changeQuickRedirect;
// MeiTuan-Robust-ends

		private static final WTModuleManager instance = new WTModuleManager();

		private SingletonHolder() {
		}
	}

	/**
	 * Restores the nature cache from disk and starts with an empty reduce plan. The plan file is
	 * read later, by setQsIdWhitelist, setReducePlanLimit or clearModuleCache, once the current
	 * user is known.
	 */
	private WTModuleManager() {
		loadYybNatureCache();
		WTModuleConfigManager.getInstance().initParams();
		reducePlanJson = new JSONArray();
	}

	/**
	 * Like every method here, it first asks PatchProxy whether a patch replaces its body; a
	 * supported result is returned as is and the body is skipped.
	 */
	public static WTModuleManager getInstance() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 98916, new Class[0], WTModuleManager.class);
		if (proxyResult.isSupported) {
			return (WTModuleManager) proxyResult.result;
		}
// MeiTuan-Robust-ends

		return SingletonHolder.instance;
	}

	public void release() {
	}

	/**
	 * Starts loading the native library. The outcome comes back through the callback built by
	 * createLoadCallBack, whose onLoadStart leads on to notifyInit.
	 */
	public static void loadMasterModule() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 98917, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		MasterModuleBridgeManager.initContext(HXCommonContext.getAppContext(), getLoadCallBack());
	}

	/**
	 * Only sets an already registered frame/page pair back to false and never adds a new key. An
	 * unregistered pair stays absent, which isNativeRequestAllowed also treats as false.
	 */
	public void resetSpecialNativeRequest(TCPRequestModel requestParams) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 98956, new Class[]{TCPRequestModel.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		int frameId = requestParams.getFrameId();
		int pageId = requestParams.getPageId();

		if (specialNativeRequests.containsKey(frameId + "_" + pageId)) {
			addSpecialNativeRequest(frameId, pageId, false);
		}
	}

    /**
     * Checks in order: a null model gives false; frames matched by isFrameInRange3850 give false;
     * a request carrying an account uses the account rule; frame 2690 with page 2690 gives true; a
     * registered flag is returned; anything else gives false. Example: frame 2690 page 2690 with
     * no account gives true even when "2690_2690" is stored as false.
     */
    public boolean isNativeRequestAllowed(TCPRequestModel requestModel) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestModel}, this, changeQuickRedirect, false, 98955, new Class[]{TCPRequestModel.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (requestModel == null) {
			return false;
		}
		int frameId = requestModel.getFrameId();
		// Checked before the account, so these frames are refused even for an account that
		// isAccountRequestAllowed would accept.
		if (WeiTuoUtil.isFrameInRange3850(frameId)){
			return false;
		}
		BaseAccount account = getRequestAccount(requestModel);
		// When the request carries an account, its result stands and the frame/page flags are
		// never consulted.
		if (account != null) {
			return isAccountRequestAllowed(account);
		}
		int pageId = requestModel.getPageId();
		// 如果是特殊的native请求数据，需要单独处理
		if(isNativeFrameOverride(frameId, pageId)){
		    return true;
		}
		if (specialNativeRequests.containsKey(frameId + "_" + pageId)) {
			// native特殊处理
			return specialNativeRequests.get(frameId + "_" + pageId);
		}
		return false;
	}

	/**
	 * Changes the request in place. Only frame 3000 page 1101 carrying an account that passes
	 * isAccountRequestAllowed becomes frame 3852; every other request is left as it is.
	 */
	public void transferCloudSyncRequest(TCPRequestModel requestParams) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 98958, new Class[]{TCPRequestModel.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (requestParams != null) {
			BaseAccount account = getRequestAccount(requestParams);
			if (account != null && isAccountRequestAllowed(account) && requestParams.getFrameId() == 3000
					&& requestParams.getPageId() == 1101) {
				Log.info("NewWTModule", "cloud sync apply transfer 3000 to 3852");
				requestParams.setFrameId(3852);
			}
		}
	}

	/**
	 * Same rule as isNativeRequestAllowed, but it reads the account and page from the ext params
	 * and has no frame-range or 2690 override. When "page_id" is missing or not an Integer, the
	 * page is -1, so frame 5000 looks up "5000_-1".
	 */
	public boolean isRequestInfoAllowed(RequestInfo requestInfo) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestInfo}, this, changeQuickRedirect, false, 98954, new Class[]{RequestInfo.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (requestInfo == null) {
			return false;
		}
		BaseAccount account = null;
		Object extra = requestInfo.getExtParams();
		Integer pageId = -1;
		// Only the "wt_account" entry is cast to BaseAccount; without a map no account is used and
		// the frame/page flags decide.
		if (extra instanceof Map) {
			account = (BaseAccount) ((Map) extra).get("wt_account");
		}
		Map<String, Object> params = requestInfo.getExtParams();
		if (params != null) {
			Object pageIdValue = params.get("page_id");
			if (pageIdValue instanceof Integer) {
				pageId = (Integer) pageIdValue;
			}
		}
		if (account != null) {
			return isAccountRequestAllowed(account);
		}
		Integer frameId = requestInfo.getFrameId();
		if (specialNativeRequests.containsKey(frameId + "_" + pageId)) {
			return specialNativeRequests.get(frameId + "_" + pageId);
		}
		return false;
	}

	/**
     * 登记特殊请求的处理标记，key为 frameid_pageid
     *
     * @param frameid 功能号
     * @param pageid  页面号
     * @param flag    该请求的处理标记
     */
    public void addSpecialNativeRequest(int frameid, int pageid, boolean flag) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98940, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		Log.info("NewWTModule", "addSpecialNativeRequest frameid pageid: " + frameid + " " + pageid + " " + flag);
		specialNativeRequests.put(frameid + "_" + pageid, flag);
	}

	/**
     * 账户支持新策略且其券商不在降级计划中
     */
    public boolean isAccountRequestAllowed(BaseAccount account) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 98995, new Class[]{BaseAccount.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		return isAccountUsable(account, false);
	}

	/**
	 * The account travels in the request's "wt_account" extra parameter; it is null when the
	 * parameter is absent.
	 */
	private BaseAccount getRequestAccount(TCPRequestModel requestModel) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestModel}, this, changeQuickRedirect, false, 98957, new Class[]{TCPRequestModel.class}, BaseAccount.class);
		if (proxyResult.isSupported) {
			return (BaseAccount) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (requestModel != null) {
			return (BaseAccount) requestModel.getExtParam("wt_account");
		}
		return null;
	}

	/**
	 * Runs on the shared pool. It extracts only when the marker script is missing or the stored
	 * app version differs. On success it records the version, marks the config as initialised and
	 * retries notifyInit, which refused to start while either check failed. A failed extraction
	 * stores no version, so the next call tries again.
	 */
	public void extractResourcesAsync() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98925, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		HexinThreadPool.execute(new Runnable() {

			// MeiTuan-Robust-starts
			public static ChangeQuickRedirect changeQuickRedirect;
// MeiTuan-Robust-ends

			@Override
			public void run() {
				// MeiTuan-Robust-starts
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99007, new Class[0], Void.TYPE).isSupported) {
					return;
				}
// MeiTuan-Robust-ends

				if (!WTModuleManager.isLuaScriptsExist() || isAppVersionChanged()) {
					// Extracts into the app's files directory, the same root that
					// isLuaScriptsExist checks.
					if (unzipResources(HXCommonContext.getAppContext(), HXCommonContext.getAppContext().getFilesDir().toString())) {
						saveAppVersion();
						QsConfigGroupHandler.setInitConfig(true);
						getInstance().notifyInit(null);
					}
				}
			}
		});
	}

	/**
	 * Takes one script file under resources/scripts as the sign that the bundled resources were
	 * extracted.
	 */
	static boolean isLuaScriptsExist() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 98929, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		File file = new File(HXCommonContext.getAppContext().getFilesDir() + File.separator
				+ "resources/scripts/wt_handleclientreq.lua");
		return file.exists();
	}

	/**
	 * Copies every entry of the asset weituo/resources.zip under targetPath, creating directory
	 * entries with mkdirs. A file entry can be written only if its parent directory already
	 * exists, so a directory entry has to come before its files in the archive. Any IOException
	 * returns false, and files already written stay on disk; true means every entry was copied.
	 */
	private boolean unzipResources(Context context, String targetPath) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, targetPath}, this, changeQuickRedirect, false, 98926, new Class[]{Context.class, String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (context == null) {
			return false;
		}
		InputStream is = null;
		ZipInputStream zis = null;
		try {
			is = context.getAssets().open("weituo/resources.zip");
			zis = new ZipInputStream(is);
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				if (entry.isDirectory()) {
					String pathName = targetPath + File.separator + entry.getName();
					File pathFile = new File(pathName);
					pathFile.mkdirs();
				} else {
					File file = new File(targetPath + File.separator + entry.getName());
					// try-with-resources closes each output file even when reading the entry fails
					// part way.
					try (FileOutputStream fos = new FileOutputStream(file)) {
						// Copies in 1 KB chunks until read returns -1 at the end of the current
						// entry.
						byte[] buffer = new byte[1024];
						int len = zis.read(buffer);
						while (len != -1) {
							fos.write(buffer, 0, len);
							len = zis.read(buffer);
						}
						// Closes the finished entry before getNextEntry moves to the next one.
						zis.closeEntry();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closes the zip stream before the raw asset stream it wraps; a failure while closing
			// is only printed and does not change the result.
			try {
				if (zis != null) {
					zis.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;

	}

	/**
	 * Joins the current user's broker ids with commas, e.g. {"56","12"} gives "56,12"; no list
	 * gives "".
	 */
	public String getQsIdsJoined() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98938, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
// MeiTuan-Robust-ends

		String result = "";
		String[] qsIds = qsListByTrade.get(TradeProxy.getUserId());
		if (qsIds != null) {
			for (int i = 0; i < qsIds.length; i++) {
				if (i == 0) {
					result += qsIds[i];
				} else {
					result += ",";
					result += qsIds[i];
				}
			}
		}
		return result;
	}

	/**
	 * The payload is AES-encrypted, wrapped by RequestEncrypt with the session id of channel 0,
	 * and handed to the bridge whether or not the module is initialised. Only an initialised
	 * module turns on app-state logging.
	 */
	public void sendJniRequest(byte[] dataBuffer) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{dataBuffer}, this, changeQuickRedirect, false, 98931, new Class[]{byte[].class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		byte[] requestData = RequestEncrypt.doRequestEncrypt(AESCryptoManager.getInstance().encrypt(dataBuffer),
				TradeProxy.getCommunicationManager().getSessionId(0), 0);
		MasterModuleBridgeManager.getInstance().sendJniRequest(requestData);
		if (isMasterModuleLoaded()) {
			WTModuleBusinessManager.getInstance().enableAppStateLog();
		}
		// 模块未初始化时只记录一次
		if (!isMasterModuleLoaded() && sReadyLogged) {
			sReadyLogged = false;
			String message = "When send jniRequest, MasterModuleBridge.loadSuccess is " + MasterModuleBridgeManager.isLoadSuccess()
					+ ", hasInitMasterModule is false";
			Log.infoLocal(TAG, "wt_zl_" + message, true);
			Log.error(TAG, message);
		}
	}

	/**
	 * Stores this build's version constant. isAppVersionChanged compares against the same
	 * constant, so a new build sees a different stored value and extraction runs again.
	 */
	private void saveAppVersion() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98927, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		SPUtils.putString("sp_name_wtmodule", "sp_key_app_version", "AF037.08.211.1.1");
	}

	/**
	 * True when nothing is stored yet (first run) or the stored value differs from this build's
	 * constant.
	 */
	public boolean isAppVersionChanged() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98928, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		String savedVersion = SPUtils.getString("sp_name_wtmodule", "sp_key_app_version");
		return TextUtils.isEmpty(savedVersion) || !TextUtils.equals("AF037.08.211.1.1", savedVersion);
	}

    /**
     * Returns the same init callback on every call, creating it on first use.
     */
    private IMasterInitCallBack getInitCallBack() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98920, new Class[0], IMasterInitCallBack.class);
		if (proxyResult.isSupported) {
			return (IMasterInitCallBack) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (initCallBack == null) {
			initCallBack = createInitCallBack();
		}
		return initCallBack;
	}

	private IMasterJNICallBack getJniCallBack() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98922, new Class[0], IMasterJNICallBack.class);
		if (proxyResult.isSupported) {
			return (IMasterJNICallBack) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (jniCallBack == null) {
			jniCallBack = createJniCallBack();
		}
		return jniCallBack;
	}

	/**
	 * onInitSuccess creates the TCP processor before running the listeners, so any call they make
	 * to onAccountLogin or onAccountChanged reaches it. onInitFinished passes on to the business
	 * manager's phone-number handling.
	 */
	private IMasterInitCallBack createInitCallBack() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98921, new Class[0], IMasterInitCallBack.class);
		if (proxyResult.isSupported) {
			return (IMasterInitCallBack) proxyResult.result;
		}
// MeiTuan-Robust-ends

		IMasterInitCallBack callBack = new IMasterInitCallBack() {

			// MeiTuan-Robust-starts
			public static ChangeQuickRedirect changeQuickRedirect;
// MeiTuan-Robust-ends

			@Override
			public void onInitSuccess() {
				// MeiTuan-Robust-starts
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99003, new Class[0], Void.TYPE).isSupported) {
					return;
				}
// MeiTuan-Robust-ends

				// 初始化成功创建TCP监听
				initTcpProcessor();
				// A listener must not call addInitListener from onInit: adding to the ArrayList
				// during this loop makes its iterator throw ConcurrentModificationException.
				for (OnWTModuleInitListener toRunList : initListeners) {
					if (toRunList != null)
						toRunList.onInit();
				}
				// Clearing makes each registered listener run once per successful init.
				initListeners.clear();
			}

			@Override
			public void onError(String errorInfo) {
			}

			@Override
			public void onInitFinished() {
				// MeiTuan-Robust-starts
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99002, new Class[0], Void.TYPE).isSupported) {
					return;
				}
// MeiTuan-Robust-ends

				WTModuleBusinessManager.getInstance().handleNewUserPhoneNum();
			}
		};
		return callBack;
	}

    /**
     * onReceive forwards native results as a buffer event, onSend parses outgoing data into a
     * trade log, and handleRequest answers the native side's config lookups from
     * WTModuleConfigManager.
     */
    private IMasterJNICallBack createJniCallBack() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98923, new Class[0], IMasterJNICallBack.class);
		if (proxyResult.isSupported) {
			return (IMasterJNICallBack) proxyResult.result;
		}
// MeiTuan-Robust-ends

		IMasterJNICallBack callBack = new IMasterJNICallBack() {

			// MeiTuan-Robust-starts
			public static ChangeQuickRedirect changeQuickRedirect;
// MeiTuan-Robust-ends

			@Override
			public void onReceive(byte[] result) {
				// MeiTuan-Robust-starts
				if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 99004, new Class[]{byte[].class}, Void.TYPE).isSupported) {
					return;
				}
// MeiTuan-Robust-ends

				TradeProxy.sendBufferEvent65537(result);
			}

			@Override
			public void onSend(byte[] netReqData) {
				// MeiTuan-Robust-starts
				if (PatchProxy.proxy(new Object[]{netReqData}, this, changeQuickRedirect, false, 99005, new Class[]{byte[].class}, Void.TYPE).isSupported) {
					return;
				}
// MeiTuan-Robust-ends

				if (netReqData == null)
					return;
				// Expected layout: three ints (type, broker id, content length) taking 12 bytes,
				// followed by len bytes of GBK text. Example: a len of 5 decodes bytes 12 to 16.
				// len must not be more than the bytes that follow the header.
				HXDataInputStream tis = new HXDataInputStream(new ByteArrayInputStream(netReqData));
				LogBean log = new LogBean();
				try {
					int type = tis.readInt();
					int qsId = tis.readInt();
					int len = tis.readInt();
					log.type = type;
					log.qsId = qsId;
					log.content = new String(netReqData, 12, len, "GBK");
					android.util.Log.i("AM_TRADE", "type = " + type + "_qsId = " + qsId + "_len = " + len + "_content = " + log.content);
					// Every outgoing native message is recorded with its type and broker, whatever
					// its content.
					TradeLogManager.getInstance().recordLog(log);
				} catch (IOException e) {
					Log.printStackTrace(e);
				} finally {
					try {
						tis.close();
					} catch (IOException e) {
						Log.printStackTrace(e);
					}
				}
			}

			@Override
			public String handleRequest(String param) {
				// MeiTuan-Robust-starts
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 99006, new Class[]{String.class}, String.class);
				if (proxyResult.isSupported) {
					return (String) proxyResult.result;
				}
// MeiTuan-Robust-ends

				return WTModuleConfigManager.getInstance().getConfig(param);
			}

		};
		return callBack;
	}

    /**
     * A branch passes only if both function checks (isFuncEnabledAt8 and isFuncEnabledAt9) on its
     * broker's queryFlag65622 value hold, its broker is not in today's reduce plan, and its broker
     * is in the current user's list. A null branch, or a user with no list, gives false.
     */
    private boolean isYybAllowed(WeituoYYBInfo weituoYYBInfo) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{weituoYYBInfo}, this, changeQuickRedirect, false, 98943, new Class[]{WeituoYYBInfo.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (weituoYYBInfo != null) {
			if (weituoYYBInfo.isFuncEnabledAt8(TradeProxy.queryFlag65622(weituoYYBInfo.qsId))
					&& weituoYYBInfo.isFuncEnabledAt9(TradeProxy.queryFlag65622(weituoYYBInfo.qsId))) {
				String qsId = weituoYYBInfo.qsId;
				if (isReducePlanQs(qsId)){
					//当前券商需要进行降级
					return false;
				}
				String[] qsIds = qsListByTrade.get(TradeProxy.getUserId());
				return containsQsId(qsId, qsIds);
			}
		}
		return false;
	}

	/**
	 * Example: with the list ["0"], isReducePlanQs("56") is true; with ["12"], only "12" matches.
	 */
	private boolean isReducePlanQs(String qsId) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 98991, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		return reducePlanQsIds.contains(ALL_QS_ID) || reducePlanQsIds.contains(qsId);
	}

	/**
	 * Empty or null ids never match, even each other; a null array gives false.
	 */
	private boolean containsQsId(String qsId, String[] qsIds) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsId, qsIds}, this, changeQuickRedirect, false, 98952, new Class[]{String.class, String[].class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (qsIds != null) {
			for (String item : qsIds) {
				if (WeiTuoUtil.allNotEmpty(item, qsId)) {
					if (TextUtils.equals(item, qsId)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
     * 委托加载so的监听
     */
    private static IMasterLoadCallBack getLoadCallBack() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 98982, new Class[0], IMasterLoadCallBack.class);
		if (proxyResult.isSupported) {
			return (IMasterLoadCallBack) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (sLoadCallBack == null) {
			sLoadCallBack = createLoadCallBack();
		}
		return sLoadCallBack;
	}

	/**
	 * onLoadStart calls notifyInit(null), which builds its own branch list from the bridge, the
	 * temporary accounts and the current branch.
	 */
	private static IMasterLoadCallBack createLoadCallBack() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 98983, new Class[0], IMasterLoadCallBack.class);
		if (proxyResult.isSupported) {
			return (IMasterLoadCallBack) proxyResult.result;
		}
// MeiTuan-Robust-ends

		// MasterModuleBridge reports a loaded library through onLoadStart, a failed load through
		// onLoadSuccess and a native custom exception through onLoadError.
		IMasterLoadCallBack callBack = new IMasterLoadCallBack() {

			// MeiTuan-Robust-starts
			public static ChangeQuickRedirect changeQuickRedirect;
// MeiTuan-Robust-ends

			@Override
			public void onLoadStart() {
				// MeiTuan-Robust-starts
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99011, new Class[0], Void.TYPE).isSupported) {
					return;
				}
// MeiTuan-Robust-ends

				Log.info("AM_TRADE", "weituo.so:ReLinker loadLibrary success");
				WTModuleManager.getInstance().notifyInit(null);
			}

			@Override
			public void onLoadSuccess() {
				// MeiTuan-Robust-starts
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99012, new Class[0], Void.TYPE).isSupported) {
					return;
				}
// MeiTuan-Robust-ends

				Log.errorLocal("AM_TRADE", "wt_zl_MasterModuleBridge:ReLinker loadLibrary failure", true);
			}

			@Override
			public void onLoadError(String ex, String extraInfo) {
				// MeiTuan-Robust-starts
				if (PatchProxy.proxy(new Object[]{ex, extraInfo}, this, changeQuickRedirect, false, 99013, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
					return;
				}
// MeiTuan-Robust-ends

				Log.error("AM_TRADE", "MasterModuleBridge:onCustomException" + extraInfo);
			}
		};

		return callBack;
	}

	/**
	 * Reads the bridge's initialised state. MasterModuleBridgeManager.isLoadSuccess is a separate
	 * check that covers only the library load.
	 */
	public boolean isMasterModuleLoaded() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98985, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		return MasterModuleBridgeManager.getInstance().isInitialized();
	}

	/**
	 * Requires an initialised module and, on top of that, broker "56" being usable by the current
	 * user.
	 */
	public boolean isModuleReady() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98947, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (!isMasterModuleLoaded()) {
			return false;
		}
		return isHsAccountAllowed();
	}

	/**
	 * Works only for the fixed broker id "56": a downgrade (by "56" or "0") refuses it first,
	 * otherwise the current user's broker list decides.
	 */
	public boolean isHsAccountAllowed() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98948, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		//在降级计划中则不允许
		if (isReducePlanQs("56")){
			return false;
		}
		String[] qsIds = qsListByTrade.get(TradeProxy.getUserId());
		return containsQsId("56", qsIds);
	}

	/**
	 * Null listeners are accepted and skipped when the listeners run.
	 */
	public void addInitListener(OnWTModuleInitListener listener) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 98977, new Class[]{OnWTModuleInitListener.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		initListeners.add(listener);
	}

	/**
	 * Always asks for the branch check; use notifyInitWTModule directly to skip it.
	 */
	public synchronized boolean notifyInit(List<WeituoYYBInfo> yybInfos) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybInfos}, this, changeQuickRedirect, false, 98918, new Class[]{List.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		return notifyInitWTModule(yybInfos, true);
	}

	/**
	 * Synchronized, so callers from the extraction thread and the load callback run these checks
	 * one at a time. Returns true only when initMasterModule2 was called. An already initialised
	 * module, a failed library load, a missing secret key, missing or stale scripts, or (when
	 * checked) no allowed branch all give false.
	 */
	public synchronized boolean notifyInitWTModule(List<WeituoYYBInfo> yybInfos, boolean isCheckYybInfo) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybInfos, new Byte(isCheckYybInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98919, new Class[]{List.class, Boolean.TYPE}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		Log.debug(TAG, "notifyInitWTModule");
		if (!MasterModuleBridgeManager.isLoadSuccess()) {
			// 先加载so
			return false;
		}
		if (!isMasterModuleLoaded()) {
			String secretKey = WTLuaSecretKeyManager.getInstance().getSecretKey();
			if (TextUtils.isEmpty(secretKey)) {
				return false;
			}
			if (!WTModuleManager.isLuaScriptsExist() || isAppVersionChanged()) {
				return false;
			}

			// With no list given, it combines the bridge's branches, the temporary-account
			// branches and the held current branch.
			if (yybInfos == null) {
				yybInfos = new ArrayList<>();
				List<WeituoYYBInfo> infoList = WeituoYYBProxyBridgeManager.getInstance().getYYBList();
				yybInfos.addAll(infoList);
				yybInfos.addAll(WeituoTmpAccountInfoManager.getInstance().getYYBInfos());

				WeituoYYBInfo info = getCurrentYybInfo();
				if (info != null) {
					yybInfos.add(info);
				}
			}
			// With isCheckYybInfo false, init goes ahead even when no branch passes isYybAllowed.
			if (isCheckYybInfo && !isAnyYybAllowed(yybInfos)) {
				return false;
			}
			// The business manager gets the branch list before the module starts, so the module
			// starts with it in place.
			WTModuleBusinessManager.getInstance().updateYybInfos(yybInfos);
			MasterModuleBridgeManager.getInstance().initMasterModule2(secretKey, getJniCallBack(),
					getInitCallBack());
			return true;
		}
		return false;
	}

	/**
	 * Passes only the held branch and then clears it, whether or not init actually started; with
	 * none held it falls back to the default list.
	 */
	public void notifyInitWithCurrentYyb() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98924, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		WeituoYYBInfo currentYybInfo = getCurrentYybInfo();
		if (currentYybInfo != null) {
			List<WeituoYYBInfo> allAccountInfos = new ArrayList<WeituoYYBInfo>();
			allAccountInfos.add(currentYybInfo);
			notifyInit(allAccountInfos);
			setCurrentYybInfo(null);
		} else {
			notifyInit(null);
		}
	}

	/**
	 * Does nothing before init. Otherwise it tells the bridge on a pool thread that the config
	 * changed.
	 */
	public void refreshMasterModule() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98930, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (isMasterModuleLoaded()) {
			HexinThreadPool.execute(new Runnable() {

				// MeiTuan-Robust-starts
				public static ChangeQuickRedirect changeQuickRedirect;
// MeiTuan-Robust-ends

				@Override
				public void run() {
					// MeiTuan-Robust-starts
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99008, new Class[0], Void.TYPE).isSupported) {
						return;
					}
// MeiTuan-Robust-ends

					MasterModuleBridgeManager.getInstance().notifyConfigChanged();
				}
			});
		}
	}

	/**
	 * True as soon as one branch passes isYybAllowed; a null or empty list gives false.
	 */
	private boolean isAnyYybAllowed(List<WeituoYYBInfo> yybInfos) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybInfos}, this, changeQuickRedirect, false, 98949, new Class[]{List.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (yybInfos != null) {
			for (WeituoYYBInfo yybInfo : yybInfos) {
				if (isYybAllowed(yybInfo)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Does nothing while queryFlag65621 is true, the same guard that putQsList uses.
	 */
	public void removeQsList() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98932, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (!TradeProxy.queryFlag65621()) {
			qsListByTrade.remove(TradeProxy.getUserId());
		}
	}

	/**
	 * Unlike putQsList, it stores the list whatever queryFlag65621 says.
	 */
	public void setQsList(String[] qsList) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{qsList}, this, changeQuickRedirect, false, 98934, new Class[]{String[].class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		qsListByTrade.put(TradeProxy.getUserId(), qsList);
	}

	/**
	 * Stores only while queryFlag65621 is false, so a list stored through setQsList is not
	 * replaced while the flag is set.
	 */
	public void putQsList(String[] qsList) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{qsList}, this, changeQuickRedirect, false, 98933, new Class[]{String[].class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (!TradeProxy.queryFlag65621()) {
			qsListByTrade.put(TradeProxy.getUserId(), qsList);
		}
	}

	/**
	 * May return null when the current user has no list.
	 */
	public String[] getQsList() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98937, new Class[0], String[].class);
		if (proxyResult.isSupported) {
			return (String[]) proxyResult.result;
		}
// MeiTuan-Robust-ends

		return qsListByTrade.get(TradeProxy.getUserId());
	}

	public void setExtraQsList(String[] qsList) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{qsList}, this, changeQuickRedirect, false, 98935, new Class[]{String[].class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		extraQsListByTrade.put(TradeProxy.getUserId(), qsList);
	}

	public void removeExtraQsList() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98936, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		extraQsListByTrade.remove(TradeProxy.getUserId());
	}

	/**
	 * Checks only the extra list; neither the reduce plan nor the function checks are applied.
	 */
	public boolean isInExtraQsList(WeituoYYBInfo yybInfo) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 98944, new Class[]{WeituoYYBInfo.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (yybInfo != null && !TextUtils.isEmpty(yybInfo.qsId)) {
			String[] qsIds = extraQsListByTrade.get(TradeProxy.getUserId());
			return containsQsId(yybInfo.qsId, qsIds);
		}
		return false;
	}

	/**
	 * Strictest branch check: initialised module, isYybAllowed and, in addition, isFuncModeTwoAt9
	 * on the branch.
	 */
	public boolean isYybEnabled(WeituoYYBInfo yybInfo) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 98951, new Class[]{WeituoYYBInfo.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		return yybInfo != null && isYybAllowedWithModule(yybInfo) && yybInfo.isFuncModeTwoAt9();
	}

	/**
	 * Like isYybAllowedNow, but it also requires an initialised module.
	 */
	public boolean isYybAllowedWithModule(WeituoYYBInfo yybInfo) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 98941, new Class[]{WeituoYYBInfo.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		return isMasterModuleLoaded() && isYybAllowed(yybInfo);
	}

	/**
	 * Ignores whether the module is initialised, so it can be used before init.
	 */
	public boolean isYybAllowedNow(WeituoYYBInfo yybInfo) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 98942, new Class[]{WeituoYYBInfo.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		return isYybAllowed(yybInfo);
	}

    /**
     * Checks the branch of the latest account returned by getLatestAccount(116); no account gives
     * false.
     */
    public boolean isDefaultAccountAllowed() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98946, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		BaseAccount weituoAccount = WeituoAccountUtils.getLatestAccount(116);
		if (weituoAccount == null) {
			return false;
		}
		return isYybAllowedWithModule(weituoAccount.getWeituoYYBInfo());
	}

	/**
	 * Applies the module-and-branch check, without the isFuncModeTwoAt9 check that
	 * isAccountAllowed adds.
	 */
	public boolean isAccountEnabled(BaseAccount account) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 98945, new Class[]{BaseAccount.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (account == null) {
			return false;
		}
		WeituoYYBInfo yybInfo = account.getWeituoYYBInfo();
		return isYybAllowedWithModule(yybInfo);
	}

	public boolean isAccountAllowed(BaseAccount account) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 98950, new Class[]{BaseAccount.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (account == null) {
			return false;
		}
		WeituoYYBInfo yybInfo = account.getWeituoYYBInfo();
		return isYybEnabled(yybInfo);
	}

	/**
	 * Triggered by a type 112 log. If the logged-in current account's broker matches (or the id is
	 * "0") and downgrade applies, the id is recorded, the account's login times are zeroed and
	 * trading is logged in again. Other matching accounts only get their times zeroed. If nothing
	 * matched, the id is still recorded when the broker is enabled or the id is "0". Example: "33"
	 * with no matching account, not whitelisted and a limit other than "1" is not recorded.
	 */
	private void handleReducePlanQs(String qsId) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 98979, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		boolean recordFlag = false;
		BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(119);
		if (currentAccount != null){
			// 当前账号的券商降级，需要重新登录
			if (isQsEnabled(currentAccount.getQsId()) && isAccountEnabled(currentAccount) && currentAccount.isLoggedIn() && (TextUtils.equals(qsId, currentAccount.getQsId()) || TextUtils.equals(ALL_QS_ID, qsId))){
				// Recorded before the relogin, so isReducePlanQs is already true for the broker
				// when reLoginWeituoOnly runs.
				recordReducePlanQs(qsId);
				recordFlag = true;
				currentAccount.setLoginSuccessTime(0);
				currentAccount.setLastActiveTime(0);
				Log.info(TAG, "handleReducePlanQs is current logined account, execute reloginLastAccount");
				WeituoReloginManager.reLoginWeituoOnly(false, false);
			}
			// 非当前账号的券商降级
			for (BaseAccount tempAccount:WeituoAccountManager.getInstance().getAllAccounts() ) {
				if (isQsEnabled(tempAccount.getQsId())  && (TextUtils.equals(qsId, tempAccount.getQsId()) || TextUtils.equals(ALL_QS_ID, qsId)) && isAccountEnabled(tempAccount) && !tempAccount.isSameAccount(currentAccount)){
					recordReducePlanQs(qsId);
					recordFlag = true;
					Log.info(TAG, "handleReducePlanQs is not current account, reset login success time");
					tempAccount.setLoginSuccessTime(0);
					tempAccount.setLastActiveTime(0);
				}
			}
		}

		// 其他的券商降级，直接记录
		if (!recordFlag && (isQsEnabled(qsId) || ALL_QS_ID.equals(qsId))){
			Log.info(TAG, "handleReducePlanQs others recordReducePlanQs qsId is " + qsId);
			recordReducePlanQs(qsId);
		}
	}

	/**
	 * log must not be null, since its type is read first. A type 112 log feeds the reduce plan,
	 * and the first log containing an init keyword triggers a one-time lua info upload.
	 */
	public void handleLog(LogBean log) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 98978, new Class[]{LogBean.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (log.type == 112) {
			handleReducePlanQs(String.valueOf(log.qsId));
		}
		if (sSendLuaInfoPending && containsInitKeyword(log)) {
			sSendLuaInfoPending = false;
			sendLuaInfo();
		}
	}

	/**
	 * A null content is treated as "" and matches no keyword; otherwise any keyword from
	 * WTModuleConstants.logIdParams contained in the content is enough.
	 */
	private boolean containsInitKeyword(LogBean log) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 98981, new Class[]{LogBean.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (log == null) {
			return false;
		}
		String content = WeiTuoUtil.nullToEmpty(log.content);
		for (String param : WTModuleConstants.logIdParams) {
			if (content.contains(param)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Collects the lua info on a pool thread and logs it locally with "\r\n" replaced by "|", so
	 * it stays on one log line.
	 */
	private void sendLuaInfo() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98980, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		Log.debug(TAG, "sendLuaInfo");
		HexinThreadPool.execute(new Runnable() {

			// MeiTuan-Robust-starts
			public static ChangeQuickRedirect changeQuickRedirect;
// MeiTuan-Robust-ends

			@Override
			public void run() {
				// MeiTuan-Robust-starts
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99010, new Class[0], Void.TYPE).isSupported) {
					return;
				}
// MeiTuan-Robust-ends

				StringBuilder luaJson = WTModuleLuaInfoUtils.getLuaInfo();
                Log.infoLocal(TAG, "wt_zl_luaInfo=" + luaJson.toString().replace("\r\n", "|"), true);
			}
		});
	}

	/**
	 * Whether the current user is flagged "1" in the LimitBrokerDirectUser group (see
	 * setReducePlanLimit).
	 */
	public boolean isLimitUser() {
		String userId = TradeProxy.getUserId();
		return !TextUtils.isEmpty(userId) && "1".equals(reducePlanLimits.get(userId));
	}

	/**
	 * True when the current user's limit is "1" or the broker is whitelisted; with no user id it
	 * is always false. Example: limit "0" and whitelist ["56"] make isQsEnabled("56") true and
	 * isQsEnabled("12") false.
	 */
	public boolean isQsEnabled(String qsId) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 98992, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		String userId = TradeProxy.getUserId();
		if (TextUtils.isEmpty(userId)){
			return false;
		}
		String limit = reducePlanLimits.get(userId);
		// 当前用户的降级开关为"1"，或券商在名单中
		return (!TextUtils.isEmpty(limit) && "1".equals(limit)) || qsIdWhitelist.contains(qsId);
	}

	/**
	 * Rebuilds the in-memory list from the current user's file, keeping an existing "0". An entry
	 * counts only if its timestamp falls on today's server date and its broker is enabled.
	 * Example: entries 56 (today), 56 (today) and 12 (yesterday) give ["56"], and the file is
	 * rewritten because of the duplicate.
	 */
	private synchronized void loadReducePlanQs() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98990, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		try {
			resetReducePlanQs();
			// Reset before the read, so a missing or empty file leaves an empty array behind for
			// later appends.
			reducePlanJson = new JSONArray();
			String fileName = String.format(REDUCE_PLAN_FILE_FORMAT, TradeProxy.getUserId());
			String json = FileUtils.readCacheString(fileName, HXCommonContext.getAppContext());
			if (TextUtils.isEmpty(json)) {
				return;
			}
			boolean needModify = false;
			JSONArray modifyArray = new JSONArray();
			reducePlanJson = new JSONArray(json);
			for (int index = 0; index < reducePlanJson.length(); index++) {
				JSONObject jsonObject = reducePlanJson.optJSONObject(index);
				if (jsonObject != null) {
					String qsId = jsonObject.optString(QSID_KEY);
					long timestamp = jsonObject.optLong(TIMESTAMP_KEY);
					long curTime = ServerTimeProvider.Companion.getCurrentTimeMillis();
					// Compares yyyyMMdd strings; a missing timestamp reads as 0 (epoch), which is
					// never today.
					boolean isSameDay = TextUtils.equals(DateUtil.formatMillis(timestamp, "yyyyMMdd"), DateUtil.formatMillis(curTime, "yyyyMMdd"));
					if (isSameDay && isQsEnabled(qsId)) {
						if (!reducePlanQsIds.contains(qsId)) {
							reducePlanQsIds.add(qsId);
							modifyArray.put(jsonObject);
						} else {
							// needModify is set only by duplicates, so the file is rewritten only
							// then, and only with entries that passed the filter.
							needModify = true;
						}
					}
				}
			}

			// 如果有去重，则需要更新数据
			if (needModify) {
				reducePlanJson = modifyArray;
				FileUtils.writeCacheString(HXCommonContext.getAppContext(), fileName, modifyArray.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ignores empty or already listed ids. Otherwise it updates memory first and then appends to
	 * the file.
	 */
	private void recordReducePlanQs(String qsId) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 98986, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (!TextUtils.isEmpty(qsId) && !reducePlanQsIds.contains(qsId)) {
			reducePlanQsIds.add(qsId);
			writeReducePlanFile(qsId);
		}
	}

	/**
	 * The whole array, including the new entry, replaces the file; nothing is written when the
	 * JSON could not be built.
	 */
	private void writeReducePlanFile(String qsId) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 98987, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		String fileName = String.format(REDUCE_PLAN_FILE_FORMAT, TradeProxy.getUserId());
        String writeString = buildReducePlanJson(qsId);
        if (TextUtils.isEmpty(writeString)) return;
		FileUtils.writeCacheString(HXCommonContext.getAppContext(), fileName, writeString);
	}

	/**
	 * The new entry is appended to reducePlanJson itself, so later writes keep it. A JSONException
	 * returns null.
	 */
	private String buildReducePlanJson(String qsId) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 98988, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
// MeiTuan-Robust-ends

		String writeString = null;
		try {
			JSONObject jsonChild = new JSONObject();
			jsonChild.put(TIMESTAMP_KEY, ServerTimeProvider.Companion.getCurrentTimeMillis());
			jsonChild.put(QSID_KEY, qsId);
			reducePlanJson.put(jsonChild);
			writeString = reducePlanJson.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return writeString;
	}


	/**
	 * Keeps the all-broker id "0" across reloads and drops every other id.
	 */
	private void resetReducePlanQs() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98989, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		boolean needReserve = reducePlanQsIds.contains(ALL_QS_ID);
		reducePlanQsIds.clear();
		if (needReserve){
			reducePlanQsIds.add(ALL_QS_ID);
		}
	}

	/**
	 * whitelist must not be null. Replaces the whole whitelist and reloads the reduce plan only
	 * when the new list is not empty, because with an empty list only the limit can enable
	 * brokers.
	 */
	public void setQsIdWhitelist(List<String> whitelist) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{whitelist}, this, changeQuickRedirect, false, 98993, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		qsIdWhitelist.clear();
		qsIdWhitelist.addAll(whitelist);
		if (!whitelist.isEmpty()){
			loadReducePlanQs();
		}
	}

	/**
	 * The limit is stored for the current user; only 1 reloads the reduce plan.
	 * String.valueOf(int) is never empty, so the emptiness check always passes.
	 */
	public void setReducePlanLimit(int limit) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{new Integer(limit)}, this, changeQuickRedirect, false, 98994, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		reducePlanLimits.put(TradeProxy.getUserId(), String.valueOf(limit));
		if (!TextUtils.isEmpty(String.valueOf(limit)) && "1".equals(String.valueOf(limit))){
			loadReducePlanQs();
		}
	}

	/**
	 * Requires native-strategy support; with forApp false the account's broker must also be
	 * missing from today's reduce plan. Null gives false.
	 */
	public boolean isAccountUsable(BaseAccount account, boolean forApp) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account, new Byte(forApp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98996, new Class[]{BaseAccount.class, Boolean.TYPE}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (account == null) {
			return false;
		}
		if (forApp){
			return account.isSupportNativeStrategy();
		}
		return account.isSupportNativeStrategy() && !isReducePlanQs(account.getQsId());
	}

	/**
	 * Forwarded only once the TCP processor exists, which happens after the first successful init.
	 */
	public void onAccountLogin(String qsId, WeituoYYBInfo yybInfo, int accountNatureType) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{qsId, yybInfo, new Integer(accountNatureType)}, this, changeQuickRedirect, false, 98998, new Class[]{String.class, WeituoYYBInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (tcpInitProcessor != null) {
			tcpInitProcessor.notifyTcpInit(qsId, yybInfo, accountNatureType);
		}
	}

	/**
	 * Asks the TCP init processor to init the module for an account typed on a page (fund account,
	 * branch info and account nature), before any login.
	 */
	public void syncAccount(String account, WeituoYYBInfo yybInfo, int accountNatureType) {
		if (tcpInitProcessor != null) {
			tcpInitProcessor.notifyTcpInit(account, yybInfo, accountNatureType);
		}
	}

	/**
	 * Passes the new account to the processor; does nothing before init.
	 */
	public void onAccountChanged(BaseAccount newAccount) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{newAccount}, this, changeQuickRedirect, false, 98997, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (tcpInitProcessor != null) {
			tcpInitProcessor.initForAccount(newAccount);
		}
	}

	/**
	 * Clears the processor's state; the processor object itself is kept and can be resumed.
	 */
	public void stopTcpProcessor() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99000, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (tcpInitProcessor != null) {
			tcpInitProcessor.clearAll();
		}
	}

	/**
	 * Marks the current account as initialised in the processor, without running a new init.
	 */
	public void resumeTcpProcessor() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98999, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (tcpInitProcessor != null) {
			tcpInitProcessor.markCurrentAccountInited();
		}
	}

	/**
	 * Created only once; later successful inits reuse the same processor and its state.
	 */
	private void initTcpProcessor() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98984, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (tcpInitProcessor == null) {
			tcpInitProcessor = new WTTCPInitProcessor();
		}
	}

	/**
	 * Only the exact pair frame 2690 / page 2690 is forced through.
	 */
	private boolean isNativeFrameOverride(int frameId, int pageid){
        // 特殊处理功能号
        if(frameId == 2690 && pageid == 2690){
            return true;
        }
        return false;
    }

	/**
	 * expirationTime -1 means the value never expires in filterYybNeedingUpdate; 0 (set by
	 * updateYybNature) counts as already expired. createTime orders values in getLatestYybNature.
	 */
	public static class YYBNatureData {

		String yybNature;
		long expirationTime;
		long createTime;

		YYBNatureData(String yybNature, long expirationTime, long createTime) {
			this.yybNature = yybNature;
			this.expirationTime = expirationTime;
			this.createTime = createTime;
		}
	}

	/**
	 * Adds a fixed branch for broker "56" (wtId "555") after the bridge's branches.
	 */
	public List<WeituoYYBInfo> getAllYybInfos() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98959, new Class[0], List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
// MeiTuan-Robust-ends

		List<WeituoYYBInfo> allWeituoYYBInfos = new ArrayList<>();
		allWeituoYYBInfos.addAll(WeituoYYBProxyBridgeManager.getInstance().getYYBList());
		WeituoYYBInfo account = new WeituoYYBInfo();
		account.qsId = "56";
		account.wtId = "555";
		allWeituoYYBInfos.add(account);
		return allWeituoYYBInfos;
	}

	/**
	 * Wraps one branch in a list; a null branch returns at once without calling the listener.
	 */
	public void uploadYybNature(WeituoYYBInfo weituoYYBInfo,
			UpdateYybNatureClient.UploadYybNatureListener listener, boolean forceRequest) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{weituoYYBInfo, listener, new Byte(forceRequest ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 98960, new Class[]{WeituoYYBInfo.class, UpdateYybNatureClient.UploadYybNatureListener.class,
						Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (weituoYYBInfo == null) {
			return;
		}
		List<WeituoYYBInfo> weituoYYBInfoList = new ArrayList<>();
		weituoYYBInfoList.add(weituoYYBInfo);
		requestYybNature(weituoYYBInfoList, listener, forceRequest);
	}

	/**
	 * Without forceRequest, only branches whose cached nature is missing or expired are requested.
	 * An empty result is reported through listener.onError, even when every branch is already
	 * cached.
	 */
	public void requestYybNature(List<WeituoYYBInfo> requestWeituoYYBInfoList,
			UpdateYybNatureClient.UploadYybNatureListener listener, boolean forceRequest) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{requestWeituoYYBInfoList, listener, new Byte(forceRequest ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 98961,
				new Class[]{List.class, UpdateYybNatureClient.UploadYybNatureListener.class,
						Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (!forceRequest) {
			requestWeituoYYBInfoList = filterYybNeedingUpdate(requestWeituoYYBInfoList);
		}
		if (WeiTuoUtil.listSize(requestWeituoYYBInfoList) <= 0) {
			Log.info("NewWTModule", "no need to request yybnature ");
			if (listener != null) {
				listener.onError();
			}
			return;
		}
		Log.info("NewWTModule", "request yybnature and the yyb size is " + requestWeituoYYBInfoList.size());
		new UpdateYybNatureClient(listener).request(requestWeituoYYBInfoList);
	}

	/**
	 * Null entries are skipped. A key missing from the cache is requested; a null cached value is
	 * skipped; a value is requested again once server-or-local time passes its expirationTime,
	 * unless that is -1. Example: a value stored by updateYybNature (expiry 0) is requested again
	 * on the next unforced call.
	 */
	private List<WeituoYYBInfo> filterYybNeedingUpdate(List<WeituoYYBInfo> requestWeituoYYBInfoList) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestWeituoYYBInfoList}, this, changeQuickRedirect, false,
				98963, new Class[]{List.class}, List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
// MeiTuan-Robust-ends

		List<WeituoYYBInfo> list = new ArrayList<>();
		for (WeituoYYBInfo info : requestWeituoYYBInfoList) {
			if (info == null) {
				continue;
			}
			String key = info.wtId + "_" + info.qsId;
			if (!yybNatureCache.containsKey(key)) {
				list.add(info);
				continue;
			}
			YYBNatureData data = yybNatureCache.get(key);
			if (data == null) {
				continue;
			}
			long expirationTime = data.expirationTime;
			if (expirationTime != -1) {
				long serverTime = WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true);
				if (serverTime > expirationTime) {
					list.add(info);
				}
			}
		}
		return list;
	}

	/**
	 * Keys are expected in the "wtId_qsId" form. Each entry gets expiry 0 and the current server
	 * time as createTime, and the whole cache is then saved.
	 */
	public void updateYybNature(Map<String, String> yybNatures) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{yybNatures}, this, changeQuickRedirect, false, 98964, new Class[]{Map.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		long currentTime = ServerTimeProvider.Companion.getCurrentTimeMillis();
		if (yybNatures == null || yybNatures.size() <= 0) {
			return;
		}
		for (Map.Entry<String, String> en : yybNatures.entrySet()) {
			yybNatureCache.put(en.getKey(), new YYBNatureData(en.getValue(), 0, currentTime));
		}
		Log.info("NewWTModule", " yybnature update,current data size is " + yybNatureCache.size());
		saveYybNatureCache();
	}

	/**
	 * Brokers that pass isGetZbSupported for the branch's getzb use the newest value across all
	 * branches of the broker; others use the exact wtId/qsId entry. Missing ids give "".
	 */
	public String getYybNature(WeituoYYBInfo yybInfo) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false, 98970, new Class[]{WeituoYYBInfo.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (yybInfo != null && !TextUtils.isEmpty(yybInfo.qsId) && !TextUtils.isEmpty(yybInfo.wtId)) {
			return WeituoYYBInfo.isGetZbSupported(yybInfo.getzb) ? getLatestYybNature(yybInfo.qsId)
					: getInstance().getYybNatureByWtId(yybInfo.qsId, yybInfo.wtId);
		}
		return "";
	}

	/**
     * 按创建时间获取该券商最新的yybnature
     */
    private String getLatestYybNature(String qsId) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false,
				98968, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (TextUtils.isEmpty(qsId)) {
			return "";
		}
		TreeMap<Long, String> treeMap = new TreeMap<>();
		String key = "_" + qsId;
		for (String k : yybNatureCache.keySet()) {
			if (k.endsWith(key)) {
				YYBNatureData data = yybNatureCache.get(k);
				if (data == null) {
					continue;
				}
				treeMap.put(data.createTime, data.yybNature);
			}
		}

		if (!treeMap.isEmpty()) {
			return treeMap.get(treeMap.lastKey());
		}
		return "";
	}

	/**
	 * Exact lookup by "wtId_qsId"; missing ids, a missing key or a null value give "".
	 */
	public String getYybNatureByWtId(String qsId, String wtId) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsId, wtId}, this, changeQuickRedirect, false,
				98966, new Class[]{String.class, String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (!WeiTuoUtil.allNotEmpty(qsId, wtId)) {
			return "";
		}
		String key = wtId + "_" + qsId;
		if (yybNatureCache.containsKey(key) && yybNatureCache.get(key) != null) {
			return yybNatureCache.get(key).yybNature;
		}
		return "";
	}

	/**
	 * Same selection rule as getYybNature, but applied to a map supplied by the caller instead of
	 * the cache.
	 */
	public String getYybNatureFromMap(WeituoYYBInfo weituoYYBInfo, Map<String, String> yybNature) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{weituoYYBInfo, yybNature}, this, changeQuickRedirect,
				false, 98971, new Class[]{WeituoYYBInfo.class, Map.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (weituoYYBInfo == null || TextUtils.isEmpty(weituoYYBInfo.qsId)
				|| TextUtils.isEmpty(weituoYYBInfo.wtId) || WeiTuoUtil.mapSize(yybNature) <= 0) {
			return "";
		}
		if (WeituoYYBInfo.isGetZbSupported(weituoYYBInfo.getzb)) {
			// Converted entries all have createTime 0, so the first matching key in the map's
			// iteration order is returned, not the newest.
			return findYybNatureInMap(weituoYYBInfo.qsId, toYybNatureDataMap(yybNature));
		}
		return getInstance().findYybNatureByWtId(weituoYYBInfo.qsId, weituoYYBInfo.wtId, toYybNatureDataMap(yybNature));
	}

	/**
	 * Returns null for a null or empty map; every value gets expiry 0 and createTime 0.
	 */
	public Map<String, YYBNatureData> toYybNatureDataMap(Map<String, String> yybNature) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybNature}, this, changeQuickRedirect, false,
				98965, new Class[]{Map.class}, Map.class);
		if (proxyResult.isSupported) {
			return (Map) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (yybNature == null || yybNature.size() <= 0) {
			return null;
		}
		Map<String, YYBNatureData> map = new HashMap<>();
		for (Map.Entry<String, String> en : yybNature.entrySet()) {
			map.put(en.getKey(), new YYBNatureData(en.getValue(), 0, 0));
		}
		return map;
	}

	/**
	 * Exact "wtId_qsId" lookup in the supplied map; a present key with a null value gives "".
	 */
	private String findYybNatureByWtId(String qsId, String wtId, Map<String, YYBNatureData> yybNature) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsId, wtId, yybNature}, this,
				changeQuickRedirect, false, 98967, new Class[]{String.class, String.class, Map.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (WeiTuoUtil.allNotEmpty(qsId, wtId) && WeiTuoUtil.mapSize(yybNature) > 0) {
			String key = wtId + "_" + qsId;
			if (yybNature.containsKey(key)) {
				return yybNature.get(key) == null ? "" : yybNature.get(key).yybNature;
			}
		}
		return "";
	}

	/**
	 * Returns the first key ending in "_qsId" with a non-null value, in the map's iteration order.
	 */
	private String findYybNatureInMap(String qsId, Map<String, YYBNatureData> yybNature) {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsId, yybNature}, this, changeQuickRedirect,
				false, 98969, new Class[]{String.class, Map.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
// MeiTuan-Robust-ends

		if (TextUtils.isEmpty(qsId) || WeiTuoUtil.mapSize(yybNature) <= 0) {
			return "";
		}
		String key = "_" + qsId;
		for (String k : yybNature.keySet()) {
			if (k.endsWith(key) && yybNature.get(k) != null) {
				return yybNature.get(k).yybNature;
			}
		}
		return "";
	}

	public void setLoginTimeReset(boolean loginTimeReset) {
		this.loginTimeReset = loginTimeReset;
	}

	//是否已经对账户做了登陆时间的重置
	public boolean isLoginTimeReset() {
		return loginTimeReset;
	}

	/**
	 * Updates only an existing cache entry, but saves the cache either way. Setting -1 stops
	 * filterYybNeedingUpdate from requesting that entry again.
	 */
	public void updateExpirationTime(String qsId, String wtId, long expirationTime) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{qsId, wtId, new Long(expirationTime)}, this, changeQuickRedirect,
				false, 98974, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (!WeiTuoUtil.allNotEmpty(qsId, wtId)) {
			return;
		}
		String key = wtId + "_" + qsId;
		if (yybNatureCache.containsKey(key)) {
			yybNatureCache.get(key).expirationTime = expirationTime;
		}
		saveYybNatureCache();
	}

	/**
     * weituo模块将yybnature缓存下来
     *
     */
    private void saveYybNatureCache() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98973, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		JSONObject jsonObject = new JSONObject();
		for (Map.Entry<String, YYBNatureData> k : yybNatureCache.entrySet()) {
			try {
				JSONObject child = new JSONObject();
				child.put("yybnature", k.getValue().yybNature);
				child.put("expiration_time", k.getValue().expirationTime);
				child.put("create_time", k.getValue().createTime);
				jsonObject.put(k.getKey(), child);
			} catch (JSONException e) {
				Log.printStackTrace(e);
			}
		}
		File file = new File(HXCommonContext.getAppContext().getFilesDir(), "yybnature_data.txt");
		FileUtils.writeString(file, jsonObject.toString());
	}

	/**
     * weituo模块将yybnature读取缓存，只在初始化时调用
     */
    private void loadYybNatureCache() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98972, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		Log.info("NewWTModule", "read yybnature cache data");
		yybNatureCache.clear();
		File file = new File(HXCommonContext.getAppContext().getFilesDir(), "yybnature_data.txt");
		String yybNatureData = FileUtils.readString(file);
		if (TextUtils.isEmpty(yybNatureData)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(yybNatureData);
			Iterator<String> ite = jsonObject.keys();
			while (ite.hasNext()) {
				String key = ite.next();
				String value = jsonObject.optString(key);
				JSONObject child = new JSONObject(value);
				String yybNature = child.optString("yybnature");
				long expirationTime = child.optLong("expiration_time");
				long createTime = child.optLong("create_time");
				yybNatureCache.put(key, new YYBNatureData(yybNature, expirationTime, createTime));
			}
		} catch (JSONException e) {
			Log.printStackTrace(e);
		}
	}

	/**
	 * Compares server-or-local time with the account's wts expiration time and clears the
	 * account's wts info once that time has passed; the nature cache is not touched.
	 */
	public void clearExpiredYybNature(BaseAccount account) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 98975, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (account == null) {
			return;
		}
		// 已过期则清空账户上的相关信息
		if (WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true) > account.getWtsExpirationTime()) {
			account.clearWtsInfo();
		}
	}

	/**
	 * Refreshes the expiry of each AccountHS and then requests branch details on a pool thread.
	 * With no accounts it returns before making that request.
	 */
	public void setHSAccountWtsExpirationTime() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98976, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		List<BaseAccount> allAccounts = WeituoAccountManager.getInstance().getAllAccounts();
		if (WeiTuoUtil.listSize(allAccounts) <= 0) {
			return;
		}
		Log.info("NewWTModule", "setHSAccountWtsExpirationTime: " + allAccounts.size());
		for (BaseAccount account : allAccounts) {
			if (account instanceof AccountHS) {
				((AccountHS) account).updateExpireTime();
			}
		}
		HexinThreadPool.execute(new Runnable() {

			// MeiTuan-Robust-starts
			public static ChangeQuickRedirect changeQuickRedirect;
// MeiTuan-Robust-ends

			@Override
			public void run() {
				// MeiTuan-Robust-starts
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99009, new Class[0], Void.TYPE).isSupported) {
					return;
				}
// MeiTuan-Robust-ends

				WeituoYYBProxyBridgeManager.getInstance().requestYYBDetailInThread();
			}
		});
	}

	/**
	 * Refreshes the helper's IPv6 state only when IPv6 is enabled.
	 */
	public void refreshYybNatureHelper() {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99001, new Class[0], Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (WTIPV6handler.isIpv6Enabled()){
			yybNatureHelper.refreshIpv6Status();
		}
	}

	/**
	 * Removes accounts that fail isValidAccount from the caller's list in place through the
	 * iterator; null entries are left in.
	 */
	public void removeInvalidAccounts(List<BaseAccount> accounts) {
		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false,
				98962, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		if (WeiTuoUtil.listSize(accounts) <= 0) {
			return;
		}
		Iterator<BaseAccount> itr = accounts.iterator();
		while (itr.hasNext()) {
			BaseAccount account = itr.next();
			if (account == null) {
				continue;
			}
			if (!WeituoAccountUtils.isValidAccount(account)) {
				itr.remove();
			}
		}
	}

	/**
	 * 检测账户有效性：会话已过期的账户清掉会话信息，券商的yybnature未缓存或已过期时向服务端请求
	 */
	public void checkAccountValidity(BaseAccount account) {
		if (account == null) {
			return;
		}
		clearExpiredYybNature(account);
		uploadYybNature(account.getWeituoYYBInfo(), null, false);
	}

	/**
	 * 券商是否在当日的降级名单中（降级时不走新委托模块的本地功能）
	 */
	public boolean isRestricted(String qsId) {
		return isReducePlanQs(qsId);
	}

	/**
	 * 重新认证后清除模块的会话缓存：特殊请求标记，并按当前用户重新读取降级名单
	 */
	public void clearModuleCache() {
		specialNativeRequests.clear();
		loadReducePlanQs();
	}

	public void setCurrentYybInfo(WeituoYYBInfo currentYybInfo) {
		this.currentYybInfo = currentYybInfo;
	}

	public WeituoYYBInfo getCurrentYybInfo() {
		return currentYybInfo;
	}

	/**
	 * Returns -1 for a null or empty account list, 1 when every account passes
	 * isAccountRequestAllowed, 0 when none does, and 2 when they are mixed. Example: [allowed,
	 * refused] sets 1 and then returns 2 at the second account.
	 */
	public int getAccountEnabledState() {
		// MeiTuan-Robust-starts
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				98953, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
// MeiTuan-Robust-ends

		int accountState = -1;
		List<BaseAccount> allAccounts = WeituoAccountManager.getInstance().getAllAccounts();
		if (allAccounts == null) {
			return -1;
		}
		for (BaseAccount account : allAccounts) {
			if (isAccountRequestAllowed(account)) {
				if (accountState == 0) {
					return 2;
				}
				accountState = 1;
			} else {
				if (accountState == 1) {
					return 2;
				}
				accountState = 0;
			}
		}
		return accountState;
	}

	/**
	 * yybInfo must not be null, since its qsId is read for the event. It is stored as the current
	 * branch before event 65538 is dispatched to the "ifind" module.
	 */
	public void switchYybAndNotify(WeituoYYBInfo yybInfo) {

		// MeiTuan-Robust-starts
		if (PatchProxy.proxy(new Object[]{yybInfo}, this, changeQuickRedirect, false,
				98939, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
			return;
		}
// MeiTuan-Robust-ends

		this.setCurrentYybInfo(yybInfo);
		HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65538, yybInfo.qsId));
	}

}
