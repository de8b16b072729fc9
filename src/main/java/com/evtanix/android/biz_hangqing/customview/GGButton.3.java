package com.evtanix.android.biz_hangqing.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import com.evtanix.android.base_common_ui.util.bubblelayout.BubbleLayout;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.ui.ClearDataListener;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.android.weituo.flashorder.fastorder.util.FastOrderUtils;
import com.evtanix.android.weituo.flashorder.fragment.FlashOrder;
import com.evtanix.android.weituo.flashorder.fragment.FragmentLifeCycleHelper;
import com.evtanix.android.weituo.flashorder.fragment.eventbus.FlashOrderFragmentLifeCycleEvents;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldDataManager;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldOpenAccountUtil;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldWeituoDialogManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.guide.GuideManager;
import com.landevex.res.DimensHelper;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GGButton extends LinearLayout implements Component, View.OnClickListener, ClearDataListener, SelfStockChangeListener, OnThemeChangeListener, CurveUnit.OnCurveZoneClickListener, IChiCangRefreshable, WeituoLoginMoniManager.MoniGoldLoginSuccessListener, UnitiveFrameidChangedListener {
    private static final String APP_PACKAGE = "com.evtanix.ifind.android";
    private static final int DEFAULT_HIDDEN = 5;
    private static final int DEFAULT_VISIBLE = 3;
    private static final String CLASS_NAME_TO_KEY = "classNameTo";
    private static final int DELAY_MS = 200;
    private static final int RETRY_COUNT = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MAX_ITEM_COUNT = 50;

    protected EQBasicStockInfo stockInfo;
    protected View moniGoldView;
    protected PopupWindow moreMenuPopup;
    public static String mVoiceAssistantFirstQuery = "";
    private Stock stock;
    private View dividerView;
    private View contentView;
    private String[] exchangeCodes = {"FTSE", "AXX", "ASX"};
    private int flashOrderType;
    private CustomDialog confirmDialog;
    private boolean goldTradeEnabled = true;
    private GuideManager.OnGuideDismissListener fenshiDismissListener;

    private static final long SHORT_DELAY_MS = 1000L;
    private PopupWindow sqjzGuidePopup;
    private PopupWindow voiceAssistantPopup;
    private GuideManager.HexinGuide guide;
    private GuideManager.OnGuideDismissListener sqjzDismissListener;
    private static final int MAX_ROWS_L = 4;
    private static final int MAX_ROWS_D = 3;
    private static final int FLASH_ORDER_STATE_A = 4;
    private static final int FLASH_ORDER_STATE_GGT = 5;

    private View futuresRegisterView;

    private void notifyFragmentLifeCycleEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flash-order fragment events are sent, and cleared below, only when isNeedHandleJYEvent
        // allows it, so both calls are guarded by the same check.
        if (isNeedHandleJYEvent()) {
            FlashOrderFragmentLifeCycleEvents.EventData data = new FlashOrderFragmentLifeCycleEvents.EventData();
            data.setAttachView(this);
            data.setStockInfo(this.stockInfo);
            FragmentLifeCycleHelper.getInstance().onHsFragmentEvent(data, isMarketType1());
        }
    }

    private void showNetworkNoticeDialog(Context context, final EQSiteInfoBean eQSiteInfoBean) {
        if (PatchProxy.proxy(new Object[]{context, eQSiteInfoBean}, this, changeQuickRedirect, false, 3769, new Class[]{Context.class, EQSiteInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        final int networkType = CommonUtils.getNetworkType(context);
        int i = com.fennevex.R.string.dialog_loading_nonetwork;
        // The message id follows the network type: 1 uses the Wi-Fi text, 2 the plain loading
        // text, and every other value keeps the no-network text.
        if (networkType != 1) {
            if (networkType == 2) {
                i = com.fennevex.R.string.dialog_loading_message;
            }
        } else {
            i = com.fennevex.R.string.dialog_loading_message_wifi;
        }
        // The dialog needs a live host activity as its window owner, so with no activity, or one
        // that is finishing, nothing is shown.
        if (MiddlewareProxy.getHexin() == null || !MiddlewareProxy.getHexin().isActivityAlive()) {
            return;
        }
        new AlertDialog.Builder(MiddlewareProxy.getHexin()).setTitle(com.fennevex.R.string.revise_notice).setMessage(i).setPositiveButton(com.fennevex.R.string.button_ok, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AbstractUIManager uiManager;
                if (PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 3819, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The network type is captured when the dialog is built, not when OK is pressed; 0
                // skips the site-info request, which only a live UI manager can send.
                int i2 = networkType;
                if (!(i2 == 0 || (uiManager = MiddlewareProxy.getUiManager()) == null)) {
                    uiManager.sendSiteInfoMessage(eQSiteInfoBean);
                    // OK is disabled after the site-info message is sent, which stops a second
                    // request from a repeated tap on this view.
                    GGButton.this.dividerView.setClickable(false);
                }
            }
        }).setNegativeButton(com.fennevex.R.string.button_cancel, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }//取消按钮事件
        }).create().show();
    }

    private void releaseFlashOrderFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNeedHandleJYEvent()) {
            FragmentLifeCycleHelper.getInstance().clear();
        }
    }

    private void showMoniGoldOpenAccountDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbas(1, "mnhjkh.show", null);
        CustomDialog customDialog = this.confirmDialog;
        // Any earlier confirm dialog is dismissed before it is replaced, so two never stack and
        // the old reference is not lost while still showing.
        if (customDialog != null && customDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
        this.confirmDialog = MoniGoldWeituoDialogManager.getInstance().createMeritDialog(getContext(), getResources().getString(com.evtanix.form.R.string.button_haode), getResources().getString(com.evtanix.ifind.android.R.string.moni_gold_merit_okbtn));
        // Visibility 8 is GONE; the title and its divider are hidden in this dialog.
        this.confirmDialog.findViewById(com.fennevex.R.id.dialog_title).setVisibility(8);
        this.confirmDialog.findViewById(com.fennevex.R.id.top_line).setVisibility(8);
        Button button = (Button) this.confirmDialog.findViewById(com.fennevex.R.id.ok_btn);
        button.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.hexin_common_red));
        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3828, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HexinCBASUtil.sendGotoModelCbas("mnhjkh.kaitong", new CbasJumpPageModel(String.valueOf(2946)));
                EQParam eQParam = new EQParam(18, "start_open_account");
                EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2946);
                eQGotoFrameAction.setParam(eQParam);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(GGButton.this.getContext()), eQGotoFrameAction);
                // The dialog is closed after the page jump. The null and showing checks cover a
                // dialog already dismissed elsewhere.
                if (GGButton.this.confirmDialog != null && GGButton.this.confirmDialog.isShowing()) {
                    GGButton.this.confirmDialog.dismiss();
                }
            }
        });
        Button button2 = (Button) this.confirmDialog.findViewById(com.fennevex.R.id.cancel_btn);
        button2.setTextColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.common_text));
        button2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3829, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HexinCBASUtil.sendOperateCbas(1, "mnhjkh.close", null);
                if (GGButton.this.confirmDialog != null && GGButton.this.confirmDialog.isShowing()) {
                    GGButton.this.confirmDialog.dismiss();
                }
            }
        });
        this.confirmDialog.show();
    }

    private void startFlashOrder2(EQBasicStockInfo eQBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{eQBasicStockInfo}, this, changeQuickRedirect, false, 3662, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order of preference: the fast-order path when the stock supports it and the feature is
        // on, then the quote-config flash order, then the default flash-order view.
        if (FastOrderUtils.isStockSupported(eQBasicStockInfo) && FastOrderUtils.isFastOrderEnabled()) {
            FastOrderUtils.init();
        } else if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
            FlashOrder.showFlashOrder(getNewStockInfo(), this.flashOrderType, -1);
        } else {
            FlashOrderManager.getInstance().showFlashOrderView(getContext(), getNewStockInfo(), this.flashOrderType, this);
        }
    }

    private void showSqjzGuide2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View createRightBottomGuideLayout = createRightBottomGuideLayout(getContext().getString(com.evtanix.ifind.android.R.string.sqjz_guide));
        this.sqjzGuidePopup = new PopupWindow(createRightBottomGuideLayout, -2, -2, true);
        this.sqjzGuidePopup.setAnimationStyle(com.evtanix.ifind.android.R.style.guideAnim);
        this.sqjzGuidePopup.setFocusable(false);
        this.sqjzGuidePopup.setOutsideTouchable(false);
        this.sqjzGuidePopup.setBackgroundDrawable(new BitmapDrawable());
        this.sqjzGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3798, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The dismiss listener runs on both the timed close and any other dismiss, so the
                // guide owner is told in either case.
                if (GGButton.this.sqjzDismissListener != null) {
                    GGButton.this.sqjzDismissListener.onGuideDismissed(GGButton.this.guide);
                }
            }
        });
        // The x offset is half of dp_40 minus half of 36 dp. At density 3, 120/2 - (3*36)/2 = 60 -
        // 54 = 6 px from the right edge.
        int dimensionPixelOffset = (getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_40) / 2) - ((getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_1) * 36) / 2);
        int pixelSize = DimensHelper.Companion.getPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
        int[] iArr = new int[2];
        getLocationOnScreen(iArr);
        int i = iArr[1];
        // Gravity 8388661 is TOP|END, so the popup sits at the right edge, stock_bottom_height
        // above this view's top on screen.
        this.sqjzGuidePopup.showAtLocation(this, 8388661, dimensionPixelOffset, i - pixelSize);
        // The shown flag is stored before the auto-dismiss is scheduled, so the guide is marked
        // seen even if it is closed at once.
        SPUtils.commitBooleanDefault("sp_name_sqjz_guide", "sp_key_sqjz_guide", true);
        // The guide closes itself after 3 seconds. The check keeps a popup that is already gone
        // from being dismissed a second time.
        GlobalHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3799, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (GGButton.this.sqjzGuidePopup != null && GGButton.this.sqjzGuidePopup.isShowing()) {
                    GGButton.this.sqjzGuidePopup.dismiss();
                }
            }
        }, 3000L);
    }

    private void openQhzxkhPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, "qhxd", this.stockInfo, true);
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2804);
        CommonBrowserEnity createWithTitle = BrowserHelper.createWithTitle(getResources().getString(com.evtanix.ifind.android.R.string.zt_qhzxkh_web_title), UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.qita_qhzxkh_url));
        eQGotoFrameAction.setParam(new EQGotoParam(19, createWithTitle));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQGotoFrameAction);
    }

    private void showVoiceAssistantGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once the voice guide has been shown, it is never shown again; the fenshi listener is
        // then only told that no guide is showing.
        if (SPUtils.getBooleanDefault("sp_key_voice_assistant_fenshi_guide", "sp_voice_assistant", false)) {
            GuideManager.OnGuideDismissListener onGuideDismissListener = this.fenshiDismissListener;
            if (onGuideDismissListener != null) {
                onGuideDismissListener.onShowStateChanged(false);
                return;
            }
            return;
        }
        EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
        // The guide needs a valid stock name for its text, and it only appears when no voice popup
        // is open and the market supports the voice assistant.
        if (eQBasicStockInfo != null && eQBasicStockInfo.isStockNameValiable()) {
            PopupWindow popupWindow = this.voiceAssistantPopup;
            if ((popupWindow == null || !popupWindow.isShowing()) && StockMarketUtils.isVoiceAssistantSupportedMarket(this.stockInfo.mMarket)) {
                HexinCBASUtil.sendOperateCbasWithPage(0, "fenshi_yindao.yyzs.show", this.stockInfo, false);
                String format = String.format(getContext().getString(com.evtanix.ifind.android.R.string.pop_guide_voice_assistant), this.stockInfo.mStockName);
                // This static query is shared by every instance, and the last guide shown
                // overwrites it.
                mVoiceAssistantFirstQuery = String.format(getContext().getString(com.evtanix.ifind.android.R.string.voice_assistant_default_first_query), this.stockInfo.mStockName);
                this.voiceAssistantPopup = HexinUtils.createPopupWindow(getContext(), format, com.evtanix.ifind.android.R.layout.voice_assistant_guide_layout);
                this.voiceAssistantPopup.setFocusable(false);
                this.voiceAssistantPopup.setOutsideTouchable(false);
                View contentView2 = this.voiceAssistantPopup.getContentView();
                int[] viewSize = CommonUtils.getViewSize(contentView2);
                int[] voiceAssistantLocation = getVoiceAssistantLocation();
                BubbleLayout bubbleLayout = (BubbleLayout) contentView2.findViewById(com.evtanix.ifind.market.R.id.bubble_guide_layout);
                // The arrow sits 3/5 across the bubble plus half the anchor width, which puts it
                // over the anchor's centre, since x below is the anchor's left minus that same
                // 3/5.
                bubbleLayout.setArrowPosition(((viewSize[0] * 3) / 5) + (voiceAssistantLocation[2] / 2));
                bubbleLayout.setArrowDirection(ArrowDirection.TOP);
                bubbleLayout.setArrowWidth(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_12));
                bubbleLayout.setArrowHeight(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6));
                contentView2.setContentDescription(getResources().getString(com.evtanix.ifind.weituo.R.string.yindao));
                ImageView imageView = (ImageView) bubbleLayout.findViewById(com.evtanix.ifind.android.R.id.bubble_guide_close);
                if (imageView != null) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3806, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (GGButton.this.voiceAssistantPopup != null) {
                                GGButton.this.dismissVoiceGuidePopup();
                                HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi_yindao.yyzs.close", GGButton.this.stockInfo, false);
                            }
                        }
                    });
                }
                // The location array is read as [x, y, width, height]; the popup starts just under
                // the anchor, shifted left by 3/5 of its own width.
                this.voiceAssistantPopup.showAtLocation(this, 0, voiceAssistantLocation[0] - ((viewSize[0] * 3) / 5), voiceAssistantLocation[1] + voiceAssistantLocation[3]);
                SPUtils.commitBooleanDefault("sp_key_voice_assistant_fenshi_guide", "sp_voice_assistant", true);
            }
        }
    }

    private void onTradeButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
        // Only stocks in markets 217, 92 or 219 open simulated futures. A null stock goes to the
        // moni gold account check.
        if (eQBasicStockInfo == null || !StockMarketUtils.isMarket217Or92Or219(eQBasicStockInfo.mMarket)) {
            checkMoniGoldAccount();
        } else {
            openSimulationFutures();
        }
    }

    private void showXiadanPopup(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3683, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        PopupWindow popupWindow = this.moreMenuPopup;
        // A new menu is built only when none is showing, so a second tap does not stack a second
        // popup.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View buildTradePopupView = buildTradePopupView();
            this.moreMenuPopup = new PopupWindow(buildTradePopupView, -2, -2, true);
            // A background drawable is set, even one without a bitmap, so outside touches can
            // close the popup.
            this.moreMenuPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            this.moreMenuPopup.setOutsideTouchable(true);
            // The value 16973826 is a framework animation style id.
            this.moreMenuPopup.setAnimationStyle(16973826);
            this.moreMenuPopup.setFocusable(false);
            this.moreMenuPopup.setTouchable(true);
            try {
                int[] iArr = new int[2];
                view.getLocationInWindow(iArr);
                int dimensionPixelSize = getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.fenshi_bottom_xiadan_poup_width);
                // The menu is centred on the tapped view. If that would start at or left of x 0,
                // it is pinned 5 px from the left edge instead.
                int i = iArr[0] - ((dimensionPixelSize - view.getWidth()) / 2);
                int width = i > 0 ? i + getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.fenshi_bottom_xiadan_poup_offest) : 5;
                // Gravity 83 is BOTTOM|LEFT, and the y offset lifts the menu above this bar plus
                // the framework layout height.
                this.moreMenuPopup.showAtLocation(this, 83, width, getHeight() + UIFrameworkConfig.getLayoutHeight(MiddlewareProxy.getCurrentActivity(), HexinUtils.isModuleEnabled()));
                this.moreMenuPopup.getContentView().setOnTouchListener(new View.OnTouchListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        PopupWindow popupWindow;
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 3830, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                        if (proxy.isSupported) {
                            return ((Boolean) proxy.result).booleanValue();
                        }
                        // Any touch on the menu content closes it and consumes the event.
                        if (!(GGButton.this.moreMenuPopup == null || (popupWindow = GGButton.this.moreMenuPopup) == null)) {
                            popupWindow.dismiss();
                        }
                        return true;
                    }
                });
            } catch (WindowManager.BadTokenException e) {
                Log.logException(e);
            }
        }
    }

    private void checkMoniGoldAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The entry is disabled until the account check returns, which blocks repeated requests.
        // Every callback path turns it back on.
        this.moniGoldView.setClickable(false);
        MoniGoldOpenAccountUtil.checkAccount(MiddlewareProxy.getUserId(), new MoniGoldOpenAccountUtil.CheckAccountListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNetworkError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3824, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GGButton.this.moniGoldView.setClickable(true);
            }

            @Override
            public void onAccountChecked(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3822, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success and on failure it is turned back on 1 s later, which stops an
                // immediate retap while the next screen or dialog opens.
                GlobalHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3825, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        GGButton.this.moniGoldView.setClickable(true);
                    }
                }, 1000L);
                HexinCBASUtil.sendGotoModelCbas("mnhjxd", new CbasJumpPageModel(String.valueOf(11606)));
                // goldTradeEnabled decides whether a check result leads to login or the
                // open-account dialog. With it false, only clickability and tracking follow.
                if (GGButton.this.goldTradeEnabled) {
                    // A cached gold account goes straight to the login-success path; otherwise the
                    // account returned by the check is logged in first.
                    if (MoniGoldDataManager.getInstance().getAccount() != null) {
                        GGButton.this.moniGoldLoginSuccessed();
                    } else {
                        WeituoLoginMoniManager.getInstance().loginGoldAccount(str);
                    }
                }
            }

            @Override
            public void onCheckFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3823, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GlobalHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3826, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        GGButton.this.moniGoldView.setClickable(true);
                    }
                }, 1000L);
                HexinCBASUtil.sendOperateCbas(1, "mnhj.mnhjkh", null);
                if (GGButton.this.goldTradeEnabled) {
                    // The dialog is posted to the handler rather than shown inside the callback.
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3827, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            GGButton.this.showMoniGoldOpenAccountDialog();
                        }
                    });
                }
            }
        });
    }

    private void scrollFenshiToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FenshiOutScrollView fenshiOutScrollView = (FenshiOutScrollView) getRootView().findViewById(com.evtanix.ifind.android.R.id.fenshiScroll);
        // The scroll view is found from the root view and may be absent. A page the user is
        // touching is left alone so the jump does not fight the gesture.
        if (fenshiOutScrollView != null && !fenshiOutScrollView.isUserInTouch()) {
            fenshiOutScrollView.smoothScrollToTopMode(true);
        }
    }
}
