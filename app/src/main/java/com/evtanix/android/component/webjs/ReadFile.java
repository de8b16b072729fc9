/*
 * Lets a page read a file from the signed-in user's folder under the app's external cache
 * directory. onEventAction takes the filename from the message JSON. readFile resolves cache
 * dir/user id/filename, checks that the canonical path stays inside the user folder and loads the
 * file into mContent. The result goes back through onActionCallBack as JSON with code, content and
 * filename. mContent and mFileName are instance fields rewritten on each request.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用调用ReadFile.readFile方法后，代码里会调用onEventAction函数。<br>
 * 
 * 调用时传入的参数是一个json对象。需要包含一个filename属性，取值是欲读取的文件名称。<br>
 * 
 * 应用可以在onActionCallBack方法里获取到一个JSONObject 格式的数据，包含code content filename三个属性。<br>
 * 
 * 其中，code的取值表明读取结果：1是读取成功，-1是读取失败<br>
 * 
 * content的值表示读取结果的文件内容<br>
 * filename的值表示文件名
 *
 */
public class ReadFile extends PrinterJavaScriptInterface {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 成功
	 */
	private static final int CODE_SUCCESS = 1;
	/**
	 * 失败
	 */
	private static final int CODE_ERROR = -1;
	/**
	 * 文件名
	 */
	private static final String FILENAME = "filename";
	/**
	 * json键名
	 */
	private static final String CODE = "code";
	private static final String CONTENT = "content";

	/**
	 * Written by readFile only on success. A failed read leaves the previous request's content
	 * here, which is why the error reply passes null instead.
	 */
	private String mContent;
	private String mFileName;

	/**
	 * Returns true only when the file was opened and read. False comes from a null name, no cache
	 * directory, no user or user id, a missing user folder, a path outside that folder, or any I/O
	 * error.
	 */
	private boolean readFile(String fileName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 37961, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean flag = false;
		if (fileName == null) {
			return false;
		}
		//校验 外部文件缓存目录 与 统一帐号 是否找到
		if (FileUtils.getExternalCacheDir(HXCommonContext.getAppContext()) == null
				|| TradeProxy.getUserInfo() == null
				|| TradeProxy.getUserInfo().getUserId() == null) {
			return flag;
		}

		String filePath;
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(FileUtils.getExternalCacheDir(HXCommonContext.getAppContext()).getAbsolutePath());
		stringBuffer.append(File.separator);
		stringBuffer.append(TradeProxy.getUserInfo().getUserId());
		filePath = stringBuffer.toString();
		// The user folder must already exist; it is never created here.
		File thsFileDir = new File(filePath);
		if (!thsFileDir.exists()) {
			return flag;
		}
		stringBuffer.append(File.separator);
		stringBuffer.append(fileName);
		filePath = stringBuffer.toString();
		FileInputStream fileInputStream = null;
		try {
			// 只允许读取账号目录下的文件
			if (!new File(filePath).getCanonicalPath().startsWith(thsFileDir.getCanonicalPath() + File.separator)) {
				return flag;
			}
			fileInputStream = new FileInputStream(filePath);
			byte[] b = new byte[fileInputStream.available()];
			fileInputStream.read(b);
			// Bytes are decoded with the platform default charset.
			mContent = new String(b);
			flag = true;
		} catch (Exception e) {
			Log.printStackTrace(e);
		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException e) {
				Log.printStackTrace(e);
			}
		}
		return flag;
	}

	/**
	 * code is stored as a string, so a success reply carries code "1", the content and the
	 * filename. A null content becomes the empty string, so the error reply has empty content.
	 */
	public JSONObject getResponseJsonObj(String content, int code, String fileName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{content, new Integer(code), fileName}, this, changeQuickRedirect, false, 37962, new Class[]{String.class, Integer.TYPE, String.class}, JSONObject.class);
		if (result.isSupported) {
			return (JSONObject) result.result;
		}
		JSONObject jsonObject = new JSONObject();
		if (content == null) {
			content = "";
		}
		try {
			jsonObject.put(CODE, "" + code);
			jsonObject.put(CONTENT, content);
			jsonObject.put(FILENAME, fileName);
		} catch (JSONException e) {
			Log.printStackTrace(e);
		}
		return jsonObject;
	}

	@Override
	public void onEventAction(WebView webview, String callbackId, String message) {
		if(PatchProxy.proxy(new Object[]{webview, callbackId, message}, this, changeQuickRedirect, false, 37960,
				new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported){
			return;
		}
		super.onEventAction(webview, callbackId, message);
		// Null or empty messages return without any reply to the page, as do unparseable JSON and
		// a missing filename below.
		if (message == null || "".equals(message)) {
			return;
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(message);
			mFileName = jsonObject.optString(FILENAME);
		} catch (JSONException e) {
			Log.printStackTrace(e);
			return;
		}
		// A parse failure returns above, so mFileName here comes from this call.
		if (mFileName == null || "".equals(mFileName)) {
			return;
		}
		// Each request that names a file gets exactly one reply: code 1 with the content, or code
		// -1 with empty content.
		if (readFile(mFileName)) {
			onActionCallBack(getResponseJsonObj(mContent, CODE_SUCCESS, mFileName));
		} else {
			onActionCallBack(getResponseJsonObj(null, CODE_ERROR, mFileName));
		}
	}
}
