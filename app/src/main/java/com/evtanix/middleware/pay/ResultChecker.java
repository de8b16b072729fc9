/*
 * Extracts fields from a payment result string made of key=value pairs separated by ';'. The
 * constructor parses once: it takes the "result" entry, strips its first and last characters and
 * all double quotes, and caches the outcome in resultContent. getResultValue splits that cached
 * text on '&' to look up one field. getResultStatus re-reads resultStatus from the raw string on
 * every call.
 */
package com.evtanix.middleware.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultChecker {
	public static final int STATUS_CODE_ZERO = 0;
	public static final int STATUS_CODE_ONE = 1;
	public static final int STATUS_CODE_TWO = 2;
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String RESULT_KEY = "result";
	private static final String RESULT_STATUS_KEY = "resultStatus";
	String rawContent;
	/**
	 * This stays null when parsing fails, for example when there is no result key, and
	 * getResultValue then returns null for every field.
	 */
	private String resultContent = null;

	public ResultChecker(String content) {
		this.rawContent = content;
		this.parseResult();
	}

	private String parseResult() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106173, new Class[0], String.class);
		if (result.isSupported) {
			return (String)result.result;
		}
		else {
			if (this.resultContent == null) {
				JSONObject object = BaseHelper.parseToJson(this.rawContent, ";");

				try {
					String value;
					// For raw text containing result={x=1&y="2"}, the value {x=1&y="2"} loses its
					// braces and then its quotes, leaving x=1&y=2.
					this.resultContent = (value = object.getString("result")).substring(1, value.length() - 1);
					this.resultContent = this.resultContent.replace("\"", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return this.resultContent;
		}
	}

	public String getResultValue(String param) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 106175, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String)result.result;
		}
		else {
			String value = null;
			if (this.resultContent != null) {
				try {
					// With resultContent x=1&y=2, the param "y" gives "2". A missing field throws
					// JSONException, which is swallowed, so null is returned.
					value = BaseHelper.parseToJson(this.resultContent, "&").getString(param);
				} catch (JSONException e) {
				}
			}

			return value;
		}
	}

	public String getResultStatus() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106174, new Class[0], String.class);
		if (result.isSupported) {
			return (String)result.result;
		}
		else {
			String status = null;

			try {
				// The raw string is parsed anew on each call; if the key is missing, the exception
				// is printed and null is returned.
				status = BaseHelper.parseToJson(this.rawContent, ";").getString("resultStatus");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return status;
		}
	}

}
