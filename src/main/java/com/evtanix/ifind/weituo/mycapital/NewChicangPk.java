/*
 * Shows a scrolling screen of three result pages (comparison with the market index, total profit
 * or loss, and a single-stock result) and lets the user share any of them as one stitched image.
 * parseRuntimeParam reads the incoming values and fills the total-profit and single-stock pages by
 * sending messages to messageHandler. It also stores jrykb, which request sends to the server;
 * receive turns the reply into the comparison page the same way. Fields such as isProfit,
 * profitable, rateText and ratePercent are written before each message is sent and read when it is
 * handled. About half a second after the comparison page is filled, the pages are captured once
 * into pageBitmaps, which the share popup copies, filters by the user's picks and stacks into one
 * image for ShareManager.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 持仓PK界面
 */
public class NewChicangPk extends RelativeLayout implements NetWorkClinet, Component, View.OnClickListener {
    /**
     * Request template for the percentile lookup; its single %s receives the text form of jrykb in
     * request.
     */
    private static final String URL_FORMAT = "host=mammon\r\nurl=/getPercentileRanks.php?profit=%s";

    /**
     * Patch hook checked at the top of each method: when a patch reports isSupported, the method
     * returns at once, passing on the patch's result where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ZERO_VALUE together with NULL_TEXT marks the no-data case in parseRuntimeParam;
     * ZERO_PERCENT_3 is rewritten as ZERO_PERCENT_2 in updateStockMessage.
     */
    private static final String ZERO_VALUE = "0.00";
    private static final String ZERO_PERCENT_3 = "0.000%";
    private static final String ZERO_PERCENT_2 = "0.00%";
    private static final String NULL_TEXT = "null";
    private static final String PERCENT_SIGN = "%";

    /**
     * Amount thresholds tested from largest to smallest in updateZykMessage; the first one the
     * amount reaches picks the unit text and pictures, and the count shown is the amount divided
     * by that threshold, truncated to a whole number.
     */
    private static final double TEAEGG_THRESHOLD = 2;
    private static final double NIKE_THRESHOLD = 500;
    private static final double PHONE_THRESHOLD = 5000;
    private static final double CAR_THRESHOLD = 100000;
    private static final double HOUSE_THRESHOLD = 1000000;

    /**
     * Widest stitched share image in pixels; composeAndShare scales wider results down uniformly
     * to this width.
     */
    private static final float MAX_SHARE_WIDTH = 800;

    /**
     * The first four keys are read from the runtime parameter map in parseRuntimeParam; the last
     * two are read from the server's JSON reply in receive.
     */
    private static final String KEY_ZYK = "pkzyk";
    private static final String KEY_JRYKB = "pkjrykb";
    private static final String KEY_STOCK_YKB = "pkstockYkb";
    private static final String KEY_STOCK_NAME = "pkStockName";
    private static final String KEY_SZZS_BL = "szzsBl";
    private static final String KEY_PROFIT = "profit";

    /**
     * Share targets passed from the popup buttons. The values 1, 2 and 3 also serve as message
     * codes for the total-profit, comparison and single-stock handler cases, and 5 is reused as
     * the "equal" marker in a comparison message's arg1.
     */
    private static final int SHARE_WEIXIN = 1;
    private static final int SHARE_PYQ = 2;
    private static final int SHARE_WEIBO = 3;
    private static final int SHARE_QQFRIEND = 4;
    private static final int SHARE_QQZONE = 5;

    private Context context;
    private PopupWindow sharePopup;

    private ScrollView scrollView;

    private Handler messageHandler;
    private TextView zykCopyText;

    private TextView stockCopyText;
    private TextView zykTitleText;
    private TextView stockNameText;
    private TextView stockRateText;
    private TextView dapanNameText;
    private TextView dapanInvestorText;
    private TextView stockTitleText;
    private TextView dapanZhuanText;
    private TextView zykValueText;
    private TextView stockValueText;
    private TextView dapanValueText;
    private TextView dapanCopyText;
    /**
     * jrykb followed by a percent sign, built in updateRateMessage; a leading '-' makes
     * updateCompareView use the loss colour.
     */
    private String rateText;
    private TextView zykExplainText;
    private TextView dapanRateText;
    private TextView dapanComparisonText;
    private TextView dapanTitleText;
    private ImageView zykImage;
    private ImageView stockImage;
    private ImageView dapanImage;
    /**
     * Today's profit-rate value parsed in parseRuntimeParam; request sends it to the server and
     * updateRateMessage compares it with the index change. It stays 0.0 until parseRuntimeParam
     * sets it.
     */
    private double jrykb;
    /**
     * Percentage shown on the comparison page: the server's profit value when it is at least 50,
     * otherwise 100 minus that value.
     */
    private int ratePercent;
    private View bottomZone;

    /**
     * Sign of the total amount, set by updateZykMessage before its message is sent; updateZykView
     * and setGgViewContent read it to choose gain or loss texts, colours and pictures.
     */
    private boolean isProfit = true;
    /**
     * True when jrykb is at least the index change; set in updateRateMessage and read in
     * updateCompareView to pick the comparison picture and texts.
     */
    private boolean profitable = true;

    /**
     * Snapshots of the pages in pageViews order, captured once after the comparison page is
     * filled. While it is null, onClick ignores both bottom buttons.
     */
    private List<Bitmap> pageBitmaps = null;
    /**
     * Working copy of pageBitmaps, refilled each time the share popup opens; shareSelected removes
     * unselected pages from it before composing.
     */
    private List<Bitmap> shareBitmaps = null;
    /**
     * Page index (0 comparison, 1 total profit, 2 single stock) mapped to whether that page is
     * picked for sharing.
     */
    private Map<Integer, Boolean> shareSelection = null;

