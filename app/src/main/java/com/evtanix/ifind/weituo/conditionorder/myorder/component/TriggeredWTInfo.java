/*
 * Shows one triggered condition order's entrust as a row: stock name and code, a direction icon,
 * the entrust text, the time, a status text and a button whose label depends on an integer status.
 * showWTInfo copies fields out of ConditionOrderData, themes the views, sets the texts and then
 * applies visibility; status 1 inflates a loading stub and fetches the deal result. loadData picks
 * a condition-info query, a YK data update whose success callback calls request, or request
 * directly. Results are posted through GlobalHandler and written by updateWeituoDetailView.
 * findViews, run from onFinishInflate, must come before any public method that touches the views.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.data.ExecInfoBean;
import com.evtanix.ifind.weituo.conditionorder.data.ExtendsBean;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionParams;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionWeituoInfo;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.HistoryResponse;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.WeituoInfoQueryClient;
import com.evtanix.ifind.weituo.conditionorder.myorder.interfaces.IQuickCounterWeituoInfoDataListener;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKUpdateDataListener;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implements both YK listener interfaces so the same instance can be passed as the callback to
 * startUpdateYKNewData and to requestYKBusinessData, and unregistered from both in remove.
 */
public class TriggeredWTInfo extends RelativeLayout implements YKGetBusinessDataListener, YKUpdateDataListener {

    // 动画的时长
    public static final int REFRESH_ANIMATION_DURATION_TIME = 250;
    // 旋转动画初始旋转角度
    public static final int REFRESH_ANIMATION_FROM_DEGREE_VALUE = 0;
    // 旋转动画结束旋转角度
    public static final int REFRESH_ANIMATION_TO_DEGREE_VALUE = 360;
    // 旋转动画旋转轴心，相对自身尺寸的比例
    public static final float REFRESH_ANIMATION_POIVO_VALUE = 0.5f;
    // 动画重复播放次数
    public static final int REFRESH_ANIMATION_REPEAT_COUNT = 80;
    /**
     * Prefix for the "ykfx_" log lines written by the YK update callbacks.
     */
    private static final String TAG = "TriggeredWTInfo ";
    /**
     * Compared with HistoryResponse.getErrorCode; any other code, including null, goes to the
     * error branch of showHistoryResult.
     */
    private static final String SUCCESS_CODE = "0";
    /**
     * Each method hands this to PatchProxy.proxy first; when the result reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView refreshIcon;
    private TextView statusText;
    private TextView cancelButton;
    private RotateAnimation refreshAnimation;
    private RelativeLayout weituoInfoLayout;
    private RelativeLayout loadingLayout;
    private ImageView directionIcon;
    private TextView dealNumberText;
    private TextView timeText;
    /**
     * Formatted entrust price and amount built in fillFromOrder; updateWeituoDetailView overwrites
     * it, and both result paths pass it back so the entrust text stays the same when the deal text
     * arrives.
     */
    private String entrustInfo;
    private String statusMessage;
    private String cancelText;
    private TextView weituoNumberText;
    private String stockName;
    private String stockCode;
    /**
     * Stays 0 when the exec info has an empty entrust type; initTheme uses it to pick the
     * direction icon.
     */
    private int entrustType;
    private String entrustTime;
    /**
     * Stays 0 until an order with a trigger date is filled; requestTriggerInfo requires it above
     * 0, request sends it as a decimal string, and status 4 checks it for expiry.
     */
    private long triggerDate;
    private TextView stockNameText;
    private TextView stockCodeText;
    /**
     * Must be non-empty for request to send anything.
     */
    private String entrustNo;
    /**
     * Set only by remove and read only by the timeout runnable, so a timeout after removal shows
     * nothing.
     */
    private boolean removed;
    /**
     * Taken once at construction; loadData checks it for a needed YK update and the YK callbacks
     * accept data only for an account matching it.
     */
    private BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
    private String conditionNo;

    /**
     * Each constructor only forwards to the superclass; view fields stay null until
     * onFinishInflate calls findViews.
     */
    public TriggeredWTInfo(Context context) {
        super(context);
    }

