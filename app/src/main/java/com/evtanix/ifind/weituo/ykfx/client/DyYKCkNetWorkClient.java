/*
 * Fetches the current-month profit and loss summary for one fixed YKAccount and spreads the result
 * through DYYKCKManager. request() sends the query through YKManager with this object as the
 * callback. A resource reply is parsed by error_code into a stored DangYueYingKuiDataModel plus a
 * success notice, a "still calculating" notice or a failure notice. Each path records a statistics
 * point. Every callback for this client's account ends by asking DYYKCKManager to remove the
 * client. The public string constants name JSON keys and a data file name.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.ykfx.DYYKCKManager;
import com.evtanix.ifind.weituo.ykfx.DangYueYingKuiDataModel;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当月盈亏单项数据网络请求
 */
public class DyYKCkNetWorkClient  implements YKGetBusinessDataListener{
	private static final String TAG = "DyYKCkNetWorkClient ";
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String QCZS = "qczs";
	public static final String LSSYL="lssyl";
	public static final String YK = "yk";
	public static final String EX_DATA = "ex_data";
	/**
	 * Fixed at construction; replies are matched against it with equals rather than isSameAccount.
	 */
	private YKAccount account;
	
	public DyYKCkNetWorkClient(YKAccount account) {
		this.account = account;
	}

	/**
	 * 请求当月盈亏单项数据
	 */
	public void request() {
		Log.i("ykfx_", TAG + "requestDYYK");

		String requestStr =  YKUtils.buildRequestStr(this.account, "Host=xcs_analysis\n", "Url=capitalinfo/data/baseProfitloss?userid=%s&zjzh=%s&qsid=%s&wtid=%s", "&terminal=2&version=AF037.08.211.1.1\nflag=get");
		// Goes straight to YKManager rather than the proxy; 2159 and the trailing false are passed
		// as-is.
		YKManager.getInstance().getBusinessData(this.account, 2159, false, requestStr, DyYKCkNetWorkClient.this,false);
	}
	
	@Override
	public void receiveYKBusinessResouceData(YKAccount arg0, String model) {
		Log.i("ykfx_", TAG + "receiveYKBusinessResouceData");
		if (arg0 == null || !arg0.equals(this.account)) {
			return;
		}

		parseResponse(model);
		// The client is removed after parsing even when no error_code branch below notified
		// anyone.
		DYYKCKManager.getInstance().removeNetworkClient(this);
	}
	
	/**
	 * 解析返回数据
	 * @param arg1
	 */
	private void parseResponse(String arg1){
		try {
			JSONObject json = new JSONObject(arg1);
			String errorCode = json.optString(ERROR_CODE);
			String errorMsg = json.optString(ERROR_MSG);
			if(TextUtils.equals(errorCode, "0")){
				JSONObject data = json.optJSONObject(EX_DATA);
				if (data != null) {
					// org.json optDouble yields NaN when lssyl or yk is missing or not numeric,
					// and that NaN flows into the model and the notice.
					double lssyl = data.optDouble(LSSYL);
					String qczs = data.optString(QCZS);
					double yk = data.optDouble(YK);
					String upDate = data.optString(UPDATE);
					// The stored date is the current date from WeituoDateTimeManager, not a date
					// from the reply; the two true flags are passed as-is.
					String date = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
					YKAccount ykAccount = account;
					// This local account string shadows the field only inside this block;
					// ykAccount keeps the YKAccount for the notice below.
					String account =ykAccount.account ;
					String userId = ykAccount.userId;
					
					Log.i("ykfx_", "DyYKCkNetWorkClient parseStuffResourceData: lssyl = " + lssyl
							+ ", qczs = " + qczs + ", yk = " + yk + ", upDate = " + upDate);
					
					DangYueYingKuiDataModel dyykModel = new DangYueYingKuiDataModel(lssyl, qczs, yk, errorCode, userId, account, date, upDate);
					// The model is stored before listeners hear of success, so a listener reading
					// DYYKCKManager sees the new data.
					DYYKCKManager.getInstance().changeData(dyykModel);
					DYYKCKManager.getInstance().notifyReceiveSucc(lssyl, qczs, yk, ykAccount);
					TradeCBASUtil.sendFunctionPoints("yk.dyyk.succ");
				}
			}else if(TextUtils.equals(errorCode, "1")){
				DYYKCKManager.getInstance().notifyCalculate(account);
				TradeCBASUtil.sendFunctionPoints("yk.dyyk.ing");
			}else if(TextUtils.equals(errorCode, "-1")){
				DYYKCKManager.getInstance().notifyRequestFail(errorMsg,account);
				TradeCBASUtil.sendFunctionPoints("yk.dyyk.fail");
			}
		} catch (JSONException e) {
			Log.printStackTrace(e);
			DYYKCKManager.getInstance().notifyRequestFail("",account);
			TradeCBASUtil.sendFunctionPoints("yk.dyyk.fail");
		}
	}
	private static final String ERROR_CODE ="error_code";
	private static final String ERROR_MSG ="error_msg";
	/**
	 * 当月盈亏本地数据文件名
	 */
	public static final String DATA_FILE_NAME = "dyykckdata.txt";
	
	public static final String RESULT = "result";
	public static final String USER_ID = "userid";
	public static final String UPDATE = "update";
	public static final String ACCOUNT = "account";
	public static final String DATE = "date";
	
	@Override
	public void receiveYKBusinessTextData(YKAccount arg0, String arg1) {
		Log.i("ykfx_", TAG + "receiveYKBusinessTextData");

		// The failure point is counted before the account check, so replies for other accounts are
		// counted too. A failure is notified with the text reply, then the client is removed.
		TradeCBASUtil.sendFunctionPoints("yk.dyyk.fail");
		if (arg0 == null || !arg0.equals(this.account)) {
			return;
		}
		DYYKCKManager.getInstance().notifyRequestFail(arg1, account);
		DYYKCKManager.getInstance().removeNetworkClient(this);
	}

	@Override
	public void receiveYKBusinessTimeOut(YKAccount arg0) {
		Log.i("ykfx_", TAG + "receiveYKBusinessTimeOut");
		// Like the text-reply case, the timeout point is counted before the account check.
		TradeCBASUtil.sendFunctionPoints("yk.dyyk.timeout");
		if (arg0 == null || !arg0.equals(this.account)) {
			return;
		}
		DYYKCKManager.getInstance().notifyRequestTimeout(account);
		DYYKCKManager.getInstance().removeNetworkClient(this);
	}

	public YKAccount getAccount() {
		return account;
	}

	/**
	 * Only deregisters the reply callback; removal from DYYKCKManager happens separately in the
	 * callbacks above.
	 */
	public void onRemove() {
		Log.i("ykfx_", TAG + "onRemove");
		YKManagerProxy.removeYKGetBusinessDataListener(this);
	}
	
}
