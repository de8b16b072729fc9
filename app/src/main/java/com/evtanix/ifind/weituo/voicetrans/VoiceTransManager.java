/*
 * Runs a voice ordering flow as one shared instance. start copies a Config into the instance
 * fields, asks for the record-audio permission, then opens the VoiceTransComponent popup and
 * starts recording. queryVoiceAnswer sends the spoken text to a URL template and fetches the reply
 * on an IO thread. On the main thread the reply is parsed into a DisplayAnswer or
 * ConditionOrderAnswer, turned into an EQBasicStockInfo with price and extra parameters, and
 * handed once to the VoiceRecognizeCallback. The same fields drive the analytics events, the error
 * codes shown in the popup and release; helpers also work out quantities, prices and a timed guide
 * bubble.
 */
package com.evtanix.ifind.weituo.voicetrans;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.weituo.hstrade.util.UserInfoUtil;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionChiCang;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every method first calls PatchProxy.proxy; when it reports isSupported, its result replaces the
 * method body. The rest of the state lives in plain instance fields of the single instance, so one
 * start/release cycle at a time owns them.
 */
public class VoiceTransManager {

    /**
     * Passed to every PatchProxy.proxy call made by the static methods and the instance methods of
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "VoiceTransManager";

    /**
     * 自动关闭的延迟时间
     */
    private static final int dismissDelayMs = 3000;

    /**
     * 指令引擎请求的QS号
     */
    private static final String b2bQsId = "ths_b2b_jiaoyi";
    /**
     * Sent as the qs parameter only when function is TYPE_TJD; every other function sends b2bQsId.
     */
    private static final String mobileQsId = "Ths_Mobile_jiaoyi";

    /**
     * 指令引擎返回的Json数据Key
     */
    private static final String answerKey = "answer";
    /**
     * These keys name one path through the reply: answer[0].txt[0].content, a JSON string parsed
     * again to reach display_answer, which is itself a JSON string whose params field is the
     * answer.
     */
    private static final String txtKey = "txt";
    private static final String contentKey = "content";
    private static final String displayAnswerKey = "display_answer";
    private static final String statusCodeKey = "status_code";
    private static final String paramsKey = "params";
    /**
     * 标识成功
     */
    private static final int successCode = 0;

    /**
     * 两位小数
     */
    public static final int primaryType = 2;

    /**
     * 三位小数
     */
    public static final int alternateType = 3;

    /**
     * Set by queryVoiceAnswer and unsubscribed in release, so a request still running when the
     * popup closes no longer reaches the observer.
     */
    private Subscription requestSubscription;

    /**
     * 语音弹框
     */
    private VoiceTransComponent popupComponent;

    /**
     * 语音交易引导
     */
    private PopupWindow guidePopup;

    /**
     * 语音识别回调
     */
    private VoiceRecognizeCallback recognizeCallback;

    /**
     * 长按触发
     */
    private boolean longPress;

    /**
     * 弹框在底部展示
     */
    private boolean showAtBottom;

    /**
     * CBAS 前缀
     */
    private String cbasPrefix;

    /**
     * 当前支持的副证券号
     */
    private String[] secondaryQsIds;

    /**
     * 当前支持的主证券号
     */
    private String[] primaryQsIds;

    /**
     * 功能类型 买卖 TYPE_MRMC
     * 条件单 TYPE_TJD
     */
    private Function function;

    /**
     * 默认证券信息
     */
    private EQBasicStockInfo defaultStock;

    /**
     * Selects the class the answer is parsed into, the qs id sent with the query, which error
     * codes are shown, and whether the TYPE_MRMC analytics events are reported.
     */
    public enum Function {
        /**
         * 买卖
         */
        TYPE_MRMC,
        /**
         * 条件单
         */
        TYPE_TJD;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private VoiceTransManager() {
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialised, which the JVM does
     * once, on the first call to getInstance.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final VoiceTransManager INSTANCE = new VoiceTransManager();

        private SingletonHolder() {
        }
    }

    /**
     * Returns the one shared instance unless a patch supplies another result.
     */
    public static VoiceTransManager getInstance() {
        Object obj = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 98510, new Class[0], VoiceTransManager.class);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (VoiceTransManager) proxyResult.result;
            }
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builder for one start call. start reads the callback, long-press flag, position flag, cbas
     * prefix, function and default stock from it, and the whole Config is also passed to
     * VoiceTransComponent.create.
     */
    public static class Config {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected boolean autoDismiss;
        protected boolean showAtBottom;
        protected boolean longPress;
        protected boolean showHelp;

        protected String helpUrl;
        protected String cbasPrefix;
        protected Function function;
        protected Context context;
        protected View anchorView;
        protected EQBasicStockInfo defaultStock;
        protected VoiceRecognizeCallback recognizeCallback;

        /**
         * Only context and function are required; the boolean fields start as false and the rest
         * as null until a setter runs.
         */
        public Config(Context context, Function function) {
            this.function = function;
            this.context = context;
        }

        public Config setRecognizeCallback(VoiceRecognizeCallback recognizeCallback) {
            this.recognizeCallback = recognizeCallback;
            return this;
        }

