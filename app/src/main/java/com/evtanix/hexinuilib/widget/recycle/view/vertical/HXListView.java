/*
 * Provides a vertical scroll view that keeps only the rows near the viewport attached, recycling
 * rows that scroll out of view and attaching rows as they scroll in. The ScrollView holds one
 * inner HxViewGroup in vertical orientation, and the nested RecycleViewCache owns the row list,
 * the view-to-position map and the pool of detached rows. Calls must go setAdapter, then
 * notifiedChangeView to build rows. Each later scroll change goes through handleScroll, which on
 * its first call measures heights and trims overflow rows, then picks a recycle pass by scroll
 * direction. On the up event of a gesture whose vertical speed exceeds its horizontal speed, touch
 * interception returns false.
 */
package com.evtanix.hexinuilib.widget.recycle.view.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.hexinuilib.widget.recycle.RecycleViewAdapter;
import com.evtanix.hexinuilib.widget.recycle.view.entity.ScapeViewItem;
import com.evtanix.hexinuilib.widget.recycle.view.horizon.HxViewGroup;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 垂直滚动类
 */

public class HXListView extends ScrollView implements HxViewGroup.OnRecycleViewPositionListener {

	/**
	 * Passed to every PatchProxy call in this class; the proxy's isSupported result decides
	 * whether the method body below runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * A view built in code creates its inner group here, because onFinishInflate only runs when a
	 * view is inflated from XML.
	 */
	public HXListView(Context context) {
		super(context);
		initViewGroup();
	}

	/**
	 * Inflated views get their inner group later, in onFinishInflate.
	 */
	public HXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HXListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The scroll view's single direct child; every row is added to it, and the cache uses it as
	 * fatherView.
	 */
	private HxViewGroup viewGroup;

	private String logTag = "SimpleScrollView";

	@Override
	public void onFinishInflate() {
		// When PatchProxy reports a supported replacement, that replacement's result is used and
		// the body below is skipped; the same guard opens most methods here.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58632, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// ScrollView accepts only one direct child, so the layout must not declare children of its
		// own for this view.
		initViewGroup();
	}

	private void initViewGroup() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58631, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		viewGroup = new HxViewGroup(getContext());
		viewGroup.orient = HxViewGroup.Versical;
		addView(viewGroup, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Registers this view so the group can ask getPosition for a row's adapter position.
		viewGroup.setOnRecycleViewPositionListener(this);
	}