    /**
     * Pages in display order: comparison, total profit, single stock. This order defines the
     * indexes used by shareSelection, the popup thumbnails and the log names in composeAndShare.
     */
    private List<View> pageViews = new ArrayList<View>();

    public NewChicangPk(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NewChicangPk(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public NewChicangPk(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Set when parseRuntimeParam finds no data. request and receive then return at once, so the
     * comparison page is never filled by updateCompareView and pageBitmaps is never captured.
     */
    private boolean isEmptyData = false;

    /**
     * Fills the comparison page with the balance picture and texts, hides the bottom share bar,
     * and swallows every touch on the scroll view. It returns without changes unless initViews has
     * already bound the views it needs.
     */
    private void showEmptyState() {
        if (PatchProxy.proxy(new Object[]{}, this
                , changeQuickRedirect, false, 96599, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (null == dapanImage || null == dapanValueText || dapanInvestorText == null || bottomZone == null) {
            return;
        }
        bottomZone.setVisibility(View.INVISIBLE);

        dapanImage.setImageResource(R.drawable.chicangpk_phone_ying);
        dapanValueText.setText(getResources().getString(R.string.chicangpk_zyk_balance));
        dapanInvestorText.setText(getResources().getString(R.string.chicangpk_zyk_copy_balance));
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Reporting the touch as handled keeps the scroll view from ever scrolling in the
                // empty state.
                return true;
            }
        });
    }

    /**
     * 持仓盈亏状况页面
     *
     * @param zyk
     * @param yingResId
     * @param kuiResId
     */
    private void updateZykView(String zyk, int yingResId, int kuiResId) {
        if (PatchProxy.proxy(new Object[]{zyk, yingResId, kuiResId}, this
                , changeQuickRedirect, false, 96596, new Class[]{String.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns silently if initViews has not yet bound the total-profit page views.
        if (null == zykImage || null == zykCopyText || null == zykTitleText || null == zykValueText || null == zykExplainText) {
            return;
        }

        Resources res = getResources();
        if (res == null) {
            return;
        }

        Map<TextView, String> map = new HashMap<TextView, String>();

        // For a gain, the balance string that updateZykMessage sends for amounts under 2 only
        // swaps in the balance copy text and leaves the title untouched; any other gain sets both
        // title and copy. A loss also recolours the value text.
        if (isProfit) {
            if (res.getString(R.string.chicangpk_zyk_balance).equals(zyk)) {
                zykCopyText.setText(res.getString(R.string.chicangpk_zyk_copy_balance));
            } else {
                map.put(zykTitleText, res.getString(R.string.chicangpk_zyk_yk_ying));
                map.put(zykCopyText, res.getString(R.string.chicangpk_zyk_copy_ying));
            }
            // Both the gain and the loss picture are scaled so their height is half the screen
            // height.
            zykImage.setImageBitmap(scaleHalfHeight(BitmapFactory.decodeResource(res, yingResId)));
        } else {
            map.put(zykTitleText, res.getString(R.string.chicangpk_zyk_yk_kui));
            map.put(zykCopyText, res.getString(R.string.chicangpk_zyk_copy_kui));
            zykValueText.setTextColor(res.getColor(R.color.chicangpk_data_text_kui));
            zykImage.setImageBitmap(scaleHalfHeight(BitmapFactory.decodeResource(res, kuiResId)));
        }

        zykExplainText.setText(res.getString(R.string.chicangpk_zyk_explain));
        // The amount string from the message always goes to zykValueText, whichever branch ran.
        map.put(zykValueText, zyk);

        // Map entries are applied together, so each branch only has to collect its texts.
        setViewContent(map);
    }

    private void showSharePopup() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96592
                , new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A new popup view is inflated on every open; initShareViews and initShareActions both
        // read pageBitmaps, which onClick has already checked is not null.
        View sharePopupView = RelativeLayout.inflate(context, R.layout.pop_pk_share_view, null);
        // The two -1 sizes are MATCH_PARENT, so the popup covers the whole window; true makes it
        // focusable.
        sharePopup = new PopupWindow(sharePopupView, -1, -1, true);

        initShareViews(sharePopupView);
        initShareActions(sharePopupView);

        sharePopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        sharePopup.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup.
        sharePopup.setBackgroundDrawable(new ColorDrawable());
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharePopup.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    /**
     * Renders each page through its drawing cache and keeps a copy of the result. The copy is
     * needed because the cache bitmap belongs to the view and is replaced whenever the cache is
     * destroyed or rebuilt. A page whose cache comes back null is skipped, so the list may hold
     * fewer bitmaps than there are pages.
     */
    private List<Bitmap> captureShareBitmaps() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96584
                , new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<Bitmap>) result.result;
        }
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        DisplayMetrics dm = new DisplayMetrics();
        TradeProxy.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int bgColor = HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.ifind_global_bg);
        for (int i = 0; i < pageViews.size(); i++) {
            View pageView = pageViews.get(i);
            // Pages are captured on white, then the themed background from bgColor is put back
            // after the capture.
            pageView.setBackgroundColor(Color.WHITE);
            pageView.setDrawingCacheEnabled(true);
            // Destroying the old cache first forces buildDrawingCache to redraw with the white
            // background just set instead of reusing an older cache.
            pageView.destroyDrawingCache();
            pageView.buildDrawingCache();
            Bitmap pageBitmap = pageView.getDrawingCache();
            if (pageBitmap != null) {
                // createBitmap with the full source bounds yields a separate bitmap that survives
                // the next cache rebuild.
                Bitmap b = Bitmap.createBitmap(pageBitmap, 0, 0, pageBitmap.getWidth(), pageBitmap.getHeight());
                bitmaps.add(b);
            }
            pageView.setBackgroundColor(bgColor);
        }
        return bitmaps;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96580
                , new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The same page layout is inflated three times; each copy's views are then bound to one
        // field group, and only the comparison and single-stock copies show the gegu_singlestock
        // row.
        View pagerChangyingView = null;
        pagerChangyingView = LayoutInflater.from(context).inflate(R.layout.view_mytradepk_viewpager, null);
        View pagerJinrikuiyingView = LayoutInflater.from(context).inflate(R.layout.view_mytradepk_viewpager, null);
        View pagerDanzhipkView = LayoutInflater.from(context).inflate(R.layout.view_mytradepk_viewpager, null);

        // 持仓盈亏Page
        View.OnClickListener viewPagerListener = this;

        zykImage = (ImageView) pagerChangyingView.findViewById(R.id.view_pk_pic);
        zykTitleText = (TextView) pagerChangyingView.findViewById(R.id.tv_pk_content1);
        zykValueText = (TextView) pagerChangyingView.findViewById(R.id.tv_pk_content2);
        zykCopyText = (TextView) pagerChangyingView.findViewById(R.id.tv_pk_copy);
        zykExplainText = (TextView) pagerChangyingView.findViewById(R.id.tv_zyk_explaxin);
        // Extra bottom padding under the total-profit explanation text.
        zykExplainText.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.chicangpk_share_padding));
        pagerChangyingView.findViewById(R.id.tv_zyk_spare).setVisibility(VISIBLE);

