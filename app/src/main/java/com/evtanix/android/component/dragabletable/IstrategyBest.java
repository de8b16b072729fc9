/*
 * Shows one featured strategy in an inflated layout. After inflation it sends a list request,
 * parses the JSON reply into nested maps, and fills the image, name and author views from the
 * first row. That row's id then drives a detail request, whose day rate and net worth fill two
 * more views, each coloured by sign through getColor. Replies arrive through NotifyHttpFinish and
 * are told apart by the ids kept when each request is sent. startTimer repeats both requests
 * through the Handler until stopTimer cancels them. Most methods first ask PatchProxy, and return
 * early or return its result when it reports the call as supported.
 */
package com.evtanix.android.component.dragabletable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IstrategyBest extends LinearLayout implements IHttpNofity{
	private static final String TAG = "IstrategyBest";
	private static final int MSG_RATE_DATA = 1;
	private static final int MSG_LOAD_FIRST_ITEM = 2;
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final int MSG_LOAD_DETAIL = 3;
	/**
	 * Ids returned by EQHttpManager for the latest list and detail requests; NotifyHttpFinish
	 * compares nIndex against them, and they stay -1 until the first send.
	 */
	private int firstItemRequestId = -1;
	private int detailRequestId = -1;
	/**
	 * Parsed list reply from parseResponse; null until the first successful list response.
	 */
	private Map<String, Object> strategyData = null;
	/**
	 * Id of the first shown row, read by requestDetail; while it is still empty, requestDetail
	 * sends nothing.
	 */
	private String requestId = "";
	private String title = "";
	/**
	 * Both timers are created lazily by startTimer and set back to null by stopTimer, because a
	 * cancelled Timer cannot schedule new tasks.
	 */
	private Timer refreshTimer = null;
	private Timer detailTimer = null;
	private HexinImageView imageView = null;
	private TextView nameView = null;
	private TextView authorView = null;
	private TextView incomeView = null;
	private TextView netWorthView = null;
	
	public IstrategyBest(Context context) {
		super(context);
	}
	
	public IstrategyBest(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public IstrategyBest(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20512, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Child views are looked up before requestFirstItem, because its reply writes into them
		// through showFirstItem.
		super.onFinishInflate();
		imageView = (HexinImageView) findViewById(R.id.img);
		nameView = (TextView) findViewById(com.evtanix.form.R.id.name);
		authorView = (TextView) findViewById(R.id.author);
		incomeView = (TextView) findViewById(R.id.shouyi);
		netWorthView = (TextView) findViewById(R.id.jingzhi);
		requestFirstItem();
	}
	
	@Override
	public HttpEntity getRequestParams(int nIndex) {
		return null;
	}

	@Override
	public Object onParse(int nIndex, String content) {
		return null;
	}

	@Override
	public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
		if (PatchProxy.proxy(new Object[]{nIndex, ret, nStatusCode}, this, changeQuickRedirect, false, 20518, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only a 200 status with a non-empty body is handled; any other response is dropped and
		// the views keep their last values.
		if (200 == nStatusCode && ret != null
				&& !ret.toString().equals("")) {
			// The list reply is parsed and shown on the calling thread, while the detail reply
			// goes through handler, so showRates runs on the handler's looper.
			if (nIndex == firstItemRequestId) {
				strategyData = parseResponse(ret.toString());
				showFirstItem();
			} else if (nIndex == detailRequestId) {
				handler.obtainMessage(MSG_RATE_DATA, ret.toString()).sendToTarget();
			}
		}
	}

	@Override
	public Object onProcessControl(int nIndex) {
		return null;
	}

	/**
	 * Copies the paging fields as strings, then turns "rowclick" and "body" into lists of maps. A
	 * JSONException is printed and the partly filled map is returned. For example, a reply without
	 * "rowclick" throws at get, so "body" is never added and showFirstItem finds no rows.
	 */
	private Map<String, Object> parseResponse(String jsonString) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 20519, new Class[]{String.class}, Map.class);
		if (result.isSupported) {
			return (Map) result.result;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			map.put("empty", jsonObject.optString("empty", ""));
			map.put("total", jsonObject.optString("total", ""));
			map.put("curpage", jsonObject.optString("curpage", ""));
			map.put("limit", jsonObject.optString("limit", ""));
			map.put("pages", jsonObject.optString("pages", ""));
			JSONArray jsonArray = new JSONArray(jsonObject.get("rowclick").toString());
			List<Map<String, Object>> rowClick = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonTemp = new JSONObject(jsonArray.get(i).toString());
				Map<String, Object> rowclickMap = new HashMap<String, Object>();
				rowclickMap.put("col", jsonTemp.optString("col", ""));
				rowclickMap.put("title", jsonTemp.optString("title", ""));
				rowclickMap.put("action", jsonTemp.optString("action", ""));
				rowClick.add(rowclickMap);
			}
			map.put("rowclick", rowClick);
			JSONArray bodyArray = new JSONArray(jsonObject.optString("body", "").toString());
			List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < bodyArray.length(); i++) {
				JSONObject jsonTemp = new JSONObject(bodyArray.get(i).toString());
				Map<String, Object> bodyMap = new HashMap<String, Object>();
				// Only rows whose "data" is absent or "-1" are expanded by parseNestedMap; other
				// rows are kept as empty maps, so row positions still line up.
				if (jsonTemp.optString("data", "-1").equals("-1")) {
					bodyMap = parseNestedMap(jsonTemp.toString());
				}
				body.add(bodyMap);
			}
			map.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	/**
	 * Turns an object of objects into a map of string maps, e.g. {"id":{"v":"7"}} becomes id -> {v
	 * -> "7"}. A top-level value that is not itself a JSON object throws, which ends parsing of
	 * the whole reply in parseResponse.
	 */
	private Map<String, Object> parseNestedMap(String json) throws JSONException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 20520, new Class[]{String.class}, Map.class);
		if (result.isSupported) {
			return (Map) result.result;
		}
		JSONObject jsonObject = new JSONObject(json); // 把Json串生成一个JSONObject对象  
		
		Map<String, Object> map = new HashMap<String, Object>();  
		
		for (Iterator iterator = jsonObject.keys(); iterator.hasNext();) {  
			String key = iterator.next().toString();  
			String value = jsonObject.optString(key, "");  
			
			JSONObject nestedJsonObject = new JSONObject(value);  
			Map<String, Object> nestedMap = new HashMap<String, Object>();  
			for (Iterator nestedIterator = nestedJsonObject.keys(); nestedIterator.hasNext();) {  
				String nestedKey = nestedIterator.next().toString();  
				String nestedValue = nestedJsonObject.optString(nestedKey, "");  
				nestedMap.put(nestedKey, nestedValue);  
			} 
			
			map.put(key, nestedMap);  
		} 
		return map;
	}

	private void showFirstItem() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20514, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Reads "v" from the first row's "id", "b", "a" and "c" entries. requestId and title keep
		// that row, so getRequestId and getTitle report what is on screen.
		List<Map<String, Object>> body = (List<Map<String, Object>>) strategyData.get("body");
		if (body != null && body.size() > 0 && body.get(0) != null) {
			Map<String, Object> item = body.get(0);
			requestId = ((HashMap<String, Object>) item.get("id")).get("v").toString();
			title =(((HashMap<String, Object>) item.get("b")).get("v")).toString();
			String imageUrl =(((HashMap<String, Object>) item.get("a")).get("v")).toString();
			String netWorth =(((HashMap<String, Object>) item.get("c")).get("v")).toString();
			imageView.setImageDownloadUrl(imageUrl);
			nameView.setText(title);
			authorView.setText(netWorth);
		}
	}
	
	private void requestFirstItem() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20513, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		Log.debug(TAG, "enter initStrategyCenterFirstItem");
		String requestString = PublicInterface.getRequestUrl("istrategy_selfcode_yyw");
		String cookie;
		// The cookie read takes the class lock, which requestDetail also takes, so it is
		// serialised across all instances.
		synchronized (IstrategyBest.class) {
			cookie = PublicInterface.getCookie();
		}
		// The returned id is kept so NotifyHttpFinish can recognise this reply; a later send
		// replaces it, and after that a reply to the older request no longer matches.
		firstItemRequestId = EQHttpManager.sendRefreshRequest(new EQHttpReqContent("istrategy_selfcode_yyw", requestString), null, 10000, cookie, this, false);
	}
	
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that
	 * constructs the view; timer ticks and detail replies are posted here.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 20521, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_LOAD_FIRST_ITEM:
				requestFirstItem();
				break;
			case MSG_RATE_DATA:
				showRates(msg.obj.toString());
				break;
			case MSG_LOAD_DETAIL:
				requestDetail();
				break;
			default:
				break;
			}
		}
	};

	private void showRates(String jsonData) {
		if (PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 20510, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			String shouyi = jsonObject.optString("day_rate");
			String jingzhi = jsonObject.optString("net_worth");
			incomeView.setText(shouyi);
			netWorthView.setText(jingzhi);
			// The last character of the day rate is dropped before colouring, so "-0.50%" is
			// parsed as "-0.50" and shown green; net worth is coloured unchanged.
			if (!shouyi.equals("")) {
				String temp = shouyi.substring(0, shouyi.length() - 1);
				incomeView.setTextColor(getColor(temp));
			}
			netWorthView.setTextColor(getColor(jingzhi));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void requestDetail() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20515, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// No detail request is sent before showFirstItem has set an id, so early detail timer
		// ticks do nothing.
		if (requestId.equals("")) {
			return;
		}
		Log.debug(TAG, "enter sendDetailDataRequest");
		// The URL template receives "statistics" and the row id in its first two format
		// specifiers.
		String requestString = String.format(PublicInterface.getRequestUrl("istrategy_strategy_detal_baseinfo"), "statistics", requestId);
		String cookie;
		synchronized (IstrategyBest.class) {
			cookie = PublicInterface.getCookie();
		}
		detailRequestId = EQHttpManager.sendRefreshRequest(new EQHttpReqContent("istrategy_strategy_detal_baseinfo", requestString), null, 15000, cookie, this, false);
	}

	public String getRequestId() {
		return requestId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Both timers first fire after 1 ms; after that the list repeats every 300000 ms (five
	 * minutes) and the detail every 20000 ms. Each tick only posts a message, so the requests
	 * start on the handler's thread. Calling this again before stopTimer adds another pair of
	 * tasks to the same timers.
	 */
	public void startTimer() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20516, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		if (detailTimer == null) {
			detailTimer = new Timer();
		}
		refreshTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20522, new Class[]{}, Void.TYPE).isSupported) {
					return;
				}
				handler.sendEmptyMessage(MSG_LOAD_FIRST_ITEM);
			}
		}, 1, 300000);
		detailTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20523, new Class[]{}, Void.TYPE).isSupported) {
					return;
				}
				handler.sendEmptyMessage(MSG_LOAD_DETAIL);
			}
		}, 1, 20000);
	}

	public void stopTimer() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20517, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (detailTimer != null) {
			detailTimer.cancel();
			detailTimer = null;
		}
		// Pending messages are removed as well, so a tick posted just before cancel does not start
		// one more request.
		handler.removeMessages(MSG_LOAD_DETAIL);
		handler.removeMessages(MSG_LOAD_FIRST_ITEM);
	}
	
	/**
	 * Returns black for "", "-" or "--", red above zero, green below zero and black at zero. Any
	 * other value must be text that Float.parseFloat accepts.
	 */
	public int getColor(String value) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 20511, new Class[]{String.class}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		int color = ThemeManager.getSkinColor(getContext(), R.color.ifind_new_black);
		if (!value.equals("") && !value.equals("--") && !value.equals("-")) {
			float financial = Float.parseFloat(value);
			if (financial > 0) {
				color = ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_new_red);
			} else if (financial < 0) {
				color = ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_new_green);
			} else {
				color = ThemeManager.getSkinColor(getContext(), R.color.ifind_new_black);
			}
		}
		return color;
	}
}
