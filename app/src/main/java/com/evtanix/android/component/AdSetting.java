/*
 * Holds the ad display settings for an AdView web page, which it fetches by injecting javascript
 * calls into the page and receives back through the @JavascriptInterface setters. Each injected
 * call raises pendingCalls and each setter callback lowers it. initSettingOnLoad sends four
 * requests and then starts pollTask, which rechecks every 100 ms until the count reaches zero and
 * then sends message 0 to the view's handler. After 30 retries it gives up, zeroes the count and
 * calls adView.changeState(1). It also maps frame ids to ad ids and tells whether the current
 * local time falls in a configured slice.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdSetting extends View implements Component {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String TAG = AdSetting.class.getSimpleName();
	public static final String JS_LINK_NAME = "adSettings";
	
	
	private AdView adView;
	private Map<Integer, Integer> adIdMap = new HashMap<Integer, Integer>();
	
	private String url;
	
	private int showInterval;
	
	private int hideInterval;
	
	private List<Integer> adTimeSlice;
	
	private int expires;
	
	private int pendingCalls;
	
	private String currentAdUrl;
	
	/**
	 * The constants are chained, so every one of them holds 10001, and every frame in the table
	 * maps to that same ad id.
	 */
	public static final Integer HANG_QING_ZI_XUN = 10001;
	public static final Integer DA_PAN_FEN_SHI = HANG_QING_ZI_XUN;
	public static final Integer DA_PAN_K_XIAN = DA_PAN_FEN_SHI;
	public static final Integer DA_PAN_BAO_JIA = DA_PAN_K_XIAN;
	public static final Integer GE_GU_FEN_SHI = DA_PAN_BAO_JIA;
	public static final Integer GE_GU_K_XIAN = GE_GU_FEN_SHI;
	public static final Integer GE_GU_BAO_JIA = GE_GU_K_XIAN;
	
	/**
	 * 行情相关的frameId与广告id的关系<br>
	 * 1. 各类资讯页面：(2201:HANG_QING_ZI_XUN),(2202:HANG_QING_ZI_XUN),(5303:HANG_QING_ZI_XUN),(2204:HANG_QING_ZI_XUN),(2221:HANG_QING_ZI_XUN)<br>
	 * 2. 大盘行情相关页面：(5207:DA_PAN_FEN_SHI),(5209:DA_PAN_K_XIAN),(2210:DA_PAN_BAO_JIA)<br>
	 * 3. 个股相关页面：(2214:GE_GU_FEN_SHI),(2216:GE_GU_K_XIAN),(5233:GE_GU_BAO_JIA)<br>
	 */
	private Integer[][] frameAdTable = new Integer[][]{
			
			// 1. 各类资讯页面
			{2201,HANG_QING_ZI_XUN},
			{2202,HANG_QING_ZI_XUN},
			{5303,HANG_QING_ZI_XUN},
			{2204,HANG_QING_ZI_XUN},
			{2221,HANG_QING_ZI_XUN},
			
			// 2. 大盘行情相关页面
			{5207,DA_PAN_FEN_SHI},
			{5209,DA_PAN_K_XIAN},
			{2210,DA_PAN_BAO_JIA},
			
			// 3. 个股相关页面
			{2214,GE_GU_FEN_SHI},
			{2216,GE_GU_K_XIAN},
			{5233,GE_GU_BAO_JIA},
	}; 
	
	
	public AdSetting(AdView adWebView) {
		super(adWebView.getContext());
		adView = adWebView;
		
		// 初始化map
		for (Integer[] pairEntry : frameAdTable) {
			// Column 0 is the frame id key and column 1 is the ad id. Only this constructor fills
			// the map, so after the other constructors getAdId returns -1 for every frame.
			adIdMap.put(pairEntry[0], pairEntry[1]);
		}
	}
	
	public AdSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public AdSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 调用对应的js方法
	 * @param jsStr js方法名及参数
	 */
	private void callScript(String jsStr){
		// This builds for example "javascript:window.adSettings.setExpires(expire_days)" for the
		// page to evaluate. The counter rises once per call so the poll knows how many answers are
		// still outstanding.
		adView.loadUrl("javascript:window."+ JS_LINK_NAME + "." + jsStr);
		pendingCalls ++;
	}
	
	/**
	 * 获取setting信息
	 */
	public void initSettingOnLoad() {
		// 通过js接口获取配置信息
		callScript("setShowInterval(ad_display_sec)");
		callScript("setHideInterval(ad_hidden_sec)");
		callScript("setAdTimeSlice(ad_timeslice)");
		callScript("setExpires(expire_days)");
		// Polling starts only after all four requests have been counted.
		this.handler.postDelayed(this.pollTask, 10);
	}
	
	/**
	 * 浏览页面地址
	 */
	public void browseCurrentUrl() {
		callScript("fetchCurrentUrl(aObj)");
	}
	
	@JavascriptInterface
	public void setShowInterval(String sec) {
		// An empty or null value leaves -1. Seconds are converted to milliseconds, so "5" becomes
		// 5000.
		showInterval = -1;
		if (sec != null && sec.length() > 0) {
			showInterval = Integer.parseInt(sec)*1000;
		}
		pendingCalls--;
	}
	
	public int getShowInterval(){
		return showInterval;
	}
	
	@JavascriptInterface
	public void setHideInterval(String sec) {
		hideInterval = -1;
		if (sec != null && sec.length() > 0) {
			hideInterval = Integer.parseInt(sec)*1000;
		}
		pendingCalls--;
	}
	
	public int getHideInterval(){
		return hideInterval;
	}
	
	@JavascriptInterface
	public void setAdTimeSlice(String timeSlices) {
		
		// The expected input is "start-end" pairs in HHMM separated by ";". For example
		// "0930-1130;1300-1500" gives [930, 1130, 1300, 1500]. A slice is skipped if its dash is
		// first or last or if either half fails to parse, so the list always holds whole pairs. A
		// null or empty input keeps the previous list.
		if (timeSlices != null && timeSlices.length() > 0) {
			adTimeSlice = new ArrayList<Integer>();
			String[] slices = timeSlices.split(";");
			if (slices != null && slices.length > 0) {
				for (String slice : slices) {
					int index = slice.indexOf("-");
					if (index > 0 && index < (slice.length() - 1)) {
						String start = slice.substring(0, index);
						String end = slice.substring(index + 1);
						try {
							Integer st = Integer.parseInt(start);
							Integer nd = Integer.parseInt(end);
							adTimeSlice.add(st);
							adTimeSlice.add(nd);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		pendingCalls--;
	}
	
	public List<Integer> getAdTimeSlice(){
		return adTimeSlice;
	}
	
	@JavascriptInterface
	public void setExpires(int dayCount) {
		expires = dayCount;
		pendingCalls--;
	}
	
	public int getExpires(){
		return expires;
	}
	
	public int getAdId(int frameId){
		int adId = -1;
		if(adIdMap != null){
			Integer id = adIdMap.get(frameId);
			// A frame id that is not in the table gives -1.
			adId = (id==null) ? -1 : id;
		}
		return adId;
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onRemove() {

	}
	
	public void clear(){
		showInterval = -1;
		hideInterval = -1;
		if(adTimeSlice != null){
			adTimeSlice.clear();
		}
		adTimeSlice = null;
		expires = -1;
		// Removing pollTask stops any pending poll, so it cannot fire on settings that have just
		// been reset.
		handler.removeCallbacks(pollTask);
		pendingCalls = 0;
		currentAdUrl = "";
	}

	@Override
	public void parseRuntimeParam(EQParam arg0) {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onActivity() {

	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public boolean isAdShowTimeSlice(){
	
		boolean isInSlice = false;
		
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		// 若时间段为空则广告一直显示
		if(adTimeSlice != null && adTimeSlice.size() != 0){
			// The time is encoded the same way as the slices, so 14:05 becomes 1405, and the
			// bounds are inclusive.
			int hourMinute = calendar.get(Calendar.HOUR_OF_DAY)*100 + calendar.get(Calendar.MINUTE);
			
			// The loop stops at the first pair that contains the current time.
			for(int i=0; !isInSlice && i<adTimeSlice.size()/2;i++){
			
				Integer start = adTimeSlice.get(2*i);
				Integer end = adTimeSlice.get(2*i+1);
				if(hourMinute >= start && hourMinute <= end){
					isInSlice = true;
				}
			}
		
		}else{
			isInSlice = true;
		}
		
		return isInSlice;
	}

	public String getCurrentAdUrl() {
		return currentAdUrl;
	}

	public void setCurrentAdUrl(String currentAdUrl) {
		this.currentAdUrl = currentAdUrl;
	}
	
	// 等待js回调设置完成，最多轮询30次
	Runnable pollTask = new Runnable(){
		private int pollCount = 0;

		@Override
		public void run() {

			// In states 0 or 4 the task returns without rescheduling, which ends the polling.
			if (adView.currentState == 0 || adView.currentState == 4)
				return;
			if (pendingCalls > 0) {
				if (pollCount < 30) {
					pollCount++;
					handler.postDelayed(pollTask, 100);
				} else {
					pollCount = 0;
					pendingCalls = 0;
					adView.changeState(1);
				}
			} else {
				pollCount = 0;
				List<Integer> timeslice = getAdTimeSlice();

				// Message 0 is sent only once every requested callback has answered.
				adView.handler.sendEmptyMessage(0);

			}
		}
	};
	
	/**
	 * new Handler() binds to the looper of the thread that creates this object, and pollTask runs
	 * on that thread.
	 */
	private Handler handler = new Handler();
}
