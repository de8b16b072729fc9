/*
 * Wraps any BaseAdapter so that `col` items share one row, and routes touch gestures to pluggable
 * listeners. Touch handling picks one of three modes. If either pull flag is set, events go
 * straight to ListView. If canDrag is false, every event is consumed without scrolling. Otherwise
 * raw-Y moves are first offered to the OnScrollOverListener, with extra edge callbacks when the
 * list is at its top or bottom. Separately, listeners added with addOnOverScrollListener hear
 * about vertical over-scrolls while the first row is showing. Call setCol before setAdapter and
 * setAdapter before setTopPosition.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ScrollOverListView extends ListViewWithHeightContentHeight {

    /**
     * Passed into every PatchProxy.proxy call in this class; when PatchProxy reports isSupported,
     * its result is used and the rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each method returns true to consume the current event; onTouchEvent then records lastTouchY
     * and returns true, so ListView does not scroll for that event. A delta is the current raw Y
     * minus the last recorded raw Y, so a positive value means the finger moved down.
     */
    public interface OnScrollOverListener {
        public boolean onMotionDown(MotionEvent ev);

        public boolean onMotionMove(MotionEvent ev, int delta);

        public boolean onMotionUp(MotionEvent ev);

        public boolean onListViewTopAndPullDown(int delta);

        public boolean onListViewBottomAndPullUp(int delta);
    }


    /**
     * Only called from onOverScrolled, and only for a vertical over-scroll while the first visible
     * position is 0.
     */
    public interface OnListViewOverScrollListener {
        /**
         * @param deltaX           经过Clamp处理后的实际应该滚动到的位置
         */
        public void onListViewOverScrolled(int deltaX, int deltaY,
                                           boolean overScrolledTopX, boolean overScrolledTopY);
    }


    /**
     * Created on the first addOnOverScrollListener call and null until then, so readers must
     * null-check it.
     */
    private List<OnListViewOverScrollListener> overScrollListeners;

    private OnListViewOverScrollListener overScrollListener;

    /**
     * When false, and neither pull flag is set, onTouchEvent consumes every event and returns true
     * without scrolling.
     */
    private boolean canDrag = true;

    /**
     * Row index at or above which the list counts as being at the top for
     * onListViewTopAndPullDown; defaults to 0.
     */
    private int topPosition;
    /**
     * Subtracted from the adapter's row count to find how far the visible rows must reach for the
     * list to count as being at the bottom; with 0, the last row must be visible.
     */
    private int bottomPosition;
    /**
     * Either pull flag being true makes onTouchEvent skip the OnScrollOverListener and the canDrag
     * check entirely.
     */
    private boolean pullDownToRefreshEnabled = false;
    private boolean pullUpToLoadEnabled = false;
    /**
     * Copied into MyAdapter.columns only when setAdapter runs, so a later change does not affect
     * an adapter that is already installed.
     */
    public int col = 1;
    /**
     * The wrapper installed by setAdapter(BaseAdapter); null until then, and notifyDataChanged
     * does nothing while it is null.
     */
    private MyAdapter adapter;

    public ScrollOverListView(Context context) {
        super(context);
        init();
    }

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,54792,new Class<?>[]{}, Void.TYPE).isSupported) {
            return;
        }

        topPosition = 0;
        bottomPosition = 0;
        this.setDivider(SkinManager.getInstance().getDrawable(R.drawable.draw_list_divder));
        setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.listview_divide_width));
    }


    public void SetCanDrag(boolean CanDrag) {
        this.canDrag = CanDrag;
    }


    public void addOnOverScrollListener(OnListViewOverScrollListener onOverScrollListener) {
        if(PatchProxy.proxy(new Object[]{onOverScrollListener},this,changeQuickRedirect,false,54797,new Class<?>[]{OnListViewOverScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null listeners are ignored. Duplicates are kept, so a listener added twice is notified
        // twice per over-scroll.
        if (onOverScrollListener == null) return;
        if (overScrollListeners == null) {
            overScrollListeners = new ArrayList<OnListViewOverScrollListener>();
        }
        overScrollListeners.add(onOverScrollListener);
    }

    public void enablePullDownToRefresh(boolean flag) {
        this.pullDownToRefreshEnabled = flag;
    }

    public void enablePullUpToLoad(boolean flag) {
        this.pullUpToLoadEnabled = flag;
    }

    public int getCol() {
        return col;
    }

    public void notifyDataChanged() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,54791,new Class<?>[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Notifies the wrapper, so ListView re-reads MyAdapter.getCount and recomputes the row
        // count from the wrapped adapter's current size.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
     public void onOverScrolled(int deltaX, int deltaY, boolean overScrolledTopX, boolean overScrolledTopY) {
        // Arguments are boxed for PatchProxy, with each boolean passed as a Byte of 1 or 0.
        Object[] objArr = new Object[4];
        objArr[0] = Integer.valueOf(deltaX);
        objArr[1] = Integer.valueOf(deltaY);
        objArr[2] = new Byte(overScrolledTopX ? (byte) 1 : (byte) 0);
        objArr[3] = new Byte(overScrolledTopY ? (byte) 1 : (byte) 0);
       ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
       Class[] clsArr = new Class[4];
       clsArr[0] = Integer.TYPE;
       clsArr[1] = Integer.TYPE;
       clsArr[2] = Boolean.TYPE;
       clsArr[3] = Boolean.TYPE;
       if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 54799, clsArr, Void.TYPE).isSupported) {
            return;
       }
        int first = getFirstVisiblePosition();
        // Fires only for a vertical over-scroll while the first row is on screen; horizontal-only
        // over-scrolls and over-scrolls further down the list reach no listener.
        if (overScrolledTopY && first == 0) {
            if (overScrollListeners != null) {
                for (OnListViewOverScrollListener listener : overScrollListeners) {
                    listener.onListViewOverScrolled(deltaX, deltaY, overScrolledTopX, overScrolledTopY);
                }
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        Object[] objArr = {Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 54796, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // Logs once for every scroll change, then the event has already been handled by super.
        Log.i("ScrollOverListView","ScrollOverListView");
    }

    /**
     * When true, each path that would hand the event to ListView's onTouchEvent returns false
     * instead, so the list does not scroll.
     */
    private boolean scrollLocked = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 54793, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        } else if (pullDownToRefreshEnabled || pullUpToLoadEnabled) {
            if (scrollLocked) {
                return false;
            }
            return super.onTouchEvent(ev);
        } else if (!this.canDrag) {
            return true;
        } else {
            // The raw values 0, 1 and 2 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            // Any other action, such as ACTION_CANCEL, skips the switch and goes straight to
            // ListView.
            int action = ev.getAction();
            // Screen-relative Y is used, so the delta is not skewed when the list itself moves
            // under the finger.
            int curY = (int) ev.getRawY();
            switch (action) {
                case 0:
                    // Recording the down position first makes the first MOVE delta relative to
                    // where the finger landed.
                    lastTouchY = curY;
                    boolean result = scrollOverListener.onMotionDown(ev);
                    if (result == true) {
                        lastTouchY = curY;
                        return result;
                    }
                    break;
                case 1:
                    if (scrollOverListener.onMotionUp(ev)) {
                        lastTouchY = curY;
                        return true;
                    }
                    break;
                case 2:
                    int count = getChildCount();
                    // With no child views there is no first or last child to measure, so the edge
                    // checks cannot run and the event goes to ListView.
                    if (count == 0) {
                        if (scrollLocked) {
                            return false;
                        }
                        return super.onTouchEvent(ev);
                    }
                    // Example: 20 rows with bottomPosition 0 gives offset 20, so the bottom check
                    // needs first + count to reach 20.
                    int offset = getAdapter().getCount() - bottomPosition;
                    // Example: lastTouchY 500 and curY 520 give detaY 20, a downward drag.
                    int detaY = curY - lastTouchY;
                    int firstTop = getChildAt(0).getTop();
                    int listHeadPadding = getListPaddingTop();
                    int lastBottom = getChildAt(count - 1).getBottom();
                    int listPadding = getHeight() - getPaddingBottom();
                    int first = getFirstVisiblePosition();

                    // onMotionMove sees every move before the edge checks, and consuming it there
                    // skips both edge callbacks.
                    if (scrollOverListener.onMotionMove(ev, detaY)) {
                        lastTouchY = curY;
                        return true;
                    }
                    // Example: with topPosition 0, first 0, firstTop 0, top padding 0 and detaY
                    // 20, every condition holds and onListViewTopAndPullDown(20) is asked whether
                    // to consume the move.
                    if (first <= topPosition && firstTop >= listHeadPadding && detaY > 0
                            && scrollOverListener.onListViewTopAndPullDown(detaY)) {
                        lastTouchY = curY;
                        return true;
                    }
                    // Example: 20 rows, first 15 and 5 children give 20 >= 20. If the last child's
                    // bottom is inside the bottom padding and the drag is upward,
                    // onListViewBottomAndPullUp is asked with the negative delta.
                    if (first + count >= offset && lastBottom <= listPadding && detaY < 0
                            && scrollOverListener.onListViewBottomAndPullUp(detaY)) {
                        lastTouchY = curY;
                        return true;
                    }
                    break;
            }
            // Every event that reaches ListView also advances lastTouchY, so the next MOVE delta
            // is measured from this event and not from the down point.
            lastTouchY = curY;
            if (scrollLocked) {
                return false;
            }
            return super.onTouchEvent(ev);
        }
    }

    public void removeOnOverScrollListener(OnListViewOverScrollListener onOverScrollListener) {
        if(PatchProxy.proxy(new Object[]{onOverScrollListener},this,changeQuickRedirect,false,54798,new Class<?>[]{OnListViewOverScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null is ignored, and removal before any add does nothing because the list may not exist
        // yet. ArrayList.remove drops only the first matching entry.
        if (onOverScrollListener == null) return;
        if (overScrollListeners != null) {
            overScrollListeners.remove(onOverScrollListener);
        }
    }

    /**
     * Overloads ListView.setAdapter for a BaseAdapter argument. A caller whose static type is
     * ListAdapter reaches the superclass method instead, and the adapter is not wrapped. Each call
     * creates a new wrapper and copies col at this moment.
     */
    public void setAdapter(BaseAdapter adapter) {
        if(PatchProxy.proxy(new Object[]{adapter},this,changeQuickRedirect,false,54790,new Class<?>[]{BaseAdapter.class}, Void.TYPE).isSupported) {
            return;
        }

        this.adapter = new MyAdapter();
        this.adapter.columns = col;
        this.adapter.wrappedAdapter = adapter;
        super.setAdapter(this.adapter);
    }


    public void setBottomPosition(int bottomPosition) {
        if(PatchProxy.proxy(new Object[]{new Integer(bottomPosition)},this,changeQuickRedirect,false,54795,new Class<?>[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (this.getAdapter() == null && bottomPosition < 0) {
            this.bottomPosition = bottomPosition;
        }
    }

    public void setCol(int col) {
        this.col = col;
    }

    /**
     * The default listener returns false from every callback, so nothing is consumed until
     * setOnScrollOverListener replaces it.
     */
    private OnScrollOverListener scrollOverListener = new OnScrollOverListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onMotionDown(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean onMotionMove(MotionEvent ev, int delta) {
            return false;
        }

        @Override
        public boolean onMotionUp(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean onListViewTopAndPullDown(int delta) {
            return false;
        }

        @Override
        public boolean onListViewBottomAndPullUp(int delta) {
            return false;
        }
    };

    /**
     * Raw screen Y of the last event handled in drag mode; the next MOVE delta is measured from
     * it.
     */
    private int lastTouchY;

    public void setOnScrollOverListener(OnScrollOverListener onScrollOverListener) {
        scrollOverListener = onScrollOverListener;
    }

    /**
     * 是否锁定滚动
     */
    public void setScrollLock(boolean scrollLock) {
        scrollLocked = scrollLock;
    }


    public void setTopPosition(int position) {
        if(PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,54794,new Class<?>[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Throws NullPointerException with this message when no adapter is set; negative positions
        // are then rejected.
        Objects.requireNonNull(this.getAdapter(), "You must set adapter before setTopPosition!");
        if (position < 0) {
            throw new IllegalArgumentException("Top position must > 0");
        }
        this.topPosition = position;
    }

    /**
     * Row adapter that presents `columns` consecutive items of wrappedAdapter as one horizontal
     * row, or passes straight through when columns is 1.
     */
    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 静态代理的被代理Adapter
         */
        public BaseAdapter wrappedAdapter;
        /**
         * Grid形式的ListView 列数
         */
        public int columns;
        /**
         * 被代理Adapter的条目总数
         */
        private int itemCount;

        MyAdapter() {}

        //重写该方法试列表控件增加或减少显示的条数s
        @Override
        public int getCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 54800, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            itemCount = wrappedAdapter.getCount();
            // Ceiling division of items by columns. For example, 7 items in 3 columns give 2 + 1 =
            // 3 rows. columns must not be 0, or the division throws ArithmeticException.
            return (itemCount / columns) + (itemCount % columns != 0 ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Rows have no single backing item, so getItem returns null and getItemId returns the
            // row index.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        //重写该方法时列表控件填充的试图view
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object[] objArr = {Integer.valueOf(position), convertView, parent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = new Class[3];
            clsArr[0] = Integer.TYPE;
            clsArr[1] = View.class;
            clsArr[2] = ViewGroup.class;
            PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 54801, clsArr, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            if (convertView == null) {
                if (columns > 1) {
                    // A new row is a horizontal LinearLayout. Each cell gets width 0 and weight
                    // 1/columns, so the cells split the row width equally.
                    convertView = new LinearLayout(getContext());
                    convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);
                    for (int i = 0; i < columns; i++) {
                        // Row `position` holds items columns*position through columns*position +
                        // columns - 1; for example, row 2 in 3 columns holds items 6, 7 and 8.
                        View item = wrappedAdapter.getView(columns * position + i, null, (LinearLayout) convertView);
                        if (item != null) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f / columns);
                            item.setLayoutParams(lp);
                            // Cells past the last item stay INVISIBLE rather than GONE, so they
                            // keep their width. With 7 items in 3 columns, row 2 shows item 6 and
                            // hides the cells at 7 and 8.
                            if ((columns * position + i) >= itemCount) {
                                item.setVisibility(View.INVISIBLE);
                            } else {
                                item.setVisibility(View.VISIBLE);
                            }
                            ((LinearLayout) convertView).addView(item);
                        }
                    }
                    return convertView;
                } else {
                    // With one column, rows are items, so the wrapped adapter handles the position
                    // directly.
                    return wrappedAdapter.getView(position, convertView, parent);
                }
            } else {
                if (columns > 1) {
                    // A recycled row keeps its child views. Each child is handed back to the
                    // wrapped adapter as its convertView to be rebound. The returned view is not
                    // added to the row, so only a view reused in place appears.
                    LinearLayout linearLayout = (LinearLayout) convertView;
                    int childCount = linearLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View item = linearLayout.getChildAt(i);
                        View view = wrappedAdapter.getView(columns * position + i, item, linearLayout);
                        if ((columns * position + i) >= itemCount) {
                            view.setVisibility(View.INVISIBLE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                    return convertView;
                } else {
                    return wrappedAdapter.getView(position, convertView, parent);
                }
            }
        }
    }
}
