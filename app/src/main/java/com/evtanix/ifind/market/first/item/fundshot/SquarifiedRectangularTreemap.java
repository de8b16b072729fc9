/*
 * Lays out items as a squarified treemap, turning each item's area into a rectangle inside a
 * starting rectangle. squarify walks the items in list order and adds each to the current row
 * through addToRow. tryAddToGroup re-lays the row with the new item on trial copies and keeps it
 * only if the row's average aspect ratio does not get worse; otherwise placeRect starts a new row
 * in the space left over. The remaining rectangle and the row's bounding rectangle are mutated in
 * place as slices are cut, and the original items receive their final bounds only at the end,
 * looked up by key.
 */
package com.evtanix.ifind.market.first.item.fundshot;

import android.graphics.Rect;
import android.util.SparseArray;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 矩形树图(squarified treemap)布局计算
 */
public final class SquarifiedRectangularTreemap {
    /**
     * 生成带有数据的treemap
     *
     * @param groupList  分组信息,必须已经有相对大小信息
     * @param remainRect 初始大小矩形框
     */
    public static <T> void squarify(List<WrapRect<T>> groupList, WrapRect remainRect) {
        // Areas must be in the same units as width times height of remainRect, since slice lengths
        // are area divided by a side; an empty list throws from iterator.next. remainRect is
        // consumed as items are placed. Keys need to be distinct, because final bounds are fetched
        // by key and a shared key gives items the same bounds.
        List<WrapRect> innerSet = new ArrayList<>();
        Iterator<WrapRect<T>> iterator = groupList.iterator();
        WrapRect<T> firstRect = iterator.next();
        placeRect(firstRect, remainRect);
        if (!iterator.hasNext()) {
            return;//只有一个元素,不做treemap深加工
        }
        innerSet.add(firstRect);
        // groupRect is the bounding box of the current row, starting as a copy of the first item's
        // rectangle and area.
        WrapRect groupRect = new WrapRect(firstRect);
        groupRect.area = firstRect.area;
        SparseArray<WrapRect> keyRects = new SparseArray<>();
        keyRects.put(firstRect.key, firstRect);
        while (iterator.hasNext()) {
            WrapRect<T> curRect = iterator.next();
            addToRow(innerSet, curRect, groupRect, remainRect);
            // tryAddToGroup swaps the row for re-laid copies, so the latest bounds of every row
            // member are recorded by key after each step, overwriting earlier ones.
            for (WrapRect<T> rect : innerSet) {
                keyRects.put(rect.key, rect);
            }
        }
        // setBounds writes only the edges, so each original keeps its key, data and area.
        for (WrapRect<T> wrapRect : groupList) {
            wrapRect.setBounds(keyRects.get(wrapRect.key));
        }
    }

