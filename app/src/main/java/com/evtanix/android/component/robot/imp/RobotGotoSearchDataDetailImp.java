/*
 * Opens a search-data detail page. The JSON message supplies type and text for a SearchDataBean,
 * which is attached to a goto param and sent as a frame jump to pageId that replaces the current
 * frame. An empty or invalid message builds no bean, so no jump is made.
 */
package com.evtanix.android.component.robot.imp;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.robot.callback.RobotGotoPageInterface;
import com.evtanix.android.component.searchdata.model.SearchDataBean;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转页面
 * 
 */
public class RobotGotoSearchDataDetailImp implements RobotGotoPageInterface {
	@Override
	public void gotoPage(String url, int pageId, String message, Context activity) {
		SearchDataBean bean = createBean(message);
		if (bean != null) {
			EQGotoFrameAction action = new EQGotoFrameAction(1, pageId);
			// The param is created with no value, and the bean is attached afterwards through
			// setValue.
			EQParam param = new EQGotoParam(35, null);
			param.setValue(bean);
			action.setParam(param);
			action.setReplaceOld(true);
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(activity), action);
		}

	}

	private SearchDataBean createBean(String message) {
		SearchDataBean bean = null;
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject object = new JSONObject(message);
				bean = new SearchDataBean();
				bean.setType(object.optString("type"));
				bean.setText(object.optString("text"));
				// History saving is turned off for searches started this way.
				bean.setSaveHistory(false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
}
