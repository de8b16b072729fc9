/*
 * Frame layout that draws a draggable fast-scroll bar along the right edge of a ListView given
 * through setListViewListener. The list's onScroll and onScrollStateChanged callbacks must be
 * forwarded here: they move the bar, show it and schedule it to fade, and dispatchDraw paints it
 * only while displayState is stateShown. The bar works only while the list's own vertical
 * scrollbar is off, and doFastScrollBarStatus makes that choice from the item count. Touches near
 * the bar are intercepted, and dragging converts the bar's position into a list selection.
 * onBackground, onForeground and onRemove reset state, recompute the right inset and release the
 * list and handler.
 */
package com.evtanix.hexinuilib.component.scrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomFastScrollView extends FrameLayout{
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Runs on the main looper; only messages whose what is stateFading trigger onHideTimeout, and
	 * onRemove clears and nulls it.
	 */
	private Handler hideHandler = new Handler(Looper.getMainLooper()){
		public static ChangeQuickRedirect changeQuickRedirect;
		@Override
		public void handleMessage(Message msg) {
			if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 55300, new Class[]{Message.class}, Void.TYPE).isSupported){
	            return ;
	        }
			if (msg.what == stateFading) {
				onHideTimeout();
			}
		}
	};
	/**
	 * Values of touchStatus, where -1 means no touch is being tracked.
	 */
	public static final int FLAG_TOUCH_SCREEN = 0x1;
	public static final int FLAG_TOUCH_UP = 0x2;
	private static final long hideDelayMillis = 3000;
	
	/**
	 * Gap in pixels between the bar and the right edge: 0, or three bar widths in landscape (set
	 * in onForeground).
	 */
	private int	rightInset = 0;
	/**
	 * Extra pixels above and below the bar that still count as a hit on it.
	 */
	private static final int touchMargin = 10;
	private static final int minFastScrollItems = 40;
	
	private static final int stateShown = 0x1;
	private static final int stateFading = 0x2; //if HIDE msg not canceled, hide the bar
	
	/**
	 * barColor is used while dragging. Otherwise themeBarColor is used, cached per theme version,
	 * and the starting -1 forces the first lookup.
	 */
	private int	barColor;
	private int themeBarColor;
	private int	barWidth;
	private int	barHeight;
	
	/**
	 * Last position passed to setSelection, so a drag does not repeat the call within the same
	 * item.
	 */
	private int lastSelectedPosition = -1;
	
	/**
	 * Starts at 0, so an onScroll callback whose first visible item is 0 is ignored until the list
	 * has moved.
	 */
	private int lastFirstVisibleItem;
	
	private int visibleItemCount = 0;
	
	private Paint paint;
	
	private RectF barRect;
	private ListView listView;
	/**
	 * Y of the bar's top in pixels, from 0 to getHeight() - barHeight.
	 */
	private float barTop;
	
	/**
	 * -1 means hidden, and stateFading is also hidden; only stateShown is drawn.
	 */
	private int displayState = -1;
	private int touchStatus = -1;
	private int themeVersion = -1;
	
	private boolean dragging;
	
	public CustomFastScrollView(Context context) {
		super(context);
		initAttrs(context, null);
	}
	
	public CustomFastScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}
	
	public CustomFastScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}
	
	private void cancelHide(){
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 55285, new Class[]{}, Void.TYPE).isSupported){
            return ;
        }
		hideHandler.removeCallbacksAndMessages(null);
	}
	
	private void onHideTimeout(){
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 55287, new Class[]{}, Void.TYPE).isSupported){
            return ;
        }
		// While the bar is held, the timeout does nothing. Otherwise the next draw skips the bar,
		// so it disappears at once without animation.
		if (!dragging) {
			displayState = stateFading;
			invalidate();
		}
	}
	
	private void initAttrs(Context context, AttributeSet attrs) {
		if(PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 55286, new Class[]{Context.class,AttributeSet.class}, Void.TYPE).isSupported){
            return ;
        }
		paint = new Paint();
		barRect = new RectF();
		
		if(attrs != null){
			// Without attributes, or for attributes that are missing, the popwin_color, DP_6 and
			// DP_58 resources are used.
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFastScrollView);
			barColor = array.getColor(R.styleable.CustomFastScrollView_fsBarColor, getResources().getColor(R.color.popwin_color));
			barWidth = array.getDimensionPixelSize(R.styleable.CustomFastScrollView_fsBarWidth, getResources().getDimensionPixelSize(R.dimen.DP_6));
			barHeight = array.getDimensionPixelSize(R.styleable.CustomFastScrollView_fsBarHeight, getResources().getDimensionPixelSize(R.dimen.DP_58));
            array.recycle();
		} else {
            barColor = getResources().getColor(R.color.popwin_color);
            barWidth = getResources().getDimensionPixelSize(R.dimen.DP_6);
            barHeight = getResources().getDimensionPixelSize(R.dimen.DP_58);
		}
		
	}
	
	private boolean isFastScrollEnabled(){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 55297, new Class[]{}, Boolean.TYPE);
		if(result.isSupported){
            return (Boolean) result.result;
        }
		// True only when a list is set and its own scrollbar is off, which doFastScrollBarStatus
		// decides.
		return listView != null && !listView.isVerticalScrollBarEnabled();
	}
	
	private void scrollToPercent(float percent){
		if(PatchProxy.proxy(new Object[]{percent}, this, changeQuickRedirect, false, 55298, new Class[]{float.class}, Void.TYPE).isSupported){
            return ;
        }
		if(listView != null){
			// Maps percent 0..1 onto positions. For example, with 100 items and 10 visible, 0.5
			// gives (int)(0.5 * 91) = 45 and 1.0 gives 91.
			int pos = (int)(percent * (listView.getCount() - visibleItemCount + 1));
			if(lastSelectedPosition != pos){
				lastSelectedPosition = pos;
				listView.setSelection(pos);
			}
		}
	}
	
	private void showBar(){
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 55288, new Class[]{}, Void.TYPE).isSupported){
            return ;
        }
		displayState = stateShown;
		invalidate();
	}
	
	@Override
	public void dispatchDraw(Canvas canvas) {
		if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 55289, new Class[]{Canvas.class}, Void.TYPE).isSupported){
            return ;
        }
		super.dispatchDraw(canvas);
		if(displayState == stateShown && isFastScrollEnabled()){
			if(dragging){
				paint.setColor(barColor);
			}else{
				// The skin color is looked up again only after HxThemeManager reports a different
				// theme.
				if (themeVersion != HxThemeManager.getCurrentTheme()) {
					themeVersion = HxThemeManager.getCurrentTheme();
					themeBarColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color);
				}
				paint.setColor(themeBarColor);
			}

			// Example: width 1080, barWidth 18 and rightInset 0 give a bar from x 1062 to 1080,
			// spanning barHeight from barTop.
			barRect.set(getWidth() - barWidth - rightInset, barTop, getWidth() - rightInset, barTop + barHeight);
			canvas.drawRect(barRect, paint);
		}
	}
	
    public void doFastScrollBarStatus() {
    	if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 55296, new Class[]{}, Void.TYPE).isSupported){
            return ;
        }
        if(listView == null){
            return;
        }
        // For example, 25 items turn the list's scrollbar on and disable this bar, while 0 items
        // or 40 and more turn it off and enable the bar.
        if (listView.getCount() < minFastScrollItems && listView.getCount() != 0) {
            listView.setVerticalScrollBarEnabled(true);
        } else {
            listView.setVerticalScrollBarEnabled(false);
        }
    }

	public int getTouchStatus() {
		return touchStatus;
	}

	public boolean isDragging(){
		return dragging;
	}
	
	public void onBackground(){
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 55291, new Class[]{}, Void.TYPE).isSupported){
            return ;
        }
		cancelHide();
		touchStatus = -1;
		displayState = -1;
	}
	
	public void onForeground(){
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 55295, new Class[]{}, Void.TYPE).isSupported){
            return ;
        }
		doFastScrollBarStatus();
		// In landscape the bar and its hit zone move left by three bar widths.
		rightInset = ModuleProxy.isActivityLandscape() ? barWidth * 3 : 0;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 55294, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if(result.isSupported){
            return (Boolean) result.result;
        }
		//if user drags the bar, take over the touch event
		float x = ev.getX();
		float y = ev.getY();
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Checked again on each down and move, because the item count may have changed since
			// the last touch.
			doFastScrollBarStatus();//判断是否要显示滚动
			touchStatus = FLAG_TOUCH_SCREEN;
			if(isFastScrollEnabled()){
				// The hit zone is three bar widths wide, ending at the inset. For example, width
				// 1080, barWidth 18 and inset 0 give x from 1026 to 1080.
				if(x >= getWidth() - (rightInset + barWidth * 3) && x <= getWidth() - rightInset){
					if(y >= barTop - touchMargin && y <= barTop + barHeight + touchMargin){
						dragging = true;
						// The drag starts from the current first visible item, so setSelection
						// runs only once the drag reaches a different position.
						lastSelectedPosition = listView.getFirstVisiblePosition();
						invalidate();
						// Intercepting takes the gesture from the list, so the following events
						// arrive in onTouchEvent.
						return true;
					}
				}
				dragging = false;
			}
			break;
		}
		// Touches away from the bar are never intercepted and stay with the list.
		return false;
	}
	
	public void onRemove(){
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 55292, new Class[]{}, Void.TYPE).isSupported){
            return ;
        }
		listView = null;
		if(hideHandler != null){
			hideHandler.removeCallbacksAndMessages(null);
			hideHandler = null;
		}
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(PatchProxy.proxy(new Object[]{view,firstVisibleItem,visibleItemCount,totalItemCount}, this, changeQuickRedirect, false, 55290, new Class[]{AbsListView.class,int.class,int.class,int.class}, Void.TYPE).isSupported){
            return ;
        }
		// Works only for lists with at least 40 items, and only when the first visible item
		// actually changed.
		if(listView != null && totalItemCount >= minFastScrollItems && firstVisibleItem != lastFirstVisibleItem){
			lastFirstVisibleItem = firstVisibleItem;
			int range = totalItemCount - visibleItemCount;
			// range > 0 avoids dividing by zero when every item fits. While dragging, the finger
			// places the bar instead. Example: height 1000, barHeight 58, first item 30, 100
			// total, 10 visible gives 942 * 30 / 90 = 314 in integer arithmetic.
			if(range > 0 && !dragging){
				barTop = (getHeight() - barHeight) * firstVisibleItem / range;
			}
			// The bar appears only while a touch is being tracked; after an idle reset, scrolling
			// does not show it until the next touch.
			if(touchStatus != -1){
				showBar();
			}
		}
		// Saved even when the bar is not moved, because scrollToPercent needs the current value.
		this.visibleItemCount = visibleItemCount;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(PatchProxy.proxy(new Object[]{view,scrollState}, this, changeQuickRedirect, false, 55293, new Class[]{AbsListView.class,int.class}, Void.TYPE).isSupported){
            return ;
        }
		if(isFastScrollEnabled()){
			// Any change of scroll state first cancels a pending fade.
			cancelHide();
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				if(listView.getFirstVisiblePosition() == 0){
					invalidate();
				}
				//if does not drag the bar, start hide timeout
				if(!dragging){
					// After the list settles without a drag, touch tracking ends and the bar fades
					// after hideDelayMillis (3 seconds).
					touchStatus = -1;
					Message msg = hideHandler.obtainMessage();
					msg.what = stateFading;
					hideHandler.sendMessageDelayed(msg, hideDelayMillis);
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 55299, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if(result.isSupported){
            return (Boolean) result.result;
        }
		int y = (int)ev.getY();
		int x = (int)ev.getX();
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			touchStatus = FLAG_TOUCH_SCREEN;
			// Same hit test as in onInterceptTouchEvent, for a down event that arrives here
			// directly.
			if(x >= getWidth() - (rightInset + barWidth * 3) && x <= getWidth() - rightInset)
			{
				if(y >= barTop - touchMargin && y <= barTop + barHeight + touchMargin)
				{
					dragging = true;
					if(listView != null){
						lastSelectedPosition = listView.getFirstVisiblePosition();
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if(dragging){
				dragging = false;
				touchStatus = FLAG_TOUCH_UP;
				if(listView != null){
					// The starting -1, and any other negative position, is raised to 0 before the
					// final selection.
					lastSelectedPosition = lastSelectedPosition > 0 ? lastSelectedPosition : 0;
					listView.setSelection(lastSelectedPosition);
				}
				invalidate();
				// Pending messages are cleared first, so only one fade is queued, 3 seconds after
				// release.
				cancelHide();
				Message msg = hideHandler.obtainMessage();
				msg.what = stateFading;
				hideHandler.sendMessageDelayed(msg, hideDelayMillis);
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			touchStatus = FLAG_TOUCH_SCREEN;
			if(dragging){
				int height = getHeight();
				// Centers the bar on the finger, then keeps it between 0 and height - barHeight.
				barTop = ev.getY() - barHeight / 2.0f;
				if(barTop < 0){
					barTop = 0;
				}else if(barTop + barHeight > height){
					barTop = height - barHeight;
				}
					
				// Example: height 1000, barHeight 58 and finger y 500 give barTop 471, so the
				// percent is 471 / 942 = 0.5.
				scrollToPercent(barTop/(height - barHeight));
			}
			break;
			
		}

		
		// Every event that reaches here is consumed, whether or not the bar is being dragged.
		return true;
	}

	public void setListViewListener(ListView listView){
		// Only stores the list; scroll callbacks still have to be forwarded to onScroll and
		// onScrollStateChanged.
		this.listView = listView;
	}
	
}
