/*
 * Frame layout that lays a pinned fund title bar and a back-to-top button over its scroll view.
 * initTopView inflates the title bar and initBtnView builds the button. Both are added invisible
 * for MytradeCapitalFundScrollView to toggle through showTopViewAndBt. onFinishInflate looks up
 * the fund table before the base class's own inflation step runs.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.hexinuilib.widget.AbsTopModeFrameLayout;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class MytradeCapitalFundFrameLayout extends AbsTopModeFrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Set from the view with id listtable in onFinishInflate. It is null if there is no such view,
     * and the cast throws if that view is another type.
     */
    protected CapitalFundListTable fundListTable;

    public MytradeCapitalFundFrameLayout(Context mContext) {
        super(mContext);
    }

    public MytradeCapitalFundFrameLayout( Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initBtnView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.topButton = new ImageView(getContext());
        this.topButton.bringToFront();
        this.topButton.setOnClickListener(new OnClickListener() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96559, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same action as the holdings layout's button: the base class's scroll view goes
                // back to (0, 0), then the zhiding event is logged.
                MytradeCapitalFundFrameLayout.this.scrollView.smoothScrollTo(0, 0);
                TradeCBASUtil.sendCbasEvent("zhiding");
            }
        });
        // The scroll view shows the button later through showTopViewAndBt.
        this.topButton.setVisibility(View.INVISIBLE);
        int btnSize = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_height);
        LayoutParams lps = new LayoutParams(btnSize, btnSize, 85);
        lps.bottomMargin = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_margin_bottom);
        lps.rightMargin = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_margin_right);
        addView(this.topButton, lps);
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the title bar is re-themed. instanceof is false while topView is still null, so an
        // early call does nothing.
        if (this.topView instanceof MytradeFundListTitleBar) {
            ((MytradeFundListTitleBar) this.topView).initTheme();
        }
    }

    @Override
    public void initTopView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the title-bar height rather than the list-header height that the holdings layout
        // uses.
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.weituo_title_bar_height);
        // The cast throws ClassCastException if the layout's root is another type, so after this
        // line topView is a MytradeFundListTitleBar. Inflating with no parent drops the root's own
        // layout params.
        this.topView = (MytradeFundListTitleBar) LayoutInflater.from(getContext()).inflate(R.layout.mytrade_fund_list_titlebar, null);
        Objects.requireNonNull(this.topView, "topView is null");
        // Unlike the holdings header, nothing is styled or registered with a list before the bar
        // is hidden and added.
        this.topView.setVisibility(View.INVISIBLE);
        this.topView.bringToFront();
        // Full width, title-bar height, pinned to the top.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP);
        addView(this.topView, lp);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looked up before super.onFinishInflate() runs, so the field is already set for anything
        // the base class does in that call.
        this.fundListTable = (CapitalFundListTable) findViewById(R.id.listtable);
        super.onFinishInflate();
    }
}
