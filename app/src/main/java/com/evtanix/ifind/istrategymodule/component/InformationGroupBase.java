/*
 * Hosts a list area between a header container and a footer container, and shows a progress layout
 * in one of them while a pull-down or pull-up refresh runs, plus an optional no-data message.
 * onFinishInflate looks up the containers in the inflated XML and colours two separately inflated
 * loading views from the skin theme. setRefreshIng then attaches one loading view according to the
 * mode, and setRefreshComplete or setRefreshCompleteWithData detaches both. The refreshing flag is
 * shared state that callers read through isRefreshing, and it drives no view by itself.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;

/**   
 * 列表基类，支持下拉刷新 ，上拉加载更多
 *
 */
public class InformationGroupBase extends LinearLayout {
    /**
     * Found by id lgt_headerview; during a pull-down refresh it hosts footerLoadingView.
     */
    private LinearLayout headerLayout;

    /**
     * Found by id lgt_footview; during a pull-up refresh it hosts headerLoadingView.
     */
    private LinearLayout footerLayout;

    /**
     * Same layout as footerLoadingView but a separate instance, so each can sit in its own
     * container, since an Android view has at most one parent.
     */
    private View headerLoadingView;

    private View footerLoadingView;

    /**
     * Overwritten by every applyColorToLoadingView call; after applyThemeColor it holds the
     * divider inside headerLoadingView, the last view coloured.
     */
    private View bottomDivider;

    /**
     * Area where subclasses place list rows; this class itself never adds to it.
     */
    protected LinearLayout contentList;

    private TextView noDataTextView;

    /**
     * Written by setRefreshIng with whatever mode it receives, recognised or not.
     */
    private int refreshMode = MODE_INIT;

    /**
     * Text for the no-data view; while null, the text defined in the layout is kept.
     */
    private String nodataInfoText = null;


    /**
     * setRefreshIng sets it and both complete methods clear it, while setRefreshing overwrites it
     * without touching any view.
     */
    private boolean refreshing = false;

    /**
     * Read only at the moment the pull-down loading view is attached, so set it before
     * setRefreshIng(MODE_PULL_DOWN_FRESHING) for it to take effect.
     */
    public boolean isHideDivider = false;


    /**
     * Any mode other than the two pull values, this one included, makes setRefreshIng detach both
     * loading views.
     */
    public static final int MODE_INIT = 0;
    public static final int MODE_PULL_DOWN_FRESHING = 1;
    public static final int MODE_PULL_UP_RRESHING = 2;
    
    
    /**
     * 添加上拉加载更多 view
     */
    private void addFooterLoadingView() {
        // Does nothing before onFinishInflate has run or when the layout has no footer container.
        if (headerLoadingView != null && footerLayout != null) {
            // Attaches only to an empty container, so repeated pull-up calls never add the view
            // twice, and a footer that already holds other children never shows it.
            if (footerLayout.getChildCount() <= 0) {
                footerLayout.addView(headerLoadingView);
            }
        }
    }

    /**
     * 添加下拉刷新view
     */
    private void addHeaderLoadingView() {
        if (footerLoadingView != null && headerLayout != null) {
            // Same guard as the footer: a second pull-down call while attached is a no-op.
            if (headerLayout.getChildCount() <= 0) {
            	// The divider is looked up on the loading view that this header actually shows.
            	View headerDivider = footerLoadingView.findViewById(R.id.pull_to_refresh_bottom_divider);
            	// Visibility is set on every attach because applyColorToLoadingView leaves this
            	// divider GONE.
            	if(isHideDivider){
            		headerDivider.setVisibility(View.GONE);
            	}else{
            		headerDivider.setVisibility(View.VISIBLE);
            	}
            	
                headerLayout.addView(footerLoadingView);
            }
        }
    }

    private void initLoadingViews() {
        // With a null root, neither view is attached anywhere until the add methods place it.
        headerLoadingView = inflate(getContext(), R.layout.istrategy_view_pull_progressbar, null);
        footerLoadingView = inflate(getContext(), R.layout.istrategy_view_pull_progressbar, null);
    }

    private void applyThemeColor() {

        // One skin colour, the one resolved for R.color.white, serves the loading texts, the
        // progress fill and the no-data text.
        int color = HxThemeManager.getSkinColor(getContext(), R.color.white);
        if (footerLoadingView != null)
            applyColorToLoadingView(footerLoadingView, color);
        if (headerLoadingView != null)
            applyColorToLoadingView(headerLoadingView, color);
        if (noDataTextView != null)
            noDataTextView.setTextColor(color);
    }

