/*
 * A vertically flipping notice view whose items can each be text or a ready-made View.
 * setWithListByType stores a typed list and rebuilds the children. Text items go through the
 * inherited createTextView, view items are added as they are, and each child gets a click handler
 * that reports its list position to onItemClickListener. startNowFlipping flips only when the
 * typed list has more than one entry. setView keeps the plain-string path over the inherited
 * notices list.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.stockgroup.dynamicgroup.common.ZippedOnClickListener;

import java.util.List;

/**
 * 公告和头条上下滚动版本
 */
public class VerticalScrollCustomView extends VerticalScrollTextView {

    /**
     * This list is kept apart from the inherited notices; setViewWithType and startNowFlipping
     * read only this one.
     */
    private List<DataModel> typedNotices;

    private static final int TYPE_TEXT = 1;

    private static final int TYPE_VIEW = 2;

    public VerticalScrollCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 分发item点击事件
     * @param position
     */
    private void dispatchItemClick(int position, View view, View clickView) {
        // Passes the list position and the item view to onItemClickListener, if one is set.
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(position, view);
        }
    }

    /**
     * 设置带类型的数据
     * @param noticesWithType
     */
    public void setNoticesWithType(List<DataModel> noticesWithType) {
        // This only stores the reference and builds no children; call setViewWithType afterwards,
        // or use setWithListByType.
        this.typedNotices = noticesWithType;
    }

    /**
     * 更新textView的颜色
     */
    @Override
    public void setTextColor(int color) {
        // Children are colored by the list's indexes, and only the ones that are TextViews; custom
        // views keep their own colors.
        this.textColor = color;
        if (typedNotices != null) {
            for (int i = 0; i < typedNotices.size(); i++) {
                View view = getChildAt(i);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(textColor);
                }
            }
        }
    }

    @Override
    public void setView() {
        // An empty or null list leaves the existing children and animation as they are.
        if (notices == null || notices.size() == 0) {
            return;
        }

        // Animation is reset and the earlier children removed before children are added.
        resetAnimation();
        removeAllViews();

        for (int i = 0; i < notices.size(); i++) {
            final TextView textView = createTextView(notices.get(i), i);
            // Copying i into a final local lets each listener report its own index.
            final int position = i;
            textView.setOnClickListener(new ZippedOnClickListener() {
                @Override
                public void onZippedClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }

    }

    /**
     * 根据带类型的数据创建子View
     */
    public void setViewWithType() {
        // An empty or null list leaves the current children untouched.
        if (typedNotices == null || typedNotices.size() == 0) {
            return;
        }

        resetAnimation();
        removeAllViews();

        for (int i = 0; i < typedNotices.size(); i++) {
            final DataModel dataModel = typedNotices.get(i);
            View viewToShow = null;
            // A type other than TYPE_TEXT or TYPE_VIEW adds no child, so positions and child
            // indexes can drift apart. For example, for [text, type 3, view] the view reports
            // position 2 but is child 1.
            if (dataModel.type == TYPE_TEXT) {
                viewToShow = createTextView(dataModel.text, i);
            } else if (dataModel.type == TYPE_VIEW) {
                // The same View object is added directly, so it must not have another parent.
                // removeAllViews above has already detached it if it was a child here.
                viewToShow = dataModel.customView;
            }
            if (viewToShow != null) {
                final int position = i;
                final View item = viewToShow;
                // This replaces any click listener the custom view already had.
                viewToShow.setOnClickListener(v -> dispatchItemClick(position, item, v));
            }
            if (viewToShow != null) {
                addView(viewToShow);
            }
        }
    }

    /**
     * 设置带类型的数据并刷新子View
     * @param noticesWithType
     */
    public void setWithListByType(List<DataModel> noticesWithType) {
        setNoticesWithType(noticesWithType);
        setViewWithType();
    }

    /**
     * 多于一项时开始滚动，否则停止
     */
    public void startNowFlipping() {
        if (typedNotices == null) {
            return;
        }
        // Size counts list entries, not the children actually added.
        if (typedNotices.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    /**
     * DataModel
     * 每项可以是文本或者自定义View
     */
    public static class DataModel {
        private String text;

        private int type;

        private View customView;

        public DataModel(String text) {
            this(TYPE_TEXT, text, null);
        }

        public DataModel(View customView) {
            this(TYPE_VIEW, null, customView);
        }

        /**
         * The type is given explicitly; setViewWithType skips any value other than 1 or 2.
         */
        public DataModel(int type, String text, View customView) {
            this.text = text;
            this.type = type;
            this.customView = customView;
        }
    }
}
