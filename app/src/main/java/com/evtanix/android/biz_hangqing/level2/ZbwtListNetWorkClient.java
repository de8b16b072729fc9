/*
 * Requests per-order rows (time, price, quantity, direction and detail) for one stock over request
 * id 4027 and hands each returned table to a listener as row maps. request, also reached through
 * refresh, builds a body with "0" as end time and order id, enqueues it and also sends it at once
 * as a realtime request. requestHistory sends a body built from a caller-given end time and order
 * id. Replies reach receive, which passes StuffTableStruct values to parseAndNotify; fillRows
 * builds the rows on the calling thread and GlobalHandler delivers them to the listener.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.util.SparseArray;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 逐步委托/逐笔成交的通信类
 */
public class ZbwtListNetWorkClient implements  NetWorkClinet{
	public static final String LOG_TAG = "ZbwtListNetWorkClient" ;

	public static final String DEFAULT_FLAG = "1";
	public static ChangeQuickRedirect changeQuickRedirect;
	/**列索引： 格式化后的时间，无效时为--:--:--*/
	public static final int COLUMN_TIME_TEXT = 0 ;
	/**列索引： 详情*/
	public static final int COLUMN_DETAIL = 1 ;
	/**列索引： 价格*/
	public static final int COLUMN_PRICE = 10;
	/**列索引： 现手*/
	public static final int COLUMN_QUANTITY = 13 ;
	/**列索引： 性质*/
	public static final int COLUMN_DIRECTION = 12; 
	/**列索引： api返回的原生时间格式（秒）*/
	public static final int COLUMN_TIME_RAW = 56;
    /** 秒转毫秒的倍数 */  
    private static final int MILLIS_PER_SECOND = 1000;

	/**sell*/
	public static final String TYPE_SELL = "sell";
	/**buy*/
	public static final String TYPE_BUY = "buy";
	/**全部*/
	public static final String TYPE_ALL = "all";
	/**实时数据一次请求的条数*/
	public static final int REQUEST_ROW_COUNT = 40 ;
	/**历史数据翻页一次的条数*/
	public static final int HISTORY_ROW_COUNT = 40 ;

	/**
	 * When null, buildRequestBody returns an empty string, and both request and requestHistory
	 * then send nothing.
	 */
	private EQBasicStockInfo stockInfo ;
	private OnDataReceiveListener listener ;
	/**
	 * Sent as reqtype and written into log lines. The constructor overwrites the TYPE_ALL default
	 * with whatever it is given, and a null becomes the text "null" in the body.
	 */
	private String requestType = TYPE_ALL;

