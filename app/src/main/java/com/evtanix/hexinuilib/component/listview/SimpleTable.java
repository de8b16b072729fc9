/*
 * Extends HXListView into a list that watches its own scroll state and touch stream and calls the
 * hook refreshTableItems when scrolling settles. That happens on SCROLL_STATE_IDLE, at the end of
 * a gesture whose scrollDirection came out as DIRECTION_UP, and on trackball motion with a nonzero
 * Y. refreshTableItems and the stock-code methods have empty or null-returning bodies here, so
 * they only act through overrides. Settings come either from XML attributes through initAttrs or
 * from SimpleBuilder, and init must run on each instance to register the view as its own
 * OnScrollListener, set the touch sentinels and zero the divider height. The first visible
 * position is saved on detach and restored on the next attach.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SimpleTable extends HXListView implements AbsListView.OnScrollListener {
        private static final int MODE_NONE = 0;
        private static final int MODE_FAST = 1;
        private static final int MODE_SLOW = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
        protected static final int DIRECTION_NONE = 0;
        protected static final int DIRECTION_UP = 1;
        protected static final int DIRECTION_DOWN = 2;
        protected static final int FLING_THRESHOLD = 5;
        protected static final int LONG_PRESS_DELAY = 10;
        protected static final int MAX_ITEMS = 20;
        public int longClickItemPosition;
        private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
        private float lastY;
        /**
         * True while the list is being scrolled or flung.
         */
        public boolean mBusy = false;
        protected int moveDirection;
        private int savedFirstPosition = -1;
        private String[] contextMenuNames;
        private int[] contextMenuIds;
        private int lastFirstVisiblePosition;
        private float downY;
        protected int scrollDirection;
        private boolean fastScrollEnabled;
        private void init() {
                // Each method here that opens with PatchProxy.proxy consults changeQuickRedirect
                // first; when the call reports isSupported, the method returns at once (or returns
                // the proxied result) and its own body is skipped.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54811, new Class[0], Void.TYPE).isSupported)
                        return;
                // Registering itself is what routes scroll-state changes to onScrollStateChanged;
                // without it mBusy never changes and the idle refresh never fires, and since
                // AbsListView holds one scroll listener, a later setOnScrollListener call replaces
                // this one.
                this.setOnScrollListener(this);
                // -1 marks that no gesture is in progress; ACTION_DOWN overwrites both values and
                // ACTION_UP or ACTION_CANCEL puts them back.
                this.lastFirstVisiblePosition = -1;
                this.downY = -1;
                this.setDividerHeight(0);
        }

        private void initAttrs(Context context, AttributeSet attributeSet) {
                if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 54810, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported)
                        return;
                // The one-argument constructor passes null attrs, so nothing is read, both
                // context-menu arrays stay null and fastScrollEnabled stays false.
                if (context != null && attributeSet != null) {
                        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SimpleTable);
                        fastScrollEnabled = typedArray.getBoolean(R.styleable.SimpleTable_simple_table_enableFastScroll, false);
                        // -1 is the default returned when the attribute is absent, so each array
                        // is loaded only when the XML names a resource.
                        int cmnResId = typedArray.getResourceId(R.styleable.SimpleTable_contextMenuName, -1);
                        if (cmnResId != -1)
                                contextMenuNames = getResources().getStringArray(cmnResId);
                        cmnResId = typedArray.getResourceId(R.styleable.SimpleTable_contextMenuId, -1);
                        if (cmnResId != -1)
                                contextMenuIds = getResources().getIntArray(cmnResId);
                        // Recycling after the last read returns the TypedArray to the framework
                        // pool; it must not be read afterwards.
                        typedArray.recycle();
                }
        }

        /**
         * Code-built view with no attributes: initAttrs has nothing to read, and init is called
         * directly because no inflation follows to reach onFinishInflate.
         */
        public SimpleTable(Context context) {
                super(context);
                initAttrs(context, null);
                init();
        }

        /**
         * Inflation path: init is left to onFinishInflate, which the framework calls after
         * inflating the view from XML.
         */
        public SimpleTable(Context context, AttributeSet attrs) {
                super(context, attrs);
                initAttrs(context, attrs);
        }

        public SimpleTable(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
                initAttrs(context, attrs);
        }

        /**
         * Builder path: only the fast-scroll flag is copied and no attributes are read, so the
         * context-menu arrays stay null.
         */
        public SimpleTable(Context context, SimpleBuilder builder){
                super(context);
                this.fastScrollEnabled = builder.fastScrollEnabled;
                init();
        }

        @Override
        public void onFinishInflate() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54812, new Class[0], Void.TYPE).isSupported)
                        return;
                super.onFinishInflate();
                init();
        }

        /**
         * Restores the first visible position saved when the view was detached.
         */
        @Override
        public void onAttachedToWindow() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54816, new Class[0], Void.TYPE).isSupported)
                        return;
                super.onAttachedToWindow();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        requestFocus();
                        requestFocusFromTouch();
                        // -1 means nothing was saved yet, and the adapter check avoids selecting
                        // before data is bound; savedFirstPosition is never cleared, so every
                        // later attach restores the position from the most recent detach.
                        if (savedFirstPosition != -1 && getAdapter() != null)
                                this.setSelection(savedFirstPosition);
                }
        }

        /**
         * Saves the first visible position so it can be restored on reattach.
         */
        @Override
        public void onDetachedFromWindow() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54817, new Class[0], Void.TYPE).isSupported)
                        return;
                super.onDetachedFromWindow();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        savedFirstPosition = getFirstVisiblePosition();
                }
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
                if (PatchProxy.proxy(new Object[]{changed?(byte)1:(byte)0, new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 54818, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                        return;
                super.onLayout(changed, l, t, r, b);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 54814, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported)
                        return;
                // mBusy is true for both finger-driven scrolling and flinging and drops to false
                // only at idle, which is also the one point where this listener calls
                // refreshTableItems.
                switch (scrollState) {
                        case OnScrollListener.SCROLL_STATE_IDLE:
                                mBusy = false;
                                refreshTableItems();
                                break;
                        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                mBusy = true;
                                break;
                        case OnScrollListener.SCROLL_STATE_FLING:
                                mBusy = true;
                                break;

                }
                // A state matched by no case leaves mBusy unchanged but is still stored here.
                this.scrollState = scrollState;
        }

        /**
         * Empty hook called after scrolling settles (idle state, a gesture end classified
         * DIRECTION_UP, or trackball motion); it does nothing unless overridden.
         */
        public void refreshTableItems(){

        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 54815, new Class[]{MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported)
                        return (Boolean) result.result;
                // Touch handling only records gesture data and never consumes the event: the
                // result always comes from super.onTouchEvent, so scrolling and clicks behave as
                // in the base class.
                int action = ev.getAction();
                switch (action) {
                        case MotionEvent.ACTION_DOWN:
                                // Remembers the starting row and Y so MOVE can tell when the first
                                // visible row has changed.
                                lastFirstVisiblePosition = getFirstVisiblePosition();
                                downY = ev.getY();
                                break;
                        case MotionEvent.ACTION_MOVE: {
                                int firstVisiblePosition = getFirstVisiblePosition();
                                float y = ev.getY();
                                float moveY = ev.getY();
                                // An increase over the previous MOVE's Y gives DIRECTION_DOWN, and
                                // a decrease or no change gives DIRECTION_UP; lastY starts at 0
                                // and is not reset on DOWN, so the first MOVE of a gesture
                                // compares against the last Y of the previous one.
                                if (moveY - lastY > 0) {
                                        moveDirection = DIRECTION_DOWN;
                                } else {
                                        moveDirection = DIRECTION_UP;
                                }
                                lastY = moveY;
                                // Decide the scroll direction once, after the first visible item has changed
                                if (scrollDirection == DIRECTION_NONE) {
                                        if (lastFirstVisiblePosition != firstVisiblePosition) {
                                                // Example: lastFirstVisiblePosition 3, first 5,
                                                // downY 400, y 300 gives (3-5)*(400-300) = -200, so
                                                // DIRECTION_DOWN; with first 1 instead it gives 200
                                                // and DIRECTION_UP, and a zero product leaves the
                                                // direction undecided.
                                                double distanceY = ((lastFirstVisiblePosition - firstVisiblePosition) * (downY - y));
                                                if (distanceY > 0) {
                                                        scrollDirection = DIRECTION_UP;
                                                } else if (distanceY < 0) {
                                                        scrollDirection = DIRECTION_DOWN;
                                                }
                                        } else if (lastFirstVisiblePosition == firstVisiblePosition) {
                                                // While the first row is unchanged, downY follows
                                                // the finger, so the Y difference above is only the
                                                // latest move's delta at the moment the row changes.
                                                downY = y;
                                        }
                                }
                                break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                                // Resets the sentinels and the direction so the next gesture
                                // starts undecided; only a gesture classified DIRECTION_UP
                                // triggers a refresh here.
                                lastFirstVisiblePosition = -1;
                                downY = -1;
                                if (scrollDirection == DIRECTION_UP) {
                                        refreshTableItems();
                                }
                                scrollDirection = DIRECTION_NONE;
                                break;
                        default:
                                break;
                }
                return super.onTouchEvent(ev);
        }

        @Override
        public boolean onTrackballEvent(MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 54813, new Class[]{MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported)
                        return (Boolean) result.result;
                // Any trackball event with vertical motion requests a refresh before the base
                // class handles it, and the event is still passed on.
                if (event.getY() != 0.0F) {
                        refreshTableItems();
                }
                return super.onTrackballEvent(event);
        }

    /**
     * These self-code and stock methods do nothing here: add and delete have empty bodies and each
     * getter returns null for every position.
     */
    public void addSelfcode(String stockCode,String stockName,String stockHexinCode){}

    public void deleteSelfcode(String stockCode){}

    public String getStockCode(int pos){
        return null;
    }

    public String getStockHexinCode(int pos){
        return null;
    }

    public String getStockName(int pos){
        return null;
    }
    /**
     * Per-frame scroll positions are ignored; only the state changes in onScrollStateChanged drive
     * mBusy and refreshes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Fluent builder: setFastScrollEnabled returns the builder for chaining, and build passes
     * itself to the SimpleTable(Context, SimpleBuilder) constructor, which reads the flag and runs
     * init on the stored context.
     */
    public static class SimpleBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean fastScrollEnabled = false;
        private Context context;
        public SimpleBuilder(Context context){
            this.context = context;
        }
        public SimpleBuilder setFastScrollEnabled(boolean enable){
            this.fastScrollEnabled = enable;
            return this;
        }
        public SimpleTable build(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,54819,new Class[0],SimpleTable.class);
            if(result.isSupported){
                return (SimpleTable) result.result;
            }
            return new SimpleTable(context,this);
        }
    }
}
