/*
 * Static helpers that read and patch the row maps of the protocol list shown by a HexinCtrlView. A
 * row maps each column key either to a plain value or to a cell map holding the value under "v".
 * getRawValue unwraps that cell, the typed getters coerce it, and setValue writes back into the
 * cell or the row. The visible-range methods take first and last positions from the
 * pull-to-refresh list's inner ListView and touch only those rows of the bean's body. One reads
 * the column named by the first rowclick entry; the other merges server rows, matched by id, into
 * the existing row maps in place.
 */
package com.evtanix.hexinuilib.component.hexinview.view.ctrl;

import android.widget.ListView;

import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class HexinCtrlViewUtils {
	/**
	 * Static redirect passed to each PatchProxy.proxy call below; a supported result replaces the
	 * method's own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/** 找出所有可视区域的第col值，来计算指标值 */
	public static List<String> getVisibleColumnValues(HexinCtrlView contrl) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{contrl}, null, changeQuickRedirect, true, 54210, new Class[]{HexinCtrlView.class}, List.class);
		if (result.isSupported) {
			return (List<String>) result.result;
		}
		if (contrl == null) {
			return null;
		}
		IHexinView hexinView = contrl.getHexinView();
		if (hexinView == null) {
			return null;
		}
		ProtocolListBean listBean = contrl.getProtocolListBean();
		if (listBean == null) {
			return null;
		}
		// Both positions stay 0 when the view is not a ProtocolPullToRefreshListView, so only row
		// 0 is read then, or null is returned for an empty body.
		int firstVisibleItemPosition = 0;
		int lastVisibleItemPosition = 0;
		if (hexinView instanceof ProtocolPullToRefreshListView) {
			//找出所有可视区域的第col值，来计算指标值
			ProtocolPullToRefreshListView prListView = (ProtocolPullToRefreshListView)hexinView;
			ListView listView = prListView.getRefreshableView();
			firstVisibleItemPosition = listView.getFirstVisiblePosition();
			lastVisibleItemPosition = listView.getLastVisiblePosition();
		}
		List<String> columnValues = null;
		try {
			String col = null;
			List<Object> rowclicks = listBean.getRowclick();
			if (rowclicks != null && rowclicks.size()> 0) {
				// Only the first rowclick entry decides the column; its "col" value is the key
				// looked up in every visible row.
				Object rowclick = rowclicks.get(0);
				if (rowclick instanceof Map) {
					col = (String)((Map<String, String>)rowclick).get("col");
				}
			}
			if (col == null) {
				return null;
			}
			List<Object> listBody = listBean.getBody();
			// The whole visible range must fit in the body, or null is returned instead of a list;
			// e.g. first=3, last=7 with 6 rows fails because 7 < 6 is false.
			if (listBody != null && firstVisibleItemPosition >= 0 && lastVisibleItemPosition < listBody.size()) {
				columnValues = new ArrayList<String>();
				for (int i=firstVisibleItemPosition; i<=lastVisibleItemPosition; i++) {
					// Each cell must be a map with a "v" entry. A missing cell or value throws,
					// and the catch then returns the list built so far, not null.
					columnValues.add(((Map<String,String>)((Map) listBody.get(i)).get(col)).get("v").toString());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return columnValues;
	}
	
	
	/**
	 * An Integer is returned as is and a Double is truncated toward zero (2.9 gives 2, -2.9 gives
	 * -2). Any other type, such as a numeric String or a Long, and any missing value yield 0.
	 */
	public static int getIntValue(Map<String, Object> m, String col) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{m, col}, null, changeQuickRedirect, true, 54213, new Class[]{Map.class, String.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		int value = 0;
		Object obj = getRawValue(m, col);
		if (obj != null) {
			if (obj instanceof Integer) {
				value = ((Integer)obj).intValue();
			} else if (obj instanceof Double) {
				value = ((Double)obj).intValue();
			}
		}
		return value;
	}
	
	/**
	 * Only a String value is returned; numbers and other types give null rather than being
	 * converted.
	 */
	public static String getStringValue(Map<String, Object> m, String col) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{m, col}, null, changeQuickRedirect, true, 54212, new Class[]{Map.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String value = null;
		Object obj = getRawValue(m, col);
		if (obj != null) {
			if (obj instanceof String) {
				value = (String)obj;
			}
		}
		return value;
	}
	
	/**
	 * Gives the column's value: a plain value as stored, or a cell map's "v" entry, e.g. {"price":
	 * {"v": "12.5"}} with col "price" gives "12.5". A null map or col, a missing key, or a cell
	 * map without "v" gives null.
	 */
	public static Object getRawValue(Map<String, Object> m, String col) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{m, col}, null, changeQuickRedirect, true, 54214, new Class[]{Map.class, String.class}, Object.class);
		if (result.isSupported) {
			return result.result;
		}
		Object value = null;
		if (m != null && col != null && m.containsKey(col)) {
			value = m.get(col);
			if (value != null) {
				if (value instanceof Map) {
					Map<String, Object> vMap = (Map<String, Object>)value;
					if (vMap.containsKey("v")) {
						value = vMap.get("v"); 
					} else {
						value = null;
					}
				}
			}
		}
		return value;
	}
	

	/**
	 * Expects respBody to be a JSON object whose "body" is an array of rows, each row an object of
	 * cell objects. Every cell entry is flattened to a string, e.g. number 3 becomes "3". A
	 * missing "body" turns into an empty string, which JSONArray rejects, so nothing is updated.
	 */
	public static void updateBodyFromJson(HexinCtrlView contrl, String respBody) {
		if (PatchProxy.proxy(new Object[]{contrl, respBody}, null, changeQuickRedirect, true, 54211, new Class[]{HexinCtrlView.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (contrl == null || respBody == null) {
			return;
		}
		List<Map<String, Map<String, String>>> updateListBody = new ArrayList<Map<String, Map<String,String>>>();
		try {
			JSONObject object=new JSONObject(respBody);
			JSONArray jsonArray = new JSONArray(object.optString("body", ""));
			int size=jsonArray.length();
			for(int i=0;i<size;i++){
				Map<String, Map<String, String>> itemMap = new HashMap<String, Map<String, String>>();
				JSONObject rlObject=jsonArray.getJSONObject(i);
				Iterator<String> keyIterator= rlObject.keys();
				while (keyIterator.hasNext()) {
					String keyString=keyIterator.next();
					// Every field of a row must itself be a JSON object; otherwise optJSONObject
					// gives null, keys() throws, and the catch ends the update before any row is
					// changed.
					JSONObject subJsonObj = rlObject.optJSONObject(keyString);
					Map<String, String> subjMap = new HashMap<String, String>();
					Iterator<String> subKeys = subJsonObj.keys();
					while (subKeys.hasNext()) {
						String subKey = subKeys.next();
						String subValue = subJsonObj.optString(subKey, "");
						subjMap.put(subKey, subValue);
					}
					itemMap.put(keyString, subjMap);
				}
				updateListBody.add(itemMap);
			}
			
			// Parsing finishes before this point, so a malformed response leaves the list body
			// untouched.
			IHexinView hexinView = contrl.getHexinView();
			if (hexinView == null) {
				return;
			}
			ProtocolListBean listBean = contrl.getProtocolListBean();
			if (listBean == null) {
				return;
			}
			int firstVisibleItemPosition = 0;
			int lastVisibleItemPosition = 0;
			if (hexinView instanceof ProtocolPullToRefreshListView) {
				//找出可视区域的起止位置
				ProtocolPullToRefreshListView prListView = (ProtocolPullToRefreshListView)hexinView;
				ListView listView = prListView.getRefreshableView();
				firstVisibleItemPosition = listView.getFirstVisiblePosition();
				lastVisibleItemPosition = listView.getLastVisiblePosition();
			}
			List<Object> listBody = listBean.getBody();
			String id = null;
			// The loop stops at the body size, so a visible range past the end is clipped here
			// rather than rejected as in getVisibleColumnValues.
			for (int i=firstVisibleItemPosition; i <= lastVisibleItemPosition && i < listBody.size(); i++) {
				Map<String, Object> listItemMap = (Map<String, Object>)listBody.get(i);
				// Each visible row needs an "id" cell whose "v" is a String; otherwise the cast or
				// lookup throws, and rows after it are not merged.
				id = ((String)((Map<String, Object>)listItemMap.get("id")).get("v")).toString();
				//updateListBody, id值与之对应，才替换当前listBody
				for (int j=0; j<updateListBody.size(); j++) {
					// All parsed rows with a matching id are applied in turn, so with duplicate
					// ids the later one wins for shared keys.
					if (id.equals(updateListBody.get(j).get("id").get("v"))) {
						Set<String> keys = updateListBody.get(j).keySet();
						for (String key : keys) {
							// Only keys the row already has are replaced; new keys in the response
							// are ignored. The row map is changed in place, so the bean's body
							// sees the update without a reassignment, and nothing here redraws the
							// list.
							if (listItemMap.containsKey(key)) {
								listItemMap.put(key, updateListBody.get(j).get(key));
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * If the column holds a cell map, only its "v" is overwritten, so the cell's other entries
	 * survive. Otherwise the value replaces the column, or adds it when absent. A null item is
	 * ignored.
	 */
	public static void setValue(Map<String, Object> item, String col, Object value) {
		if (PatchProxy.proxy(new Object[]{item, col, value}, null, changeQuickRedirect, true, 54215, new Class[]{Map.class, String.class, Object.class}, Void.TYPE).isSupported) {
			return;
		}
		if (item != null) {
			Object obj_ = item.get(col);
			if (obj_ != null && obj_ instanceof Map) {
				Map<String, Object> vMap = (Map<String, Object>)obj_;
				vMap.put("v", value); 
			} else {
				item.put(col, value);
			}
		}
	}
}
