/*
 * Page that hosts a WTQueryView query list, with an operations notice above it and a refresh
 * button in the title bar. onFinishInflate binds both child views, sets up the list and subscribes
 * to login events. onForeground reapplies the theme and fetches data. onBackground and onRemove
 * pass the lifecycle on to both children, and onRemove also unsubscribes. Data is fetched from
 * three places, all through requestData: coming to the foreground, the title-bar refresh button,
 * and a push handled by refreshChiCang, while login success and failure only send the list to the
 * background.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.view.RefreshButtonContainer;
import com.evtanix.ifind.weituo.view.WTQueryView;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TodayOrder extends WeiTuoActionbarFrame implements WeituoLoginManager.WeituoLoginStatusListener, IChiCangRefreshable {
    public static final String TAG = "TodayOrder";
    public static final int POSITION_ID_HTBH = 9;

    /**
     * Read by every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns the proxy's result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Column ids handed to the list in both setups, the one in onFinishInflate and the spdj one in
     * parseRuntimeParam, so both modes show the same columns.
     */
    private static final int[] queryColumnIds = new int[] {2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102, 2135, 4001, 2130};

    //查询列表
    private WTQueryView queryView;

    //运营通知
    private WeiTuoYunyingNotice yunyingNotice;

    /**
     * Set by parseRuntimeParam and stays false until a parameter whose value is exactly "spdj"
     * arrives.
     */
    private boolean spdjMode = false;

    /**
     * Three constructors, each only passing its arguments to the superclass; child views are bound
     * later in onFinishInflate, not here.
     */
    public TodayOrder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the refresh handler once and caches it in the inherited refreshClickHandler field, so
     * rebuilding the title bar reuses one handler. Its click listener calls requestData.
     */
    private CommonRefreshClickHandler getCommonRefreshClickHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89061, new Class[0], CommonRefreshClickHandler.class);
        if (proxyResult.isSupported) {
            return (CommonRefreshClickHandler) proxyResult.result;
        }
        if (this.refreshClickHandler == null) {
            View.OnClickListener listener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89065, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TodayOrder.this.requestData();
                }
            };
            this.refreshClickHandler = new CommonRefreshClickHandler(listener) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.evtanix.ifind.weituo.view.CommonRefreshClickHandler
                public boolean isRefreshEnabled() {
                    PatchProxyResult proxyResult2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89066, new Class[0], Boolean.TYPE);
                    if (proxyResult2.isSupported) {
                        return ((Boolean) proxyResult2.result).booleanValue();
                    }
                    // Short-circuits: once the list has received a response, refresh is enabled
                    // and the base handler's own rule is no longer consulted.
                    return TodayOrder.this.queryView.hasReceivedResponse() || super.isRefreshEnabled();
                }
            };
        }
        return this.refreshClickHandler;
    }


    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89060, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct createdStruct = new TitleBarStruct();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View refreshView = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, layoutParams);
        if (refreshView != null) {
            refreshView.setTag("hexintj_shuaxin");
            RefreshButtonContainer.attach(refreshView, getCommonRefreshClickHandler());
            titleBarStruct = createdStruct;
            titleBarStruct.setRightView(refreshView);
        } else {
            titleBarStruct = createdStruct;
        }
        return titleBarStruct;
    }


    @Override // com.evtanix.ifind.weituo.yyb.WeituoLoginManager.WeituoLoginStatusListener
    public void handleLoginFailEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.queryView.onBackground();
    }


    @Override // com.evtanix.ifind.weituo.yyb.WeituoLoginManager.WeituoLoginStatusListener
    public void handleLoginSuccssEvent(String oldAccount, String newAccount) {
        if (PatchProxy.proxy(new Object[]{oldAccount, newAccount}, this, changeQuickRedirect, false, 89062, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.queryView.onBackground();
    }


    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        WeiTuoYunyingNotice weiTuoYunyingNotice = this.yunyingNotice;
        if (weiTuoYunyingNotice != null) {
            weiTuoYunyingNotice.onBackground();
        }
        this.queryView.onBackground();
        WeituoCJYPPushDataManager.getInstance().clearAll();
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.container_notice_yunying);
        this.yunyingNotice.setPageStatus(true);
        this.yunyingNotice.showAt(YYWConstant.PageShowNotice.TODAY_WEITUO_PAGE);
        this.queryView = (WTQueryView) findViewById(R.id.wtqueryview);
        // The first setup uses 1811; parseRuntimeParam may later set the list up again with 22921
        // in its place.
        this.queryView.initWeituoQueryPage(false, 2610, 1811, queryColumnIds);
        WeituoLoginManager.getInstance().addLoginStatusListener(this);
    }


    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeiTuoYunyingNotice weiTuoYunyingNotice = this.yunyingNotice;
        if (weiTuoYunyingNotice != null) {
            weiTuoYunyingNotice.onForeground();
        }
        this.queryView.initTheme();
        requestData();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
    }


    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        WeiTuoYunyingNotice weiTuoYunyingNotice = this.yunyingNotice;
        if (weiTuoYunyingNotice != null) {
            weiTuoYunyingNotice.onRemove();
        }
        this.queryView.onRemove();
        WeituoLoginManager.getInstance().removeLoginStatusListener(this);
    }


    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 89058, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eQParam != null) {
            this.spdjMode = "spdj".equals(eQParam.getValue());
            if (this.spdjMode) {
                this.queryView.initWeituoQueryPage(false, 2610, 22921, queryColumnIds);
            }
        }
    }


    @Override
    public void refreshChiCang() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guarded against null because a push can arrive before the view has been inflated; a
        // push that early neither reaches the list nor requests data.
        WTQueryView wTQueryView = this.queryView;
        if (wTQueryView != null) {
            wTQueryView.onReceiveCJYPPush();
            requestData();
        }
    }


    /**
     * Single entry point for every fetch in this page: onForeground, the title-bar refresh click
     * and refreshChiCang all end in this call to the list.
     */
    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.queryView.requestData();
    }

    public TodayOrder(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TodayOrder(Context context) {
        super(context);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
