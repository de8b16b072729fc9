/*
 * Shows a curve view under an index bar whose switch buttons move between several stocks, and
 * keeps a GGButton in step with that curve. onFinishInflate must run first, because it looks up
 * both child views and registers this component as the bar's listener. parseRuntimeParam then
 * takes an OverLayDataHolder, points the curve at the selected code and builds the bar's buttons.
 * A tap on the bar comes back through onStockChange, which requests new data for the curve and
 * passes the stock on to the GGButton. The static parseIndexData turns a GGButton.DataHolder into
 * an IndexBarData, which setDataAndUpdateUI hands to the bar.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_hangqing.customview.GGButton;
import com.evtanix.android.biz_hangqing.customview.IndexBarView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FenshiOverLayComponent extends RelativeLayout implements Component, IndexBarView.OnIndexStockChange{
	
	public static final String TAG = "DPFenshiOverLay";
	
	/**
	 * Placeholder shown for any missing text, and also the stock code that onStockChange refuses
	 * to request.
	 */
	private static final String EMPTY_TEXT="--";
	/**
	 * Field ids passed to DataHolder.getValue and getColor in parseIndexData; the two change
	 * fields below are read the same way.
	 */
	private static final int STOCK_NAME_FIELD=55;
	private static final int STOCK_PRICE_FIELD=10;
	/**
	 * Passed to PatchProxy.proxy at the top of each guarded method. When the proxy reports
	 * isSupported, the method returns at once (with the proxy's result, if it returns a value) and
	 * skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final int PRICE_CHANGE_FIELD=34315;
	private static final int CHANGE_RATE_FIELD=34318;
	private IndexBarView indexBar;
	/**
	 * Code at the selected index from the last OverLayDataHolder given to parseRuntimeParam.
	 */
	private String stockCode;
	
	private CurveSurfaceView curveView;
	
	/**
	 * Set only through setGGbutton and cleared in onRemove, so every use is guarded by a null
	 * check.
	 */
	private GGButton ggButton;
	
	/**
	 * Parallel arrays that are read at selectedIndex. stockCodes must hold that index, while
	 * stockMarkets may be null or shorter.
	 */
	public static class OverLayDataHolder{
		public String [] stockCodes;
		public String [] stockNames;
		public String[] stockMarkets;
		public int selectedIndex;
		
	}
	
	public FenshiOverLayComponent(Context context) {
		super(context);
		
	}

	public FenshiOverLayComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenshiOverLayComponent(Context context, AttributeSet attrs,
								  int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Returns null when the holder is null or when both the name and the price are empty;
	 * otherwise the result always gets a change text. For example, a rate of "+1.2%" with an empty
	 * change gives "+1.2%  --".
	 */
	public static IndexBarData parseIndexData(GGButton.DataHolder dataHolder){
		PatchProxyResult result=PatchProxy.proxy(new Object[]{dataHolder},null,changeQuickRedirect,true,9073,new Class[]{GGButton.DataHolder.class},IndexBarData.class);
		if(result.isSupported){
			return (IndexBarData) result.result;
		}
		IndexBarData indexBarData=null;
		if(dataHolder!=null){
			String name=dataHolder.getValue(STOCK_NAME_FIELD);
			String price=dataHolder.getValue(STOCK_PRICE_FIELD);
			if(TextUtils.isEmpty(name) && TextUtils.isEmpty(price)){
				return null;
			}
			indexBarData=new IndexBarData();
			indexBarData.setStockName(name);
			indexBarData.setNameColor(dataHolder.getColor(STOCK_NAME_FIELD));
			indexBarData.setStockPrice(price);
			indexBarData.setPriceColor(dataHolder.getColor(STOCK_PRICE_FIELD));
			
			// The name and price variables are reused here to hold the change rate and the price
			// change.
			name=dataHolder.getValue(CHANGE_RATE_FIELD);
			price=dataHolder.getValue(PRICE_CHANGE_FIELD);
			indexBarData.setZhangdieFu((TextUtils.isEmpty(name)?EMPTY_TEXT:name)
					+"  "+(TextUtils.isEmpty(price)?EMPTY_TEXT:price));
			indexBarData.setZhangdieColor(dataHolder.getColor(CHANGE_RATE_FIELD));
					
		}
		return indexBarData;
	}
	
	/**
	 * Colors stay at -1 until a setter runs. String getters return "--" in place of null, so the
	 * bar never receives a null label.
	 */
	public static class IndexBarData {
	    private String stockName;
	    private String stockPrice;
	    private String zhangdieFu;
	    private int nameColor=-1;
	    private int priceColor=-1;
	    private int zhangdieColor=-1;
	    public static ChangeQuickRedirect changeQuickRedirect;

		public int getNameColor() {
			return nameColor;
		}

		public int getPriceColor() {
			return priceColor;
		}

		public String getStockName() {
			return stockName==null?EMPTY_TEXT:stockName;
		}

		public String getStockPrice() {
			return stockPrice==null?EMPTY_TEXT:stockPrice;
		}

		public String getZhangdieFu() {
			return zhangdieFu==null?EMPTY_TEXT:zhangdieFu;
		}
		
		public int getZhangdieColor(){
			return zhangdieColor;
		}
		
		public void setNameColor(int nameColor) {
			this.nameColor = nameColor;
		}
		
		public void setPriceColor(int priceColor) {
			this.priceColor = priceColor;
		}

		public void setStockName(String stockName) {
			this.stockName = stockName;
		}

		public void setStockPrice(String stockPrice) {
			this.stockPrice = stockPrice;
		}

		public void setZhangdieFu(String zhangdie_fu) {
			this.zhangdieFu = zhangdie_fu;
		}
		
	    public void setZhangdieColor(int zhangdie_color){
	    	this.zhangdieColor=zhangdie_color;
	    }
	    @Override
	    public String toString(){
	    	PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,9075,new Class[]{},String.class);
	    	if(result.isSupported){
				 return (String) result.result;
			}
	    	return "IndexBarData [stockName=" + stockName + ", stockPrice=" + stockPrice + ", zhangdie_fu=" + zhangdieFu +"]";
	    }
	}
	
	/**
	 * The casts throw if the layout gives these ids to other view types. Without
	 * setOnSelectIndexChange, taps on the bar would never reach onStockChange.
	 */
	@Override
	public void onFinishInflate() {
		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,9064,new Class[]{},void.class).isSupported){
			return;
		}
		super.onFinishInflate();
		curveView = (CurveSurfaceView) findViewById(R.id.indexfenshi);
		indexBar = (IndexBarView) findViewById(R.id.indexbar);
		indexBar.setOnSelectIndexChange(this);
		initTheme();
	}
	
	/**
	 * Both the curve and the bar take the same theme color. This runs again on each onForeground,
	 * so a theme change made while the page was away is picked up.
	 */
	public void initTheme() {
		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,9065,new Class[]{},void.class).isSupported){
			return;
		}
		curveView.setBgColorRes(R.color.fenshi_overlay_bg);
		int back = CommonThemeManager.getColor(getContext(), R.color.fenshi_overlay_bg);
		indexBar.setBackgroundColor(back);
	}
	
	@Override
	public void onBackground() {
		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,9066,new Class[]{},void.class).isSupported){
			return;
		}
		curveView.onBackground();
	}

	@Override
	public void lock() {
		
	}

	@Override
	public int OnNotifyProcess(String url) {
		return  0;
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void onPageFinishInflate() {
		
	}
	@Override
	public void unlock() {
		
	}

	/**
	 * The curve is brought to the foreground before the click listeners are attached to its
	 * FenshiUnit children; the GGButton then refreshes if one has been set.
	 */
	@Override
	public void onForeground() {
		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,9067,new Class[]{},void.class).isSupported){
			return;
		}
		curveView.onPageFinishInflate();
		curveView.onForeground();
		setFenshiCurveOnClickListener();
		initTheme();
		if(ggButton!=null){
			ggButton.refreshRequest();
		}
	}
	
	/**
	 * Walks the curve root's children and clears the zone click listener on each FenshiUnit. Does
	 * nothing while curveView is null.
	 */
	public void removeFenshiCurveOnClickListener() {
		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,9068,new Class[]{},void.class).isSupported){
			return;
		}
		if(curveView!=null){
			for(CurveView view:curveView.getCurveRootView().getChilds()){
				if(view instanceof FenshiUnit){
					((FenshiUnit)view).setOnCurveZoneClickListener(null);
				}
			}
		}
	}

	/**
	 * Listeners are detached before the curve is removed. Dropping ggButton means a later
	 * onStockChange or onForeground skips it until setGGbutton is called again.
	 */
	@Override
	public void onRemove() {
		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,9070,new Class[]{},void.class).isSupported){
			return;
		}
		removeFenshiCurveOnClickListener();
		curveView.onRemove();
		ggButton=null;
		
	}

	/**
	 * Values of any other type are ignored. stockCodes[selectedIndex] throws if the array is null
	 * or too short. With 3 codes, 2 markets and selectedIndex 2, the market falls back to null.
	 */
	@Override
	public void parseRuntimeParam(EQParam eqParam) {
		if(PatchProxy.proxy(new Object[]{eqParam},this,changeQuickRedirect,false,9071,new Class[]{EQParam.class},void.class).isSupported){
			return;
		}
		if(eqParam == null){
			return;
		}
		Object value = eqParam.getValue();
		if (value instanceof OverLayDataHolder) {
			OverLayDataHolder dataHolder = (OverLayDataHolder) value;
			String[] stockcodes = dataHolder.stockCodes;
			int selectedIndex = dataHolder.selectedIndex;
			stockCode = stockcodes[selectedIndex];
			String[] marketArray = dataHolder.stockMarkets;
			String stockMarket = (marketArray != null && marketArray.length > selectedIndex) ?
					marketArray[selectedIndex] : null;
			curveView.setStockInfo(new EQBasicStockInfo(null, stockCode, stockMarket));
			curveView.setOverLayDataHolder(dataHolder);
			indexBar.initSwitchButtons(dataHolder.stockCodes, dataHolder.stockNames, dataHolder.stockMarkets, dataHolder.selectedIndex);
			return;
		}
	}
	
	/**
	 * Ignores null and "--" codes, then requests the curve. A US market clears the page's time
	 * scale list. Otherwise, when isMarket176Checked is true and a tech unit exists, the tech list
	 * is reset and shown again.
	 */
	@Override
	public void onStockChange(EQBasicStockInfo stockInfo) {
		if(PatchProxy.proxy(new Object[]{stockInfo},this,changeQuickRedirect,false,9072,new Class[]{EQBasicStockInfo.class},void.class).isSupported){
			return;
		}
		if(stockInfo==null||EMPTY_TEXT.equals(stockInfo.mStockCode)){
			return;
		}
		curveView.request(stockInfo);
		if (com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(stockInfo.mMarket) && curveView instanceof DpFenshiOverLayPage){
			((DpFenshiOverLayPage)curveView).clearTimeScaleList();
		} else if (StockMarketUtils.isMarket176Checked(stockInfo.mMarket)
				&& curveView instanceof DpFenshiOverLayPage && curveView.getTechUnit() != null) {
			curveView.getTechUnit().changeStockInitTechList(curveView.getCurveCtrlInterface());
			((DpFenshiOverLayPage)curveView).changeTechListShow();
		}
		if(ggButton!=null){
			ggButton.onStockChange(stockInfo);
		}
	}

	public void setGGbutton(GGButton ggbutton) {
		this.ggButton = ggbutton;
	}

	/**
	 * Needs both curveView and ggButton; if this is called before setGGbutton, no listener is
	 * attached until the next onForeground.
	 */
	public void setFenshiCurveOnClickListener() {
		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,9069,new Class[]{},void.class).isSupported){
			return;
		}
		if(curveView!=null&&ggButton!=null){
			for(CurveView view:curveView.getCurveRootView().getChilds()){
				if(view instanceof FenshiUnit){
					((FenshiUnit)view).setOnCurveZoneClickListener(ggButton);
				}
			}
		}
	}

	/**
	 * indexBar is set in onFinishInflate, so this must not be called before inflation.
	 */
	public void setDataAndUpdateUI(IndexBarData data) {
		if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,9074,new Class[]{IndexBarData.class},void.class).isSupported){
			return;
		}
		indexBar.setDataAndUpdateUI(data);
	}
}
