/*
 * Opens a stock page from a robot reply. The JSON message becomes a stock info bean, which is
 * wrapped in a goto param and sent through the middleware as a frame jump to pageId. An empty or
 * invalid message builds no bean, and then nothing happens.
 */
package com.evtanix.android.component.robot.imp;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.robot.callback.RobotGotoPageInterface;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotGoToTTOImp implements RobotGotoPageInterface{
	@Override
	public void gotoPage(String url,int pageId,String message, Context activity) {
		EQBasicStockInfo bean = createStockInfo(message);
		if (bean != null) {
			EQGotoFrameAction action = new EQGotoFrameAction(1, pageId, false);
			// The new frame replaces the current one instead of being stacked on top of it.
			action.setReplaceOld(true);
			EQRunTimeParam param = new EQGotoParam(1, bean);
			param.resetDefaults();
			action.setParam(param);
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(activity),
					action);
		}
	}
	private EQBasicStockInfo createStockInfo(String message) {
		EQBasicStockInfo bean = null;
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject object = new JSONObject(message);
				bean = new EQBasicStockInfo();
				String name = object.optString("stockName");
				String code = object.optString("stockCode");
				bean.mStockCode = code;
				// optString returns an empty string for a missing key, so a missing or empty
				// stockName falls back to the name the middleware looks up for the code.
				bean.mStockName =TextUtils.isEmpty(name)?MiddlewareProxy.getStockName(code):name;
				// The market key is derived from the resolved name, so this line must run after
				// the name is set.
				bean.mMarket = MiddlewareProxy.getStockKey(bean.mStockName, code);
				bean.mHexinCode = code;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
}
