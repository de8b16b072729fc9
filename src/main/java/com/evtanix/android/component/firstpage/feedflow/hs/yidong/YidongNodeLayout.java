/*
 * A home-feed card that shows unusual-move data for the fixed code "1A0001" in two child views, a
 * chart page and a record list. Both children get the same YidongDataManager, so they work from
 * one data source. onFinishInflate finds the child views and must finish before
 * notifyThemeChanged, which uses them. The host's lifecycle callbacks start, pause and tear down
 * the manager and the chart. Tapping the "more" row sends a tracking event and opens a detail page
 * for the same code.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.yidong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.YidongDataManager;
import com.evtanix.android.component.firstpage.feedflow.hs.HsBaseNode;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.market.first.page.gangmeigu.item.HSItemViewConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.util.HexinCBASUtil;
import com.fennevex.R;

import java.util.HashMap;

/**
 * 沪深--异动
 */
public class YidongNodeLayout extends HsBaseNode {

    /**
     * A single instance is created per card and handed to both fenshiPage and recordLayout in
     * onFinishInflate, so their requests and results stay tied to one manager.
     */
    private YidongDataManager dataManager = new YidongDataManager(2393);

    private TextView nameText;

    private TextView moreText;

    private ImageView arrowIcon;

    private YidongFenshiPage fenshiPage;   // 图表

    private YidongRecordLayout recordLayout;    // 异动记录

    private View divider; // 底部线条

    private View middleSplit; //中间分割线

    public YidongNodeLayout(Context context) {
        super(context);
    }

    public YidongNodeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YidongNodeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Each cast assumes the inflated layout holds a view of that type under this id, or it
        // throws ClassCastException; a missing id leaves the field null and the next call on it
        // throws.
        fenshiPage = (YidongFenshiPage) findViewById(com.evtanix.ifind.android.R.id.yidong_curve_layout);
        fenshiPage.initYidongManager(dataManager);
        fenshiPage.setmPreCbas("hushen.");

        nameText = (TextView) findViewById(com.evtanix.form.R.id.name);
        moreText = (TextView) findViewById(com.evtanix.ifind.android.R.id.more_tv);
        arrowIcon = (ImageView) findViewById(com.evtanix.ifind.android.R.id.arrow_icon);

        LinearLayout more = (LinearLayout) findViewById(R.id.more);
        divider = findViewById(R.id.divider);
        middleSplit = findViewById(R.id.middle);

        recordLayout = (YidongRecordLayout) findViewById(com.evtanix.ifind.android.R.id.record_layout);
        recordLayout.initYidongDataMgr(dataManager);

        // Runs only after every themed field above is assigned, since notifyThemeChanged
        // dereferences all of them.
        notifyThemeChanged();
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String sbCode = "1A0001";
                // The tracking path embeds the type position for "1", giving
                // "yidong.<position>.dpyd.detail".
                HexinCBASUtil.sendFrameGotoCbas("yidong." + HSItemViewConfig.getTypePosition("1") + ".dpyd.detail", 2210, true);
                openStockDetail(new EQBasicStockInfo("上证指数", sbCode, "16"));
            }
        });
    }

    /**
     * Returns without action if the stock fails validation; otherwise it builds an action for
     * frame 2205 in the stock's market, attaches extra page options, starts the page and then
     * stores the stock in the list cache.
     */
    private void openStockDetail(EQBasicStockInfo stockInfo) {
        if (!HexinUtils.isStockInfoValid(stockInfo)) {
            return;
        }
        EQAction eqAction = EQGotoUnknownFrameAction.createEQAction(2205, stockInfo.mMarket);
        EQRunTimeParam eqParam = new EQGotoParam(1, stockInfo);
        eqParam.resetDefaults();
        HashMap<String, String> params = stockInfo.getMoreParams();
        // Creating the map and setting it back on stockInfo makes the puts below travel with the
        // same object held by eqParam.
        if (params == null) {
            params = new HashMap<>();
            stockInfo.setMoreParams(params);
        }
        // Opens tab 34 with the top-mode and page-top flags set to "1".
        params.put("tabid", String.valueOf(34));
        params.put("tabtopmode", "1");
        params.put("pagetop", "1");
        eqAction.setParam(eqParam);
        AppProvider.instance.startPage(getContext(), eqAction);
        StockListCacheManager.getInstance().saveStock(stockInfo);
    }

    /**
     * Left empty; theming is done in notifyThemeChanged.
     */
    @Override
    public void initTheme() {

    }

    @Override
    public void notifyThemeChanged() {
        super.notifyThemeChanged();
        // Recolors the card, its header, arrow, separators and then the record list on every theme
        // change.
        setBackgroundColor(getThemeColor(R.color.hq_global_bg));
        nameText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.text_dark_color));
        moreText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_999999));
        arrowIcon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), com.evtanix.ifind.android.R.drawable.hangqing_label_grey_close));
        middleSplit.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.login_split_color));
        divider.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.global_bg));
        recordLayout.initTheme();
    }

    @Override
    public void initObject() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onForeground() {
        // The chart gets the resource-named stock with code "1A0001" and market "16", the same
        // code the "more" click opens.
        dataManager.requestDataForDate(false);
        fenshiPage.setStockInfo(new EQBasicStockInfo(getResources().getString(R.string.szzs_name), "1A0001", "16"));
        fenshiPage.onForeground();
    }

    @Override
    public void onBackground() {
        dataManager.startDataRequest();
        dataManager.stopDataRequest();
        // Pauses the chart along with the manager's requests.
        fenshiPage.onBackground();
    }

    @Override
    public void onRemove() {
        // Detaches from theme updates, clears pending requests and passes removal on to the chart.
        ThemeManager.removeThemeChangeListener(this);
        dataManager.resetRequests();
        fenshiPage.onRemove();
    }

    @Override
    public int OnNotifyProcess(String message) {
        // Ignores every message and always reports 0.
        return 0;
    }
}
