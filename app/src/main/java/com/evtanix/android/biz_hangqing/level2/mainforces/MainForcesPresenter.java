/*
 * Polls the main-forces endpoint once right away and then every 60 seconds, cleans each response,
 * and turns it into several outputs for the attached view: header totals, a notice, a per-minute
 * price line, 5-minute buy/sell volume bars, volume-band counts and a trade list. loadData builds
 * the polling stream, whose results arrive on the main thread in handleData. There, filterData
 * edits the response in place, then updateViews rebuilds the 48 time slots before the chart code
 * adds volumes into them. The slot lists and the minimum set by setMinSum are shared state reused
 * on every poll. pause disposes the stream, and release drops the view so later updates are
 * skipped.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.utils.DecimalFormat;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity.BarDataEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity.LineDataEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainForcesPresenter implements MainForcesContract.Presenter {
    public static final String TAG = "MainForcesPresenter";
    private static final String PLACEHOLDER = "--";
    /**
     * Trades below this many lots are left out of the band counts, and volumeLevel treats exactly
     * this value as band 0.
     */
    private static final int MIN_VOLUME = 100;
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private MainForcesContract.View view;
    @Nullable
    private Disposable requestDisposable;
    /**
     * Boundaries of the four volume bands used by volumeLevel: band i covers values above
     * thresholds[i] up to thresholds[i+1], and anything above 9000 is band 3.
     */
    private int[] volumeThresholds = {100, 1000, 5000, 9000};
    /**
     * Start times of the 48 five-minute slots as zero-padded HH:mm:ss strings, filled by
     * initTimeSlots; index i of buyVolumes and sellVolumes is the total for the slot starting at
     * timeKeys[i].
     */
    private List<String> timeKeys = new ArrayList<>(48); // 按 5 分钟划分的时间段 key
    private List<Integer> buyVolumes = new ArrayList<>(48);// 买入
    private List<Integer> sellVolumes = new ArrayList<>(48);// 卖出
    /**
     * Minimum lot count a trade needs to enter the bar chart; set through setMinSum and read again
     * on every poll.
     */
    private int minValue = 0;

    /**
     * Only drops the view. Every update method checks for a null view, so responses that still
     * arrive are processed but not shown.
     */
    @Override
    public void release() {
        this.view = null;
    }

    /**
     * Disposing stops the polling timer together with any request in flight; loadData has to be
     * called again to restart.
     */
    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4546, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (this.requestDisposable != null) {
            this.requestDisposable.dispose();
        }
    }

    @Override
    public void attach(MainForcesContract.View view) {
        this.view = view;
    }

    /**
     * concatMap subscribes to each request only after the previous one completes, so responses
     * never overlap. handleData runs on the main thread because of observeOn. An error from any
     * request ends the whole stream, so polling stops after the first failure; doOnError logs it
     * and the empty error consumer keeps it from going unhandled.
     */
    @Override
    public void loadData(String userId, String stockCode) {
        if (PatchProxy.proxy(new Object[]{userId, stockCode}, this, changeQuickRedirect, false, 4545,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 立即请求一次，之后每 60 秒轮询
        requestDisposable =
                Observable.interval(0, 60, TimeUnit.SECONDS).concatMap(aLong -> {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, stockCode, aLong}, null,
                                    changeQuickRedirect, true, 4565, new Class[]{String.class, String.class, Long.class},
                                    ObservableSource.class);
                            if (result.isSupported) {
                                return (ObservableSource<MainForcesServerData>) result.result;
                            }
                            // Each tick subscribes to a fresh single-shot request that emits one
                            // response and completes, which lets concatMap move to the next tick.
                            return MainForcesRepository.requestMainForces(userId, stockCode);
                        })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(this::handleData)
                        .doOnError(throwable -> {
                            if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 4563,
                                    new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            HXLog.logLogger().e(TAG, "requestMainForcesData error : {}", throwable);
                        }).subscribe(data -> {
                        }, throwable -> {
                        });
    }

    /**
     * filterData must run first: it strips null and invalid rows and nulls an empty notice, and
     * the update methods rely on that.
     */
    private void handleData(@NonNull MainForcesServerData serverData) throws Exception {
        if (PatchProxy.proxy(new Object[]{serverData}, this, changeQuickRedirect, false, 4564, new Class[]{MainForcesServerData.class},
                Void.TYPE).isSupported) {
            return;
        }
        filterData(serverData);
        updateViews(serverData);
    }

    private void updateViews(@NonNull MainForcesServerData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4548, new Class[]{MainForcesServerData.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Resets the keys and both volume lists to 48 zeroed slots. Without this, each poll's
        // volumes would add onto the previous totals, and findTimeIndex and Collections.max in
        // updateBarChart need the lists filled.
        initTimeSlots();
        updateHeader(data.getTitle());
        updateNotice(data.getNotice());
        updateCharts(data);
        updateSections(data.getTradeDataList());
        updateTradeList(data.getTradeDataList());
    }

    private void updateTradeList(@Nullable List<MainForcesServerData.TradeData> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 4555, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (this.view != null) {
            this.view.updateListTabView(dataList);
        }
    }


    /**
     * Counts buy and sell trades per volume band, skipping trades under MIN_VOLUME lots. For
     * example, a buy of 3000 lots lands in buyCounts[1] because 1000 < 3000 <= 5000. A trade
     * flagged as sell counts as a sell even if isBuy also holds, and one that is neither is
     * ignored.
     */
    private void updateSections(@Nullable List<MainForcesServerData.TradeData> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 4554, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (this.view == null) {
            return;
        }
        int[] buyCounts = {0, 0, 0, 0};
        int[] sellCounts = {0, 0, 0, 0};

        for (MainForcesServerData.TradeData item : dataList) {
            int volume = parseVolume(item.getVolume());
            if (volume < MIN_VOLUME) {
                continue;
            }

            int index = volumeLevel(volume);
            if (item.isSell()) {
                sellCounts[index]++;
            } else if (item.isBuy()) {
                buyCounts[index]++;
            }
        }
        this.view.updateSectionView(buyCounts, sellCounts);
    }

    /**
     * 更新柱状图与折线图
     */
    private void updateCharts(@NonNull MainForcesServerData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4551, new Class[]{MainForcesServerData.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (this.view == null) {
            return;
        }

        // 更新柱状图 (BarChart)
        updateBarChart(data);
        // 更新折线图 (LineChart)
        updateLineChart(data);

    }

    /**
     * Builds a fixed 241-point series, one point per trading minute on the axis used by
     * findTimeMinute. Minutes with no price yet are null entries, and items past 241 are dropped.
     * The y-axis bound comes from the largest absolute percentage.
     */
    private void updateLineChart(@NonNull MainForcesServerData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4553, new Class[]{MainForcesServerData.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (this.view == null) {
            return;
        }

        List<MainForcesServerData.PriceChange> priceChangeList = data.getPriceChangeList();
        MainForcesServerData.Notice notice = data.getNotice();

        if (priceChangeList == null || priceChangeList.isEmpty()) {
            return;
        }
        float maxValue;
        // This local shadows the minValue field, so the bar-chart threshold is untouched here.
        float minValue;
        List<LineDataEntity> lineDataEntities = new ArrayList<>(241);

        List<Float> valueList = new ArrayList<>();
        List<Float> valueListNegative = new ArrayList<>();

        for (int i = 0; i < 241; i++) {
            if (i < priceChangeList.size()) {
                float pricePercent = (float) priceChangeList.get(i).getQuote();
                LineDataEntity lineData = new LineDataEntity();
                lineData.setValue(pricePercent);
                lineDataEntities.add(lineData);
                if (pricePercent >= 0) {
                    valueList.add(pricePercent);
                } else {
                    valueListNegative.add(pricePercent);
                }
            } else {
                lineDataEntities.add(null);
            }
        }

        // An empty positive or negative list counts as 0, so an all-negative day still takes
        // maxLine from its most negative value.
        if (valueList.isEmpty()) {
            maxValue = 0.0f;
        } else {
            maxValue = Collections.max(valueList);
        }

        if (valueListNegative.isEmpty()) {
            minValue = 0.0f;
        } else {
            minValue = Collections.min(valueListNegative);
        }

        // maxLine is the larger distance from zero, which keeps the axis symmetric. For example, a
        // high of 3.2 and a low of -4 give maxLine 4 and dyn_maxY 6. A maxLine of 8 gives 12,
        // which is capped to 10, while a maxLine of 12 stays 12.
        float maxLine = Math.max(maxValue, -minValue);

        // 公式：(maxLine <= 10) ? Math.min(maxLine * 1.5, 10) : maxLine
        float dyn_maxY = (maxLine <= 10) ? Math.min(maxLine * 1.5f, 10) : maxLine;

        int highlightIndex = -1;
        // 计算时间轴X坐标
        if (notice != null) {
            // 实际时间对应X轴分钟数
            highlightIndex = findTimeMinute(notice.getTime());
        }
        // Formatting with two decimals and parsing back trims the bound to at most two decimal
        // places before it reaches the view.
        DecimalFormat df = new DecimalFormat("#.00");
        view.updateLineChatView(lineDataEntities, Float.parseFloat(df.format(dyn_maxY)), highlightIndex);
    }

    /**
     * Maps an HH:mm string to a minute on the 241-point axis: 09:30 is 0, 11:30 is 120, 13:00 is
     * also 120 so the lunch break collapses, and 15:00 is 240. For 10:15, minute < 30, so hour
     * becomes 0 and minute becomes 45, giving 45. For 14:30, the result is 120 + 60 + 30 = 210.
     * Empty input gives -1, and input without a colon or with non-numeric parts throws.
     */
    private int findTimeMinute(String time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 4562,
                new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(time)) {
            return -1;
        }

        String[] times = time.split(":");
        int hour = Integer.parseInt(times[0]);
        int minute = Integer.parseInt(times[1]);

        int index;
        if (hour >= 13) {
            index = 120 + (hour - 13) * 60 + minute;
        } else {
            if (minute >= 30) {
                hour -= 9;
            } else {
                hour -= 10;
            }
            if (minute >= 30) {
                minute -= 30;
            } else {
                minute += 30;
            }
            index = (hour * 60) + minute;
        }
        return index;
    }

    /**
     * Adds each trade's lots to its 5-minute slot, skipping trades below the setMinSum threshold.
     * Buy bars are then sent as positive widths and sell bars as negative widths so they point
     * opposite ways. This relies on initTimeSlots having just filled the 48 slots.
     */
    private void updateBarChart(@NonNull MainForcesServerData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4552, new Class[]{MainForcesServerData.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (this.view == null) {
            return;
        }

        List<MainForcesServerData.TradeData> dataList = data.getTradeDataList();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        for (int i = 0; i < dataList.size(); i++) {
            MainForcesServerData.TradeData item = dataList.get(i);
            int minutes = findTimeIndex(item.getCTime());
            int volume = parseVolume(item.getVolume());
            if (volume < minValue) {
                continue;
            }
            if (item.isBuy()) {
                // minutes is an int, so remove takes the position rather than the value; removing
                // and re-adding at the same index replaces the slot with the new sum.
                int temp = buyVolumes.get(minutes);
                buyVolumes.remove(minutes);
                buyVolumes.add(minutes, temp + volume);
            } else if (item.isSell()) {
                int temp = sellVolumes.get(minutes);
                sellVolumes.remove(minutes);
                sellVolumes.add(minutes, temp + volume);
            }

        }

        int buyMax = Collections.max(buyVolumes);
        int sellMax = Collections.max(sellVolumes);

        // Half again the busiest slot on either side, which leaves headroom above the tallest bar:
        // buyMax 2000 and sellMax 3000 give 4500. The cast truncates any fraction.
        int dyn_maxY = (int) (Math.max(buyMax, sellMax) * 1.5);

        List<BarDataEntity> lineDataEntitiesBuy = new ArrayList<>(48);
        for (int i = 0; i < buyVolumes.size(); i++) {
            BarDataEntity lineData = new BarDataEntity();
            lineData.setBarWidth(buyVolumes.get(i));
            lineData.setTextColor(CommonThemeManager.getColor(ApplicationUtil.getContext(), R.color.red_F06F6F_A32222));
            lineDataEntitiesBuy.add(lineData);
        }

        List<BarDataEntity> lineDataEntitiesSell = new ArrayList<>(48);
        for (int i = 0; i < sellVolumes.size(); i++) {
            BarDataEntity lineData = new BarDataEntity();
            lineData.setBarWidth(-sellVolumes.get(i));
            lineData.setTextColor(CommonThemeManager.getColor(ApplicationUtil.getContext(), com.fennevex.R.color.green_4db84d));
            lineDataEntitiesSell.add(lineData);
        }
        this.view.updateBarChartView(lineDataEntitiesBuy, lineDataEntitiesSell, dyn_maxY);
    }

    /**
     * Because the keys are zero-padded HH:mm:ss, string order matches time order; the result is i
     * when key[i] <= time < key[i+1]. For example, 10:07:12 lies between 10:05:00 and 10:10:00,
     * which is slot 7. Lunch-break times land in slot 23 (11:25). Anything before 09:30, or from
     * 14:55 on, falls through to the last slot, 47. A null time throws.
     */
    private int findTimeIndex(String time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 4561,
                new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        for (int i = 0; i < timeKeys.size() - 1; i++) {
            if (time.compareTo(timeKeys.get(i)) >= 0 && time.compareTo(timeKeys.get(i + 1)) < 0) {
                return i;
            }
        }
        return timeKeys.size() - 1;
    }

    /**
     * Up to 1000 is band 0, 1001 to 5000 is band 1, 5001 to 9000 is band 2, and above 9000 is band
     * 3. Volumes below 100 also reach 3, so callers filter them first, as updateSections does.
     */
    private int volumeLevel(int volume) {
        if (volume == MIN_VOLUME) {
            return 0;
        }

        for (int i = 0; i < 3; i++) {
            if (volume > volumeThresholds[i] && volume <= volumeThresholds[i + 1]) {
                return i;
            }
        }
        return 3;
    }

    /**
     * Reads a lot count such as "350手" by dropping the last character. An empty value, one without
     * 手, or a non-integer number yields 0, and parse failures are logged; "12.5手", for example,
     * gives 0.
     */
    private int parseVolume(String valueStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{valueStr}, this, changeQuickRedirect, false, 4559,
                new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int volume = 0;

        if (!TextUtils.isEmpty(valueStr) && valueStr.contains("手")) {
            try {
                String value = valueStr.substring(0, valueStr.length() - 1);
                volume = Integer.parseInt(value);
            } catch (Exception e) {
                HXLog.logLogger().e(TAG, "getVolume error : {}", e);
            }
        }
        return volume;
    }

    /**
     * @return 1.2亿  1000.54万 2470.87手  247.95元
     */
    @NonNull
    private String formatAmount(String valueStr) {
        // Splits off the last character as the unit and shortens the number. Values of 100 or more
        // are truncated ("2470.87手" gives "2470手"), and decimals under 100 are rounded to two
        // places ("1.234亿" gives "1.23亿", "1.20亿" gives "1.2亿"). Integers under 100 are kept as
        // written, and empty or unparseable input gives "--".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{valueStr}, this, changeQuickRedirect, false, 4557,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(valueStr)) {
            try {
                String strUnit = valueStr.substring(valueStr.length() - 1);
                String strValue = valueStr.substring(0, valueStr.length() - 1);
                boolean isInteger = !strValue.contains(".");
                float value = Float.parseFloat(strValue);
                if (value >= 100) {
                    strValue = String.valueOf((int) value);
                } else {
                    if (!isInteger) {
                        strValue = String.valueOf((float) Math.round(value * 100) / 100);
                    }
                }
                return strValue + strUnit;
            } catch (Exception e) {
                HXLog.logLogger().e(TAG, "getSum error : {}", e);
                return PLACEHOLDER;
            }
        }
        return PLACEHOLDER;
    }

    @NonNull
    private String formatNetAmount(@Nullable String buyAmount, @Nullable String sellAmount) {
        // Parses both amounts with their units and subtracts them, then picks the unit from the
        // size of the difference: at least 100000000 uses 亿, above 10000 uses 万, and anything else
        // stays in 元. Exactly 10000 stays in 元 because the 万 test is strict. For example,
        // 123456789 becomes 1.23456789 and is shown as "1.23亿", while zero gives "0元". Missing or
        // "--" input, or a parse failure, gives "--".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buyAmount, sellAmount}, this, changeQuickRedirect, false,
                4558, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(buyAmount) || TextUtils.isEmpty(sellAmount) || PLACEHOLDER.equals(buyAmount)
                || PLACEHOLDER.equals(sellAmount)) {
            return PLACEHOLDER;
        }

        try {
            double buyValue = StringUtils.parseWithUnitToDouble(buyAmount);
            double sellValue = StringUtils.parseWithUnitToDouble(sellAmount);
            double netValue = buyValue - sellValue;
            String unit = "元";
            if (Math.abs(netValue) >= 100000000) {
                netValue = netValue / 100000000;
                unit = "亿";
            } else if (Math.abs(netValue) > 10000) {
                netValue = netValue / 10000;
                unit = "万";
            }
            String strValue;
            if (Math.abs(netValue) >= 100) {
                strValue = String.valueOf((int) netValue);
            } else if (Math.abs(netValue) > 0) {
                strValue = String.valueOf((float) Math.round(netValue * 100) / 100);
            } else {
                strValue = "0";
            }

            return strValue + unit;

        } catch (Exception e) {
            HXLog.logLogger().e(TAG, "getMainNet: error: ", e);
            return PLACEHOLDER;
        }
    }

    /**
     * The net colour comes from the formatted net string parsed back to a number, so its sign
     * picks the positive, negative or zero colour.
     */
    private void updateHeader(@Nullable MainForcesServerData.Title head) {
        if (PatchProxy.proxy(new Object[]{head}, this, changeQuickRedirect, false, 4549, new Class[]{MainForcesServerData.Title.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (head == null || this.view == null) {
            return;
        }
        String tradeBuySum = formatAmount(head.getMainBuy());
        String tradeSellSum = formatAmount(head.getMainSell());
        String tradeNet = formatNetAmount(head.getMainBuy(), head.getMainSell());

        double mainNet = StringUtils.parseWithUnitToDouble(tradeNet);

        int mainNetColor;
        if (mainNet > 0) {
            mainNetColor = com.fennevex.R.color.color_e93030;
        } else if (mainNet < 0) {
            mainNetColor = com.fennevex.R.color.green_009900;
        } else {
            mainNetColor = com.fennevex.R.color.gray_323232_d2d2d3;
        }

        this.view.updateHeaderView(tradeBuySum, tradeSellSum, tradeNet, mainNetColor);
    }

    /**
     * filterData has already turned an empty notice into null, so a null check is enough here.
     */
    private void updateNotice(@Nullable MainForcesServerData.Notice notice) {
        if (PatchProxy.proxy(new Object[]{notice}, this, changeQuickRedirect, false, 4550, new Class[]{MainForcesServerData.Notice.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (notice != null && this.view != null) {
            this.view.updateNoticeView(notice.getTips());
        }
    }

    @NonNull
    private String orDefault(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4556,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(value) ? PLACEHOLDER : value;
    }

    /**
     * Edits the response lists in place through their iterators, so they must be modifiable. Price
     * rows that are null or report isInvalid are removed. Trade rows that are null or report
     * isValidTrade are removed, and kept trades get "--" for an empty average price or value.
     */
    private void filterData(@NonNull MainForcesServerData serverData) {
        if (PatchProxy.proxy(new Object[]{serverData}, this, changeQuickRedirect, false, 4547, new Class[]{MainForcesServerData.class},
                Void.TYPE).isSupported) {
            return;
        }
        List<MainForcesServerData.PriceChange> priceChangeList = serverData.getPriceChangeList();
        if (priceChangeList != null && !priceChangeList.isEmpty()) {
            Iterator<MainForcesServerData.PriceChange> itrPriceChange = priceChangeList.iterator();
            while (itrPriceChange.hasNext()) {
                MainForcesServerData.PriceChange item = itrPriceChange.next();
                if (item == null || item.isInvalid()) {
                    itrPriceChange.remove();
                }
            }
        }

        List<MainForcesServerData.TradeData> tradeDataList = serverData.getTradeDataList();
        if (tradeDataList != null && !tradeDataList.isEmpty()) {
            Iterator<MainForcesServerData.TradeData> itrTradeData = tradeDataList.iterator();
            while (itrTradeData.hasNext()) {
                MainForcesServerData.TradeData item = itrTradeData.next();
                if (item == null || item.isValidTrade()) {
                    itrTradeData.remove();
                } else {
                    if (TextUtils.isEmpty(item.getAvgPrice())) {
                        item.setAvgPrice(PLACEHOLDER);
                    }
                    if (TextUtils.isEmpty(item.getValue())) {
                        item.setValue(PLACEHOLDER);
                    }
                }
            }
        }

        MainForcesServerData.Notice notice = serverData.getNotice();
        // Clearing an empty notice lets updateLineChart skip the highlight and updateNotice skip
        // the view with a plain null check.
        if (notice == null || notice.isEmpty()) {
            serverData.setNotice(null);
        }
    }

    /**
     * i counts 5-minute steps from 09:00: it starts at 6 (09:30), runs to 29 (11:25), jumps from
     * 30 to 48 (13:00) and ends at 71 (14:55), giving 48 slots. For example, i = 50 gives hour 9 +
     * 4 = 13 and minute 2 × 5 = 10, so the key is "13:10:00".
     */
    private void initTimeSlots() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.timeKeys.clear();
        this.sellVolumes.clear();
        this.buyVolumes.clear();
        for (int i = 6; i < 72; i++) {
            if (i == 30) {
                i += 18;
            }
            int hour = 9 + (i / 12);
            String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
            int minute = (i % 12) * 5;
            String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
            this.timeKeys.add(hourStr + ":" + minuteStr + ":00");
            // 每个时间段的成交量，默认值为0
            this.sellVolumes.add(0);
            this.buyVolumes.add(0);
        }
    }

    /**
     * Takes effect on the next poll's bar chart; bars already drawn are not recomputed.
     */
    @Override
    public void setMinSum(int sum) {
        this.minValue = sum;
    }
}
