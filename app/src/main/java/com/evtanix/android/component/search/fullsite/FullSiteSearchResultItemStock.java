/*
 * Renders one stock row in the full-site search results and handles taps on it. The list calls
 * updateData with either a FullSiteSearchResultData, whose c field holds the stock, or a bare
 * EQBasicStockInfo. That call sets stockInfo and position, draws the name and code with the
 * keyword from setConstraint highlighted, and sets up the watchlist icon. A tap on the row passes
 * an auth check, then openStockPage reports tracking events, saves the stock to history and opens
 * either the F9 page or the quote page. The tracking and jump setters must be called before the
 * user taps, because those fields are read only at click time.
 */
package com.evtanix.android.component.search.fullsite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.search.StockHistoryDataManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.callback.MethodCallback;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.Nullable;

/**
 * 全站搜索-股票列表item
 */

public class FullSiteSearchResultItemStock extends RelativeLayout implements FullSiteSearchResultItemBase {
    /**
     * Shared by every instance and passed to each PatchProxy.proxy call. When a call reports
     * isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 股票code栏 */
    private TextView stockCodeView;
    /** 股票name栏 */
    private TextView stockNameView;
    /** 是否自选股栏 */
    private ImageView selfCodeIcon;

    /** 股票市场栏 */
    private TextView marketTypeView;


    /** 传入的搜索结果数据 */
    private FullSiteSearchResultData resultData;
    /** 传入的的股票数据 */
    private EQBasicStockInfo stockInfo;
    /** 当前item所在位置 */
    private int position;
    /** 父控件的adapter */
    private BaseAdapter parentAdapter;

    /** 关键字 */
    private String constraint;
    /** cbas的行为前缀 */
    private String cbasBehavior = null;
    /** 标准cbas采集前缀 */
    private String standardCbasPrefix = null;
    /** 是否限制只显示沪深股票, 默认false */
    private boolean limitSearchHs = false;
    /** 是否跳转到F9页面, 默认false直接跳转走势首页 */
    private boolean jumpToF9Page = false;
    /** 历史记录管理器 */
    private StockHistoryDataManager historyDataManager = null;

    private static final int stockTypeFlag = 1;

    public FullSiteSearchResultItemStock(Context context) {
        super(context);
    }

