/*
 * Static helpers for the quote module that convert stock records, whether list-based or
 * EQBasicStockInfo, into the Stock value type and back. When the market, code or name is null they
 * log a warning and use an empty string instead of failing. toBasicStockInfo fills a missing hexin
 * code and templates from StockInfoManager. loadStockLiveData sends that converted record through
 * QuoteRequestFullStockInfo and turns the reply back into a Stock through toStock. Other helpers
 * look up page nodes and a layout id from the app frame's node manager, and one shared logger
 * copies warnings and errors to PerformanceProxy.
 */
package com.evtanix.android.biz_quote.core;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evtanix.android.base_common_utils.PerformanceProxy;
import com.evtanix.android.biz_quote.core.templatemodule.function.LayoutMappingUtil;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.middleware.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情模块功能。
 */
public abstract class Quotes {
    /**
     * Patch hook passed to each PatchProxy.proxy call in the outer class's methods and lambda. A
     * call whose result reports isSupported returns the patched result in place of the body that
     * follows it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 行情模块的 Logcat 标签。
     */
    static final @NonNull String logTag = "Quote";
    /**
     * 行情模块的全局调试开关。
     */
    static final boolean debug = false;

    /**
     * Tag for the direct Log.w calls in the conversion methods. runSafely logs under logTag
     * instead.
     */
    private static final @NonNull String classTag = "Quotes";
    /**
     * Single logger built once when the class loads and handed out by getLogger, so every caller
     * shares the same LoggerImpl.
     */
    private static final @NonNull Logger logger = new LoggerImpl();

    /**
     * The class is abstract as well, and throwing here stops even nested or reflective calls from
     * producing an instance of this static-only utility.
     */
    private Quotes() {
        throw new UnsupportedOperationException("Cannot instantiate.");
    }

