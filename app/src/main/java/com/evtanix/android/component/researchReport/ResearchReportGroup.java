/*
 * Hosts two child pages side by side and slides between them with a Scroller: child 0, the query
 * page, is laid out at the left edge, and child 1, the home page, sits to its right at four fifths
 * of the screen width. openMenu and closeMenu set currentScreen at once and call snapToScreen,
 * which starts a scroll animation. computeScroll then steps the scroll each frame and commits
 * pendingScreen once the animation ends. The home page's search and upper-area callbacks, and the
 * back key through onInnerBack, drive these switches and show or hide the home page's upper view
 * to match.
 */
package com.evtanix.android.component.researchReport;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Scroller;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;

public class ResearchReportGroup extends ViewGroup implements ComponentContainer,ResearchReportFirstPage.SearchListener,ResearchReportFirstPage.UpperListener{
	
	/**
	 * 查询页面
	 */
	public final static int SCREEN_MENU = 0;
	
	/**
	 * 首页
	 */
	public final static int SCREEN_MAIN = 1;
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Marks that no screen switch is waiting for its animation to finish.
	 */
	private static final int NO_SCREEN = -1;
	/**
	 * When true, this group intercepts and consumes every touch so its pages receive none; lock
	 * sets it and unlock clears it.
	 */
	private boolean locked;
	private int currentScreen;
	/**
	 * Target of the running snap; computeScroll copies it into currentScreen once the scroller
	 * finishes.
	 */
	private int pendingScreen = NO_SCREEN;
	private Scroller scroller;
	/**
	 * Read from the default display in onFinishInflate; it stays 0 before that, which makes every
	 * four-fifths width 0.
	 */
	private int screenWidth;
	
	private ResearchReportFirstPage firstPage = null;
	private ResearchReportSearchPage searchPage = null;
	