        // 大盘对比Page
        dapanImage = (ImageView) pagerJinrikuiyingView.findViewById(R.id.view_pk_pic);
        dapanTitleText = (TextView) pagerJinrikuiyingView.findViewById(R.id.tv_pk_content1);
        dapanValueText = (TextView) pagerJinrikuiyingView.findViewById(R.id.tv_pk_content2);
        dapanComparisonText = (TextView) pagerJinrikuiyingView.findViewById(R.id.tv_dapan_comparison);
        dapanComparisonText.setVisibility(VISIBLE);
        dapanCopyText = (TextView) pagerJinrikuiyingView.findViewById(R.id.tv_pk_copy);
        ((LinearLayout) pagerJinrikuiyingView.findViewById(R.id.gegu_singlestock)).setVisibility(VISIBLE);
        dapanNameText = (TextView) pagerJinrikuiyingView.findViewById(R.id.tv_gegu_singlestock);
        dapanRateText = (TextView) pagerJinrikuiyingView.findViewById(R.id.tv_gegu_singlestock_rate);
        dapanInvestorText = (TextView) pagerJinrikuiyingView.findViewById(R.id.tv_dp_investor);
        dapanZhuanText = (TextView) pagerJinrikuiyingView.findViewById(R.id.tv_dp_zhuan);

        // 单股盈亏百分比
        stockImage = (ImageView) pagerDanzhipkView.findViewById(R.id.view_pk_pic);
        stockTitleText = (TextView) pagerDanzhipkView.findViewById(R.id.tv_pk_content1);
        stockValueText = (TextView) pagerDanzhipkView.findViewById(R.id.tv_pk_content1);
        // stockValueText ends up bound to tv_pk_content2, the same slot used for values on the
        // other pages.
        stockValueText = (TextView) pagerDanzhipkView.findViewById(R.id.tv_pk_content2);
        ((LinearLayout) pagerDanzhipkView.findViewById(R.id.gegu_singlestock)).setVisibility(VISIBLE);
        stockNameText = (TextView) pagerDanzhipkView.findViewById(R.id.tv_gegu_singlestock);
        stockRateText = (TextView) pagerDanzhipkView.findViewById(R.id.tv_gegu_singlestock_rate);
        stockCopyText = (TextView) pagerDanzhipkView.findViewById(R.id.tv_pk_copy);

        // Adding order fixes the page indexes used elsewhere: 0 comparison, 1 total profit, 2
        // single stock.
        pageViews.add(pagerJinrikuiyingView);
        pageViews.add(pagerChangyingView);
        pageViews.add(pagerDanzhipkView);

        LinearLayout root = (LinearLayout) this.findViewById(R.id.llscroll);
        for (int idx = 0; idx < pageViews.size(); idx++) {
            root.addView(pageViews.get(idx),
                    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // A blank spacer of chicangpk_view_height is added after the last page inside the scroll
        // content.
        root.addView(new View(context),
                new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.chicangpk_view_height)));

