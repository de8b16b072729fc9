/*
 * Renders the items of an IHxAdapter as direct children of a LinearLayout. Child index i always
 * holds the view for adapter position i. A refresh hands each existing child back to the adapter
 * as its convertView. It then keeps the view the adapter returns, replaces the child, or appends a
 * new one, and finally trims any extra children. At most 1000 items are shown. When there is no
 * adapter or it is empty, every child is removed and an optional no-data TextView can be shown
 * instead. setAdapter alone draws nothing; one of the notify methods has to run afterwards.
 */
package com.evtanix.ifind.market.detail.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.ifind.tool.log.Log;

/**
 * 基于 LinearLayout 的简单列表，子 View 由 IHxAdapter 提供
 */
public class HxListViewInScroll extends LinearLayout {

    /**
     * Caps the number of items rendered, even when the adapter's getCount reports more.
     */
    public static final int MAX_ITEM_NUM = 1000;
    public static final String TAG = "HXCustomListView";
    private IHxAdapter adapter;
    private IHxItemClickListener itemClickListener;
    private TextView noDataTextView;
    /**
     * Off by default, so the tip appears only after setIsNeedShowNoDataTip(true) and
     * setNoDataTextView have both been called.
     */
    private boolean needShowNoDataTip = false;

    public HxListViewInScroll(Context context) {
        super(context);
    }

    public HxListViewInScroll(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HxListViewInScroll(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void removeNoDataTextView() {
        if (noDataTextView != null) {
            //noDataTextView是通过addView添加进去的，所以需要removeView
            removeView(noDataTextView);
        }
    }

    /**
     * Reuses the tip's own layout params when it has them, and otherwise uses wrap-content. The
     * indexOfChild check stops the tip being added a second time when it is already a child.
     */
    private void addNoDataTip() {
        if (needShowNoDataTip && noDataTextView != null) {
            LayoutParams params = (LayoutParams) noDataTextView.getLayoutParams();
            if (null == params) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            if (indexOfChild(noDataTextView) == -1) {
                addView(noDataTextView, params);
            }
        }

    }

    public IHxAdapter getAdapter() {
        return this.adapter;
    }

    public IHxItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * Passing -1 for both bounds makes notifySelectionDataChanged clamp them to the full range
     * 0..size.
     */
    public void notifyAllDataChanged() {
        notifySelectionDataChanged(-1, -1);
    }

    /**
     * 根据position更新单个子View
     *
     * @param position 要更新的位置
     * @return 更新成功返回true
     */
    public boolean notifyDataChangedWidthPosition(int position) {
        if (position < 0) {
            return false;
        }
        if (adapter == null) {
            return false;
        }
        // Rejects positions above the child count or at/above the item count; a position equal
        // to the child count passes here and is then caught by the null check on getChildAt.
        if ((position > getChildCount()) || (position >= adapter.getCount())) {
            return false;
        }
        View childView = getChildAt(position);
        if (childView == null) {
            return false;
        }
        // The adapter either updates childView in place and returns it, in which case nothing else
        // changes, or returns a new view that takes over the same index.
        View view = adapter.getView(position, childView);
        if (view != null && childView != view) {
            removeViewAt(position);
            addView(view, position);
        }
        return true;
    }

    /**
     * Refreshes adapter positions start to end-1, then removes children past the capped size. For
     * example, with 7 items: start -1 becomes 0, and end 3 stays 3. An end of -1 or of 9 becomes
     * 7. With 1500 items, size is capped to 1000 first.
     */
    public void notifySelectionDataChanged(int start, int end) {
        if (adapter != null) {
            int size = adapter.getCount();
            if (size > MAX_ITEM_NUM) {
                size = MAX_ITEM_NUM;//最多显示1000条
            }
            start = start < 0 ? 0 : start;
            // An end that is zero or negative, or that exceeds size, falls back to size.
            end = end <= size && end > 0 ? end : size;
            if (size > 0) {
                removeNoDataTextView();//移除noDataTextView
                // Read once before the loop, so the append-or-replace choice below compares
                // against the children that existed before the refresh began.
                int childCount = getChildCount();
                for (int i = start; i < end; i++) {
                    View convertView = null;
                    if (childCount > i) {
                        convertView = getChildAt(i);
                    }
                    View item = adapter.getView(i, convertView);
                    if (item != null) {
                        // The position is copied into a final local for the listener. The listener
                        // field is read again at click time, so a listener set later is used
                        // without a rebuild.
                        final int position = i;
                        if (itemClickListener != null) {
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onItemClick(v, position);
                                    }
                                }
                            });
                        }
                        if (childCount <= i) {
                            addView(item);
                        } else {
                            // With no convertView, or with the same view returned, the adapter is
                            // taken to have updated the existing child, so no view is moved.
                            if (convertView == null || item == convertView) {
                                Log.debug("HXCustomListView", "view is already exist! only update ui");
                            } else {
                                removeViewAt(i);
                                addView(item, i);
                            }
                        }
                    }
                }
                if (childCount > 0) {
                    //删除多出来的view
                    if (childCount > size) {
                        // Drops leftover children from an earlier, longer list; for example, 8
                        // children and size 5 gives removeViews(5, 3).
                        removeViews(size, childCount - size);
                    }
                }
            } else {//size <= 0
                //没数据时需要移除全部view
                removeAllViews();
                addNoDataTip();
            }
        } else {
            //adapter 为空时需要移除全部view
            removeAllViews();
            addNoDataTip();
        }
    }

    /**
     * Only stores the adapter; call notifyAllDataChanged to build the children.
     */
    public void setAdapter(IHxAdapter adapter) {
        this.adapter = adapter;
    }

    public void setIsNeedShowNoDataTip(boolean isNeed) {
        this.needShowNoDataTip = isNeed;
    }

    /**
     * 设置暂无数据textview
     */
    public void setNoDataTextView(TextView noDataTextView) {
        this.noDataTextView = noDataTextView;
    }

    public void setNoDataTextViewTextAndColor(int color, String text) {
        if (noDataTextView != null) {
            noDataTextView.setTextColor(color);
            noDataTextView.setText(text);
        }
    }

    public void setOnItemClickListener(IHxItemClickListener mOnItemClickListener) {
        itemClickListener = mOnItemClickListener;
    }

    /**
     * A negative position refreshes everything. Otherwise one position is updated, and the full
     * refresh is the fallback when that fails, for example when the position equals the child
     * count or there is no adapter.
     */
    public void updateDataWidthPositonOrAll(int position) {
        if (position < 0) {
            notifyAllDataChanged();
        } else {
            boolean notifyResult = notifyDataChangedWidthPosition(position);
            if (!notifyResult) {
                notifyAllDataChanged();
            }
        }
    }
}
