/*
 * Shows a query screen for an HK/US trading account: a block of account figures filled from a
 * server table reply, plus menu rows that open trade and entrust frames, a help entry and a
 * declaration web page. onFinishInflate looks up the views and binds clicks. onForeground
 * re-applies the theme, clears the figures when the latest account differs from the one kept in
 * currentAccount, and then stores the latest one. requestRefresh sends a request tagged with this
 * view's queue instance id. receive copies the columns listed in dataFieldIds and posts them to
 * the view's thread, where setTextViewData writes them; onRemove unregisters the view from the
 * queue.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.hkustrade.HkUsQsConfig;
import com.evtanix.ifind.weituo.hkustrade.WeiTuoActionbarFrame;
import com.evtanix.ifind.weituo.hkustrade.WeituoTitleBuilder;
import com.evtanix.ifind.weituo.view.ListMenuItem;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoUSChaxunView extends WeiTuoActionbarFrame implements Component, View.OnClickListener, NetWorkClinet
{
    /**
     * Read by every PatchProxy guard in this class, including those in the anonymous runnables and
     * the click listener; when a guard's result isSupported, the method returns early or returns
     * the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Placeholder shown before data arrives, after a reset, and for any value that normalizeValue
     * treats as missing.
     */
    private static final String EMPTY_TEXT = "--";

    /**
     * Literal string value that normalizeValue handles like an empty one.
     */
    private static final String NULL_TEXT = "null";

    private ListMenuItem todayTradeItem; // 当日成交

    private ListMenuItem todayEntrustItem; // 当日委托

    private LinearLayout historyLayout; // 历史layout

    private ListMenuItem historyTradeItem; // 历史成交

    private ListMenuItem historyEntrustItem; // 历史委托

    private ListMenuItem helpCenterItem; // 帮助与服务

    private View zhxxTopLine;

    private View zhxxCenterLine;

    private View zhxxBottomLine;

    private View drTopLine;

    private View lsTopLine;

    private View bzzxTopLine;

    private LinearLayout accountInfoLayout; // 账户信息

    private View zhxxTlLine;

    private View zhxxTrLine;

    private View zhxxBlLine;

    private View zhxxBrLine;

    private TextView accountNameTitle; // 账户名称标题

    private TextView accountTypeTitle; // 账户类型标题

    private TextView accountStatusTitle; // 账户状态标题

    private TextView marginTitle; // 融资融券标题

    private TextView stockPriceTitle; // 股票价格标题

    private TextView assetTitle; // 资金价格标题

    private TextView accountNameValue; // 账户名称值

    private TextView accountTypeValue; // 账户类型值

    private TextView accountStatusView; // 帐户状态

    private TextView accountStatusValue; // 帐户状态值

    private TextView marginValue; // 融资融券

    private TextView stockPriceValue; // 股票价格

    private TextView assetValue; // 资金价格

    private ImageView accountTypeTips; // 账户类型tips

    private BaseAccount currentAccount; // 当前帐号

    /**
     * Column ids read from the reply table, in the order setTextViewData expects: index 1 type, 2
     * status, 3 margin, 4 stock price, 5 asset, 6 name. Index 0 is fetched but not used, because
     * the name cell is first filled from the local account. setTextViewData writes nothing unless
     * the data array length equals this length, 7.
     */
    private static final int[] dataFieldIds = { 2966, 2942, 2946, 2943, 2148, 2149, 2107 };

    public WeituoUSChaxunView(Context context)
    {
        super(context);
    }

    public WeituoUSChaxunView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 请求后，取消刷新动画
     */
    private void clearRefreshAnimation ()
    {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94271, new Class[]{}, Void.TYPE).isSupported)
        {
            return;
        }
        // Posting runs the clear on the view's thread, the same thread on which the refresh click
        // handler starts the animation.
        post(new Runnable()
        {

            @Override
            public void run()
            {
                if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94275, new Class[]{}, Void.TYPE).isSupported)
                {
                    return;
                }
                // arrowImageView is only assigned in getTitleStruct, so it can still be null if a
                // reply arrives before the title bar is built.
                if (null != arrowImageView)
                {
                    arrowImageView.clearAnimation();
                }
            }
        });
    }

    /**
     * 获取隐去中间位的账号
     */
    private String getFormatAccount()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94269, new Class[]{}, String.class);
        if (result.isSupported)
        {
            return (String)result.result;
        }
        // Falls back to "--" when there is no latest account, or when that account's number is
        // null or empty.
        String account = EMPTY_TEXT;
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
        if (null != baseAccount)
        {
            account = baseAccount.getAccount();
            if (!TextUtils.isEmpty(account))
            {
                // Only numbers longer than 8 characters are masked: the first 3 characters, then
                // "***", then the last 4. For example "1234567890" becomes "123***7890". A number
                // of 8 or fewer characters is shown unmasked.
                if (account.length() > 8)
                { // 三位*四位
                    account = account.substring(0, 3) + "***" + account.substring(account.length() - 4, account.length());
                }
            }
            else
            {
                account = EMPTY_TEXT;
            }
        }
        return account;
    }

    /**
     * 获取标示id
     */
    private int getInstanceId()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94263, new Class[]{}, Integer.TYPE);
        if (result.isSupported)
        {
            return (Integer)result.result;
        }
        // Stays 0 when the queue is full; the exception is only logged, so callers such as
        // requestRefresh still send with id 0.
        int id = 0;
        try
        {
            id = QueueManagement.getInstanceId(this);
        }
        catch (QueueFullException e)
        {
            Log.printStackTrace(e);
        }
        return id;
    }

    private void bindClickListeners()
    {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94266, new Class[]{}, Void.TYPE).isSupported)
        {
            return;
        }
        // All six targets route to onClick, which dispatches by view type and id. This must run
        // after initView, because the fields are null until then.
        todayTradeItem.setOnClickListener(this);
        todayEntrustItem.setOnClickListener(this);
        historyTradeItem.setOnClickListener(this);
        historyEntrustItem.setOnClickListener(this);
        helpCenterItem.setOnClickListener(this);
        accountInfoLayout.setOnClickListener(this);
    }

    /**
     * 重置数据
     */
    private void resetValueTexts()
    {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94272, new Class[]{}, Void.TYPE).isSupported)
        {
            return;
        }
        // Clears the six value cells so that figures from a previous account are not shown until
        // the next reply arrives.
        accountNameValue.setText(EMPTY_TEXT);
        accountTypeValue.setText(EMPTY_TEXT);
        accountStatusValue.setText(EMPTY_TEXT);
        marginValue.setText(EMPTY_TEXT);
        stockPriceValue.setText(EMPTY_TEXT);
        assetValue.setText(EMPTY_TEXT);
    }

    private void initTheme()
    {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94265, new Class[]{}, Void.TYPE).isSupported)
        {
            return;
        }
        todayTradeItem.initDisplayAndBg();
        todayEntrustItem.initDisplayAndBg();
        historyTradeItem.initDisplayAndBg();
        historyEntrustItem.initDisplayAndBg();
        helpCenterItem.initDisplayAndBg();

        // One divider colour is applied to all ten line views.
        int color = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
        zhxxTopLine.setBackgroundColor(color);
        zhxxCenterLine.setBackgroundColor(color);
        zhxxBottomLine.setBackgroundColor(color);
        drTopLine.setBackgroundColor(color);
        lsTopLine.setBackgroundColor(color);
        bzzxTopLine.setBackgroundColor(color);
        zhxxTlLine.setBackgroundColor(color);
        zhxxTrLine.setBackgroundColor(color);
        zhxxBlLine.setBackgroundColor(color);
        zhxxBrLine.setBackgroundColor(color);

        //赋予颜色 
        int color1 = HxThemeManager.getSkinColor(getContext(), R.color.apply_item_bg);
        // The account block background uses a separate item colour from the dividers.
        accountInfoLayout.setBackgroundColor(color1);
        // color is reused from here on and now holds the value text colour, while textColor is
        // used for the titles.
        color = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);

        accountStatusView.setTextColor(textColor);
        accountNameTitle.setTextColor(textColor);
        accountTypeTitle.setTextColor(textColor);
        accountStatusTitle.setTextColor(textColor);
        marginTitle.setTextColor(textColor);
        stockPriceTitle.setTextColor(textColor);
        assetTitle.setTextColor(textColor);

        accountNameValue.setTextColor(color);
        accountTypeValue.setTextColor(color);
        accountStatusValue.setTextColor(color);
        marginValue.setTextColor(color);
        stockPriceValue.setTextColor(color);
        assetValue.setTextColor(color);

        String account = HKUSTradeUtils.getAccountQsId();
        // For qsId "90007" the name and margin titles use different strings. This matches
        // setTextViewData, which keeps the masked local number in the name cell for "90007"
        // instead of the server's name column.
        if (!TextUtils.isEmpty(account) && TextUtils.equals(account, "90007"))
        {
            accountNameTitle.setText(getContext().getString(R.string.weituo_us_zhhm));//账户号码
            marginTitle.setText(getContext().getString(R.string.weituo_us_rz));
        }
        else
        {
            accountNameTitle.setText(getContext().getString(R.string.weituo_us_zhmc));//账户名称
            marginTitle.setText(getContext().getString(R.string.weituo_us_rzrq));
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
    }

    private void initView()
    {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94264, new Class[]{}, Void.TYPE).isSupported)
        {
            return;
        }
        // onClick later opens whatever frame id getFrameId returns for the clicked item. The
        // numbers passed to setValue here are given together with each title.
        todayTradeItem = (ListMenuItem)findViewById(R.id.todaycj);
        todayTradeItem.setValue(R.string.wt_menu_curday_cj, 3708);
        todayEntrustItem = (ListMenuItem)findViewById(R.id.todaywt);
        todayEntrustItem.setValue(R.string.wt_menu_curday_weituo, 3709);
        historyLayout = (LinearLayout)findViewById(R.id.history_layout);
        historyTradeItem = (ListMenuItem)findViewById(R.id.historycj);
        historyTradeItem.setValue(R.string.wt_menu_history, 3710);
        historyEntrustItem = (ListMenuItem)findViewById(R.id.historywt);
        historyEntrustItem.setValue(R.string.wt_menu_history_wt, 3711);
        helpCenterItem = (ListMenuItem)findViewById(R.id.helpcenter);
        helpCenterItem.setValue(R.string.wt_menu_help_center, 3712);

        accountInfoLayout = (LinearLayout)findViewById(R.id.zhxx);
        zhxxTopLine = findViewById(R.id.zhxx_topline);
        zhxxCenterLine = findViewById(R.id.zhxx_centerline);
        zhxxBottomLine = findViewById(R.id.zhxx_bottomline);
        drTopLine = findViewById(R.id.dr_topline);
        lsTopLine = findViewById(R.id.ls_topline);
        bzzxTopLine = findViewById(R.id.bzzx_topline);
        zhxxTlLine = findViewById(R.id.zhxx_tlLine);
        zhxxTrLine = findViewById(R.id.zhxx_trLine);
        zhxxBlLine = findViewById(R.id.zhxx_blLine);
        zhxxBrLine = findViewById(R.id.zhxx_brLine);

        accountStatusView = (TextView)findViewById(R.id.zhzt);
        accountNameTitle = (TextView)findViewById(R.id.zhmc_title_text);
        accountTypeTitle = (TextView)findViewById(R.id.zhlx_title_text);
        accountStatusTitle = (TextView)findViewById(R.id.zhzt_title_text);
        marginTitle = (TextView)findViewById(R.id.rzrq_title_text);
        stockPriceTitle = (TextView)findViewById(R.id.gpjg_title_text);
        assetTitle = (TextView)findViewById(R.id.zjjg_title_text);

        accountNameValue = (TextView)findViewById(R.id.zhmc_value_textt);
        accountTypeValue = (TextView)findViewById(R.id.zhlx_value_text);
        accountStatusValue = (TextView)findViewById(R.id.zhzt_value_text);
        marginValue = (TextView)findViewById(R.id.rzrq_value_text);
        stockPriceValue = (TextView)findViewById(R.id.gpjg_value_text);
        assetValue = (TextView)findViewById(R.id.zjjg_value_text);
        // currentAccount is seeded here so that the first onForeground has something to compare
        // against.
        currentAccount = WeituoAccountUtils.getLatestAccount(119);
        accountTypeTips = (ImageView)findViewById(R.id.zhlx_tips);
        // Must stay last, because it uses historyLayout and accountTypeTips, which are assigned
        // above.
        updateAccountVisibility();
    }

    private String normalizeValue (String text)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 94268, new Class[]{String.class}, String.class);
        if (result.isSupported)
        {
            return (String)result.result;
        }
        // null, "" and "null" all become "--", and any other text is returned unchanged. For
        // example "5.2" stays "5.2".
        return TextUtils.isEmpty(text) || NULL_TEXT.equals(text) ? EMPTY_TEXT : text;
    }

    private void gotoWebPage (EQAction action, String url, String title)
    {
        if (PatchProxy.proxy(new Object[]{action, url, title}, this, changeQuickRedirect, false, 94255, new Class[]{EQAction.class, String.class, String.class}, Void.TYPE).isSupported)
        {
            return;
        }
        // Replaces the action's parameter with a goto parameter that carries a browser descriptor
        // built from the title and url, then dispatches the action on the main thread.
        action.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithTitle(title, url)));
        TradeProxy.runOnMainThread(action);
    }

    private void updateAccountVisibility()
    {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94259, new Class[]{}, Void.TYPE).isSupported)
        {
            return;
        }
        String tag = HKUSTradeUtils.getAccountQsId();
        // The history rows are shown only for brokers that support HK/US history. This is re-evaluated
        // whenever the account changes in onForeground.
        if (HkUsQsConfig.isSupportHkusHistory(tag))
        {
            historyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            historyLayout.setVisibility(View.GONE);
        }
        // The tip icon is set INVISIBLE, which keeps its layout space, for "90001" and "90004",
        // and VISIBLE for every other qsId. onForeground hides it again for "90008" after this
        // method runs.
        if ("90001".equals(tag) || "90004".equals(tag))
        {
            accountTypeTips.setVisibility(View.INVISIBLE);
        }
        else
        {
            accountTypeTips.setVisibility(View.VISIBLE);
        }
    }

    private void setTextViewData(String[][] data)
    {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 94267, new Class[]{String[][].class}, Void.TYPE).isSupported)
        {
            return;
        }
        // The whole update is skipped for null data or a wrong length. Each cell is updated only
        // when its column has at least one row, and only the first row is used. Otherwise the cell
        // keeps its previous text.
        if (data != null && data.length == dataFieldIds.length)
        {
            // The masked local account is written first. For brokers other than 90007 it is
            // replaced further down by the server's name column, and only when that column has data.
            accountNameValue.setText(getFormatAccount());
            if (data[1] != null && data[1].length > 0)
            {
                String text = normalizeValue(data[1][0]);
                accountTypeValue.setText(text);
            }
            if (data[2] != null && data[2].length > 0)
            {
                String text = normalizeValue(data[2][0]);
                accountStatusValue.setText(text);
            }
            if (data[3] != null && data[3].length > 0)
            {
                String text = normalizeValue(data[3][0]);
                marginValue.setText(text);
            }
            if (data[4] != null && data[4].length > 0)
            {
                String text = normalizeValue(data[4][0]);
                stockPriceValue.setText(text);
            }
            if (data[5] != null && data[5].length > 0)
            {
                String text = normalizeValue(data[5][0]);
                assetValue.setText(text);
            }
            // The qsId is read fresh here rather than taken from currentAccount.
            String tag = HKUSTradeUtils.getAccountQsId();
            if (data[6] != null && data[6].length > 0)
            {
                // For "90007" the name column is ignored even when it has data.
                if (!TextUtils.equals(tag, "90007"))
                {
                    String text = normalizeValue(data[6][0]);
                    accountNameValue.setText(text);
                }
            }
        }

    }

    @Override
    public TitleBarStruct getTitleStruct()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94270, new Class[]{}, TitleBarStruct.class);
        if (result.isSupported)
        {
            return (TitleBarStruct)result.result;
        }
        WeituoTitleBuilder builder = new WeituoTitleBuilder();
        TitleBarStruct titleBar = builder.getTitleBarWithRefresh(getContext());
        // 3000: 刷新按钮布局, 3001: 刷新箭头
        RelativeLayout refreshLayout = (RelativeLayout)titleBar.getRightView().findViewById(3000);
        refreshLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94274, new Class[]{View.class}, Void.TYPE).isSupported)
                {
                    return;
                }
                // Every click reports the function point and stops the arrow. The spin restarts
                // and a request is sent only when the network is available, so an offline click
                // just stops the animation.
                TradeCBASUtil.sendFunctionPoints(String.format("shuaxin.%s", HKUSTradeUtils.getAccountQsId()));
                arrowImageView.clearAnimation();
                if (HXNetworkManager.isNetworkAvailable())
                {
                    arrowImageView.startAnimation(rotateAnimation);
                    requestRefresh();
                }
            }
        });
        // arrowImageView and rotateAnimation are assigned after the listener is attached. The
        // listener reads them only at click time, so by then both are set.
        arrowImageView = (ImageView)titleBar.getRightView().findViewById(3001);
        rotateAnimation = builder.getRefreshAnimation();
        return titleBar;
    }

    @Override
    public void onClick(View view)
    {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 94254, new Class[]{View.class}, Void.TYPE).isSupported)
        {
            return;
        }
        String tag = HKUSTradeUtils.getAccountQsId();
        // Without a qsId nothing happens, not even for the account block, because this return
        // comes before every branch.
        if (TextUtils.isEmpty(tag)) { return; }
        if (view instanceof ListMenuItem)
        {
            if (view.getId() == R.id.helpcenter)
            {
                TradeCBASUtil.sendFunctionPointCbas(String.format("helpcenter.%s", tag));
                // HkUsQsConfig supplies the help or declaration action for this qsId. A null
                // action means the row does nothing.
                EQAction action = HkUsQsConfig.getDeclareOrHelpAction(tag);
                if (action == null) { return; }
                TradeProxy.runOnMainThread(action);
            }
            else
            {
                // For the other four list rows, a function point is logged for each known id, and
                // then the item's own frame id is opened.
                int gotoFrameId = ((ListMenuItem)view).getFrameId();
                if (view.getId() == R.id.todaycj)
                {
                    TradeCBASUtil.sendFunctionPointCbas(String.format("dangrichengjiao.%s", tag));
                }
                else if (view.getId() == R.id.todaywt)
                {
                    TradeCBASUtil.sendFunctionPointCbas(String.format("dangriweituo.%s", tag));
                }
                else if (view.getId() == R.id.historycj)
                {
                    TradeCBASUtil.sendFunctionPointCbas(String.format("lishichengjiao.%s", tag));
                }
                else if (view.getId() == R.id.historywt)
                {
                    TradeCBASUtil.sendFunctionPointCbas(String.format("lishiweituo.%s", tag));
                }
                TradeProxy.runOnMainThread(new EQGotoFrameAction(0, gotoFrameId));
            }
        }
        // This is an independent check, not an else branch. The account block is a LinearLayout,
        // so only this part applies to it.
        if (view.getId() == R.id.zhxx)
        {
            // The action is built and the point is logged for every qsId, but a web page opens
            // only for "90005", "90007" and "90009". For other qsIds the click only logs.
            EQGotoFrameAction declareAction = new EQGotoFrameAction(1, 2804);
            TradeCBASUtil.sendFunctionPointCbas(String.format("zhanghuzhuangtai.%s", tag));
            if ("90005".equals(tag) || TextUtils.equals("90007", tag))
            {
                // For "90005" and "90007" the URL template is formatted with the qsId. "90009"
                // uses a different key and does no formatting.
                gotoWebPage(declareAction, String.format(TradeProxy.getUrlByKey("wt_mg_chaxun_declare", true), tag),
                        getResources().getString(R.string.wt_account_declare_title));
            }
            else if ("90009".equals(tag))
            {
                gotoWebPage(declareAction, TradeProxy.getUrlByKey("wt_ct_chaxun_declare", true),
                        getResources().getString(R.string.wt_account_declare_title));
            }
        }
    }

    @Override
    public void parseRuntimeParam(EQParam paramEntity)
    {

    }

    @Override
    public void onFinishInflate()
    {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94257, new Class[]{}, Void.TYPE).isSupported)
        {
            return;
        }
        super.onFinishInflate();
        // initView must run before bindClickListeners, which dereferences the views it assigns.
        initView();
        bindClickListeners();
    }

    @Override
    public void onForeground()
    {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94256, new Class[]{}, Void.TYPE).isSupported)
        {
            return;
        }
        // The theme is re-applied on every foreground, so skin changes take effect when the screen
        // returns.
        initTheme();
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
        // The figures are reset when there is no latest account, when no account was stored, or
        // when the stored account number is non-empty and differs from the latest one. For
        // example, stored "A" and latest "B" trigger a reset, but a stored empty number with
        // latest "B" does not.
        if (null == baseAccount || null == currentAccount || (!TextUtils.isEmpty(currentAccount.getAccount()) && !TextUtils.equals(currentAccount.getAccount(), baseAccount.getAccount())))
        {
            updateAccountVisibility();
            resetValueTexts();
        }
        // The latest account is stored after the comparison, so the next foreground compares
        // against it.
        currentAccount = baseAccount;
        // This runs after updateAccountVisibility, so hiding the tip for "90008" wins over the
        // VISIBLE that method may have set. It checks the account's own qsId rather than
        // HKUSTradeUtils.getAccountQsId.
        if (null != baseAccount && "90008".equals(baseAccount.getQsId()))
        {
            findViewById(R.id.zhlx_tips).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivity()
    {

    }

    @Override
    public void onPageFinishInflate()
    {

    }

    @Override
    public void lock()
    {

    }

    @Override
    public void unlock()
    {

    }

    @Override
    public int OnNotifyProcess(String key)
    {
        // Always returns 0 whatever the key is.
        return 0;
    }

    @Override
    public void onBackground()
    {

    }

    @Override
    public void onRemove()
    {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94258, new Class[]{}, Void.TYPE).isSupported)
        {
            return;
        }
        // Removes this view from the queue that getInstanceId registered it with, so later replies
        // are no longer routed here.
        QueueManagement.removeClient(this);
    }

    @Override
    public void receive(StuffBaseStruct stuff)
    {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 94260, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported)
        {
            return;
        }
        // The arrow is stopped for any reply, including replies that are not tables and are
        // otherwise ignored.
        clearRefreshAnimation();
        if (stuff instanceof StuffTableStruct)
        {
            StuffTableStruct table = (StuffTableStruct)stuff;
            // Values are copied into a local final array before posting, one entry per column id.
            // An entry may be null when the table has no such column, and setTextViewData checks
            // for that.
            final String[][] values = new String[dataFieldIds.length][];
            for (int i = 0, len = dataFieldIds.length; i < len; i++)
            {
                values[i] = table.getData(dataFieldIds[i]);
            }
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94273, new Class[]{}, Void.TYPE).isSupported)
                    {
                        return;
                    }
                    setTextViewData(values);
                }
            });
        }
    }

    @Override
    public void request()
    {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94261, new Class[]{}, Void.TYPE).isSupported)
        {
            return;
        }
        // Takes the same path as the title bar's refresh button, minus the analytics point and the
        // animation.
        requestRefresh();
    }

    public void requestRefresh()
    {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 94262, new Class[]{}, Void.TYPE).isSupported)
        {
            return;
        }
        // The instance id is fetched on each call, so a full queue yields id 0 for that request
        // only.
        TradeProxy.sendSimpleRequest(3713, 22001, getInstanceId(), "");
    }

}