        /**
         * Read only on the condition-order path, as a fallback when the answer lacks a stock name,
         * code or market.
         */
        public Config setDefaultStock(EQBasicStockInfo defaultStock) {
            this.defaultStock = defaultStock;
            return this;
        }

        public Config setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Config setHelpUrl(String helpUrl) {
            this.helpUrl = helpUrl;
            return this;
        }

        public Config setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Picks the popup animation when the popup is first created and the show.bottom or
         * show.top event suffix.
         */
        public Config setShowAtBottom(boolean showAtBottom) {
            this.showAtBottom = showAtBottom;
            return this;
        }

        public Config setShowHelp(boolean showHelp) {
            this.showHelp = showHelp;
            return this;
        }

        /**
         * Selects the ca or dj event suffix and whether the popup may still open after a
         * permission dialog.
         */
        public Config setLongPress(boolean longPress) {
            this.longPress = longPress;
            return this;
        }

        /**
         * Prepended to every event string this class reports; a null prefix is concatenated as it
         * stands.
         */
        public Config setCbasPrefix(String cbasPrefix) {
            this.cbasPrefix = cbasPrefix;
            return this;
        }

    }

    /**
     * Called with the built stock at most once per callback set by start, because the observer
     * clears the field after the call.
     */
    public interface VoiceRecognizeCallback {
        void onRecognized(EQBasicStockInfo stockInfo);
    }

