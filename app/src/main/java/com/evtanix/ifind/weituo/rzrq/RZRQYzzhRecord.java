/*
 * Shows the rzrq Yzzh record as a column table whose rows come from one request sent with 2875 and
 * 2011, the same pair declared in getBaseDataCollect, and whose fixed second line uses data id
 * 2142, the only id kept in requiredDataIds. onFinishInflate finds the empty-state views that
 * initTheme and setContentViewVisible later use, so it has to run first. The title bar gets a help
 * button that only calls TradeCBASUtil. The container, menu and pop-up callbacks do nothing.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.frame.IComponentRemoveListener;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RZRQYzzhRecord extends WeiTuoColumnDragableTable implements Component, ComponentContainer, IComponentRemoveListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View emptyLayout;
    private ImageView emptyIcon;

    public RZRQYzzhRecord(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Replaces the parent's default ids with 2142 alone; both constructors do this since
        // either may be used to create the view.
        this.requiredDataIds.clear();
        this.requiredDataIds.add(2142);
    }

    public RZRQYzzhRecord(Context context) {
        super(context);
        this.requiredDataIds.clear();
        this.requiredDataIds.add(2142);
    }

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        PatchProxyResult perf = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97273, new Class[0], AbsColumnDragableTable.BaseDataCollect.class);
        if (perf.isSupported) {
            return (AbsColumnDragableTable.BaseDataCollect) perf.result;
        }
        // Header sorting is turned off each time the collect is asked for, before it is handed
        // out.
        setHeaderSortAble(false);
        // Uses the same 2011 and 2875 that request passes to sendSimpleRequest.
        return new AbsColumnDragableTable.BaseDataCollect(-1, 2011, 2875, 8, null, null, null);
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The empty text means the request carries no parameters.
        TradeProxy.sendSimpleRequest(2875, 2011, getInstanceId(), "");
    }

    @Override
    public boolean getBottomVisiable() {
        // Always false, so this table never shows its bottom area.
        return false;
    }

    @Override
    public int getFixSecondLineDataId() {
        // Matches the single id left in requiredDataIds by the constructors.
        return 2142;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult perf = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97275, new Class[0], TitleBarStruct.class);
        if (perf.isSupported) {
            return (TitleBarStruct) perf.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setRightView(HxViewUtil.createLeftTitleView(getContext(), getResources().getString(R.string.bank2stock_help), 3, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 97279, new Class[]{View.class}, Void.TYPE).isSupported) {
                    RZRQYzzhRecord.this.showHelp();
                }
            }
        }));
        return titleBarStruct;
    }

    private void showHelp() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97276, new Class[0], Void.TYPE).isSupported) {
            // Only calls TradeCBASUtil with the current prefix plus ".help"; no view is opened
            // here.
            TradeCBASUtil.sendStandardFunctionCbas(1, TradeCBASUtil.getCbasPrefix() + ".help", null, false);
        }
    }

    @Override
    public String getNoDataTipStr() {
        PatchProxyResult perf = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97277, new Class[0], String.class);
        return perf.isSupported ? (String) perf.result : getResources().getString(R.string.weituo_no_transfer_data);
    }

    @Override
    public void initTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97272, new Class[0], Void.TYPE).isSupported) {
            super.initTheme();
            findViewById(R.id.top).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
            // Needs emptyIcon from onFinishInflate; calling initTheme before inflation finishes
            // would throw a NullPointerException.
            this.emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
        }
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97271, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            this.header.setBackgroundColorResId(R.color.weituo_yzzz_chaxun_drls_bg);
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.weituo_yzzz_chaxun_drls_bg));
            this.emptyLayout = findViewById(R.id.empty_layout);
            this.emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        }
    }

    @Override
    public void setContentViewVisible(boolean showNodata, String tipsStr) {
        if (!PatchProxy.proxy(new Object[]{new Byte(showNodata ? (byte) 1 : (byte) 0), tipsStr}, this, changeQuickRedirect, false, 97278, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            // The emptyIcon check stands for the empty-state views having been found; before
            // onFinishInflate nothing is toggled and only the parent updates.
            if (this.emptyIcon != null) {
                if (showNodata) {
                    this.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    this.emptyLayout.setVisibility(View.GONE);
                }
            }
            // The parent runs after the empty layout is set, for both values of showNodata.
            super.setContentViewVisible(showNodata, tipsStr);
        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void initPopViewData() {
    }

    @Override
    public TitleLabelListStruct onPopClick(int position, int listPosition, int subFrameId) {
        // Returns no pop-up content for any position.
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
