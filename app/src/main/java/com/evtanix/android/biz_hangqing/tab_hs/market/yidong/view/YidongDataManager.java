/*
 * Keeps the selected trade date for the unusual-movement (异动) market view and routes
 * YidongDataClient callbacks to registered listeners. Trade dates are cached per year as "MMdd"
 * strings, seeded by loadInitialDate or setTradeDates, with missing years fetched through the
 * client. Date moves from shiftTradeDate, loadInitialDate or the fetch callbacks all end in
 * onDateChange. That method records the new date, notifies state listeners, then calls
 * requestDataForDate, which asks for history data for a past day or subscribes to live data for a
 * day still in service.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.ServerTimeProvider;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongDataModel;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateModel;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateTools;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.IOnScrollChangedListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.evtanix.util.Log;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

/**
 * 异动数据管理
 */

public class YidongDataManager implements IStateChangeListener, ICurveTagChangeListener, IDataReceiveListener,
        IZDFDataReceiveListener, IOnScrollChangedListener {

    /**
     * Static, so every manager instance shares one budget of trade-date requests; nothing in this
     * class lowers it again.
     */
    private static int tradeDatesRequestCount = 0;
    /**
     * Once tradeDatesRequestCount reaches this cap, fetchTradeDatesForYear returns without sending
     * anything and its listener is never called.
     */
    private static final int MAX_FETCH_ATTEMPTS = 100;

    private static final String LOG_TAG = "YidongDataManager";

    private YidongDataClient dataClient;

    private DateModel currentDate;
    /**
     * Limits findNearestTradeDate to one step back into the previous year; nothing in this class
     * resets it, so later searches in the same instance stop at the year boundary and return null.
     */
    private int dateSearchRetries = 0;

    private Vector<IStateChangeListener> stateChangeListeners;
    /**
     * Year to its trade days as "MMdd" strings in list order; shiftTradeDate treats the first
     * entry as the year's first trade day and the last as its last. It stays null until
     * loadInitialDate or setTradeDates creates it, and the fetch callbacks write into it, so one
     * of those must run first.
     */
    private SparseArray<List<String>> tradeDatesByYear;

    private Vector<IDataReceiveListener> dataListeners;
    private ICurveTagChangeListener curveTagListener;

    // 指数涨跌幅列表数据监听器
    private Vector<IZDFDataReceiveListener> zdfDataListeners;
    public static final int DEFAULT_DAY_START_HOUR = 9;
    /**
     * When false, requestDataForDate still handles a date change but requests neither history nor
     * live data.
     */
    private boolean needReqYdData = true;
    /**
     * Hour of server time before which loadInitialDate starts from the previous calendar day.
     */
    private int dayStartHour = DEFAULT_DAY_START_HOUR;

    /**
     * dataListeners is created here, while the state and ZDF listener vectors are created on first
     * add. The client's data and ZDF callbacks come back to this object.
     */
    public YidongDataManager() {
        dataClient = new YidongDataClient();
        dataListeners = new Vector<>(2);
        dataClient.setDataListener(this);
        dataClient.setZdfListener(this);
    }

    /**
     * Same wiring as the no-argument constructor, with the frame id passed to the client first.
     */
    public YidongDataManager(int frameId) {
        dataClient = new YidongDataClient();
        dataClient.setFrameId(frameId);
        dataListeners = new Vector<>(2);
        dataClient.setDataListener(this);
        dataClient.setZdfListener(this);
    }

    /**
     * 递归查找交易日（非交易日取最近交易日）
     */
    private DateModel findTradeDate(final DateModel curDate) {
		if (curDate == null)
			return null;
        // With no cached list for the year, this starts an asynchronous fetch and returns null;
        // the fetch callback picks the date later, but only while currentDate is still null.
        List<String> dateList = getTradeDates(curDate.year);
        if (dateList == null || dateList.size() <= 0) {
            fetchTradeDates(curDate);
            return null;
        }
        return findNearestTradeDate(curDate, dateList);
    }

    /**
     * 寻找距离该日期最近的交易日（递归寻找，不同年份时会拉取该年交易日）
     */
    private DateModel findNearestTradeDate(DateModel curDate, List<String> dateList) {
        if (curDate == null || dateList == null || dateList.size() == 0)
            return null;
        final String DATE_FORMAT_MMdd = "MMdd";// 月日格式
        String curDateStr = curDate.format(DATE_FORMAT_MMdd);
        // Matches on month and day only, since the list already belongs to curDate's year.
        if (dateList.contains(curDateStr)) {
            return curDate;
        } else {
            // Steps to the previous day, then through DateTools.previousWorkday, and recurses
            // while still in the same year. For example, 20240101 missing from the 2024 list goes
            // to the last workday of 2023, so the search moves to that year's list.
            DateModel previousWorkday = DateTools.previousWorkday(DateTools.previousDay(curDate));
            if (previousWorkday.year == curDate.year) {
                return findNearestTradeDate(previousWorkday, dateList);
            } else if (dateSearchRetries < 1) {
                dateSearchRetries += 1;
                return findTradeDate(previousWorkday);
            }
        }
        return null;
    }

    /**
     * 移动到指定交易日
     */
    private void changeToTradeDate(List<String> dateList, int index, int year) {
        // Joins the year with a list entry, e.g. 2024 and "0102" give "20240102", which is then
        // parsed with the matching pattern.
        String dateStr = year + dateList.get(index);
        Calendar instance = DateUtil.parseCalendar(dateStr, "yyyyMMdd");
        if (instance != null) {
            DateModel dateModel = new DateModel(instance);
            // A date outside DateTools' allowed range is dropped silently, so the current date
            // stays as it was.
            if (DateTools.isOutOfRange(dateModel))
            	return;
            onDateChange(dateModel);
        }
    }

    /**
     * 移动到下一年第一个交易日
     */
    private void moveToNextTradeDate(DateModel curDate) {
        // Uses only a cached list for the next year; if that year is not cached, the move does
        // nothing and no fetch is started.
        int year = curDate.year + 1;
        List<String> dateList = getTradeDates(year);
        if (dateList == null || dateList.size() == 0)
            return;
        changeToTradeDate(dateList, 0, year);
    }

    /**
     * 移动到上一年最后一个交易日
     */
    private void moveToPreviousTradeDate(DateModel curDate) {
        // Unlike moving forward, an uncached previous year is fetched. The result is cached and
        // the view jumps to that year's last trade day through cacheTradeDates.
        int year = curDate.year - 1;
        List<String> dateList = getTradeDates(year);
        if (dateList != null && dateList.size() != 0) {
            changeToTradeDate(dateList, dateList.size() - 1, year);
        } else {
            // 数据不存在，需要从远程获取
            fetchTradeDatesForYear(year, dates -> cacheTradeDates(year, dates));
        }
    }

    /**
     * 缓存交易日期，并移到最后一个交易日
     */
    private void cacheTradeDates(int year, List dates) {
        // Stores the fetched list before moving to its last entry.
        tradeDatesByYear.put(year, dates);
        changeToTradeDate(dates, dates.size() - 1, year);
    }

    /**
     * 取得交易日列表（若未初始化，请求首个日期：最近一个交易日）
     */
    public void fetchTradeDates(final DateModel fromDate) {
		// Caches the fetched year. The nearest-trade-day search runs only when no date has been
		// chosen yet, so a late reply does not replace a date the user already picked.
		fetchTradeDatesForYear(fromDate.year, new TradeDatesObtainListener() {//获取交易日列表
		    @Override
            public void onTradeDatesObtained2(List<String> dates) {//拿到交易日列表
                tradeDatesByYear.put(fromDate.year, dates);
                if (currentDate == null) {
                    DateModel curDate = findNearestTradeDate(fromDate, dates);
                    if (curDate != null) {
                        onDateChange(curDate);
                    } else {
                        Log.info(LOG_TAG, "onTradeDatesObtained() 获取最近交易日失败" + fromDate.format("yyyyMMdd") + "tradeDateList size = " + dates.size());
                    }
                }
            }
		});
    }

    public void setFrameId(int frameId) {
        dataClient.setFrameId(frameId);
    }

    /**
     * 清除曲线标签点击监听
     */
    public void clearCurveTagListener() {
        curveTagListener = null;
    }

    // 删除异动数据接收监听器
    public void removeDataReceiveListener(IDataReceiveListener listener) {
        if (dataListeners != null) {
            dataListeners.remove(listener);
        }
    }

    // 删除异动状态变化监听器
    public void removeStateChangeListener(IStateChangeListener listener) {
        if (stateChangeListeners != null) {
            stateChangeListeners.remove(listener);
        }
    }

    /**
     * 开始请求数据
     */
    public void startDataRequest() {
    	// The client is unsubscribed when no date is selected or the selected date is still in
    	// service, which is when requestDataForDate would have subscribed. The client is removed
    	// from the queue in every case.
    	boolean todayInService = currentDate == null || DateUtil.isDateInService(currentDate.format("yyyyMMdd"), true);
    	if (todayInService)//在线
    		dataClient.unsubscribe();
        QueueManagement.removeClient(dataClient);
    }

    /**
     * 停止请求数据
     */
    public void stopDataRequest() {
        // Stops only the ZDF (涨跌幅) request; the movement-data subscription is left as it is.
        dataClient.stopZdfRequest();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {//fragmentPage滑动监听
        //scrollView body滑动到一定界限开始刷新活跃度列表 只有当前日期是今天才更新活跃度
        if (currentDate != null && currentDate.isSameDay(DateTools.today())) {//今天
            // Only today's data is live, so scrolling on a past date does not refresh.
            dataClient.refreshIfStale();//刷新个股指数涨跌幅
        }
    }

    public void clearZDFDataListeners() {
        if (zdfDataListeners != null) {
            zdfDataListeners.clear();
        }
    }

    /**
     * 开始的交易时间,默认9点
     */
    public void setDayStartHour(int hour) {
        this.dayStartHour = hour;
    }

    /**
     * 获取指定年份的交易日列表（外部使用）
     */
    public List<String> getTradeDates(int year) {
        // Returns null both before any year is cached and when the requested year is missing.
        if (tradeDatesByYear == null || tradeDatesByYear.size() == 0) {
            return null;
        }
        return tradeDatesByYear.get(year);
    }

    /**
     * 获取当前日期
     */
    public DateModel getCurrentDate() {
        return currentDate;
    }

    /**
     * 移动到相应交易日(1/-1)
     */
    public void shiftTradeDate(DateModel cDate, int type) {
        // type is an offset in trade days: positive moves forward, negative moves back, and 0 does
        // nothing.
        if (cDate == null) return;
		// 今天不能再向后翻
        if (!DateTools.isNotToday(cDate) && type > 0) return;
        if (type == 0) return;
		if (DateTools.isOutOfRange(cDate))//日期范围
            return;

        // The starting date must itself be a cached trade day of its year; otherwise the shift is
        // ignored.
        String dateStr = cDate.format("MMdd");
        List<String> dateList = getTradeDates(cDate.year);
        if (dateList == null || dateList.size() == 0 || !dateList.contains(dateStr))
            return;

        int index = dateList.indexOf(dateStr);
        // With a 242-entry list, index 241 and type 1 give 242, past the end, so the move goes to
        // next year's first day. Index 0 and type -1 give -1, so it goes to last year's last day.
        int tradeDateIndex = index + type;//目标index
        if (tradeDateIndex >= 0 && tradeDateIndex < dateList.size()) {
            // 跳到同年的交易日
            changeToTradeDate(dateList, tradeDateIndex, cDate.year);
        } else if (tradeDateIndex < 0) {
            // 上一年
            moveToPreviousTradeDate(cDate);
        } else {
            // 下一年
            moveToNextTradeDate(cDate);
        }
    }

    /**
     * 加载当前日期数据
     */
    public void loadInitialDate() {
        // Creates the cache that getTradeDates and the fetch callbacks rely on.
        if (tradeDatesByYear == null) {
            tradeDatesByYear = new SparseArray<>();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ServerTimeProvider.Companion.getServerTime());
        // Before the start hour the previous day is used. For example, 08:30 server time with the
        // default 9 moves back one day.
        if (calendar.get(Calendar.HOUR_OF_DAY) < dayStartHour) {//未到开盘时间
            calendar.add(Calendar.DAY_OF_MONTH, -1);//最近一个交易时间
        }
        int year = calendar.get(Calendar.YEAR);//年
		// Seeds the cache for the computed year from TradeDateHelper, so a fetch is needed only
		// when that list is empty.
		List<String> dateList = TradeDateHelper.getWeituoTradeDateHelper().getTradeDates();//交易日列表(日期为字符串 如:1203)
		if (null != dateList && !dateList.isEmpty())
			tradeDatesByYear.put(year, dateList);
        DateModel curDate = findTradeDate(new DateModel(calendar));
        // Skips onDateChange when the found date equals the current one. onDateChange makes the
        // same check itself.
        if (curDate != null && !curDate.isSameDay(currentDate)) {
            onDateChange(curDate);
        }
    }

    @Override
    public void onCurveTagChange(String stockCode, boolean isClick) {
        if (curveTagListener != null)
            curveTagListener.onCurveTagChange(stockCode, isClick);
    }

    @Override
    public void onDateChange(DateModel dateModel) {
        // Repeated or null dates are ignored, so requestDataForDate runs only when the date really
        // changes.
        if (dateModel == null || dateModel.isSameDay(currentDate)) return;
        // Computed from the old date before it is replaced. Moving away from a date still in
        // service marks the live subscription for unsubscribing.
        boolean needReset = currentDate != null && DateUtil.isDateInService(currentDate.format("yyyyMMdd"), true);
        currentDate = dateModel;
        if (stateChangeListeners != null && stateChangeListeners.size() > 0) {
            for (IStateChangeListener l : stateChangeListeners) {
                l.onDateChange(dateModel);
            }
        }
        // Listeners see the new date before its data is requested.
        requestDataForDate(needReset);
    }

    @Override
    public void onHistoryDataReceive(List<YidongDataModel> list) {
        // Forwards history results from the client unchanged to each registered data listener.
        if (dataListeners != null) {
            for (IDataReceiveListener l : dataListeners) {
                l.onHistoryDataReceive(list);
            }
        }
    }

    @Override
    public void onRealDataReceive(List<YidongDataModel> list) {
        if (dataListeners != null) {
            for (IDataReceiveListener l : dataListeners) {
                l.onRealDataReceive(list);
            }
        }
    }

    @Override
    public void onTagChange(String tag) {
        if (stateChangeListeners != null && stateChangeListeners.size() > 0) {
            for (IStateChangeListener l : stateChangeListeners) {
                l.onTagChange(tag);
            }
        }
    }

    @Override
    public void onZDFDataRecived(List<YidongStockInfo> list) {
        // ZDF results arriving before any listener is added are dropped, not kept.
        if (zdfDataListeners == null || zdfDataListeners.size() == 0)
            return;
        for (IZDFDataReceiveListener l : zdfDataListeners) {
            l.onZDFDataRecived(list);
        }
    }

    public void setNeedReqYdData(boolean needReqYdData) {
        this.needReqYdData = needReqYdData;
    }

    /**
     * 设置交易日
     *
     * @param year      年
     * @param dateStrs  交易日列表
     */
    public void setTradeDates(int year, List<String> dateStrs) {
        if (tradeDatesByYear == null) {
            tradeDatesByYear = new SparseArray<>();
        }
        // A null or empty list leaves the cached entry for that year unchanged.
        if (dateStrs != null && dateStrs.size() > 0) {
            tradeDatesByYear.put(year, dateStrs);
        }
    }

    /**
     * 设置曲线标签点击监听
     */
    public void setCurveTagListener(ICurveTagChangeListener curveTagListener) {
        this.curveTagListener = curveTagListener;
    }

    /**
     * 添加异动数据接收监听器
     */
    public void addDataReceiveListener(IDataReceiveListener dataReceiveListener) {
        if (dataListeners == null) {
            dataListeners = new Vector<>(2);
        }
        // Duplicate registration is ignored, so each listener gets every callback once.
        if (dataListeners.contains(dataReceiveListener)) return;
        this.dataListeners.add(dataReceiveListener);
    }

    /**
     * 添加异动状态变化监听器
     */
    public void addStateChangeListener(IStateChangeListener stateChangeListener) {
        if (stateChangeListeners == null) {
            stateChangeListeners = new Vector<>();
        }
        if (stateChangeListeners.contains(stateChangeListener)) return;
        this.stateChangeListeners.add(stateChangeListener);
    }

    /**
     * 添加指数涨跌幅监听器
     */
    public void addZDFDataListener(IZDFDataReceiveListener zdfDataListener) {
        if (zdfDataListeners == null) {
            zdfDataListeners = new Vector<>();
        }
        if (zdfDataListeners.contains(zdfDataListener)) {
            return;
        }
        this.zdfDataListeners.add(zdfDataListener);
    }

    /**
     * 释放数据客户端
     */
    public void resetRequests() {
        // Only releases the client; the cached dates, current date and listeners are kept.
        dataClient.release();
    }

    /**
     * 请求指定日期数据（历史/实时/交易明细）
     */
    public void requestDataForDate(boolean needReset) {
        if (dataClient == null) {
            return;
        }
        // 尚无日期时先加载当前日期
        if (currentDate == null) {
            // loadInitialDate may call onDateChange, which calls this method again with a date
            // set. If the trade dates still have to be fetched, the fetch callback makes that call
            // later.
            loadInitialDate();
            return;
        }
        // Checked after currentDate is known, so date selection still works when data requests are
        // turned off.
        if (!needReqYdData)
        	return;//不需要请求异动数据
        String date = null;
        if (currentDate != null) {
            date = currentDate.format("yyyyMMdd");
        }
        // 历史日期
        if (!TextUtils.isEmpty(date) && !DateUtil.isDateInService(date, true)) {
            // 历史
            dataClient.requestHistoryData(date);//拉去异动数据
            // 关闭
            if (needReset) {
                dataClient.unsubscribe();
            }
        } else {
			// Reached for a date DateUtil reports as in service, which includes the case where the
			// date string is empty.
			dataClient.subscribe();//在线 拉去实时异动依赖 获取个股异动
        }
    }

    /**
     * 获取年份交易日
     */
    public void fetchTradeDatesForYear(int year, TradeDatesObtainListener listener) {
        if (dataClient == null) {
            return;
        }
        // Counts requests, not replies, so failed or unanswered fetches also use up the shared
        // budget.
        if (tradeDatesRequestCount < MAX_FETCH_ATTEMPTS) {
            tradeDatesRequestCount++;
		    dataClient.requestTradeDates(year, listener);//获取交易日列表
        }
    }

    /**
     * 请求交易日回调
     */
    public interface TradeDatesObtainListener {
        /**
         * Called with the year's dates as "MMdd" strings, which callers in this class store under
         * the year they asked for.
         */
        void onTradeDatesObtained2(List<String> dates);
    }
}