    public TriggeredWTInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TriggeredWTInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Handles only statuses 1 to 4; any other value leaves all visibility unchanged. Status 1 also
     * starts loading through showLoadingView.
     */
    private void applyStatusVisibility(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 90877, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (status) {
            case 3:
                statusText.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                // Hidden first and shown again only inside the trading window, so outside it
                // status 3 offers no refresh.
                refreshIcon.setVisibility(GONE);
                weituoInfoLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(VISIBLE);
                if (MyOrderUtil.isInTradingWindow()) {
                    refreshIcon.setVisibility(VISIBLE);
                }
                break;
            case 2:
                statusText.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                refreshIcon.setVisibility(GONE);
                weituoInfoLayout.setVisibility(View.GONE);
                timeText.setVisibility(GONE);
                break;
            case 1:
                statusText.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                refreshIcon.setVisibility(GONE);
                weituoInfoLayout.setVisibility(View.VISIBLE);
                timeText.setVisibility(VISIBLE);
                showLoadingView();
                break;
            case 4:
                statusText.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                refreshIcon.setVisibility(GONE);
                weituoInfoLayout.setVisibility(View.GONE);
                timeText.setVisibility(GONE);
                // The button appears for status 4 only when both hold: inside the trading window
                // and triggerDate not expired.
                if (MyOrderUtil.isInTradingWindow() && !MyOrderUtil.isExpired(triggerDate)) {
                    cancelButton.setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * Parses the YK history JSON on the handler thread. An unparseable result gives a null
     * response: the loading view is hidden and the deal text view shown, but no text and no toast
     * follow.
     */
    private void showHistoryResult(final String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 90888, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90897, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                dealNumberText.setVisibility(View.VISIBLE);
                String error = getResources().getString(R.string.condition_xcs_error);
                HistoryResponse response = GsonUtil.fromJsonClass(result, HistoryResponse.class);
                if (null != response) {
                    if (SUCCESS_CODE.equals(response.getErrorCode())) {
                        // The deal text uses the same format string as the entrust text, filled
                        // with the response's cjjg and cjsl values.
                        String dealText = String.format(getResources().getString(R.string.condition_operation), response.getCjjg(), response.getCjsl());
                        // A null status keeps the current status text; only the deal text is new,
                        // while entrust text and time are passed back unchanged.
                        updateWeituoDetailView(null, entrustInfo, dealText, entrustTime);
                    } else {
                        TradeCBASUtil.sendStockOperateCbas(1, "error.his", null);
                        MyOrderUtil.showToast(getContext(), error);
                    }
                }
            }
        });
    }

