/*
 * A LinearLayout that builds its children from a FenshiListViewAdapter. It reuses each existing
 * child by position and swaps one only when the adapter returns a view of a different class.
 * notifySelectionDataChanged does the full rebuild; notifyAllDataChanged and
 * updateDataWidthPositonOrAll route to it, while notifyDataChangedWidthPosition refreshes one
 * existing child. With no adapter or no items, all children are removed and the no-data TextView
 * is re-added if enabled. The setters only store state and trigger no refresh, so set the adapter,
 * listener and no-data view before calling a notify method.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.market.detail.handicap.dxjl.interfaces.FenshiListViewAdapter;
import com.evtanix.ifind.market.detail.handicap.dxjl.interfaces.OnFenshiListItemViewOnClickListener;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXCustomListView extends LinearLayout {
    /**
     * Passed to PatchProxy.proxy at the start of each method here; when the proxy reports
     * isSupported, the method returns at once (or returns the proxied result) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * notifySelectionDataChanged builds at most this many children; an adapter count of 1500 is
     * treated as 1000.
     */
    public static final int MAX_ITEM_NUM = 1000;

    private FenshiListViewAdapter adapter;
    public static final String TAG = "HXCustomListView";
    private OnFenshiListItemViewOnClickListener itemClickListener;

    private TextView noDataTextView; // 没有数据而加载的TextView
    /**
     * Defaults to false, so the empty paths just clear the children unless
     * setIsNeedShowNoDataTip(true) was called.
     */
    private boolean needShowNoDataTip = false;

    /**
     * 移除 没有数据而加载的TextView
     */
    private void removeNoDataTextView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (noDataTextView != null) {
            removeView(noDataTextView);
        }
    }

    /**
     * 当需要展示界面数据的时候添加展示界面
     */
    private void addNoDataTextViewIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (needShowNoDataTip && noDataTextView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noDataTextView.getLayoutParams();
            if (params == null) {
                // Falls back to WRAP_CONTENT for both width and height when the no-data view has
                // no layout params yet.
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            }
            int index = indexOfChild(noDataTextView);
            // Repeated empty refreshes hit this path again, and the index check keeps the view
            // from being added a second time.
            if (index == -1) {
                addView(noDataTextView, params);
            }
        }
    }

    public HXCustomListView(Context context) {
        super(context);
    }

    public HXCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiListViewAdapter getAdapter() {
        return adapter;
    }

    public OnFenshiListItemViewOnClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void notifyAllDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing -1 for both ends selects the whole range: the start clamps to 0 and a
        // non-positive end becomes the item count.
        notifySelectionDataChanged(-1, -1);
    }

    /**
     * @param position 需要刷新的item位置
     */
    public boolean notifyDataChangedWidthPosition(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 73803, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (position < 0) {
            return false;
        }
        if (adapter == null) {
            return false;
        }
        // A position at or beyond the child count or the adapter count makes the method return
        // false.
        if (position >= getChildCount() || position >= adapter.getCount()) {
            return false;
        }
        View oldView = getChildAt(position);
        if (oldView == null) {
            return false;
        }
        // The adapter may rebind oldView in place. The child is replaced at the same index only if
        // a view of another class comes back. A null result keeps the old child, and the method
        // still returns true.
        View view = adapter.getView(position, oldView);
        if (view != null && !oldView.getClass().getName().equals(view.getClass().getName())) {
            removeViewAt(position);
            addView(view, position);
        }
        return true;
    }

    /**
     * 刷新某些位置的数据
     */
    public void notifySelectionDataChanged(int startPosition, int endPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(startPosition), new Integer(endPosition)}, this, changeQuickRedirect, false, 73800, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter == null) {
            // Without an adapter there is nothing to bind, so every child is dropped and the empty
            // state shown.
            removeAllViews();
            addNoDataTextViewIfNeeded();
            return;
        }

        int count = adapter.getCount();
        //最大显示1000条
        if (count > HXCustomListView.MAX_ITEM_NUM) {
            count = HXCustomListView.MAX_ITEM_NUM;
        }

        //数据越界处理
        if (startPosition < 0) {
            startPosition = 0;
        }

        // An end of 0 or below means up to the end. With count 5: (-1,-1) covers 0..5, (2,10)
        // covers 2..5 and (3,0) covers 3..5.
        if (endPosition > count || endPosition <= 0) {
            endPosition = count;
        }
        // This check runs after the count is capped, so an adapter with zero items clears the list
        // the same way a missing adapter does.
        if (count <= 0) {
            removeAllViews();
            addNoDataTextViewIfNeeded();
            return;
        }
        //移除没有数据提示
        removeNoDataTextView();
        // Read once before the loop, so views appended during the loop don't change which
        // positions are treated as existing.
        int currentViewCount = getChildCount();
        for (int position = startPosition; position < endPosition; position++) {
            View oldView = null;
            if (currentViewCount > position) {
                oldView = getChildAt(position);
            }

            // oldView is null for positions past the existing children, so the adapter must create
            // a new view there.
            View view = adapter.getView(position, oldView);
            if (view == null) {
                continue;
            }

            if (itemClickListener != null) {
                // Copies the loop index into a final local for the callback. The listener field is
                // read again at click time, so clearing it later stops clicks from being
                // forwarded.
                final int p = position;
                view.setOnClickListener(new OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73806, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, p);
                        }
                    }
                });
            }

            //子视图为空的时候 直接添加
            if (currentViewCount <= position) {
                addView(view);
                continue;
            }

            // When the class matches, the adapter is assumed to have updated oldView in place, so
            // the child stays where it is.
            if (oldView != null && !oldView.getClass().getName().equals(view.getClass().getName())) {
                removeViewAt(position);
                addView(view, position);
            } else {
                Log.debug(TAG, "view is already exist! only update ui");
            }

        }

        // 删掉多余的view
        if (currentViewCount > 0 && currentViewCount > count) {
            removeViews(count, currentViewCount - count);
        }
    }

    /**
     * Stores the adapter only; call notifyAllDataChanged to build the children from it.
     */
    public void setAdapter(FenshiListViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void setIsNeedShowNoDataTip(boolean isNeed) {
        this.needShowNoDataTip = isNeed;
    }

    public void setNoDataTextView(TextView noDataTextView) {
        this.noDataTextView = noDataTextView;
    }

    public void setNoDataTextViewTextAndColor(int color, String text) {
        if (PatchProxy.proxy(new Object[]{new Integer(color), text}, this, changeQuickRedirect, false, 73805, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (noDataTextView != null) {
            noDataTextView.setTextColor(color);
            noDataTextView.setText(text);
        }
    }

    public void setOnItemClickListener(OnFenshiListItemViewOnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A negative position forces a full refresh. Otherwise the single-item refresh is tried first,
     * and a full refresh follows if it returns false (no adapter, or a position outside the
     * children or items).
     */
    public void updateDataWidthPositonOrAll(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 73804, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (position < 0) {
            notifyAllDataChanged();
        } else {
            if (!notifyDataChangedWidthPosition(position)) {
                notifyAllDataChanged();
            }
        }
    }
}
