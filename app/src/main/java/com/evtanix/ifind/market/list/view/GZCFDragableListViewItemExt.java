/*
 * Header row of a draggable quote table that shows one security's name, code and field values
 * under their column titles, and scrolls sideways in step with the rows below it. refreshPage
 * takes a RequestInformationStruction, sets the request and page ids, and picks a field-id array
 * from the control id. request sends the stock code and market id, and receive turns the
 * StuffTableStruct reply into value and colour arrays, one per field id. Those arrays go through
 * UIHandler to setData and applyColumnValue, which match each id by its position in currentIds to
 * the views that setValue built through setValues.
 */
package com.evtanix.ifind.market.list.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.BaseThemeInflaterFactory;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.RequestInformationStruction;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.ClearDataListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.quotes.core.request.HqRequestInterceptController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Works as a QueueManagement client: getInstanceid registers it, receive is its reply callback,
 * and onRemove unregisters it.
 */
public class GZCFDragableListViewItemExt extends DragableListViewItemExt implements Component,NetWorkClinet,ClearDataListener,View.OnClickListener{
	public static final String TAG = "GZCFDragableListViewItemExt";
	/**
	 * Redirect holder read by the PatchProxy.proxy guards in this class; when a guard reports
	 * isSupported, the patched result is used and the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Copied from the request info in refreshPage; initIds maps 0x1005, 0x1006 and 0x1007 to a
	 * field-id array and leaves currentIds unchanged for any other value.
	 */
	private int ctrlId;
	/**
	 * requestId becomes 5251 in parseRuntimeParam and pageRequestId becomes 1253 in refreshPage;
	 * request sends both with every query.
	 */
	private int requestId, pageRequestId;
	/**
	 * Read from requestInfo in request; stockCode also fills a last column that has no value in
	 * setData, and stockName and stockCodeLabel fill the fixed header cells, shown as "--" when
	 * empty.
	 */
	private String stockName, stockCode, stockCodeLabel;
	private String marketId;
	private TextView column0Text, column1Text, column2Text, column3Text, column4Text;
	private TextView column5Text, column6Text, column7Text, column8Text, column9Text;
	/**
	 * Set only in the component-stock branch of setValue for the fixed header, and blanked by
	 * initHeadOnForeground.
	 */
	TextView componentStockView; //成份股显示
	/**
	 * Assigned only in that same branch, so applyColumnValue for ids 55 and 4 needs setValue to
	 * have built the fixed header in component-stock mode first.
	 */
	private TextView stockNameView, stockCodeView; //成份股详情显示
	private Drawable stockNameDrawable, stockLabelDrawable;

	/**
	 * Down position of the current gesture, used by onTouchEvent to decide whether the gesture is
	 * horizontal.
	 */
	protected float touchDownX, touchDownY;
	protected boolean horizontalScroll;
	protected VelocityTracker velocityTracker;

	/**
	 * Field ids of the active layout; index 0 and the last index feed the name and code views, and
	 * indexes 1 to length-2 line up with dynamicColumnViews 0 to length-3. Null until initIds or
	 * setIds assigns it.
	 */
	protected int[] currentIds;
	/**
	 * Used for ctrlId 0x1005 and replaced by setIds; its contents match idsType2.
	 */
	private int[] idsType1 = {
			55,// 证券名称
			10,
			34315,
			34318,
			19,
			13,
			4
	};

	private int[] idsType2 = {
			55,// 证券名称
			10,
			34315,
			34318,
			19,
			13,
			4
	};

	/**
	 * Used for ctrlId 0x1007; the extra id before 34315 gives it six value columns where the other
	 * arrays have five.
	 */
	private int[] idsType3 = {
			55,// 证券名称
			10,
			34312,
			34315,
			34318,
			19,
			13,
			4
	};

	/**
	 * Rebuilt on each receive and passed to the handler inside StructData.
	 */
	protected String [][] columnValues;
	protected int [][] columnColors;

