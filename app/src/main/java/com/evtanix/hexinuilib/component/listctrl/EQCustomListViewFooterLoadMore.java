/*
 * A LinearLayout that inflates the xlistview_header layout and drives its arrow, progress bar and
 * hint text through a small state machine. initView builds the views and two 180 ms rotate
 * animations. setState compares the requested state with the stored one to choose visibility, text
 * and arrow animation, then stores the new state. show() and hide() set the content block's height
 * to the pull_fresh_height dimension or to 0, and the bottom-margin accessors read and write that
 * same block's layout params. Most methods first offer the call to Robust's PatchProxy hook and
 * return its result when the hook reports the call as handled.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EQCustomListViewFooterLoadMore extends LinearLayout {

    /**
     * Codes passed to setState; any other value is stored but takes the arrow-visible branch and
     * leaves the hint text unchanged.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    //结束
    public static final int STATE_END=3;
    //没有数据
    public static final int STATE_NO_DATA=4;
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) returns early and keeps the
     * layout's own hint text.
     */
    private int state = STATE_NORMAL;

    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView hintTextView;

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    /**
     * Milliseconds used by both arrow rotations.
     */
    private final int rotateDuration = 180;
    /**
     * Pixel height that show() gives the content block, read once from R.dimen.pull_fresh_height.
     */
    private int headerHeight;
    /**
     * Its parent in the inflated XML must be a LinearLayout, because show, hide and the margin
     * accessors cast its params to LinearLayout.LayoutParams.
     */
    private RelativeLayout contentLayout;

    /**
     * Both constructors must run initView, because every view and animation field is assigned only
     * there.
     */
    public EQCustomListViewFooterLoadMore(Context context) {
        super(context);
        initView(context);
    }

    /**
     * @param context
     * @param attrs
     * 初始化View
     */
    public EQCustomListViewFooterLoadMore(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 54514, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The inflated layout is added before the findViewById lookups on this view, which would
        // otherwise find nothing.
        setGravity(Gravity.CENTER);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
        addView(layout);

        headerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.pull_fresh_height);
        contentLayout = layout.findViewById(R.id.xlistview_header_content);
        arrowImage = findViewById(R.id.xlistview_header_arrow);
        hintTextView = findViewById(R.id.xlistview_header_hint_textview);
        progressBar = findViewById(R.id.xlistview_header_progressbar);

        // Up turns the arrow from 0 to -180 degrees about its centre, and fill-after holds that
        // angle; down starts from -180, so it turns the arrow back to 0.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * @return 当前的bottomMargin大小
     * 获取当前Header的bottomMargin大小
     */
    public int getBottomMargin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 54517, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        LinearLayout.LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        return params.bottomMargin;
    }



    /**
     * @return 当前Header的高度
     */
    public int getVisiableHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 54518, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // This is the height from the last layout pass: 0 before the first layout, and a show() or
        // hide() appears here only after relayout.
        return contentLayout.getHeight();
    }


    public TextView getmHintTextView() {
        return hintTextView;
    }

    public int getstate() {
        return this.state;
    }

    /**
     *  隐藏Header
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 54520, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Zero height collapses the content block while the footer stays attached; show() restores
        // headerHeight.
        LinearLayout.LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        lp.height = 0;
        contentLayout.setLayoutParams(lp);
    }


    /**
     * @param bottomMargin 设置当前Header的bottomMargin大小
     */
    public void setBottomMargin(int bottomMargin) {
        if (PatchProxy.proxy(new Object[]{new Integer(bottomMargin)}, this, changeQuickRedirect, false, 54516, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Negative values are ignored, so this method never sets a margin below 0; 0 is accepted.
        if (bottomMargin < 0)return;
        LinearLayout.LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        contentLayout.setLayoutParams(lp);
    }

    /**
     * @param state 传入EQCustomListViewFooterLoadMore的不同状态
     *              控制加载更多显示的状态，区别效果
     */
    public void setState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 54515, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Repeating the current state does nothing, so a running rotation is not restarted.
        if (state == this.state) return;

        // The first pass uses only the new state: loading swaps the arrow for the spinner, and end
        // or no-data hide both (GONE also frees the spinner's space). Any other state shows the
        // arrow.
        if (state == STATE_LOADING) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else if(state==STATE_END||state==STATE_NO_DATA){
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        // The second pass still sees the previous state in this.state: READY to NORMAL plays
        // rotateDown, and LOADING to NORMAL clears the arrow's animation.
        switch (state) {
            case STATE_NORMAL:
                if (this.state == STATE_READY) {
                    arrowImage.startAnimation(rotateDownAnimation);
                }
                if (this.state == STATE_LOADING) {
                    arrowImage.clearAnimation();
                }
                hintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (this.state != STATE_READY) {
                    // Any running rotation is stopped first so the up turn starts from 0 degrees.
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnimation);
                    hintTextView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_LOADING:
                hintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
            case STATE_END:
                hintTextView.setText(R.string.xlistview_header_hint_overdata);
                break;
            case STATE_NO_DATA:
                hintTextView.setText(R.string.xlistview_footer_no_data);
                break;
        }
        // The state is stored last, after both passes have read the old value.
        this.state = state;
    }


    /**
     * 显示Header
     */
    public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 54519, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        // A fixed pixel height is applied, so the block does not wrap its content.
        lp.height = headerHeight;
        contentLayout.setLayoutParams(lp);
    }
}
