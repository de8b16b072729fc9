/*
 * Shows a draggable table of securities information that is loaded page by page from a url given
 * in the runtime parameters. parseRuntimeParam stores the url and calls requestPage, which
 * advances pageNo and posts it with the login cookie, naming this object as the HTTP callback.
 * NotifyHttpFinish passes the reply to handler, so parseResponse runs on the handler's thread.
 * Page 0 sets the title bar, metadata, column headers and rows, and each later page appends its
 * rows. listViewStruct keeps this state between pages. handler is only created in onFinishInflate,
 * which must therefore run before any reply is handled.
 */
package com.evtanix.android.component.hangqing.bond;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.android.component.CustomDragableTable;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.struct.InformationListviewStruct;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证券信息表格组件
 * 
 */
public class SecuritiesInformationContainer extends CustomDragableTable implements Component, ComponentContainer, IHttpNofity {
	
    /**
     * When a redirect is installed in this field, each method guarded by PatchProxy.proxy returns
     * early and its body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	// 页码
	private int pageNo = -1;

	// 请求的url
	private String url;

	// 自定制组件Handler
	private Handler handler;
	
	// 表格结构数据
	private InformationListviewStruct listViewStruct = new InformationListviewStruct();
	
	public SecuritiesInformationContainer(Context context, AttributeSet set) {
        super(context, set);
    }

    public SecuritiesInformationContainer(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    public SecuritiesInformationContainer(Context context) {
        super(context);
    }
	
	/**
	 * 解析响应回来的json数据
	 *
	 * @param data
	 */
	private void parseResponse(String data){
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23154,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
		try {
			JSONObject object = new JSONObject(data);
			List<List<String>> contentData = new ArrayList<List<String>>();
			if(pageNo== 0) {
				listViewStruct.title = object.optString("title");
				listViewStruct.name = object.optString("name");
				listViewStruct.url = object.optString("url");
				listViewStruct.head = object.optString("head");
				listViewStruct.empty = object.optString("empty");
				//塞titlebar的名字
				MiddlewareProxy.getTitleBar(getContext()).setTitle(listViewStruct.name);
				// total is only overwritten when the field is non-blank, so a reply without it
				// keeps the previous count.
				String total = object.optString("total");
				if (total != null  && !total.trim().equals("")){
					listViewStruct.total = Integer.valueOf(total);
				}
				// 列表没有数据时，不再解析
				if(listViewStruct.empty != null && listViewStruct.empty.equals("1")) {
					// The title bar and metadata above are already set, so an empty list still
					// shows its name; the header and rows already in the table are left as they
					// were.
					return;
				}
				JSONObject dataObject = object.optJSONObject("data");
				
				JSONArray headArray = dataObject.optJSONArray("head");
				JSONArray bodyArray = dataObject.optJSONArray("body");
				listViewStruct.foot = dataObject.optString("foot");
				int headLen = headArray.length();
				// With zero columns, headList keeps its previous value, which is null on a first
				// load, while the header below is still set to an empty array.
				if(headLen>0){
					listViewStruct.headList = new ArrayList<>();
				}
				List<String> headerVauleList = new ArrayList<String>();
				for(int i=0; i<headLen; i++){
					JSONObject headObject = headArray.optJSONObject(i);
					InformationListviewStruct.HeadData head = listViewStruct.new HeadData();
					head.name = headObject.optString("name");
					head.style = headObject.optString("style");
					head.width = headObject.optString("width");
					head.height = headObject.optString("height");
					head.align = headObject.optString("align");
					listViewStruct.headList.add(head);
					headerVauleList.add(head.name);
				}
				// Column titles go to the table in response order, which matches the order of
				// cells within each body row.
				String[] headerVaule = new String[headerVauleList.size()];
				headerVauleList.toArray(headerVaule);
				setHeaderValues(headerVaule);
				
				int bodyLen = bodyArray.length();
				// bodyList is only created when rows arrive; a later load-more page appends to it,
				// and creates it when the first page had no rows.
				if(bodyLen>0){
					listViewStruct.bodyList = new ArrayList<>();
				}
				for(int i=0; i<bodyLen; i++){
					JSONArray tempArray = bodyArray.optJSONArray(i);
					List<String> bodyValuesList = new ArrayList<String>();
					int tempArrayLen = tempArray.length();
					for(int j=0; j<tempArrayLen; j++){
						bodyValuesList.add(tempArray.optString(j));
					}
					listViewStruct.bodyList.add(bodyValuesList);
					contentData.add(bodyValuesList);
				}
				// The adapter is given only this page's rows, so a first-page reply discards any
				// rows shown before.
				simpleListAdapter.replaceDatas(contentData);
				
			}
			// 加载更多
			else {
				// Load-more replies carry empty, total and foot at the top level. foot is read
				// here and then read again from data below, so the value inside data wins.
				listViewStruct.empty = object.optString("empty");
				String total = object.optString("total");
				if (total != null  && !total.trim().equals("")){
					listViewStruct.total = Integer.valueOf(total);
				}
				listViewStruct.foot = object.optString("foot");
				// 列表没有数据时，不再解析
				if(listViewStruct.empty != null && listViewStruct.empty.equals("1")) {
					return;
				}
				

				JSONObject dataObject = object.optJSONObject("data");
				
				JSONArray bodyArray = dataObject.optJSONArray("body");
				listViewStruct.foot = dataObject.optString("foot");
				
				int bodyLen = bodyArray.length();
				if(listViewStruct.bodyList == null){
					listViewStruct.bodyList = new ArrayList<>();
				}
				// contentData is seeded with every row already held and then gets the new rows, so
				// the adapter receives the whole accumulated list rather than just this page.
				contentData.addAll(listViewStruct.bodyList);
				
				for(int i=0; i<bodyLen; i++){
					JSONArray tempArray = bodyArray.optJSONArray(i);
					List<String> bodyValuesList = new ArrayList<String>();
					int tempArrayLen = tempArray.length();
					for(int j=0; j<tempArrayLen; j++){
						bodyValuesList.add(tempArray.optString(j));
					}
					listViewStruct.bodyList.add(bodyValuesList);
					contentData.add(bodyValuesList);
				}
				simpleListAdapter.replaceDatas(contentData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void parseRuntimeParam(EQParam paramInfo) {
        if (PatchProxy.proxy(new Object[]{paramInfo}, this, changeQuickRedirect, false, 23152,
                new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
		if(paramInfo == null){
			return;
		}
		// Only value type 12 carries the url, read from the value stored under key 216. Any other
		// parameter is ignored and no request goes out.
		if(paramInfo.getValueType() == 12){
			url = (String) paramInfo.getValue(216);
			// Each call advances pageNo, so delivering the parameter again requests the next page
			// against the new url rather than starting over at page 0.
			requestPage();
		}
	}

	@Override
	public void creatCustomTitleView(ActionBar ab) {

	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void lock() {

	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public TitleBarStruct getTitleStruct() {
		return null;
	}

	@Override
	public Object onParse(int arg0, String arg1) {
		return null;
	}

	@Override
	public Object onProcessControl(int arg0) {
		return null;
	}

	@Override
	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public HttpEntity getRequestParams(int arg0) {
		return null;
	}
	
	/**
	 * 请求下一页数据
	 */
	private void requestPage(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23151,
                new Class[0], void.class).isSupported) {
            return;
        }
		// The progress indicator shown here is dismissed in NotifyHttpFinish.
		MiddlewareProxy.showProgress();
		pageNo++;
		List nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("page", String.valueOf(pageNo)));
		EQHttpReqContent content = new EQHttpReqContent("no_define_url",
				url);
		// The post carries only the page parameter and the login cookie, and this container is the
		// callback, so the reply lands in NotifyHttpFinish.
		EQHttpManager.sendPost(content, nameValuePairs, 0, MiddlewareProxy.getLoginCookie(), this);
	}

	@Override
	public void NotifyHttpFinish(int status, final Object response, int httpStatuCode) {
        if (PatchProxy.proxy(new Object[]{status, response, httpStatuCode}, this, changeQuickRedirect, false, 23153,
                new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, void.class).isSupported) {
            return;
        }
		// Neither status nor httpStatuCode is consulted: the dialog is dismissed and any non-empty
		// response goes on to be parsed.
		MiddlewareProxy.cancelProgressDialog();
		// Parsing is posted so that the title bar, header and adapter are updated on the thread
		// that created handler, the one that ran onFinishInflate.
		handler.post(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23155,
                        new Class[0], void.class).isSupported) {
                    return;
                }
				// A null or empty response is dropped silently; otherwise it is cast to String, so
				// the HTTP layer must deliver text.
				if(response!=null && !response.equals("")){
					parseResponse((String) response);
				}
			}
		});
	}
	
	@Override
	public void onActivity() {

	}

	@Override
	public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23150,
                new Class[0], void.class).isSupported) {
            return;
        }
		super.onFinishInflate();
		// 初始化handler
		handler = new Handler();
	}

}
