/*
 * A LinearLayout for one section. It is inflated from a layout that contains three FrameLayout
 * slots: a top slot for the section's header, a middle slot for its content and a foot slot at its
 * bottom. onFinishInflate looks up the slots, so the setters and getters work only after
 * inflation. setTitleHeight sizes both the top and foot slots to the header height, so the header
 * fits in either one when the scroll view moves it between them.
 */
package com.evtanix.common.component.floatview.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.ifind.market.R;

public class FloatItemView extends LinearLayout {
    private FrameLayout topContainer;
    private FrameLayout footContainer;
    private FrameLayout middleContainer;

    private int titleHeight;
    public FloatItemView(Context context) {
        this(context,null);
    }
    public FloatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayout getFoot_container() {
        return footContainer;
    }

    public FrameLayout getMiddle_Container() {
        return middleContainer;
    }

    public FrameLayout getTop_container() {
        return topContainer;
    }

    /**
     * Resolves the three slots by id. A slot missing from the layout leaves its field null, and
     * the setters that use it then throw.
     */
    @Override public void onFinishInflate() {
        super.onFinishInflate();
        topContainer = (FrameLayout) findViewById(R.id.top_container);
        middleContainer = (FrameLayout) findViewById(com.evtanix.ifind.android.R.id.middle_Container);
        footContainer = (FrameLayout) findViewById(com.evtanix.ifind.android.R.id.foot_container);
    }

    /**
     * Replaces whatever the middle slot held. A null view is ignored and the old content stays.
     */
    public void setContentView(View view) {
        if(view != null) {
            middleContainer.removeAllViews();
            middleContainer.addView(view);
        }
    }

    /**
     * The top slot's params are cast to LinearLayout params and the foot slot's to RelativeLayout
     * params. The inflated layout must therefore place them in parents of those types, or a cast
     * fails.
     */
    public void setTitleHeight(int nHeight){
        titleHeight = nHeight;
        LayoutParams params1 = (LayoutParams) topContainer.getLayoutParams();
        params1.height = nHeight;
        topContainer.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) footContainer.getLayoutParams();
        params2.height = nHeight;
        footContainer.setLayoutParams(params2);
    }

    /**
     * Like setContentView, this clears the slot first so it never holds more than one header. Null
     * leaves the slot as it was.
     */
    public void setTopTitleView(View view) {
        if(view != null) {
            topContainer.removeAllViews();
            topContainer.addView(view);
        }
    }
}
