/*
 * Turns each row of an ordinary adapter into a horizontally scrolling row whose buttons sit just
 * past its right edge. MenuAdapter wraps the caller's adapter and puts every row view into a
 * SwipeMenuLayout, running the creator only when a new layout is built. The two touch methods
 * share the down point, the dragged row, the open row and the swiping and swallowing flags: DOWN
 * records them, MOVE decides whether the gesture is a swipe and scrolls the row, and UP or CANCEL
 * settles it. Each row animates itself with a Scroller advanced in computeScroll.
 */
package com.evtanix.android.component.supercall.view.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * 行可以左滑出菜单的 ListView。每一行由 {@link SwipeMenuCreator} 按 view type 建出按钮，
 * 左滑超过菜单宽度一半松手即展开，否则收回；点击按钮回调 {@link OnMenuItemClickListener}，
 * 回调返回 false 时菜单收回。同一时间只展开一行。
 */
public class SwipeMenuListView extends ListView {

    /**
     * position is the one the row was last bound with in getView; index is the button's place in
     * the menu's item order.
     */
    public interface OnMenuItemClickListener {
        /**
         * @return true 保持菜单展开，false 收回
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Length in milliseconds of every open or close animation.
     */
    private static final int ANIMATION_DURATION = 250;

    /**
     * Distance in pixels the finger must pass horizontally before a drag counts as a swipe.
     */
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private boolean dragable = true;
    /**
     * downX and downY hold the last ACTION_DOWN point in this view's coordinates; every drag
     * distance is measured from them.
     */
    private float downX;
    private float downY;
    /**
     * True once the current gesture has been taken as a horizontal swipe; cleared on DOWN and when
     * the swipe settles.
     */
    private boolean swiping;
    /**
     * True while a gesture whose DOWN only closed the open menu is being consumed, until its UP or
     * CANCEL.
     */
    private boolean swallowing;
    /**
     * Row under the finger at DOWN even when it cannot swipe; used to tell whether a tap hit the
     * open menu.
     */
    private SwipeMenuLayout touchedRow;
    /**
     * Row being dragged; null off any row, when the adapter disables swiping for it, or when
     * dragging is off, and isHorizontalDrag is false while it is null.
     */
    private SwipeMenuLayout touchView;
    /**
     * Row whose menu is open or opening; code below closes any other before opening one.
     */
    private SwipeMenuLayout openedView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        // Passes the list view style attribute so default ListView styling still applies.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only affects rows built afterwards, because MenuAdapter runs the creator only when it makes
     * a new layout.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    /**
     * With no listener, a button click always closes its menu.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * false 时不能用手势滑出菜单，只能调用 {@link #smoothOpenMenu(int)}。
     */
    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    /**
     * 为一行建菜单对象；子类可以换成自己的菜单类型。
     */
    protected SwipeMenu createMenu(Context context) {
        return new SwipeMenu(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Dropped because the open row belongs to the old adapter's rows.
        openedView = null;
        // A null adapter is passed on unwrapped; otherwise every row the list asks for goes
        // through MenuAdapter.getView.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * 展开列表中第 position 行的菜单（该行需在屏幕上）。
     */
    public void smoothOpenMenu(int position) {
        // Child indexes count from the first visible row: first visible 10 and position 12 give
        // child 2; an off-screen position finds no child, and header rows are not SwipeMenuLayout,
        // so nothing happens.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) child;
            // Opening one row first closes a different open row.
            if (openedView != null && openedView != layout) {
                openedView.smoothClose();
            }
            layout.smoothOpen();
            openedView = layout;
        }
    }

    /**
     * 收回展开的菜单。
     */
    public void smoothCloseMenu() {
        if (openedView != null) {
            openedView.smoothClose();
            openedView = null;
        }
    }

    private boolean isSwipeEnabled(int position) {
        ListAdapter adapter = getAdapter();
        // Peels off every wrapper layer, including MenuAdapter, to reach the caller's adapter.
        while (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        // ListView positions count header rows, so with 2 headers position 5 is data row 3.
        int dataPosition = position - getHeaderViewsCount();
        if (adapter instanceof BaseSwipListAdapter && dataPosition >= 0 && dataPosition < adapter.getCount()) {
            return ((BaseSwipListAdapter) adapter).isSwipeEnabled(dataPosition);
        }
        // Headers, footers and adapters that are not BaseSwipListAdapter allow swiping.
        return true;
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // Off any row this is INVALID_POSITION (-1), the child lookup finds nothing and both row
        // fields become null.
        int position = pointToPosition((int) downX, (int) downY);
        View child = getChildAt(position - getFirstVisiblePosition());
        touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        touchView = touchedRow != null && isSwipeEnabled(position) && dragable ? touchedRow : null;
        if (touchView != null) {
            // Stops a running animation and records the current scroll, so a drag can continue
            // from a half-open or open menu.
            touchView.startDrag();
        }
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // The horizontal distance must pass the slop and beat the vertical one: slop 16, dx 20, dy
        // 10 is a swipe; dx 20, dy 25 is left for scrolling.
        return touchView != null && dx > touchSlop && dx > dy;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // A tap is on the open menu when it hits the open row within the menu's width from
                // the right edge: width 1080 and menu 300 means x of 780 or more.
                boolean onOpenedMenu = openedView != null && touchedRow == openedView
                        && downX >= getWidth() - openedView.menuWidth();
                if (openedView != null && !onOpenedMenu) {
                    // 点在菜单以外先收回已展开的菜单，这次点击不再传给行
                    smoothCloseMenu();
                    // Returning true on DOWN gives the list the whole gesture; the flag makes
                    // onTouchEvent consume it to the end.
                    swallowing = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting on MOVE takes the gesture from the row's child views, which get
                // CANCEL; later events reach onTouchEvent with swiping already set.
                if (isHorizontalDrag(ev)) {
                    swiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        // For DOWN, ListView's own intercept still runs so normal scrolling and clicks keep
        // working.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swallowing) {
            int action = ev.getActionMasked();
            // Stays set through MOVE and clears on the gesture's final event.
            swallowing = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Covers gestures the list already owned from DOWN, because no child took it,
                // where the intercept step is not consulted.
                if (!swiping && isHorizontalDrag(ev)) {
                    swiping = true;
                    // A CANCEL copy tells ListView to drop its pending click, long press and
                    // scroll tracking for this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    // An event from obtain must be recycled by its caller.
                    cancel.recycle();
                }
                if (swiping) {
                    // Dragging a different row first closes the open one.
                    if (openedView != null && openedView != touchView) {
                        smoothCloseMenu();
                    }
                    // The distance grows as the finger moves left: down at 500, now at 380, adds
                    // 120 to the scroll the drag began with.
                    touchView.dragBy(downX - ev.getX());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // A row that settles open becomes the open row; a row that was open and
                    // settles closed clears it.
                    if (touchView.settle()) {
                        openedView = touchView;
                    } else if (openedView == touchView) {
                        openedView = null;
                    }
                    // Consuming the UP keeps ListView from treating the end of a swipe as a row
                    // click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onMenuClick(SwipeMenuLayout layout, int index) {
        // Without a listener keepOpen is false, so the menu closes.
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(layout.position, layout.menu, index);
        if (!keepOpen) {
            layout.smoothClose();
            if (openedView == layout) {
                openedView = null;
            }
        }
    }

    /**
     * 一行：内容在左，菜单接在右边屏幕外，整体横向滚动露出菜单。
     */
    private class SwipeMenuLayout extends ViewGroup {

        private final Scroller scroller;
        private final SwipeMenu menu;
        private final LinearLayout menuView;
        private View contentView;
        /**
         * Position the row was last bound to, set at the end of every getView.
         */
        private int position;
        /**
         * Scroll offset when the drag began; dragBy adds the finger distance to it.
         */
        private int dragStartScrollX;

        SwipeMenuLayout(View contentView, SwipeMenu menu) {
            super(contentView.getContext());
            this.scroller = new Scroller(getContext());
            this.menu = menu;
            this.contentView = contentView;
            this.menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            // Buttons are added in menu order, and that order is the index the click callback
            // reports.
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(createItemView(menu.getMenuItems().get(i), i));
            }
            // Content is child 0 and the menu child 1; setContentView keeps that order.
            addView(contentView);
            addView(menuView);
        }

        private View createItemView(SwipeMenuItem item, final int index) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setBackground(item.getBackground());
            // Color and size apply only with a title; a size of 0 keeps the TextView default.
            if (item.getTitle() != null) {
                view.setText(item.getTitle());
                view.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
            }
            if (item.getIcon() != null) {
                // The icon is drawn above any title text.
                view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            }
            // The item width is taken in pixels, and each button fills the row's height.
            view.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClick(SwipeMenuLayout.this, index);
                }
            });
            return view;
        }

        void setContentView(View view) {
            // A reused row whose adapter returned the same view keeps it; otherwise the new
            // content goes in at index 0 so the menu stays second.
            if (view != contentView) {
                removeView(contentView);
                contentView = view;
                addView(contentView, 0);
            }
        }

        /**
         * Recomputed on each call from the item widths: items of 150 and 200 give 350.
         */
        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void startDrag() {
            scroller.forceFinished(true);
            dragStartScrollX = getScrollX();
        }

        void dragBy(float distance) {
            int x = (int) (dragStartScrollX + distance);
            // Clamped between closed (0) and fully open: with a 350 menu, 400 becomes 350 and -20
            // becomes 0.
            scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
        }

        /**
         * 松手后按滑出的距离决定展开或收回，返回是否展开。
         */
        boolean settle() {
            // Opens only past half, using integer division: with a 350 menu, half is 175, so 176
            // opens and 175 closes.
            boolean open = getScrollX() > menuWidth() / 2;
            if (open) {
                smoothOpen();
            } else {
                smoothClose();
            }
            return open;
        }

        void smoothOpen() {
            smoothScrollTo(menuWidth());
        }

        void smoothClose() {
            smoothScrollTo(0);
        }

        /**
         * Snaps shut with no animation, for reused rows that must not show a stale menu.
         */
        void closeNow() {
            scroller.forceFinished(true);
            scrollTo(0, 0);
        }

        private void smoothScrollTo(int x) {
            scroller.forceFinished(true);
            // Moves from the current scroll by the remaining distance: a row at 100 opening to a
            // 300 menu travels 200 over the fixed duration.
            scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIMATION_DURATION);
            // Schedules the frame whose computeScroll starts applying the animation.
            postInvalidateOnAnimation();
        }

