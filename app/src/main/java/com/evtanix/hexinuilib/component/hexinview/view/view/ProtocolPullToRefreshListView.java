/*
 * Shows a pull-to-refresh list backed by a DataAdapter made from an IHexinViewDataListener, plus a
 * reusable centered text footer. Each of the four constructors loads two resource strings, builds
 * the footer with the "no more data" text, and turns off over-scroll and the indicator.
 * setDataListener creates and attaches the adapter. onRefresh and notifyDataSetChanged only notify
 * it and never create one. showFootView and hideFootView attach and detach the same footer
 * instance. Every method skips its body when PatchProxy.proxy reports the call as supported.
 */
package com.evtanix.hexinuilib.component.hexinview.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.hexinview.view.adapter.DataAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description : 协议列表组件
 */

public class ProtocolPullToRefreshListView extends PullToRefreshListView implements IHexinView {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String listNoDataInfo = "";
    /**
     * Default footer text. initView loads it from list_nomoredata_info before getTextView uses it.
     */
    private String noMoreDataText = "";

    public ProtocolPullToRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public ProtocolPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProtocolPullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        initView(context);
    }

    /**
     * Like the other constructors, it runs initView after the parent, so the footer exists before
     * any footer call.
     */
    public ProtocolPullToRefreshListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        initView(context);
    }

    private IHexinViewDataListener dataListener;

    /**
     * Stays null until setDataListener runs. No other method in this class assigns it.
     */
    private DataAdapter adapter;

    private View footView;

    /**
     * Builds a full-width, wrap-height TextView with 10 px of vertical padding, the skin's white
     * color and centered text. The size comes from global_15 in pixels and is applied as pixels,
     * so it is not scaled twice.
     */
    private TextView getTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54364, new Class[0], TextView.class);
        if (!result.isSupported) {
            TextView textView = new TextView(getContext());
            AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParam);
            textView.setText(this.noMoreDataText);
            textView.setPadding(0, 10, 0, 10);
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)getResources().getDimensionPixelSize(R.dimen.global_15));
            textView.setGravity(Gravity.CENTER);
            return textView;
        }
        return (TextView) result.result;
    }

    private void initView(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 54359, new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.listNoDataInfo = context.getResources().getString(R.string.list_nodata_info);
            this.noMoreDataText = context.getResources().getString(R.string.list_nomoredata_info);
            // Must follow the string load above, because getTextView reads noMoreDataText.
            this.footView = getTextView();
            setOverScrollMode(View.OVER_SCROLL_NEVER);
            setShowIndicator(false);
        }
    }

    @Override
    public void setDataListener(IHexinViewDataListener listener) {
        // Each call replaces both the listener and the adapter. Any adapter already on the list is
        // swapped for the new one.
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 54360, new Class[]{IHexinViewDataListener.class}, Void.TYPE).isSupported) {
            this.dataListener = listener;
            DataAdapter adtemp = new DataAdapter(dataListener);
            setAdapter(adtemp);
            this.adapter = adtemp;
        }
    }

    @Override
    public void onRefresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54361, new Class[0], Void.TYPE).isSupported) {
            // Only notifies. With no adapter yet, the refresh is dropped and no adapter is
            // created.
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public void notifyDataSetChanged() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54365, new Class[0], Void.TYPE).isSupported) {
            if(this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null argument keeps the footer's current text. Otherwise the text is replaced, and it is
     * not restored when the footer is hidden.
     */
    public void showFootView(String noDataText) {
        View view;
        if(!PatchProxy.proxy(new Object[]{noDataText}, this, changeQuickRedirect, false, 54362, new Class[]{String.class}, Void.TYPE).isSupported) {
            if(noDataText!=null && (view = this.footView) instanceof TextView) {
                ((TextView) view).setText(noDataText);
            }
            // Removing first means repeated calls leave one copy of the footer on the list.
            getRefreshableView().removeFooterView(this.footView);
            getRefreshableView().addFooterView(this.footView);
        }
    }

    public void hideFootView() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54363, new Class[0], Void.TYPE).isSupported) {
            View view = this.footView;
            if(view != null) {
                // Detaches the footer while keeping the view and its last text for the next
                // showFootView.
                getRefreshableView().removeFooterView(this.footView);
            }
        }
    }

}
