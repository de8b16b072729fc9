/*
 * Opens an announcement detail page. The JSON message fills an announcement jump model, which is
 * passed as an EQParam with id 12 to a proxy that checks login before jumping. An empty or invalid
 * message yields no model and no jump. url and pageId are not used.
 */
package com.evtanix.android.component.robot.imp;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.robot.callback.RobotGotoPageInterface;
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.news.AnnouncementJumpModel;
import com.evtanix.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转公告详情
 *
 */
public class RobotGotoNoticeDetailImp implements RobotGotoPageInterface {
	/**
	 * Path template with one %s for the attachment id. buildFullUrl makes it absolute before
	 * formatting.
	 */
	private static final String URL = "/thsft/attachment.php?lang=simple&id=%s";
	@Override
	public void gotoPage(String url,int pageId,String message, Context activity) {
		AnnouncementJumpModel model = createModel(message);
		if (model != null) {
			SelfCodeAnncDetailProxy.jumpWithLoginCheck(activity,new EQParam(12, model));
		}
	}
	private AnnouncementJumpModel createModel(String message) {
		AnnouncementJumpModel model = null;
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject object = new JSONObject(message);
				model = new AnnouncementJumpModel();
				model.setAnnouncementId(object.optString("title"));
				model.setTitle(createUrl(object.optString("uid")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return model;
	}

	/**
	 * 获取公告详情地址
	 */
	private String createUrl(String uid) {
		// The uid is wrapped as D<uid>.PDF and placed in the id slot, so uid 600 gives a URL
		// ending in id=D600.PDF.
		String pathUrl = String.format(MiddlewareProxy
				.buildFullUrl(URL),
				"D"+uid+".PDF");
		return pathUrl;
	}
}
