/*
 * A swipeable pager whose pages are inflated from layout resources listed in a DataBean, and which
 * gets its data through parseRuntimeParam. That call stores the parameter, installs the inner
 * adapter and jumps to a start page. The adapter then inflates or reuses page views and gives each
 * one the same parameter through applyPage, which is posted to the message queue after it sets the
 * bean's currentIndex. Detached pages are parked in mDestoryLists by layout id so they can be
 * attached again later. The pager also serves as HorizonTitle's tab listener, and onFinishInflate
 * must run before any page is destroyed because it creates that cache.
 */
package com.evtanix.android.component.horzionviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evtanix.hexinuilib.widget.custom.FixedViewPager;
import com.evtanix.ifind.tool.bean.horzionviewpager.DataBean;
import com.evtanix.ifind.tool.bean.horzionviewpager.PageInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseViewPager extends FixedViewPager implements Component,
		HorizonTitle.OnTabClickListener {

	private static final String TAG = "BaseViewPager";

	private EQParam param;
	private DataBean headerBean;
	private int currentPage;
	private MyViewPagerAdapter adapter;
	private OnViewPageChangeListener pageChangeListener;
	private List<PageInfo> pageInfos;
	private ViewGroup currentContainer;
	/**
	 * Detached page views keyed by the layout resource id in PageInfo.index, not by position;
	 * created in onFinishInflate.
	 */
	public Map<Integer, ViewGroup> mDestoryLists;
	/**
	 * When false, the touch and hover overrides below return false, so swipes are neither
	 * intercepted nor handled by the pager.
	 */
	private boolean scrollable = true;


	public BaseViewPager(Context context) {
		super(context);
		currentPage = 0;
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentPage = 0;
	}

	/**
	 * 设置viewPager是否可滑动
	 */
	public void setIsScroll(boolean enable) {
		scrollable = enable;
	}

	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		if (scrollable)
			return super.onInterceptHoverEvent(event);
		else
			return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollable)
			return super.onInterceptTouchEvent(ev);
		else
			return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollable)
			return super.onTouchEvent(ev);
		else
			return false;
	}


	public class MyViewPagerAdapter extends PagerAdapter {
		private ViewGroup currentView;
		private int currentPosition;
		/**
		 * Attached page views keyed by adapter position; dispatchForeground reads this to find the
		 * page to bring to the foreground.
		 */
		private final Map<Integer, ViewGroup> liveViews = new HashMap<Integer, ViewGroup>();

		private ViewGroup getViewAt(int position) {
			return liveViews.get(position);
		}

		MyViewPagerAdapter() {
		}

		public ViewGroup getCurrentView() {
			return currentView;
		}

		public int getCurrentPosition() {
			return currentPosition;
		}

		// 实例化一个页卡
		public Object instantiateItem(ViewGroup container, final int position) {
			itemInstantiated = true;

			Log.info(TAG, "instantiateItem = " + position);
			ViewGroup newView = null;
			// A cached view for the same layout id is reused and taken out of the cache, so it is
			// not handed out twice; otherwise the layout is inflated fresh.
			if (mDestoryLists != null && mDestoryLists.size() > 0) {
				newView = mDestoryLists.get(
						pageInfos.get(position).index);
				mDestoryLists.remove(pageInfos.get(position).index);
			}
			if (newView == null) {
				newView = (ViewGroup) LayoutInflater.from(getContext())
						.inflate(pageInfos.get(position).index, null);
			}

			// First and last pages get their parameter here; middle pages wait for setPrimaryItem
			// or onPageSelected.
			if (position == 0 || position == pageInfos.size() - 1) {
				applyPage(position, newView);
			}
			container.addView(newView);
			liveViews.put(position, newView);
			Log.info(TAG, "container.child = " + container.getChildCount());
			// Kept so onRemove can walk the attached pages.
			BaseViewPager.this.currentContainer = container;
			return newView;
		}

		/**
		 * Set by each instantiateItem and cleared once the next middle primary item is applied, so
		 * re-selecting a middle page without a new instantiation does not reapply it here.
		 */
		boolean itemInstantiated = false;

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
								   Object object) {
			currentPosition = position;
			this.currentView = (ViewGroup) object;
			boolean firstOrLast;
			if (position == 0 || position == pageInfos.size() - 1) {
				firstOrLast = true;
			} else {
				firstOrLast = false;
			}
			if (itemInstantiated && !firstOrLast) {
				applyPage(position, currentView);
				itemInstantiated = false;
				Log.info(TAG, "primaryItem =" + position);
			}

		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			Log.info(TAG, "destroyItem = " + position);
			if (object instanceof ViewGroup) {
				container.removeView((ViewGroup) object);
				// The live entry is dropped only while it still maps to this view; an entry
				// pointing to another view is kept.
				if (liveViews.get(position) == object) {
					liveViews.remove(position);
				}

				((Component) object).onBackground();
				// Every page view must implement Component; after it is backgrounded, it is parked
				// under its layout id for instantiateItem to reuse.
				BaseViewPager.this.mDestoryLists.put(
						BaseViewPager.this.pageInfos.get(position).index,
						(ViewGroup) object);
				Log.info(TAG, "mDestoryLists.size = "
						+ BaseViewPager.this.mDestoryLists.size());
			}
		}

		@Override
		public int getCount() {
			return pageInfos != null ? pageInfos.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Posted so the page receives the shared param on a later message; currentIndex is written on
	 * the shared bean just before, so the page can read its own position from it.
	 */
	private void applyPage(final int position, final ViewGroup group) {
		// 延后到消息队列中再把参数传给页面
		post(new Runnable() {

			@Override
			public void run() {
				headerBean.currentIndex = position;
				((Component) group).parseRuntimeParam(param);
			}
		});

	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		mDestoryLists = new HashMap<Integer, ViewGroup>();
		// This passes ViewPager's own OnPageChangeListener type, so it resolves to the inherited
		// setter and not to the OnViewPageChangeListener overload below.
		setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int i) {
				// Nothing here runs, not even the currentPage update or the foreground dispatch,
				// unless an OnViewPageChangeListener has been set.
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(i);
					currentPage = i;
					// 首页和尾页已在instantiateItem中加载
					if (currentPage != pageInfos.size() - 1
							&& currentPage != 0) {
						ensurePageLoaded(currentPage);
					}
					dispatchForeground();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		dispatchForeground();

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	/**
	 * Every child of the last container seen by instantiateItem is cast to Component and told it
	 * is removed.
	 */
	@Override
	public void onRemove() {
		if (currentContainer == null)
			return;
		for (int i = 0; i < currentContainer.getChildCount(); i++) {
			((Component) currentContainer.getChildAt(i)).onRemove();
		}
	}

	/**
	 * Tab clicks from HorizonTitle move the pager with animation, and onPageSelected then updates
	 * the page.
	 */
	@Override
	public void onTabChange(View label, int currentIndex, int newIndex) {
		currentPage = newIndex;
		Log.info(TAG, "onTabChange = " + newIndex);
		setCurrentItem(newIndex, true);
	}

	/**
	 * This looks up the attached view of the current page by its page number. Nothing is
	 * called when that page is not attached.
	 */
	private void dispatchForeground() {

		if (adapter != null) {
			Component currentPage = (Component) adapter
					.getViewAt(this.currentPage);
			if (currentPage != null) {
				currentPage.onForeground();
			}
		}
	}

	/**
	 * Applies the parameter only when the adapter's primary item is already the requested page;
	 * otherwise it does nothing.
	 */
	private void ensurePageLoaded(int pageIndex) {
		ViewGroup pageView = adapter.getCurrentView();
		if (adapter.getCurrentPosition() != pageIndex)
			return ;
		if (pageView != null) {
			applyPage(pageIndex, pageView);
		}
	}


	@Override
	public void parseRuntimeParam(EQParam param) {
		this.param = param;
		// A null or non-DataBean value keeps the previously stored headerBean, but param itself is
		// always replaced.
		if (param != null && param.getValue() != null
				&& param.getValue() instanceof DataBean) {
			this.headerBean = (DataBean) param.getValue();
		}

		if (headerBean != null) {
			pageInfos = headerBean.pages;
			// The adapter is created once and reused; setAdapter is still called each time so the
			// pager reloads from the new page list.
			if (adapter == null) {
				adapter = new MyViewPagerAdapter();
			}
			setAdapter(adapter);
			// The bean's totalCount is used as the starting page index.
			setDefaultPage(headerBean.totalCount);
		}

	}


	private void setDefaultPage(int pageIndex) {
		// A negative value records 0 as currentPage, while setCurrentItem receives the value
		// unchanged.
		currentPage = pageIndex >= 0 ? pageIndex : 0;
		Log.info(TAG, "setDefaultPage = " + currentPage);
		setCurrentItem(pageIndex, true);
	}

	/**
	 * Registers the listener that onPageSelected forwards to; HorizonTitle implements this
	 * interface.
	 */
	public void setOnPageChangeListener(OnViewPageChangeListener listener) {
		pageChangeListener = listener;
	}

}