        // Both bottom buttons are routed to this view's onClick.
        findViewById(R.id.rl_share_pk).setOnClickListener(viewPagerListener);
        findViewById(R.id.rl_share_top).setOnClickListener(viewPagerListener);
        scrollView = (ScrollView) this.findViewById(R.id.sl_scroll);
        bottomZone = findViewById(R.id.pk_bottom_zone);
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96581
                , new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Needs bottomZone and the bottom buttons from initViews, which onFinishInflate guarantees
        // by calling initViews first.
        bottomZone.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.mycapital_bottom_bg));
        ((TextView) findViewById(R.id.tv_pk_bottom_share)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color));
        ((TextView) findViewById(R.id.tv_pk_bottom_top)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color));
        findViewById(R.id.view_pk_divide).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.mytrade_bottom_divider));
        findViewById(R.id.rl_share_pk).setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        findViewById(R.id.rl_share_top).setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
    }

    private void initHandler() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96578
                , new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The no-argument Handler binds to the looper of the thread that creates it, here the one
        // running onFinishInflate, so each page update below runs on that thread in the order the
        // messages were sent.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 96604
                        , new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                int what = msg.what;
                switch (what) {
                    // Total-profit page: obj is the amount text, arg1 and arg2 are the gain and
                    // loss picture ids. -1 means updateZykMessage matched no range (for example a
                    // NaN amount), and the page is left unchanged.
                    case 1:
                        String zyk = (String) msg.obj;
                        if (zyk != null && -1 != msg.arg1 && -1 != msg.arg2) {
                            updateZykView(zyk, msg.arg1, msg.arg2);
                        }
                        break;
                    // Comparison page: obj is the comparison phrase and arg1 is 5 when jrykb
                    // equals the index change; rateText, ratePercent and profitable were already
                    // set by updateRateMessage.
                    case 2:
                        String strProfitCompare = (String) msg.obj;
                        if (strProfitCompare == null) {
                            return;
                        }
                        updateCompareView(strProfitCompare, msg.arg1);
                        break;
                    // Single-stock page: obj is the two-element array built in updateStockMessage.
                    case 3:
                        String[] pkStockmsg = (String[]) msg.obj;
                        if (pkStockmsg == null) {
                            return;
                        }
                        setGgViewContent(pkStockmsg);
                        break;
                }
            }
        };
    }

    private void initShareViews(final View pop) {
        if (PatchProxy.proxy(new Object[]{pop}, this, changeQuickRedirect, false, 96593
                , new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each page has a thumbnail and a separate tick image that shows its selection state.
        final ImageView iconDapan = (ImageView) pop.findViewById(R.id.iv_dp_pkshare);
        final ImageView selectedDapan = (ImageView) pop.findViewById(R.id.iv_dp_pkshare_select);
        final ImageView iconChangying = (ImageView) pop.findViewById(R.id.iv_zyk_pkshare);
        final ImageView selectedChangying = (ImageView) pop.findViewById(R.id.iv_zyk_pkshare_select);
        final ImageView iconDanzhipk = (ImageView) pop.findViewById(R.id.iv_stock_pkshare);
        final ImageView selectedDanzhipk = (ImageView) pop.findViewById(R.id.iv_stock_pkshare_select);

        List<ImageView> shareIcons = new ArrayList<ImageView>();
        shareIcons.add(iconDapan);
        shareIcons.add(iconChangying);
        shareIcons.add(iconDanzhipk);

        List<Bitmap> iconBitmaps = new ArrayList<Bitmap>();
        // Thumbnails and selection entries exist only for the pages actually captured.
        iconBitmaps.addAll(pageBitmaps);

        shareSelection = new HashMap<Integer, Boolean>();

        for (int i = 0; i < iconBitmaps.size(); i++) {
            shareIcons.get(i).setImageBitmap(scaleAndBorder(iconBitmaps.get(i)));
            // Every shown page starts out selected.
            shareSelection.put(i, true);
        }

        iconDapan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96609, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Flips page 0 (comparison) in shareSelection and swaps its tick picture to match;
                // the two listeners below do the same for pages 1 and 2.
                shareSelection.put(0, !shareSelection.get(0));
                if (shareSelection.get(0)) {
                    selectedDapan.setImageResource(R.drawable.chicangpk_pic_select);
                } else {
                    selectedDapan.setImageResource(R.drawable.chicangpk_pic_unselect);
                }
            }
        });

        iconChangying.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96610, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                shareSelection.put(1, !shareSelection.get(1));
                if (shareSelection.get(1)) {
                    selectedChangying.setImageResource(R.drawable.chicangpk_pic_select);
                } else {
                    selectedChangying.setImageResource(R.drawable.chicangpk_pic_unselect);
                }
            }
        });

        iconDanzhipk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96611, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                shareSelection.put(2, !shareSelection.get(2));
                if (shareSelection.get(2)) {
                    selectedDanzhipk.setImageResource(R.drawable.chicangpk_pic_select);
                } else {
                    selectedDanzhipk.setImageResource(R.drawable.chicangpk_pic_unselect);
                }
            }
        });

        pop.findViewById(R.id.pk_pop_spare_space).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96612, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the spare area closes the popup without sharing.
                sharePopup.dismiss();
            }
        });
    }

    private void initShareActions(View pop) {
        if (PatchProxy.proxy(new Object[]{pop}, this, changeQuickRedirect, false, 96594
                , new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // shareBitmaps is refilled from pageBitmaps on every open, so pages removed by an earlier
        // share come back.
        if (null == shareBitmaps) {
            shareBitmaps = new ArrayList<Bitmap>();
        } else {
            shareBitmaps.clear();
        }
        shareBitmaps.addAll(pageBitmaps);

        pop.findViewById(R.id.btn_share_weixin).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96613, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each share button closes the popup first, then shares the currently selected
                // pages to its target.
                sharePopup.dismiss();
                shareSelected(SHARE_WEIXIN, shareBitmaps);
            }
        });

        pop.findViewById(R.id.btn_share_pyq).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96614, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                sharePopup.dismiss();
                shareSelected(SHARE_PYQ, shareBitmaps);
            }
        });

        pop.findViewById(R.id.btn_share_weibo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96615, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                sharePopup.dismiss();
                shareSelected(SHARE_WEIBO, shareBitmaps);
            }
        });

        pop.findViewById(R.id.btn_share_qqfriend).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96605, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                sharePopup.dismiss();
                shareSelected(SHARE_QQFRIEND, shareBitmaps);
            }
        });

        pop.findViewById(R.id.btn_share_qqzone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96606, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                sharePopup.dismiss();
                shareSelected(SHARE_QQZONE, shareBitmaps);
            }
        });
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96577
                , new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters: the handler must exist before any data arrives, and initViews must bind
        // bottomZone and the buttons before applyTheme colours them.
        super.onFinishInflate();
        initHandler();
        initViews();
        applyTheme();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96602, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Unregisters this view from QueueManagement, which request uses to get its queue id, and
        // releases cached bitmaps tied to the page layout.
        QueueManagement.removeClient(this);
        BitmapCacheManager.getInstance().recyclePage(R.layout.page_mytrade_pk);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this
                , changeQuickRedirect, false, 96601, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Re-applies the skin background each time the page comes back to the foreground.
        applyBackground();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    private void applyBackground() {
        if (PatchProxy.proxy(new Object[]{}, this
                , changeQuickRedirect, false, 96579, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        this.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_global_bg));
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Returns at once when no page is left to share. Otherwise it logs each selected page, stacks
     * the bitmaps top to bottom at the width of the first one, scales the result to at most
     * MAX_SHARE_WIDTH, adds the top banner and passes the image and title to ShareManager.
     */
    private void composeAndShare(int shareWay, List<Bitmap> shareBitmaps) {
        if (PatchProxy.proxy(new Object[]{shareWay, shareBitmaps}, this
                , changeQuickRedirect, false, 96583, new Class[]{int.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (WeiTuoUtil.listSize(shareBitmaps) <= 0) {
            return;
        }
        // Log names by page index, in the same order as pageViews.
        String[] banners = {
                "pk_share_pic_jrykb", "pk_share_pic_zyk", "pk_share_pic_stock"
        };
        Iterator<Integer> sssIt = shareSelection.keySet().iterator();
        while (sssIt.hasNext()) {
            Integer key = sssIt.next();
            // Logs the selection state at the time of sharing, for every page still ticked.
            if (shareSelection.get(key)) {
                TradeCBASUtil.logCbasObj(banners[key]);
            }
        }

        // 合成分享图片
        int width = shareBitmaps.get(0).getWidth();
        // Canvas height is the sum of all page heights; for three 1080 × 600 pages the canvas is
        // 1080 × 1800.
        int height = 0;
        Iterator<Bitmap> it = shareBitmaps.iterator();
        while (it.hasNext()) {
            height += it.next().getHeight();
        }
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // The white fill shows wherever a page is narrower than the first one.
        canvas.drawColor(Color.WHITE);
        int position = 0; // 绘制的起始位置
        it = shareBitmaps.iterator();
        while (it.hasNext()) {
            Bitmap bitmap = it.next();
            // Each page is drawn at x = 0 directly under the previous one, with position tracking
            // the running height.
            canvas.drawBitmap(bitmap, 0, position, null);
            position += bitmap.getHeight();
        }

        // 缩放图片
        int imgWidth = resultBitmap.getWidth();
        // Example: a 1080 × 1800 image gives scale 800 / 1080 ≈ 0.741, so the result is about 800
        // × 1333 with its aspect ratio kept.
        if (imgWidth > MAX_SHARE_WIDTH) {
            float scale = MAX_SHARE_WIDTH / imgWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            int imgHeight = resultBitmap.getHeight();
            resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, imgWidth, imgHeight, matrix, true);
        }

        Resources resource = getResources();
        if (resource == null) {
            return;
        }

        String title = resource.getString(R.string.chicangpk_share_title);
        resource.getString(R.string.chicangpk_share_content);
        String contentId = resource.getString(R.string.chicangpk_share_url);
        resource.getString(R.string.chicangpk_share_jumpFlag);

        ShareModel shareModel = new ShareModel();
        // The banner is added after scaling, so its size does not count toward the 800-pixel
        // limit.
        resultBitmap = ShareUtil.appendTopBanner(getContext(), resultBitmap);
        shareModel.setBitmapWithDefault(resultBitmap, false);
        shareModel.mediaType = 3;

        shareModel.shareWay = 3;
        shareModel.urlFriendster = "";
        shareModel.contentId = contentId;
        shareModel.title = title;

        new ShareManager(context).setShareModel(shareModel);
    }

    private void setGgViewContent(String[] pkStockmsg) {
        if (PatchProxy.proxy(new Object[]{pkStockmsg}, this, changeQuickRedirect, false, 96598
                , new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns silently until initViews has bound every single-stock view.
        if (null == stockImage || null == stockTitleText
                || null == stockValueText || null == stockNameText || null == stockRateText || null == stockCopyText) {
            return;
        }
        Resources res = getResources();
        if (res == null) {
            return;
        }

        Map<TextView, String> map = new HashMap<TextView, String>();

        // A gain uses the gain picture and the bull texts; a loss uses the loss picture and texts
        // and gives both the value and the rate the loss colour.
        if (isProfit) {
            stockImage.setImageBitmap(scaleHalfHeight(BitmapFactory.decodeResource(res, R.drawable.chicangpk_gegu_ying)));
            map.put(stockTitleText, res.getString(R.string.chicangpk_gg_cowstock));
            map.put(stockNameText, res.getString(R.string.chicangpk_gg_stockprofit));
            map.put(stockCopyText, res.getString(R.string.chicangpk_gg_copy_stockprofit));
        } else {
            stockImage.setImageBitmap(scaleHalfHeight(BitmapFactory.decodeResource(res, R.drawable.chicangpk_gegu_kui)));
            stockImage.setImageResource(R.drawable.chicangpk_gegu_kui);
            stockValueText.setTextColor(res.getColor(R.color.chicangpk_data_text_kui));
            stockRateText.setTextColor(res.getColor(R.color.chicangpk_data_text_kui));
            map.put(stockTitleText, res.getString(R.string.chicangpk_gg_beartock));
            map.put(stockNameText, res.getString(R.string.chicangpk_gg_stockloss));
            map.put(stockCopyText, res.getString(R.string.chicangpk_gg_copy_stockloss));
        }

        // Element 0 goes to the value text and element 1 to the rate text; updateStockMessage puts
        // the stock name at 0 and the formatted rate at 1.
        map.put(stockValueText, pkStockmsg[0]);
        map.put(stockRateText, pkStockmsg[1]);

        setViewContent(map);
    }

    private void setViewContent(Map<TextView, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 96600
                , new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // HashMap order is unspecified, but each view appears at most once, so the order of the
        // writes does not matter.
        Iterator<Map.Entry<TextView, String>> it = map.entrySet().iterator();
        Map.Entry<TextView, String> entry;
        while (it.hasNext()) {
            entry = it.next();
            entry.getKey().setText(entry.getValue());
        }
    }

    // 接收服务器返回数据
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this
                , changeQuickRedirect, false, 96585, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // In the no-data case the reply is ignored.
        if (isEmptyData) {
            return;
        }
        StuffResourceStruct struct = (StuffResourceStruct) stuffBaseStruct;
        byte[] buffer = struct.getBuffer();
        if (buffer == null) {
            return;
        }
        // The reply bytes are decoded with the platform default charset before JSON parsing.
        String data = new String(buffer);
        try {
            JSONObject jsonObject = new JSONObject(data);
            // szzsBl turns a ratio into a percent change, for example 1.0123 becomes about 1.23.
            // optDouble yields NaN and optInt yields 0 for a missing key.
            double szzsBl = (jsonObject.optDouble(KEY_SZZS_BL) - 1) * 100;
            int profit = jsonObject.optInt(KEY_PROFIT);
            updateRateMessage(szzsBl, profit);
        } catch (JSONException e) {
            // On malformed JSON the error is only logged and the comparison page stays unfilled.
            Log.printStackTrace(e);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[]{}, this
                , changeQuickRedirect, false, 96586, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is requested in the no-data case.
        if (isEmptyData) {
            return;
        }
        // The text form of jrykb, for example "2.5" for 2.5, becomes the profit value in the
        // request.
        String msg = String.valueOf(jrykb);
        String sendData = StringUtils.fillFormat(URL_FORMAT.replace('^', '&'), msg);
        try {
            // The queue id registered for this view is sent with the request; onRemove later
            // unregisters it.
            int queueId = QueueManagement.getInstanceId(this);
            if (null != sendData) {
                TradeProxy.sendRequestInBackground(4204, 1101, queueId, sendData, false, false);
            }
        } catch (QueueFullException e) {
            // A full queue is only logged, so the request is dropped and not retried.
            Log.printStackTrace(e);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 96587, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The runtime value must be a HashMap holding the four string keys.
        HashMap hashMap = (HashMap<?, ?>) eqParam.getValue();
        String zyk = (String) hashMap.get(KEY_ZYK);
        String jrykb = (String) hashMap.get(KEY_JRYKB);
        String pkStockYkb = (String) hashMap.get(KEY_STOCK_YKB);
        String pkStockName = (String) hashMap.get(KEY_STOCK_NAME);

        // A total of "0.00" together with a stock name of "null" counts as no data, and the empty
        // state is shown instead of the pages.
        if (ZERO_VALUE.equals(zyk) && NULL_TEXT.equals(pkStockName)) {
            isEmptyData = true;
            showEmptyState();
            return;
        }

        // parseDouble throws on null or non-numeric text. jrykb has to be set here before request
        // runs, or request sends 0.0.
        this.jrykb = Double.parseDouble(jrykb);
        // updateZykMessage runs first because it sets isProfit, which setGgViewContent reads when
        // the single-stock message is handled.
        updateZykMessage(zyk);
        updateStockMessage(pkStockYkb, pkStockName);
    }

    private void updateCompareView(String strProfitCompare, int profitState) {
        if (PatchProxy.proxy(new Object[]{strProfitCompare, profitState}, this
                , changeQuickRedirect, false, 96597, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns silently unless every comparison-page view has been bound.
        if (!WeiTuoUtil.allNotNull(
                dapanImage, dapanValueText, dapanTitleText,
                dapanComparisonText, dapanCopyText,
                dapanNameText, dapanZhuanText, dapanRateText, dapanInvestorText
        )) {
            return;
        }
        Resources res = getResources();
        if (res == null) {
            return;
        }

        Map<TextView, String> map = new HashMap<TextView, String>();
        // rateText is jrykb plus "%", so a negative jrykb such as -1.5 gives "-1.5%" and switches
        // the value and phrase texts to the loss colour.
        if ('-' == rateText.charAt(0)) {
            dapanValueText.setTextColor(res.getColor(R.color.chicangpk_data_text_kui));
            dapanZhuanText.setTextColor(res.getColor(R.color.chicangpk_data_text_kui));
        }

        dapanNameText.setText(res.getString(R.string.chicangpk_dp_bi));
        dapanRateText.setText(ratePercent + "%");
        dapanInvestorText.setText(res.getText(R.string.chicangpk_dp_gumin));
        dapanZhuanText.setText(strProfitCompare);
        map.put(dapanTitleText, res.getString(R.string.chicangpk_dp_yieldrate));

        // profitable is false when jrykb is below the index change; otherwise arg1 of 5 (equal)
        // only changes the comparison text, and both gain cases share the same copy text and
        // picture.
        if (!profitable) {
            dapanImage.setImageBitmap(scaleHalfHeight(BitmapFactory.decodeResource(res, R.drawable.chicangpk_dapan_kui)));
            map.put(dapanComparisonText, res.getString(R.string.chicangpk_dp_loss));
            map.put(dapanCopyText, res.getString(R.string.chicangpk_dp_copy_loss));
        } else {
            if (profitState == 5) {
                map.put(dapanComparisonText, res.getString(R.string.chicangpk_dp_equal));
                map.put(dapanCopyText, res.getString(R.string.chicangpk_dp_copy_yield));
            } else {
                map.put(dapanComparisonText, res.getString(R.string.chicangpk_dp_yield));
                map.put(dapanCopyText, res.getString(R.string.chicangpk_dp_copy_yield));
            }
            dapanImage.setImageBitmap(scaleHalfHeight(BitmapFactory.decodeResource(res, R.drawable.chicangpk_dapan_ying)));
        }
        map.put(dapanValueText, rateText);

        setViewContent(map);

        // The capture waits 500 ms so the views can lay out the new content first, and only the
        // first call captures, because pageBitmaps is set after that.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96607
                        , new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (null == pageBitmaps) {
                    pageBitmaps = captureShareBitmaps();
                }
            }
        }, 500);

    }

    private void updateRateMessage(double szzsBl, int profit) {
        if (PatchProxy.proxy(new Object[]{szzsBl, profit}, this
                , changeQuickRedirect, false, 96589, new Class[]{double.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // profitable is reset on each call so that an earlier loss result does not carry over.
        profitable = true;
        Message message = Message.obtain();
        // SHARE_PYQ is 2, so the message is handled by the comparison case.
        message.what = SHARE_PYQ;

        // Example: jrykb 2.5 and szzsBl 1.23 keep profitable true with arg1 left at 0; jrykb equal
        // to szzsBl sets arg1 to 5; jrykb 1.0 against 1.23 makes profitable false.
        if (jrykb - szzsBl < 0) {
            profitable = false;
        } else {
            if (jrykb - szzsBl == 0) {
                message.arg1 = SHARE_QQZONE;
            }
        }
        rateText = jrykb + PERCENT_SIGN;
        ratePercent = profit;
        // Example: rateText "-1.5%" with profit 60 keeps ratePercent 60 and the "loss less"
        // phrase; rateText "2.5%" with profit 30 gives ratePercent 70 and the "earn less" phrase.
        if ('-' == rateText.charAt(0)) {
            if (profit >= 50) {
                message.obj = getResources().getString(R.string.chicangpk_dp_kuishao);
            } else {
                ratePercent = 100 - profit;
                message.obj = getResources().getString(R.string.chicangpk_dp_kuiduo);
            }
        } else {
            if (profit >= 50) {
                message.obj = getResources().getString(R.string.chicangpk_dp_zhuanduo);
            } else {
                ratePercent = 100 - profit;
                message.obj = getResources().getString(R.string.chicangpk_dp_zhuanshao);
            }
        }

        messageHandler.sendMessage(message);
    }

    /**
     * 单股盈亏状况页面
     *
     * @param pkStockYkb
     * @param pkStockName
     */
    private void updateStockMessage(String pkStockYkb, String pkStockName) {
        if (PatchProxy.proxy(new Object[]{pkStockYkb, pkStockName}, this
                , changeQuickRedirect, false, 96590, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Message message = Message.obtain();
        // SHARE_WEIBO is 3, so the message is handled by the single-stock case.
        message.what = SHARE_WEIBO;
        String stockYkb = null;

        // The sign is removed because gain or loss is shown through isProfit instead; pkStockYkb
        // must not be null here.
        if (pkStockYkb.contains("-")) {
            pkStockYkb = pkStockYkb.replace("-", "");
        }

        // Longer rates are cut short: "12.3456" has its dot at index 2 and becomes "12.3%", while
        // "123.456" has its dot at index 3 and becomes "123%".
        if (pkStockYkb.length() > 5) {
            if (3 == pkStockYkb.indexOf(".")) {
                stockYkb = pkStockYkb.trim().substring(0, 3) + PERCENT_SIGN;
            } else {
                stockYkb = pkStockYkb.trim().substring(0, 4) + PERCENT_SIGN;
            }
        } else {
            stockYkb = pkStockYkb + PERCENT_SIGN;
            // A rate of exactly "0.000" is shown as "0.00%".
            if (ZERO_PERCENT_3.equals(stockYkb)) {
                stockYkb = ZERO_PERCENT_2;
            }
        }
        message.obj = new String[]{pkStockName, stockYkb};
        messageHandler.sendMessage(message);
    }

    private void updateZykMessage(String tempZyk) {
        if (PatchProxy.proxy(new Object[]{tempZyk}, this
                , changeQuickRedirect, false, 96588, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Message message = Message.obtain();
        // SHARE_WEIXIN is 1, so the message is handled by the total-profit case.
        message.what = SHARE_WEIXIN;

        Resources res = getResources();
        if (res == null) {
            return;
        }

        String zyk = null;

        // The sign sets isProfit and is stripped, so the threshold checks below always see a
        // non-negative amount.
        if (tempZyk.contains("-")) {
            isProfit = false;
            zyk = tempZyk.replace("-", "");
        } else {
            isProfit = true;
            zyk = tempZyk;
        }

        // Double.valueOf throws NumberFormatException when the text is not a number.
        Double amount = Double.valueOf(zyk);

        // -1 stays in both args when no branch matches, and the handler then skips the update.
        message.arg1 = -1;
        message.arg2 = -1;
        // Example: 2,500,000 gives "2" plus the house text; 12,345.6 is below 100,000 but at least
        // 5000, so it gives "2" plus the phone text.
        if (amount >= HOUSE_THRESHOLD) {
            message.obj = (int) (amount / HOUSE_THRESHOLD) + res.getString(R.string.chicangpk_zyk_house);
            message.arg1 = R.drawable.chicangpk_house_ying;
            message.arg2 = R.drawable.chicangpk_house_kui;

        } else if (amount >= CAR_THRESHOLD) {
            message.obj = (int) (amount / CAR_THRESHOLD) + res.getString(R.string.chicangpk_zyk_car);
            message.arg1 = R.drawable.chicangpk_car_ying;
            message.arg2 = R.drawable.chicangpk_car_kui;

        } else if (amount >= PHONE_THRESHOLD) {
            message.obj = (int) (amount / PHONE_THRESHOLD) + res.getString(R.string.chicangpk_zyk_phone);
            message.arg1 = R.drawable.chicangpk_phone_ying;
            message.arg2 = R.drawable.chicangpk_phone_kui;

        } else if (amount >= NIKE_THRESHOLD) {
            message.obj = (int) (amount / NIKE_THRESHOLD) + res.getString(R.string.chicangpk_zyk_nike);
            message.arg1 = R.drawable.chicangpk_nike_ying;
            message.arg2 = R.drawable.chicangpk_nike_kui;

        } else if (amount >= TEAEGG_THRESHOLD) {
            message.obj = (int) (amount / TEAEGG_THRESHOLD) + res.getString(R.string.chicangpk_zyk_teaegg);
            message.arg1 = R.drawable.chicangpk_teaegg_ying;
            message.arg2 = R.drawable.chicangpk_teaegg_kui;

        } else if (amount >= 0) {
            message.obj = res.getString(R.string.chicangpk_zyk_balance);
            message.arg1 = R.drawable.chicangpk_phone_ying;
            message.arg2 = R.drawable.chicangpk_phone_kui;
        }

        messageHandler.sendMessage(message);
    }

    /**
     * Scales the bitmap uniformly so its height becomes half the screen height. Example: a
     * 1920-pixel-high screen and a 400-pixel-high picture give scale 2.4, so the picture becomes
     * 960 pixels high.
     */
    private Bitmap scaleHalfHeight(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 96603
                , new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        TradeProxy.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        float scale = (float) (dm.heightPixels * 0.5 / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); // 长和宽放大缩小的比例
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return bitmap;
    }

    /**
     * Scales each axis on its own, to a third of the screen width and a quarter of its height,
     * then draws a 1-pixel black outline. Example: on a 1080 × 1920 screen, a 1080 × 1800 page
     * becomes a 360 × 480 thumbnail.
     */
    private Bitmap scaleAndBorder(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 96595
                , new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        TradeProxy.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        float scale1 = dm.widthPixels / 3.0F / bitmap.getWidth();
        float scale2 = dm.heightPixels / 4.0F / bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(scale1, scale2); // 长和宽放大缩小的比例
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        Canvas canvas = new Canvas(bitmap);
        // The clip bounds cover the whole scaled bitmap, so the outline traces its edges.
        Rect rect = canvas.getClipBounds();
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.black));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.drawRect(rect, paint);
        return bitmap;
    }

    private void shareSelected(int shareWay, List<Bitmap> bitmaps) {
        if (PatchProxy.proxy(new Object[]{shareWay, bitmaps}, this, changeQuickRedirect, false, 96582
                , new Class[]{int.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes from the list each unselected page, found through its entry at the same index in
        // pageBitmaps, then composes what is left.
        Iterator<Integer> it = shareSelection.keySet().iterator();
        while (it.hasNext()) {
            Integer key = it.next();
            if (!shareSelection.get(key)) {
                bitmaps.remove(pageBitmaps.get(key));
            }
        }
        composeAndShare(shareWay, bitmaps);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96591
                , new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both buttons do nothing until the pages have been captured.
        if (null == pageBitmaps) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_share_pk) {
            TradeCBASUtil.logCbasObj("share_pk");
            showSharePopup();
        } else if (id == R.id.rl_share_top) {
            // Posting the scroll runs it after any pending layout, so fullScroll sees the current
            // content height.
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96608, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }
    }
}
