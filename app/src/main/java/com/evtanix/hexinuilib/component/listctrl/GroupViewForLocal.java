/*
 * An expandable list that draws a pinned copy of the current group header over its top rows and
 * handles taps on that copy. Group and child views come from an EQListCtrl.GroupListListener
 * through the inner adapter, which wraps each group view in a vertical LinearLayout with a
 * transparent spacer on top and remembers the latest wrapper per group. Expansion is tracked per
 * group in groupClickStatus and flipped by clicks on group content or on the pinned header, while
 * the list's own group click is swallowed. onScroll and onLayout feed the first visible position
 * to updateHeader, which sizes and places the header; dispatchDraw paints it and
 * dispatchTouchEvent intercepts touches inside it. setIsFloat(true) must come before
 * setGroupListListener, because initList is the only place the header view is created.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.listview.HXExpandableListView;

import java.util.HashMap;
import java.util.Map;

public class GroupViewForLocal extends HXExpandableListView implements AbsListView.OnScrollListener {

    // How the floating group header is shown for the first visible position
    private static final int     HEADER_HIDDEN   = 0;
    private static final int     HEADER_STATIC   = 1;
    private static final int     HEADER_FLOATING = 2;
    /**
     * Set by updateHeader; while true dispatchDraw paints the header and dispatchTouchEvent checks
     * touches against it.
     */
    private              boolean headerShown;

    /**
     * Created only in initList when isFloat is set; while it is null updateHeader returns early,
     * so no header is drawn.
     */
    private View    headerView;
    private float   downX;
    private float   downY;
    /**
     * The header child under ACTION_DOWN; a tap acts only if ACTION_UP lands on the same view.
     */
    private View    touchTarget;
    private boolean isFloat;
    /**
     * Maps group index to 0 (collapsed) or 1 (expanded); a group with no entry reads as 0.
     */
    private SparseIntArray groupClickStatus;
    private GroupListAdapter       adapter;
    private EQListCtrl.GroupListListener groupListListener;
    private int                    headerWidth;
    private int                    headerHeight;
    /**
     * Height in pixels of the spacer above every group after the first, taken from the listener's
     * getHeaderCount; it is subtracted from wrapper heights when sizing the header.
     */
    private int                    dividerHeight;
    /**
     * When true, each handled group click resizes the parent EQListCtrl to the full content
     * height.
     */
    public  boolean                isNeedCal;


    public GroupViewForLocal(Context context) {

        super(context);

    }

    public GroupViewForLocal(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public GroupViewForLocal(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    /**
     * A null listener is stored but initList is skipped, so no adapter or status map is created.
     */
    public void setGroupListListener(
        EQListCtrl.GroupListListener groupListener) {
        this.groupListListener = groupListener;
        if (groupListener != null) {
            initList();
        }
    }

    private void initList() {
        // Built-in indicator, dividers and selector are cleared because group spacing comes from
        // the spacer in each wrapper.
        setGroupIndicator(null);
        setDivider(null);
        setChildDivider(null);
        setSelector(R.color.transparent);
        isNeedCal = false;
        groupClickStatus = new SparseIntArray();
        headerShown = false;
        dividerHeight = groupListListener.getHeaderCount();
        adapter = new GroupListAdapter();
        setAdapter(adapter);
        // The header starts as the listener's group view for the group at the first visible
        // position, drawn as expanded.
        if (isFloat) {
            long position = getExpandableListPosition(getFirstVisiblePosition());
            int packPosition = getPackedPositionGroup(position);
            setHeaderView(groupListListener.getGroupView(packPosition, true, headerView, this));
        }
        // Every group is reset to collapsed, then each default index inside 0..groupCount-1 is
        // expanded; out-of-range indices are ignored.
        for (int i = 0; i < groupListListener.getGroupCount(); i++) {
            setGroupClickStatus(i, 0);
        }
        int[] defaultPositions = groupListListener.getDefaultExpand2();
        if (defaultPositions != null) {
            for (int defaultPosition : defaultPositions) {
                if (defaultPosition >= 0
                        && defaultPosition < groupListListener.getGroupCount()) {
                    setGroupClickStatus(defaultPosition, 1);
                    expandGroup(defaultPosition);
                }
            }
        }
        setOnScrollListener(this);
        // Returning true consumes the list's own group click so it never expands or collapses;
        // MyClickListener on the content does that instead.
        setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        setOnChildClickListener(new OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                return groupListListener.onChildClick(expandableListView, view, i, i1, l);
            }
        });
    }

    public void setIsFloat(boolean isFloat) {
        this.isFloat = isFloat;
    }

    /**
     * Sums the measured heights of every flat row (group rows plus children of expanded groups)
     * under unspecified measure specs, e.g. rows of 40, 60 and 40 give 140, and hands this view's
     * layout params with that height to the given EQListCtrl.
     */
    public void setListViewHeight(EQListCtrl listView) {
        ListAdapter listAdapter = this.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, this);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams item = this.getLayoutParams();
        item.height = totalHeight;
        listView.setLayoutParams(item);
    }

    /**
     * Does nothing before a listener has created the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public EQListCtrl.GroupListListener getGroupListListener() {
        return groupListListener;
    }

    public Boolean getIsFloat() {
        return isFloat;
    }

    /**
     * Attached to each group's content view. The listener's onGroupClick decides whether the click
     * is handled; only then does the status flip, 0 expanding the group and 1 collapsing it, while
     * any other status value changes nothing.
     */
    public class MyClickListener implements OnClickListener {

        private int        groupPosition;
        private ViewGroup  parent;

        public MyClickListener(int i, ViewGroup parent1) {
            this.groupPosition = i;
            this.parent = parent1;
        }

        @Override
        public void onClick(View v) {
            if (groupListListener.onGroupClick(
                    parent, v, groupPosition, v.getId())) {
                if (getGroupClickStatus(groupPosition) == 0) {
                    setGroupClickStatus(groupPosition, 1);
                    ((ExpandableListView) parent).expandGroup(groupPosition);
                } else if (getGroupClickStatus(groupPosition) == 1) {
                    setGroupClickStatus(groupPosition, 0);
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                }
                // The content height changed with the expansion, so the parent's height is
                // recomputed.
                if (isNeedCal) {
                    setListViewHeight((EQListCtrl) getParent());
                }
            }
        }
    }

    /**
     * Forwards counts, child views and selectability to the listener, and wraps group views so
     * each carries a spacer.
     */
    public class GroupListAdapter extends BaseExpandableListAdapter {
        private Map<Integer, View> viewCache;

        private GroupListAdapter() {
            viewCache = new HashMap<Integer, View>();
        }

        @Override
        public int getGroupCount() {
            return groupListListener.getGroupCount();
        }

        @Override
        public int getChildrenCount(int i) {
            return groupListListener.getChildCountOfGroup(i);
        }

        @Override
        public Object getGroup(int i) {
            // Cached wrappers are keyed by group index. A group with no cached wrapper gives null.
            if (viewCache.containsKey(i)) {
                return viewCache.get(i);
            }
            return null;
        }

        /**
         * No child objects are exposed, and every group and child id is 0.
         */
        @Override
        public Object getChild(int i, int i1) {
            return null;
        }

        @Override
        public long getGroupId(int i) {
            return 0;
        }

        @Override
        public long getChildId(int i, int i1) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * A fresh row gets the listener's view wrapped with a spacer. A recycled wrapper's content
         * (index 1, after the spacer at 0) is passed to the listener as its convertView; if the
         * listener returns a view still attached somewhere, only the spacer's visibility is
         * refreshed, otherwise the returned view gets a new wrapper.
         */
        @Override
        public View getGroupView(int i, boolean isExpanded, View view, ViewGroup viewGroup) {
            MyClickListener onClickListener = new MyClickListener(i, viewGroup);
            if (view == null) {
                View innerView = groupListListener.getGroupView(i, isExpanded, view, viewGroup);
                innerView.setOnClickListener(onClickListener);
                view = wrapWithDivider(innerView, i, viewGroup);
            } else {
                ViewGroup wrapper = (ViewGroup) view;
                View content = wrapper.getChildAt(1);
                // Rebinding here points a reused content view at the new group position before the
                // listener fills it.
                content.setOnClickListener(onClickListener);
                View innerView = groupListListener.getGroupView(i, isExpanded, content, viewGroup);
                if (innerView.getParent() != null) {
                    View divider = view.findViewById(1);
                    if (i > 0) {
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        divider.setVisibility(View.GONE);
                    }
                } else {
                    innerView.setOnClickListener(onClickListener);
                    view = wrapWithDivider(innerView, i, viewGroup);
                }
            }
            // The most recent wrapper for each group is kept so that header placement can read its
            // top and height. A recycled wrapper is dropped from the group it showed before.
            viewCache.values().remove(view);
            viewCache.put(i, view);
            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean isLastChild, View view, ViewGroup viewGroup) {
            return groupListListener.getChildView(i, i1, isLastChild, view, viewGroup);
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return groupListListener.isChildSelectable(i, i1);
        }

        /**
         * The spacer is transparent, dividerHeight tall, has id 1 for lookup, and is gone for
         * group 0 so the first group has no gap. Spacer at index 0 and content at index 1 is the
         * order getGroupView relies on.
         */
        private View wrapWithDivider(View child, int index, ViewGroup parent) {
            LinearLayout groupItemRoot = new LinearLayout(getContext());
            groupItemRoot.setOrientation(LinearLayout.VERTICAL);
            AbsListView.LayoutParams dividerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dividerHeight);
            View dividerView = new View(getContext());
            dividerView.setBackgroundColor(Color.parseColor("#00ffffff"));
            dividerView.setId(1);
            dividerView.setLayoutParams(dividerLayoutParams);
            if (index > 0) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
            groupItemRoot.addView(dividerView);
            groupItemRoot.addView(child);
            return groupItemRoot;
        }
    }

    /**
     * Flips the group at the first visible position, then setSelectedGroup scrolls that group to
     * the top.
     */
    private void toggleHeaderGroup() {

        long position = getExpandableListPosition(getFirstVisiblePosition());
        int packPosition = getPackedPositionGroup(position);
        int state = getGroupClickStatus(packPosition);
        if (state == 1) {
            collapseGroup(packPosition);
            setGroupClickStatus(packPosition, 0);
        } else {
            expandGroup(packPosition);
            setGroupClickStatus(packPosition, 1);
        }
        setSelectedGroup(packPosition);
    }

    /**
     * Returns early without a header, listener or groups, leaving headerShown at its last value.
     */
    private void updateHeader(int group, int childPosition) {

        if (headerView == null || groupListListener == null || groupListListener.getGroupCount() == 0) {
            return;
        }
        int headerState = computeHeaderState(group, childPosition);
        int headerOffset = 0;
        switch (headerState) {
            case HEADER_STATIC:
                // The listener's onChildLongClick receives the header with the current group and
                // child position before the header is sized.
                groupListListener.onChildLongClick(headerView, group, childPosition);
                View view = (View) adapter.getGroup(group);
                // Group 0 has no spacer, so its natural headerHeight is used; other groups use
                // wrapper height minus the spacer, e.g. 70 - 10 = 60. A group with no cached
                // wrapper falls back to headerHeight.
                int headerDrawHeight = 0;
                if (view != null) {
                    if (group == 0) {
                        headerDrawHeight = headerHeight;
                    } else {
                        headerDrawHeight = view.getHeight() - dividerHeight;
                    }
                } else {
                    headerDrawHeight = headerHeight;
                }
                int widthSpec = MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY);
                int heightSpec = MeasureSpec.makeMeasureSpec(headerDrawHeight, MeasureSpec.EXACTLY);
                headerView.measure(widthSpec, heightSpec);
                headerView.layout(0, 0, headerWidth, headerDrawHeight);
                headerShown = true;
                break;
            case HEADER_FLOATING:
                int headerTop;
                // With a group row first, headerTop is that wrapper's top; with a child row first,
                // it is the next group's wrapper top, or 0 when that wrapper is not cached.
                if (childPosition == -1 && adapter.getGroup(group) != null) {
                    headerTop = ((View) adapter.getGroup(group)).getTop();
                } else {
                    headerTop = adapter.getGroup(group + 1) != null ? ((View) adapter.getGroup(group + 1)).getTop() : 0;
                }
                groupListListener.onChildLongClick(headerView, group + headerOffset, childPosition);
                view = (View) adapter.getGroup(group);
                if (view != null) {
                    if (group == 0) {
                        headerDrawHeight = headerHeight;
                    } else {
                        headerDrawHeight = view.getHeight() - dividerHeight;
                    }
                } else {

                    headerDrawHeight = headerHeight;
                }
                // Push the header up as the next group reaches it
                if (headerTop < headerDrawHeight) {
                    // E.g. headerTop 20 and draw height 60 give offset -40, so the header spans
                    // -40..20 and its bottom meets the next group.
                    headerOffset = headerTop - headerDrawHeight;
                }
                widthSpec = MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY);
                heightSpec = MeasureSpec.makeMeasureSpec(headerDrawHeight, MeasureSpec.EXACTLY);
                headerView.measure(widthSpec, heightSpec);
                headerView.layout(0, headerOffset, headerWidth, headerOffset + headerDrawHeight);
                headerShown = true;
                break;
            case HEADER_HIDDEN:
                headerShown = false;
        }
    }

    /**
     * Edges count as inside; the view must also be visible and clickable to be hit.
     */
    private boolean isPointInView(View view, int localX, int localY) {
        return view.getVisibility() == View.VISIBLE && view.isClickable() && localY >= view.getTop() && localY <= view.getBottom() && localX >=
                view.getLeft() && localX <= view.getRight();
    }

    /**
     * indexOfKey tells a missing entry from a stored value, so absent groups read as 0.
     */
    public int getGroupClickStatus(int groupPosition) {
        if (groupClickStatus.indexOfKey(groupPosition) >= 0) {
            return groupClickStatus.get(groupPosition);
        } else {
            return 0;
        }
    }

    public void setGroupClickStatus(int groupPosition, int status) {
        groupClickStatus.put(groupPosition, status);
    }

    /**
     * Fading edges are turned off so the pinned header is not faded, and requestLayout lets
     * onMeasure size the new header.
     */
    private void setHeaderView(View view) {
        headerView = view;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /**
     * The header is drawn after the rows so it sits on top of them.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);
        if (headerShown) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /**
     * The header area is taken as 0..width by 0..height in list coordinates. A down inside is
     * consumed so rows beneath don't react. An up inside, not moved more than the header's size,
     * on the same child as the down either toggles the top group when the listener's onGroupClick
     * returns true, or clicks that child if clickable. Other actions pass to the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (!headerShown) {
            return super.dispatchTouchEvent(ev);
        }
        int x = headerView.getWidth();
        int y = headerView.getHeight();
        int edge = y;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchTarget = findTargetView(headerView, (int) downX, (int) downY);
                if (downX > x || downY > edge) {
                    return super.dispatchTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float upX = ev.getX();
                float upY = ev.getY();
                float offsetX = Math.abs(upX - downX);
                float offsetY = Math.abs(upY - downY);
                if (upX > x || upY > edge ||
                        offsetX > x || offsetY > edge) {
                    return super.dispatchTouchEvent(ev);
                }
                int groupPosition = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
                View touchView = findTargetView(headerView, (int) upX, (int) upY);
                if (touchView == touchTarget) {
                    if (groupListListener.onGroupClick(this, headerView, groupPosition, headerView.getId())) {
                        if (headerView != null) {
                            toggleHeaderGroup();
                        }
                    } else if (touchView.isClickable()) {
                        touchView.performClick();
                    }
                }
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Checks only the direct children, last to first so the topmost hit wins, and returns the
     * given view itself when none is hit or it has no children.
     */
    private View findTargetView(View view, int x, int y) {
        if (!(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        final boolean customOrder = isChildrenDrawingOrderEnabled();
        View target = null;
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = viewGroup.getChildAt(customOrder ? getChildDrawingOrder(childCount, i) : i);
            if (isPointInView(child, x, y)) {
                target = child;
                break;
            }
        }
        return target == null ? viewGroup : target;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Each scroll update recomputes the header from the first visible flat position.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        long pos = getExpandableListPosition(firstVisibleItem);
        int groupPosition = getPackedPositionGroup(pos);
        int childPosition = getPackedPositionChild(pos);
        updateHeader(groupPosition, childPosition);
    }

    /**
     * Recomputing after layout keeps the header in step when rows change without a scroll.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = getPackedPositionGroup(pos);
        int childPosition = getPackedPositionChild(pos);
        updateHeader(groupPosition, childPosition);
    }

    /**
     * The header is measured with the list's own specs; the cached width and natural height are
     * what updateHeader sizes it with.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    /**
     * Linear scan; true on the first equal element.
     */
    private boolean containsPosition(int nIndex, int[] aList) {
        boolean bFlag = false;
        for (int i = 0; i < aList.length; i++) {
            if (aList[i] == nIndex) {
                bFlag = true;
                break;
            }
        }
        return bFlag;
    }

    /**
     * Re-sets the adapter, then expands exactly the listed groups and collapses the rest, e.g. {0,
     * 2} over four groups leaves 1 and 3 collapsed. A null array only empties the status map, so
     * every group reads as 0 without being collapsed.
     */
    public void setGroupViewDefault(int[] aData) {
        setAdapter(adapter);
        if (aData != null) {
            for (int i = 0; i < groupListListener.getGroupCount(); i++) {
                if (containsPosition(i, aData)) {
                    setGroupClickStatus(i, 1);
                    expandGroup(i);
                } else {
                    setGroupClickStatus(i, 0);
                    collapseGroup(i);
                }
            }
        } else {
            groupClickStatus.clear();
        }
    }

    /**
     * headerTop is a group row's top, plus the spacer after group 0, or else the next group's top
     * or 0. Hidden: a collapsed group row is first, group 0's row sits below the top, or the last
     * child shows while the cached next group is exactly at 0. Floating: a group row with top
     * above 0, or a child row with 0 < headerTop < header height. Otherwise static, e.g. a child
     * row with the next group at 200 and header height 60.
     */
    private int computeHeaderState(int group, int childPosition) {
        int headerHeight = headerView.getHeight();
        int headerTop;
        if (childPosition == -1 && adapter.getGroup(group) != null) {
            View groupView = (View) adapter.getGroup(group);
            headerTop = groupView.getTop();
            if (group > 0) {
                headerTop = groupView.getTop() + dividerHeight;
            }
        } else {
            headerTop = adapter.getGroup(group + 1) != null ? ((View) adapter.getGroup(group + 1)).getTop() : 0;
        }
        // Index of the last child; a group with no children gives -1, the same value group rows
        // carry.
        int groupChildCount = groupListListener.getChildCountOfGroup(group) - 1;
        View nextGroupView = (View) adapter.getGroup(group + 1);
        if (childPosition == -1 && !isGroupExpanded(group) || (childPosition == -1 && headerTop > 0 && group == 0) || (childPosition == groupChildCount &&
                headerTop == 0 && nextGroupView != null)) {

            return HEADER_HIDDEN;
        } else if (childPosition == -1 && headerTop > 0 || (childPosition != -1 && headerTop < headerHeight && headerTop > 0)) {
            return HEADER_FLOATING;
        } else {

            return HEADER_STATIC;
        }
    }
}
