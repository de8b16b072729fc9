/*
 * Panel for choosing a forecast period of 30, 60, 90 or 120 days above a ForecastKlinePage.
 * onFinishInflate looks up the child views and wires them: bar clicks update mSelectCount, the
 * title text and the page's graph, while the result and close buttons send behavior events named
 * from isKline and the selection. onForeground shows the loading spinner, posts goneRunnable as a
 * fallback to hide it, and resets the unit and graph defaults before foregrounding the page.
 * onDataReceive cancels that fallback, decides whether the result button is usable and limits the
 * bar by data count. onBackground also cancels it and removes the page. onForeground,
 * onBackground, onRemove and onDataReceive use views found in onFinishInflate, so it must run
 * first.
 */
package com.evtanix.android.forecast.select;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.forecast.ForecastUtil;
import com.evtanix.android.forecast.util.DynamicKlineWidthUtil;
import com.evtanix.form.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CompatibleRoundedColorDrawable;
import com.evtanix.ifind.tool.util.UICreateUtils;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KlinePeriodSelectView extends LinearLayout implements Component, ForecastKlineUnit.ForecastSelectDataReceive{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int CORNER_PX = 2;
    private static final int STROKE_WIDTH_1 = 1;
    private static final int STROKE_WIDTH_0 = 0;
    public static final int PREIOD = 30;
    /**
     * Picks the kxian or fenshi prefix for event names; when false, fewer than 30 points switch
     * onDataReceive to its short-data branch.
     */
    private boolean isKline;
    /**
     * Hides the spinner; it is posted from onForeground and removed by onDataReceive and
     * onBackground, so a pending run is dropped.
     */
    private Runnable goneRunnable;
    private EQBasicStockInfo mStockInfo;
    private ProgressBar loadIng;
    private ForecastKlineUnit mKlineUnit;
    private TextView mTextView;
    private RoundCornerNavigationBar mNaviBar;
    private ForecastKlinePage mKlinePage;
    private TextView mButton;
    private ImageView mClose;
    /**
     * Selected period in days, 30 until a bar click sets (index + 1) * 30; it ends the result
     * event name.
     */
    private int mSelectCount;
    /**
     * Label i stands for (i + 1) * 30 days, the same mapping the click handlers use.
     */
    public static final String[] SELECT_COUNT_NAME = {"30日", "60日", "90日", "120日"};

    /**
     * Every constructor repeats these two initialisations, since neither field is set at its
     * declaration.
     */
    public KlinePeriodSelectView(Context context) {
        super(context);
        this.mSelectCount = 30;
        this.goneRunnable = new Runnable() {
            public void run() {
                // Inside the anonymous class, this is the Runnable, not the view, so that object
                // is what PatchProxy receives.
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41263, new Class[0], void.class).isSupported) {
                    return;
                }
                loadIng.setVisibility(View.GONE);
            }
        }
        ;
    }

    private void initNaviBar() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41255, new Class[0], void.class).isSupported) {
            return;
        }
        CompatibleRoundedColorDrawable drawable = UICreateUtils.createRoundedDrawable(0, 2, this.getResources().getColor(R.color.ifind_red_E93030), 1);
        // View.setBackground only exists from API 16, so older versions fall back to
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < 16) {
            this.mNaviBar.setBackgroundDrawable(drawable);
        } else {
            this.mNaviBar.setBackground(drawable);
        }

        (new com.evtanix.android.forecast.select.RoundCornerNavigationBar.Builder()).area(this.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_60), this.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_29)).colors(R.color.ifind_red_E93030, com.evtanix.ifind.android.R.color.prediction_bar_bgnormal, com.fennevex.R.color.white, com.fennevex.R.color.white, R.color.ifind_red_E93030, com.evtanix.ifind.android.R.color.prediction_bar_bgnormal).corner(2).strArray(SELECT_COUNT_NAME).strokeWidth(0).textSize(this.getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_12)).unClick(0).textUnClickColor(com.evtanix.ifind.android.R.color.prediction_bar_unclick).build(this.mNaviBar);
    }

    public EQBasicStockInfo getStockInfo() {
        return this.mStockInfo;
    }

    public int OnNotifyProcess(String url) {
        return 0;
    }

    public void lock() {
    }

    public void onActivity() {
    }

    public void onBackground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pending hide is cancelled and the spinner hidden directly, since background may come
        // before any data.
        GlobalHandler.removeCallbacks(this.goneRunnable);
        this.loadIng.setVisibility(GONE);
        mKlinePage.onBackground();
        mKlinePage.onRemove();
        // DynamicKlineWidthUtil.init runs last, after the page is removed; ForecastKlineUnit
        // copies that util's widths into CurveObj.
        DynamicKlineWidthUtil.init();
    }

    public void onDataReceive(CurveUnitModel bean) {
        if(PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 41256, new Class[]{CurveUnitModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Data has arrived, so the fallback hide is no longer needed.
        GlobalHandler.removeCallbacks(this.goneRunnable);
        this.loadIng.setVisibility(GONE);
        int count;
        // With a null bean or a null CurveObj, only the spinner is hidden; the button and bar keep
        // their previous state.
        if(bean != null) {
            CurveObj obj = bean.getCurveObj();
            if(obj != null) {
                count = obj.getDataCount();
                // Example: 20 points with isKline false lay out 60 bar slots without the data cap,
                // turn shading off, show a toast and disable the result button; 40 points enable
                // it.
                if(!this.isKline && count < 30) {
                    this.mKlineUnit.setKlineCount(60);
                    this.mKlineUnit.setKeepCount(false);
                    this.mKlinePage.setGraphDrawShade(false);
                    ForecastUtil.showToast(this.getContext(), com.evtanix.ifind.android.R.string.prediction_select_count_notenough);
                    this.mButton.setTextColor(this.getResources().getColor(com.evtanix.ifind.android.R.color.prediction_bar_unclick));
                    this.mButton.setClickable(false);
                } else {
                    this.mButton.setTextColor(this.getResources().getColor(com.fennevex.R.color.white));
                    this.mButton.setClickable(true);
                }
                // one selectable bar item per full 30-day period of data
                count = count / 30;
                // Integer division: 95 points give 3, and 29 give 0.
                this.mNaviBar.resetUnClickStatus(count);
            }
        }

    }

    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        this.mKlinePage = (ForecastKlinePage)this.findViewById(com.evtanix.ifind.android.R.id.select_kline_page);
        // The cast requires the page's kline unit to be a ForecastKlineUnit.
        this.mKlineUnit = (ForecastKlineUnit)this.mKlinePage.getKlineUnit();
        this.mTextView = (TextView)this.findViewById(com.evtanix.ifind.android.R.id.select_period_tv);
        this.mNaviBar = (RoundCornerNavigationBar)this.findViewById(com.evtanix.ifind.android.R.id.select_period_bar);
        // The listener updates this view's state first and then forwards the click to mKlinePage.
        this.mNaviBar.setOnBarItemClisk(( view,  pre,  index) -> {
            if(PatchProxy.proxy(new Object[]{view, Integer.valueOf(pre), Integer.valueOf(index)}, this, changeQuickRedirect, false, 41262, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // Example: index 2 gives 90 here, the same value ForecastKlinePage then gives the
            // graph.
            mSelectCount = (index + 1) * 30;
            mTextView.setText(String.format(getResources().getString(com.evtanix.ifind.android.R.string.prediction_select_count_title), Integer.valueOf(mSelectCount)));
            mKlinePage.onBarItemClick(view, pre, index);
        });
        // Needs mNaviBar, so it must follow the lookup above.
        this.initNaviBar();
        this.mButton = (TextView)this.findViewById(com.evtanix.ifind.android.R.id.select_result);
        this.mButton.setBackgroundResource(ThemeManager.resolveDayColor(this.getContext(), com.evtanix.ifind.android.R.drawable.ifind_forecast_result_btn));
        this.mButton.setOnClickListener(view -> {
            if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 41261, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Example: isKline true and 60 selected send kxian_more_forcast.result.60.
            String prefix = "kxian";
            if(!isKline) {
                prefix = "fenshi";
            }
            com.evtanix.ifind.weituo.TradeCBASUtil.sendCbasModel(1, prefix + "_more_forcast.result." + mSelectCount, false, null,
                    getStockInfo(), new CbasJumpPageModel(String.valueOf(11128)));
        });
        // Starts disabled; only onDataReceive re-enables it.
        this.mButton.setTextColor(this.getResources().getColor(com.evtanix.ifind.android.R.color.prediction_bar_unclick));
        this.mButton.setClickable(false);
        this.mClose = (ImageView)this.findViewById(com.evtanix.ifind.android.R.id.select_close);
        this.mClose.setOnClickListener(view -> {
            if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 41260, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            String prefix = "kxian";
            if(!isKline) {
                prefix = "fenshi";
            }
            HexinCBASUtil.sendBehaviorCbas(prefix + "_more_forcast.cancel", false);
        });
        // onForeground, onBackground, onDataReceive and goneRunnable all use loadIng, so this
        // lookup must be done first.
        this.loadIng = (ProgressBar) this.findViewById(com.evtanix.ifind.android.R.id.request_loading);
    }

    public void onForeground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The spinner stays until data arrives or the 20000 delay passes, whichever comes first.
        this.loadIng.setVisibility(View.VISIBLE);
        GlobalHandler.postDelayed(this.goneRunnable, 20000L);
        // Restores the defaults that the short-data branch of onDataReceive turns off, before the
        // page is foregrounded.
        this.mKlineUnit.setKeepCount(true);
        this.mKlinePage.setGraphDrawShade(true);
        this.mKlinePage.onForeground();
    }

    public void onPageFinishInflate() {
    }

    public void onRemove() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mKlinePage.onRemove();
    }

    public void parseRuntimeParam(EQParam param) {
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.mStockInfo = stockInfo;
    }

    public void unlock() {
    }

    public KlinePeriodSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mSelectCount = 30;
        this.goneRunnable = new Runnable() {
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41263, new Class[0], void.class).isSupported) {
                    return;
                }
                loadIng.setVisibility(View.GONE);
            }
        }
        ;
    }

    public KlinePeriodSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mSelectCount = 30;
        this.goneRunnable = new Runnable() {
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41263, new Class[0], void.class).isSupported) {
                    return;
                }
                loadIng.setVisibility(View.GONE);
            }
        }
        ;
    }
}
