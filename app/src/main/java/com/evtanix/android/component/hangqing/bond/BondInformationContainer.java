/*
 * Bond information page container, a relative layout that registers itself as the inflated list's
 * data listener and builds a title bar with search and title text. It refreshes the list whenever
 * it comes to the foreground. When notified of no data, it swaps all its content for a message.
 * The title name may be set before or after the title bar is built, and the footer is revealed
 * through a posted runnable. Each method first defers to PatchProxy when a patch is supported.
 */
package com.evtanix.android.component.hangqing.bond;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import hux.m.R;

public class BondInformationContainer extends RelativeLayout implements ComponentContainer, BondInformationListView.OnListenerData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BondInformationListView listView;
    private TitleBarStruct titleStruct;
    private TextView titleView;
    /**
     * Empty until setTitleName runs; getTitleStruct uses whatever value is current.
     */
    private String titleName = "";
    private LinearLayout titleLayout;

    private TextView footerView;
    /**
     * Made with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this view.
     */
    private Handler handler = new Handler();


    public BondInformationContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BondInformationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BondInformationContainer(Context context) {
        super(context);
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * Replaces every child, including the list, with a centered "no data" text.
     */
    @Override
    public void NoticeNoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Afterwards listView still refers to the removed list, and a later
        // onComponentContainerForeground still calls its request.
        removeAllViews();
        TextView nodata = new TextView(getContext());
        nodata.setGravity(Gravity.CENTER);
        nodata.setText("暂时无数据");
        addView(nodata);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23121, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // A new struct and title view are built on each call; setTitleName afterwards updates only
        // the latest title view.
        this.titleStruct = new TitleBarStruct();
        this.titleStruct.setRightView(TitleBarViewBuilder.buildSearchView(getContext()));
        this.titleView = (TextView) TitleBarViewBuilder.buildTitleText(getContext(), this.titleName);
        this.titleStruct.setMiddleView(this.titleView);
        return this.titleStruct;
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // listView is found in onFinishInflate, so the layout must have been inflated before this
        // runs.
        this.listView.request();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are looked up only after super has finished inflating the children.
        super.onFinishInflate();
        // The title layout id comes from a different R class than the list and footer ids.
        this.titleLayout = (LinearLayout) findViewById(R.id.title);
        this.listView = (BondInformationListView) findViewById(com.evtanix.ifind.android.R.id.bond_listView);
        // Registers this container with the list as its OnListenerData.
        this.listView.setOnListenerData(this);
        this.footerView = (TextView) findViewById(com.evtanix.ifind.android.R.id.footer);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void setTileView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23122, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means repeated calls replace the title content instead of stacking views.
        this.titleLayout.removeAllViews();
        this.titleLayout.addView(v);
    }

    @Override
    public void setTitleName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 23125, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored so a title bar built later shows the name; an existing title view is updated at
        // once.
        this.titleName = name;
        if (this.titleView != null) {
            this.titleView.setText(name);
        }
    }

    @Override
    public void setViewVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23124, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // The footer changes only when the handler runs the runnable, not during this call; a
            // footer missing from the layout is skipped.
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23126, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else if (footerView != null) {
                        // The change is posted to the handler's thread.
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