    /**
     * Lays the current row plus curRect out inside groupRect, which callers pass already enlarged
     * by curRect's area, using copies so a rejected trial leaves the row untouched.
     */
    private static boolean tryAddToGroup(List<WrapRect> innerSet, WrapRect curRect, WrapRect groupRect) {
        float oldRatio = averageAspectRatio(innerSet);
        List<WrapRect> copy = new ArrayList<>();
        for (WrapRect rect : innerSet) {
            copy.add(new WrapRect(rect));
        }
        copy.add(new WrapRect(curRect));
        WrapRect newGroupRect = new WrapRect(groupRect);
        for (WrapRect rect : copy) {
            // placeRect shrinks newGroupRect as it cuts, so what is written back into groupRect
            // below is the leftover; addToRow therefore keeps the real row edge in newRight or
            // newBottom.
            placeRect(rect, newGroupRect);
        }
        // Float.compare at or above zero accepts when the new average is lower or equal, e.g. 2.5
        // before and 1.8 after.
        if (Float.compare(oldRatio, averageAspectRatio(copy)) >= 0) {//新元素的进入使得原先平均长宽比更小
            innerSet.clear();
            innerSet.addAll(copy);
            groupRect.setBounds(newGroupRect);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 计算平均长宽比,越接近方形分数越小
     */
    private static float averageAspectRatio(List<WrapRect> innerSet) {
        // Plain mean over the list; an empty list gives 0/0, which is NaN in float arithmetic.
        int count = 0;
        float averageValue = 0;
        for (WrapRect rect : innerSet) {
            count++;
            averageValue += aspectRatio(rect);
        }
        return averageValue / count;
    }

    /**
     * 计算长宽比,越接近方形分数越小
     */
    private static float aspectRatio(WrapRect r) {
        float width = r.right - r.left;
        float height = r.bottom - r.top;
        // A square gives 1 and a 4 by 1 rectangle gives 4; a zero side with a non-zero other side
        // gives infinity.
        return Math.max(width, height) / Math.min(width, height);
    }

    /**
     * @param innerSet   分组内已有的矩形
     * @param curRect    当前待添加的矩形
     * @param groupRect  当前分组的大矩形
     * @param remainRect 剩下的尚未被切割的矩形
     */
    private static void addToRow(List<WrapRect> innerSet, WrapRect curRect, WrapRect groupRect, WrapRect remainRect) {
        // The row grows along whichever edge of groupRect touches the remaining area, tested by
        // exact float equality: its right edge against remainRect.left, or its bottom against
        // remainRect.top.
        if (Float.compare(groupRect.right, remainRect.left) == 0) {
            //分组与剩余区域左右相邻,尝试向右扩展分组
            float span = curRect.area * (groupRect.right - groupRect.left) / groupRect.area;
            // span is the extra width that keeps the row's height: a row 2 wide and 5 high with
            // area 10 plus an item of area 4 gives span 4*2/10 = 0.8, so the row becomes 2.8 wide
            // with area 14.
            WrapRect newRect = new WrapRect(groupRect);
            newRect.area = groupRect.area + curRect.area;
            float newRight = newRect.right += span;
            WrapRect newRemainWrapRect = new WrapRect(remainRect);
            newRemainWrapRect.left += span;
            newRemainWrapRect.area = remainRect.area - curRect.area;
            if (tryAddToGroup(innerSet, curRect, newRect)) {
                groupRect.right = newRight;
                groupRect.area = newRect.area;
                remainRect.setBounds(newRemainWrapRect);
                remainRect.area = newRemainWrapRect.area;
            } else {
                // On rejection the row ends, curRect is cut from the remaining area, and groupRect
                // is reset to curRect's rectangle as the start of a new row.
                innerSet.clear();
                //新的元素自立门户
                placeRect(curRect, remainRect);
                groupRect.copyFrom(curRect);
                innerSet.add(curRect);
            }
        } else if (Float.compare(groupRect.bottom, remainRect.top) == 0) {
            // Same as the horizontal case with height: span is the extra height that keeps the
            // row's width.
            float span = curRect.area * (groupRect.bottom - groupRect.top) / groupRect.area;
            WrapRect newRect = new WrapRect(groupRect);
            newRect.area = groupRect.area + curRect.area;
            float newBottom = newRect.bottom += span;
            WrapRect newRemainWrapRect = new WrapRect(remainRect);
            newRemainWrapRect.top += span;
            newRemainWrapRect.area = remainRect.area - curRect.area;
            if (tryAddToGroup(innerSet, curRect, newRect)) {
                groupRect.bottom = newBottom;
                groupRect.area = newRect.area;
                remainRect.setBounds(newRemainWrapRect);
                remainRect.area = newRemainWrapRect.area;
            } else {
                innerSet.clear();
                //新的元素自立门户
                placeRect(curRect, remainRect);
                groupRect.copyFrom(curRect);
                innerSet.add(curRect);
            }
        }
    }

    /**
     * @param mCurWrapRect    当前待添加的矩形
     * @param mRemainWrapRect 剩下的尚未被切割的矩形
     */
    private static void placeRect(WrapRect mCurWrapRect, WrapRect mRemainWrapRect) {
        // Cuts curRect from the start of remainRect across its shorter side and moves that edge
        // past it. Example: a remainder 10 wide and 4 high with area 8 gives a full-height column
        // 2 wide at the left, and the remainder's left becomes 2. A square remainder is cut from
        // the top. The remainder's area is not changed here.
        float remainWidth = mRemainWrapRect.right - mRemainWrapRect.left;
        float remainHeight = mRemainWrapRect.bottom - mRemainWrapRect.top;
        if (remainWidth > remainHeight) {//选择在左右切分
            mCurWrapRect.left = mRemainWrapRect.left;
            mCurWrapRect.right = mRemainWrapRect.left + (mCurWrapRect.area / remainHeight);
            mCurWrapRect.top = mRemainWrapRect.top;
            mCurWrapRect.bottom = mRemainWrapRect.bottom;
            mRemainWrapRect.left = mCurWrapRect.right;
        } else {
            mCurWrapRect.left = mRemainWrapRect.left;
            mCurWrapRect.top = mRemainWrapRect.top;
            mCurWrapRect.right = mRemainWrapRect.right;
            mCurWrapRect.bottom = mRemainWrapRect.top + (mCurWrapRect.area / remainWidth);
            mRemainWrapRect.top = mCurWrapRect.bottom;
        }
    }

    /**
     * area is the target the layout turns into edges; key links trial copies back to the original
     * item.
     */
    public static class WrapRect<T> {
        public int key;
        public T data;
        public float left;
        public float top;
        public float right;
        public float bottom;
        public float area;
        /**
         * Used only by toString to print edges with two decimals.
         */
        DecimalFormat formatter = new DecimalFormat("#.00");

        /**
         * Copies edges together with key, area and data, unlike setBounds, which moves edges only.
         */
        void copyFrom(WrapRect r) {
            this.key = r.key;
            this.left = r.left;
            this.right = r.right;
            this.top = r.top;
            this.bottom = r.bottom;
            this.area = r.area;
            this.data = (T) r.data;
        }

        void setBounds(WrapRect r) {
            this.left = r.left;
            this.top = r.top;
            this.right = r.right;
            this.bottom = r.bottom;
        }

        @Override
        public String toString() {
            return "area=" + area + " left=" + formatter.format(left) + " top=" + formatter.format(top) + " right=" + formatter.format(right) + " bottom=" + formatter.format(bottom);
        }

        public WrapRect() {

        }

        /**
         * Takes the integer edges of an android Rect; area stays 0 and is not derived from the
         * edges.
         */
        public WrapRect(Rect r) {
            this.left = r.left;
            this.top = r.top;
            this.right = r.right;
            this.bottom = r.bottom;
        }

        /**
         * Copy used for trial layouts; data is the same object reference, not a copy.
         */
        WrapRect(WrapRect r) {
            this.key = r.key;
            this.left = r.left;
            this.right = r.right;
            this.top = r.top;
            this.bottom = r.bottom;
            this.area = r.area;
            this.data = (T) r.data;
        }

        WrapRect(float l, float t, float r, float b) {
            this.left = l;
            this.top = t;
            this.right = r;
            this.bottom = b;
        }
    }
}