	public ResearchReportGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		scroller = new Scroller(getContext());
		currentScreen = SCREEN_MAIN;
	}
	
	public ResearchReportGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ResearchReportGroup(Context context) {
		this(context, null);
	}

	/**
	 * <p>禁用所有子View绘制缓冲。
	 */
	void setChildrenDrawingCacheDisabled() {
		int count = getChildCount();
		for (int i = 0;i < count;i++) {
			getChildAt(i).setDrawingCacheEnabled(false);
		}
	}

	/**
	 * <p>启动所有子View绘制缓冲。
	 */
	void setChildrenDrawingCacheEnabled() {
		int count = getChildCount();
		for (int i = 0;i < count;i++) {
			getChildAt(i).setDrawingCacheEnabled(true);
		}
	}
	
	public void closeMenu() {
		currentScreen = SCREEN_MAIN;
		snapToScreen(SCREEN_MAIN);
	}
	
	@Override
	public void computeScroll() {
		// Each frame while the animation runs, apply the scroller's position; scrollTo posts
		// another invalidate, which keeps computeScroll being called.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
		} else if (pendingScreen != NO_SCREEN) {
			// The pending screen is committed only after the animation ends, clamped to
			// 0..childCount-1, and the drawing caches are turned off again.
			currentScreen = Math.max(0, Math.min(pendingScreen, getChildCount() - 1));
			pendingScreen = NO_SCREEN;
			setChildrenDrawingCacheDisabled();
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		int scrollX = getScrollX();
		super.dispatchDraw(canvas);
		canvas.translate(scrollX, 0);
	}

	public int getCurrentScreen() {
		return currentScreen;
	}
	
	@Override
	public TitleBarStruct getTitleStruct() {
		TitleBarStruct mTitleStruct = new TitleBarStruct();
		mTitleStruct.setTitleBarVisible(false);
		return mTitleStruct;
	}

	/**
	 * Reads currentScreen, which openMenu and closeMenu set before the slide starts, so it reports
	 * the target screen even mid-animation.
	 */
	public boolean isMainScreenShowing() {
		boolean result = false;
		if( getCurrentScreen() == SCREEN_MAIN ) {
			result = true;
		}else {
			result = false;
		}
		return result;
	}

	public void lock() {
		locked = true;
	}
	
	/**
	 * <p>强制测量屏幕中所有的View
	 * 对子View进行测量时，子类应该强制所有子View的大小，
	 * 而不论各种限制条件是什么;否则，在使用MODE_UNCONSTRAINE
	 * 对子View进行测量时,管理器的大小可能会在布局过程中受到
	 * 影响。
	 */
	public void measureViews(int widthMeasureSpec, int heightMeasureSpec) {
		// The home page gets four fifths of the screen plus its current left and right edges,
		// passed as a raw int that MeasureSpec reads as UNSPECIFIED with that size; on the first
		// pass, with edges still 0 and screenWidth 1080, that is 864.
		View main = getChildAt(1);
		int childWidth = main.getLeft()+main.getRight();
		int scaleWidth = 4*screenWidth/5;
		final int width = scaleWidth+childWidth;
		final int height = heightMeasureSpec;
		main.measure(width, height);
		// The query page is measured with the parent's own specs.
		View v = getChildAt(0);
		v.measure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		 WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		 // Must run before any measure or layout, since every four-fifths width is derived from
		 // it.
		 screenWidth= wm.getDefaultDisplay().getWidth(); 
		
		 // Both pages must exist under these ids; the home page is wired to call back into this
		 // group for search and upper-area clicks.
		 firstPage = (ResearchReportFirstPage)findViewById(R.id.rep_first_page);
		 searchPage = (ResearchReportSearchPage)findViewById(R.id.rep_search_page);
		 firstPage.setGroupView(this);
		 firstPage.setSearchListener(this);
		 firstPage.setUpperListener(this);
		 searchPage.setInvisibleCurCtrl(true);
		  
		 for (int i = 0; i < getChildCount(); i++) {
             View v = getChildAt(i);
             v.setFocusable(true);
             v.setClickable(true);
         }
	}

	@Override
	public boolean onInnerBack() {
		boolean res = false;
		// Back is consumed only while the query page shows: it slides home, hides the upper view
		// and returns true; on the home page it returns false.
		if (!isMainScreenShowing()) {
			closeMenu();
			firstPage.getUpperView().setVisibility(View.INVISIBLE);
			res = true;
		}
		return res;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When locked, every touch is taken from the children and consumed here; when unlocked,
		// children get the events and this group consumes none.
		return locked;
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r,int b) {
		
		  // Layout needs exactly two children and throws IllegalStateException otherwise.
		  if (getChildCount() != 2) {
	            throw new IllegalStateException("The childCount of SlidingMenu must be 2");
	      }

	        View menu = getChildAt(0);
	        menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());

	        final int menuWidth = menu.getMeasuredWidth();
	        View main = getChildAt(1);
	        final int scaleWidth = 4*screenWidth/5;
	        final int scaleHeight = main.getMeasuredHeight();
	        // The home page starts where the query page ends; with screenWidth 1080 and a
	        // 1080-wide query page it spans 1080 to 1944.
	        main.layout(menuWidth, 0, menuWidth + scaleWidth, scaleHeight);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureViews(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void onSearchClick() {
		if(isMainScreenShowing()) {
			openMenu();
			firstPage.getUpperView().setVisibility(View.VISIBLE);
		}else {
			closeMenu();
			firstPage.getUpperView().setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return locked;
	}

	@Override
	public void onUpperClick() {
		if(currentScreen == SCREEN_MENU) {
			closeMenu();
			firstPage.getUpperView().setVisibility(View.INVISIBLE);
			// Beyond closing, this path also resets the query page's view state.
			searchPage.reSetViewState();
		}
	}

	public void openMenu() {
		currentScreen = SCREEN_MENU;
		snapToScreen(SCREEN_MENU);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		postInvalidate();
	}
	
	/**
	 * 若当前显示查询页面，则切回首页并重置查询页面状态
	 */
	public void showMainView(){
		if(currentScreen == SCREEN_MENU) {
			closeMenu();
			firstPage.getUpperView().setVisibility(View.INVISIBLE);
			searchPage.reSetViewState();
		}
	}

	public void snapToDestination() {
		// Nothing to do when already at scroll 0.
		if (getScrollX() == 0) {
			return;
		}

		final View menu = getChildAt(1);
		final int menuWidth = menu.getWidth();
		// Rounds the scroll by the home page's width w: with w 864, scrollX 200 gives
		// (200+864+432)/864 = 1 (home), scrollX -500 gives 796/864 = 0 (query); results above 1
		// are clamped by snapToScreen.
		final int whichScreen = (getScrollX() + menuWidth + (menuWidth / 2)) / menuWidth;
		snapToScreen(whichScreen);
	}

	public void snapToScreen(int whichScreen) {
		setChildrenDrawingCacheEnabled();
		final int newScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		final boolean staysOnScreen = newScreen == currentScreen;
		pendingScreen = newScreen;
		final View focusedChild = getFocusedChild();
		// openMenu and closeMenu set currentScreen first, so from them staysOnScreen is true, and
		// focus is cleared if it sits on the child at the target index.
		if (focusedChild != null && staysOnScreen && focusedChild == getChildAt(currentScreen)) {
			focusedChild.clearFocus();
		}
		
		// Target scroll is (1 - newScreen) times four fifths of the screen: SCREEN_MAIN goes to 0,
		// SCREEN_MENU to 864 when screenWidth is 1080.
		final int delta = 1 - newScreen;
		
		final int scaleWidth = 4*screenWidth/5;
		
		final int scrollDistance = delta*scaleWidth - getScrollX();

		// Duration is twice the distance in milliseconds, so a full 864-pixel slide takes 1728 ms.
		scroller.startScroll(getScrollX(), 0, scrollDistance, 0, Math.abs(scrollDistance) * 2);
		invalidate();
	}
	
	public void unlock() {
		locked = false;
	}
	
	@Override
	public void onComponentContainerForeground() {
		// empty
	}

	@Override
	public void onComponentContainerBackground() {
		// empty
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {
		// empty
	}
	
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
	
	/** 禁用通过按键进行焦点移动 */
	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		return true;
	}
	
	@Override
	public boolean getBottomVisiable() {
		return false;
	}
}