    /**
     * Child views are looked up only in onFinishInflate, so an instance must come from layout
     * inflation before updateData is called.
     */
    public FullSiteSearchResultItemStock(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullSiteSearchResultItemStock(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Finds the four child views in the inflated layout and makes the whole row clickable. A click
     * goes through MiddlewareProxy.checkAuth first, and openStockPage runs only from its callback.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        marketTypeView = (TextView) findViewById(R.id.txt_market_type);
        stockCodeView = (TextView) findViewById(com.evtanix.form.R.id.stockcode);
        stockNameView = (TextView) findViewById(com.evtanix.form.R.id.stockname);
        selfCodeIcon = (ImageView) findViewById(com.evtanix.form.R.id.is_self_code);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30249, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The permission flag is true only when stockInfo is set and reports
                // isIFinDPermission. stockInfo is read at tap time, so a reused row opens the
                // stock from its latest updateData call.
                MiddlewareProxy.checkAuth(getContext(), stockInfo != null && stockInfo.isIFinDPermission(), new MethodCallback() {
                    @Override
                    public void onResult(@Nullable Object object) {
                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 30250, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        //跳转逻辑
                        openStockPage();
                    }
                });
            }
        });
    }


    /**
     * 添加自选/删除自选的点击监听
     */
    private void setupSelfButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The icon and its listener are chosen from the watchlist state at bind time. Both are set
        // again on each updateData, so a reused row drops the previous stock's listener.
        if (MiddlewareProxy.isSelfStock(stockInfo)) {
            SkinManager.getInstance().setImageResource(selfCodeIcon, R.drawable.full_site_search_stock_cancel);
            selfCodeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30251, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Removing from the watchlist runs directly, with no auth check.
                    updateWatchlist(false, selfCodeIcon);
                }
            });
        } else {
            SkinManager.getInstance().setImageResource(selfCodeIcon, R.drawable.full_site_search_stock_add);
            selfCodeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30252, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Adding uses the same auth check as opening the row, and updateWatchlist runs
                    // only from its callback.
                    MiddlewareProxy.checkAuth(getContext(), stockInfo != null && stockInfo.isIFinDPermission(), new MethodCallback() {
                        @Override
                        public void onResult(@Nullable Object object) {
                            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 30253, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // 添加到我的自选
                            updateWatchlist(true, selfCodeIcon);
                        }
                    });
                }
            });
        }
    }

    /**
     * 添加/删除自选股
     *
     * @param add  true 添加 false 删除
     * @param view 自选按钮
     */
    private void updateWatchlist(boolean add, final View view) {
        if (PatchProxy.proxy(new Object[]{new Byte(add ? (byte) 1 : (byte) 0), view}, this, changeQuickRedirect, false, 30246, new Class[]{boolean.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a network the method returns before both the tracking event and the watchlist
        // call, so nothing is reported or changed.
        if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
            return;
        }

        // The event is sent only when a standard prefix was set. Its name follows the action:
        // add=false sends zhengquan.del.
        if (!TextUtils.isEmpty(standardCbasPrefix)) {
            MiddlewareProxy.sendCbasJumpWithStock("zhengquan." + (add ? "add" : "del"), -1, stockInfo, true);
        }

        // When adding, the last argument is true only when
        // HexinUtils.isSelfCodeCustomGroupEnabled() returns false.
        if (add) {
            //添加自选股
            MiddlewareProxy.addSelfStockIfAbsent(5204, stockInfo, !HexinUtils.isSelfCodeCustomGroupEnabled());
        } else {
            //删除自选股
            MiddlewareProxy.deleteSelfStock(5204, stockInfo, true);
        }
    }

    /**
     * 打开股票页面
     */
    private void openStockPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //cbas埋点1
        if (!TextUtils.isEmpty(cbasBehavior)) {
            // First event: built from cbasBehavior and frame id 5233 as text, and sent through
            // reportCbasModel.
            CbasJumpPageModel jumpToStockPage = new CbasJumpPageModel(String.valueOf(5233));
            MiddlewareProxy.reportCbasModel(new CbasModel(cbasBehavior, jumpToStockPage));
        }
        //cbas埋点2
        if (!TextUtils.isEmpty(standardCbasPrefix)) {
            // Second event, independent of the first. Its name is the prefix plus the 1-based row,
            // so position 0 with prefix p gives p.1. If the prefix contains jieguo, the current
            // search box text is attached as the target id.
            CbasJumpPageModel jumpToStockPage = new CbasJumpPageModel();
            jumpToStockPage.setmFrameId(String.valueOf(5233));
            if (standardCbasPrefix.contains("jieguo")) {
                jumpToStockPage.setExtraTargid(FullSiteSearchManager.getCurrentEditString());
            }
            MiddlewareProxy.sendCbasModel(new CbasModel(1
                    , standardCbasPrefix + "." + (position + 1), jumpToStockPage, stockInfo));
        }

        //保存历史记录
        saveSearchHistory(stockInfo);

        // History is saved before either jump. With jumpToF9Page set, the F9 page opens directly;
        // otherwise a goto action is built for the frame id returned by the ifind module.
        if (jumpToF9Page) {//直接打开F9页面
            F9JumpUtils.INSTANCE.openF9Page(getContext(), stockInfo, "", -1, false, null);
        } else {
            //跳转走势首页
            int frameId = (Integer)HxModuleManager.getInstance().getResult("ifind",new ModuleEvent(73,5231));
            EQGotoFrameAction action = new EQGotoFrameAction(1, frameId, false);
            EQRunTimeParam param = new EQGotoParam(1, stockInfo);
            param.resetDefaults();
            action.setParam(param);
            action.setReplaceOld(true);
            // The quote page opens only with a network; offline, the tap still records history and
            // events but goes nowhere.
            if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);//直接打开走势页面
            }
        }
    }

    /**
     * 保存当前股票记录为历史
     */
    private void saveSearchHistory(EQBasicStockInfo basicStockInfo) {
        if (PatchProxy.proxy(new Object[]{basicStockInfo}, this, changeQuickRedirect, false, 30243, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The manager is created on the first save, and its storage key is picked from
        // jumpToF9Page at that moment. Changing jumpToF9Page later does not switch the key for
        // this row.
        if (historyDataManager == null) {
            historyDataManager = new StockHistoryDataManager(getContext(), jumpToF9Page ? "stock_f9_search_history_key" : "stock_common_search_history_key");
        }
        historyDataManager.addHistory(basicStockInfo);
    }

    public String getCbasBehavior() {
        return cbasBehavior;
    }

    /**
     * Fixed at 0 for every stock row, whatever data is bound.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * The keyword is read only when highlightName and highlightCode run, so it must be set before
     * updateData for the highlight to match it.
     */
    @Override
    public void setConstraint(String constraint) {
        this.constraint = constraint;
    }

    @Override
    public void setParentAdapter(BaseAdapter adapter) {
        parentAdapter = adapter;
    }

    @Override
    public void updateData(Object object, int position) {
        if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 30244, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Position is stored even when the object matches neither type; the views then keep the
        // previous stock. Both branches bind the same way, and only the first keeps resultData.
        this.position = position;
        if (object != null && object instanceof FullSiteSearchResultData) {
            resultData = (FullSiteSearchResultData) object;
            // The stock comes from the result's c field, and the name and code below are read from
            // it.
            stockInfo = resultData.c;

            //获取股票名称
            String stockName = stockInfo.mStockName;
            CharSequence nameText = highlightName(stockName);
            stockNameView.setText(nameText);

            //获取股票代码
            String stockCode = resultData.c.mHexinCode;
            //如果有.后缀将.后面的字符清除掉
            if (!TextUtils.isEmpty(stockCode)) {
                // Only the part before the first dot is shown, so 600000.SH becomes 600000. A code
                // whose dot is at index 0 is kept whole.
                int index = stockCode.indexOf(".");
                if (index > 0) {
                    stockCode = stockCode.substring(0, index);
                }
            }
            CharSequence codeText = highlightCode(stockCode);
            stockCodeView.setText(codeText);

            //自选股
            setupSelfButton();
            //股票类型
            FullSiteSearchManager.bindMarketIcon(stockInfo, marketTypeView, getContext());
        } else if (object != null && object instanceof EQBasicStockInfo) {
            // resultData is cleared so it cannot point at an earlier result once a bare
            // EQBasicStockInfo is bound.
            resultData = null;
            stockInfo = (EQBasicStockInfo) object;

            //获取股票名称
            String stockName = stockInfo.mStockName;
            CharSequence nameText = highlightName(stockName);
            stockNameView.setText(nameText);

            //获取股票代码
            String stockCode = stockInfo.mHexinCode;
            //如果有.后缀将.后面的字符清除掉
            if (!TextUtils.isEmpty(stockCode)) {
                int index = stockCode.indexOf(".");
                if (index > 0) {
                    stockCode = stockCode.substring(0, index);
                }
            }
            CharSequence codeText = highlightCode(stockCode);
            stockCodeView.setText(codeText);

            //自选股
            setupSelfButton();
            //股票类型
            FullSiteSearchManager.bindMarketIcon(stockInfo, marketTypeView, getContext());
        }
    }

    /**
     * Marks the keyword in the code. If the keyword occurs as a substring, its first occurrence is
     * highlighted by range: keyword 000 in 600000 gives the range 3 to 6. Otherwise
     * highlightKeyword does the matching. An empty code or empty keyword returns the input
     * unchanged.
     */
    private CharSequence highlightCode(String codeText) {
        CharSequence highlighted = codeText;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{codeText}, this, changeQuickRedirect, false, 30247, new Class[]{String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        if (!TextUtils.isEmpty(codeText)) {
            if (!TextUtils.isEmpty(constraint)) {
                if (codeText.contains(constraint)) {
                    int index = codeText.indexOf(constraint);
                    highlighted = FullSiteSearchManager.highlightRange(codeText, index, index + constraint.length());
                } else {
                    highlighted = FullSiteSearchManager.highlightKeyword(codeText, constraint);
                }
            }
        }
        return highlighted;
    }

    /**
     * Same matching as highlightCode, applied to the name. contains and indexOf compare
     * case-sensitively, so a keyword that differs only in case goes to highlightKeyword.
     */
    private CharSequence highlightName(String nameText) {
        CharSequence highlighted = nameText;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nameText}, this, changeQuickRedirect, false, 30248, new Class[]{String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        if (!TextUtils.isEmpty(nameText)) {
            if (!TextUtils.isEmpty(constraint)) {
                if (nameText.contains(constraint)) {
                    int index = nameText.indexOf(constraint);
                    highlighted = FullSiteSearchManager.highlightRange(nameText, index, index + constraint.length());
                } else {
                    highlighted = FullSiteSearchManager.highlightKeyword(nameText, constraint);
                }
            }
        }
        return highlighted;
    }

    /**
     * A non-empty value turns on the first tap event; null or empty turns it off.
     */
    public void setCbasBehavior(String cbasBehavior) {
        this.cbasBehavior = cbasBehavior;
    }

    /**
     * A non-empty value turns on both the numbered tap event and the watchlist add/del event.
     */
    public void setStandardCbasPrefix(String standardCbasPrefix) {
        this.standardCbasPrefix = standardCbasPrefix;
    }

    public void setLimitSearchHs(boolean limitSearchHs) {
        this.limitSearchHs = limitSearchHs;
    }

    /**
     * Also picks the history storage key, but only if set before the first tap saves history.
     */
    public void setJumpToF9Page(boolean jumpToF9Page) {
        this.jumpToF9Page = jumpToF9Page;
    }

}
