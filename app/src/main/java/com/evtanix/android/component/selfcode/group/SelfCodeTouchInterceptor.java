/*
 * Turns a list view into a drag-to-reorder list with optional delete gestures. A press on a row's
 * visible dragger, caught in onInterceptTouchEvent, copies the row into a bitmap shown in a
 * floating window. onTouchEvent then moves that image, opens a gap at the target row, auto-scrolls
 * near the edges, and on release reports drop(from, to) or, in a delete mode, remove(which).
 * dragPosition, sourcePosition, touchOffset, rawOffsetY and the scroll bounds are set on the press
 * and used by every later step of the same gesture, and deleteMode, read once in init, selects the
 * delete gesture.
 */
package com.evtanix.android.component.selfcode.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * stocklist编辑控制
 */
public class SelfCodeTouchInterceptor extends HXListView {
	/**
	 * Hook checked by PatchProxy.proxy at the top of most methods; when a call reports
	 * isSupported, its result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Receives the previous and new target positions whenever the target row changes, and also on
	 * a down event while a drag is active.
	 */
	public interface DragListener {
		void drag(int from, int to);
	}

	/**
	 * Receives the original and final positions once on release, except when the release deleted
	 * the row or the target lies outside 0 to count minus 1.
	 */
	public interface DropListener {
		void drop(int from, int to);
	}

	/**
	 * Receives the dragged row's position when a delete gesture completes; setting it also allows
	 * the fling detector to be created in fling-delete mode.
	 */
	public interface RemoveListener {
		void remove(int which);
	}

	private DragListener dragListener;
	private DropListener dropListener;
	private RemoveListener removeListener;
	/**
	 * Current target position as an adapter position; it starts equal to sourcePosition when the
	 * press begins.
	 */
	private int dragPosition;
	/**
	 * Adapter position of the row being dragged; it stays fixed for the whole gesture.
	 */
	private int sourcePosition;
	private ImageView dragView;
	private GestureDetector gestureDetector;
	private WindowManager.LayoutParams dragParams;
	private WindowManager windowManager;
	private Bitmap dragBitmap;
	/**
	 * Distance from the row's top to the finger at press time, so the floating image keeps the
	 * grab point under the finger.
	 */
	private int touchOffset;
	private int itemHeight;
	private int itemHalfHeight;
	/**
	 * Height given to the row that marks the drop gap.
	 */
	private int dropSpaceHeight;
	private int listHeight;
	/**
	 * Vertical limits in list coordinates beyond which a move scrolls the list. On press they are
	 * pushed at least touchSlop past the finger, so the starting point never scrolls at once;
	 * adjustScrollBounds later relaxes them back to the thirds of listHeight.
	 */
	private int scrollUpperBound;
	private int scrollLowerBound;
	/**
	 * Difference between screen Y and list Y at press time, used to place the floating window in
	 * screen coordinates.
	 */
	private int rawOffsetY;
	private int touchSlop;
	private static final int MODE_FLING_DELETE = 0;
	private static final int MODE_DRAG_DELETE = 1;
	/**
	 * -1 turns off both delete gestures; the real value is loaded in init.
	 */
	private int deleteMode = -1;
	/**
	 * Scratch rectangle reused for hit tests and bounds, so touch handling does not allocate a new
	 * one.
	 */
	private Rect hitRect = null;

	public SelfCodeTouchInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public SelfCodeTouchInterceptor(Context context) {
		super(context);
		init(context);
	}

