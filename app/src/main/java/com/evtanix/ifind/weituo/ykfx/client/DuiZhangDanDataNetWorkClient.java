/*
 * Requests the account-statement data for the calendar month that contains a given date, and
 * passes the JSON reply on to one NotifyYkListener. A caller creates the client with the date,
 * sets a listener and calls request(). That call fetches the latest account, builds the month's
 * request and registers this object as the reply callback. Each reply callback skips replies for
 * any other account. Otherwise it notifies the listener of success, failure or timeout and then
 * asks YKDuiZhangDanDataManager to drop the client stored under the same date.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKDuiZhangDanDataManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求对账单网络数据管理类
 */
public class DuiZhangDanDataNetWorkClient implements YKGetBusinessDataListener {

	private static final String TAG = "DuiZhangDanDataNetWorkClient ";

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set only inside requestDetailData, so the account check in the reply callbacks compares
	 * against whatever account was fetched by the last request().
	 */
	private BaseAccount account;

	private NotifyYkListener listener;
	
	/**
	 * The requested day; also serves as the key for removeClient and isSameRequest, and is handed
	 * back in every listener callback.
	 */
	private String date;

	/**
	 * 回调接口：请求数据回调
	 * 
	 */
	public interface NotifyYkListener {
	    /**
	     * 数据请求成功
	     * @param errorCode
	     * @param data
	     * @param date
	     */
		void onSuccess(String errorCode, JSONObject data, String date);
		
		/**
		 * 请求超时
		 */
		void onTimeOut(String date);
		
		/**
		 * 请求失败   json解析异常，文本异常，错误码非0
		 * @param error
		 */
		void onFailure(String error, String date);
	}

	public DuiZhangDanDataNetWorkClient(String date) {
	    this.date = date;
	}

	private void notifyTimeOut() {
		if (listener != null) {
		    listener.onTimeOut(date);
		}
	}
	

	/**
	 * An error_code of "0" reports ex_data, which is null when absent. Any other code goes to
	 * onFailure, including "" when the key is missing. Unparseable text calls onFailure with "".
	 */
	private void handleResponse(String dzdJsonData) {
		try {
			JSONObject parse = new JSONObject(dzdJsonData);
			String error_code = parse.optString("error_code");

			JSONObject data = parse.optJSONObject("ex_data");
			if (TextUtils.equals(error_code, "0")) {
			    if (listener != null) {
			        listener.onSuccess(error_code, data, date);
			    }
			    
			} else {
			        if (listener != null) {
			            listener.onFailure(error_code, date);
			        }
			}
		} catch (JSONException e) {
			Log.printStackTrace(e);
			if (listener != null) {
			    listener.onFailure("", date);
			}
		}
	}



	/**
	 * 请求对账单详细数据
	 */
	private void requestDetailData() {
		Log.i("ykfx_", TAG + "requestDZDDetaiData");
	
		//请求当前日所在月的数据
		String startDate = DateUtil.getMonthStartDate(date);
		// Both the month start and the month end derived from date fill the startdate and enddate
		// placeholders of the URL template.
		String endDate = DateUtil.getMonthEndWithFormat(startDate, "yyyyMMdd");
		
		// The account is looked up at request time with 119 passed as-is, and is kept for matching
		// replies.
		account = WeituoAccountUtils.getLatestAccount(119);
		
		String requestStr = YKUtils.buildRequestStrForBase(account, "Host=xcs_analysis\n",
				"Url=capitalinfo/info/duizhangdannew?userid=%s&zjzh=%s&qsid=%s&wtid=%s",
				"&startdate=%s&enddate=%s&terminal=2&version=AF037.08.211.1.1\nflag=get", startDate, endDate);
		
		// Registers this object for the reply, which later arrives in one of the three
		// receiveYKBusiness methods below.
		YKManagerProxy.requestYKBusinessData(account, 2154, false, requestStr,
		        DuiZhangDanDataNetWorkClient.this);
	}

	
	/**
	 * True only for a non-null client whose date equals this one's; TextUtils.equals also counts
	 * two null dates as equal.
	 */
	public boolean isSameRequest(
	        DuiZhangDanDataNetWorkClient duiZhangDanDataNetWorkClient) {
	    boolean result = false;
	    if (duiZhangDanDataNetWorkClient != null) {
	        if (TextUtils.equals(date, duiZhangDanDataNetWorkClient.date)) {
	            result = true;
	        }
	    }
        return result;
    }

	public void onRemove() {
		Log.i("ykfx_", TAG + "remove");
		// Clearing the listener means replies still in flight notify nobody, while deregistration
		// below stops further callbacks.
		if (listener != null) {
			listener = null;
		}
		
		YKManagerProxy.removeYKGetBusinessDataListener(DuiZhangDanDataNetWorkClient.this);
	}
	    

	
	/**
	 * 发送请求
	 */
	public void request() {
		requestDetailData();
	}


	/**
	 * 设置监听
	 * @param listener
	 */
	public void setListener(NotifyYkListener listener) {
		this.listener = listener;
	}


	@Override
	public void receiveYKBusinessResouceData(YKAccount arg0, String dzdJsonData) {
		Log.i("ykfx_", TAG + "receiveYKBusinessResouceData");
		// A reply for another account is ignored entirely, so this client stays registered with
		// the manager.
		if (arg0 == null || !arg0.isSameAccount(account)) {
			return;
		}
		
		handleResponse(dzdJsonData);
		
		// Removal happens after the listener has been notified and uses date as the key.
		YKDuiZhangDanDataManager.getInstance().removeClient(date);
	}


	@Override
	public void receiveYKBusinessTextData(YKAccount arg0, String text) {
		Log.i("ykfx_", TAG + "receiveYKBusinessTextData");
		if (arg0 == null || !arg0.isSameAccount(account)) {
			return;
		}
		
		if (listener != null) {
		    listener.onFailure(text, date);
		}
		
        YKDuiZhangDanDataManager.getInstance().removeClient(date);
	}


	@Override
	public void receiveYKBusinessTimeOut(YKAccount arg0) {
		Log.i("ykfx_", TAG + "receiveYKBusinessTimeOut");
		if (arg0 == null || !arg0.isSameAccount(account)) {
			return;
		}
		
		notifyTimeOut();
		
		YKDuiZhangDanDataManager.getInstance().removeClient(date);
	}
	
}