	/**
	 * Asks QueueManagement for this client's instance id, which request sends with each query; a
	 * full queue is logged and gives 0.
	 */
	private int getInstanceid() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 83283, new Class[]{}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		try {
			return QueueManagement.getInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
			return 0;
		}
	}


	public GZCFDragableListViewItemExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GZCFDragableListViewItemExt(Context context) {
		super(context);
	}

	public final static int HANDLER_UPDATE = 1;
	/**
	 * Created in init on the calling thread, so receive must not run before init.
	 */
	private UIHandler handler;
	/**
	 * Null until refreshPage gets a value of type 43; parseRuntimeParam and request dereference
	 * it.
	 */
	private RequestInformationStruction requestInfo = null;

	@SuppressLint("HandlerLeak")
	public class UIHandler extends Handler {
		public static ChangeQuickRedirect changeQuickRedirect;

		UIHandler() {
			super();
		}

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 83293, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			switch (msg.what) {
			case HANDLER_UPDATE:
				// Only HANDLER_UPDATE messages with a StructData payload reach setData; any other
				// message is ignored.
				if (msg.obj != null) {
					StructData structData = (StructData) msg.obj;
					setData(structData);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Builds the expand icon placed left of the fixed header cell: 12dp of image plus 15dp of left
	 * padding, top-aligned 36dp down so it sits beside the lower line of the two-line cell.
	 */
	private ImageView createExpandIcon(){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 83288, new Class[]{}, ImageView.class);
		if (result.isSupported) {
			return (ImageView) result.result;
		}
		ImageView icon = new ImageView(getContext());
		SkinManager.getInstance().setImageResource(icon, R.drawable.icon_label_expand);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int iconWidth = (int) getContext().getResources().getDimension(R.dimen.DP_12);
		int iconPadding = (int) getContext().getResources().getDimension(R.dimen.DP_15);
		icon.setPadding(iconPadding, 0, 0, 0);

		// The width includes the padding so the icon takes exactly DP_12 + DP_15, the amount the
		// component-stock header cell is narrowed by in setValue.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth + iconPadding, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, getContext().getResources().getDimensionPixelOffset(R.dimen.DP_36), 0, 0);
		icon.setLayoutParams(layoutParams);

		BaseThemeInflaterFactory fa = null;
		// Requires the view's context to be an Activity; any other context throws
		// ClassCastException here.
		LayoutInflater.Factory factory = ((Activity) getContext()).getLayoutInflater().getFactory();
        if (factory instanceof ThemeInflaterFactory) {
        	fa = (ThemeInflaterFactory) factory;
        }
        // Registering the src attribute with the theme factory lets a later skin change swap the
        // icon image as well.
        if (fa != null) {
        	fa.addSkinAttr(getContext(), icon, "src", R.drawable.icon_label_expand);
        }
		return icon;
	}
	
	/**
	 * Carries one reply from receive to setData; the arrays are held by reference, with values[i]
	 * and colors[i] belonging to ids[i].
	 */
	public class StructData{
		public int [] ids;
		public String [][] values;
		public int [][] colors;
		
		public StructData(int [] ids,String [][]values,int [][]colors){
			this.ids = ids;
			this.values = values;
			this.colors = colors;
		}
	}
	
	/**
	 * Value cells of contentLayout in the order setValue created them, so position i here must be
	 * column i for applyColumnValue to match ids; cleared whenever the columns are rebuilt.
	 */
	private List<TextView> dynamicColumnViews = new ArrayList<>();

	
	/**
	 * Sends one field to its view: id 55 goes to the name view, id 4 to the code view, and the
	 * listed numeric ids go to a value column by their position in currentIds. Ids not in the
	 * list, or not in currentIds, are ignored.
	 */
	private void applyColumnValue(int id,String value,int color){
        if (PatchProxy.proxy(new Object[]{new Integer(id),value,new Integer(color)}, this, changeQuickRedirect, false, 83281, new Class[]{Integer.TYPE,String.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		switch (id) {
		case 55://股票名字
			stockNameDrawable = SkinManager.getInstance().getDrawable(R.drawable.icon_label_expand);
			if(value!=null){
				stockNameView.setText(value);
			}
			stockNameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));
			break;
		case 9:
		case 50:
		case 10:
		case 92:
		case 19:
		case 34311:
		case 34312:
		case 34315:
		case 34318:
		case 661:
		case 13:
		case 8:
			// Skips currentIds[0] and the last entry; with idsType1, id 19 matches currentIds[4],
			// so i is 3 and the value goes to dynamicColumnViews.get(3).
			for(int i=0;i<currentIds.length-2;i++){
				if(id==currentIds[i+1]){
					if(dynamicColumnViews.size()>i){
						TextView item = dynamicColumnViews.get(i);
						if(value!=null){
							item.setText(value);
						}

						// The reply colour is adjusted for night mode and then mapped to the
						// theme's normal colour before use.
						int normalColor =HxThemeManager
								.getNormalThemeColor(HxThemeManager
								.adjustColorForNight(color), getContext());
						item.setTextColor(normalColor);
						item.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
						// Stops at the first matching position, so if an id appeared twice in
						// currentIds only its first column would be updated.
						break;
					}
				}
			}
			
			break;
		case 4://代码
			stockLabelDrawable = SkinManager.getInstance().getDrawable(R.drawable.icon_label_expand);
			if(value!=null){
				// Writes stockCodeLabel, filled by request, not the received value; the value only
				// decides whether the text is set.
				stockCodeView.setText(""+stockCodeLabel);
			}
			stockCodeView.setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color));
			break;
		default:
			break;
		}

	}

	/**
	 * Creates the handler before choosing ids, so both are ready before receive can deliver a
	 * reply.
	 */
	public void init(){
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 83275, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		handler = new UIHandler();
		initIds();

	}

	@Override
	public void initHeadOnForeground() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 83286, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.initHeadOnForeground();
		if (componentStockView != null) {
			componentStockView.setText("");
		}
	}

	/**
	 * ctrlId must be set first, which refreshPage does before it calls onPageFinishInflate.
	 */
	public void initIds() {
		if (ctrlId == 0x1005){
			currentIds = idsType1;
		}else if (ctrlId == 0x1006){
			currentIds = idsType2;
		}else if (ctrlId == 0x1007){
			currentIds = idsType3;
		}
	}

	@Override
	public void onPageFinishInflate() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 83276, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		init();
	}

	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 83277, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Undoes the registration made by getInstanceid so the queue stops delivering to this
		// view.
		QueueManagement.removeClient(this);
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 83278, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		requestId = 5251;
		// Needs requestInfo, which refreshPage assigns just before calling this method.
		requestInfo.setFrameId(5251);
		// Drops the old cell references so setValue can register a fresh set for the new page.
		dynamicColumnViews.clear();

	}

	public void receive(StuffBaseStruct arg0) {
		if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 83279, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
			return;
		}
		if(arg0 != null&&arg0 instanceof StuffTableStruct){
            // Replies that arrive before initIds or setIds has chosen ids are dropped.
            if(currentIds == null)
                return;
			// Fresh arrays on each call, so a message still waiting in the handler keeps its own
			// data; each row is then replaced by whatever getData and getDataColor return, which
			// may be null.
			columnValues = new String[currentIds.length][1];
			columnColors = new int[currentIds.length][1];
			StuffTableStruct info = (StuffTableStruct)arg0;
			for(int i=0;i<currentIds.length;i++){
				columnValues[i] = info.getData(currentIds[i]);
				columnColors[i] = info.getDataColor(currentIds[i]);
			}

			StructData structData = new StructData(currentIds,columnValues,columnColors);

			Message msg = new Message();
			msg.what = HANDLER_UPDATE;
			msg.obj = structData;
			// Hands the parsed data to the handler thread, because receive may run off the thread
			// that owns the views.
			handler.sendMessage(msg);
		}
	}

	public void setData(StructData structData){
		if (PatchProxy.proxy(new Object[]{structData}, this, changeQuickRedirect, false, 83280, new Class[]{StructData.class}, Void.TYPE).isSupported) {
			return;
		}
		// Checks the reply shape before drawing: ids, values and colors must be non-null,
		// non-empty and all the same length, otherwise nothing changes.
		int [] ids = null;
		String [][] values = null;
		int [][] colors = null;
		if(structData!=null){
			ids = structData.ids;
			values = structData.values;
			colors = structData.colors;
		}
						
		int requestIdLength =0;
		if (ids!=null) {
			requestIdLength = ids.length;
		}

		if (ids!=null&&values!=null && colors!=null) {
			if(ids.length>0 && values.length>0 && colors.length>0){
				if(values.length==requestIdLength&&colors.length==requestIdLength){
					for(int i=0;i<requestIdLength;i++){ 
						// A field is drawn only when its first value and first colour exist; only
						// element [0] of each row is used.
						if(values[i]!=null && values[i][0]!=null && colors[i]!=null && colors[i].length>0){
							Log.info(TAG,"values are :"+values[i][0]);
							applyColumnValue(ids[i], values[i][0], colors[i][0]);
						}else{
							// 最后一列无数据时以股票代码填充
							if(i==ids.length-1&& values.length >0 && colors[0]!=null&&colors[0].length >0){
								if (stockCode != null) {
									applyColumnValue(ids[i], stockCode, colors[0][0]);
								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Current horizontal offset of this row's scrollable part, or 0 when it has none.
	 */
	public int getMoveItemScrollX() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 83290, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
		return getScrollableView()!=null ? getScrollableView().getScrollX() : 0;
	}

	private void scrollItemTo(int sx){
        if (PatchProxy.proxy(new Object[]{new Integer(sx)}, this, changeQuickRedirect, false, 83292, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		Log.debug("scrollTo", "scrollX == "+sx);
		// Assumes getScrollableView is non-null here, unlike getMoveItemScrollX.
		getScrollableView().scrollTo(sx, getScrollY());
	}
	
	/**
	 * Moves every visible list row and this header to the same absolute offset, current offset
	 * plus dx, so columns stay lined up; for example offset 40 and dx -15 send all of them to 25.
	 */
	public void itemScrollBy(int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{new Integer(dx),new Integer(dy)}, this, changeQuickRedirect, false, 83291, new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		int childPos = 0;
		int scrollX = getMoveItemScrollX();
		scrollX += dx;
		if(listView != null){
			for(childPos = 0; childPos < listView.getChildCount(); childPos++){
				View item = listView.getChildAt(childPos);
				// Only rows that implement ScrollableListItem follow the header.
				if(item instanceof ColumnDragableListView.ScrollableListItem){
					View view = ((ColumnDragableListView.ScrollableListItem)item).getScrollableView();
					if(view != null)
						view.scrollTo(scrollX, view.getScrollY());
				}
			}
		}
		// The header moves last, after the rows, using the same computed offset.
		scrollItemTo(scrollX);
		postInvalidate();

	}
	
	float lastTouchX = 0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 83289, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// The tracker is obtained lazily once and fed every event.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
                    horizontalScroll = false;
                    lastTouchX = x;
                    touchDownX = x;
                    touchDownY = y;
                    break;
			}
			case MotionEvent.ACTION_MOVE: {
                break;
			}
			// Up, cancel and any other action are consumed without scrolling.
			default: {
				return true;
			}
		}

		// Direction lock: horizontal when sideways travel from the down point is over twice the
		// vertical travel, vertical when the reverse holds, and unchanged in between; for example
		// dx 30 and dy 10 lock horizontal, while dx 15 and dy 10 keep the last choice.
		int min = (int) (Math.abs(x-touchDownX));
		int max = (int) (Math.abs(y-touchDownY));
		if(min>max*2){
			horizontalScroll = true;
		}else if(max>min*2){
			horizontalScroll = false;
		}
		if (horizontalScroll) {
			// off is positive when the finger moves left, which scrolls content further right;
			// lastTouchX updates on each move so off is the step since the last event.
			int off = (int) (lastTouchX - x);
			lastTouchX = x;
			// Scrolling back is clamped to the current offset so it never goes below 0; with
			// offset 20 and off -50 the step is -20.
			if (off < 0){
				int scrollX = getMoveItemScrollX();
				if(scrollX > 0)
					itemScrollBy(Math.max(-getMoveItemScrollX(), off), 0);
			}else if (off > 0){
				// Forward scrolling is clamped to what availableToScroll reports and skipped when
				// that is 0 or less.
				int to = availableToScroll();
				if(to > 0)
					itemScrollBy(Math.min(to, off), 0);
			}
		}
		return true;
	}


	@Override
	public void onClick(View paramView) {
		if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 83285, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onClick(paramView);
	}

	public void refreshPage(EQParam param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 83274, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only values of type 43 carry a RequestInformationStruction; other params are ignored.
		if( param.getValueType() == 43){
			requestInfo = (RequestInformationStruction)param.getValue();
			ctrlId = requestInfo.getCtrlId();
			pageRequestId = 1253;
			requestInfo.setRequestPageId(pageRequestId);
			// The order matters: requestInfo and ctrlId must be set before parseRuntimeParam uses
			// requestInfo and init reads ctrlId through initIds.
			parseRuntimeParam(param);
			onPageFinishInflate();
		}
	}

	public void request() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 83284, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// The instance id is taken before the interceptor check, so registration happens even if
		// the request is then stopped.
		int instanceId = getInstanceid();
		stockCode = requestInfo.getStockCode();
		stockName = requestInfo.getStockName();
		stockCodeLabel = requestInfo.getStockHexinCode();
		marketId = requestInfo.getMarketId();
		// When the controller takes over this stock, with this view as its listener, no request is
		// sent from here.
		if (new HqRequestInterceptController().interceptIdxNrtHeadWithListener(requestInfo.getStockInfo(),this)) {
			return;
		}
        if (stockCode != null && !"".equals(stockCode)) {
            // Body is CRLF-separated key=value lines carrying the stock code and market id.
            String content = "\r\nstockcode=" + stockCode
                    + "\r\nmarketid=" + marketId;

            // The same ids and body go out through both the buffered and the direct send.
            MarketRequest.sendBufferedRequest(requestId,pageRequestId,instanceId,content);
			MarketRequest.sendRequest(requestId,pageRequestId,instanceId,content);
			Log.info(TAG,"ctrlid="+requestInfo.getCtrlId()+
					",frameId="+requestInfo.getFrameId()+
					",requestPageId="+requestInfo.getRequestPageId()+
					",stockname="+requestInfo.getStockName()+
					",stockcode="+requestInfo.getStockCode()+
					",marketid="+requestInfo.getMarketId());
			if(currentIds!=null){
				for(int i=0;i<currentIds.length;i++){
					Log.info(TAG, ",ids value:"+currentIds[i]);
				}
			}
		}
	}



	/**
	 * Also replaces idsType1. applyColumnValue maps positions from currentIds, so new ids change
	 * which column each value lands in.
	 */
	public void setIds(int[] ids) {
		// A later refreshPage with ctrlId 0x1005 keeps using these ids, because idsType1 now
		// points to this array.
		currentIds = ids;
		idsType1 = ids;
	}

	/**
	 * The remaining Component, NetWorkClinet and ClearDataListener callbacks do nothing;
	 * OnNotifyProcess always returns 0.
	 */
	public void onActivity() {
	}

	public void onBackground() {
	}

	public void onForeground() {
	}

	public void lock() {
	}

	public void unlock() {
	}

	public void clear() {
	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	@SuppressLint("InflateParams")
	public void setValue(ViewGroup viewGroup, int index, String text, int textColor) {
		if (PatchProxy.proxy(new Object[]{viewGroup,new Integer(index),text,new Integer(textColor)}, this, changeQuickRedirect, false, 83287, new Class[]{ViewGroup.class,Integer.TYPE,String.class,Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// An existing cell at this index is updated in place: text and a fixed skin colour go to
		// its first child when that child is a TextView. For the icon-and-header wrapper that the
		// last branch adds, child 0 is the ImageView, so that cell is left unchanged.
		if(viewGroup.getChildCount() > index){
			LinearLayout fixView = (LinearLayout)viewGroup.getChildAt(index);
			if(fixView.getChildCount()>0 && fixView.getChildAt(0) instanceof TextView){
				((TextView)fixView.getChildAt(0)).setText(text);
				((TextView)fixView.getChildAt(0)).setTextColor(HxThemeManager.getSkinColor(
						getContext(), R.color.text_dark_color_qita));
			}
		}else{

		LinearLayout container = null;
		LinearLayout.LayoutParams layoutParams = null;
		// A new cell starts as a plain header cell; the branches below may swap it for a
		// component-stock layout.
		container = (LinearLayout) inflater.inflate(R.layout.column_dragable_list_item_header_cell_new, null);
		container.setBackgroundColor(SkinManager.getInstance().getColor(R.color.hangqingcenter_table_back));

			TextView headerText = (TextView) container.findViewById(R.id.textview);
			headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
			headerText.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));
			// Fixed column shown without a restore button: a plain title cell of headerWidth by
			// listItemHeight.
			if (viewGroup != contentLayout && !isRestoreButton&&mIsFixColumnVisible) {
				layoutParams = new LinearLayout.LayoutParams(headerWidth, listItemHeight);
				headerText.setText(text);
				headerText.setVisibility(View.VISIBLE);
                container.setLayoutParams(layoutParams);
				viewGroup.addView(container);
			} else if (viewGroup == contentLayout) {

			    // In component-stock mode each scrolling column is a two-line cell, a sortable
			    // title above a value that starts as "--" and is filled later by applyColumnValue.
			    if(isbStockComponent()){//====成分股
                    container = (LinearLayout) inflater.inflate(R.layout.item_resource_unfixcolum, null);
                    container.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    // Cell height is 36dp plus 48dp to hold both lines, taller than
                    // listItemHeight.
                    layoutParams = new LinearLayout.LayoutParams(columnWidth,getContext().getResources().getDimensionPixelOffset(R.dimen.DP_36) + getContext().getResources().getDimensionPixelOffset(R.dimen.DP_48));
                    AutoTextView temp = (AutoTextView) container.findViewById(R.id.textview_componentstock);
                    temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_14));
                    temp.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.color_T2));
                    temp.setInitTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.DP_14));
                    temp.setText(text);
                    // The view id is the column index, so onClick can tell which column was tapped
                    // for sorting.
                    temp.setId(index);
                    if (isSortable) {
                        temp.setOnClickListener(this);
                        temp.setCompoundDrawables(null, null, null, null);
                        // Only the currently selected sort column shows an arrow: descending for
                        // sortOrder 0, ascending for 1; it also becomes the last-selected column
                        // and current click view.
                        if (index == this.currentSelectColumn) {
                            if (this.sortOrder == 0) {
                                temp.setCompoundDrawables(null, null,
                                        this.order_desc, null);
                            } else if (this.sortOrder == 1) {
                                temp.setCompoundDrawables(null, null,
                                        this.order_asc, null);
                            }
                            this.mLastSelcetColumn = index;
                            this.currentClickView = temp;
                        }
                    }

                    AutoTextView _textView = (AutoTextView) container.findViewById(R.id.item_header_column_unfix);
                    _textView.setTypeface(FontManager.getInstance()
                            .getMoneyTypeface());
                    _textView.setGravity(Gravity.CENTER);
                    _textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
                            .getResources().getDimensionPixelSize(R.dimen.DP_18));
                    _textView.setInitTextSize(getContext().getResources()
                            .getDimensionPixelSize(R.dimen.DP_18));
                    _textView.setText("--");
                    _textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.color_T2));

                    // Only indexes 0 to 9 get a value cell registered; cells are appended in
                    // creation order, which setValues keeps ascending.
                    if (index == 0) {
                        column0Text = _textView;
                        dynamicColumnViews.add(_textView);
                    } else if (index == 1) {
                        column1Text = _textView;
                        dynamicColumnViews.add(_textView);

                    } else if (index == 2) {
                        column2Text = _textView;
                        dynamicColumnViews.add(_textView);

                    } else if (index == 3) {
                        column3Text = _textView;
                        dynamicColumnViews.add(_textView);

                    } else if (index == 4) {
                        column4Text = _textView;
                        dynamicColumnViews.add(_textView);

                    } else if (index == 5) {
                        column5Text = _textView;
                        dynamicColumnViews.add(_textView);

                    } else if (index == 6) {
                        column6Text = _textView;
                        dynamicColumnViews.add(_textView);

                    } else if (index == 7) {
                        column7Text = _textView;
                        dynamicColumnViews.add(_textView);

                    } else if (index == 8) {
                        column8Text = _textView;
                        dynamicColumnViews.add(_textView);

                    } else if (index == 9) {
                        column9Text = _textView;
                        dynamicColumnViews.add(_textView);

                    }
                }else{//=====非成分股
                    // Outside component-stock mode the column is a single sortable title line of
                    // standard row height.
                    headerText.setId(index);
                    if (isSortable) {
                        headerText.setOnClickListener(this);
                        headerText.setCompoundDrawables(null, null, null, null);
                        if (index == this.currentSelectColumn) {
                            if (this.sortOrder == 0) {
                                headerText.setCompoundDrawables(null, null,
                                        this.order_desc, null);
                            } else if (this.sortOrder == 1) {
                                headerText.setCompoundDrawables(null, null,
                                        this.order_asc, null);
                            }
                            this.mLastSelcetColumn = index;
                            this.currentClickView = headerText;
                        }
                    }
                    layoutParams = new LinearLayout.LayoutParams(columnWidth, listItemHeight);
                    headerText.setText(text);
                }
                container.setLayoutParams(layoutParams);
                // Right padding of 5dp on every scrolling cell keeps the end-aligned text off the
                // column edge.
                container.setPadding(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.DP_5), 0);
                viewGroup.addView(container);
			}else{
                // Any other fixed cell becomes the restore button, visible only when restoring is
                // enabled and isRestore is not 0.
                layoutParams = new LinearLayout.LayoutParams(headerWidth, listItemHeight);
                restore_button = headerText;
                getRestoreState(model.getCtrlId2());
                if (isRestore == 0 || !isRestoreButton)
                    restore_button.setVisibility(View.INVISIBLE);
                else
                    restore_button.setVisibility(View.VISIBLE);

                // In component-stock mode the restore button is hidden and the fixed cell is
                // replaced by the name and code layout.
                if(isbStockComponent()){//是成分股则不显示
                    restore_button.setVisibility(View.GONE);
                    container = (LinearLayout) inflater.inflate(R.layout.item_resource_fixcolumn, null);
                    container.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    container.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_5), 0, 0, 0);

                    // Width is headerWidth minus the icon's 12dp and 15dp, so icon and cell
                    // together fill headerWidth; height matches the 36dp plus 48dp scrolling
                    // cells.
                    layoutParams = new LinearLayout.LayoutParams(headerWidth-getContext().getResources().getDimensionPixelOffset(R.dimen.DP_12) - getContext().getResources().getDimensionPixelOffset(R.dimen.DP_15),getContext().getResources().getDimensionPixelOffset(R.dimen.DP_36) + getContext().getResources().getDimensionPixelOffset(R.dimen.DP_48));

                    TextView componentstock_fix= (TextView)container.findViewById(R.id.textview_componentstock_fix);

                    AutoTextView stockName_fix= (AutoTextView)container.findViewById(R.id.item_header_stock_name);
                    if(stockName != null && !"".equals(stockName)) {
                        stockName_fix.setText(stockName);
                    }else{
                        stockName_fix.setText("--");
                    }
                    stockName_fix.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_16));
                    stockName_fix.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.color_T2));
                    stockName_fix.setInitTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.DP_16));

                    AutoTextView stockCode_fix= (AutoTextView)container.findViewById(R.id.item_header_stock_code);
                    if(stockCodeLabel != null && !"".equals(stockCodeLabel)) {
                        stockCode_fix.setText(stockCodeLabel);
                    }else{
                        stockCode_fix.setText("--");
                    }
                    stockCode_fix.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.color_T2));
                    stockCode_fix.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_12));
                    stockCode_fix.setInitTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.DP_12));

                    // These references let applyColumnValue and initHeadOnForeground update the
                    // fixed header later.
                    componentStockView = componentstock_fix;
                    stockNameView = stockName_fix;
                    stockCodeView = stockCode_fix;
                }
                container.setLayoutParams(layoutParams);

                //外层横向布局：左侧图标，右侧表头
                LinearLayout header = new LinearLayout(getContext());
                header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                header.setOrientation(LinearLayout.HORIZONTAL);
                ImageView labelIcon = createExpandIcon();
                header.addView(labelIcon);      //先加icon
                header.addView(container);
                viewGroup.addView(header);
            }
		}
	}

	@Override
	public void setValues(String[] values,ArrayList<Integer> _filterArray) {
		if (PatchProxy.proxy(new Object[]{values,_filterArray}, this, changeQuickRedirect, false, 83282, new Class[]{String[].class,ArrayList.class}, Void.TYPE).isSupported) {
			return;
		}
		if(values != null){
			// The number of shown columns is values minus filtered indexes; when it changes, all
			// scrolling cells and their references are dropped and rebuilt below.
			if(columnCount != values.length-_filterArray.size()){
				contentLayout.removeAllViews();
				dynamicColumnViews.clear();
				columnCount = values.length-_filterArray.size();
			}

			for(int i = 0, total = values.length; i < total; i++){
                // The first fixCount values go to the fixed header; the rest go to contentLayout
                // unless their index is in _filterArray, with fixCount subtracted from the index.
                if( i < fixCount){
                    setValue(headerLayout, i, values[i], this.defaultColor);
                }else{
                    if(!_filterArray.contains(i)){
                        setValue(contentLayout, i - fixCount, values[i], this.defaultColor);
                    }
                }
            }
		}
	}
}