    /**
     * Exact, case-sensitive match through TextUtils.equals. An empty qsId or an empty or null list
     * gives false without looping.
     */
    private boolean containsQsId(String qsId, String[] supportVoiceTransQSList) {
        Object obj = PatchProxy.proxy(new Object[]{qsId, supportVoiceTransQSList}, this, changeQuickRedirect, false, 98541, new Class[]{String.class, String[].class}, Boolean.TYPE);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        if (!TextUtils.isEmpty(qsId) && WeiTuoUtil.arrayLength(supportVoiceTransQSList) > 0) {
            for (String s : supportVoiceTransQSList) {
                if (TextUtils.equals(s, qsId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isPrimaryQsId(String qsId) {
        Object obj = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 98542, new Class[]{String.class}, Boolean.TYPE);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // A null list gives false. Otherwise it searches a copy of the array made by
        // Arrays.copyOf.
        return primaryQsIds != null && containsQsId(qsId, Arrays.copyOf(primaryQsIds, primaryQsIds.length));
    }

    private boolean isSecondaryQsId(String qsId) {
        Object obj = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 98540, new Class[]{String.class}, Boolean.TYPE);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return secondaryQsIds != null && containsQsId(qsId, Arrays.copyOf(secondaryQsIds, secondaryQsIds.length));
    }

    /**
     * Looks up the latest account for type 119 and checks its qs id against the secondary list; no
     * account gives false.
     */
    public boolean isSecondaryAccountSupported() {
        Object obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98522, new Class[0], Boolean.TYPE);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
        return baseAccount != null && isSecondaryQsId(baseAccount.getQsId());
    }

    /**
     * Same as the secondary check but against primaryQsIds; it is false until setPrimaryQsIds is
     * called.
     */
    public boolean isPrimaryAccountSupported() {
        Object obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98523, new Class[0], Boolean.TYPE);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
        return baseAccount != null && isPrimaryQsId(baseAccount.getQsId());
    }

    /**
     * Requires a holding row for the stock in two cases. condType "1" with action type "2" needs a
     * row, and condType "2" always needs one. Any other condType passes, as does condType "1" with
     * another action.
     */
    private boolean isValidConditionOrder(ConditionOrderAnswer conditionOrderAnswer, final EQBasicStockInfo stockInfo) {
        Object obj = PatchProxy.proxy(new Object[]{conditionOrderAnswer, stockInfo}, this, changeQuickRedirect, false, 98525, new Class[]{ConditionOrderAnswer.class, EQBasicStockInfo.class}, Boolean.TYPE);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        String condType = conditionOrderAnswer.getCondType();
        // A null result from findStockRow is what fails the checks below.
        SparseArray<String> costPriceArray = new ConditionChiCang().findStockRow(stockInfo);

        switch (condType) {
            case "1":
                String action = conditionOrderAnswer.getType();
                if (TextUtils.equals(action, "2") && costPriceArray == null) {
                    return false;
                }
                break;
            case "2":
                if (costPriceArray == null) {
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Asks for the record-audio permission and opens the popup from the listener. The string
     * resource is passed to the permission helper with the request.
     */
    private void requestPermissionAndShow(final Context context, final View anchorView, final Config config) {
        if (PatchProxy.proxy(new Object[]{context, anchorView, config}, this, changeQuickRedirect, false, 98512, new Class[]{Context.class, View.class, Config.class}, Void.TYPE).isSupported) {
            return;
        }
        // A one-element array so the anonymous listener can read a flag that this method changes
        // after the request call.
        final boolean[] requesting = {true};
        SimpleCheckPermissions.Companion.getInstance().requestRecordAudioPermission(context, context.getResources().getString(R.string.voice_transaction_speech_not_open), new SimpleCheckPermissions.OnRequestListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onSuccess(boolean afterRequest) {
                Object obj = PatchProxy.proxy(new Object[]{new Byte(afterRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98543, new Class[]{boolean.class}, Boolean.TYPE);
                if (obj instanceof PatchProxyResult) {
                    PatchProxyResult proxyResult = (PatchProxyResult) obj;
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                }
                // A long press shows the popup only when the result comes at once, while the finger
                // is still down. After a permission dialog the press is over, so only a tap shows it.
                boolean result = !requesting[0] && config.longPress;
                if (!result) {
                    showComponent(context, anchorView, config);
                }

                // Returns true whether or not the popup was opened here.
                return true;
            }

            @Override
            public boolean onFailed(boolean afterRequest) {
                // On failure no popup is opened and nothing else in this class changes.
                return false;
            }
        });
        // Cleared only after requestRecordAudioPermission returns, so a success call made inside
        // that call sees true and a later one sees false.
        requesting[0] = false;
    }

    /**
     * Turns a parsed answer into an EQBasicStockInfo, or returns null after showing an error code
     * in the popup. Condition answers are checked for stock, holding, price and condition type.
     * Buy/sell answers are checked for equity type, get a formatted price, and may trigger
     * jumpToThirdQs. Success goes to the observer, which then calls the callback and closes the
     * popup.
     */
    private EQBasicStockInfo buildStockInfo(DisplayAnswer displayAnswer) {
        Object obj = PatchProxy.proxy(new Object[]{displayAnswer}, this, changeQuickRedirect, false, 98524, new Class[]{DisplayAnswer.class}, EQBasicStockInfo.class);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (EQBasicStockInfo) proxyResult.result;
            }
        }
        // Null comes from parsing failure or from a function that is neither enum value. TYPE_MRMC
        // shows -1 and TYPE_TJD shows 0.
        if (displayAnswer == null) {
            if (popupComponent != null) {
                if (function == Function.TYPE_MRMC) {
                    popupComponent.showError(-1);
                } else if (function == Function.TYPE_TJD) {
                    popupComponent.showError(0);
                }
            }

            return null;
        }
        String stockName = displayAnswer.getStockName();
        String stockCode = displayAnswer.getStockCode();
        String marketCode = displayAnswer.getStockMarket();
        EQBasicStockInfo stockInfo;
        if (displayAnswer instanceof ConditionOrderAnswer) {
            stockInfo = new EQBasicStockInfo();
            // The spoken stock is used only when name, code and market are all non-empty;
            // otherwise all three come from defaultStock, or error 1 is shown when none is set.
            if (WeiTuoUtil.allNotEmpty(stockName, stockCode, marketCode)) {
                stockInfo.mStockName = stockName;
                stockInfo.mStockCode = stockCode;
                stockInfo.mMarket = marketCode;
            } else {
                if (defaultStock == null) {
                    if (popupComponent != null) {
                        popupComponent.showError(1);
                    }
                    return null;
                } else {
                    stockInfo.mStockName = defaultStock.mStockName;
                    stockInfo.mStockCode = defaultStock.mStockCode;
                    stockInfo.mMarket = defaultStock.mMarket;
                }
            }

            // Both this stock-type check and the holding check below show error 2 on failure.
            boolean isGongGu = StockMarketUtils.isProtocolGStock(stockInfo);
            if (!isGongGu) {
                if (popupComponent != null) {
                    popupComponent.showError(2);
                }
                return null;
            }

            ConditionOrderAnswer conditionOrderAnswer = (ConditionOrderAnswer) displayAnswer;
            boolean isValidConditionOrder = isValidConditionOrder(conditionOrderAnswer, stockInfo);
            if (!isValidConditionOrder) {
                if (popupComponent != null) {
                    popupComponent.showError(2);
                }
                return null;
            }
            HashMap<String, String> moreParams = new HashMap<>();
            String strPrice = displayAnswer.getPrice();
            // A numeric price is formatted through resolvePrice using the answer's own stock code.
            // A non-numeric price, such as a price keyword, is passed on as wt_cond_price_type
            // instead.
            if (StringUtils.isNumeric(strPrice)) {
                String price = resolvePrice(stockCode, displayAnswer.price);
                stockInfo.mPrice = price;
            } else {
                moreParams.put("wt_cond_price_type", strPrice);
            }
            String unit = displayAnswer.getUnit();
            if (unit == null) {
                unit = "";
            }
            String condType = conditionOrderAnswer.getCondType();
            // Only condition types in VALID_VALUES produce a result; any other shows error 0. The
            // strategy value loses every "%", so "5%" becomes "5", and an empty or null value is
            // passed unchanged.
            if (VoiceTransConstant.ConditionConst.VALID_VALUES.contains(condType)) {
                moreParams.put("wt_unit", unit);
                moreParams.put("wt_cond_strategy", conditionOrderAnswer.getCondStrategy());
                String condValue = conditionOrderAnswer.getCondStrategyValue();
                moreParams.put("wt_cond_strategy_value", !TextUtils.isEmpty(condValue) ? condValue.replaceAll("%", "") : condValue);
                moreParams.put("wt_cond_type", condType);
                moreParams.put("wt_action", displayAnswer.getType());
                moreParams.put("wt_number", displayAnswer.getNumber());
                stockInfo.mMoreParams = moreParams;

                return stockInfo;
            } else {
                if (popupComponent != null) {
                    popupComponent.showError(0);
                }
                return null;
            }
        }
        // Buy/sell path: the stock fields are copied as given, even if empty, and isEquityStock
        // decides whether the stock is accepted.
        stockInfo = new EQBasicStockInfo();
        stockInfo.mStockName = stockName;
        stockInfo.mStockCode = stockCode;
        stockInfo.mMarket = marketCode;

        boolean isGongGu = StockMarketUtils.isEquityStock(stockInfo);
        if (!isGongGu) {
            if (popupComponent != null) {
                popupComponent.showError(-1);
            }
            return null;
        }
        // May be null when the price is not numeric or no live activity exists; mPrice then stays
        // null.
        String price = resolvePrice(stockCode, displayAnswer.price);

        stockInfo.mPrice = price;

        String unit = displayAnswer.getUnit();
        unit = unit != null ? unit : "";

        HashMap<String, String> moreParams = new HashMap<>();
        moreParams.put("wt_unit", unit);
        moreParams.put("wt_granary", displayAnswer.getGranary());
        moreParams.put("wt_money", displayAnswer.getMoney());
        moreParams.put("wt_number", displayAnswer.getNumber());
        moreParams.put("wt_action", displayAnswer.getType());
        stockInfo.mMoreParams = moreParams;

        // May open the trade page before the stock is returned; the return value does not depend
        // on it.
        jumpToThirdQs(displayAnswer, stockInfo);
        return stockInfo;
    }

    /**
     * Chooses a target page from the action type and the current trade type, and opens it only
     * when the page is not -1.
     */
    private void jumpToThirdQs(DisplayAnswer displayAnswer, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{displayAnswer, stockInfo}, this, changeQuickRedirect, false, 98529, new Class[]{DisplayAnswer.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        int targetPage = 1;

        // The page starts at 1 and is kept only for action "2" when isOtherTradeType is false. Any
        // other action, or a trade type of 2604, sets -1.
        if (!"2".equals(displayAnswer.getType()) || isOtherTradeType()) {
            targetPage = -1;
        }

        // Action "1" while the trade type is not 2682 sets page 0. So "1" with 2682 gives -1 and
        // no jump; "1" otherwise gives 0.
        if ("1".equals(displayAnswer.getType()) && !isSupportedTradeType()) {
            targetPage = 0;
        }

        if (targetPage != -1) {
            Activity activity = TradeProxy.getCurrentActivity();
            // The jump is skipped when there is no current activity or it is finishing.
            if (activity != null && !activity.isFinishing()) {
                JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(activity, targetPage, stockInfo, 1, "");
            }
        }
    }

    /**
     * Reports prefix + yyxd.ca.close after a long press and prefix + yyxd.dj.close after a tap. It
     * uses the fields set by the last start.
     */
    private void reportCloseCbas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98517, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String cbasTag = cbasPrefix;
        if (longPress) {
            cbasTag += "yyxd.ca.close";
        } else {
            cbasTag += "yyxd.dj.close";
        }

        reportCbas(cbasTag);
    }

    /**
     * Creates the popup only when none exists, so the Config and animation of the first show stay
     * until release sets it to null.
     */
    private void showComponent(Context context, View anchorView, Config config) {
        if (PatchProxy.proxy(new Object[]{context, anchorView, config}, this, changeQuickRedirect, false, 98513, new Class[]{Context.class, View.class, Config.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupComponent == null) {
            popupComponent = VoiceTransComponent.create(context, config);
            if (showAtBottom) {
                popupComponent.setAnimationStyle(R.style.PushUpInAnimation);
            } else {
                popupComponent.setAnimationStyle(R.style.PushDownInAnimation);
            }
        }

        // The dp_11 margin is passed to calculateLocation. Only the y value it returns is used; x
        // stays 0 because the gravity centres the popup horizontally.
        int marginBottom = (int) context.getResources().getDimension(R.dimen.dp_11);
        int[] ds = popupComponent.calculateLocation(anchorView, marginBottom);
        popupComponent.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ds[1]);

        // Recording starts only after showAtLocation, so it runs while the popup is on screen.
        popupComponent.startRecording();

        // Two events per show for TYPE_MRMC only. With prefix "p." and a long press shown at the
        // top, they are "p.yyxd.ca" and "p.yyxd.show.top".
        if (function == Function.TYPE_MRMC) {
            String cbas = cbasPrefix;

            if (longPress) {
                cbas += "yyxd.ca";
            } else {
                cbas += "yyxd.dj";
            }

            reportCbas(cbas);

            cbas = cbasPrefix;

            if (showAtBottom) {
                cbas += "yyxd.show.bottom";
            } else {
                cbas += "yyxd.show.top";
            }

            reportCbas(cbas);
        }
    }

    /**
     * Inflates the guide layout, sets the tip text, then measures the view so the bubble arrow can
     * sit at the bottom centre.
     */
    private View createGuideView(Context context, String tip) {
        Object obj = PatchProxy.proxy(new Object[]{context, tip}, this, changeQuickRedirect, false, 98539, new Class[]{Context.class, String.class}, View.class);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        View guideView = LayoutInflater.from(context).inflate(R.layout.ifind_prediction_guide_popview, null);

        TextView guideTextView = guideView.findViewById(R.id.prediction_guide_text);

        if (guideTextView != null) {
            guideTextView.setText(tip);
        }

        // Measures the view before it is attached; index 0 is the width, half of which becomes the
        // arrow position.
        int measuredWidth = CommonUtils.getViewSize(guideView)[0];

        BubbleLayout bubbleLayout = guideView.findViewById(R.id.bubble_layout);

        bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
        bubbleLayout.setArrowPosition(measuredWidth / 2);
        bubbleLayout.setArrowWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_12));
        bubbleLayout.setArrowHeight(context.getResources().getDimensionPixelSize(R.dimen.dp_6));
        bubbleLayout.requestLayout();

        return guideView;
    }

    /**
     * Returns the decimal count used by formatPrice. It gives 2 when code starts with any prefix
     * in hks and 3 otherwise.
     */
    private int getMarketType(String[] hks, String code) {
        Object obj = PatchProxy.proxy(new Object[]{hks, code}, this, changeQuickRedirect, false, 98528, new Class[]{String[].class, String.class}, Integer.TYPE);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // A null or empty code or prefix list falls back to 3 decimals.
        if (code == null || code.length() == 0 || hks == null || hks.length == 0) {
            return 3;
        }
        for (String hk : hks) {
            if (code.startsWith(hk)) {
                return 2;
            }
        }
        return 3;
    }

    /**
     * Returns the params string from the reply, or null when status_code is missing or not 0, or
     * any array or object on the path is absent. It also returns null when a nested string is not
     * valid JSON.
     */
    private String parseAnswerParams(String response) {
        Object obj = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 98519, new Class[]{String.class}, String.class);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has(statusCodeKey)) {
                int statusCode = jsonObject.optInt(statusCodeKey);

                if (statusCode == successCode) {
                    JSONArray answer = jsonObject.optJSONArray(answerKey);
                    if (answer != null) {
                        JSONObject answerObj = answer.optJSONObject(0);
                        if (answerObj != null) {
                            JSONArray txt = answerObj.optJSONArray(txtKey);
                            if (txt != null) {
                                JSONObject txtObj = txt.optJSONObject(0);
                                if (txtObj != null) {
                                    String content = txtObj.optString(contentKey);

                                    // content is itself JSON text; if it is missing, optString
                                    // gives "" and this constructor throws, which the catch below
                                    // turns into null.
                                    JSONObject contentObj = new JSONObject(content);
                                    String displayAnswer = contentObj.optString(displayAnswerKey);
                                    // display_answer is a second level of JSON text, parsed the
                                    // same way.
                                    JSONObject displayAnswerObj = new JSONObject(displayAnswer);

                                    return displayAnswerObj.optString(paramsKey);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the observer for one query; it runs on the main thread because of observeOn in
     * queryVoiceAnswer.
     */
    private Observer<String> createAnswerObserver() {
        Object obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98516, new Class[0], Observer.class);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (Observer) proxyResult.result;
            }
        }
        return new Observer<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNext(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 98546, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty or null params string shows the function's error code: -1 for
                // TYPE_MRMC, 0 for TYPE_TJD.
                String answer = parseAnswerParams(response);
                if (TextUtils.isEmpty(answer)) {
                    if (popupComponent != null) {
                        if (function == Function.TYPE_MRMC) {
                            popupComponent.showError(-1);
                        } else if (function == Function.TYPE_TJD) {
                            popupComponent.showError(0);
                        }
                    }
                    return;
                }
                DisplayAnswer displayAnswer = null;
                if (function == Function.TYPE_MRMC) {
                    displayAnswer = GsonUtil.fromJson(answer, DisplayAnswer.class);
                } else if (function == Function.TYPE_TJD) {
                    displayAnswer = GsonUtil.fromJson(answer, ConditionOrderAnswer.class);
                }

                // buildStockInfo shows its own error when it returns null, so a null result here
                // only stops the success steps.
                EQBasicStockInfo stockInfo = buildStockInfo(displayAnswer);
                if (stockInfo != null) {

                    if (function == Function.TYPE_MRMC) {
                        String cbas = cbasPrefix;

                        if (longPress) {
                            cbas += "yyxd.ca.ok";
                        } else {
                            cbas += "yyxd.dj.ok";
                        }

                        reportCbas(cbas);
                    }

                    // The callback is cleared after the call so a later reply in the same session
                    // cannot deliver a second stock.
                    if (recognizeCallback != null) {
                        recognizeCallback.onRecognized(stockInfo);
                        recognizeCallback = null;
                    }
                    // The popup closes only on success; on every error it stays open showing the
                    // error.
                    if (popupComponent != null) {
                        popupComponent.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 98545, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request, including a null body from requestAnswer, shows -1; nothing is
                // shown or logged if the popup has already been released.
                if (popupComponent != null) {
                    popupComponent.showError(-1);
                    Log.printStackTrace(t);
                }
            }

            @Override
            public void onCompleted() {
            }
        };
    }

    /**
     * Deferred: the fetch runs only when subscribed, on the scheduler given by subscribeOn.
     */
    private Observable<String> requestAnswer(final String url) {
        Object obj = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 98515, new Class[]{String.class}, Observable.class);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (Observable) proxyResult.result;
            }
        }
        return Observable.create(new Observable.OnSubscribe<String>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 98544, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A blocking call that returns the body as text; it is logged before the null
                // check.
                String msg = HttpUtils.fetchText(url, true, "UTF-8");
                Log.i(VoiceTransManager.TAG, "--->" + msg);
                if (msg != null) {

                    subscriber.onNext(msg);
                    subscriber.onCompleted();
                } else {
                    // A null body becomes an error so the observer shows -1 instead of waiting
                    // forever.
                    subscriber.onError(new Exception("msg == null"));
                }
            }
        });
    }

