/*
 * Drives a page that loads interval capital data for the latest account and shows it in a
 * pull-to-refresh list, with a help dialog, a notice view and a title-bar filter button. Data
 * arrives either from the local calculation manager, through onCallBack, or from a business
 * request answered through parseSuccessExData, parseDataFail or the timeout callback. initView,
 * run from onFinishInflate, must finish before any other callback, because every later step reads
 * listView, filterButton and noDataView. The list view's need-request flag, the filter-cancel
 * tracking flag and pendingFrameId are shared across methods and decide what onForeground and the
 * filter popup do. onRemove undoes the listener and registration work done by initView and
 * getDzdDateData.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.text.TitleBarTextView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.component.TradeFeedback;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKDuiZhangDanDataManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.jsbridge.CallBackFunction;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalDataManager;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * Acts as the page, as the receiver of local-calculation results through CallBackFunction, and as
 * the list's listener for local fetch start and finish, so the list can show and hide the waiting
 * dialog.
 */
public class YKDuiZhangDan extends YKBasePage implements CallBackFunction, YKDuiZhangDanPullRefreshListView.OnLocalDataFetchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private WeiTuoYunyingNotice noticeView;
    private View filterButton;
    private TradeFeedback feedbackView;
    private TradeFeedback failFeedbackView;
    private TextView noDataView;//无数据view
    /**
     * These field initializers run after the super constructor returns, so getResources and
     * getContext already have a context here; they are the day-theme variants of the month arrows.
     */
    private Drawable lastMonthDrawable = getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.last_month));
    private Drawable nextMonthDrawable = getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.next_month));
    /**
     * Parsed from a string resource and used as a divisor for the arrow bounds; a resource that is
     * not a number makes Float.valueOf throw while the view is being constructed.
     */
    private float imageMagnification = Float.valueOf(getContext().getResources().getString(R.string.img_magnification)).floatValue();

    public YKDuiZhangDan(Context context) {
        super(context);
    }

    public YKDuiZhangDan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private YKDuiZhangDanPullRefreshListView listView;

    private PopupWindow filterPopup;
    private PopupWindow guidePopup;
    /**
     * When true, dismissing the filter popup sends the "filter.quxiao" event. It is cleared before
     * the popup is closed to navigate away, so that path does not count as a cancel.
     */
    private boolean shouldTrackFilterCancel = true;
    /**
     * 1000 * 10 = 10000 ms before the first-visit guide bubble is dismissed.
     */
    private static final long guideDismissDelay = 1000 * 10;   //10s消失
    /**
     * Frame id taken from a runtime parameter; a non-zero value makes the next onForeground jump
     * there instead of loading data, and 0 means no jump is pending.
     */
    private int pendingFrameId = 0;

    private void initView() {
        // When the patch proxy reports the call as supported, the method returns at once and the
        // body never runs. Most methods here start with the same guard, returning the proxy's
        // result where a value is expected.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noticeView = findViewById(R.id.container_notice_yunying);
        noticeView.setPageStatus(true);
        noticeView.showAt(YYWConstant.PageShowNotice.DUIZHANGDAN_PAGE);
        listView = (YKDuiZhangDanPullRefreshListView) findViewById(R.id.listview);
        // Registers the list with the data manager singleton; onRemove clears it again with
        // clearListener.
        YKDuiZhangDanDataManager.getInstance().setListener(listView);
        // Bounds are the intrinsic minimum size divided by the magnification. For example, a 30 px
        // wide drawable with a magnification of 1.5 gets bounds 20 px wide, truncated by the int
        // cast.
        lastMonthDrawable.setBounds(0, 0, (int) (lastMonthDrawable.getMinimumWidth() / imageMagnification), (int) (lastMonthDrawable.getMinimumHeight() / imageMagnification));
        nextMonthDrawable.setBounds(0, 0, (int) (nextMonthDrawable.getMinimumWidth() / imageMagnification), (int) (nextMonthDrawable.getMinimumHeight() / imageMagnification));
        // The account is read once here and reused by every request and update below; it may be
        // null, in which case the help entry stays visible.
        account = WeituoAccountUtils.getLatestAccount(119);
        final String filterString = getResources().getString(R.string.filter_text);
        // The button's text doubles as its state. If it reads the filter text, a tap sends
        // "filter" and switches it to the cancel text; otherwise it sends "filter.quxiao" and
        // switches it back. Either way a fresh popup view is inflated, bound and shown, and any
        // showing guide bubble is closed first.
        filterButton = HxViewUtil.createLeftTitleView(getContext(), filterString, 3, new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99312, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TitleBarTextView title = (TitleBarTextView) filterButton;
                String string = title.getText();
                if (TextUtils.equals(string, getResources().getString(R.string.filter_text))) {
                    TradeCBASUtil.sendStandardFunctionCbas(1, "filter", null, true);
                    title.setText(getResources().getString(R.string.cancle_filter));
                } else {
                    TradeCBASUtil.sendStandardFunctionCbas(1, "filter.quxiao", null, true);
                    title.setText(getResources().getString(R.string.filter_text));
                }
                if (guidePopup != null) {
                    if (guidePopup.isShowing()) {
                        guidePopup.dismiss();
                    }
                }
                View view = View.inflate(getContext(), R.layout.page_wtyk_duizhangdan_pop, null);
                bindPopupViews(view);
                showFilterPopup(v, view);
            }
        });
        // Stays invisible until handleSuccessData finds at least one date item.
        filterButton.setVisibility(INVISIBLE);
        noDataView = (TextView) findViewById(R.id.dzdnodata);
        RelativeLayout help = (RelativeLayout) findViewById(R.id.dzdhelp);
        help.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99314, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
            TradeCBASUtil.sendStandardFunctionCbas(1, "des", null, true);
            showHelpDialog();
        }
        });
        // Help is hidden only when the account's QsId equals "93"; with a null account it is
        // shown.
        if (account != null && TextUtils.equals(account.getQsId(), "93")) {
            help.setVisibility(GONE);
        } else {
            help.setVisibility(VISIBLE);
        }
        ((ImageView) findViewById(R.id.img_dzdhelp)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_help));
        // This normal-style feedback view is created once and added to the list after each
        // successful parse.
        feedbackView = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.NORMAL, "jydzd", "jiaoyi_duizhangdan_agu");
    }

    /**
     * Builds the first-visit guide bubble with its arrow pointing up at the filter button. Both
     * views are measured with CommonUtils.getViewSize, and index 0 of the result is used as the
     * width.
     */
    private View createGuideView(Context context, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, text}, this, changeQuickRedirect, false, 99300, new Class[]{Context.class, String.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View popView = LayoutInflater.from(context).inflate(R.layout.ifind_prediction_guide_popview, null);
        TextView textView = (TextView) popView.findViewById(R.id.prediction_guide_text);
        if (textView != null) {
            textView.setText(text);
        }

        int[] popSize = CommonUtils.getViewSize(popView);
        int[] targetSize = CommonUtils.getViewSize(filterButton);
        int popCenterX = popSize[0];
        int targetCenterX = targetSize[0];
        BubbleLayout bubbleLayout = (BubbleLayout) popView.findViewById(R.id.bubble_layout);
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        // The arrow offset is the bubble width minus half the button width, using integer
        // division. For example, a 200 px bubble over an 81 px button gives 200 - 40 = 160.
        bubbleLayout.setArrowPosition(popCenterX - targetCenterX / 2);
        bubbleLayout.setArrowWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_12));
        bubbleLayout.setArrowHeight(context.getResources().getDimensionPixelSize(R.dimen.dp_6));
        bubbleLayout.requestLayout();
        return popView;
    }

    /**
     * Themes and wires a newly inflated filter popup view. Tapping the area below the buttons only
     * dismisses the popup. The yzzz, xgsg and fhsg buttons lead to one frame with different
     * selectors, and the t entry leads to a different frame.
     */
    private void bindPopupViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 99302, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.findViewById(R.id.pop_content_layout).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        LinearLayout below = (LinearLayout) view.findViewById(R.id.pop_below_view);
        below.setBackgroundResource(R.drawable.ggqq_yindao_bg);
        below.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99318, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
            }
        });
        TextView left = view.findViewById(R.id.dzd_pop_txtleft);
        TextView right = view.findViewById(R.id.dzd_pop_txtright);
        TextView yzzz = (TextView) view.findViewById(R.id.dzd_pop_yzzz);
        TextView xgsg = (TextView) view.findViewById(R.id.dzd_pop_xgsg);
        TextView fhsg = (TextView) view.findViewById(R.id.dzd_pop_fhsg);
        RelativeLayout t = (RelativeLayout) view.findViewById(R.id.dzd_pop_t);
        TextView tv_t = (TextView) t.findViewById(R.id.tv_dzd_pop_t);
        ImageView reddot = (ImageView) t.findViewById(R.id.reddot);

        // The red dot on the t entry follows the counter checked in shouldShowRedDot.
        if (shouldShowRedDot()) {
            reddot.setVisibility(VISIBLE);
        } else {
            reddot.setVisibility(GONE);
        }
        // Each button gets its own drawable from the skin manager, from the same resolved
        // day-theme key.
        int drawable = HxThemeManager.resolveDayKey(getContext(), R.drawable.weituo_duizhangdan_pop_button_bg);
        yzzz.setBackground(SkinManager.getInstance().getDrawable(drawable));
        xgsg.setBackground(SkinManager.getInstance().getDrawable(drawable));
        fhsg.setBackground(SkinManager.getInstance().getDrawable(drawable));
        t.setBackground(SkinManager.getInstance().getDrawable(drawable));
        left.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        right.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        int txtColor = HxThemeManager.getSkinColor(getContext(), R.color.duizhangdan_pop_text_color);
        yzzz.setTextColor(txtColor);
        xgsg.setTextColor(txtColor);
        fhsg.setTextColor(txtColor);
        tv_t.setTextColor(txtColor);
        yzzz.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99319, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the three buttons below, yzzz has no account-flag check and always
                // navigates.
                gotoFrame("4", "filter.yzzz");
            }
        });
        xgsg.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99320, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the flag manager returns true for this list key on the current account, the
                // page shows a tip toast for 2000 ms instead of navigating; fhsg and t below
                // follow the same rule.
                if (WTFlagManager.getInstance().isCurrentAccountSupported("duizhangdan_unsupport_qs_list")) {
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.dzd_unsupport_tip), 2000);
                } else {
                    gotoFrame("3", "filter.xingu");
                }
            }
        });
        fhsg.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99321, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (WTFlagManager.getInstance().isCurrentAccountSupported("duizhangdan_unsupport_qs_list")) {
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.dzd_unsupport_tip), 2000);
                } else {
                    gotoFrame("5", "filter.paixi");
                }
            }
        });
        t.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99313, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (WTFlagManager.getInstance().isCurrentAccountSupported("duizhangdan_unsupport_qs_list")) {
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.dzd_unsupport_tip), 2000);
                } else {
                    // Cleared before dismissing, so the dismiss listener does not record this
                    // navigation as a filter cancel.
                    shouldTrackFilterCancel = false;
                    if (filterPopup != null) {
                        filterPopup.dismiss();
                    }
                    // Turning the flag off keeps getDzdDateData from requesting the list again
                    // when the page comes back to the foreground; onRemove turns it back on.
                    listView.setNeedRequestFlag(false);
                    TradeCBASUtil.sendCbasModel(1, "fliter.tjiaoyi", true, null, null, new CbasJumpPageModel(String.valueOf(2166)));
                    TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2166));
                }
            }
        });
    }

    /**
     * Returns true while the stored counter is below 2. A missing value reads as 0, so counts 0
     * and 1 show the dot and 2 or more hide it.
     */
    private boolean shouldShowRedDot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99303, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SPUtils.getInt(getContext(), "sp_status", "sp_key_weituo_chaxun_duizhangdan_count", 0) < 2;
    }

    /**
     * Shared path for the yzzz, xgsg and fhsg buttons. It closes the popup without a cancel event
     * and stops the next foreground reload. It then sends the analytics event and jumps to frame
     * 2158, passing which as the parameter value together with the list's current start time.
     */
    private void gotoFrame(String which, String cbasDes) {
        if (PatchProxy.proxy(new Object[]{which, cbasDes}, this, changeQuickRedirect, false, 99305, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        shouldTrackFilterCancel = false;
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
        listView.setNeedRequestFlag(false);
        TradeCBASUtil.sendCbasModel(1, cbasDes, true, null, null, new CbasJumpPageModel(String.valueOf(2158)));
        EQAction action = new EQGotoFrameAction(1, 2158);
        // which selects the target view: "4" from yzzz, "3" from xgsg, "5" from fhsg.
        EQParam param = new EQParam(0, which);
        param.putExtraKeyValue("starttime", listView.getStartTime());
        action.setParam(param);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * A null object is ignored and leaves the page as it is. Otherwise the list is shown, any
     * failure feedback is removed, the data is parsed into the list and the normal feedback view
     * is appended.
     */
    private void handleSuccessData(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 99290, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (object != null) {
            listView.setVisibility(View.VISIBLE);
            listView.setPullToRefreshEnabled(true);
            noDataView.setVisibility(View.GONE);
            if (failFeedbackView != null) {
                removeView(failFeedbackView);
                failFeedbackView = null;
            }
            listView.parseReceiveData(object, this);
            listView.addFeedbackView(feedbackView);
            // The filter button only makes sense with data, so an empty date list hides it again.
            if (listView.getDuiZhangDanDateItemModelList().isEmpty()) {
                filterButton.setVisibility(INVISIBLE);
            } else {
                filterButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void parseSuccessExData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 99289, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        handleSuccessData(jsonObject);
    }

    @Override
    public void parseDataCalExData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 99288, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the list so that only the calculating state is visible; the list is shown again by
        // handleSuccessData.
        listView.setVisibility(View.GONE);
    }

    /**
     * Switches the page to its no-data state: list hidden, filter button hidden, no-data text
     * shown.
     */
    @Override
    public void parseDataFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView.setVisibility(View.GONE);
        filterButton.setVisibility(INVISIBLE);
        noDataView.setVisibility(View.VISIBLE);
        // Every failure replaces the bordered feedback view under the no-data text. Tapping the
        // no-data text removes that view and loads again. The listener is replaced on each
        // failure, so only the newest view is tied to it.
        if (failFeedbackView != null) {
            removeView(failFeedbackView);
        }
        final TradeFeedback feedback = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.BORDER, "jydzd", "jiaoyi_duizhangdan_agu");
        failFeedbackView = feedback;
        RelativeLayout.LayoutParams layoutParams = feedback.getBorderStyleLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.dzdnodata);
        addView(feedback, layoutParams);
        // A tap reloads through getDzdDateData, which requests the list only while the list view's
        // need-request flag is set.
        noDataView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 99315, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                removeView(feedback);
                getDzdDateData();
            }
        });
    }


    /**
     * Forwards the background event to the notice view after the base class handles it.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        if (noticeView != null) {
            noticeView.onBackground();
        }
    }

    @Override
    public void onCallBack(String jsonDataString) {

    }

    /**
     * Result of the local-calculation request started in getDzdDateData. It closes the waiting
     * dialog shown there and hands the stringified JSON, where a null object becomes the text
     * "null", to the base class parser.
     */
    @Override
    public void onCallBack(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 99308, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissWaitingDialog();
        parseResouceData(String.valueOf(data));
    }

    /**
     * initView runs here, after the children are inflated, because it looks them up by id.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initView();
    }

    /**
     * A pending frame id is used once and then reset to 0. That branch returns early, so the
     * notice view, the data fetch and the guide bubble are all skipped for that visit.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        if (pendingFrameId != 0) {
            TradeProxy.runOnMainThread(new EQGotoFrameAction(1, pendingFrameId));
            pendingFrameId = 0;
            return;
        }

        if (noticeView != null) {
            noticeView.onForeground();
        }

        // The fetch runs before the guide so the guide's one-time check comes last; showTGuide
        // returns at once after its first showing.
        getDzdDateData();
        showTGuide(getContext(), filterButton);
    }

    /**
     * Tears down in reverse of setup. It clears the data manager listener and clients, the list's
     * header and local-fetch listeners, the update listener registered by startUpdateYKNewData,
     * and the "bills_inteval" registration. The need-request flag is turned back on so the next
     * page instance loads its data.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        if (noticeView != null) {
            noticeView.onRemove();
        }
        YKDuiZhangDanDataManager.getInstance().clearListener();
        YKDuiZhangDanDataManager.getInstance().clearClients();
        listView.removeHeaderUpdateListener();
        listView.setNeedRequestFlag(true);
        listView.removeLocalDataFetchListener();
        YKManagerProxy.removeYKUpdateDataListener(this);
        LocalCalDataManager.getInstance().unregister("bills_inteval");
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * Puts the filter button on the right of the title bar; called before onFinishInflate, it
     * would set a null right view, since the button is created in initView.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99298, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setRightView(filterButton);
        return titleBarStruct;
    }

    /**
     * Applies skin colors to the list headers, divider lines and header background; noDataView
     * must already exist, so this relies on initView having run.
     */
    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTheme();
        int titleTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);
        ((TextView) findViewById(R.id.header1)).setTextColor(titleTextColor);
        ((TextView) findViewById(R.id.header2)).setTextColor(titleTextColor);
        ((TextView) findViewById(R.id.header3)).setTextColor(titleTextColor);
        noDataView.setTextColor(titleTextColor);
        findViewById(R.id.slide1).setBackgroundColor(mDiviserColor);
        findViewById(R.id.slide5).setBackgroundColor(mDiviserColor);
        findViewById(R.id.head).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_white_FFFFFF));
    }

    /**
     * After the account data update finishes, the list is requested again so it reflects the new
     * data, and the loading view shown in getDzdDateData is hidden.
     */
    @Override
    public void notifyYKUpdateDataSucc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.notifyYKUpdateDataSucc();
        requestDuiZhangDanData();
        hideLoadingView();
    }

    /**
     * A text reply to the business request is treated like a failure and switches the page to the
     * no-data state.
     */
    @Override
    public void receiveYKBusinessTextData(YKAccount currentAccount, String textData) {
        if (PatchProxy.proxy(new Object[]{currentAccount, textData}, this, changeQuickRedirect, false, 99292, new Class[]{YKAccount.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveYKBusinessTextData(currentAccount, textData);
        parseDataFail();
    }

    /**
     * On timeout the page keeps its current views and only shows a 1000 ms toast.
     */
    @Override
    public void receiveYKBusinessTimeOut(YKAccount currentAccount) {
        if (PatchProxy.proxy(new Object[]{currentAccount}, this, changeQuickRedirect, false, 99307, new Class[]{YKAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveYKBusinessTimeOut(currentAccount);
        showTimeoutToast();
    }

    /**
     * A new popup is built for each open, so tracking is re-armed to true here. The view is the
     * one just bound by bindPopupViews.
     */
    private void showFilterPopup(View v, View view) {
        if (PatchProxy.proxy(new Object[]{v, view}, this, changeQuickRedirect, false, 99301, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        shouldTrackFilterCancel = true;
        filterPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set along with focusable and outside-touchable, so a touch
        // outside the popup dismisses it.
        filterPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.showAsDropDown(v, 0, 0);
        // Every close path ends here, so the button text is reset to the filter text whether the
        // popup closed by tap, navigation or outside touch.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99317, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TitleBarTextView title = (TitleBarTextView) filterButton;
                title.setText(getResources().getString(R.string.filter_text));
                if (shouldTrackFilterCancel) {
                    TradeCBASUtil.sendStandardFunctionCbas(1, "filter.quxiao", null, true);
                }
            }
        });

    }

    /**
     * Called by the list when it starts and ends a local data fetch, so the page's waiting dialog
     * covers that fetch.
     */
    @Override
    public void onLocalDataFetchStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showWaitingDialog();
    }

    @Override
    public void onLocalDataFetchFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissWaitingDialog();
    }

    /**
     * Does two independent checks, and both may run. While the list's need-request flag is set, it
     * either starts the local calculation with this page as callback or sends the business
     * request. Separately, if the account data needs an update, it starts one and shows a loading
     * view with the account's end time, or its start time when the end time is empty.
     */
    public void getDzdDateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listView.isNeedRequestFlag()) {
            if (LocalCalUtil.isLocalCalculate()) {
                showWaitingDialog();
                LocalCalDataManager.getInstance().request("bills_inteval", this);
            } else {
                requestDuiZhangDanData();
            }
        }
        if (YKUtils.isYKDataNeedUpdate(account)) {
            YKManagerProxy.startUpdateYKNewData(account, this);
            YKAccount ykAccount = YKUtils.getYKAccount(account);
            if (ykAccount != null) {
                // Reformats the stored yyyyMMdd value into yyyy/MM/dd for the loading view.
                String date = DateUtil.formatDate(!TextUtils.isEmpty(ykAccount.endTime) ? ykAccount.endTime : ykAccount.startTime, "yyyyMMdd", "yyyy/MM/dd");
                showLoadingView(date);
            }
        }
    }

    /**
     * Sends business request 2154 for the current account; the reply comes back through
     * parseSuccessExData, receiveYKBusinessTextData or receiveYKBusinessTimeOut.
     */
    private void requestDuiZhangDanData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The three pieces are handed to YKUtils.buildRequestStrForBase together with the account. The
        // %s slots in the Url piece are left for that call to fill.
        String params = YKUtils.buildRequestStrForBase(account, "Host=xcs_analysis\n",
                "Url=capitalinfo/info/interval?userid=%s&zjzh=%s&qsid=%s&wtid=%s", "&terminal=2&version=AF037.08.211.1.1\nflag=get");
        YKManagerProxy.requestYKBusinessData(account, 2154, false, params, this);
    }

    /**
     * Shows the guide bubble under the target only on the first visit recorded in shared
     * preferences, and not again while it is already showing. The popup is built once and reused.
     */
    public void showTGuide(Context context, View target) {
        if (PatchProxy.proxy(new Object[]{context, target}, this, changeQuickRedirect, false, 99299, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!SPUtils.getBoolean("sp_status", "sp_key_first_in_dzd_page", true)) {
            return;
        }
        if (guidePopup != null && guidePopup.isShowing()) {
            return;
        }
        if (guidePopup == null) {
            View popupView = createGuideView(context, context.getString(R.string.dzd_t_guide_pop_tip));
            guidePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            guidePopup.setAnimationStyle(R.style.guideAnim);
            // The constructor made it focusable; it is turned off here, so the bubble takes no
            // focus and stays open for touches outside it until the timer or a filter tap closes
            // it.
            guidePopup.setFocusable(false);
            guidePopup.setOutsideTouchable(false);
            guidePopup.setBackgroundDrawable(new BitmapDrawable());
        }
        guidePopup.showAsDropDown(target, 0, 0);
        // The flag is written as soon as the bubble is shown, so it appears only once even if it
        // is dismissed early.
        SPUtils.putBoolean("sp_status", "sp_key_first_in_dzd_page", false);
        // After 10 s, the bubble is closed if it is still open; it may already be gone because a
        // filter-button tap dismisses it.
        GlobalHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99316, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (guidePopup != null && guidePopup.isShowing()) {
                    guidePopup.dismiss();
                }
            }
        }, guideDismissDelay);
    }


    /**
     * Inflates the help layout, applies skin colors and shows it as a custom dialog that closes on
     * an outside touch.
     */
    private void showHelpDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dzd_help, null);
        view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.apply_stock_tip_dialog_bg));
        ((TextView) view.findViewById(R.id.tv_title)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        ((TextView) view.findViewById(R.id.tv_content)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        Dialog dialog = HXDialogFactory.createCustomDialog(getContext(), view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 99311, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(param);
        // Only a parameter of value type 5 that holds an Integer sets pendingFrameId; any other
        // parameter leaves it unchanged.
        if (param != null && param.getValueType() == 5) {
            Object value = param.getValue();
            if (value instanceof Integer) {
                pendingFrameId = (Integer) value;
            }
        }
    }

    /**
     * Shows the timeout text for 1000 ms.
     */
    private void showTimeoutToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToast(getContext(), getResources().getString(R.string.dzd_timeout), 1000);
    }
}
