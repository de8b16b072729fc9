/*
 * Hosts one RZRQCreditChiCang, found by id credit_chicang_table once inflation finishes, and
 * forwards page events to it. onForeground passes the stored page type to the table and then
 * requests frame 2860, and the refresh image in the title bar repeats that request. setPageType
 * must be called before onForeground to take effect. onForeground, onRemove and
 * setOnModelUpdateListener use the table without a null check, so they rely on inflation having
 * finished first.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 两融额度查询主界面展示 <br>
 */
public class RZRQCreditQuery extends LinearLayout implements Component, ComponentContainer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in bindViews. clear, setChiCangItemClickListener and the refresh click skip their work
     * while it is still null.
     */
    private RZRQCreditChiCang chiCangTable;
    /**
     * 页面类型
     */
    private int pageType = 9;

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    public RZRQCreditQuery(Context context) {
        super(context);
    }

    public RZRQCreditQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.chiCangTable = (RZRQCreditChiCang) findViewById(R.id.credit_chicang_table);
        this.chiCangTable.getListView().setIsCanScrollY(false);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RZRQCreditChiCang table = this.chiCangTable;
        if (table != null) {
            // Clears through the table's adapter without sending a request, so the rows stay empty
            // until the next request(2860) returns.
            table.getSimpleListAdapter().clearData();
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97083, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // A square refresh image whose width and height both come from titlebar_left_height.
        View refreshView = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(R.dimen.titlebar_left_height)));
        refreshView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 97086, new Class[]{View.class}, Void.TYPE).isSupported || RZRQCreditQuery.this.chiCangTable == null) {
                    return;
                }
                // Re-requests frame 2860, the same request onForeground makes, leaving the page
                // type as it is.
                RZRQCreditQuery.this.chiCangTable.request(2860);
            }
        });
        titleBarStruct.setRightView(refreshView);
        return titleBarStruct;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override // android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onPageFinishInflate is empty here. What matters is that the page type reaches the table
        // before its onForeground and that the request goes out last.
        onPageFinishInflate();
        this.chiCangTable.changePageType(this.pageType);
        this.chiCangTable.onForeground();
        this.chiCangTable.request(2860);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the table is told; this view holds nothing else to release.
        this.chiCangTable.onRemove();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void setChiCangItemClickListener(WeiTuoColumnDragableTable.ChiCangItemClickListener chiCangItemClickListener) {
        if (PatchProxy.proxy(new Object[]{chiCangItemClickListener}, this, changeQuickRedirect, false, 97084, new Class[]{WeiTuoColumnDragableTable.ChiCangItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RZRQCreditChiCang table = this.chiCangTable;
        if (table != null) {
            table.setChiCangItemClickListener(chiCangItemClickListener);
        }
    }

    public void setOnModelUpdateListener(OnModelUpdateListener onModelUpdateListener) {
        if (PatchProxy.proxy(new Object[]{onModelUpdateListener}, this, changeQuickRedirect, false, 97079, new Class[]{OnModelUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // No null check: calling this before onFinishInflate has bound the table throws
        // NullPointerException.
        this.chiCangTable.setOnModelUpdateListener(onModelUpdateListener);
    }

    public void setPageType(int pageType) {
        // Only stored; it reaches the table at the next onForeground.
        this.pageType = pageType;
    }

    @Override
    public int OnNotifyProcess(String url) {
        // Returns 0 for every url without looking at it.
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void unlock() {
    }
}