    /**
     * Converts a spoken number into a share count capped by the available amount. Example: unit
     * "手", number "3", numStep 100 and available "500" give 300; with available "200" the result
     * is 200.
     */
    public BigInteger calcQuantity(String unit, String number, String strAvailableNum, BigInteger numStep) {
        Object obj = PatchProxy.proxy(new Object[]{unit, number, strAvailableNum, numStep}, this, changeQuickRedirect, false, 98532, new Class[]{String.class, String.class, String.class, BigInteger.class}, BigInteger.class);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (BigInteger) proxyResult.result;
            }
        }
        BigInteger result = BigInteger.ZERO;

        String underlyingUnit = unit != null ? unit : "";

        // Non-numeric number or available amount, or a null step, gives 0.
        if (!StringUtils.areAllNumeric(number, strAvailableNum) || numStep == null) {
            return result;
        }

        BigDecimal money = new BigDecimal(number);

        // Only "股" (number taken as-is) and "手" (number times numStep) are handled; any other unit
        // leaves 0. toBigInteger drops the fraction, so "2.9" becomes 2.
        switch (underlyingUnit) {
            case "股":
                result = money.toBigInteger();
                break;
            case "手":
                result = money.toBigInteger().multiply(numStep);
                break;
        }

        BigInteger money2Available = new BigInteger(strAvailableNum);

        // Returns the smaller value; when both are equal the available amount is returned.
        if (result.compareTo(money2Available) < 0) {
            return result;
        } else {
            return money2Available;
        }
    }

    /**
     * Turns a spoken money amount into a quantity. Action "2" is capped by the held quantity's
     * value; any other action is capped by the account's money value. Non-numeric money, available
     * amount or price gives 0.
     */
    public BigInteger calcAmountByMoney(String strMoney, String currentPrice, String availableNum, String action, String unit, String strUnit) {
        Object obj = PatchProxy.proxy(new Object[]{strMoney, currentPrice, availableNum, action, unit, strUnit}, this, changeQuickRedirect, false, 98533, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, BigInteger.class);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (BigInteger) proxyResult.result;
            }
        }
        if (!StringUtils.areAllNumeric(strMoney, availableNum, currentPrice)) {
            return BigInteger.ZERO;
        }
        BigDecimal money = new BigDecimal(strMoney);
        BigDecimal money2Available;

        // Example: available 1000 at price 10 is worth 10000. A request of 20000 exceeds that and
        // returns 1000; a request of 5000 goes to calcBuyableQuantity.
        if ("2".equals(action)) {
            money2Available = new BigDecimal(availableNum);
            BigDecimal money2Buy = money2Available.multiply(new BigDecimal(currentPrice));
            if (money2Buy.compareTo(money) < 0) {
                return money2Available.toBigInteger();
            } else {
                int availableCount = WeiTuoUtil.calcBuyableQuantity(currentPrice, strMoney);
                return new BigInteger(String.valueOf(availableCount));
            }
        }

        // For other actions the cap comes from the account value; if it is not numeric the result
        // is 0.
        String availableMoney = WeiTuoUtil.getAccountExtValue();

        if (!StringUtils.isNumeric(availableMoney)) {
            return BigInteger.ZERO;
        }

        money2Available = new BigDecimal(availableMoney);

        String originalMoney = strMoney;

        // The money passed on is the smaller of the request and the account value, so asking for
        // more than the account holds uses the account value.
        if (money2Available.compareTo(money) < 0) {
            originalMoney = availableMoney;
        }

        // unit and strUnit are passed straight through; this method does not read them.
        return WeiTuoUtil.calcMaxBuyQuantity(originalMoney, currentPrice, unit, availableMoney, availableNum, strUnit);
    }

    /**
     * Copies the Config into the fields that later callbacks and events read. This must happen
     * before the popup or any query runs, and each call overwrites the previous session's values.
     */
    public void start(Config config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 98511, new Class[]{Config.class}, Void.TYPE).isSupported) {
            return;
        }
        recognizeCallback = config.recognizeCallback;
        longPress = config.longPress;
        showAtBottom = config.showAtBottom;
        cbasPrefix = config.cbasPrefix;
        function = config.function;
        defaultStock = config.defaultStock;
        // The popup opens from the permission listener, not directly here, so it may appear after
        // this method returns.
        requestPermissionAndShow(config.context, config.anchorView, config);
    }

    /**
     * Closes one session: reports the close event for TYPE_MRMC, cancels the request, and
     * dismisses and drops the popup so the next show builds a new one. longPress, function,
     * cbasPrefix and the qs lists are kept.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before the fields below are cleared and while longPress and cbasPrefix still hold
        // the session's values.
        if (Function.TYPE_MRMC == function) {
            reportCloseCbas();
        }
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
            requestSubscription = null;
        }
        if (popupComponent != null) {
            if (popupComponent.isShowing()) {
                popupComponent.dismiss();
            }
            popupComponent = null;
        }
        if (recognizeCallback != null) {
            recognizeCallback = null;
        }
        if (defaultStock != null) {
            defaultStock = null;
        }
    }

    /**
     * Builds the query URL and starts the request; function must already be set by start, since
     * the switch below reads it.
     */
    void queryVoiceAnswer(String userQuestion) {
        if (PatchProxy.proxy(new Object[]{userQuestion}, this, changeQuickRedirect, false, 98514, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String urlTemplate = TradeProxy.getUrlByKey("voice_trans_url", true);
        String jsonToken = UserInfoUtil.getUserToken();
        String encodeUrl;
        try {
            String deviceType = URLEncoder.encode("{\"device_type\":\"android\"}", "UTF-8");
            String appId = HXCommonContext.getAppContext().getPackageName();
            String qsIds = URLEncoder.encode("[\"command\"]", "UTF-8");
            String param = URLEncoder.encode("{\"command\":{\"type\":\"get\",\"info\":{}}}", "UTF-8");
            String qs = b2bQsId;

            // Only TYPE_TJD switches to mobileQsId; TYPE_MRMC keeps b2bQsId.
            switch (function) {
                case TYPE_TJD:
                    qs = mobileQsId;
                    break;
                default:
                    break;
            }

            // The template receives eight values in order: the encoded question, qs, token, device
            // type, package name, two fixed strings, the qs id list and the command parameter.
            encodeUrl = String.format(urlTemplate
                , URLEncoder.encode(userQuestion, "UTF-8"), qs, jsonToken, deviceType, appId, "AF037.08.211.1.1", "1.7", qsIds, param);

            // Replaces any earlier subscription reference. An encoding failure is only logged, and
            // no request is sent then.
            requestSubscription = requestAnswer(encodeUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createAnswerObserver());
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Empty or null strings are skipped; everything else is sent as a standard function event.
     */
    void reportCbas(String cbas) {
        if (PatchProxy.proxy(new Object[]{cbas}, this, changeQuickRedirect, false, 98535, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(cbas)) {
            TradeCBASUtil.sendStandardFunctionCbas(1, cbas, null, false);
        }
    }

    /**
     * Uses the given prefix rather than the field and always the tap suffix, so it works before
     * start has run.
     */
    public void reportDefaultCbas(String cbasPrefix) {
        if (PatchProxy.proxy(new Object[]{cbasPrefix}, this, changeQuickRedirect, false, 98536, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String cbas = cbasPrefix + "yyxd.dj";
        reportCbas(cbas);
    }

    /**
     * Uses the long-press flag from the last start to choose between the ca.fail and dj.fail
     * events.
     */
    void reportFailCbas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String cbas = cbasPrefix;
        if (longPress) {
            cbas += "yyxd.ca.fail";
        } else {
            cbas += "yyxd.dj.fail";
        }
        reportCbas(cbas);
    }

    /**
     * Shows the guide bubble above the anchor once at a time, records a flag in shared
     * preferences, and closes the bubble after dismissDelayMs.
     */
    public void showGuide(Context context, View anchorView) {
        if (PatchProxy.proxy(new Object[]{context, anchorView}, this, changeQuickRedirect, false, 98537, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A guide already on screen is left as it is and the flag is not written again.
        if (guidePopup != null && guidePopup.isShowing()) {
            return;
        }

        if (guidePopup == null) {
            String tip = context.getString(R.string.voice_transaction_guide);
            View view = createGuideView(context, tip);
            // The window is built once and reused. The constructor's focusable true is overridden
            // just below, so the guide never takes focus.
            guidePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            guidePopup.setAnimationStyle(R.style.guideAnim);
            guidePopup.setFocusable(false);
            guidePopup.setOutsideTouchable(false);
            guidePopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // Vertical offset: the anchor height plus dp_8, measured upward from the anchor's top edge
        // on screen.
        int anchorViewHeight = anchorView.getHeight() + (int) context.getResources().getDimension(R.dimen.dp_8);

        int leftMargin;

        int[] anchorViewScreenLocation = new int[2];

        anchorView.getLocationOnScreen(anchorViewScreenLocation);

        int yPos = anchorViewScreenLocation[1];
        leftMargin = getScreenWidth(context) / 2;
        // Example: screen width 1080 and the anchor's right edge at x 1000 give xPos 460; the
        // bubble is then shifted 230 px from the centre. abs keeps the shift positive when the
        // edge is left of centre.
        int xPos = (anchorViewScreenLocation[0] + anchorView.getWidth() - leftMargin);

        guidePopup.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Math.abs(xPos) / 2, yPos - anchorViewHeight);
        // Writes false under sp_key_voice_trans in sp_name_voice_trans each time a new guide is
        // shown.
        SPUtils.putBoolean("sp_name_voice_trans", "sp_key_voice_trans", false);
        // Runs after 3000 ms and dismisses only if the guide is still showing, so a guide already
        // closed is left alone.
        GlobalHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98547, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (guidePopup != null && guidePopup.isShowing()) {
                    guidePopup.dismiss();
                }
            }
        }, dismissDelayMs);
    }

    /**
     * A null context gives 0, which puts the guide's x reference at the screen's left edge.
     */
    private int getScreenWidth(@Nullable Context context) {
        Object obj = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 98538, new Class[]{Context.class}, Integer.TYPE);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        if (context != null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        return 0;
    }

    /**
     * Does not close the popup; it only switches it to the recognizing state. The popup closes
     * later on success or in release.
     */
    public void dismissComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupComponent != null) {
            popupComponent.showRecognizingState();
        }
    }

    public void setPrimaryQsIds(String[] primaryQsIds) {
        this.primaryQsIds = primaryQsIds;
    }

    public void setSecondaryQsIds(String[] secondaryQsIds) {
        this.secondaryQsIds = secondaryQsIds;
    }

    /**
     * With the list null, isPrimaryQsId and isPrimaryAccountSupported return false.
     */
    public void clearPrimaryQsIds() {
        this.primaryQsIds = null;
    }

    public void clearSecondaryQsIds() {
        this.secondaryQsIds = null;
    }

    /**
     * True only when getIntEvent8 returns 2682; jumpToThirdQs uses it for action "1".
     */
    boolean isSupportedTradeType() {
        Object obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98530, new Class[0], Boolean.TYPE);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return 2682 == TradeProxy.getIntEvent8();
    }

    /**
     * True only when getIntEvent8 returns 2604; jumpToThirdQs then skips the jump for every
     * action.
     */
    boolean isOtherTradeType() {
        Object obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98531, new Class[0], Boolean.TYPE);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return 2604 == TradeProxy.getIntEvent8();
    }

    /**
     * Turns a fraction of the holding into a quantity rounded down to a multiple of numStep.
     * Example: granary "0.5", available 1234 and step 100 give a percentage of 50. That makes 617,
     * rounded down to 600.
     */
    public BigInteger calcVolumeByGranary(String strGranary, String availableNum, BigInteger numStep) {
        Object obj = PatchProxy.proxy(new Object[]{strGranary, availableNum, numStep}, this, changeQuickRedirect, false, 98534, new Class[]{String.class, String.class, BigInteger.class}, BigInteger.class);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (BigInteger) proxyResult.result;
            }
        }
        if (!StringUtils.areAllNumeric(strGranary, availableNum) || numStep == null) {
            return BigInteger.ZERO;
        }
        // A zero step becomes 100, so the division below cannot divide by zero.
        if (BigInteger.ZERO.compareTo(numStep) == 0) {
            numStep = BigInteger.valueOf(100L);
        }

        float granary = Float.valueOf(strGranary);
        DecimalFormat df = new DecimalFormat("#0.00");
        // Rounds the fraction to two places before scaling, so 0.456 becomes 0.46 and a percentage
        // of 46.
        float result = Float.parseFloat(df.format(granary));
        BigInteger percentage = BigInteger.valueOf((long) (result * 100));

        BigInteger number2Availabe = new BigInteger(availableNum);

        // Integer division drops the remainder: 1234 * 46 / 100 = 567.
        BigInteger number = number2Availabe.multiply(percentage).divide(BigInteger.valueOf(100));

        // A fraction above 1 would exceed the holding, so the whole available amount is returned
        // without step rounding.
        if (number2Availabe.compareTo(number) < 0) {
            return number2Availabe;
        } else {
            return number.divide(numStep).multiply(numStep);
        }
    }

    /**
     * Rounds half up to the chosen number of places. Example: "12.3456" gives "12.35" with 2 and
     * "12.346" with 3. Any decimals value other than 2 uses three places, and a non-numeric price
     * makes parseDouble throw.
     */
    public String formatPrice(int decimals, String price) {
        Object obj = PatchProxy.proxy(new Object[]{decimals, price}, this, changeQuickRedirect, false, 98527, new Class[]{Integer.TYPE, String.class}, String.class);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        DecimalFormat df;
        if (2 == decimals) {
            df = new DecimalFormat("#0.00");
        } else {
            df = new DecimalFormat("#0.000");
        }

        df.setRoundingMode(RoundingMode.HALF_UP);
        double priceDouble = Double.parseDouble(price);
        return df.format(priceDouble);
    }

    /**
     * Returns null for a non-numeric price or when no live activity exists. Otherwise the price
     * gets 2 decimals when stockCode starts with a prefix from stock_codes, and 3 when it does
     * not.
     */
    public String resolvePrice(String stockCode, String price) {
        Object obj = PatchProxy.proxy(new Object[]{stockCode, price}, this, changeQuickRedirect, false, 98526, new Class[]{String.class, String.class}, String.class);
        if (obj instanceof PatchProxyResult) {
            PatchProxyResult proxyResult = (PatchProxyResult) obj;
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String result = null;
        if (StringUtils.isNumeric(price)) {
            Activity activity = TradeProxy.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                String stockCodes = activity.getString(R.string.stock_codes);
                // The stock_codes resource is a colon-separated list of code prefixes that
                // getMarketType checks in order.
                String[] hks = stockCodes.split(":");
                int marketType = getMarketType(hks, stockCode);
                result = formatPrice(marketType, price);
            }
        }
        return result;
    }
}
