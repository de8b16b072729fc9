/*
 * Shows a pull-to-refresh list whose rows come from a MultiColListAdapter built on an
 * IHexinViewDataListener, with a reusable centered text footer for end-of-list messages. Each
 * constructor loads two resource strings, builds the footer once, and turns off over-scroll and
 * the indicator. setDataListener attaches the first adapter, and setColNum has no effect until an
 * adapter exists. Changing the column count swaps in a fresh adapter bound to the same listener
 * and removes the footer. Every method first calls PatchProxy.proxy and skips its own body when
 * that call reports isSupported.
 */
package com.evtanix.hexinuilib.component.hexinview.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.hexinview.view.adapter.MultiColListAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description : 多列表组件
 */

public class MultiColPullToRefreshListView extends PullToRefreshListView implements IHexinView {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String listNoDataInfo = "";
    /**
     * Default footer text. The field initializer runs before the constructor body, so the resource
     * string set in initView replaces this empty value before getTextView reads it.
     */
    private String noDataText = "";

    /**
     * Every constructor delegates to the parent and then calls initView, so footView exists before
     * showFootView or hideFootView can run.
     */
    public MultiColPullToRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public MultiColPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultiColPullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        initView(context);
    }

    /**
     * Set only by setDataListener. It is handed to every adapter this class creates, so it is
     * still null if onRefresh or setColNum builds an adapter before a listener was set.
     */
    private IHexinViewDataListener dataListener;

    /**
     * The adapter currently attached to the list. It stays null until setDataListener or onRefresh
     * creates one.
     */
    private MultiColListAdapter adapter;

    /**
     * Built once in initView and reused. showFootView and hideFootView attach and detach this same
     * instance.
     */
    private View footView;

    /**
     * Builds a full-width, wrap-height TextView with 10 px of vertical padding, the skin's white
     * color, the global_15 size and centered text. It reads noDataText, so that field must be
     * loaded before this is called.
     */
    private TextView getTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54356, new Class[0], TextView.class);
        if (!result.isSupported) {
            TextView textView = new TextView(getContext());
            AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParam);
            textView.setText(noDataText);
            textView.setPadding(0, 10, 0, 10);
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.white));
            // getDimensionPixelSize already returns pixels, and COMPLEX_UNIT_PX stops the size
            // from being scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)getResources().getDimensionPixelSize(R.dimen.global_15));
            textView.setGravity(Gravity.CENTER);
            return textView;
        }
        // When the proxy handles the call, its result is returned as the footer view.
        return (TextView) result.result;
    }

    private void initView(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 54349, new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.listNoDataInfo = context.getResources().getString(R.string.list_nodata_info);
            this.noDataText = context.getResources().getString(R.string.nodata);
            // Runs after noDataText is loaded, so the footer starts with the nodata string.
            this.footView = getTextView();
            setOverScrollMode(View.OVER_SCROLL_NEVER);
            setShowIndicator(false);
        }
    }

    @Override
    public void setDataListener(IHexinViewDataListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 54350, new Class[]{IHexinViewDataListener.class}, Void.TYPE).isSupported) {
            this.dataListener = listener;
            // Each call builds a new adapter. A column count set earlier through setColNum belongs
            // to the old adapter and is not copied to the new one.
            this.adapter = new MultiColListAdapter(getContext(), this.dataListener);
            setAdapter(this.adapter);
        }
    }

    /**
     * On the first call the adapter from setDataListener is already set and attached, so it is
     * only notified. A new adapter is created and attached only when setDataListener has not
     * run.
     */
    @Override
    public void onRefresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54351, new Class[0], Void.TYPE).isSupported) {
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
                return;
            }
            // This fallback binds to whatever dataListener holds, which may be null.
            MultiColListAdapter adtemp = new MultiColListAdapter(getContext(), this.dataListener);
            setAdapter(adtemp);
            this.adapter = adtemp;
        }
    }

    /**
     * Does nothing while no adapter has been created.
     */
    public void notifyDataSetChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54352, new Class[0], Void.TYPE).isSupported) {
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public void setColNum(int colNum) {
        // Ignored entirely while adapter is null, so setDataListener or onRefresh must come first.
        if (!PatchProxy.proxy(new Object[]{colNum}, this, changeQuickRedirect, false, 54353, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.adapter != null) {
            ListView refreshableView = getRefreshableView();
            this.adapter.getColNum();
            refreshableView.getFirstVisiblePosition();
            // The footer is removed before the adapter swap, so a caller must call showFootView
            // again to show it.
            hideFootView();
            // The column count goes to a new adapter rather than to the current one. Any earlier
            // column setting is dropped.
            MultiColListAdapter newadapter = new MultiColListAdapter(getContext(), this.dataListener);
            newadapter.setColNum(colNum);
            this.adapter = newadapter;
            setAdapter(newadapter);
        }
    }

    /**
     * A null argument keeps the footer's current text; otherwise it replaces the text.
     */
    public void showFootView(String noDataText) {
        View view;
        if(!PatchProxy.proxy(new Object[]{noDataText}, this, changeQuickRedirect, false, 54354, new Class[]{String.class}, Void.TYPE).isSupported) {
            if(noDataText!=null && (view = this.footView) instanceof TextView) {
                ((TextView) view).setText(noDataText);
            }
            // Removing before adding means repeated calls leave exactly one copy of the footer on
            // the list.
            getRefreshableView().removeFooterView(this.footView);
            getRefreshableView().addFooterView(this.footView);
        }
    }

    /**
     * footView is set in initView, so the null check only matters if that body was skipped.
     */
    public void hideFootView() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54355, new Class[0], Void.TYPE).isSupported) {
            View view = this.footView;
            if(view != null) {
                getRefreshableView().removeFooterView(this.footView);
            }
        }
    }
}
