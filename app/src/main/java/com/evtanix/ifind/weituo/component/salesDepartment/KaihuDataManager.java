/*
 * Process-wide holder of the sales department list. requestSalesList posts platform and app
 * version parameters with a cookie to a configured URL, and on a 200 String response parses the
 * JSON data array into models stored under a lock. findSalesDepartment searches that stored list
 * under the same lock. It returns null until a request succeeds, and a response that fails to
 * parse sets the list back to null.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import androidx.collection.ArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 开户数据管理者
 */

public class KaihuDataManager {
	/**
	 * Patch public changeQuickRedirect field.
	 * This field is for patch and patchClass to judge if code has been patched and if code should jump to patch class
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Zero-length array used only as a monitor, guarding salesList between the request callback
	 * and lookups.
	 */
	private final byte[] lock = new byte[0];
	private List<SalesDepartmentListModel> salesList;
	public static final String CODE_KEY = "code";
	public static final String DATA_KEY = "data";
	public static final String URL_KEY = "url";
	public static final String PRICE_KEY = "price";
	private static final String PLATFORM_KEY = "platform";
	private static final String APP_VERSION_KEY = "app_version";
	private static final String PLATFORM_GPHONE = "gphone";

	public static KaihuDataManager getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 90175, new Class[0], KaihuDataManager.class);
		if (result.isSupported) {
			return (KaihuDataManager) result.result;
		}
		return SingletonHolder.instance;
	}

	public static class SingletonHolder {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Built when SingletonHolder is first initialised, which happens on the first getInstance
		 * call; the JVM runs class initialisation once, even under concurrent calls.
		 */
		private static final KaihuDataManager instance = new KaihuDataManager();

		private SingletonHolder() {
		}
	}

	/**
	 * 解析销售营业部data数据
	 */
	private List<SalesDepartmentListModel> parseModels(JsonArray jsonArray) throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 90179, new Class[]{JsonArray.class}, List.class);
		if (result.isSupported) {
			return (List<SalesDepartmentListModel>) result.result;
		}
		// A null array gives null. Each element must be a JSON object, otherwise getAsJsonObject
		// throws and parseResponse turns the failure into null.
		if (jsonArray != null) {
			List<SalesDepartmentListModel> models = new ArrayList<>();
			for (int i = 0; i < jsonArray.size(); i++) {
				SalesDepartmentListModel model = SalesDepartmentListModel.parseSalesDepartmentListModel(
						jsonArray.get(i).getAsJsonObject());
				models.add(model);
			}
			return models;
		}
		return null;
	}


	/**
	 * 解析response数据
	 */
	private List<SalesDepartmentListModel> parseResponse(String response) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 90178, new Class[]{String.class}, List.class);
		if (result.isSupported) {
			return (List<SalesDepartmentListModel>) result.result;
		}
		try {
			JsonObject jsonObject = GsonUtil.fromJsonClass(response, JsonObject.class);
			//获取营业部
			JsonArray dataArray = jsonObject != null ? jsonObject.get(DATA_KEY).getAsJsonArray() : null;
			return parseModels(dataArray);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return null;
		}
	}

	/**
	 * 请求网络获取营业部数据
	 */
	public void requestSalesList() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				90177, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		RequestCtrl requestCtrl = new RequestCtrl();
		String url = TradeProxy.getUrlByKey("sales_list_url", true);
		HttpRequestModel requestModel = new HttpRequestModel();
		ArrayMap<String,String> postPramas = new ArrayMap<>();
		postPramas.put(PLATFORM_KEY,PLATFORM_GPHONE);
		postPramas.put(APP_VERSION_KEY, "AF037.08.211");
		requestModel.setUrlStr(url);
		requestModel.setPostParams(postPramas);
		requestModel.setCookie(TradeProxy.getEventString17());
		requestCtrl.startRequest("RequestSalesData", requestModel, new OnRequestFinishListener() {
			@Override
			public void onRequestFinish(String s, Object response, int errorCode) {
				if (PatchProxy.proxy(new Object[]{s, response, new Integer(errorCode)}, this, changeQuickRedirect, false, 90180, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Any other code or response type leaves the previous list in place; a 200
				// response that fails to parse replaces it with null.
				if (errorCode == 200 && response instanceof String) {
					// 获取成功
					synchronized (lock) {
						//解析营业部数据
						salesList = parseResponse((String) response);
					}
				}
			}
		}, null);
	}


	/**
	 * 根据营业部id查找营业部
	 */
	public SalesDepartmentListModel findSalesDepartment(String salesDepId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{salesDepId}, this, changeQuickRedirect, false, 90176, new Class[]{String.class}, SalesDepartmentListModel.class);
		if (result.isSupported) {
			return (SalesDepartmentListModel) result.result;
		}
		synchronized (lock) {
			if (salesList != null) {
				// Linear search in which the first match wins and null entries are skipped.
				// salesDepId is the receiver of equals, so it must not be null.
				for (SalesDepartmentListModel model : salesList) {
					if (model != null) {
						if (salesDepId.equals(model.getSales_department_id())) {
							return model;
						}
					}
				}
			}
			return null;
		}
	}
}