    /**
     * 一个 {@link List} 的函数式转换。
     *
     * @param origin   被转换的列表。
     * @param function 转换逻辑。
     * @return 转换后产生的新列表。
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static @NonNull <T, R> List<R> mapList(
            final @NonNull List<T> origin,
            final @NonNull Function<? super T, ? extends R> function) {
        // A supported patch result replaces the mapping below and is returned as it is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin, function}, null, changeQuickRedirect, true, 10811, new Class[]{List.class, Function.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Pre-sized to origin's length. Each element is mapped once, in iteration order, so index
        // i of the result comes from index i of origin. An empty origin yields a new empty list.
        final List<R> list = new ArrayList<>(origin.size());
        for (final T elem : origin) {
            list.add(function.apply(elem));
        }
        return list;
    }

    /**
     * 将列表数据转换为对应的 {@link Stock} 值对象。
     * 该方法会尝试考虑各字段的空值；可选列表为 null 或长度不足时，对应字段取空字符串。
     *
     * @param marketIdList 原行情市场列表数据。
     * @param codeList     原股票代码列表数据。
     * @param nameList     原股票名称列表数据。
     * @param index        从 {@code marketList}、{@code codeList} 和 {@code nameList} 中提取数据的索引。
     * @param hexinCodeList 原 hexin 代码列表数据。
     * @param templateList 原股票模板列表数据。
     * @param templateExtList 原股票扩展模板列表数据。
     * @return 产生的 {@link Stock} 实例，其中为空的市场 ID 与股票代码以空字符串代替。
     */
    @NonNull static Stock buildStockFromLists(final @NonNull com.evtanix.ifind.tool.data.List marketIdList,
                                              final @NonNull com.evtanix.ifind.tool.data.List codeList,
                                              final @NonNull com.evtanix.ifind.tool.data.List nameList,
                                              final int index,
                                              final com.evtanix.ifind.tool.data.List hexinCodeList,
                                              final com.evtanix.ifind.tool.data.List templateList, final com.evtanix.ifind.tool.data.List templateExtList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketIdList, codeList, nameList, new Integer(index), hexinCodeList, templateList, templateExtList}, null, changeQuickRedirect, true, 10817, new Class[]{com.evtanix.ifind.tool.data.List.class, com.evtanix.ifind.tool.data.List.class, com.evtanix.ifind.tool.data.List.class, Integer.TYPE, com.evtanix.ifind.tool.data.List.class, com.evtanix.ifind.tool.data.List.class, com.evtanix.ifind.tool.data.List.class}, Stock.class);
        if (result.isSupported) {
            return (Stock) result.result;
        }
        // The three required lists are read at index without a bound check, so index must be valid
        // for each of them; a null name is replaced by an empty string when the stock is built.
        String code = (String) codeList.getElement(index);
        String name = (String) nameList.getElement(index);
        String marketId = (String) marketIdList.getElement(index);
        // Optional lists may be null or shorter than index + 1, and in either case the field keeps
        // its empty default. For example, a template list of size 3 read at index 3 leaves
        // template as an empty string.
        String hexinCode = "";
        if(hexinCodeList != null && hexinCodeList.size() > index) {
            hexinCode = (String) hexinCodeList.getElement(index);
        }
        String template = "";
        if(templateList != null && templateList.size() > index) {
            template = (String) templateList.getElement(index);
        }
        String templateExt = "";
        if(templateExtList != null && templateExtList.size() > index) {
            templateExt = (String) templateExtList.getElement(index);
        }
        // The exception is thrown and caught at once only so that Log.w records it with a stack
        // trace. The missing market id then becomes an empty string and building continues.
        if (marketId == null) {
            try {
                throw new IllegalArgumentException("Unexpected marketId=" + null
                        + " of stock code=" + code + ", name=" + name);
            } catch (IllegalArgumentException e) {
                Log.w(classTag, e);
                marketId = "";
            }
        }
        // Same pattern for a null code. It runs after the market id has already been defaulted, so
        // the logged message can show an empty market id.
        if (code == null) {
            try {
                throw new IllegalArgumentException("Unexpected stockCode=" + null
                        + " of marketId=" + marketId + ", name=" + name);
            } catch (IllegalArgumentException e) {
                Log.w(classTag, e);
                code = "";
            }
        }
        // Name and the optional values can still be null here, for example when a list is long
        // enough but holds a null element. Each is mapped to an empty string before Stock.create,
        // which rejects a null name.
        return Stock.create(marketId, code, name == null ? "" : name, hexinCode == null ? "" : hexinCode,
                template == null ? "" : template,
                templateExt == null ? "" : templateExt);
    }

    /**
     * 将 {@link EQBasicStockInfo} 转换为对应的 {@link Stock} 值对象，以简化行情模块的使用。
     * 该方法会尝试考虑各字段的空值。
     *
     * @param stockInfo 待转换的 {@link EQBasicStockInfo} 实例。
     * @return 产生的 {@link Stock} 实例，其中缺失的市场 ID、股票代码与名称以空字符串代替。
     * @see Quotes#toBasicStockInfo(Stock)
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static @NonNull Stock toStock(final @NonNull EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 10813, new Class[]{EQBasicStockInfo.class}, Stock.class);
        if (result.isSupported) {
            return (Stock) result.result;
        }
        // getMarketId throws IllegalArgumentException on a null market. Catching Exception turns
        // that, or any other failure, into a logged warning and an empty market id.
        String marketId;
        try {
            marketId = getMarketId(stockInfo);
        } catch (Exception e) {
            Log.w(classTag, e);
            marketId = "";
        }
        // Code is defaulted separately, so a record missing both yields a Stock with an empty
        // market id and an empty code.
        String code;
        try {
            code = getStockCode(stockInfo);
        } catch (Exception e) {
            Log.w(classTag, e);
            code = "";
        }
        final String name = stockInfo.mStockName != null ? stockInfo.mStockName : "";
        // Hexin code and templates are passed through even when null, and Stock's getters later
        // report null as an empty string.
        return Stock.create(marketId, code, name, stockInfo.getmHexinCode(), stockInfo.template, stockInfo.templateExt);
    }

    /**
     * 将 {@link Stock} 值对象转换为 {@link EQBasicStockInfo}。
     *
     * @param stock 待转换的 {@link Stock} 实例。
     * @return 产生的 {@link EQBasicStockInfo} 实例。
     * @see Quotes#toStock(EQBasicStockInfo)
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static @NonNull EQBasicStockInfo toBasicStockInfo(final @NonNull Stock stock) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stock}, null, changeQuickRedirect, true, 10812, new Class[]{Stock.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // Stock's getters never return null, so an absent hexin code or template arrives here as
        // an empty string, which fillMissingFields treats as missing.
        EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(stock.getName(), stock.getCode(), stock.getHexinCode(), stock.getMarketId());
        eqBasicStockInfo.template = stock.getTemplate();
        eqBasicStockInfo.templateExt = stock.getTemplateExt();
        // Runs after template and templateExt are copied, so those values count as present and are
        // overwritten only when they are empty or "--".
        fillMissingFields(eqBasicStockInfo);
        return eqBasicStockInfo;
    }

    /**
     * 请求 {@link Stock} 的完整股票信息，并将结果转换为对应的 {@link LiveData}。
     * 该方法会尝试考虑各字段的空值。
     *
     * @param stockInfo 待请求的 {@link Stock} 实例。
     * @return 产生的 {@link LiveData}，可获取到的 {@link Stock} 实例的市场标识符可能为空字符串。
     */
    static @NonNull LiveData<Stock> loadStockLiveData(final @NonNull Stock stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 10818, new Class[]{Stock.class}, LiveData.class);
        if (result.isSupported) {
            return (LiveData) result.result;
        }
        // Starts with no value and is set only when a reply converts successfully. Observers see
        // nothing if the request never answers or parsing fails.
        MutableLiveData<Stock> stockMutableLiveData = new MutableLiveData<>();
        QuoteRequestFullStockInfo quoteRequestFullStockInfo = new QuoteRequestFullStockInfo();
        // Registered before requestStockMarketId below, so the handler is already in place for any
        // reply.
        quoteRequestFullStockInfo.setCallback(eqBasicStockInfo -> {
            if (PatchProxy.proxy(new Object[]{stockMutableLiveData, eqBasicStockInfo}, null, changeQuickRedirect, true, 10821, new Class[]{MutableLiveData.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            Stock stock;
            // toStock already defaults a null market and code. This catch mainly covers a null
            // reply: the name field access in toStock then throws outside toStock's own catches.
            try {
                stock = toStock(eqBasicStockInfo);
            } catch (Exception e) {
                getLogger().w("Quotes", "Fail to parse stock from " + eqBasicStockInfo, e);
                return;
            }
            // LiveData requires setValue on the main thread, so this relies on the request
            // delivering its callback there.
            stockMutableLiveData.setValue(stock);
        });
        // The request is sent in EQBasicStockInfo form, with the hexin code and templates filled
        // by toBasicStockInfo where a lookup finds them.
        quoteRequestFullStockInfo.requestStockMarketId(toBasicStockInfo(stockInfo));
        return stockMutableLiveData;
    }

    /**
     * 从 {@link EQBasicStockInfo} 中获取市场 ID。
     * @param stockInfo 待转换的 {@link EQBasicStockInfo} 实例。
     * @return 市场 ID。
     * @throws IllegalArgumentException 若当前实例不含有市场 ID 数据。
     * @see Quotes#getStockCode(EQBasicStockInfo)
     */
    private static @NonNull String getMarketId(final @NonNull EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 10819, new Class[]{EQBasicStockInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only null is rejected; an empty market string passes through unchanged.
        final String marketId = stockInfo.mMarket;
        if (marketId == null) {
            throw new IllegalArgumentException("Unexpected marketId=" + marketId + " of stock:" + stockInfo);
        }
        return marketId;
    }

    /**
     * 从 {@link EQBasicStockInfo} 中获取股票代码。
     * @param stockInfo 待转换的 {@link EQBasicStockInfo} 实例。
     * @return 股票代码。
     * @throws IllegalArgumentException 若当前实例不含有股票代码数据。
     * @see Quotes#getMarketId(EQBasicStockInfo)
     */
    private static @NonNull String getStockCode(final @NonNull EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 10820, new Class[]{EQBasicStockInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final String code = stockInfo.mStockCode;
        // As with the market id, only null is rejected here, and toStock turns the exception into
        // an empty code.
        if (code == null) {
            throw new IllegalArgumentException("Unexpected stockCode null of stock:" + stockInfo);
        }
        return code;
    }

    /**
     * A null record is ignored, and nothing happens unless the hexin code is empty or "--". In
     * that case the stock is looked up by code and market in StockInfoManager, and the method
     * stops if nothing is found. On a match the hexin code is always copied, and each template
     * only when its own value is empty or "--". Example: hexin "--", template "A", templateExt ""
     * keeps "A" but takes the hexin code and templateExt from the lookup. A present hexin code
     * leaves empty templates untouched.
     */
    @Deprecated
    public static void fillMissingFields(EQBasicStockInfo eqBasicStockInfo) {
        if(eqBasicStockInfo == null) {
            return;
        }
        String hexinCode = eqBasicStockInfo.getmHexinCode();
        String stockCode = eqBasicStockInfo.mStockCode;
        String market = eqBasicStockInfo.mMarket;
        String template = eqBasicStockInfo.template;
        String templateExt = eqBasicStockInfo.templateExt;

        if(TextUtils.isEmpty(hexinCode) || "--".equals(hexinCode)) {
            EQBasicStockInfo stockInfo = StockInfoManager.getInstance().getStockInfoWithMarket(stockCode, market);
            if(stockInfo == null) {
                return;
            }
            eqBasicStockInfo.setmHexinCode(stockInfo.getmHexinCode());
            if(TextUtils.isEmpty(template) || "--".equals(template)) {
                eqBasicStockInfo.template = stockInfo.template;
            }
            if(TextUtils.isEmpty(templateExt) || "--".equals(templateExt)) {
                eqBasicStockInfo.templateExt = stockInfo.templateExt;
            }
        }
    }

    /**
     * 获取行情页面的结点信息。
     * @param frameId 页面 ID。
     * @return 行情页面结点，不存在时为 null。
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static EQPageNode getPageNode(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frameId}, null, changeQuickRedirect, true, 10814, new Class[]{Integer.TYPE}, EQPageNode.class);
        if (result.isSupported) {
            return (EQPageNode) result.result;
        }
        // A missing node manager, or a node that is null or not an EQPageNode, leads to a null
        // result.
        EQBaseNode node = null;
        final EQNodeManager nodeManager = AppEntryHolder.getAppFrame().getNodeManager();
        if (nodeManager != null) {
            node = nodeManager.getNodeInfo(frameId);
        }
        if (node instanceof EQPageNode) {
            return (EQPageNode) node;
        }
        return null;
    }

    /**
     * Returns 1 when the record is null or no page node exists for the looked-up frame. Otherwise
     * the page node's extra flags are mapped to a layout type by LayoutMappingUtil.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static int getLayoutId(EQBasicStockInfo eqBasicStockInfo) {
        int layoutId = 1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eqBasicStockInfo}, null, changeQuickRedirect, true, 10815, new Class[]{EQBasicStockInfo.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (eqBasicStockInfo != null) {
            // Only the record's market field feeds the frame lookup; code and name play no part.
            EQPageNode pageNode = getPageNode(EQGotoUnknownFrameAction.getFrame(5233, eqBasicStockInfo.mMarket));
            if (pageNode != null) {
                layoutId = LayoutMappingUtil.mapLayoutToType(pageNode.getExtraFlags());
            }
        }
        return layoutId;
    }

    /**
     * Returns the shared instance created in the static initializer, so the result is never null.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static @NonNull Logger getLogger() {
        return logger;
    }

    /**
     * Quote-module logger backed by the HXLog logger named by logTag. Warnings and errors go both
     * to that logger and, with message and stack trace, to PerformanceProxy.logInfo.
     */
    public static final class LoggerImpl extends LoggerWrapper {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances come only from within Quotes, here the single logger field.
         */
        private LoggerImpl() {
            super(HXLog.loggerByName(logTag));
        }

        @Override
        public boolean isWarnEnabled() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10822, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return super.isWarnEnabled();
        }

        @Override
        public void w(final String tag, final String message, final Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{tag, message, throwable}, this, changeQuickRedirect, false, 10823, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            super.w(tag, message, throwable);
            // The copy is made whether or not isWarnEnabled is true, with the stack trace appended
            // after a newline.
            PerformanceProxy.logInfo(tag, "Log warning:" + message + "\n" + Log.getStackTraceString(throwable));
        }

        @Override
        public boolean isErrorEnabled() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10824, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return super.isErrorEnabled();
        }

        @Override
        public void e(final String tag, final String message, final Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{tag, message, throwable}, this, changeQuickRedirect, false, 10825, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            super.e(tag, message, throwable);
            // Same mirroring as for warnings, prefixed to mark it as an error, and independent of
            // isErrorEnabled.
            PerformanceProxy.logInfo(tag, "Log error:" + message + "\n" + Log.getStackTraceString(throwable));
        }
    }

    /**
     * Runs block and logs any Exception under logTag instead of propagating it. Errors are not
     * caught and still propagate.
     */
    static void runSafely(@NonNull final Runnable block) {
        if (PatchProxy.proxy(new Object[]{block}, null, changeQuickRedirect, true, 10816, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            block.run();
        } catch (Exception e) {
            Log.w(logTag, e);
        }
    }
}
