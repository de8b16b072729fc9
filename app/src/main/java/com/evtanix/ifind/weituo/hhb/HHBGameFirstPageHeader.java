/*
 * A RelativeLayout header that shows the user's HHB balance, a login link for temporary users, an
 * info bubble and two buttons that open the recharge and exchange pages in the common browser. The
 * views are looked up once in initViews after inflation, so every later method that touches
 * hhbCountView or tvLoginInfo needs onFinishInflate to have run first. The page framework drives
 * the header through the Component callbacks. onForeground picks the logged-out or logged-in
 * layout and starts a balance query, whose answer comes back through requestSucceed or
 * requestFailed. The bubble PopupWindow is created on a tap, and onBackground and onRemove dismiss
 * it and drop it. Each guarded method runs its own body only when PatchProxy.proxy reports the
 * call as not supported.
 */
package com.evtanix.ifind.weituo.hhb;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.hexinuilib.widget.textview.TextViewWithMask;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HHBGameFirstPageHeader extends RelativeLayout implements Component, View.OnClickListener, HHBRequester.HHBRequestListener {
    private static final String TAG = "HHBGameFirstPageHeader";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shows the balance; initViews, changeHHBCount and the Runnable posted in requestSucceed each
     * fill it from hhbCount through CommonUtils.formatNumber.
     */
    private DigitalTextView hhbCountView;
    /**
     * This is boxed and starts at 0 in every constructor, so the formatNumber call in initViews
     * never unboxes null.
     */
    private Double hhbCount;
    private TextView tvLoginInfo;
    /**
     * Null until the first tap on the available-balance label, replaced by a new window on each
     * show, and set back to null in onBackground and onRemove, so every reader must null-check it.
     */
    private PopupWindow popWindow;

    public HHBGameFirstPageHeader(Context context) {
        super(context);
        this.hhbCount = Double.valueOf(0.0d);
    }

    public HHBGameFirstPageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hhbCount = Double.valueOf(0.0d);
    }

    public HHBGameFirstPageHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.hhbCount = Double.valueOf(0.0d);
    }

    private void initViews() {
        // When a patch handles the call, the method returns without touching any view, and the
        // later methods then find hhbCountView and tvLoginInfo unset.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92960, new Class[0], Void.TYPE).isSupported) {
            TextView tvAvailableTeiTv = (TextView) findViewById(R.id.tv_available_hhb);
            tvAvailableTeiTv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_header_text_color_normal));
            Drawable hhbInfoDrawable = getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.hhb_info));
            // A drawable from getDrawable has no bounds, and setCompoundDrawables draws nothing
            // without them, so the icon is given its own minimum size here.
            hhbInfoDrawable.setBounds(0, 0, hhbInfoDrawable.getMinimumWidth(), hhbInfoDrawable.getMinimumHeight());
            tvAvailableTeiTv.setCompoundDrawables(hhbInfoDrawable, null, null, null);
            tvAvailableTeiTv.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.default_360dp_of_6));
            tvAvailableTeiTv.setOnClickListener(this);
            this.tvLoginInfo = (TextView) findViewById(R.id.tv_login_info);
            this.tvLoginInfo.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_text_color_blue));
            this.tvLoginInfo.setText(getResources().getString(R.string.gotologin));
            this.tvLoginInfo.setOnClickListener(this);
            // The dimension resource is already in pixels, so COMPLEX_UNIT_PX keeps the size from
            // being scaled a second time.
            this.tvLoginInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_14));
            this.hhbCountView = (DigitalTextView) findViewById(R.id.tv_hhb_count);
            this.hhbCountView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_header_count_text_color_normal));
            this.hhbCountView.setText(CommonUtils.formatNumber(this.hhbCount.doubleValue()));
            this.hhbCountView.setIncludeFontPadding(false);
            // One colour and one background resource are shared by the exchange and recharge
            // buttons, so the two always look alike.
            int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_app_theme_color_red);
            int btnBgResId = HxThemeManager.resolveDayKey(getContext(), R.drawable.hhb_game_header_btn_bg);
            TextView btnHHBExchange = (TextViewWithMask) findViewById(R.id.btn_hhb_exchange);
            btnHHBExchange.setTextColor(textColor);
            btnHHBExchange.setBackground(SkinManager.getInstance().getDrawable(btnBgResId));
            btnHHBExchange.setOnClickListener(this);
            TextView btnHHBRecharge = (TextViewWithMask) findViewById(R.id.btn_hhb_recharge);
            btnHHBRecharge.setTextColor(textColor);
            btnHHBRecharge.setBackground(SkinManager.getInstance().getDrawable(btnBgResId));
            btnHHBRecharge.setOnClickListener(this);
        }
    }

    private void showHHBInfoPopWin() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92967, new Class[0], Void.TYPE).isSupported) {
            // A fresh window is built on each call and replaces any earlier reference; onClick
            // calls this only when no bubble is showing.
            this.popWindow = new PopupWindow(getContext());
            // Inflating with this as parent but attachToRoot false gives the bubble layout params
            // without adding it to the header.
            BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.bubble_guide_pop, this, false);
            int arrowLeftPadding = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_6);
            bubbleLayout.setArrowWidth(getResources().getDimensionPixelSize(R.dimen.default_360dp_of_13));
            bubbleLayout.setArrowHeight(arrowLeftPadding);
            // Half the info icon's width serves as the arrow position and, negated, as the
            // x-offset in showAsDropDown. For an icon 40 px wide, the arrow sits at 20 px and the
            // popup is shifted 20 px left of the label.
            int arrowMarginTop = getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.hhb_info)).getMinimumWidth() / 2;
            bubbleLayout.setArrowPosition(arrowMarginTop);
            bubbleLayout.setArrowDirection(ArrowDirection.TOP);
            TextView textView = (TextView) bubbleLayout.findViewById(R.id.bubble_guide_content);
            textView.setText(getResources().getString(R.string.hhb_info));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.default_360dp_of_12));
            textView.setTextColor(getResources().getColor(R.color.white));
            // A tap on the text inside the bubble also closes it; the null check covers a
            // reference already cleared by onBackground or onRemove.
            textView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 92971, new Class[]{View.class}, Void.TYPE).isSupported && HHBGameFirstPageHeader.this.popWindow != null) {
                        HHBGameFirstPageHeader.this.popWindow.dismiss();
                    }
                }
            });
            // Outside touches and focus let a tap elsewhere or the back key close the window, and
            // the fully transparent background leaves only the bubble drawn.
            this.popWindow.setOutsideTouchable(true);
            this.popWindow.setFocusable(true);
            this.popWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.popWindow.setContentView(bubbleLayout);
            // The popup sizes to the bubble.
            this.popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popWindow.setAnimationStyle(16973826);
            // The popup is anchored below the same label whose tap opened it.
            this.popWindow.showAsDropDown(findViewById(R.id.tv_available_hhb), -arrowMarginTop, 0);
        }
    }

    /**
     * The caller must pass a non-null value, or the unboxing in formatNumber throws. The view must
     * also be inflated, since hhbCountView is set in initViews.
     */
    public void changeHHBCount(Double hhbCount) {
        if (!PatchProxy.proxy(new Object[]{hhbCount}, this, changeQuickRedirect, false, 92962, new Class[]{Double.class}, Void.TYPE).isSupported) {
            this.hhbCount = hhbCount;
            this.hhbCountView.setText(CommonUtils.formatNumber(this.hhbCount.doubleValue()));
        }
    }

    public void dismissHHBInfoPopWin() {
        PopupWindow popupWindow;
        // The window exists only after the first tap and is nulled on background or remove, hence
        // the null check before dismissing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92969, new Class[0], Void.TYPE).isSupported && (popupWindow = this.popWindow) != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns the boxed value, which onActivity resets to 0 and which changeHHBCount or a numeric
     * response replaces.
     */
    public Double getHHBCount() {
        return this.hhbCount;
    }

    public boolean isShowHHBInfoPopWin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92968, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        PopupWindow popupWindow = this.popWindow;
        // False when no bubble was ever made, after onBackground or onRemove dropped it, or after
        // it was dismissed.
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void lock() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public int OnNotifyProcess(String str) {
        // Returns 0 for every notification, whatever the string.
        return 0;
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92963, new Class[0], Void.TYPE).isSupported) {
            // Only the field is reset here. hhbCountView keeps its old text until changeHHBCount
            // or a numeric response rewrites it.
            this.hhbCount = Double.valueOf(0.0d);
        }
    }

    /**
     * A bubble that is still showing is dismissed, and then the reference is dropped.
     */
    @Override // com.evtanix.ifind.tool.frame.Component
    public void onBackground() {
        dismissHHBInfoPopWin();
        this.popWindow = null;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92964, new Class[]{View.class}, Void.TYPE).isSupported) {
            // These empty defaults matter. An id that matches no branch leaves url empty, and the
            // isEmpty check at the end then turns the click into a no-op.
            String url = "";
            String title = "";
            String cbasKey = "";
            String cbasPageId = "";
            int id = v.getId();
            if (id == R.id.tv_available_hhb) {
                PopupWindow popupWindow = this.popWindow;
                // Acts as a toggle. The first tap, or a tap after the bubble was closed, logs
                // coininfo and shows it; a tap while it is showing only closes it.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    TradeCBASUtil.sendBehaviorCbas("coininfo", true);
                    showHHBInfoPopWin();
                    return;
                }
                this.popWindow.dismiss();
                return;
            } else if (id == R.id.tv_login_info) {
                TradeCBASUtil.sendPageJumpCbas("login", new CbasJumpPageModel());
                TradeProxy.gotoLoginPage();
                return;
            } else {
                if (id == R.id.btn_hhb_recharge) {
                    // Both branches look the URL up by key with true as the second argument and
                    // pair it with a title, a CBAS key and a page id. If the configured URL comes
                    // back empty, nothing is logged or opened.
                    url = TradeProxy.getUrlByKey("hhb_game_recharge_url", true);
                    title = getResources().getString(R.string.hhb_recharge);
                    cbasKey = "buy";
                    cbasPageId = "buy_all_9101";
                } else if (id == R.id.btn_hhb_exchange) {
                    url = TradeProxy.getUrlByKey("hhb_game_exchange_url", true);
                    title = getResources().getString(R.string.hhb_mall);
                    cbasKey = "duihuan";
                    cbasPageId = "mkt_20161108_zeroduobao_index";
                }
                if (!TextUtils.isEmpty(url)) {
                    // The same 2804 is used in the CBAS record and as the target frame of
                    // EQGotoFrameAction, so the logged jump matches the page opened.
                    TradeCBASUtil.sendPageJumpCbas(cbasKey, new CbasJumpPageModel(String.valueOf(2804), null, cbasPageId));
                    EQAction gotoCommonBrowser = new EQGotoFrameAction(1, 2804);
                    gotoCommonBrowser.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithDisplayOptions(title, url, "no", false, false)));
                    TradeProxy.runOnMainThread(gotoCommonBrowser);
                    return;
                }
                return;
            }
        }
    }

    @Override // android.view.View
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92959, new Class[0], Void.TYPE).isSupported) {
            // super.onFinishInflate runs first, then initViews. By then the children from the
            // layout exist, so the findViewById lookups succeed.
            super.onFinishInflate();
            initViews();
        }
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92961, new Class[0], Void.TYPE).isSupported) {
            // Logged out, only the login link is shown and no balance is
            // requested. Logged in, the count view appears and a fresh request starts.
            if (TradeProxy.isTempUser()) {
                this.tvLoginInfo.setVisibility(View.VISIBLE);
                this.hhbCountView.setVisibility(View.GONE);
                return;
            }
            this.tvLoginInfo.setVisibility(View.GONE);
            this.hhbCountView.setVisibility(View.VISIBLE);
            // The header passes itself as the listener, so the result arrives in requestSucceed or
            // requestFailed; a logged-in user gets a new request on every foreground.
            HHBRequester.queryHhbYe(this);
        }
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onPageFinishInflate() {
    }

    /**
     * Like onBackground, this dismisses a visible bubble and clears the reference.
     */
    @Override // com.evtanix.ifind.tool.frame.Component
    public void onRemove() {
        dismissHHBInfoPopWin();
        this.popWindow = null;
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void parseRuntimeParam(EQParam eQParam) {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void unlock() {
    }

    @Override // com.evtanix.ifind.weituo.hhb.HHBRequester.HHBRequestListener
    public void requestFailed(String requestMethod, String errorCode, String errorMsg) {
        if (!PatchProxy.proxy(new Object[]{requestMethod, errorCode, errorMsg}, this, changeQuickRedirect, false, 92966, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // A failure only logs the method and message, without errorCode; the count and its
            // text stay as they were.
            Log.debug(TAG, "requestFailed() called with: requestMethod = [" + requestMethod + "], errorMsg = [" + errorMsg + "]");
        }
    }

    @Override // com.evtanix.ifind.weituo.hhb.HHBRequester.HHBRequestListener
    public void requestSucceed(final String requestMethod, final String response) {
        if (!PatchProxy.proxy(new Object[]{requestMethod, response}, this, changeQuickRedirect, false, 92965, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // An empty response is logged and ignored, and a non-empty one that
            // StringUtils.isNumeric rejects is ignored without a log.
            if (TextUtils.isEmpty(response)) {
                Log.debug(TAG, "run: request error");
            } else if (StringUtils.isNumeric(response)) {
                // The field and the text change together only when the posted Runnable runs, not
                // in this callback itself.
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92970, new Class[0], Void.TYPE).isSupported) {
                            // Double.valueOf parses the response, so "1250.5" becomes 1250.5
                            // before formatNumber turns it back into display text.
                            HHBGameFirstPageHeader.this.hhbCount = Double.valueOf(response);
                            HHBGameFirstPageHeader.this.hhbCountView.setText(CommonUtils.formatNumber(HHBGameFirstPageHeader.this.hhbCount.doubleValue()));
                        }
                    }
                });
            }
        }
    }
}
