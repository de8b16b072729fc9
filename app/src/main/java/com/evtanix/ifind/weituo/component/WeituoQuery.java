/*
 * Drives a history query page made of a date-range picker, an operations notice and a query list
 * view, with a refresh button in the title bar. Picking a date, tapping refresh and coming to the
 * foreground all end in requestData, which copies the current begin and end times from timeSetView
 * into queryView and then asks it to fetch. onFinishInflate binds the child views and registers
 * for login status events, and onRemove unregisters, so the listener lasts only as long as the
 * page. parseRuntimeParam may re-initialize queryView with a different id, so it needs
 * onFinishInflate to have run first.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.view.RefreshButtonContainer;
import com.evtanix.ifind.weituo.view.WTQueryView;
import com.evtanix.ifind.weituo.view.WTTimeSetView;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoQuery extends WeiTuoActionbarFrame implements WeituoLoginManager.WeituoLoginStatusListener {

    public static final String TAG = "WeituoQuery";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 需要查询的字段，固定取这几个字段
     */
    private static final int[] queryFieldIds = new int[]
            {2103, 2139, 2127, 2129, 2126, 2128, 2109, 2105, 2102, 2140};

    /**
     * Set by parseRuntimeParam to true only when the parameter's value is "spdj"; it stays false
     * when no parameter arrives.
     */
    private boolean spdjMode = false;
    private WeiTuoYunyingNotice yunyingNotice;
    private WTTimeSetView timeSetView;
    private WTQueryView queryView;

    public WeituoQuery(Context context) {
        super(context);
    }

    public WeituoQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoQuery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // When a hot patch is registered for this method, the patch's result is returned and the
        // rest of the body is skipped; the later methods that open with PatchProxy.proxy work the
        // same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90079, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The refresh icon is square, with both sides equal to the title bar's left-item height.
        LinearLayout.LayoutParams refreshParam = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View refreshView = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, refreshParam);
        // If no image view is created, the title bar is returned without a right view and no
        // refresh handler is attached.
        if (refreshView != null) {
            refreshView.setTag("hexintj_shuaxin");
            RefreshButtonContainer.attach(refreshView, getCommonRefreshClickHandler());
            titleBarStruct.setRightView(refreshView);
        }
        return titleBarStruct;
    }

    // refreshClickHandler is inherited from WeiTuoActionbarFrame
    private CommonRefreshClickHandler getCommonRefreshClickHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90080, new Class[0], CommonRefreshClickHandler.class);
        if (result.isSupported) {
            return (CommonRefreshClickHandler) result.result;
        }
        // Created on the first call and cached in the inherited field, so each later title bar
        // build reuses the same handler.
        if (refreshClickHandler == null) {
            refreshClickHandler = new CommonRefreshClickHandler(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90084, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A tap queries again with the date range currently shown in timeSetView.
                    requestData();
                }
            }) {

                @Override
                public boolean isRefreshEnabled() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90085, new Class[0], Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Refresh is enabled once queryView has received a response; before that, the
                    // base handler's own rule decides.
                    return queryView.hasReceivedResponse() || super.isRefreshEnabled();
                }
            };
        }
        return refreshClickHandler;
    }

    /**
     * Reapplies skin colors to the page background, the title and code list rows and the divider,
     * then lets the two child views refresh their own themed backgrounds; onForeground calls it,
     * so a skin change shows when the page returns.
     */
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        findViewById(R.id.title).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        findViewById(R.id.codelist).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        findViewById(R.id.split_1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.list_buttom_divide_color));
        timeSetView.initBackgroundRes();
        queryView.initTheme();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.container_notice_yunying);
        // Marks the notice's page as active and shows the notice at the history page position.
        yunyingNotice.setPageStatus(true);
        yunyingNotice.showAt(YYWConstant.PageShowNotice.HISTORY_WEITUO_PAGE);

        timeSetView = (WTTimeSetView) findViewById(R.id.timeset);
        timeSetView.setOnDateSetListener(new WTTimeSetView.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                if (PatchProxy.proxy(new Object[]{datePicker, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 90083, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Any change of date immediately runs a new query with the updated range.
                requestData();
            }
        });

        queryView = (WTQueryView) findViewById(R.id.wtqueryview);
        // Sets up the list with the fixed field list; a "spdj" runtime parameter later replaces
        // 1825 with 22922 but keeps the same fields.
        queryView.initWeituoQueryPage(true, 2612, 1825, queryFieldIds);

        //add loginstatuslistener
        WeituoLoginManager.getInstance().addLoginStatusListener(this);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (yunyingNotice != null) {
            yunyingNotice.onForeground();
        }
        // Each return to the foreground queries again with the current range, and the theme is
        // reapplied after the request is sent.
        requestData();
        initTheme();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        if (yunyingNotice != null) {
            yunyingNotice.onBackground();
        }
        // queryView is not null-checked here, so this relies on onFinishInflate having run.
        queryView.onBackground();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        if (yunyingNotice != null) {
            yunyingNotice.onRemove();
        }
        queryView.onRemove();
        // Pairs with the registration in onFinishInflate, so the login manager stops calling back
        // into a removed page.
        WeituoLoginManager.getInstance().removeLoginStatusListener(this);
    }

    @Override
    public void handleLoginSuccssEvent(String oldAccount, String newAccount) {
        if (PatchProxy.proxy(new Object[]{oldAccount, newAccount}, this, changeQuickRedirect, false, 90081, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // After a login succeeds, the query view gets the same onBackground call it gets when the
        // page leaves the screen.
        queryView.onBackground();
    }

    @Override
    public void handleLoginFailEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A failed login is handled the same way as a successful one.
        queryView.onBackground();
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 90077, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The assignment runs only when eqParam is non-null, so a null parameter leaves spdjMode
        // unchanged. A value of "spdj" re-initializes queryView with 22922 in place of 1825 and
        // keeps the same field list.
        if (eqParam != null && (spdjMode = "spdj".equals(eqParam.getValue()))) {
            queryView.initWeituoQueryPage(true, 2612, 22922, queryFieldIds);
        }
    }

    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The range is read at request time, so the request uses whatever the picker shows at that
        // moment.
        String beginTime = timeSetView.getBeginTime();
        String endTime = timeSetView.getEndTime();
        queryView.setRequestTime(beginTime, endTime);
        queryView.requestData();
    }

}
