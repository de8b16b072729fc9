/*
 * Lays out a horizontally scrolling row of adapter views and keeps only a window of them attached
 * to the group while it scrolls. RecycleViewCache holds the attached items in position order, a
 * sorted pool of detached items and a view-to-position map. layoutItems fills the first batch; in
 * non-recycle mode a handler message then loads the rest, and a second message marks loading
 * complete. Each scrollTox call scrolls the group and, when allowed, passes the new x to
 * onScrollTo, which detaches items leaving the window on one side and obtains items for the other
 * side. Layout, rebind, clear and scroll paths lock on the SimpleHxViewGroup class object, which
 * every instance shares.
 */
package com.evtanix.hexinuilib.widget.recycle.view.horizon;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.hexinuilib.widget.recycle.RecycleViewAdapter;
import com.evtanix.hexinuilib.widget.recycle.view.entity.ScapeViewItem;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SimpleHxViewGroup extends HxViewGroup {

    /**
     * A non-static inner class, so getScrollX, getParent, handler and logTag refer to the
     * enclosing group. activeItems mirrors the views attached to fatherView in ascending position
     * order, recycledItems pools detached items through insertSorted, and viewPositions maps each
     * attached view to its position.
     */
    public class RecycleViewCache {

        private int startPosition;
        private View parentView;
        private ViewGroup fatherView;
        private int widthSpace;
        private boolean initialized = true;
        public ArrayList<ScapeViewItem> activeItems;
        public ArrayList<ScapeViewItem> recycledItems;
        private RecycleViewAdapter adapter;
        private int itemCount;
        /**
         * Set from adapter.getFooterCount() on first fill; used as the group's minimum width and
         * as the upper clamp for scrollX in the head passes.
         */
        private int maxWith;

        private boolean isRecycle = false;
        /**
         * Set from adapter.getHeaderCount() on first fill; recycleHeadCached uses it as the window
         * width.
         */
        private int windowWidth;
        private int lastScrollX = 0;
        private ViewGroup.LayoutParams layoutParams;
        /**
         * windowWidth plus two widths of item 0, e.g. 300 + 2 * 100 = 500; the plain passes and
         * the first fill measure against it.
         */
        private int visibleWidthLimit;
        private int itemWidth = 0;
        private int firstActivePosition;
        /**
         * Filled and cleared together with activeItems in the scroll passes, and read to find the
         * position next to the head or tail item.
         */
        HashMap<View, Integer> viewPositions;
        /**
         * Index of the first item that did not fit in the first batch, or itemCount when all
         * fitted; loadRemainingItems starts here.
         */
        private int visibleCount = 0;
        private boolean loadComplete = false;

        /**
         * The group passes zeros; widthSpace is replaced on the first onScrollTo, and maxWith and
         * itemCount are reread from the adapter on each fill.
         */
        public RecycleViewCache(int widthSpace, int maxWith, int itemCount, boolean recycle, RecycleViewAdapter adapter, ViewGroup fatherView) {
            this.widthSpace = widthSpace;
            this.maxWith = maxWith;
            this.itemCount = itemCount;
            this.isRecycle = recycle;
            this.adapter = adapter;
            this.fatherView = fatherView;
            activeItems = new ArrayList<>();
            recycledItems = new ArrayList<>();
            viewPositions = new HashMap<>();
        }

        /**
         * Runs when the scroll moves toward smaller x; the mode decides whether edges come from
         * the views' own layout or from adapter.getItemBounds.
         */
        private void recycleTail(int childCount) {
            if (isRecycle) {
                recycleTailCached(childCount);
            } else {
                recycleTailPlain(childCount);
            }
        }

        /**
         * Detaches tail items that lie past the right edge of the window and prepends items to
         * cover any gap before the head item, using the views' current layout edges.
         */
        private void recycleTailPlain(int childCount) {
            ArrayList<ScapeViewItem> movedItems = new ArrayList<>();
            int x = getScrollX();

            // A negative scroll offset is clamped to 0, so the window never starts before the
            // content.
            if (x < 0) {
                x = 0;
            }

            int start = x;
            int end = start + visibleWidthLimit;

            // Walks back from the last attached item and stops at the first one whose left edge is
            // inside the window, so only a contiguous run at the tail is collected; adding at
            // index 0 keeps movedItems in ascending order.
            for (int i = childCount - 1; i >= 0; i--) {
                View child = activeItems.get(i).view;

                int width = child.getWidth();

                int right = child.getRight();
                int left = child.getLeft();

                Log.i(logTag, "left=" + left + "||right=" + right + "||start=" + start + "||end=" + end);

                if (left <= end) {
                    break;
                }

                movedItems.add(0, activeItems.get(i));
            }


            // The first item whose right edge reaches the window start gives firstActivePosition
            // through its tag, which addItemView set to its position.
            for (int i = 0; i < childCount; i++) {
                View child = activeItems.get(i).view;

                int right = child.getRight();
                int left = child.getLeft();

                Log.i(logTag, "1----left=" + left + "||right=" + right + "||start=" + start + "||end=" + end);

                if (right >= start) {
                    firstActivePosition = (int) child.getTag();
                    break;
                }
            }
            int add = 0;
            if (childCount > 0) {
                View child = activeItems.get(0).view;
                int right = child.getRight();
                int left = child.getLeft();
                int leftRoot = left;

                // The gap before the head item sets how many items to prepend: devide / width + 1,
                // or 1 when the width is 0. Example: left 250, start 0, width 100 gives 250 / 100
                // = 2, so add = 3.
                int devide = leftRoot - start;

                if (leftRoot > start) {
                    int width = child.getWidth();
                    int divideTimes = 0;

                    if (width > 0) {
                        divideTimes = devide / width;
                    }

                    if (devide > 0 && divideTimes > 0) {
                        add += divideTimes;
                        add += 1;
                    } else if (devide > 0 && divideTimes == 0) {
                        add = 1;
                    }
                }


                Log.i(logTag, "3---left=" + left + "||right=" + right + "||||leftRoot=|||scrollX=" + start + "|||devide=" + devide + "|||add==" + add + "|||mFirstActivePosition=" + firstActivePosition);
            }

            // onScrollTo returns before this pass when there are no active items, so index 0
            // exists.
            View baseView = activeItems.get(0).view;

            // Positions are requested downward from the head; obtainItem returns null below 0 and
            // addItemView ignores null, so nothing is placed before position 0.
            int index = viewPositions.get(baseView);
            for (int i = 0; i < add; i++) {

                index--;
                ScapeViewItem scapeViewItem = obtainItem(index);

                addItemView(scapeViewItem, index, true);
                Log.i(logTag, "index = " + index + "|||add=" + add);
            }

            int size = movedItems.size();

            // Each moved item leaves the group, the active list and the map and goes into the
            // pool; the minimum width is reapplied so the group stays at least maxWith wide as
            // views are removed.
            for (int i = 0; i < size; i++) {

                ScapeViewItem scapeViewItem = movedItems.get(i);
                View child = scapeViewItem.view;
                fatherView.removeView(child);
                fatherView.setMinimumWidth(maxWith);
                insertSorted(recycledItems, scapeViewItem);
                activeItems.remove(scapeViewItem);
                viewPositions.remove(child);
            }

            movedItems.clear();
        }

        /**
         * Same as the plain tail pass, but edges come from adapter.getItemBounds(position) as
         * [left, right], and prepended views are laid out directly beside their neighbour through
         * addItemViewAt.
         */
        private void recycleTailCached(int childCount) {
            ArrayList<ScapeViewItem> movedItems = new ArrayList<>();
            int x = getScrollX();

            if (x < 0) {
                x = 0;
            }

            int start = x;
            int end = start + visibleWidthLimit;

            for (int i = childCount - 1; i >= 0; i--) {
                ScapeViewItem scapeViewItem = activeItems.get(i);

                int[] site = adapter.getItemBounds(scapeViewItem.position);

                View child = scapeViewItem.view;
                int width = child.getWidth();

                int right = site[1];
                int left = site[0];

                Log.i(logTag, "left=" + left + "||right=" + right + "||start=" + start + "||end=" + end);

                if (left <= end) {
                    break;
                }

                movedItems.add(0, activeItems.get(i));
            }


            // This search still uses the views' layout edges; its result is replaced by
            // updateFirstActivePosition at the end of the pass.
            for (int i = 0; i < childCount; i++) {
                View child = activeItems.get(i).view;

                int right = child.getRight();
                int left = child.getLeft();

                Log.i(logTag, "1----left=" + left + "||right=" + right + "||start=" + start + "||end=" + end);

                if (right >= start) {
                    firstActivePosition = (int) child.getTag();
                    break;
                }
            }
            int add = 0;
            if (childCount > 0) {

                ScapeViewItem scapeViewItem = activeItems.get(0);
                View child = scapeViewItem.view;

                int[] site = adapter.getItemBounds(scapeViewItem.position);
                int right = site[1];
                int left = site[0];
                int leftRoot = left;

                int devide = leftRoot - start;

                if (leftRoot > start) {
                    int width = child.getWidth();
                    int divideTimes = 0;

                    if (width > 0) {
                        divideTimes = devide / width;
                    }

                    if (devide > 0 && divideTimes > 0) {
                        add += divideTimes;
                        add += 1;
                    } else if (devide > 0 && divideTimes == 0) {
                        add = 1;
                    }
                }
            }

            View baseView = activeItems.get(0).view;

            int index = viewPositions.get(baseView);
            for (int i = 0; i < add; i++) {

                index--;
                ScapeViewItem scapeViewItem = obtainItem(index);

                // Each prepended item is placed flush against the left edge of position index + 1,
                // which on the first iteration is the current head.
                addItemViewAt(scapeViewItem, index, true, adapter.getItemBounds(index + 1));
                Log.i(logTag, "index = " + index + "|||add=" + add);
            }

            int size = movedItems.size();

            // Removal stops once one item remains, so this pass never empties activeItems and
            // later get(0) calls still find an item.
            for (int i = 0; i < size && activeItems.size() > 1; i++) {

                ScapeViewItem scapeViewItem = movedItems.get(i);
                View child = scapeViewItem.view;
                fatherView.removeView(child);
                fatherView.setMinimumWidth(maxWith);
                insertSorted(recycledItems, scapeViewItem);
                activeItems.remove(scapeViewItem);
                viewPositions.remove(child);
            }

            movedItems.clear();
            updateFirstActivePosition();
        }

        /**
         * Takes the position of the head of activeItems; with an empty list the previous value is
         * kept.
         */
        private void updateFirstActivePosition() {

            if (activeItems != null && activeItems.size() > 0) {
                firstActivePosition = activeItems.get(0).position;
            }

        }


        /**
         * Compares only with the first element: an item already present is skipped, an empty list
         * or a larger position appends to the end, a smaller one goes to the front, and an equal
         * position held by another item is only logged. The list stays ascending only while each
         * new item precedes the head or follows the tail.
         */
        private void insertSorted(ArrayList<ScapeViewItem> src, ScapeViewItem item) {

            if (src.contains(item)) {
                return;
            }

            int positon = item.position;
            int listSize = src.size();
            int firstPosition;
            if (listSize > 0) {
                firstPosition = src.get(0).position;
            } else {
                firstPosition = -1;
            }

            if (firstPosition == -1 || (firstPosition >= 0 && positon > firstPosition)) {
                src.add(item);
            } else if (firstPosition >= 0 && positon < firstPosition) {
                src.add(0, item);
            } else {
                Log.i(logTag, "");
            }
        }

        /**
         * With no active items this is the first fill; otherwise the attached views are only
         * rebound.
         */
        private void fillViews() {

            int activeChildCount = activeItems.size();
            itemCount = adapter.getCount();
            if (activeChildCount == 0) {
                // Sizes come from the adapter: maxWith from getFooterCount, windowWidth from
                // getHeaderCount and each item's width from getItemViewType(i).
                maxWith = adapter.getFooterCount();
                windowWidth = adapter.getHeaderCount();

                itemWidth = adapter.getItemViewType(0);
                visibleWidthLimit = windowWidth + (itemWidth * 2);

                int allVisibleWidth = 0;
                // 目的是找到 超出限定宽度的位置。

                for (int i = 0; i < itemCount; i++) {
                    // Example: limit 500 and widths of 100 give running totals 100 to 500 for
                    // items 0 to 4, then 600 at i = 5, so items 0 to 4 are added and visibleCount
                    // becomes 5.
                    allVisibleWidth += adapter.getItemViewType(i);

                    if (allVisibleWidth > visibleWidthLimit) {

                        visibleCount = i;
                        // 3000 equals msgLoadRemaining, so the handler later runs
                        // loadRemainingItems, which adds items from visibleCount onward and then
                        // posts the load-done message.
                        handler.sendEmptyMessage(3000);
                        Log.i(logTag, "notified width > windowWidth");
                        break;
                    }

                    View view = adapter.getView2(i, null, fatherView);

                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        String s = textView.getText().toString();
                        Log.i(logTag, "str---->" + i + "=" + s);
                    }


                    ScapeViewItem scapeViewItem = new ScapeViewItem(i, view);
                    addItemView(scapeViewItem, i, false);
                }

                // When every item fits no load message is posted, so loadComplete stays as it was.
                if (visibleCount == 0) {
                    visibleCount = itemCount;
                }

            } else if (activeChildCount > 0) {
                // A pending load-done message is moved to after the rebind, so the load it was
                // tracking is still marked complete.
                boolean loadDonePending = handler.hasMessages(4000);
                handler.removeMessages(4000);
                rebindVisibleViews();
                if (loadDonePending) {
                    handler.sendEmptyMessageDelayed(4000, 50);
                }
            }
        }


        /**
         * Recycle-mode variant: only the first batch is added and no load message is posted, so
         * later items are obtained only as scrolling reaches them.
         */
        private void fillViewsNoHandler() {

            int activeChildCount = activeItems.size();
            itemCount = adapter.getCount();
            if (activeChildCount == 0) {
                maxWith = adapter.getFooterCount();
                windowWidth = adapter.getHeaderCount();

                itemWidth = adapter.getItemViewType(0);
                visibleWidthLimit = windowWidth + (itemWidth * 2);

                int allVisibleWidth = 0;
                // 目的是找到 超出限定宽度的位置。

                for (int i = 0; i < itemCount; i++) {
                    allVisibleWidth += adapter.getItemViewType(i);

                    if (allVisibleWidth > visibleWidthLimit) {

                        visibleCount = i;
                        Log.i(logTag, "notified width > windowWidth");
                        break;
                    }

                    View view = adapter.getView2(i, null, fatherView);

                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        String s = textView.getText().toString();
                        Log.i(logTag, "str---->" + i + "=" + s);
                    }


                    ScapeViewItem scapeViewItem = new ScapeViewItem(i, view);
                    addItemView(scapeViewItem, i, false);
                }
                // Sets the group to at least maxWith wide before any item beyond the first batch
                // exists.
                fatherView.setMinimumWidth(maxWith);
                if (visibleCount == 0) {
                    visibleCount = itemCount;
                }

            } else if (activeChildCount > 0) {
                // Unlike fillViews, a pending load-done message is dropped here and not sent
                // again.
                handler.removeMessages(4000);
                rebindVisibleViews();
            }
        }


        /**
         * Non-recycle only: sums each active item's layout-param width in order and detaches every
         * item whose running total passes visibleWidthLimit. Example: widths of 100 and a limit of
         * 500 detach the items from index 5 on. Their viewPositions entries are left in place.
         */
        private void trimOverflow(int childCount) {

            if (isRecycle) {
                return;
            }

            ArrayList<ScapeViewItem> tempItems = new ArrayList<>();
            int allvisibleWidth = 0;

            for (int i = 0; i < childCount; i++) {

                View view = activeItems.get(i).view;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                allvisibleWidth += layoutParams.width;
                if (allvisibleWidth > visibleWidthLimit) {
                    tempItems.add(activeItems.get(i));
                }
            }

            int size = tempItems.size();
            for (int i = 0; i < size; i++) {
                ScapeViewItem scapeViewItem = tempItems.get(i);
                View view1 = scapeViewItem.view;

                fatherView.removeView(view1);
                fatherView.setMinimumWidth(maxWith);
                insertSorted(recycledItems, scapeViewItem);
                activeItems.remove(scapeViewItem);
            }
            tempItems.clear();
        }

        private void removeFromRecycled(ScapeViewItem item) {
            recycledItems.remove(item);
        }

        /**
         * Runs when the scroll moves toward larger x, choosing the pass by mode just as
         * recycleTail does.
         */
        private void recycleHead(int childCount) {
            if (isRecycle) {
                recycleHeadCached(childCount);
            } else {
                recycleHeadPlain(childCount);
            }
        }

        /**
         * Detaches head items that lie fully before the window and appends items to cover any gap
         * after the tail item, using the views' layout edges.
         */
        private void recycleHeadPlain(int childCount) {
            ArrayList<ScapeViewItem> movedItems = new ArrayList<>();

            int x = getScrollX();

            // The window start is clamped to maxWith; the window end is start plus
            // visibleWidthLimit.
            if (x > maxWith) {
                x = maxWith;
            }

            int start = x;
            int end = start + visibleWidthLimit;

            // Items whose right edge lies before the window start are collected in order; the
            // first item reaching the start stops the walk and sets firstActivePosition from its
            // tag.
            for (int i = 0; i < childCount; i++) {

                View child = activeItems.get(i).view;

                int right = child.getRight();
                int left = child.getLeft();

                Log.i(logTag, "1----left=" + left + "||right=" + right + "||start=" + start + "||end=" + end);

                ScapeViewItem scapeViewItem = activeItems.get(i);
                int[] site = adapter.getItemBounds(scapeViewItem.position);

                if (right >= start) {
                    firstActivePosition = (int) child.getTag();
                    break;
                }

                movedItems.add(activeItems.get(i));
            }

            View child = activeItems.get(childCount - 1).view;

            int width = child.getWidth();

            int right = child.getRight();
            int left = child.getLeft();

            // The gap after the tail item sets the count to append. Example: end 800, right 600,
            // width 100 gives 200 / 100 = 2, so add = 3 and positions tail+1 to tail+3 are
            // requested; positions past the count return null from obtainItem and are ignored.
            int devide = end - right;

            int divideTimes = 0;

            if (width > 0) {
                divideTimes = devide / width;
            }

            int add = 0;

            if (right < end) {
                if (devide > 0 && divideTimes > 0) {
                    add += divideTimes;
                    add += 1;
                } else if (devide > 0 && divideTimes == 0) {
                    add = 1;
                }
            }

            Log.i(logTag, "2---left=" + left + "||right=" + right + "||||leftRoot=|||scrollX=" + start + "|||devide=" + devide + "|||add==" + add + "|||mFirstActivePosition=" + firstActivePosition);

            View baseView = activeItems.get(childCount - 1).view;

            int index = viewPositions.get(baseView);
            for (int i = 0; i < add; i++) {

                index++;
                ScapeViewItem obtainItem = obtainItem(index);
                addItemView(obtainItem, index, false);
                Log.i(logTag, "index = " + index + "|||add=" + add);
            }

            int size = movedItems.size();

            for (int i = 0; i < size; i++) {

                View child1 = movedItems.get(i).view;

                fatherView.removeView(child1);
                fatherView.setMinimumWidth(maxWith);
                insertSorted(recycledItems, movedItems.get(i));
                activeItems.remove(movedItems.get(i));
                viewPositions.remove(child1);

            }

            movedItems.clear();
        }


        /**
         * Like the plain head pass, but with bounds from adapter.getItemBounds, and the window end
         * is start plus windowWidth, capped at maxWith, rather than visibleWidthLimit.
         */
        private void recycleHeadCached(int childCount) {
            ArrayList<ScapeViewItem> movedItems = new ArrayList<>();

            int x = getScrollX();

            if (x > maxWith) {
                x = maxWith;
            }

            int start = x;
            int end = start + windowWidth;
            end = end > maxWith ? maxWith : end;

            for (int i = 0; i < childCount; i++) {

                ScapeViewItem scapeViewItem = activeItems.get(i);

                View child = scapeViewItem.view;

                int[] site = adapter.getItemBounds(scapeViewItem.position);
                int right = site[1];
                int left = site[0];

                Log.i(logTag, "1----left=" + left + "||right=" + right + "||start=" + start + "||end=" + end);
                if (right >= start) {
                    firstActivePosition = (int) child.getTag();
                    break;
                }

                movedItems.add(activeItems.get(i));
            }

            ScapeViewItem scapeViewItem = activeItems.get(childCount - 1);
            int[] site = adapter.getItemBounds(scapeViewItem.position);
            View child = scapeViewItem.view;

            int width = child.getWidth();

            int right = site[1];
            int left = site[0];

            int devide = end - right;

            int divideTimes = 0;

            if (width > 0) {
                divideTimes = devide / width;
            }

            int add = 0;

            if (right < end) {
                if (devide > 0 && divideTimes > 0) {
                    add += divideTimes;
                    add += 1;
                } else if (devide > 0 && divideTimes == 0) {
                    add = 1;
                }
            }


            // When nothing is to be added or removed the pass returns early, skipping
            // updateFirstActivePosition, so firstActivePosition keeps the value set by the loop
            // above.
            if (add == 0 && movedItems.size() == 0) {
                return;
            }

            View baseView = activeItems.get(childCount - 1).view;

            int index = viewPositions.get(baseView);
            for (int i = 0; i < add; i++) {

                index++;
                ScapeViewItem obtainItem = obtainItem(index);
                // Each appended item starts at the right edge of position index - 1.
                addItemViewAt(obtainItem, index, false, adapter.getItemBounds(index - 1));
                Log.i(logTag, "index = " + index + "|||add=" + add);
            }

            int size = movedItems.size();

            for (int i = 0; i < size && activeItems.size() > 1; i++) {

                ScapeViewItem obtainItem = movedItems.get(i);
                View child1 = obtainItem.view;

                fatherView.removeView(child1);
                fatherView.setMinimumWidth(maxWith);
                insertSorted(recycledItems, obtainItem);
                activeItems.remove(obtainItem);
                viewPositions.remove(child1);
            }

            movedItems.clear();
            updateFirstActivePosition();
        }


        /**
         * On the first call the group must already have a parent, whose width is read; that call
         * also applies the minimum width and trims overflow before the item count is taken. The
         * sign of targetX - lastScrollX picks the pass, and an unchanged target runs neither pass.
         */
        public void onScrollTo(int targetX) {

            int childCount = activeItems.size();

            if (this.parentView == null) {

                this.parentView = (View) getParent();
                this.widthSpace = parentView.getWidth();
                fatherView.setMinimumWidth(maxWith);
                trimOverflow(childCount);
                childCount = activeItems.size();
            }

            if (childCount <= 0) {
                Log.i(logTag, "childCount =" + childCount);
                return;
            }

            int speedDis = targetX - lastScrollX;

            if (speedDis < 0) {
                this.recycleTail(childCount);
            } else if (speedDis > 0) {
                this.recycleHead(childCount);
            }

            lastScrollX = targetX;
        }

        public void setFirstActivePosition(int mFirstActivePosition) {
            this.firstActivePosition = mFirstActivePosition;
        }


        /**
         * Only the active list is emptied; attached views, the pool and viewPositions are left as
         * they are, so the next layoutItems call takes the first-fill branch.
         */
        public void clearItems() {

            synchronized (SimpleHxViewGroup.class) {
                activeItems.clear();
            }
        }

        /**
         * Tags the view with its position, detaches it from any previous parent, since a view can
         * have only one, and attaches it at index 0 or at the end. In recycle mode an item already
         * listed is removed and reinserted; otherwise an item already present keeps its slot and
         * its map entry is not rewritten. Positions at or past the adapter count are rejected.
         */
        public void addItemView(ScapeViewItem scapeViewItem, int positon, boolean atFirst) {
            if (scapeViewItem == null) {
                return;
            }

            if (positon >= adapter.getCount()) {
                return;
            }


            View view = scapeViewItem.view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            view.setTag(positon);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (atFirst) {
                fatherView.addView(view, 0);
            } else {
                fatherView.addView(view);
            }

            if (isRecycle) {
                activeItems.remove(scapeViewItem);
            }
            if (!activeItems.contains(scapeViewItem)) {
                if (atFirst) {
                    activeItems.add(0, scapeViewItem);
                } else {
                    insertSorted(activeItems, scapeViewItem);
                }
                viewPositions.put(view, positon);
            }
        }

        /**
         * Works like addItemView but also lays the view out from site, the [left, right] bounds of
         * its neighbour: before it when prepending, after it when appending.
         */
        public void addItemViewAt(ScapeViewItem scapeViewItem, int positon, boolean atFirst, int[] site) {
            if (scapeViewItem == null) {
                return;
            }
            if (positon >= adapter.getCount()) {
                return;
            }
            View view = scapeViewItem.view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            view.setTag(positon);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            int left;
            int right;
            int top;
            int bottom;
            if (atFirst) {
                // Example: neighbour bounds [300, 400] and width 100 place a prepended view at 200
                // to 300; when appending, the view gets 400 to 500.
                left = site[0] - lp.width;
                right = site[0] - lp.width + lp.width;
                top = 0;
                bottom = 0 + lp.height;
                fatherView.addView(view, 0);
            } else {
                left = site[1];
                right = site[1] + lp.width;
                top = 0;
                bottom = 0 + lp.height;
                fatherView.addView(view);
            }

            // The bounds are set directly from the computed edges, and postInvalidate requests a
            // redraw of the group.
            view.layout(left, top, right, bottom);
            fatherView.postInvalidate();

            if (isRecycle) {
                activeItems.remove(scapeViewItem);
            }
            if (!activeItems.contains(scapeViewItem)) {
                if (atFirst) {
                    activeItems.add(0, scapeViewItem);
                } else {
                    insertSorted(activeItems, scapeViewItem);
                }
                viewPositions.put(view, positon);
            }
        }

        /**
         * Returns the live active list, so callers see later changes.
         */
        public ArrayList<ScapeViewItem> getItems() {
            return activeItems;
        }

        /**
         * -1 means no item is attached.
         */
        public int getHeadPosition() {
            synchronized (SimpleHxViewGroup.class) {

                if (activeItems.size() > 0) {
                    return activeItems.get(0).position;
                }

                return -1;
            }
        }


        public int getMaxWith() {
            return maxWith;
        }

        /**
         * Returns the position recorded when the view was attached; -1 only when the map or the
         * view is null.
         */
        public int getPositionOf(View convertView) {
            if (viewPositions != null && convertView != null) {
                return viewPositions.get(convertView);
            } else {
                return -1;
            }
        }

        /**
         * Returns null for positions outside 0 to count - 1. A pooled item with the same position
         * is preferred; in recycle mode any pooled item is reused; otherwise a new view is
         * created.
         */
        public ScapeViewItem obtainItem(int position) {

            if (position < 0 || position >= adapter.getCount()) {
                return null;
            }
            if (position == 1) {
                Log.i(logTag, "");
            }
            // try find by position

            View convertView = null;
            ScapeViewItem scapeViewItem = null;

            // On an exact match, getView2 rebinds the item's own view; its return value is not
            // stored, so the item keeps the same view object.
            if (recycledItems != null && recycledItems.size() > 0) {
                for (int i = 0; i < recycledItems.size(); i++) {

                    scapeViewItem = recycledItems.get(i);
                    convertView = scapeViewItem.view;
                    if (scapeViewItem.position == position) {
                        convertView = adapter.getView2(position, convertView, fatherView);
                        removeFromRecycled(scapeViewItem);
                        return scapeViewItem;
                    }
                }

                // In recycle mode the pool's first item, the lowest position while the pool is
                // ascending, is taken, relabelled with the new position and rebound.
                if (isRecycle) {
                    scapeViewItem = recycledItems.get(0);
                    convertView = scapeViewItem.view;
                    removeFromRecycled(scapeViewItem);
                    scapeViewItem.position = position;
                    convertView = adapter.getView2(position, convertView, fatherView);
                    return scapeViewItem;
                }
            }


            // With nothing to reuse a fresh view is created, so no recycled view that is still
            // kept in the recycled list is handed to the adapter.
            if (adapter != null) {
                convertView = adapter.getView2(position, null, fatherView);

                scapeViewItem = new ScapeViewItem(position, convertView);
            }

            return scapeViewItem;
        }

        /**
         * The left bound from the adapter for the head item, or 0 when nothing is attached or no
         * adapter is set.
         */
        public int getFirstItemX() {

            int firstItemX = 0;

            if (activeItems != null && activeItems.size() > 0) {
                int position = activeItems.get(0).position;
                if (adapter != null) {
                    int[] itemBounds = adapter.getItemBounds(position);
                    firstItemX = itemBounds[0];
                }
            }

            return firstItemX;
        }

        public int getFirstActivePosition() {
            return firstActivePosition;
        }

        public boolean isLoadComplete() {
            return loadComplete;
        }

        /**
         * Called by the fill methods when items are already attached; views are rebound in place,
         * and none are added or removed.
         */
        public void rebindVisibleViews() {
            synchronized (SimpleHxViewGroup.class) {
                int childCount = activeItems.size();
                // Only up to visibleCount views are rebound, each to the position of its own item.
                int visible = visibleCount < childCount ? visibleCount : childCount;


                for (int i = 0; i < visible; i++) {
                    View child = activeItems.get(i).view;
                    adapter.getView2(activeItems.get(i).position, child, fatherView);
                }
            }
        }



        /**
         * Runs from the msgLoadRemaining message, outside the class lock. It appends views for
         * positions visibleCount to itemCount - 1, then posts message 4000 after 50 ms, which sets
         * loadComplete.
         */
        public void loadRemainingItems() {
            for(int i =visibleCount;i<itemCount;i++){
                View view = adapter.getView2(i, null, fatherView);

                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    String s = textView.getText().toString();
                    Log.i(logTag, "str---->" + i + "=" + s);
                }

                ScapeViewItem scapeViewItem = new ScapeViewItem(i, view);
                addItemView(scapeViewItem, i, false);
            }
            handler.sendEmptyMessageDelayed(4000, 50);
        }

        /**
         * The mode chosen when the cache was built decides which fill runs; notifiedChangeView
         * calls this.
         */
        public void layoutItems() {

            synchronized (SimpleHxViewGroup.class) {

                if (isRecycle) {

                    fillViewsNoHandler();
                } else {

                    fillViews();
                }
            }
        }
    }


    /**
     * Stays null until setAdapter or resetAdapter runs; notifiedChangeView and getFirstAddEnd use
     * it without a null check, so an adapter must be set first.
     */
    private RecycleViewCache cache;
    private RecycleViewAdapter adapter;
    /**
     * When true, scrollTox only scrolls and does not update the cache.
     */
    private boolean recycleDisabled;

    public SimpleHxViewGroup(Context context) {
        super(context);
    }


    public SimpleHxViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleHxViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private String logTag = "SimpleHxViewGroup";

    /**
     * Empties only the cache's active list; see clearItems.
     */
    private void clearCache() {
        if (cache != null) {
            cache.clearItems();
        }
    }


    public int getItemX() {
        int x = getScrollX();
        return x;
    }


    /**
     * Scrolls first, then lets the cache update attached items for the new x when action is true.
     * The position and x read first are only logged.
     */
    public void scrollTox(int tox, int toy, boolean action) {
        synchronized (SimpleHxViewGroup.class) {
            int x = getScrollX();
            int position = getFirstItemPosition();

            Log.i(logTag, "gotoX==" + tox + "__||x=" + x + "||----position" + position);
            scrollTo(tox, toy);
            if (!recycleDisabled && action) {
                if (cache != null) {
                    cache.onScrollTo(tox);
                }
            }
        }
    }


    /**
     * Always returns false.
     */
    public boolean isCanScrollAble() {
        return false;
    }


    @Override
    public boolean isNotOnLayout() {
        return notOnLayout;
    }

    private boolean notOnLayout = false;
    /**
     * Read when a cache is built and by handleScrollX as the action flag; an existing cache keeps
     * the mode it was built with until resetAdapter makes a new one.
     */
    protected boolean recycleEnabled = true;


    /**
     * A cache is built only on the first call; later calls replace only this field, while the
     * cache keeps its adapter. resetAdapter rebuilds the cache instead.
     */
    public void setAdapter(RecycleViewAdapter adapter) {
        this.adapter = adapter;
        if (cache == null) {
            cache = new RecycleViewCache(0, 0, 0, recycleEnabled, adapter, this);
        }
    }

    /**
     * Runs a fill pass: the first fill when nothing is attached, otherwise a rebind.
     */
    public void notifiedChangeView() {
        cache.layoutItems();
    }

    /**
     * Always builds a new cache with the current recycleEnabled value.
     */
    public void resetAdapter(RecycleViewAdapter adapter) {
        this.adapter = adapter;
        cache = new RecycleViewCache(0, 0, 0, recycleEnabled, adapter, this);
    }


    /**
     * Takes effect for the mode only when the next cache is built; handleScrollX reads it on each
     * call.
     */
    public void setRecycle(boolean isRecycle) {
        this.recycleEnabled = isRecycle;
    }


    /**
     * Message codes: the cache sends 3000 and 4000 as literals that match msgLoadRemaining and
     * msgLoadDone, so any change here must also be made there.
     */
    private final int msgBase = 1000;
    private final int msgScrollTo = 2000;
    private final int msgLoadRemaining = 3000;
    private final int msgLoadDone = 4000;


    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * group; all three cases run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case msgScrollTo:
                    int x = (int) msg.obj;
                    handleScrollX(x);
                    break;
                case msgLoadRemaining:
                    cache.loadRemainingItems();
                    break;
                case msgLoadDone:
                    cache.loadComplete = true;
                    break;
            }
        }
    };


    /**
     * Scrolling from a message uses recycleEnabled as the action flag; the class monitor is
     * reentrant, so taking it again inside scrollTox does not block.
     */
    private void handleScrollX(int x) {
        synchronized (SimpleHxViewGroup.class) {

            scrollTox(x, getScrollY(), recycleEnabled);
            Log.i(logTag, "x========" + x);
        }
    }

    /**
     * Any pending scroll message is removed first, so a burst of requests ends in a single scroll
     * to the last x; x travels boxed in msg.obj.
     */
    public void scrollToXHandle(int x) {

        handler.removeMessages(msgScrollTo);
        Message message = new Message();
        message.what = msgScrollTo;
        message.obj = x;
        handler.sendMessage(message);
    }


    /**
     * True while the remaining-items message is queued or loading is not yet marked complete.
     */
    public boolean getFirstAddEnd() {

        if (handler.hasMessages(msgLoadRemaining) || !cache.isLoadComplete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * -1 when no cache exists.
     */
    public int getFirstItemPosition() {

        if (cache != null) {
            return cache.getFirstActivePosition();
        }

        return -1;
    }

    /**
     * Returns visibleCount, the size of the first batch or the total count when all fitted.
     */
    public int getVisiableLastItemPosition() {
        if (cache != null) {
            return cache.visibleCount;
        }
        return -1;
    }

    /**
     * Uses the cache's maxWith in recycle mode and the group's own width otherwise, minus the
     * given view's width, floored at 0. Example: 1200 - 400 = 800.
     */
    public int getMaxWidth(View view) {
        int position = 0;

        if (cache != null && cache.isRecycle) {
            position = cache.getMaxWith();
        } else {
            position = getWidth();
        }

        position = position - view.getWidth();
        if (position > 0) {
            return position;
        }

        return 0;
    }

    /**
     * For the left arrow this is the current x when positive; for the right arrow it is content
     * width minus x minus the arrow view's width, e.g. 1200 - 300 - 400 = 500, or 0 when not
     * positive.
     */
    public int getMaxScrollWidth(boolean isLeftArrow, View arrorView) {

        int x = getScrollX();

        int width = arrorView.getWidth();
        int allWidth = cache != null ? cache.getMaxWith() : 0;

        int position = 0;
        int pos = 0;

        if (isLeftArrow) {
            pos = x;
            if (pos > 0) {
                position = pos;
            }
        } else {

            pos = (allWidth - x - width);
            if (pos > 0) {
                position = pos;
            }
        }

        return position;
    }

    /**
     * The left bound of the head item, or 0 when no cache exists.
     */
    @Override
    public int getWidthFirstX() {
        if (cache != null) {
            return cache.getFirstItemX();
        }
        return 0;
    }


    /**
     * The cache's live active list, or null when no cache exists.
     */
    @Override
    public ArrayList<ScapeViewItem> getArrayListView() {
        if (cache != null) {

            return cache.getItems();
        }


        return null;

    }
}