	public ZbwtListNetWorkClient(EQBasicStockInfo stockInfo2, String reqType) {
		stockInfo = stockInfo2;
		requestType = reqType;
	}
	/**
	 * 解析表格数据并在主线程回调监听
	 * @param table
	 */
	private void parseAndNotify(final StuffTableStruct table) {
        if (PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 4429, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
		// Both lists are filled in step, so dataColor index i is the price colour for data row i.
		// If fillRows returns early, both stay empty and the listener still receives two empty
		// lists.
		final List<SparseArray<String>> data = new ArrayList<SparseArray<String>>() ;
		final List<Integer> dataColor = new ArrayList<Integer>() ;

		fillRows(table, data, dataColor);
		Log.i(LOG_TAG, "parseDataForList()--"+requestType+"--finished");
		// Only the listener call moves to GlobalHandler, and parsing stays on the thread that
		// delivered the table. listener is read when the runnable runs, so clearing it first drops
		// the result.
		GlobalHandler.post(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4437, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
				if (listener == null) {
					return;
				}
				// isRealData picks the callback, so replies to request and to requestHistory are
				// told apart by the table itself, not by which method sent them.
				if (table.isRealData()) {
					Log.i(LOG_TAG, "parseDataForList()--"+requestType+"--finished");
					listener.onRealDataReceive(data, dataColor) ;
				} else {
					Log.i(LOG_TAG, "parseDataForList()--"+requestType+"--finished");
					listener.onHistoryDataReceive(data, dataColor) ;

				}
			}
		});
	}

	/**
	 * 格式化时间
	 * @param markTime
	 * @return
	 */
	private String formatTime(String markTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{markTime}, this, changeQuickRedirect, false, 4432, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A digits-only value is taken as seconds and formatted in the device's default time zone;
        // for example, "3600" becomes 3,600,000 ms, shown as 01:00:00 in UTC. Any other text gives
        // --:--:--.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return (com.evtanix.hxutils.util.StringUtils.isDigitsOnly(markTime) ? (sdf.format(new Date(Long
                .valueOf(markTime) * MILLIS_PER_SECOND))) : ("--:--:--"));
	}

	private String buildRequestBody(String endTime, String weituoNo,int reqCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{endTime, weituoNo, new Integer(reqCount)}, this, changeQuickRedirect, false, 4433, new Class[]{String.class, String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
		if (stockInfo == null) {
			return "" ;
		}

		// Every field is a CRLF-prefixed key=value pair, so the body starts with a line break. For
		// request it carries orderid=0, rowcount=40 and endtime=0 around the stock's market and
		// code.
		String content = "\r\norderid="+weituoNo;
		content += "\r\nmarketcode="+stockInfo.mMarket;
		content += "\r\nrowcount="+reqCount;
		content += "\r\nreqtype="+requestType;
		content += "\r\nstockcode="+stockInfo.mStockCode;
		content += "\r\nendtime="+endTime;

		return content ;
	}

	/**
	 * 价格保留两位小数
	 * @param sourcePrice
	 * @return
	 */
	private String trimPrice(String sourcePrice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourcePrice}, this, changeQuickRedirect, false, 4431, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
		if (!StringUtils.isNumeric(sourcePrice)) {
			return sourcePrice;
		}
		int sourceLen = sourcePrice.length();
		int dotIndex = sourcePrice.indexOf(".");
		// The value is truncated, not rounded, to two decimals. For "12.3456", the length is 7 and
		// the dot is at 2, and 7-2=5 is greater than 3, so the result is "12.34". For "12.3",
		// 4-2=2, so it is returned unchanged. A leading dot (dotIndex 0) is never trimmed.
		if (dotIndex > 0 && ((sourceLen - dotIndex) > 3)) {
			// 小数点后保留两位小数，所以是dotIndex+3
			return sourcePrice.substring(0, dotIndex + 3);
		} else {
			return sourcePrice;
		}
	}

	/**
	 * 填充行情数据
	 * @param table
	 * @param array
	 * @param colorArray
	 */
	private void fillRows(StuffTableStruct table, List<SparseArray<String>> array, List<Integer> colorArray) {
        if (PatchProxy.proxy(new Object[]{table, array, colorArray}, this, changeQuickRedirect, false, 4430, new Class[]{StuffTableStruct.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
		// Each column id is both the table column read here and the key in the row's SparseArray.
		// COLUMN_TIME_TEXT (0) is only a key, and it holds the formatted time.
		String[] timeRawData = table.getData(COLUMN_TIME_RAW);
		String[] zbwtPrice = table.getData(COLUMN_PRICE) ;		
		String[] zbwtQuantity = table.getData(COLUMN_QUANTITY) ;
		String[] zbwtOrderType = table.getData(COLUMN_DIRECTION) ;
		String[] zbwtDetail = table.getData(COLUMN_DETAIL) ;
		int[] priceColor = table.getDataColor(COLUMN_PRICE);
		// A missing column, or any column shorter than getRow(), drops the whole table, so the
		// outputs are empty rather than partly filled.
		if (timeRawData == null || zbwtPrice == null || zbwtQuantity == null
				|| zbwtOrderType == null || zbwtDetail == null
				|| priceColor == null) {
			return;
		}
		
		int rowCount = table.getRow() ;
		if (timeRawData.length < rowCount || zbwtPrice.length < rowCount 
		    || zbwtQuantity.length < rowCount || zbwtOrderType.length < rowCount
			|| zbwtDetail.length < rowCount || priceColor.length < rowCount) {
			return;
		}						
		// 从最后一行向前逐行填充
		for(int lastIndex = rowCount -1 ; lastIndex>=0; lastIndex--){
			String orderType = zbwtOrderType[lastIndex];
			SparseArray<String> hashMap = new SparseArray<String>();
			hashMap.put(COLUMN_TIME_RAW, timeRawData[lastIndex]);
			hashMap.put(COLUMN_PRICE, trimPrice(zbwtPrice[lastIndex]));
			hashMap.put(COLUMN_QUANTITY, zbwtQuantity[lastIndex]);
			hashMap.put(COLUMN_DIRECTION, orderType);
			hashMap.put(COLUMN_DETAIL,zbwtDetail[lastIndex]);
			
			String timeText = formatTime(timeRawData[lastIndex]);
			hashMap.put(COLUMN_TIME_TEXT, timeText);
			// The price colour is stored only in colorArray, not in the row map.
			int color = priceColor[lastIndex];/** 当前的记录颜色 */			
			array.add(hashMap);
			colorArray.add(color);
		}
	}

	public void subscribe(){
	    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Resumes the request registered under the current frame id, 4027 and this client's queue
		// instance id, the same triple that request enqueues.
		RequestEmitter.getDefaultRequestManager().resumeRequest(MiddlewareProxy.getCurrentFrameId(), 4027,
		        QueueManagement.getInstanceId(this));
	}
    /**
     * Takes this client out of the request queue, so no further pushes reach it.
     */
	public void destroy() {
		QueueManagement.removeClient(this);
	}

    /**
     * 请求历史数据
     * @param endTime 截止时间
     * @param weituoNo 委托编号
     */
	public void requestHistory(String endTime ,String weituoNo){
        if (PatchProxy.proxy(new Object[]{endTime, weituoNo}, this, changeQuickRedirect, false, 4434, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
		// Uses HISTORY_ROW_COUNT and the caller's anchors. An empty body, which occurs only when
		// stockInfo is null, stops the send.
		String content = buildRequestBody(endTime,weituoNo,HISTORY_ROW_COUNT) ;
		if("".equals(content)){
			return;
		}
		MiddlewareProxy.sendRequestText2(MiddlewareProxy.getCurrentFrameId(), 4027, QueueManagement.getInstanceId(this), content);
	}
	
	/**
	 * 设置数据监听
	 * @param listener 
	 */
	public void setOnDataReceiveListener(OnDataReceiveListener listener){
		// The runnable posted by parseAndNotify reads this field when it runs, so a listener
		// changed after a reply arrives but before delivery still takes effect.
		this.listener = listener ;
	}

	public interface OnDataReceiveListener{
		public void onHistoryDataReceive(List<SparseArray<String>> array , List<Integer> textColorArray) ;
		public void onRealDataReceive(List<SparseArray<String>> array , List<Integer> textColorArray) ;
	}

	/**
	 * 刷新数据
	 */
	public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		request();
		
	}
	
	@Override
	public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 4428, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
		// Other StuffBaseStruct types are ignored without any callback.
		if(stuffBaseStruct instanceof StuffTableStruct){
			parseAndNotify((StuffTableStruct)stuffBaseStruct);
		}
	}
	/**
	 * 请求数据
	 */
	@Override
	public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		String content = buildRequestBody("0","0",REQUEST_ROW_COUNT);
		if ("".equals(content)) {
			return;
		}
		// The same body is enqueued with the default request manager and also sent right away
		// through a realtime builder, both under this client's instance id.
		RequestEmitter.getDefaultRequestManager().enqueueRequest(MiddlewareProxy.getCurrentFrameId(), 4027,
		        QueueManagement
						.getInstanceId(this), content);
		RequestEmitter.createRealtimeBuilder().setTarget(MiddlewareProxy.getCurrentFrameId(), 4027, QueueManagement.getInstanceId(this), content).sendNow();

	}
}