    /**
     * Runs without the patch check; the posted work is skipped once remove has set removed.
     */
    private void handleHistoryTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!removed) {
                    TradeCBASUtil.sendStockOperateCbas(1, "error.his", null);
                    MyOrderUtil.showToast(getContext(), getResources().getString(R.string.condition_xcs_error));
                    loadingLayout.setVisibility(View.GONE);
                    // Unlike the success path, the deal text view is hidden here, so no stale deal
                    // value stays on screen.
                    dealNumberText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds every view the other methods use; loadingLayout is not bound here because it exists
     * only after the ViewStub inflates.
     */
    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        directionIcon = findViewById(R.id.weituo_direction_icon);
        stockNameText = findViewById(R.id.weituo_stockname);
        stockCodeText = findViewById(R.id.weituo_stockcode);
        timeText = findViewById(R.id.weituo_time);
        weituoInfoLayout = findViewById(R.id.weituo_info);
        weituoNumberText = findViewById(R.id.weituo_number);
        dealNumberText = findViewById(R.id.chengjiao_number);
        refreshIcon = (ImageView) findViewById(R.id.weituo_refresh);
        statusText = findViewById(R.id.weituo_status);
        cancelButton = findViewById(R.id.chedan);

        // Built here so startRotate always has an animation once the view has inflated.
        initRotateAnimation();
    }

    // 展开加载视图并请求成交数据
    private void showLoadingView() {
        // ViewStub.inflate replaces the stub in its parent, so the theming and loadData run only
        // while the stub is still found.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewStub stub = findViewById(R.id.xcs_loading);
        if (stub != null) {
            stub.inflate();
            ImageView loadingImage = findViewById(R.id.loading_img);
            TextView loadingText = findViewById(R.id.loading_text);
            loadingImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.xcs_loading));
            loadingText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
            findViewById(R.id.space_bottom).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.selfstock_global_bg));
            // Bound only here; every later path that hides loadingLayout depends on this inflation
            // having run first.
            loadingLayout = findViewById(R.id.xcs_loading_layout);
            loadingLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
            loadData();
        }
    }

    /**
     * Assigns only for statuses 2, 3 and 4; status 1 or an unknown value keeps earlier values,
     * which start as null. Status 3 sets only the button text and keeps statusMessage.
     */
    private void setStatusTexts(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 90876, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (status) {
            case 3:
                cancelText = getResources().getString(R.string.condition_chedan);
                break;
            case 4:
                cancelText = getResources().getString(R.string.condition_weituo_confirm);
                statusMessage = getResources().getString(R.string.condition_weituo_not_confirm);
                break;
            case 2:
                statusMessage = getResources().getString(R.string.condition_weituo_not_confirm);
                break;
        }
    }

    /**
     * A null order leaves every field as it was. Exec info is read only when the extend bean is
     * present, so a missing extend also skips entrust number, type, text and time.
     */
    private void fillFromOrder(ConditionOrderData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 90875, new Class[]{ConditionOrderData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            stockCode = data.getStockcode();
            triggerDate = data.getTriggerdate();
            conditionNo = data.getConditionNo();
            ExtendsBean extend = data.getExtend();
            if (extend != null) {
                stockName = extend.getStockname();
                ExecInfoBean execInfo = data.getExecinfo();
                if (execInfo != null) {
                    entrustNo = execInfo.getEntrustNo();
                    if (!TextUtils.isEmpty(execInfo.getEntrustType())) {
                        // Parsed only when non-empty; a non-numeric value throws
                        // NumberFormatException out of showWTInfo.
                        entrustType = Integer.parseInt(execInfo.getEntrustType());
                    }
                    entrustInfo = String.format(getResources().getString(R.string.condition_operation)
                            , String.valueOf(execInfo.getEntrustPrice())
                            , String.valueOf(execInfo.getEntrustAmount()));
                    // Compact entrust date reformatted to yyyy-MM-dd, then two spaces, then the
                    // converted entrust time.
                    entrustTime = DateUtil.reformatCompactDate(String.valueOf(execInfo.getEntrustDate()), "yyyy-MM-dd")
                            + "  " + DateUtil.convertCompactTime(execInfo.getEntrustTime());
                }
            }
        }
    }

    /**
     * Sends nothing when conditionNo is empty, triggerDate is 0 or below, or the params builder
     * returns null.
     */
    private void requestTriggerInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(conditionNo) && triggerDate > 0) {
            ConditionParams params = MyOrderUtil.buildConditionParams("700008", conditionNo);
            if (params != null) {
                params.setTriggerdate(triggerDate);
                WeituoInfoQueryClient client = new WeituoInfoQueryClient();
                client.setWeituoInfoDataListener(new IQuickCounterWeituoInfoDataListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onInfoLoaded(final ConditionWeituoInfo weituoInfo) {
                        if (PatchProxy.proxy(new Object[]{weituoInfo}, this, changeQuickRedirect, false, 90894, new Class[]{ConditionWeituoInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        GlobalHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90896, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // A null info still hides loading and shows the deal text view,
                                // but sets no text.
                                loadingLayout.setVisibility(View.GONE);
                                dealNumberText.setVisibility(View.VISIBLE);
                                if (null != weituoInfo) {
                                    String dealText = String.format(getResources().getString(R.string.condition_operation)
                                            , String.valueOf(weituoInfo.getBusinessPrice())
                                            , String.valueOf(weituoInfo.getBusinessAmount()));
                                    updateWeituoDetailView(null, entrustInfo, dealText, entrustTime);
                                }
                            }
                        });
                    }

                    @Override
                    public void onTimeOut() {
                        // A timeout only hides loading; no toast is shown.
                        hideLoadingView();

                    }

                    @Override
                    public void onError(String errorInfo) {
                        if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 90895, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Empty error texts are not shown.
                        if (!TextUtils.isEmpty(errorInfo)) {
                            showToast(errorInfo);
                        }
                        hideLoadingView();
                    }
                });
                client.request(params);
            }
        }
    }

    /**
     * With the account flag set, the condition-info query is used. Otherwise, if the YK data must
     * be updated, request waits for notifyYKUpdateDataSucc; if not, it is called at once.
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MyOrderUtil.isAccountFlagSet()) {
            requestTriggerInfo();
        } else if (YKUtils.isYKDataNeedUpdate(account)) {
            YKManagerProxy.startUpdateYKNewData(account, TriggeredWTInfo.this);
            // Runs after the update is started; loadingLayout is already bound because
            // showLoadingView inflated it before calling here.
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
        	this.request();
        }
    }

    private void initRotateAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One full turn, 0 to 360 degrees, around the icon's center (0.5 of its own width and
        // height).
        refreshAnimation = new RotateAnimation(REFRESH_ANIMATION_FROM_DEGREE_VALUE, REFRESH_ANIMATION_TO_DEGREE_VALUE,
                Animation.RELATIVE_TO_SELF, REFRESH_ANIMATION_POIVO_VALUE, Animation.RELATIVE_TO_SELF, REFRESH_ANIMATION_POIVO_VALUE);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setDuration(REFRESH_ANIMATION_DURATION_TIME);
        // 80 repeats plus the first play give 81 turns of 250 ms each, 20250 ms in all unless
        // endRotate clears it sooner.
        refreshAnimation.setRepeatCount(REFRESH_ANIMATION_REPEAT_COUNT);
        refreshAnimation.setRepeatMode(Animation.RESTART);
    }

    private void showToast(String toast) {
        if (PatchProxy.proxy(new Object[]{toast}, this, changeQuickRedirect, false, 90885, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The 1000 is passed to ToastUtil as the display length; the helper shows the toast on the
        // main thread.
        ToastUtil.showTextToastOnMain(getContext(), toast, 1000);
    }

    private void hideLoadingView() {
        // Posted through GlobalHandler like the other result paths, so the visibility change runs
        // on the handler's thread.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    public void endRotate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check allows this before inflation, when refreshIcon is still unbound.
        if (refreshIcon != null) {
            refreshIcon.clearAnimation();
        }
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every color and drawable is read again from the current skin, so calling this again
        // reapplies a changed theme.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        directionIcon.setImageDrawable(SkinManager.getInstance().getDrawable(MyOrderUtil.getEntrustTypeIcon(getContext(), Long.valueOf(entrustType))));
        stockNameText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        stockCodeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_textyunying_subtitle));
        timeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.first_page_new_entry_text_color));
        weituoNumberText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        dealNumberText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        statusText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        cancelButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.first_page_new_entry_text_color));
        cancelButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_button_frame));
        refreshIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.condition_refresh));
        findViewById(R.id.divide_weituo2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
        findViewById(R.id.divide_weituo3).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
        findViewById(R.id.space).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.selfstock_global_bg));
        ((TextView) findViewById(R.id.title_weituo)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_textyunying_subtitle));
        ((TextView) findViewById(R.id.title_chengjiao)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_textyunying_subtitle));
    }

    @Override
    public void notifyYKUpdateDataFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", TAG + "notifyYKUpdateDataFail");
        // Only logs and toasts; no data request follows a failed update.
        MyOrderUtil.showToast(getContext(), getResources().getString(R.string.condition_xcs_error));

    }

    @Override
    public void notifyYKUpdateDataSucc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", TAG + "notifyYKUpdateDataSucc");
        // Continues the branch that loadData deferred until the YK data was updated.
        this.request();

    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", TAG + "notifyYKUpdateLoadDataFail");
        // Handled the same as notifyYKUpdateDataFail: log and toast, no request.
        MyOrderUtil.showToast(getContext(), getResources().getString(R.string.condition_xcs_error));

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        findViews();
    }

    @Override
    public void receiveYKBusinessResouceData(YKAccount ykAccount, String resourceData) {
        if (PatchProxy.proxy(new Object[]{ykAccount, resourceData}, this, changeQuickRedirect, false, 90889, new Class[]{YKAccount.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores results for a null or different account; resourceData is trimmed both for the
        // empty check and before parsing.
        if (null != ykAccount && ykAccount.isSameAccount(account)) {
            if (!TextUtils.isEmpty(resourceData.trim())) {
                this.showHistoryResult(resourceData.trim());
            }
        }

    }

    /**
     * Text data is not used; only the resource data path updates the row.
     */
    @Override
    public void receiveYKBusinessTextData(YKAccount ykAccount, String textData) {
    }

    @Override
    public void receiveYKBusinessTimeOut(YKAccount ykAccount) {
        if (PatchProxy.proxy(new Object[]{ykAccount}, this, changeQuickRedirect, false, 90890, new Class[]{YKAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a timeout for the account captured in the field reaches handleHistoryTimeout.
        if (null != ykAccount && ykAccount.isSameAccount(account)) {
            this.handleHistoryTimeout();
        }
    }

    public void remove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before unregistering, so a timeout runnable already posted skips its work.
        removed = true;
        YKManagerProxy.removeYKGetBusinessDataListener(this);
        YKManagerProxy.removeYKUpdateDataListener(this);
    }

    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
    	// Takes the latest account again here instead of the field; qsid and zjzh stay empty
    	// without an account, which makes allNotEmpty fail.
    	String userId = TradeProxy.getUserId();
        String qsid = "";
        String zjzh = "";
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if(account != null){
        	qsid = account.getQsId();	
        	zjzh = account.getZjzh();
        }
        // Requires a Shanghai/Shenzhen-type AccountHS and non-empty user id, qsid, zjzh and
        // entrustNo; otherwise nothing is sent and no callback arrives.
        if(account instanceof AccountHS && WeiTuoUtil.allNotEmpty(userId, qsid, zjzh, entrustNo)){
            // Request type 2162 and the host, URL and tail templates are passed as given;
            // entrustNo and the trigger date as text go to YKUtils.buildRequestStrForBase. The
            // answer comes back through receiveYKBusinessResouceData or receiveYKBusinessTimeOut.
            YKManagerProxy.requestYKBusinessData(account, 2162, false,
                    YKUtils.buildRequestStrForBase(account, "Host=dataserver_lscx\n", "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s",
                            "&contractno=%s&date=%s&terminal=2&version=AF037.08.211.1.1\nflag=post", entrustNo, String.valueOf(triggerDate)),
                    this);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 90873, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener goes to the refresh icon and the button, not to the row, so the caller must
        // tell the two apart by the clicked view.
        refreshIcon.setOnClickListener(l);
        cancelButton.setOnClickListener(l);
    }

    /**
     * The order matters. The theme icon depends on entrustType, so fillFromOrder runs before
     * initTheme and the icon uses the current entrust type. The texts must be filled before
     * applyStatusVisibility, because status 1 triggers loading, which reads entrustInfo and
     * entrustTime.
     */
    public void showWTInfo(final int status, final ConditionOrderData data) {
        if (PatchProxy.proxy(new Object[]{status, data}, this, changeQuickRedirect, false, 90874, new Class[]{Integer.TYPE, ConditionOrderData.class}, Void.TYPE).isSupported) {
            return;
        }
        fillFromOrder(data);
        initTheme();

        setStatusTexts(status);

        // The texts come from the fields as they are now, so values kept from an earlier call
        // appear when this order lacks them.
        stockNameText.setText(stockName);
        stockCodeText.setText(stockCode);
        weituoNumberText.setText(entrustInfo);
        timeText.setText(entrustTime);
        statusText.setText(statusMessage);
        cancelButton.setText(cancelText);
        // Runs last because status 1 starts loading, and its results overwrite the texts set just
        // above.
        applyStatusVisibility(status);
    }

    public void startRotate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so a new tap restarts the rotation from 0 degrees instead of stacking.
        refreshIcon.clearAnimation();
        // Without a network the icon stays still, since no request can answer.
        if (HXNetworkManager.isNetworkAvailable()) {
            refreshIcon.startAnimation(refreshAnimation);
        }
    }

    /**
     * An empty argument leaves its view unchanged. The status, entrust and time values are also
     * kept in fields for later reuse; the deal text is only shown.
     */
    public void updateWeituoDetailView(String weituoStatus, String weituoInfo, String chengjiaoInfo, String weituoTime) {
        if (PatchProxy.proxy(new Object[]{weituoStatus, weituoInfo, chengjiaoInfo, weituoTime}, this, changeQuickRedirect, false, 90879, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(weituoStatus)) {
            statusText.setText(weituoStatus);
            statusMessage = weituoStatus;
        }
        if (!TextUtils.isEmpty(weituoInfo)) {
            weituoNumberText.setText(weituoInfo);
            entrustInfo = weituoInfo;
        }
        if (!TextUtils.isEmpty(chengjiaoInfo)) {
            dealNumberText.setText(chengjiaoInfo);
        }
        if (!TextUtils.isEmpty(weituoTime)) {
            timeText.setText(weituoTime);
            entrustTime = weituoTime;
        }
    }
}
