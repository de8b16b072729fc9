/*
 * Opens a news or research-report detail page in the web view. gotoPage picks the type from url
 * and builds a single NewsNodeItem from the JSON message. It wraps that item in a one-item
 * NewsListStruct and turns it into a WebViewPageBean with per-item parameter maps and a title. The
 * frame id and index are then fixed before the page loads. An empty or invalid message makes no
 * jump.
 */
package com.evtanix.android.component.robot.imp;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.robot.callback.RobotGotoPageInterface;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转 新闻、研报详情
 *
 */
public class RobotGotoReportDetailImp implements RobotGotoPageInterface {
	/**
	 * News detail template: the first %s takes the uid and the second takes the time.
	 */
	private static final String URL_NEWS = "/thsft/iFindService/CellPhone/f9?label=news&detail=%s&time=%s";
	/**
	 * Report detail template: its single %s takes the uid.
	 */
	private static final String URL_REPORT = "/thsft/iFindService/CellPhone/detail/report?id=%s";
	/**
	 * Equals the default type 1 that getType returns for any url other than report_pdf.
	 */
	private static final int NEWS = 1;
	private static final int REPORT = 3;

	@Override
	public void gotoPage(String url,int pageId,String message, Context activity) {
		// This type drives the URL template in createItem as well as the parameters and title of
		// the page bean.
		int type = getType(url);
		NewsNodeItem item = createItem(message, type);
		if (item != null) {
			HXWebViewProxy mHXWebViewProxy =new HXWebViewProxy(activity);
			List<NewsNodeItem> arrays=new ArrayList<>();
			arrays.add(item);
			NewsListStruct mNewsListStruct=new NewsListStruct();
			mNewsListStruct.pageNo=0;
			mNewsListStruct.type=type;
			mNewsListStruct.nodeItems=arrays;
			WebViewPageBean bean= getWebViewPageBean(mNewsListStruct,type);
			bean.setNewsNodeItem(item);
			bean.setWebViewFrameId(pageId);
			// Index 0 points at the only item in the list and overrides the index
			// getWebViewPageBean set.
			bean.setCurParamsIndex(0);
			mHXWebViewProxy.loadPage(bean, 1);
		}
	}
	private WebViewPageBean getWebViewPageBean(NewsListStruct news,int type) {
		WebViewPageBean mWebViewPageBean = new WebViewPageBean();
		List<Map<Integer, Map<String, Object>>> mArrayParams= new ArrayList<Map<Integer, Map<String, Object>>>();
		List<String> mUrl_webs = new ArrayList<String>();
		List<NewsNodeItem> arrays=news.nodeItems;
		// Adds one URL and one parameter map per item, so both lists stay aligned by index.
		for (int i = 0; i < arrays.size(); i++) {
			NewsNodeItem item = arrays.get(i);
			mUrl_webs.add(item.url);
			Map<Integer, Map<String, Object>> mParams = new HashMap<Integer, Map<String, Object>>();
			Map<String, Object> mParam2 = new HashMap<String, Object>();
			mParams.put(2, mParam2);
			Map<String, Object> mParam7 = new HashMap<String, Object>();
			mParam7.put("title", item.title);
			mParam7.put("date", item.date);
			mParam7.put("time", item.timeText);
			mParam7.put("source", item.source);
			Map<String, Object> mParam5 = new HashMap<String, Object>();
			mParam5.put("shareTitle", item.title);
			mParam5.put("shareUrl", item.url);
			mParam5.put("shareUrlFrientster", null);
			mParam5.put("shareDescription", "");
			Map<String, Object> mPageType = new HashMap<String, Object>();
			mPageType.put("type", ""+type);
			Map<String, Object> mParam6 = new HashMap<String, Object>();
			mParam6.put("shareTitle", item.title);
			mParam6.put("shareUrl", item.url);
			// mParams is a HashMap, so the different put order in the two branches has no effect.
			// The only difference is that key 6 is added for reports alone, and the repeated put
			// of key 2 stores the same map again.
			if(type==REPORT){
				mParams.put(6, mParam6);
				mParams.put(2, mParam2);
				mParams.put(7, mParam7);
				mParams.put(5, mParam5);
				mParams.put(4, mPageType);
			}else{
				mParams.put(4, mPageType);
				mParams.put(2, mParam2);
				mParams.put(7, mParam7);
				mParams.put(5, mParam5);
			}
			mArrayParams.add(mParams);
		}
		mWebViewPageBean.setUrl_webs(mUrl_webs);
		// The page title is the report label for type 3 and the news label for every other type.
		if(type==REPORT){
			mWebViewPageBean.setTitleString("研报");
		}else{
			mWebViewPageBean.setTitleString("资讯");
		}
		
		mWebViewPageBean.setArrayParams(mArrayParams);
		mWebViewPageBean.setOnHXWebViewListener(null);
		// Nothing here sets selectedPosition, so it keeps its default; gotoPage then sets the index to
		// 0 again after this.
		mWebViewPageBean.setCurParamsIndex(news.selectedPosition);
		return mWebViewPageBean;
	}
	private int getType(String url) {
		int type=1;
		// Only "report_pdf" selects REPORT, and every other string keeps type 1.
		switch (url) {
		case "report_pdf":
			type=REPORT;
			break;
		}
		return type;
	}
	private NewsNodeItem createItem(String message,int type) {
		NewsNodeItem item = null;
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject object = new JSONObject(message);
				item = new NewsNodeItem();
				// A missing uid or time becomes an empty string through optString, so a URL is
				// still built.
				item.url = createUrl(type,object.optString("uid"),object.optString("time"));
				item.title = object.optString("title");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return item;
	}

	/**
	 * 获取详情地址
	 */
	private String createUrl(int type,String uid,String time) {
		String pathUrl ="";
		// For example, type 3 with uid 77 gives …report?id=77, while type 1 with uid 77 and time t
		// gives …detail=77&time=t.
		if(type!=REPORT){//默认按资讯处理
			pathUrl = String.format(MiddlewareProxy
					.buildFullUrl(URL_NEWS),
					uid,time);
		}else{
			pathUrl = String.format(MiddlewareProxy
					.buildFullUrl(URL_REPORT),
					uid);
		}
		return pathUrl;
	}
}