	public SelfCodeTouchInterceptor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 设置拖动监听listener
	 */
	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	/**
	 * 设置落位监听listener
	 */
	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}

	/**
	 * 设置删除监听listener
	 */
	public void setRemoveListener(RemoveListener removeListener) {
		this.removeListener = removeListener;
	}

	/**
	 * 调整拖动限制边界
	 */
	private void adjustScrollBounds(int y) {
		// Only moves a bound back to its third. With listHeight 900, a press at y 100 and slop 16,
		// the upper bound starts at 84; once the finger reaches y 300 it becomes 300.
		if (y >= listHeight / 3) {
			scrollUpperBound = listHeight / 3;
		}
		if (y <= listHeight * 2 / 3) {
			scrollLowerBound = listHeight * 2 / 3;
		}
	}

	/**
	 * 清除绘制缓存
	 */
	private void clearDrawingCache() {
		// Turns off the drawing cache that was enabled on the pressed row, for every visible
		// child; each child is assumed to be a ViewGroup.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31311, new Class[0], void.class).isSupported) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			ViewGroup item = (ViewGroup) getChildAt(i);
			item.setAlwaysDrawnWithCacheEnabled(false);
			item.setDrawingCacheEnabled(false);
		}
	}

	/**
	 * 刷新视图显隐
	 */
	private void updateItemVisibility() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31315, new Class[0], void.class).isSupported) {
			return;
		}
		// The gap goes on the child at dragPosition, shifted one further down when dragging below
		// the source, because the source row stays in the list at 1 pixel high. With first visible
		// 0, source 2 and target 5, the gap is child 6.
		int dropViewIndex = dragPosition - getFirstVisiblePosition();
		if (dragPosition > sourcePosition) {
			dropViewIndex++;
		}
		View sourceView = getChildAt(sourcePosition - getFirstVisiblePosition());
		int i = 0;
		while (true) {
			View dropView = getChildAt(i);
			if (dropView == null) {
				break;
			}
			int height;
			int visibility;
			if (dropView.equals(sourceView)) { // Location of original item
				// While the target is still the source's own slot, the source row keeps full
				// height but is hidden, so it serves as the gap; once the target moves away, the
				// row collapses to 1 pixel.
				if (dragPosition == sourcePosition) {
					visibility = View.INVISIBLE;
					height = itemHeight;
				} else {
					visibility = View.VISIBLE;
					height = 1;
				}
			} else if (i == dropViewIndex && dragPosition < getCount() - 1) {
				visibility = View.VISIBLE;
				height = dropSpaceHeight; // Size for drop space
			} else {
				visibility = View.VISIBLE;
				height = itemHeight;
			}
			ViewGroup.LayoutParams params = dropView.getLayoutParams();
			params.height = height;
			dropView.setLayoutParams(params);
			dropView.setVisibility(visibility);
			i++;
		}
	}

	/**
	 * 更新拖动dragimage的参数
	 */
	private void updateDragLayout(int x, int y) {
		if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 31318,
				new Class[]{int.class, int.class}, void.class).isSupported) {
			return;
		}
		// In drag-delete mode the image fades across the right half: with width 400 and x 300,
		// alpha is (400-300)/200 = 0.5.
		if (deleteMode == MODE_DRAG_DELETE) {
			int width = dragView.getWidth();
			int alphaWidth = width / 2;
			float alpha = 1.0f;
			if (x > alphaWidth) { // Near right edge, make see-through
				alpha = (float) (width - x) / alphaWidth;
			}
			this.dragParams.alpha = alpha;
		}
		// Only fling-delete lets the image follow the finger sideways; otherwise it stays at x 0.
		if (deleteMode == MODE_FLING_DELETE) {
			this.dragParams.x = x;
		}

		// Turns the list-relative finger Y into the window Y of the image's top, keeping the grab
		// offset.
		this.dragParams.y = y - touchOffset + rawOffsetY;
		windowManager.updateViewLayout(dragView, this.dragParams);
	}

	/**
	 * 获取落位position
	 */
	private int getDropPosition(int ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(ev)}, this, changeQuickRedirect, false, 31313,
				new Class[]{int.class}, int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Probes the list half a row above the dragged image's top, and a hit at or above the
		// source is moved one down. With itemHeight 100, touchOffset 40, finger at 340 and the
		// first row at 0, the probe at 250 hits position 2, and with source 4 the result is 3. A
		// miss above the list gives 0, and a miss below gives -1, which onTouchEvent ignores.
		int dropLocationOffset = (ev - touchOffset) - itemHalfHeight;
		int position = getPositionAt(0, dropLocationOffset);
		if (position >= 0) {
			if (position <= sourcePosition) {
				return position + 1;
			}
		} else {
			if (dropLocationOffset < 0) {
				return 0;
			}
		}
		return position;
	}

	/**
	 * 初始化一些参数
	 */
	private void init(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31309, new Class[]{Context.class},
				void.class).isSupported) {
			return;
		}
		// deleteMode comes from the int deletemode in the Music preferences file, defaulting to
		// -1.
		SharedPreferences settings = context.getSharedPreferences("Music", 0);
		deleteMode = settings.getInt("deletemode", -1);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		Resources r = getResources();
		// Every row is treated as itemHeight tall; restoreItems and updateItemVisibility force
		// rows to this height.
		itemHeight = r.getDimensionPixelSize(R.dimen.global_50);
		itemHalfHeight = itemHeight / 2;
		dropSpaceHeight = r.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.dimen_100);
		this.hitRect = new Rect();
	}

	/**
	 * 根据触摸位置获取position
	 */
	private int getPositionAt(int x, int y) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect,
				false, 31312, new Class[]{int.class, int.class}, int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// A point above the children is retried one row lower and mapped one position back. With
		// 100-pixel rows, y -30 probes y 70, and a hit on position 3 returns 2; a hit on position
		// 0 falls through to the scan and gives -1.
		if (y < 0) {
			int pos = getPositionAt(x, y + itemHeight);
			if (pos > 0) {
				return pos - 1;
			}
		}
		Rect frame = hitRect;
		// Scans from the last child, so the lowest child containing the point wins; returns -1
		// when none contains it.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			child.getHitRect(frame);
			if (frame.contains(x, y)) {
				return getFirstVisiblePosition() + i;
			}
		}
		return -1;
	}

	/**
	 * 开始拖动动作
	 */
	private void startDrag(Bitmap bm, int y) {
		if (PatchProxy.proxy(new Object[]{bm, new Integer(y)}, this, changeQuickRedirect, false, 31317,
				new Class[]{Bitmap.class, int.class}, void.class).isSupported) {
			return;
		}
		// Removes any image left from a previous drag before creating the new one, so only one
		// floating view is tracked.
		stopDrag();
		this.dragParams = new WindowManager.LayoutParams();
		this.dragParams.gravity = Gravity.TOP;
		this.dragParams.x = 0;
		this.dragParams.y = y - touchOffset + rawOffsetY;
		this.dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// The window neither takes focus nor receives touches, so events keep reaching this list,
		// and it may be placed outside the screen's limits.
		this.dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		this.dragParams.format = PixelFormat.TRANSLUCENT;
		this.dragParams.windowAnimations = 0;
		Context context = getContext();
		ImageView transparentView = new ImageView(context);
		transparentView.setBackgroundColor(SkinManager.getInstance().getColor(com.fennevex.R.color.dragndrop_background));
		transparentView.setImageBitmap(bm);
		transparentView.setPadding(3, 3, 3, 3);
		// The bitmap is kept here so that stopDrag can recycle it.
		dragBitmap = bm;
		windowManager = (WindowManager) context.getSystemService("window");
		windowManager.addView(transparentView, this.dragParams);
		dragView = transparentView;
	}

	/**
	 * 结束拖动
	 */
	private void stopDrag() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31319, new Class[0], void.class).isSupported) {
			return;
		}
		// Does nothing when no drag is active, so startDrag and the press handler can call it in
		// every case.
		if (dragView != null) {
			dragView.setVisibility(View.GONE);
			((WindowManager) getContext().getSystemService("window")).removeView(dragView);
			dragView.setImageDrawable(null);
			dragView = null;
		}
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
	}

	/**
	 * 重置item
	 */
	private void restoreItems(boolean deletion) {
		if (PatchProxy.proxy(new Object[]{new Byte(deletion ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
				31314, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		// Resets every child to itemHeight and visible. On reaching the first missing child it
		// requests a layout, and after a deletion it first re-sets the adapter; it returns unless
		// a child then exists at that index.
		int i = 0;
		while (true) {
			View item = getChildAt(i);
			if (item == null) {
				if (deletion) {
					// HACK force update of mItemCount
					int position = getFirstVisiblePosition();
					// Keeps the first visible position and its top offset so that re-setting the
					// adapter leaves the scroll where it was.
					int y = getChildAt(0).getTop();
					setAdapter(getAdapter());
					setSelectionFromTop(position, y);
					// end hack
				}
				requestLayout();
				item = getChildAt(i);
				if (item == null) {
					return;
				}
			}
			ViewGroup.LayoutParams params = item.getLayoutParams();
			params.height = itemHeight;
			item.setLayoutParams(params);
			item.setVisibility(View.VISIBLE);
			i++;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 31310,
				new Class[]{MotionEvent.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// The fling detector is created on the first intercepted event after a remove listener is
		// set, only in fling-delete mode, and is not replaced afterwards.
		if (removeListener != null && gestureDetector == null) {
			if (deleteMode == MODE_FLING_DELETE) {
				gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
						PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)},
								this, changeQuickRedirect, false, 31320,
								new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class);
						if (result.isSupported) {
							return (Boolean) result.result;
						}
						if (dragView != null) {
							// A fling faster than 1000 pixels per second that ends past two thirds
							// of the image's width deletes the source row.
							if (velocityX > 1000) {
								Rect r = hitRect;
								dragView.getDrawingRect(r);
								if (e2.getX() > r.right * 2 / 3) {
									// fast fling right with release near the right edge of the screen
									stopDrag();
									removeListener.remove(sourcePosition);
									restoreItems(true);
								}
							}
							// flinging while dragging should have no effect
							return true;
						}
						return false;
					}
				});
			}
		}
		// Only a down event on a row's visible dragger starts a drag; all other events go to the
		// list's own handling.
		if (dragListener != null || dropListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				int itemnum = pointToPosition(x, y);
				if (itemnum == AdapterView.INVALID_POSITION) {
					break;
				}
                Log.debug("KOP", "TouchInterceptor itemnum" + itemnum);
                Log.debug("KOP","TouchInterceptor getFirstVisiblePosition" + getFirstVisiblePosition());
				// itemnum is an adapter position, so subtracting the first visible position gives
				// the child index.
				ViewGroup item = (ViewGroup) getChildAt(itemnum - getFirstVisiblePosition());
				touchOffset = y - item.getTop();
                rawOffsetY = (int) ev.getRawY() - y;
				View dragger = item.findViewById(R.id.view_touchinterceptor_dragger);
				if (dragger == null || dragger.getVisibility() != View.VISIBLE) {
					break;
				}
				Rect r = hitRect;
				dragger.getDrawingRect(r);
				if (MiddlewareProxy.isTouchInsideView(dragger, ev)) {
					item.setDrawingCacheEnabled(true);
					// Create a copy of the drawing cache so that it does not get recycled
					// by the framework when the list tries to clean up memory
					Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
					startDrag(bitmap, y);
					dragPosition = itemnum;
					sourcePosition = itemnum;
                    listHeight = getHeight();
					int touchSlop = this.touchSlop;
                    scrollUpperBound = Math.min(y - touchSlop, listHeight / 3);
                    scrollLowerBound = Math.max(y + touchSlop, listHeight * 2 / 3);
					// Returning false leaves the down event to the list as usual; the drag state
					// set above is what makes onTouchEvent move the image.
					return false;
				} else {
					stopDrag();
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 31316,
				new Class[]{MotionEvent.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Every event goes to the fling detector, if one exists, before the drag handling.
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		// While a drag is active every event is consumed here, so the list's own scrolling does
		// not run.
		if ((dragListener != null || dropListener != null) && dragView != null) {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The image width is read before stopDrag discards the view.
				Rect r = hitRect;
				dragView.getDrawingRect(r);
				stopDrag();
				if (deleteMode == MODE_DRAG_DELETE) {
					// A release past three quarters of the image width deletes instead of
					// dropping; with width 400, x must exceed 300.
					if (ev.getX() > r.right * 3 / 4) {
						if (removeListener != null) {
							removeListener.remove(sourcePosition);
						}
						restoreItems(true);
						clearDrawingCache();
						return true;
					}
				}
				// Drops only onto an existing position, then returns all rows to uniform height.
				if (dropListener != null && dragPosition >= 0 && dragPosition < getCount()) {
					dropListener.drop(sourcePosition, dragPosition);
				}
				restoreItems(false);
				clearDrawingCache();
				break;

			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				updateDragLayout(x, y);
				int itemnum = getDropPosition(y);
				if (itemnum >= 0) {
					// drag is reported only when the target changes, or on a down event, so
					// repeated moves over one slot cause no relayout.
					if (action == MotionEvent.ACTION_DOWN || itemnum != dragPosition) {
						if (dragListener != null) {
							dragListener.drag(dragPosition, itemnum);
						}
						dragPosition = itemnum;
						updateItemVisibility();
					}
					int speed = 0;
					adjustScrollBounds(y);
					if (y > scrollLowerBound) {
						// Scrolls 16 pixels per event in the outer half of the zone past a bound,
						// otherwise 4: with listHeight 900 and lower bound 600, moves below y 750
						// use 16.
						speed = y > (listHeight + scrollLowerBound) / 2 ? 16 : 4;
					} else if (y < scrollUpperBound) {
						speed = y < scrollUpperBound / 2 ? -16 : -4;
					}
					if (speed != 0) {
						// Scrolls by placing the row at the list's middle speed pixels higher or
						// lower, so a positive speed moves content up.
						int ref = pointToPosition(0, listHeight / 2);
						if (ref == AdapterView.INVALID_POSITION) {
							// we hit a divider or an invisible view, check somewhere else
							ref = pointToPosition(0, listHeight / 2 + getDividerHeight() + 64);
						}
						View view = getChildAt(ref - getFirstVisiblePosition());
						if (view != null) {
							int pos = view.getTop();
							setSelectionFromTop(ref, pos - speed);
						}
					}
				}
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

}
