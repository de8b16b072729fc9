/*
 * Load-more footer for a RecyclerView list. initView inflates the footer layout into this view,
 * binds the container, icon and text fields inherited from LoadMoreFooterView, and sets a skinned
 * icon and a background color resource. setViewStatus first lets the parent handle the state. For
 * STATE_NOMORE it then stops and hides the icon and shows a fixed no-more-data message with the
 * container visible.
 */
package com.evtanix.ifind.weituo.conditionorder.utils.recycleview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.weituo.LoadMoreFooterView;
import com.evtanix.ifind.weituo.R;

public class LoadingMoreFooter extends LoadMoreFooterView {

    /**
     * This is the state this class adds on top of the parent. Other values get only the parent's
     * handling in setViewStatus.
     */
    public static final int STATE_NOMORE = 4;
    private static final String noMoreText = "没有更多数据了";

    public LoadingMoreFooter(Context context) {
        super(context);
    }

    public LoadingMoreFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingMoreFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Passing this as the root attaches the layout as children, so the returned view is this
        // view and the lookups below search its new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.condition_query_loadmore,this);
        loadingContainer = view.findViewById(R.id.view_load_more);
        loadingIcon = view.findViewById(R.id.iv_wtquery_load_more);
        loadingText = view.findViewById(R.id.tv_wtquery_load_more);

        Drawable mDrawable = SkinManager.getInstance().getDrawable(R.drawable.ic_wtquery_load_more);
        loadingIcon.setImageDrawable(mDrawable);

        backgroundColor = R.color.selfstock_global_bg;
    }

    @Override
    public void setViewStatus(int state) {
        super.setViewStatus(state);
        // The parent call runs first, so these changes override whatever it set for this state.
        if (state == STATE_NOMORE) {
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.GONE);
            loadingText.setText(noMoreText);
            loadingContainer.setVisibility(VISIBLE);
        }
    }
}
