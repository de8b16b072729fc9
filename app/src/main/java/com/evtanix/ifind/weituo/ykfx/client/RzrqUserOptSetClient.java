/*
 * Sends a request to set the user agreement for one account and its financing account rzjzh, and
 * reports the outcome through YKAgreementManager's static notices. request() builds a post request
 * and registers this object as the callback. Every callback first drops this request from
 * YKAgreementManager without checking which account replied. Then it signals success, failure or
 * timeout. On success the account's agreement status is also set to "1" through YKManagerProxy,
 * and statistics points are recorded along each path.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKAgreementManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 设置用户协议
*/
public class RzrqUserOptSetClient implements YKGetBusinessDataListener {

	private static final String TAG = "RzrqUserOptSetClient ";

	private static final String TIMEOUT_MESSAGE = "请求超时，请稍后重试!";

	private YKAccount account;

	/**
	 * Financing account number, sent as the rzjzh parameter of the agreement request.
	 */
	private String rzjzh;
	
	/**
	 * @param ykAccount 账号
	 */
	public RzrqUserOptSetClient(YKAccount ykAccount, String rzjzh) {
		this.account = ykAccount;
		this.rzjzh = rzjzh;
	}

	public YKAccount getAccount() {
		return this.account;
	}
	
	public void request() {
		Log.i("ykfx_", TAG + "request");
		
		String strRequest = null;
		strRequest = buildAgreementRequest(this.account, this.rzjzh);

		YKManagerProxy.requestYKBusinessData(this.account, 	2157, false, strRequest,	this);

		//统计
		TradeCBASUtil.sendFunctionPoints(String.format("yk.agreement_%s", this.account.accountNatureType));
	}

	/**
	 * 保存协议成功
	 */
	private void saveAgreementSuccess() {
		Log.i("ykfx_", TAG + "saveYKAgreementSucc");
		
		TradeCBASUtil.sendFunctionPoints("yk.agreement.succ");
		// The status update takes a list, so this single account is wrapped in one.
		List<YKAccount> accountList = new ArrayList<YKAccount>();
		accountList.add(this.account);
		YKManagerProxy.updateYKAccountsAgreementStatus(accountList, "1", 1);
	}
	

	public void onRemove() {
		Log.i("ykfx_", TAG + "onRemove");
		
		YKManagerProxy.removeYKGetBusinessDataListener(this);
	}

	@Override
	public void receiveYKBusinessResouceData(YKAccount arg0, String arg1) {
		Log.i("ykfx_", TAG + "receiveYKBusinessResouceData");
		
		// The request is unregistered before parsing, so it is removed whatever the reply holds.
		YKAgreementManager.removeRZRQYKAgreementRequest(this);
		
		// If the JSON fails to parse, error_no stays "1" and errMsg stays "", so the reply ends in
		// a failure notice with an empty message.
		String error_no = "1";
		String errMsg = "";
		try {
			JSONObject json = new JSONObject(arg1);
			error_no = json.optString("error_code");
			errMsg = json.optString("error_msg");

		} catch (JSONException e) {
			Log.printStackTrace(e);
		}
		if ("0".equals(error_no)) {
			saveAgreementSuccess();
			// Success is announced after the status update above, passing the server's error_msg
			// and false.
			YKAgreementManager.notifyYKAgreementSetSuccess2(errMsg, false);
		} else {
			notifyAgreementFail(errMsg);
		}
	}

	@Override
	public void receiveYKBusinessTextData(YKAccount arg0, String arg1) {
		Log.i("ykfx_", TAG + "receiveYKBusinessTextData");
		
		YKAgreementManager.removeRZRQYKAgreementRequest(this);
		
		notifyAgreementFail(arg1);
	}

	@Override
	public void receiveYKBusinessTimeOut(YKAccount arg0) {
		Log.i("ykfx_", TAG + "receiveYKBusinessTimeOut");
		
		YKAgreementManager.removeRZRQYKAgreementRequest(this);
		
		TradeCBASUtil.sendFunctionPoints("yk.agreement.timeout");
		// Timeouts always report the fixed message rather than anything from the server.
		YKAgreementManager.notifyYKAgreementTimeOut2(TIMEOUT_MESSAGE);
	}

	private void notifyAgreementFail(String arg1) {
		Log.i("ykfx_", TAG + "notifyYKAgreementFail");
		
		TradeCBASUtil.sendFunctionPoints("yk.agreement.fail");
		YKAgreementManager.notifyYKAgreementSetFail2(arg1);
	}
	
	
	/**
	 * 构建融资用户协议请求
	 * @param mYKAccount
	 * @return 请求串
	 */
	private String buildAgreementRequest(YKAccount mYKAccount, String rzjzh) {
		Log.i("ykfx_", TAG + "getYKSetRzrqAgreemetRequestStr");
		
		// Besides the account fields, the template is filled with function id "012", the account's
		// pVersion, business id "2", rzjzh and the flag from YKUtils.getYkFlag.
		String strRequest =  YKUtils.buildRequestStr(mYKAccount, "Host=dataserver_rzrq_function\n", "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s", "&functionid=%s&pVersion=%s&businessid=%s&rzjzh=%s&isclientagree=%s&terminal=2&version=AF037.08.211.1.1\nflag=post", "012", mYKAccount.pVersion, "2", rzjzh, YKUtils.getYkFlag(mYKAccount));
		return strRequest;
	}

	public static ChangeQuickRedirect changeQuickRedirect;       
}
