/*
 * A FrameLayout that builds sections with floating headers from an IFloatDataAdapter. Its layout
 * must supply a PullToRefreshHXScrollView whose refreshable view is a FloatMultiScrollView, plus a
 * LinearLayout that the sections are added to. setAdapter calls refreshView. For each position,
 * refreshView inflates a FloatItemView into that LinearLayout, adds an empty pinned-header
 * container to this frame, and registers both with the scroll view.
 */
package com.evtanix.common.component.floatview.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.common.component.floatview.inter.IFloatDataAdapter;
import com.evtanix.ifind.android.R;

public class FloatMultiView extends FrameLayout {
    private LinearLayout container;

    private FloatMultiScrollView scrollView;
    private IFloatDataAdapter adapter;

    public FloatMultiView(Context context) {
        this(context, null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        PullToRefreshHXScrollView pulltoRefreshScrollView =
                ((PullToRefreshHXScrollView) findViewById(R.id.floatMultiScrollView));
        // The cast requires the refreshable view to be a FloatMultiScrollView. A scroll view of
        // another type supplied through OnCreateRefreshableViewListener fails here.
        scrollView = (FloatMultiScrollView) pulltoRefreshScrollView.getRefreshableView();
        container = (LinearLayout) findViewById(com.evtanix.form.R.id.ll_container);
    }

    public FloatMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only appends: existing sections and registrations are never removed. A second call, for
     * example through another setAdapter, adds every item again.
     */
    public void refreshView() {
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemNum();
        int headHeight = adapter.getHeadHeight();
        for (int i = 0; i < itemCount; i++) {
            View contentView = adapter.getContentView(i);
            View titleView = adapter.getTitleView(i);

            // Holds the header while it is pinned. It is added to this frame after the inflated
            // children, so it is drawn over the scroll view.
            LinearLayout containerInScroll = new LinearLayout(getContext());
            containerInScroll.setLayoutParams(
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));

            // The header gets the shared height before it goes into the top slot, which
            // setTitleHeight gives the same height.
            LinearLayout.LayoutParams topTitleParams =
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headHeight);
            titleView.setLayoutParams(topTitleParams);

            FloatItemView floatItemView = (FloatItemView) FloatItemView.inflate(getContext(), R.layout.float_item_view, null);
           floatItemView.setTitleHeight(headHeight);
           floatItemView.setTopTitleView(titleView); //设置浮动的标题布局
           floatItemView.setContentView(contentView);
           floatItemView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            container.addView(floatItemView);
            addView(containerInScroll);

            scrollView.addFloatView(floatItemView.getTop_container(),
                    floatItemView.getFoot_container(),
                    containerInScroll, titleView);
        }
    }

    /**
     * 将外部添加的 view 放入滚动容器内统一管理
     */
    public boolean scrollAddView(View view) {
        // Returns false before inflation, while the container has not been looked up.
        if (container != null) {
            container.addView(view);
            return true;
        }
        return false;
    }

    public void setAdapter(IFloatDataAdapter adapter) {
        this.adapter = adapter;
        refreshView();
    }
}
