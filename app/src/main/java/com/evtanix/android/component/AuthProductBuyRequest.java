/*
 * Checks and caches whether the user has bought access to one of four chart indicators, keyed by
 * cf_id. requestProductAuth stores a callback, the request info, the tech type and cfId, then
 * sends the query. receive() takes the type-4 reply, caches its XML per user and indicator, parses
 * it and sets the user's bought flag. It then notifies the callback once and marks the runtime
 * flag. request() replays each cached reply through a stricter check that also needs a recent send
 * time. cfId is shared state read by getCacheFileName, setUserBought and setRuntimeRequested, so
 * it must be set before those run.
 */
package com.evtanix.android.component;

import android.util.Xml;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 技术指标购买权限查询
 *
 */
public class AuthProductBuyRequest implements NetWorkClinet {
	/**
	 * cf_id values of the indicators; they are the keys of every cfId switch in this class.
	 */
	public static final int MACD_TYPE= 206;
	public static final int KDJ_TYPE= 213;
	public static final int WR_TYPE= 215;
	public static final int RSI_TYPE= 214;
	public static final String MACD_NAME = "macd"; 
	public static final String KDJ_NAME = "kdj";
	public static final String WR_NAME = "wr";
	public static final String RSI_NAME = "rsi";
	/**
	 * Selects the cache file, the user flag and the runtime flag to touch; -1 matches no case, so
	 * those switches do nothing.
	 */
	private int cfId = -1;
	/**
	 * 24*60*60*1000 = 86,400,000 ms, which fits in an int.
	 */
	public static final int ONE_DAY_MILLIS = 24*60*60*1000;
	
	/**
	 * Cleared after first delivery, so it fires at most once per requestProductAuth call.
	 */
	private AuthProductReceiveNotify receiveNotify;
	/** 请求参数 */
	private CurveDataManager.RequestInfo requestInfo;
	
	private int techType;

	/**
	 * Receives back the request info and tech type that were given to requestProductAuth.
	 */
	public interface AuthProductReceiveNotify {
		public void onAuthReceived(CurveDataManager.RequestInfo requestInfo, int techType);
	}

	/**
	 * 请求购买权限
	 */
	public void requestProductAuth(AuthProductReceiveNotify receiveNotify, int cf_id, CurveDataManager.RequestInfo requestInfo, int techType) {
		// All four fields are set before sending because receive() reads them when the reply
		// arrives.
		this.cfId = cf_id;
		this.receiveNotify = receiveNotify;
		this.requestInfo = requestInfo;
		this.techType = techType;
		sendAuthRequest(cf_id);
	}