	/**
	 * Created lazily on the first intercepted event and reused for all later gestures.
	 */
	protected VelocityTracker velocityTracker;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 58634, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (null == velocityTracker) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// A unit of 1000 gives velocities in pixels per second. For example vx 200 and vy 800
			// counts as vertical, so false is returned; vx 900 and vy 300 leaves the decision to
			// ScrollView.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			int velocityY = (int) velocityTracker.getYVelocity();
			if (Math.abs(velocityX) < Math.abs(velocityY)) { // 竖直方向，就不应该拦截
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 58633, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		super.onScrollChanged(l, t, oldl, oldt);
		// The cache exists only after setAdapter, so scrolling depends on that call having been
		// made.
		cache.handleScroll(l, t, oldl, oldt);

	}

	
	@Override
	public void removeAllViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58636, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Only the rows inside the inner group are removed; the group stays as the scroll view's
		// child. Emptying the cache's list and map makes the next fillViews see zero rows and
		// build every row again.
		viewGroup.removeAllViews();
		if (cache != null) {
			cache.childViews.clear();
			cache.positions.clear();
		}
	}
	
	public void notifiedChangeView(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58637, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Builds every row on the first call and rebinds the attached rows on later calls;
		// setAdapter must have run first.
		cache.fillViews();
		
	}
	
	private RecycleViewAdapter adapter;
	private RecycleViewCache cache;
	/**
	 * Read by obtainView: when true, a pooled view is reused only for the exact position it held
	 * before.
	 */
	private boolean rememberPosition;
	public void setRememberPosition(boolean isRember){
		this.rememberPosition=isRember;
	}
	
	public void setAdapter(RecycleViewAdapter adapter) {
		if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 58635, new Class[]{RecycleViewAdapter.class}, Void.TYPE).isSupported) {
			return;
		}
		this.adapter=adapter;
		// The cache is built only once; it reads adapter and rememberPosition from this view.
		if(cache==null){
			// Heights start at zero and are measured on the first handleScroll, once layout has
			// given the views sizes.
			cache=new RecycleViewCache(0,0,0,viewGroup);
		}
	}

	
	@Override
	public int getPosition(View view) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58638, new Class[]{View.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Returns -1 when no adapter was ever set; otherwise the position recorded in the cache's
		// map.
		return cache!=null?cache.getViewPosition(view):-1;
	}

	
	/**
	 * Tracks the attached rows in top-to-bottom order, each row's adapter position, and detached
	 * rows kept for reuse.
	 */
	public class RecycleViewCache {

		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Viewport height: the height of this list's parent, measured on the first scroll.
		 */
		private int heightSpace;
		/**
		 * Full height of the inner group before trimming; it is reapplied as the group's minimum
		 * height so removing rows keeps the scroll range.
		 */
		private int maxHeight;
		/**
		 * Adapter position of the first row found in view by the latest recycle pass.
		 */
		private int firstActivePosition;
		private int itemCount;
		private int spareCount;
		/**
		 * Attached rows in the same order as in fatherView; index 0 is the topmost.
		 */
		private ArrayList<View> childViews;
		/**
		 * Detached rows paired with the position they last showed; obtainView searches this pool.
		 */
		private ArrayList<ScapeViewItem> recycledItems;
		/**
		 * Maps each attached row to its adapter position and is kept in step with childViews.
		 */
		HashMap<View, Integer> positions;
		private boolean dirty = false;
		private boolean enabled = true;
		private ViewGroup.LayoutParams layoutParams;
		private View parentView;
		private ViewGroup fatherView;

		public RecycleViewCache(int parentHeight,int maxHeight, int count,
				ViewGroup fatherView) {
			this.heightSpace = parentHeight;
			this.maxHeight = maxHeight;
			this.itemCount = count;
			this.fatherView = fatherView;
			childViews = new ArrayList<View>();
			recycledItems = new ArrayList<ScapeViewItem>();
			positions = new HashMap<View, Integer>();
		}

		public void attachView(View view, int positon, boolean isFirst) {
			if (PatchProxy.proxy(new Object[]{view, new Integer(positon), new Byte(isFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58646, new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			// Null views and positions past the adapter end are ignored, so recycle passes can
			// pass whatever obtainView returned, including null for out-of-range positions.
			if (null == view || positon >= adapter.getCount()) {
				return;
			}
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// The tag repeats the position so the recycle passes can read it back as
			// firstActivePosition.
			view.setTag(positon);
			// A view that still has a parent must be detached first, since ViewGroup.addView
			// throws for a child that already has one.
			if (view.getParent() != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeView(view);
			}

			// Inserting at index 0 keeps both the group and childViews in top-to-bottom order when
			// rows are added above.
			if (isFirst)
				fatherView.addView(view, 0);
			else
				fatherView.addView(view);
			// A view that is already tracked keeps its old list slot and map entry.
			if (!childViews.contains(view)) {
				if(isFirst){
					childViews.add(0, view);
					positions.put(view, positon);
				}else{
					childViews.add(view);
					positions.put(view, positon);
				}
			
			}
		}

		public int getViewPosition(View view) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58647, new Class[]{View.class}, Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			if (positions != null && view != null) {
				return positions.get(view);
			} else
				return -1;
		}

		/**
		 * Runs once, from the first handleScroll. Because fillViews attached every row, rows past
		 * one viewport of height go to the pool. Each is stored with its index i, which equals its
		 * adapter position because fillViews attached rows in order from 0.
		 */
		private void trimOverflowViews(int childViewCount) {
			if (PatchProxy.proxy(new Object[]{new Integer(childViewCount)}, this, changeQuickRedirect, false, 58639, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			ArrayList<ScapeViewItem> arrs = new ArrayList<ScapeViewItem>();
			int totalHeight = 0;
			for (int i = 0; i < childViewCount; i++) {
				View v = (View) childViews.get(i);
				android.view.ViewGroup.LayoutParams params = v
						.getLayoutParams();

				int childHeight = params.height >= 0 ? params.height : v.getHeight();
				totalHeight = totalHeight + childHeight;

				// Once the running sum of declared layout heights passes heightSpace, this view
				// and every later one is recycled. For example, with heightSpace 300 and rows of
				// 100, rows 3 and on are cut. A height of MATCH_PARENT or WRAP_CONTENT counts as
				// the view's laid-out height.
				if (totalHeight > heightSpace) {
					ScapeViewItem item = new ScapeViewItem(i, v);
					arrs.add(item);
				}
			}

			int childCount = arrs.size();
			for (int i = 0; i < childCount; i++) {
				ScapeViewItem itemView = arrs.get(i);
				View v = itemView.view;
				fatherView.removeView(v);
				// Keeps the group at its measured full height so the scroll range does not shrink
				// as rows are removed.
				fatherView.setMinimumHeight(maxHeight);

				if (!recycledItems.contains(itemView)) {
					recycledItems.add(itemView);
				}
				// The row leaves both the list and the map, so later passes see only attached
				// rows.
				childViews.remove(v);
				positions.remove(v);
			}

			arrs.clear();
		}

		/**
		 * 回收并且刷新缓冲区的可见View，向上滚动时在顶部补充View并回收底部超出视线的View
		 * 
		 * @param childViewCount
		 *            外层ViewGroup包含的子View个数
		 */
		private void recycleBottomViews(int childViewCount) {
			if (PatchProxy.proxy(new Object[]{new Integer(childViewCount)}, this, changeQuickRedirect, false, 58642, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			// Both recycle passes lock the same class object, so one pass finishes editing
			// childViews and positions before another starts.
			synchronized (HXListView.class) {
				ArrayList<ScapeViewItem> imgArray = new ArrayList<ScapeViewItem>();

				int start = getScrollY();
				// Clamps overscroll above the top so the viewport window starts at 0.
				if(start < 0) start = 0;

				int end = start + heightSpace;
				// Walks up from the bottom row, collecting each row whose bottom lies below the
				// viewport end, and stops at the first row that reaches into view. Example:
				// heightSpace 300 and scrollY 100 give end 400; rows with bottoms 500 and 450 are
				// collected, and a row with bottom 400 stops the walk.
				for (int i = childViewCount - 1; i >= 0; i--) {
					View v = (View) childViews.get(i);

					int top = v.getTop();
					int bottom = v.getBottom();

					int childHeight = v.getHeight();
					Log.i(logTag, "bottom=" + bottom + "||top=" + top
							+ "||start=" + start + "||end=" + end);

					if (bottom > end) {// 回收滚动条底部出边境的view
						ScapeViewItem item = new ScapeViewItem(positions.get(v), v);
						imgArray.add(item);
					} else {
						break;
					}

				}
				// The first row whose top is at or below scrollY becomes firstActivePosition, read
				// from its tag.
				for (int i = 0; i < childViewCount; i++) {
					View v = (View) childViews.get(i);

					int top = v.getTop();
					int bottom = v.getBottom();

					Log.i(logTag, "1----bottom=" + bottom + "||top=" + top
							+ "||start=" + start + "||end=" + end);
					if (top >= start) {

						firstActivePosition = (Integer) (v.getTag());

						break;
					}
				}

				int add = 0;

				if (childViewCount > 0) {

					View childView = (View) childViews.get(0);

					int top = childView.getTop();
					int bottom = childView.getBottom();
					// leftRoot is how far the top row's bottom sits below scrollY. The number of
					// rows to prepend is how many row heights fit in leftRoot, plus one. Example:
					// bottom 300, scrollY 150 and height 100 give leftRoot 150, devide 1, add 2;
					// leftRoot 50 gives devide 0 and add 1.
					int leftRoot = bottom - start;

					if (bottom > start) {
						int childHeight = childView.getHeight();
						// A zero height counts as 0 rows rather than dividing by zero.
						int devide = childHeight > 0 ? leftRoot / childHeight
								: 0;
						if (leftRoot > 0 && devide > 0) {
							add = add + devide + 1;
						} else if (leftRoot > 0 && devide == 0) {
							add = add + 1;
						}

					}

					Log.i(logTag, "3---bottom=" + bottom + "||top=" + top
							+ "||||leftRoot=||" + "|scrollY=" + start
							+ "|||devide=" + leftRoot + "|||add==" + add
							+ "|||mFirstActivePosition=" + firstActivePosition);

				}

				int childTagPosition = ((Integer) (((View) (childViews
						.get(0))).getTag())).intValue();

				View firstView = (View) childViews.get(0);
				// New rows count down from the top row's mapped position.
				int index = (Integer) positions.get(firstView);

				if (add > 0) {
					int loop = 0;
					// Positions below 0 make obtainView return null, which attachView ignores, so
					// overshooting the list start adds nothing.
					while (loop < add) {
						index--;
						View convertView = obtainView(index);

						attachView(convertView, index, true);

						Log.i(logTag, "index = " + index + "|||add=" + add);
						loop++;

					}
				}

				// The collected rows are removed only after the new rows are attached, and that
				// list was built beforehand, so the indexes read above are not shifted by the
				// removals.
				int arrCount = imgArray.size();
				for (int i = 0; i < arrCount; i++) {
					ScapeViewItem itemView = (ScapeViewItem) imgArray
							.get(i);
					View v = itemView.view;

					fatherView.removeView(v);
					fatherView.setMinimumHeight(maxHeight);
					if (!recycledItems.contains(itemView)) {

						recycledItems.add(itemView);
					}
					childViews.remove(v);
					positions.remove(v);

				}

				imgArray.clear();
			}
		}

		/**
		 * 回收并且刷新缓冲区的可见view，向下滚动时在底部补充View并回收顶部超出视线的View
		 * 
		 * @param childViewCount
		 *            外层ViewGroup包含的子View个数
		 */
		private void recycleTopViews(int childViewCount) {
			if (PatchProxy.proxy(new Object[]{new Integer(childViewCount)}, this, changeQuickRedirect, false, 58641, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			synchronized (HXListView.class) {
				ArrayList<ScapeViewItem> imgArray = new ArrayList<ScapeViewItem>();

				int scrollY = getScrollY();
				// Clamps scrollY to the group's full height so an overscroll past the end does not
				// push the window further.
				if(scrollY > maxHeight){
					scrollY = maxHeight;
				}
				int start = scrollY;
				int end = start + heightSpace;

				// Walks down from the top row, collecting rows that end above scrollY; the first
				// row whose bottom reaches scrollY stops the walk and sets firstActivePosition.
				// Example: with scrollY 250 and rows of 100 starting at 0, the rows ending at 100
				// and 200 are collected and the row ending at 300 stops the walk.
				for (int i = 0; i < childViewCount; i++) {
					View v = (View) childViews.get(i);

					int top = v.getTop();
					int bottom = v.getBottom();

					Log.i(logTag, "1----top=" + top + "||bottom=" + bottom
							+ "||start=" + start + "||end=" + end);
					if (bottom >= start) {

						firstActivePosition = (Integer) (v.getTag());

						break;
					}
					ScapeViewItem item = new ScapeViewItem(positions.get(v), v);
					imgArray.add(item);

				}
				View child = (View) childViews.get(childViewCount - 1);

				int top = child.getTop();
				int bottom = child.getBottom();
				// leftRoot is the space from the last row's top to the viewport end. The number of
				// rows to append is how many row heights fit in leftRoot, plus one. Example: end
				// 550, top 300 and height 100 give leftRoot 250, devide 2, add 3; top 500 gives
				// leftRoot 50 and add 1.
				int leftRoot = end - top;
				int add = 0;
				int childHeight = child.getHeight();
				if (top < end) {

					int childHeight_2 = childHeight;
					int devide = childHeight_2 > 0 ? leftRoot / childHeight_2
							: 0;
					if (leftRoot > 0 && devide > 0) {
						add = add + devide + 1;

					} else if (leftRoot > 0 && devide == 0) {
						add = add + 1;

					}

				}

				Log.i(logTag, "2---bottom=" + bottom + "||top=" + top
						+ "||||leftRoot=||" + "|scrollY=" + scrollY
						+ "|||devide=" + leftRoot + "|||add==" + add
						+ "|||mFirstActivePosition=" + firstActivePosition);

				int childTagPosition = ((Integer) (childViews
						.get(childViewCount - 1)).getTag()).intValue();

				View lastView = (View) childViews.get(childViewCount - 1);
				// New rows count up from the last row's mapped position; positions at or past the
				// adapter count give null from obtainView, and attachView skips them.
				int index = (Integer) positions.get(lastView);

				if (add > 0) {
					int loop = 0;

					while (loop < add) {

						index++;
						View convertView = obtainView(index);

						attachView(convertView, index, false);

						Log.i(logTag, "index = " + index + "|||add=" + add);
						loop++;

					}
				}

				// Rows leaving the top enter the pool only after appending, so obtainView above
				// cannot hand them back in this same pass.
				int arrCount = imgArray.size();
				for (int i = 0; i < arrCount; i++) {
					ScapeViewItem itemView = (ScapeViewItem) imgArray
							.get(i);
					View v = itemView.view;

					fatherView.removeView(v);
					fatherView.setMinimumHeight(maxHeight);
					if (!recycledItems.contains(itemView))

						recycledItems.add(itemView);
					childViews.remove(v);
					positions.remove(v);

				}

				imgArray.clear();

			}
		}

		/**
		 * 获取指定位置的View：先在回收缓存中查找，找到则移出缓存后直接返回，否则向适配器获取
		 * 
		 * @param position
		 *            需要获取View在列表中的位置
		 * @return 对应位置的View
		 */
		public View obtainView(int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 58643, new Class[]{Integer.TYPE}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			View convertView = null;
			// Positions outside 0 to count-1 return null, which callers pass on to attachView,
			// where it is ignored.
			if (position >= 0 && position < adapter.getCount()) {
				if (recycledItems != null && recycledItems.size() > 0) {
					// A pooled view whose position matches exactly is returned as it is, without
					// calling the adapter.
					for (int i = 0; i < recycledItems.size(); i++) {
						ScapeViewItem itemView = (ScapeViewItem) recycledItems.get(i);
						int itemPosition = itemView.position;
						convertView = itemView.view;
						if (itemPosition == position) {
							recycledItems.remove(i);
							return convertView;
						}
					}
					// With rememberPosition off, the first pooled view is rebound to the new
					// position through getView2; with it on, pooled views serve only their own
					// position and a fresh view is built.
					if (!rememberPosition) {
						View recycledView = recycledItems.get(0).view;
						recycledItems.remove(0);
						return adapter.getView2(position, recycledView, fatherView);
					}
				}
				if(adapter!=null){
					// No recycled view matched, so the adapter builds a fresh view.
					convertView = adapter.getView2(position, null, fatherView);
				}
			}
		
			return convertView;
		}

		/**
		 * 刷新缓冲区里面的View
		 */
		public void refreshViews() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58645, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			synchronized (childViews) {
				int childViewCount = childViews.size();
				View view;
				for (int i = 0; i < childViewCount; i++) {

					View convertView = childViews.get(i);
					// Each child is rebound at the position recorded when it was attached.
					int position = positions.get(convertView);

					// The returned view is not reattached, so a row changes only if getView2
					// rebinds convertView in place.
					view = adapter.getView2(position, convertView, fatherView);
				}
			}
		}

		/**
		 * 填充数据View如果当前数据容器View数量为0，数据填满缓冲区， 当前在判断是否属于填充（回收）的情况下，刷新view的具体内容—refreshViews
		 */
		public void fillViews() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58644, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			int childViewCount = childViews.size();
			itemCount = adapter.getCount();
			// With no rows attached, one view is built for every adapter item, not just the
			// visible ones; the first handleScroll trims the rows beyond the viewport.
			if (childViewCount == 0) {

				for (int i = 0; i < itemCount; i++) {
					View convertView = null;
					View view = adapter.getView2(i, convertView, fatherView);
					// Only logs the text of TextView rows; what gets attached is unchanged.
					if(view instanceof TextView){
						String str=((TextView) view).getText().toString();

						Log.i(logTag, "str---->"+i+"="+str);
						
					
					}
				
					// Rows are appended in order, so each row's index in childViews equals its
					// position, which trimOverflowViews relies on.
					attachView(view, i, false);
					
				}
			} else if (childViewCount > 0) {
				refreshViews();
			}
		}

		/**
		 * 处理滚动事件，首次滚动时记录高度并回收超出可见区域的View，之后根据滚动方向回收和补充View
		 */
		public void handleScroll(int l, int t, int oldl, int oldt) {
			if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 58640, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
				return;

			}
			// parentView stays null until the first scroll, which marks that heights have not been
			// measured yet.
			int childCount = childViews.size();
			if (parentView == null) {
				// Here getParent is the list's own parent, so heightSpace becomes the height of
				// the container that holds the list.
				parentView = (View) getParent();
				
				// Measured at the first scroll rather than at construction, since sizes are zero
				// before layout.
				maxHeight = fatherView.getHeight();

				heightSpace = parentView.getHeight();

				fatherView.setMinimumWidth(maxHeight);

				trimOverflowViews(childCount);

				// Read again because trimming removed rows.
				childCount = childViews.size();

			}
			// A positive difference means scrolling toward later rows, so rows leaving the top are
			// recycled and rows are added at the bottom. A negative difference does the reverse,
			// and zero does nothing.
			int yDiff = t - oldt;
			if (yDiff > 0) {
				recycleTopViews(childCount);
			} else if (yDiff < 0) {
				recycleBottomViews(childCount);
			}

		}

	}

}
