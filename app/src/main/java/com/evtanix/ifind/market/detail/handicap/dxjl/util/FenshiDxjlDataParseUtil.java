/*
 * Turns a JSON response into a DxjlDataResultModel. parseDxjlData picks one item array, reads only
 * its last five entries and, when the result is success, may also store the parsed list in
 * DxjlDataCacheManager depending on which arrays exist; parseDxjlDataAlt uses its own fallback
 * order, reads every entry and stores nothing. Both walk their array from the end, hand each entry
 * to parseDataModel and let only the first masked item through. parseDataModel reads one entry's
 * fields, turns its time from seconds into milliseconds and rejects entries without an id or
 * failing isValid.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.util;

import android.text.TextUtils;

import com.evtanix.ifind.market.detail.handicap.dxjl.model.DxjlDataResultModel;
import com.evtanix.ifind.market.detail.handicap.manager.DxjlDataCacheManager;
import com.evtanix.ifind.market.detail.handicap.model.DxjlDataModel;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenshiDxjlDataParseUtil {
	public static ChangeQuickRedirect changeQuickRedirect;
	//节点名称
	public static final String DXJL_TYPE = "dxjl" ;//整个股票列表的数据
	public static final String DXJL_KCB_TYPE = "dxjl_kcb" ;
	public static final String DXJL_HK_TYPE = "dxjl_hk" ;
	public static final String DXJL_FREE_KCB_TYPE = "dxjl_free_kcb" ;

	public static final String STOCK_NAME_KEY = "stockname" ;
	public static final String STOCK_CODE_KEY = "stockcode" ;
	public static final String MARKET_CODE_KEY = "marketcode" ;
	public static final String DATA_ID_KEY = "dataid" ;
	public static final String TIME_KEY = "time" ;
	public static final String VALUE_KEY = "value" ;
	public static final String COLOR_KEY = "color" ;
	public static final String PRECISION_KEY = "precision" ;
    public static final String SELF_STOCK_KEY = "selfstock" ;          // 是否是自选股
	
	/**
	 * Top-level keys read by both parsers; the result value is compared with SUCCESS_VALUE before
	 * parseDxjlData caches anything.
	 */
	public static final String RESULT_KEY = "result" ;
	public static final String STOCK_LIST_KEY = "stock_list" ;
	
	public static final String SUCCESS_VALUE = "success" ;
    /**
     * Values of the selfstock field: only FLAG_TRUE counts as true, and a missing key is read as
     * FLAG_FALSE.
     */
    public static final String FLAG_TRUE = "1";
    public static final String FLAG_FALSE = "0";

    /**
     * The stock_list value that allows caching in parseDxjlData for the kcb arrays and for the
     * plain dxjl array.
     */
    public static final String ALL_TYPE = "all";
	
	public static DxjlDataResultModel parseDxjlData(String jsonData){
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{ jsonData}, null,
                changeQuickRedirect, true, 73745,
                new Class[]{String.class}, DxjlDataResultModel.class);
		if(patchResult.isSupported){
            return (DxjlDataResultModel) patchResult.result;
        }
		// Null or empty input returns null without touching the cache.
		if(TextUtils.isEmpty(jsonData)){
			return null ;
		}	
		List<DxjlDataModel> dataModels = new ArrayList<DxjlDataModel>() ;	
		DxjlDataResultModel dataResultModel = null ;
		try {
			JSONObject jsonObject = new JSONObject(jsonData) ;
			// Missing keys give null here because of the explicit null fallback.
			String stock_list = jsonObject.optString(STOCK_LIST_KEY, null) ;
			String result = jsonObject.optString(RESULT_KEY, null) ;
            JSONArray jsonArray = jsonObject.optJSONArray(DXJL_TYPE);
            JSONArray block_jsonArray = jsonObject.optJSONArray("block_dxjl");

            JSONArray free_kcb_jsonArray = jsonObject.optJSONArray(DXJL_FREE_KCB_TYPE);
            JSONArray kcb_jsonArray = jsonObject.optJSONArray(DXJL_KCB_TYPE);
            // Later checks override earlier ones, so the array read is dxjl_kcb if present, else
            // dxjl_free_kcb, else block_dxjl, else dxjl; for example, a response with both dxjl
            // and block_dxjl lists only block items.
            if (block_jsonArray != null) {
                jsonArray = block_jsonArray;
            }
            if (free_kcb_jsonArray != null) {
                jsonArray = free_kcb_jsonArray;
            }

            if (kcb_jsonArray != null) {
                jsonArray = kcb_jsonArray;
            }

            // Set once the first masked item is kept, so every later masked item is skipped.
            boolean allHidden = false;
			if(jsonArray != null){
				int len = jsonArray.length() ;
                int resultSize = 5;
				// For example, len 8 gives startPosition 3 and reads indexes 7 down to 3, while
				// len 3 clamps to 0 and reads all three.
				int startPosition = len - resultSize ;//取最新的5条
				if(startPosition < 0){
					startPosition = 0 ;
				}
                //从最后一条开始倒序取，被屏蔽的数据只保留一条
                for (int i = len - 1; i >= startPosition; i--) {
                    // getJSONObject throws JSONException for an element that is not an object,
                    // which abandons the whole parse.
                    DxjlDataModel dataModel = parseDataModel(jsonArray.getJSONObject(i));
                    // Rejected entries and skipped masked items still use up one of the five
                    // slots, so the result can hold fewer than five items.
                    if (dataModel != null) {
                        boolean isMasked = dataModel.isMasked();
                        if (isMasked && allHidden) {
                            continue;
                        }
                        dataModels.add(dataModel);
                        if (isMasked) {
                            allHidden = true;
                        }
                    }
                }
			}
			// dataModels runs from the array's last element toward its first, the reverse of the
			// array order.
			dataResultModel = new DxjlDataResultModel(result, stock_list, dataModels) ;
			
			//请求成功时按节点类型缓存解析结果
			if(SUCCESS_VALUE.equals(result)){
				// The branch is chosen by which arrays exist, not by which one was parsed; a kcb
				// response whose stock_list is not all is not cached at all and does not fall
				// through to the other branches.
				if(free_kcb_jsonArray != null || kcb_jsonArray != null){
					if(ALL_TYPE.equals(stock_list)){
						// The cache receives the same list object that the returned model holds.
						DxjlDataCacheManager.getInstance().setKechuangbanDataModels(dataModels);
					}
				}else if(block_jsonArray != null){
					// block_dxjl results are cached whatever stock_list says.
					DxjlDataCacheManager.getInstance().setBankuaiStockDataModels(dataModels) ;
				}else if(ALL_TYPE.equals(stock_list)){
					DxjlDataCacheManager.getInstance().setAllStockDataModels(dataModels) ;
				}
			}
			

		} catch (JSONException e) {
			// After a JSON error the method returns null, even if part of the array had already
			// been read.
			Log.printStackTrace(e);
		}		
		return dataResultModel ;
	}

	/**
	 * 解析全部数据，不做缓存
	 * 节点优先级依次为dxjl_kcb、dxjl_free_kcb、block_dxjl、dxjl
	 */
	public static DxjlDataResultModel parseDxjlDataAlt(String jsonData){
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{ jsonData}, null,
                changeQuickRedirect, true, 73746,
                new Class[]{String.class}, DxjlDataResultModel.class);
		if(patchResult.isSupported){
            return (DxjlDataResultModel) patchResult.result;
        }
		if(TextUtils.isEmpty(jsonData)){
			return null ;
		}
		List<DxjlDataModel> dataModels = new ArrayList<DxjlDataModel>() ;
		DxjlDataResultModel dataResultModel = null ;
		try {
			JSONObject jsonObject = new JSONObject(jsonData) ;
			String stock_list = jsonObject.optString(STOCK_LIST_KEY, null) ;
			String result = jsonObject.optString(RESULT_KEY, null) ;
            JSONArray jsonArray = jsonObject.optJSONArray(DXJL_TYPE);
            JSONArray block_jsonArray = jsonObject.optJSONArray("block_dxjl");

            JSONArray free_kcb_jsonArray = jsonObject.optJSONArray(DXJL_FREE_KCB_TYPE);
            JSONArray kcb_jsonArray = jsonObject.optJSONArray(DXJL_KCB_TYPE);

            // Each missing array is filled from the one before it, so only kcb_jsonArray is read
            // afterwards; for example, with only dxjl present, all three variables end up pointing
            // at it.
            if (block_jsonArray != null) {
                jsonArray = block_jsonArray;
            }
            if (free_kcb_jsonArray == null) {
                free_kcb_jsonArray = jsonArray;
            }

            if (kcb_jsonArray == null) {
                kcb_jsonArray = free_kcb_jsonArray;
            }

            if (kcb_jsonArray != null) {
                boolean allHidden = false;
                // There is no five-item window here: every entry is read from last to first, with
                // the same rule of keeping one masked item.
                for (int i = kcb_jsonArray.length() - 1; i >= 0; i--) {
                    DxjlDataModel dataModel = parseDataModel(kcb_jsonArray.getJSONObject(i));
                    if (dataModel != null) {
                        boolean isMasked = dataModel.isMasked();
                        if (isMasked && allHidden) {
                            continue;
                        }
                            dataModels.add(dataModel);
                        if (isMasked) {
                            allHidden = true;
                        }
                    }
                }
			}
			// The model is built whatever result says, so callers have to check getResult
			// themselves.
			dataResultModel = new DxjlDataResultModel(result, stock_list, dataModels) ;
		} catch (JSONException e) {
			Log.printStackTrace(e);
		}
		return dataResultModel ;
	}
	public static DxjlDataModel parseDataModel(JSONObject jsonObject) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{ jsonObject}, null,
                changeQuickRedirect, true, 73747,
                new Class[]{JSONObject.class}, DxjlDataModel.class);
		if(patchResult.isSupported){
            return (DxjlDataModel) patchResult.result;
        }
		// A null entry yields null, which both parsers skip.
		if(jsonObject == null){
			return null ;
		}
		String sCode = jsonObject.optString(STOCK_CODE_KEY);
		String sName = jsonObject.optString(STOCK_NAME_KEY) ;
		String mCode = jsonObject.optString(MARKET_CODE_KEY) ;
		// A missing time or -1 becomes the current time in milliseconds; any other value is taken
		// as seconds, for example 90 becomes 90000.
		long time = jsonObject.optLong(TIME_KEY, -1L) ;
		if(time == -1){
			time = System.currentTimeMillis() ;
		}else{
			time *= 1000L ;
		}			
		// A missing dataid defaults to -1 and rejects the entry below, while a missing color stays
		// -1 and is passed on.
		int dataId = jsonObject.optInt(DATA_ID_KEY, -1) ;
		int dataColor = jsonObject.optInt(COLOR_KEY, -1) ;
		String value = jsonObject.optString(VALUE_KEY) ;
        // Only the string 1 marks a self stock; a missing key or any other value gives false.
        boolean isSelfStock = FLAG_TRUE.equals(jsonObject.optString(SELF_STOCK_KEY, FLAG_FALSE));
		if(dataId == -1 || sCode == null || sName == null){
			return null ;	
		}
		// isValid on the built model is the last filter, and entries it rejects become null.
		DxjlDataModel dataModel = new DxjlDataModel(sName, sCode, mCode, dataColor, time, dataId, value, isSelfStock) ;
		if(dataModel.isValid()){
			return dataModel ;
		}else{
			return null ;
		}
	}

}