	@Override
	public void receive(StuffBaseStruct stuffBaseStruct) {
		// Runs on every reply, before the type checks, so a non-type-4 reply also removes this
		// client.
		QueueManagement.removeClient(this);
		if (stuffBaseStruct instanceof StuffResourceStruct) {
			StuffResourceStruct data = (StuffResourceStruct) stuffBaseStruct;
			// Only type 4 resource replies carry the XML; any other reply is ignored.
			if (data.getType() == 4) {
				byte[] xml = data.getBuffer();
				// Cached before parsing, so request() can replay this reply even when parsing
				// yields null.
				writeCachedResponse(xml);
				try {
					Log.verbose("AM_CHARGE", "AuthProductBuyRequest_receive:" + new String(xml, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Null on a non-zero ret code (parseAuthXml already cleared the flag) or on bad
				// XML; applyAuthResult then does nothing.
				HashMap<String, String> authMap = parseAuthXml(new ByteArrayInputStream(xml));
				applyAuthResult(authMap);
				if (receiveNotify != null) {
					receiveNotify.onAuthReceived(requestInfo, techType);
					receiveNotify = null;
				}
				setRuntimeRequested(true);
			}
		}
	}

	/**
	 * 设置当前指标的运行时请求标志
	 */
	private void setRuntimeRequested(boolean request) {
		final RuntimeDataManager dataManager = MiddlewareProxy.getRuntimeDataManager();
		if (dataManager != null) {
			switch (cfId) {
			case KDJ_TYPE:
				dataManager.setKdjAuthBuyRequested(request);
				break;
			case WR_TYPE:
				dataManager.setWrAuthBuyRequested(request);
				break;
			case RSI_TYPE:
				dataManager.setRsiAuthBuyRequested(request);
				break;
			case MACD_TYPE:
				dataManager.setMacdAuthBuyRequested(request);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Sets all four indicator flags at once, independent of cfId.
	 */
	public static void setAllRuntimeRequested(boolean request) {
		final RuntimeDataManager dataManager = MiddlewareProxy.getRuntimeDataManager();
		if (dataManager != null) {
			dataManager.setMacdAuthBuyRequested(request);
			dataManager.setKdjAuthBuyRequested(request);
			dataManager.setWrAuthBuyRequested(request);
			dataManager.setRsiAuthBuyRequested(request);
		}
	}

	@Override
	public void request() {
		// cfId is switched before each cache read because getCacheFileName and setUserBought read
		// it; after this method it is left at RSI_TYPE. A missing cache file leaves that
		// indicator's flag untouched.
		cfId = MACD_TYPE;
		byte[] xml = readCachedResponse();
		if (xml != null) {
			HashMap<String, String> authMap = parseAuthXml(new ByteArrayInputStream(xml));
			if (authMap != null) {
				handleAuthResult(authMap);
			}
		}
		cfId = KDJ_TYPE;
		xml = readCachedResponse();
		if (xml != null) {
			HashMap<String, String> authMap = parseAuthXml(new ByteArrayInputStream(xml));
			if (authMap != null) {
				handleAuthResult(authMap);
			}
		}
		cfId = WR_TYPE;
		xml = readCachedResponse();
		if (xml != null) {
			HashMap<String, String> authMap = parseAuthXml(new ByteArrayInputStream(xml));
			if (authMap != null) {
				handleAuthResult(authMap);
			}
		}
		cfId = RSI_TYPE;
		xml = readCachedResponse();
		if(xml!=null){
		    HashMap<String, String> authMap = parseAuthXml(new ByteArrayInputStream(xml));
		    if(authMap!=null){
		        handleAuthResult(authMap);
		    }
		}
	}

	/**
	 * With no logged-in user nothing is changed.
	 */
	private void handleAuthResult(HashMap<String, String> authMap) {
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo == null) {
			return;
		}
		if (isAuthValid(authMap)) {
			setUserBought(userInfo, true);
		} else {
			setUserBought(userInfo, false);
		}
	}

	/**
	 * An unknown cfId leaves every flag unchanged.
	 */
	private void setUserBought(UserInfo userInfo, boolean bought) {
		switch (cfId) {
		case MACD_TYPE:
			userInfo.setMacdCloudBuy(bought);
			break;
		case KDJ_TYPE:
			userInfo.setKdjCloudBuy(bought);
			break;
		case WR_TYPE:
			userInfo.setWrCloudBuy(bought);
			break;
        case RSI_TYPE:
            userInfo.setRsiCloudBuy(bought);
        break;
		default:
			break;
		}
	}

	/**
	 * Check for cached replies: useable must be "1", the local clock must lie between the cached
	 * server time and the end date, and the last send must be at most a day old. Example:
	 * systemTime 1,000, deadline 5,000, localTime 3,000 passes the window.
	 */
	private boolean isAuthValid(HashMap<String, String> authMap) {
		String useable = authMap.get("useable");
		String systime = authMap.get("systime");
		String endTime = authMap.get("cf_enddate");
		if ("1".equals(useable)) {
			long localTime = System.currentTimeMillis();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// 0 marks a missing or unparsable systime; it makes the result false.
			long systemTime = 0;
			if (systime != null) {
				try {
					systemTime = dateFormat.parse(systime).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// A missing or unparsable end date leaves 0, so localTime < deadline fails.
			long deadline = 0;
			if (endTime != null) {
				try {
					deadline = dateFormat.parse(endTime).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			boolean authResult = true;
			if (systemTime != 0) {
				if (!(localTime > systemTime && localTime < deadline)) {
					authResult = false;
				} else {
					// Send time recorded by sendAuthRequest. Example: localTime 100,000,000 and
					// lastSynTime 10,000,000 give 90,000,000 > 86,400,000, so the cached grant is
					// rejected.
					long lastSynTime = SPConfig.readLong(MiddlewareProxy.getAppContext()
							, "_sp_syn_time_after_auth_success", "syn_product_buy_request");
					if ((localTime - lastSynTime) > ONE_DAY_MILLIS) {
						authResult = false;
					}
				}
			} else {
				authResult = false;
			}
			return authResult;
		}
		return false;
	}


	/**
	 * 发送购买权限查询请求
	 */
	public void sendAuthRequest(int cf_id) {
		// Returns without sending if there is no user, the id is null or blank, or the user name
		// is null.
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		String userId;
		if(userInfo != null){
			userId = userInfo.getUserId();
			String userName = userInfo.getUserName();
			if(userId == null || "".equals(userId.trim()) || userName == null){
				return;
			}
			userId = userId.trim();
		}else{
			return;
		}
		// Registers this object so the reply is routed to receive(); -1 when the queue is full,
		// and the request is still sent.
		int newId = acquireQueueId();
		// The trimmed user id and cf_id are embedded in the query, and the reply is requested as
		// UTF-8 XML.
		MiddlewareProxy.sendRequest(
					2020, 
					1101, 
					newId, 
					"Host=cat\nUrl=reqtype=cs_query_func_list2&userid=" + userId + "&cf_id=" + cf_id + "&resp=xml&encoding=utf-8&Cfg_id=3&showorder=1&cf_valid=1&showuseable=1\nflag=post", 
					true,
					true
				);
		// Written on send, before any reply; isAuthValid reads it as the last sync time.
		SPConfig.writeLong(MiddlewareProxy.getAppContext()
				, "_sp_syn_time_after_auth_success"
				, "syn_product_buy_request"
				, System.currentTimeMillis());
	}
	
	/**
	 * Walks the pull events. The ret tag supplies code and systime; item tags supply useable and
	 * cf_enddate, and a later item overwrites an earlier one. Returns null on a null stream, a
	 * non-zero or missing code, or a parse or IO error. Also returns null when neither tag
	 * appears. Both reader and stream are closed in finally.
	 */
	private HashMap<String, String> parseAuthXml(InputStream inputStream) {
		if (inputStream == null) {
			return null;
		}
		HashMap<String, String> result = null;
		XmlPullParser xmlPullParser = Xml.newPullParser();
		Reader reader = null;
		try {
			reader = new InputStreamReader(inputStream);
			xmlPullParser.setInput(reader);
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName() is null for START_DOCUMENT, so that case never matches a tag name.
				String tagName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
				case XmlPullParser.START_TAG:
					if ("ret".equals(tagName)) {
						if (result == null) {
							result = new HashMap<String, String>();
						}
						String retCode = xmlPullParser.getAttributeValue(null, "code");
						String systime = xmlPullParser.getAttributeValue(null, "systime");
						result.put("systime", systime);
						// A missing code attribute also fails this test; the early return still
						// runs the finally block.
						if (!"0".equals(retCode)) {
							// 如果返回码不是0，则认为没有购买，循环结束
							UserInfo userInfo = MiddlewareProxy.getUserInfo();
							if (userInfo != null) {
								setUserBought(userInfo, false);
							}
							return null;
						}
					} else if ("item".equals(tagName)) {
						if (result == null) {
							result = new HashMap<String, String>();
						}
						String useable = xmlPullParser.getAttributeValue(null, "useable");
						String endTime = xmlPullParser.getAttributeValue(null, "cf_enddate");
						result.put("useable", useable);
						result.put("cf_enddate", endTime);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = null;
		} catch (XmlPullParserException e) {
			result = null;
			e.printStackTrace();
		} catch (IOException e) {
			result = null;
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Looser check for a fresh reply: bought when useable is "1" and the end date is after the
	 * server time. A null map leaves the flag untouched. Example: systemTime 1,000, deadline 5,000
	 * gives true; an unparsable end date leaves deadline 0, giving false.
	 */
	private void applyAuthResult(HashMap<String, String> authMap) {
		if (authMap != null) {
			String useable = authMap.get("useable");
			String systime = authMap.get("systime");
			String endTime = authMap.get("cf_enddate");
			boolean bought = false;
			if ("1".equals(useable)) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Long systemTime = 0L;
				// Without systime the local clock is used; an unparsable systime leaves 0, so any
				// later end date counts.
				if (systime == null) {
					systemTime = System.currentTimeMillis();
				} else {
					try {
						systemTime = dateFormat.parse(systime).getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				Long deadline = 0L;
				if (endTime != null) {
					try {
						deadline = dateFormat.parse(endTime).getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				bought = deadline > systemTime;
			}
			UserInfo userInfo = MiddlewareProxy.getUserInfo();
			if (userInfo != null) {
				setUserBought(userInfo, bought);
			}
		}
	}
	
	/**
	 * Returns -1 when QueueManagement reports a full queue.
	 */
	private int acquireQueueId() {
		int result = -1;
		try {
			result = QueueManagement.getInstanceId(this);
		} catch (QueueFullException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * File name is the trimmed user id plus the indicator suffix. Returns null without context,
	 * user or user id, when no file opens, or on a read error.
	 */
	private byte[] readCachedResponse() {
		if (MiddlewareProxy.getAppContext() == null || MiddlewareProxy.getUserInfo() == null 
				|| MiddlewareProxy.getUserInfo().getUserId() == null) {
			return null;
		}
		String cacheFileName = MiddlewareProxy.getUserInfo().getUserId().trim() + getCacheFileName();

		InputStream inputStream = FileConfig.openCacheInputStream(MiddlewareProxy.getAppContext(), cacheFileName);
		if (inputStream == null) {
			return null;
		}
		ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length;
		try {
			// Copies in 1024-byte chunks until read returns -1.
			while ((length = inputStream.read(buffer)) != -1) {
				responseStream.write(buffer, 0, length);
			}
			responseStream.close();
			inputStream.close();
			return responseStream.toByteArray();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Suffix for cfId; null for any value but the four indicator types.
	 */
	private String getCacheFileName() {
		String cacheFileName = null;
		switch (cfId) {
		case MACD_TYPE:
			cacheFileName = "_macd_cs_query_func_list_cache.xml";
			break;
		case KDJ_TYPE:
			cacheFileName = "_kdj_cs_query_func_list_cache.xml";
			break;
		case WR_TYPE:
			cacheFileName = "_wr_cs_query_func_list_cache.xml";
			break;
        case RSI_TYPE:
            cacheFileName = "_rsi_cs_query_func_list_cache.xml";
        break;
		default:
			break;
		}
		return cacheFileName;
	}

	/**
	 * Write and close errors are swallowed, so a failed write leaves no sign; the stream is closed
	 * in finally either way.
	 */
	private void writeCachedResponse(byte[] buffer) {
		if (buffer == null) {
			return;
		}
		if (MiddlewareProxy.getAppContext() == null || MiddlewareProxy.getUserInfo() == null
				|| MiddlewareProxy.getUserInfo().getUserId() == null) {
			return;
		}
		String cacheFileName = MiddlewareProxy.getUserInfo().getUserId().trim() + getCacheFileName();
		OutputStream outputStream = FileConfig.openCacheOutputStream(MiddlewareProxy.getAppContext(), cacheFileName);
		if (outputStream == null) {
			return;
		}
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

		try {
			dataOutputStream.write(buffer);
			dataOutputStream.flush();
		} catch (IOException e) {

		} finally {
			try {
				dataOutputStream.close();
			} catch (IOException e) {
			}
		}
	}

}
