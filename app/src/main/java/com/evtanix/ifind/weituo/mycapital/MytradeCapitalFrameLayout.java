/*
 * Frame layout that lays a sticky copy of the holdings list header and a back-to-top button over
 * its scroll view. initTopView inflates the header and styles it through initHeaderValues, which
 * also registers it with the list found in onFinishInflate. initBtnView builds the button. Both
 * overlays are added invisible, and MytradeCapitalScrollView toggles them through
 * showTopViewAndBt. setTopHeaderValues fills in the header's titles, and
 * removeScrollableListItemListener takes the header back off the list.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.widget.AbsTopModeFrameLayout;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class MytradeCapitalFrameLayout extends AbsTopModeFrameLayout {
    /**
     * Each PatchProxy.proxy check in this class passes this hook. When the result reports
     * isSupported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Set in onFinishInflate from the view with id listtable. It stays null if there is no such
     * view, so every use checks it first.
     */
    protected ZCChiCangList chiCangList;

    public MytradeCapitalFrameLayout(Context mContext) {
        super(mContext);
    }

    public MytradeCapitalFrameLayout( Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initBtnView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.topButton = new ImageView(getContext());
        this.topButton.bringToFront();
        this.topButton.setOnClickListener(new OnClickListener() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96554, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // scrollView belongs to the base class. Scrolling it to (0, 0) goes back to the
                // top, and the tap is then logged as the zhiding event.
                MytradeCapitalFrameLayout.this.scrollView.smoothScrollTo(0, 0);
                TradeCBASUtil.sendCbasEvent("zhiding");
            }
        });
        // The button keeps its slot in the layout but stays hidden until the
        // scroll view asks for it.
        this.topButton.setVisibility(View.INVISIBLE);
        int btnSize = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_height);
        LayoutParams lps = new LayoutParams(btnSize, btnSize, 85);
        lps.bottomMargin = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_margin_bottom);
        lps.rightMargin = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_margin_right);
        addView(this.topButton, lps);
    }

    /**
     * Styles the header as a non-sortable row with its fixed column shown, then registers it with
     * the holdings list via addScrollableListItems. If the list is still null, the header is only
     * styled, and no later call in this class registers it.
     */
    public void initHeaderValues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.topView instanceof DragableListViewItemExt) {
            DragableListViewItemExt dlv = (DragableListViewItemExt) this.topView;
            dlv.setFontType(3);
            dlv.setSortable(false);
            dlv.setFixColumnVisisble(true);
            dlv.initTheme();
            if (this.chiCangList != null) {
                this.chiCangList.addScrollableListItems(dlv);
            }
        }
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.topView instanceof DragableListViewItemExt) {
            ((DragableListViewItemExt) this.topView).initTheme();
        }
    }

    @Override
    public void initTopView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.rzrq_dragablelist_header_height);
        // With no parent given, the root's own layout params are dropped, so the params built
        // below set its size.
        this.topView = LayoutInflater.from(getContext()).inflate(R.layout.weituo_column_dragable_list_header, null);
        Objects.requireNonNull(this.topView, "topView is null");
        initHeaderValues();
        this.topView.setVisibility(View.INVISIBLE);
        this.topView.bringToFront();
        // A full-width strip at the top, as tall as the
        // list header.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP);
        addView(this.topView, lp);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assigned before super.onFinishInflate() so that anything the base class runs in that
        // call already sees the list. The cast throws if listtable is another type.
        this.chiCangList = (ZCChiCangList) findViewById(R.id.listtable);
        super.onFinishInflate();
    }

    /**
     * Precondition: topView is null or a DragableListViewItemExt, or the cast throws
     * ClassCastException. A null header is passed on as null.
     */
    public void removeScrollableListItemListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.chiCangList != null) {
            this.chiCangList.removeScrollableListItems((DragableListViewItemExt) this.topView);
        }
    }

    /**
     * Applies the same styling as initHeaderValues, then passes the titles to setValues. It never
     * touches the list registration, and it does nothing while the header is null or of another
     * type.
     */
    public void setTopHeaderValues(String[] headerValues) {
        if (PatchProxy.proxy(new Object[]{headerValues}, this, changeQuickRedirect, false, 96552, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.topView instanceof DragableListViewItemExt) {
            DragableListViewItemExt dlv = (DragableListViewItemExt) this.topView;
            dlv.setFontType(3);
            dlv.setSortable(false);
            dlv.setFixColumnVisisble(true);
            dlv.initTheme();
            dlv.setValues(headerValues);
        }
    }
}