        @Override
        public void computeScroll() {
            // Each frame applies the scroller's position and asks for another frame until the
            // animation ends.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postInvalidateOnAnimation();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = contentView.getLayoutParams();
            // Content is measured at the full row width; a fixed layout height is used exactly,
            // while wrap or match is measured unbounded.
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            int height = contentView.getMeasuredHeight();
            // The menu gets exactly the total item width and the content's height, so buttons fill
            // the row height.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row reports only the content width; the menu lies outside it and shows only by
            // scrolling.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            contentView.layout(0, 0, width, height);
            // The menu starts at x equal to the row width, so scrolling left by the menu width
            // reveals it fully.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }

    /**
     * 把原 Adapter 的每一行包进 SwipeMenuLayout。
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            // ListView reuses rows by the view type passed through below, so a reused layout's
            // menu was built for the same type; only the content is rebound.
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                layout.setContentView(adapter.getView(position, layout.contentView, parent));
                // If the open row's layout now shows another position, the open state no longer
                // matches any row and is dropped.
                if (layout == openedView && layout.position != position) {
                    openedView = null;
                }
                // Every reused row except one still showing its open position snaps shut.
                if (layout != openedView) {
                    layout.closeNow();
                }
            } else {
                // New rows run the creator with the wrapped adapter's view type, so each type can
                // get different buttons.
                SwipeMenu menu = createMenu(getContext());
                menu.setViewType(adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(adapter.getView(position, null, parent), menu);
            }
            // Recorded in both branches, for click callbacks and the open-row check above.
            layout.position = position;
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Everything except getView delegates unchanged, so counts, ids, view types, enabled
            // states and observers all come from the wrapped adapter.
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