    /**
     * Must run after inflation: all four lookups search this view's children, which exist only
     * once the XML has been inflated.
     */
    private void initViews() {
        initLoadingViews();
        headerLayout = (LinearLayout)this.findViewById(R.id.lgt_headerview);
        contentList = (LinearLayout)this.findViewById(R.id.lgt_content_list);
        footerLayout = (LinearLayout)this.findViewById(R.id.lgt_footview);
        noDataTextView = (TextView)findViewById(R.id.list_nodata_info);

        applyThemeColor();

    }

    /**
     * Expects the loading layout to contain all four ids; a missing one throws
     * NullPointerException when its result is used.
     */
    private void applyColorToLoadingView(View view, int color) {
        ((TextView)view.findViewById(R.id.pull_to_refresh_text)).setTextColor(color);
        ((TextView)view.findViewById(R.id.pull_to_refresh_updated_at)).setTextColor(color);

        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.pull_to_refresh_progress);
        // ClipDrawable reveals the colour from the left edge in proportion to its level, which
        // ProgressBar drives from the progress value, so the bar fills in the theme colour.
        progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL));
        bottomDivider = (View) view.findViewById(R.id.pull_to_refresh_bottom_divider);
        bottomDivider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_lgt_list_divider));
        // Only addHeaderLoadingView shows a divider again, and only for footerLoadingView, so the
        // divider in the footer container stays hidden.
        bottomDivider.setVisibility(View.GONE);
    }

    /**
     * 去除上拉加载更多 view
     */
    private void removeFooterLoadingView() {
        if (headerLoadingView != null && footerLayout != null) {
            if (footerLayout.getChildCount() > 0) {
                footerLayout.removeView(headerLoadingView);
            }
        }
    }

    /**
     * 去除下拉刷新view
     */
    private void removeHeaderLoadingView() {
        if (footerLoadingView != null && headerLayout != null) {
            if (headerLayout.getChildCount() > 0) {
                headerLayout.removeView(footerLoadingView);
            }
        }
    }

    /**
     * Built in code rather than from XML, this view gets no onFinishInflate call, so the
     * containers stay null and every add, remove, show and hide helper does nothing.
     */
    public InformationGroupBase(Context context) {
        super(context);
    }

    public InformationGroupBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InformationGroupBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getNodataInfoText() {
        return nodataInfoText;
    }

    public void hideNoDataTextView() {
        if (noDataTextView != null) {
            noDataTextView.setVisibility(View.GONE);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Called by LayoutInflater once the children are in place, which makes it the only point where
     * setup runs.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setNodataInfoText(String nodataInfoText) {
        this.nodataInfoText = nodataInfoText;
    }

    /**
     * 刷新完成
     */
    public void setRefreshComplete() {
        refreshing = false;
        removeHeaderLoadingView();
        removeFooterLoadingView();
        // Hides the no-data text as well, so call showNoDataTextView after this when the load
        // returned nothing.
        hideNoDataTextView();
    }
    
    /**
     * Ends the refresh like setRefreshComplete but leaves the no-data text as it is, and shows the
     * net_time_out string as a short toast through ToastUtil.
     */
    public void setRefreshCompleteWithData(){
    	 refreshing = false;
         removeHeaderLoadingView();
         removeFooterLoadingView();
         ToastUtil.showTextToastOnMain(getContext(),getContext().getResources().getString(R.string.net_time_out),Toast.LENGTH_SHORT);
    }

    /**
     * 正在刷新中
     */
    public void setRefreshIng(int mode) {
        refreshing = true;
        hideNoDataTextView();
        // Leaves exactly one loading view attached: pull-down puts footerLoadingView in the header
        // and clears the footer, and pull-up does the reverse.
        if (mode == MODE_PULL_DOWN_FRESHING) {
            addHeaderLoadingView();
            removeFooterLoadingView();
        } else if (mode == MODE_PULL_UP_RRESHING) {
            addFooterLoadingView();
            removeHeaderLoadingView();
        } else {
            removeHeaderLoadingView();
            removeFooterLoadingView();
        }
        refreshMode = mode;
    }

    /**
     * Changes only the flag; no loading view is added or removed.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void showNoDataTextView() {
        if (noDataTextView != null) {
            // A null text keeps whatever the view already shows.
            if (nodataInfoText != null) {
                noDataTextView.setText(nodataInfoText);
            }
            noDataTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Call after a skin change: it recolours both loading views and the no-data text, and hides
     * both loading-view dividers again.
     */
    public void themeChanged() {
        applyThemeColor();
    }

}
