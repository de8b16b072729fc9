/*
 * Validates the inputs of a new condition order, turns them into the fields of an UploadDataBean,
 * and remembers the user's last picker choices. Each public check method reads its view model and,
 * on bad input, shows a toast and returns false. On success it calls a private set method, which
 * writes a readable description and a JSON condition string from the matching build method into
 * the bean. Every condition string has one shape: a SIGNAL_LOGIC name plus a STRATEGY_FUNCS array
 * whose entries are keyed by trigger names. buildRequestParam wraps a finished parameter object
 * into the URL-encoded request text, while getSavedIndex and saveIndex keep one int per picker
 * type through SPUtils.
 */
package com.evtanix.ifind.weituo.conditionorder.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.conditionorder.data.JunXianData;
import com.evtanix.ifind.weituo.conditionorder.data.MACDData;
import com.evtanix.ifind.weituo.conditionorder.data.StockPriceData;
import com.evtanix.ifind.weituo.conditionorder.data.TimeData;
import com.evtanix.ifind.weituo.conditionorder.data.ZhangDieFuData;
import com.evtanix.ifind.weituo.conditionorder.data.ZhiYingZhiSunData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.PlaceTabData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.UploadDataBean;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建新单的工具类
 * 包含上传数据、数据转换等作用
 */
public class NewOrderUtil {
    /** 2=数量 */
    public final static String AMOUNT_TYPE_SHARES = "2";
    /** 3=金额 */
    public final static String AMOUNT_TYPE_MONEY = "3";
    /** 1=买入 */
    public final static int ENTRUST_TYPE_BUY = 1;
    /** 2=卖出 */
    public final static int ENTRUST_TYPE_SELL = 2;
    /** 最高价格的合理判断 */
    private final static double MAX_STOCK_PRICE = 10000;
    /** 最高价格的合理判断 */
    public final static int MAX_PRICE_INT = 10000;
    /** 最大涨跌幅的合理判断 */
    private final static double MAX_ZHANGDIEFU_RANGE = 10.02;
    private final static double MAX_RATIO_21 = 21;
    /** 最大止损的合理判断 */
    private final static double MAX_ZHISUN_RATIO = 100;
    /** 0 的判断 */
    private final static double ZERO_VALUE = 0;
    public final static int MAX_ORDER_LENGTH = 16;
    /** 新增单的时间格式 */
    public final static String DATE_PATTERN_CN = "yyyy年M月d日";
    /** 负号 */
    public final static String NEGATIVE_SIGN = "-";
    /** 均线 */
    public final static String AVERAGE_LINE_LABEL = "日均线";

    public final static int INDEX_ZERO = 0;
    public final static int INDEX_ONE = 1;
    public final static int INDEX_TWO = 2;
    public final static int INDEX_THREE = 3;
    public final static int INDEX_FOUR = 4;
    public final static int INDEX_FIVE = 5;
    public final static int INDEX_SIX = 6;

    public final static int POSITION_ZERO = 0;
    public final static int POSITION_ONE = 1;
    public final static int POSITION_TWO = 2;
    public final static int POSITION_THREE = 3;
    public final static int POSITION_FOUR = 4;
    public final static int POSITION_FIVE = 5;
    public final static int POSITION_SIX = 6;
    //----------------------委托类型增加的常量--------------------------------
    /** 均线 */
    public final static int TYPE_JUNXIAN = 0;
    /** 买入时间 */
    public final static int TYPE_MAIRU_TIME = 1;
    /** 卖出时间 */
    public final static int TYPE_MAICHU_TIME = 2;
    /** 买入 */
    public final static int TYPE_MAIRU = 3;
    /** 卖出 */
    public final static int TYPE_MAICHU = 4;
    /** 挂买价 */
    public final static int TYPE_PLACE_BUY_PRICE = 5;
    /** 挂卖价 */
    public final static int TYPE_PLACE_SELL_PRICE = 6;
    /** 买入金额 */
    public final static int TYPE_PLACE_BUY_MONEY = 7;
    /** 卖出金额 */
    public final static int TYPE_PLACE_SELL_MONEY = 8;
    /** 确认单时间 */
    public final static int TYPE_CONFIRM_TIME = 9;

    // ------触发时间-------
    /** 触发时间 */
    public final static String FUNC_TRIGE_TIME = "FUNC_TRIGE_TIME";
    /** 条件单触发时间key */
    public final static String TRIGGER_TIME_KEY = "FID_COND_TRIGGER_TIME";

    // ------触发涨跌幅-------
    /** 上涨 */
    public final static String FUNC_DAILY_INCREASING_MORE = "FUNC_DAILY_INCREASING_MORE";
    /** 下跌 */
    public final static String FUNC_DAILY_FALLING_MORE = "FUNC_DAILY_FALLING_MORE";
    /** 百分比参数key */
    public final static String TRIGGER_RATIO_KEY = "FID_COND_TRIGGER_RATIO";
    // -------触发日均线------
    /** 上穿 */
    public static final String FUNC_MORE_AVERAGE = "FUNC_PRICES_MORE_AVERAGE";
    /** 下穿 */
    public static final String FUNC_LESS_AVERAGE = "FUNC_PRICES_LESS_AVERAGE";
    /** 触发日均线key */
    public final static String TRIGGER_AVERAGE_LINE_KEY = "FID_COND_TRIGGER_AVERAGE_LINE";

    // -------MACD----
    /** 金叉 */
    public final static String FUNC_GOLDEN_CROSS = "FUNC_GOLDEN_CORSS";
    /** 死叉 */
    public final static String FUNC_DEAD_CROSS = "FUNC_DEAD_CROSS";
    /** 二次金叉 */
    public final static String FUNC_GOLDEN_CROSS_TWICE = "FUNC_GOLDEN_CROSS_TWICE";
    /** 二次死叉 */
    public final static String FUNC_DEAD_CROSS_TWICE = "FUNC_DEAD_CROSS_TWICE";
    /** 底背离 */
    public final static String FUNC_BOTTOM_DIVERGENCE = "FUNC_BOTTOM_DIVERGENCE";
    /** 顶背离 */
    public final static String FUNC_TOP_DIVERGENCE = "FUNC_TOP_DIVERGENCE";
    /** 触发MACD周期 key */
    public final static String MACD_CYCLE_KEY = "FID_COND_MACD_CYCLE";

    // ------股票价格-------
    /** 上穿 */
    public final static String FUNC_RISING_PRICES = "FUNC_RISING_PRICES";
    /** 下穿 */
    public final static String FUNC_FALLING_PRICES = "FUNC_FALLING_PRICES";
    //------触发方式--------
    /** 触发逻辑 */
    public final static String SIGNAL_LOGIC_KEY = "SIGNAL_LOGIC";
    /** 触发方式 */
    public static final String STRATEGY_FUNCS_KEY = "STRATEGY_FUNCS";
    //------均线--------
    /** 60均线 */
    private final static String JUNXIAN_60 = "60";
    /** 30均线 */
    private final static String JUNXIAN_30 = "30";
    /** 20均线 */
    private final static String JUNXIAN_20 = "20";
    /** 10均线 */
    private final static String JUNXIAN_10 = "10";
    /** 5均线 */
    private final static String JUNXIAN_5 = "5";
    // ------目标盈利,止损-------

    /** 目标盈利 */
    public final static String FUNC_STOP_PROFIT = "FUNC_STOP_PROFIT";
    /** 止损 */
    public final static String FUNC_STOP_LOSS = "FUNC_STOP_LOSS";
    /** 目标盈利止损 */
    public final static String FUNC_STOP_PROFIT_OR_LOSS = "FUNC_STOP_PROFIT or FUNC_STOP_LOSS";
    /** 目标盈利，止损比对价格 key */
    public final static String TRIGGER_PRICE_REF_KEY = "FID_COND_TRIGGER_PRICE_REF";
    /** 目标盈利ratio */
    public final static String TP_RATIO_KEY = "FID_COND_TP_RATIO";
    /** 止损ratio */
    public final static String SL_RATIO_KEY = "FID_COND_SL_RATIO";
    /** 默认均线索引 */
    private static final int DEFAULT_JUNXIAN_INDEX = 4;
    /** 默认买入时间索引 */
    private static final int DEFAULT_MAIRU_TIME_INDEX = 0;
    /** 默认卖出时间索引 */
    private static final int DEFAULT_MAICHU_TIME_INDEX = 0;
    /** 默认买入索引 */
    private static final int DEFAULT_MAIRU_INDEX = 0;
    /** 默认卖出索引 */
    private static final int DEFAULT_MAICHU_INDEX = 0;
    /** 默认挂买价索引 */
    private static final int DEFAULT_PLACE_BUY_PRICE_INDEX = 5;
    /** 默认挂卖价索引 */
    private static final int DEFAULT_PLACE_SELL_PRICE_INDEX = 1;
    /** 默认买入金额索引 */
    private static final int DEFAULT_PLACE_BUY_MONEY_INDEX = 0;
    /** 默认卖出金额索引 */
    private static final int DEFAULT_PLACE_SELL_MONEY_INDEX = 0;
    /** 默认确认单时间索引 */
    private static final int DEFAULT_CONFIRM_TIME_INDEX = 3;
    /** 一周的日期字符串 */
    private static final String[] WEEKDAY_NAMES = new String[]{"星期天","星期一","星期二","星期三","星期四","星期五","星期六"};

    // ----------新建单本地化存储save---------

    /** 通过index获取本地化索引 */
    public static int getSavedIndex(int type, int length) {
        // Starts at 0, so an unknown type reads nothing and yields 0. Each known type reads its
        // own store name and key, with its DEFAULT_ constant passed as the default value.
        int index = 0;
        switch (type) {
            case TYPE_JUNXIAN:
                index = SPUtils.getInt("sp_name_condition_junxian", "sp_key_condition_junxian", DEFAULT_JUNXIAN_INDEX);
                break;
            case TYPE_MAIRU_TIME:
                index = SPUtils.getInt("sp_name_condition_mairu_time", "sp_key_condition_mairu_time", DEFAULT_MAIRU_TIME_INDEX);
                break;
            case TYPE_MAICHU_TIME:
                index = SPUtils.getInt("sp_name_condition_maichu_time", "sp_key_condition_maichu_time", DEFAULT_MAICHU_TIME_INDEX);
                break;
            case TYPE_MAIRU:
                index = SPUtils.getInt("sp_name_condition_mairu", "sp_key_condition_mairu", DEFAULT_MAIRU_INDEX);
                break;
            case TYPE_MAICHU:
                index = SPUtils.getInt("sp_name_condition_maichu", "sp_key_condition_maichu", DEFAULT_MAICHU_INDEX);
                break;
            case TYPE_PLACE_BUY_PRICE:
                index = SPUtils.getInt("sp_name_condition_place_buy_price", "sp_key_condition_place_buy_price", DEFAULT_PLACE_BUY_PRICE_INDEX);
                break;
            case TYPE_PLACE_SELL_PRICE:
                index = SPUtils.getInt("sp_name_condition_place_sell_price", "sp_key_condition_place_sell_price", DEFAULT_PLACE_SELL_PRICE_INDEX);
                break;
            case TYPE_PLACE_BUY_MONEY:
                index = SPUtils.getInt("sp_name_condition_place_buy_money", "sp_key_condition_place_buy_money", DEFAULT_PLACE_BUY_MONEY_INDEX);
                break;
            case TYPE_PLACE_SELL_MONEY:
                index = SPUtils.getInt("sp_name_condition_place_sell_money", "sp_key_condition_place_sell_money", DEFAULT_PLACE_SELL_MONEY_INDEX);
                break;
            case TYPE_CONFIRM_TIME:
                index = SPUtils.getInt("sp_name_condition_confirm_time", "sp_key_condition_confirm_time", DEFAULT_CONFIRM_TIME_INDEX);
                break;
            default:
        }
        // A length of -1 skips the range check and returns the stored value as is. Otherwise a
        // stored index that is not below length becomes 0, not the type's DEFAULT_ constant. For
        // example, a stored 5 with a 4-item list gives 0, while a stored 3 is kept.
        if (length == -1) {
            return index;
        } else {
            //防止数组越界，获取的缓存如果不在合理范围内，直接取默认值
            return index < length ? index : 0;
        }
    }

    /** 通过index存储 */
    public static void saveIndex(int type, int index) {
        // Writes to the same store name and key pairs that getSavedIndex reads, so the two
        // switches must stay in step. An unknown type stores nothing.
        switch (type) {
            case TYPE_JUNXIAN:
                SPUtils.putInt("sp_name_condition_junxian", "sp_key_condition_junxian", index);
                break;
            case TYPE_MAIRU_TIME:
                SPUtils.putInt("sp_name_condition_mairu_time", "sp_key_condition_mairu_time", index);
                break;
            case TYPE_MAICHU_TIME:
                SPUtils.putInt("sp_name_condition_maichu_time", "sp_key_condition_maichu_time", index);
                break;
            case TYPE_MAIRU:
                SPUtils.putInt("sp_name_condition_mairu", "sp_key_condition_mairu", index);
                break;
            case TYPE_MAICHU:
                SPUtils.putInt("sp_name_condition_maichu", "sp_key_condition_maichu", index);
                break;
            case TYPE_PLACE_BUY_PRICE:
                SPUtils.putInt("sp_name_condition_place_buy_price", "sp_key_condition_place_buy_price", index);
                break;
            case TYPE_PLACE_SELL_PRICE:
                SPUtils.putInt("sp_name_condition_place_sell_price", "sp_key_condition_place_sell_price", index);
                break;
            case TYPE_PLACE_BUY_MONEY:
                SPUtils.putInt("sp_name_condition_place_buy_money", "sp_key_condition_place_buy_money", index);
                break;
            case TYPE_PLACE_SELL_MONEY:
                SPUtils.putInt("sp_name_condition_place_sell_money", "sp_key_condition_place_sell_money", index);
                break;
            case TYPE_CONFIRM_TIME:
                SPUtils.putInt("sp_name_condition_confirm_time", "sp_key_condition_confirm_time", index);
                break;
            default:
        }
    }

    // ----------新建单选项撤单跳转---------

    /** 通过交易市场转换为 string */
    public static String getMarketPrefix(String marketType) {
        // Market codes 17, 20 and 22 give SH, and 33 and 36 give SZ. Every other code gives an
        // empty string, so callers can concatenate the result without a null check.
        switch (marketType) {
            case "17":
            case "20":
            case "22":
                return "SH";
            case "33":
            case "36":
                return "SZ";
            default:
                return "";
        }
    }
    /** 通过交易类型的index，转换为code */
    public static String getPriceTypeCode(String price) {
        // Delegates unchanged to MyOrderUtil. getPriceTypeText below uses the same class for the
        // display text of the same price value.
        return MyOrderUtil.getPriceTypeCode(price);
    }

    /** 通过交易类型的index，转换为文字描述 */
    public static String getPriceTypeText(String price) {
        return MyOrderUtil.getPriceTypeText(price);
    }

    /** 设置MACD条件，总是能下单 */
    public static boolean checkMacdData(Context mActivity, Object viewData, UploadDataBean uploadDataBean) {
        // Nothing is validated here: the bean is filled from the MACD view data and true is
        // returned on every call.
        setMacdCondition(mActivity,viewData,uploadDataBean);
        return true;
    }

    /**
     * 判断均线数据是否合理，发起下单
     *
     * @return 是否能成功下单
     */
    public static boolean checkJunXianData(Context context, SparseArray<String> junXianAllData, String junXianPrice, Object viewData, UploadDataBean uploadDataBean) {
        boolean isSuccess = false;
        // Picks the period number out of the selected label by substring, testing 60, 30, 20, 10
        // and 5 in that order. A label containing none of them leaves 0, which is then used as the
        // lookup key.
        String junXian = ((JunXianData) viewData).getJunXian();
        int timeIndex = 0;
        if (junXian.contains(JUNXIAN_60)){
            timeIndex = Integer.valueOf(JUNXIAN_60);
        } else if (junXian.contains(JUNXIAN_30)){
            timeIndex = Integer.valueOf(JUNXIAN_30);
        } else if (junXian.contains(JUNXIAN_20)){
            timeIndex = Integer.valueOf(JUNXIAN_20);
        } else if (junXian.contains(JUNXIAN_10)){
            timeIndex = Integer.valueOf(JUNXIAN_10);
        } else if (junXian.contains(JUNXIAN_5)){
            timeIndex = Integer.valueOf(JUNXIAN_5);
        }
        // junXianAllData is keyed by period number (5, 10, 20, 30 or 60). A missing or empty
        // average for the chosen period shows the period label in a formatted toast and the check
        // fails.
        if (TextUtils.isEmpty(junXianAllData.get(timeIndex))) {
            showTextToast(context, String.format(context.getResources().getString(R.string.new_order_junxian_empty), junXian));
        } else {
            String allString = junXianAllData.get(timeIndex);
            // Both the average and the current price must be numeric. If either is not, the check
            // returns false without any toast.
            if (StringUtils.isNumeric(allString) && StringUtils.isNumeric(junXianPrice)) {
                isSuccess = true;
                // Argument order matters: the moving-average value lands in setJunXianCondition's
                // inputPrice parameter and the current price in its allString parameter.
                setJunXianCondition(context, viewData, timeIndex, allString, junXianPrice, uploadDataBean);
            }
        }
        return isSuccess;
    }

    /** 判断挂买的价格/数量的合理 */
    public static boolean checkPlaceData(Context context, PlaceTabData viewData, UploadDataBean uploadDataBean) {
        boolean isSuccess = false;
        String inputValue = viewData.getInputValue();
        // An empty entry gets a toast naming money or quantity, depending on the tab mode. A
        // non-empty but non-numeric entry fails with no toast.
        if (TextUtils.isEmpty(inputValue)) {
            if (viewData.isMoney()) {
                showToast(context, R.string.new_order_place_input_money_notnull);
            } else {
                showToast(context, R.string.new_order_place_input_number_notnull);
            }
        } else if (StringUtils.isNumeric(inputValue)) {
            isSuccess = true;
            setPlaceCondition(viewData, uploadDataBean);
        } return isSuccess;
    }

    /**
     * 判断股价是否合理，发起下单
     *
     * @param mActivity    上下文参数
     * @param price        当前股价
     * @param stockPrice   输入价格的实体
     * @param uploadDataBean 下单参数实体类
     * @return 是否能成功下单
     */
    public static boolean checkStockPriceData(Context mActivity, String price, Object stockPrice, UploadDataBean uploadDataBean) {
        boolean isSuccess = false;
        // oldPrice is the trigger price the user typed and price is the current quote. Both must
        // be numeric, or the method returns false with no toast.
        String oldPrice = ((StockPriceData) stockPrice).getPrice();
        if (StringUtils.isNumeric(oldPrice) && StringUtils.isNumeric(price)){
            double priceValue = Double.valueOf(oldPrice);
            // The typed price must lie strictly between 0 and MAX_STOCK_PRICE, so both 0 and 10000
            // are refused with the same toast.
            if (priceValue >= MAX_STOCK_PRICE || priceValue<= ZERO_VALUE) {
                showToast(mActivity, R.string.new_order_stockprice_too_much);
            } else {
                BigDecimal oldNumber = new BigDecimal(oldPrice);
                BigDecimal newNumber = new BigDecimal(price);
                // BigDecimal.compareTo ignores scale, so 10.5 and 10.50 count as the same price
                // and are refused as equal to the current quote.
                if (oldNumber.compareTo(newNumber) == 0) {
                    showToast(mActivity, R.string.new_order_stockprice_same);
                } else {
                    isSuccess = true;
                    // The typed price is passed first, so setStockPriceCondition sees it as
                    // inputPrice and the quote as allString.
                    setStockPriceCondition(mActivity, oldPrice, price, uploadDataBean);
                }
            }
        }
        return isSuccess;
    }

    /**
     * 判断涨跌幅是否合理，发起下单
     *
     * @param mActivity      上下文参数
     * @param stockPriceDown 当前的涨跌幅
     * @param range          输入涨跌幅的实体
     * @param uploadDataBean 下单参数实体类
     * @return 是否能成功下单
     */
    public static boolean checkZhangDieFuData(Context mActivity, String stockPriceDown, Object range, UploadDataBean uploadDataBean) {
        boolean isSuccess = false;
        ZhangDieFuData zhangDieFuData = (ZhangDieFuData) range;
        String allRange = zhangDieFuData.getRange();
        // The current change arrives as text such as -3.20%. Stripping the percent sign leaves
        // -3.20 for the numeric checks, while allRange is the typed percentage.
        String inputPrice = stockPriceDown.replace("%", "");
        boolean isUpOrDown = zhangDieFuData.isUpOrDown();
        if (StringUtils.isNumeric(allRange) && StringUtils.isNumeric(inputPrice)){
            double maxRange = Double.valueOf(allRange);
            // A typed range of MAX_ZHANGDIEFU_RANGE (10.02) or more is refused with a toast before
            // any direction logic runs.
            if (maxRange >= MAX_ZHANGDIEFU_RANGE){
                showToast(mActivity, R.string.new_order_zhangdiefu_too_much);
            } else {
                // Only the direction moving away from the current change needs a distance check.
                // With a negative current change, an upward target always passes, while a downward
                // target must exceed the change's absolute value. With a zero or positive change,
                // a downward target always passes and an upward target must exceed it. For
                // example, current -3.20 with a downward target of 2 fails, because 2 is not above
                // 3.20.
                if (inputPrice.contains(NEGATIVE_SIGN)) {
                    if (isUpOrDown) {
                        isSuccess = true;
                    } else {
                        isSuccess = isRangeOver(mActivity, inputPrice,allRange);
                    }
                } else {
                    if (isUpOrDown) {
                        isSuccess = isRangeOver(mActivity, inputPrice,allRange);
                    } else {
                        isSuccess = true;
                    }
                }
                if (isSuccess){
                    // Reached only when a branch above succeeded. The direction flag and the typed
                    // range alone decide the stored condition.
                    setZhangDieFuCondition(mActivity,isUpOrDown,allRange,uploadDataBean);
                }
            }
        }
        return isSuccess;
    }

    /**
     * 时间的校验，输入的时间必须晚于当前服务器时间
     *
     * @param mActivity  上下文参数
     * @param viewData   时间的可处理实体
     * @param uploadDataBean 下单参数实体类
     * @return 是否能成功下单
     */
    public static boolean checkTimeData(Context mActivity, Object viewData, UploadDataBean uploadDataBean) {
        boolean isSuccess = false;
        TimeData timeData = (TimeData) viewData;
        // Builds a 12-digit yyyyMMddHHmm string from the picker fields. Single-digit parts are
        // padded by fillZero so it lines up with the server pattern below; for example, month 3
        // and minute 7 become 03 and 07.
        String chooseTime = timeData.getYear() + fillZero(timeData.getMonth()) + fillZero(timeData.getDay()) + fillZero(timeData.getHour()) + fillZero(timeData.getMinute());
        // Passing true requests server time from WeituoDateTimeManager rather than device time.
        String rightTime = getFormatTime(true, "yyyyMMddHHmm");
        // Both strings have the same fixed width, so string order equals time order. The chosen
        // minute must be strictly later, so picking the current minute fails.
        if (chooseTime.compareTo(rightTime) > 0) {
            isSuccess = true;
            // The bean is written only after the time check passes, so a rejected time leaves any
            // earlier condition in the bean untouched.
            setTimeCondition(mActivity, viewData, uploadDataBean);
        } else {
            showToast(mActivity, R.string.new_order_time_toast);
        }
        return isSuccess;
    }

    /**
     * 输入的涨跌幅比当前涨跌幅的绝对值大时，发起下单
     *
     * @param mActivity      上下文参数
     * @param stockPriceDown 当前的涨跌幅
     * @param allRange       输入的涨跌幅
     * @return 是否能成功下单
     */
    private static boolean isRangeOver(Context mActivity, String stockPriceDown, String allRange) {
        // Only the minus sign is stripped, so the comparison is against the absolute value of the
        // current change. The typed range must be strictly larger: typed 5 against current -5.00
        // fails, because compareTo treats the two as equal.
        stockPriceDown = stockPriceDown.replace("-", "");
        BigDecimal oldNumber = new BigDecimal(allRange);
        BigDecimal newNumber = new BigDecimal(stockPriceDown);
        if (oldNumber.compareTo(newNumber) > 0) {
            return true;
        } else {
            showToast(mActivity, R.string.new_order_zhangdiefu_same);
            return false;
        }
    }

    /**
     * 止盈止损的ratio判断，发起下单
     *
     * @param mActivity         上下文参数
     * @param zhiYingZhiSunData 止盈止损的可处理实体
     * @param uploadDataBean      下单参数实体类
     * @return 是否能成功下单
     */
    public static boolean checkZhiYingZhiSunData(Context mActivity, Object zhiYingZhiSunData, UploadDataBean uploadDataBean) {
        boolean isSuccess = false;
        ZhiYingZhiSunData zhiYingZhiSunDataTemp = (ZhiYingZhiSunData) zhiYingZhiSunData;
        // zhiying and zhisun are the two typed percentages and either may be empty; kuiying below
        // is compared against both.
        String zhiying = zhiYingZhiSunDataTemp.getYingLi();
        String zhisun = zhiYingZhiSunDataTemp.getmKuiSun();
        // kuiying is the holding's profit/loss ratio with its percent sign removed, and
        // chengBenJia is the holding cost. Both must be numeric before any ratio is checked;
        // otherwise a toast says the feature cannot be used.
        String kuiying = zhiYingZhiSunDataTemp.getCCYK().replace("%", "");
        String chengBenJia = zhiYingZhiSunDataTemp.getCCCB();
        //如果持仓盈亏比例，持仓成本为空,或者不是数字，提示输入框无法使用此功能
        if (!StringUtils.isNumeric(kuiying) || !StringUtils.isNumeric(chengBenJia)){
            showToast(mActivity,R.string.new_order_zhiyingzhisun_nothave);
        } else if (StringUtils.isNumeric(zhiying)&&Double.parseDouble(zhiying)<0){//止盈不合法
            showToast(mActivity,R.string.new_order_zhiying_error_toast);
        } else if (StringUtils.isNumeric(zhisun)&&Double.parseDouble(zhisun)<0){//止损不合法
            showToast(mActivity,R.string.new_order_zhisun_error_toast);
        } else if ((TextUtils.isEmpty(zhiying))&&(TextUtils.isEmpty(zhisun))) {
            //不做任何操作
        } else if (!TextUtils.isEmpty(zhiying)&&!TextUtils.isEmpty(zhisun)) {
            // With both values filled, both must pass; otherwise only the first failing rule gets
            // a toast, zhiying first. For example, kuiying -5.3, zhiying 10 and zhisun 3: zhiying
            // passes, but 3 is not above 5.3, and 3 is under 100, so the zhisun_over toast is
            // shown.
            if (isZhiYingValid(zhiying, kuiying)&&isZhiSunValid(zhisun, kuiying)) {
                //止盈，止损都填，且合法时，提交
                isSuccess = true;
                setZhiYingZhiSunCondition(mActivity, zhiying, zhisun, chengBenJia, uploadDataBean);
            } else if (!isZhiYingValid(zhiying, kuiying)) {//止盈不合法
                // zhiying fails when it is not strictly above kuiying. Because this branch comes
                // first, a zhisun problem is reported only once zhiying is acceptable.
                showToast(mActivity,R.string.new_order_zhiyingzhisun_zhiying_under);
            } else if (!isZhiSunValid(zhisun, kuiying)) {//止损不合法
                //在判断一下
                if (new BigDecimal(zhisun).compareTo(BigDecimal.valueOf(MAX_ZHISUN_RATIO))>=0){//大于100%时
                    // A zhisun of MAX_ZHISUN_RATIO (100) or more gets this message. A smaller
                    // zhisun that does not exceed the loss gets the other one.
                    showToast(mActivity,R.string.new_order_zhiyingzhisun_zhisun_under);
                } else {
                    showToast(mActivity,R.string.new_order_zhiyingzhisun_zhisun_over);
                }
            }
        } else if (!TextUtils.isEmpty(zhiying)&&TextUtils.isEmpty(zhisun)) {
            //其中一个为空时，只校验有值的
            if (isZhiYingValid(zhiying, kuiying)) {
                // Only zhiying was filled, so only isZhiYingValid decides. The empty zhisun is
                // passed on, and setZhiYingZhiSunCondition then builds a take-profit-only
                // condition.
                isSuccess = true;
                setZhiYingZhiSunCondition(mActivity, zhiying, zhisun, chengBenJia, uploadDataBean);
            } else {
                showToast(mActivity,R.string.new_order_zhiyingzhisun_zhiying_under);
            }
        } else if (TextUtils.isEmpty(zhiying)&&!TextUtils.isEmpty(zhisun)) {
            // Only zhisun was filled. On failure, the toast again splits on whether zhisun reaches
            // MAX_ZHISUN_RATIO, the same split as in the both-filled case.
            if (isZhiSunValid(zhisun, kuiying)) {
                isSuccess = true;
                setZhiYingZhiSunCondition(mActivity, zhiying, zhisun, chengBenJia, uploadDataBean);
            } else {
                if (new BigDecimal(zhisun).compareTo(BigDecimal.valueOf(MAX_ZHISUN_RATIO))>=0){//大于100%时
                    showToast(mActivity,R.string.new_order_zhiyingzhisun_zhisun_under);
                } else {
                    showToast(mActivity,R.string.new_order_zhiyingzhisun_zhisun_over);
                }
            }
        }
        return isSuccess;
    }

    /**
     * 获取时间，区分服务器时间和本地当前时间
     *
     * @param pattern    格式
     * @param isService 是否使用服务器时间
     * @return 格式化过的时间
     */
    public static String getFormatTime(boolean isService, String pattern) {
        // The clock is chosen by isService, and the value is read as epoch milliseconds by new
        // Date. The default locale is used, so callers comparing results as text pass an all-digit
        // pattern such as yyyyMMddHHmm.
        long time = WeituoDateTimeManager.getInstance().getServiceOrLocalTime(isService);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * 传入时间，获取周几
     *
     * @return 周几，解析失败时返回null
     */
    public static String getWeekDay(String nowTime, String pattern) {
        //现在创建  SimpleDateFormat 对象实例
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        // 将字符串转为时间日期
        Date d1 = null;
        try {
            // Text that does not match pattern throws ParseException, which is only logged and
            // turns into a null return.
            d1 = formatter.parse(nowTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d1);
            // 一周第一天是星期天
            int weekNumber  = cal.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // WEEKDAY_NAMES, which starts with Sunday.
            return WEEKDAY_NAMES[weekNumber-1];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 日期时间小于10的处理
     *
     * @param value 需要转换的值
     * @return 补零后的值
     */
    public static String fillZero(String value) {
        // Only a one-character value is padded, so 7 becomes 07. An empty string, or a value of
        // two or more characters, is returned unchanged.
        if (value.length() == 1) {
            return "0" + value;
        } else {
            return value;
        }
    }

    /**
     * 弹出资源字符串的toast
     *
     * @param mActivity 上下文参数
     * @param toast     需要弹出的字符串资源id
     */
    private static void showToast(Context mActivity, int toast) {
        // Resolves the resource id to text first, then makes the same ToastUtil call as
        // showTextToast with the same 2000 argument.
        ToastUtil.showTextToastOnMain(mActivity, mActivity.getResources().getString(toast), 2000);
    }

    /**
     * 常用toast
     *
     * @param mActivity 上下文参数
     * @param toast     需要弹出的字符串
     */
    private static void showTextToast(Context mActivity, String toast) {
        // Used where the message is already formatted, as in the empty moving-average toast.
        ToastUtil.showTextToastOnMain(mActivity, toast, 2000);
    }


    // ---------------------------- 上传数据 ---------------------------------

    /**
     * 日均线
     *
     * @param context      上下文参数
     * @param viewData     实际数据
     * @param uploadDataBean 上传数据实体类
     */
    private static void setJunXianCondition(Context context, Object viewData, int time, String inputPrice, String allString, UploadDataBean uploadDataBean) {
        // checkJunXianData passes the moving-average value as inputPrice and the current price as
        // allString. So when the current price is below the average, the up-crossing trigger is
        // chosen, and otherwise the down-crossing one. For example, price 9.8 under average 10.2
        // gives FUNC_PRICES_MORE_AVERAGE.
        String conditionInfo = "";
        String junXian = ((JunXianData) viewData).getJunXian();
        Resources res = context.getResources();
        String condition = "";
        if (Double.valueOf(allString) < Double.valueOf(inputPrice)) {
            conditionInfo = String.format(res.getString(R.string.new_order_junxian_up), junXian);
            // Only the period number goes into the JSON; the two compared values decide nothing
            // but the direction.
            condition = buildJunXianCondition(true, String.valueOf(time));
        } else {
            conditionInfo = String.format(res.getString(R.string.new_order_junxian_down), junXian);
            condition = buildJunXianCondition(false, String.valueOf(time));
        }
        // The description and the condition are both overwritten on every call, so the last
        // successful check wins.
        uploadDataBean.setConditioninfo(conditionInfo);
        uploadDataBean.setCondition(condition);
    }

    private static void setMacdCondition(Context context, Object viewData, UploadDataBean uploadDataBean) {
        MACDData macdData = (MACDData) viewData;
        String junXian = macdData.getJunXian();
        String macd = macdData.getMacd();
        Resources res = context.getResources();
        // The description is formatted from the two picker labels, and buildMacdCondition reads
        // the same MACDData again for the JSON.
        String conditionInfo = String.format(res.getString(R.string.new_order_macd_info), junXian, macd);
        String condition = buildMacdCondition(viewData);
        uploadDataBean.setConditioninfo(conditionInfo);
        uploadDataBean.setCondition(condition);
    }

    /** 现价挂单 */
    private static void setPlaceCondition(PlaceTabData viewData, UploadDataBean uploadDataBean) {
        // Buy or sell comes from the tab, not from the typed value.
        if (viewData.isBuy()){
            uploadDataBean.setEntrusttype(ENTRUST_TYPE_BUY);
        } else {
            uploadDataBean.setEntrusttype(ENTRUST_TYPE_SELL);
        }
        //价格类型
        String execpricetype = getPriceTypeCode(viewData.getPrice());
        uploadDataBean.setExecpricetype(execpricetype);
        boolean isMoney = viewData.isMoney();
        String inputValue = viewData.getInputValue();
        if (isMoney) {//使用金额
            uploadDataBean.setExecamounttype(AMOUNT_TYPE_MONEY);
            // BigDecimal.intValue drops the fraction, so a typed 1234.56 is stored as 1234. Share
            // counts below are truncated the same way.
            if (StringUtils.isNumeric(inputValue)) {
                uploadDataBean.setExecmoney(new BigDecimal(inputValue).intValue());
            }
        } else {//使用数量
            uploadDataBean.setExecamounttype(AMOUNT_TYPE_SHARES);
            if (StringUtils.isNumeric(inputValue)) {
                uploadDataBean.setExecamount(new BigDecimal(inputValue).intValue());
            }
        }
    }

    private static void setStockPriceCondition(Context context, String inputPrice, String allString, UploadDataBean uploadDataBean) {
        String conditionInfo = "";
        String condition = "";
        // inputPrice is the typed trigger and allString the current quote. A trigger above the
        // quote becomes a rising-price condition, and anything else a falling one; equal values
        // are refused earlier by checkStockPriceData. For example, trigger 12.50 against quote
        // 11.80 gives FUNC_RISING_PRICES with 12.50 as the reference.
        if (Double.valueOf(inputPrice) > Double.valueOf(allString)) {
            conditionInfo = String.format(context.getResources().getString(R.string.new_order_stockprice_up), inputPrice);
            condition = buildStockPriceCondition(true, inputPrice);
        } else {
            conditionInfo = String.format(context.getResources().getString(R.string.new_order_stockprice_down), inputPrice);
            condition = buildStockPriceCondition(false, inputPrice);
        }
        uploadDataBean.setConditioninfo(conditionInfo);
        uploadDataBean.setCondition(condition);
    }

    private static void setTimeCondition(Context context, Object viewData, UploadDataBean uploadDataBean) {
        // Any argument that is not a TimeData leaves the bean untouched.
        if (viewData instanceof TimeData) {
            TimeData timeData = (TimeData) viewData;
            String conditionInfo = String.format(context.getResources().getString(R.string.new_order_time_info), timeData.getYear(), fillZero(timeData.getMonth()), fillZero(timeData.getDay()), fillZero(timeData.getHour()), fillZero(timeData.getMinute()));
            // The trigger time is the 12-digit minute string plus 00 for seconds, giving the
            // 14-digit value passed to buildTimeCondition.
            String condition = buildTimeCondition(timeData.getYear() + fillZero(timeData.getMonth()) + fillZero(timeData.getDay()) + fillZero(timeData.getHour()) + fillZero(timeData.getMinute()) + "00");
            uploadDataBean.setConditioninfo(conditionInfo);
            // The expiry date is the 8-digit yyyyMMdd part parsed as an int. It fits in an int for
            // four-digit years, since the largest such value is below Integer.MAX_VALUE.
            uploadDataBean.setExpiredate(Integer.parseInt(timeData.getYear() + fillZero(timeData.getMonth()) + fillZero(timeData.getDay())));
            uploadDataBean.setCondition(condition);
        }
    }

    private static void setZhangDieFuCondition(Context context, boolean isUpOrDown, String allRange, UploadDataBean uploadDataBean) {
        String conditionInfo = "";
        String condition = "";
        // A true isUpOrDown selects the daily-increase trigger and false the daily-fall trigger.
        // allRange goes into both texts unchanged.
        if (isUpOrDown) {
            conditionInfo = String.format(context.getResources().getString(R.string.new_order_zhangfu_up), allRange);
            condition = buildZhangDieFuCondition(true, allRange);
        } else {
            conditionInfo = String.format(context.getResources().getString(R.string.new_order_diefu_down), allRange);
            condition = buildZhangDieFuCondition(false, allRange);
        }
        uploadDataBean.setConditioninfo(conditionInfo);
        uploadDataBean.setCondition(condition);
    }

    private static void setZhiYingZhiSunCondition(Context context, String zhiYing, String zhisun, String chengBenJia, UploadDataBean uploadDataBean) {
        String conditionInfo = "";
        String condition = "";
        int entrusttype = 0;
        // The branches mirror the cases checkZhiYingZhiSunData accepts: both values give the
        // combined condition with code 100404, zhiying alone gives 100401, and zhisun alone gives
        // 100402. Percent signs are added to the description text only. If both are empty, 0 and
        // empty strings are written.
        if (!(TextUtils.isEmpty(zhiYing)) && !(TextUtils.isEmpty(zhisun))) {
            conditionInfo = String.format(context.getResources().getString(R.string.new_order_zhiyingzhisun_info), chengBenJia, zhiYing + "%", zhisun + "%");
            condition = buildStopProfitOrLossCondition(zhiYing, zhisun, chengBenJia);
            entrusttype = 100404;
        } else if (!(TextUtils.isEmpty(zhiYing)) && TextUtils.isEmpty(zhisun)) {
            conditionInfo = String.format(context.getResources().getString(R.string.new_order_zhiyingzhisun_zhiying), chengBenJia, zhiYing + "%");
            // Position 0 makes buildSingleStopCondition build the take-profit entry; position 1
            // below builds the stop-loss entry.
            condition = buildSingleStopCondition(0, zhiYing, chengBenJia);
            entrusttype = 100401;
        } else if (TextUtils.isEmpty(zhiYing) && !(TextUtils.isEmpty(zhisun))) {
            conditionInfo = String.format(context.getResources().getString(R.string.new_order_zhiyingzhisun_zhisun), chengBenJia, zhisun + "%");
            condition = buildSingleStopCondition(1, zhisun, chengBenJia);
            entrusttype = 100402;
        }
        uploadDataBean.setEntrusttype(entrusttype);
        uploadDataBean.setConditioninfo(conditionInfo);
        uploadDataBean.setCondition(condition);
    }

    // ---------------------------- 后台取出数据 ---------------------------------

    /**
     * 拼接日均线参数
     *
     * @param upOrDown      向上/向下
     * @param inputJunXian 选中的均线
     * @return 拼接好的日均线参数
     */
    private static String buildJunXianCondition(boolean upOrDown, String inputJunXian) {
        // Produces {SIGNAL_LOGIC: name, STRATEGY_FUNCS: [{name: {FID_COND_TRIGGER_AVERAGE_LINE:
        // period}}]}, with the same name at both levels. A JSONException is only logged, so
        // whatever was filled in is still returned as text.
        JSONObject jo = new JSONObject();
        try {
            if (upOrDown) {
                jo.put(SIGNAL_LOGIC_KEY, FUNC_MORE_AVERAGE);
            } else {
                jo.put(SIGNAL_LOGIC_KEY, FUNC_LESS_AVERAGE);
            }
            JSONObject jo_second = new JSONObject();
            jo_second.put(TRIGGER_AVERAGE_LINE_KEY, inputJunXian);
            //STRATEGY_FUNCS
            JSONArray jsonArray = new JSONArray();
            JSONObject jo_3 = new JSONObject();
            if (upOrDown) {
                jo_3.put(FUNC_MORE_AVERAGE, jo_second);
            } else {
                jo_3.put(FUNC_LESS_AVERAGE, jo_second);
            }
            jsonArray.put(jo_3);
            jo.put(STRATEGY_FUNCS_KEY, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    private static String buildMacdCondition(Object obj) {
        JSONObject jo = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        MACDData macdData = (MACDData) obj;
        String junXian = macdData.getJunXian();
        String macd = macdData.getMacd();
        boolean isBuy = macdData.isBuyOrSell();
        try {
            // The 15, 30 and 60 minute lines give cycle values 15, 30 and 60, and the daily line
            // gives 1440. Any other label leaves the cycle key out, and the entry below is then an
            // empty object.
            JSONObject jo_second = new JSONObject();
            switch (junXian) {
                case "15分钟线":
                    jo_second.put(MACD_CYCLE_KEY, "15");
                    break;
                case "30分钟线":
                    jo_second.put(MACD_CYCLE_KEY, "30");
                    break;
                case "60分钟线":
                    jo_second.put(MACD_CYCLE_KEY, "60");
                    break;
                case "日线":
                    jo_second.put(MACD_CYCLE_KEY, "1440");
                    break;
                default:
            }

            JSONObject jo_3 = new JSONObject();
            // Buy orders accept only golden cross, second golden cross and bottom divergence; sell
            // orders accept only dead cross, second dead cross and top divergence. A label outside
            // the chosen side's set writes no SIGNAL_LOGIC and leaves STRATEGY_FUNCS as an empty
            // array.
            if (isBuy) {
                switch (macd) {
                    case "金叉":
                        jo.put(SIGNAL_LOGIC_KEY, FUNC_GOLDEN_CROSS);
                        jo_3.put(FUNC_GOLDEN_CROSS, jo_second);
                        jsonArray.put(jo_3);
                        break;
                    case "二次金叉":
                        jo.put(SIGNAL_LOGIC_KEY, FUNC_GOLDEN_CROSS_TWICE);
                        jo_3.put(FUNC_GOLDEN_CROSS_TWICE, jo_second);
                        jsonArray.put(jo_3);
                        break;
                    case "底背离":
                        jo.put(SIGNAL_LOGIC_KEY, FUNC_BOTTOM_DIVERGENCE);
                        jo_3.put(FUNC_BOTTOM_DIVERGENCE, jo_second);
                        jsonArray.put(jo_3);
                        break;
                    default:
                }
            } else {
                switch (macd) {
                    case "死叉":
                        jo.put(SIGNAL_LOGIC_KEY, FUNC_DEAD_CROSS);
                        jo_3.put(FUNC_DEAD_CROSS, jo_second);
                        jsonArray.put(jo_3);
                        break;
                    case "二次死叉":
                        jo.put(SIGNAL_LOGIC_KEY, FUNC_DEAD_CROSS_TWICE);
                        jo_3.put(FUNC_DEAD_CROSS_TWICE, jo_second);
                        jsonArray.put(jo_3);
                        break;
                    case "顶背离":
                        jo.put(SIGNAL_LOGIC_KEY, FUNC_TOP_DIVERGENCE);
                        jo_3.put(FUNC_TOP_DIVERGENCE, jo_second);
                        jsonArray.put(jo_3);
                        break;
                    default:
                }
            }
            jo.put(STRATEGY_FUNCS_KEY, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * 拼接条件单请求参数
     *
     * @return 请求字符串，json拼接失败时返回null
     */
    public static String buildRequestParam(JSONObject jb, boolean isSupportNewWT, boolean isQuickCounter) {
        // Wraps the caller's parameters as {id: 700016, method: sm, params: jb} before encoding;
        // jb itself is embedded, not copied.
        JSONObject jo = new JSONObject();
        String encode = "";
        try {
            jo.put("id", "700016");
            jo.put("method", "sm");
            jo.put("params", jb);
            encode = jo.toString();
            // URL-encodes the JSON text in GBK. If that charset is unavailable, the exception is
            // only logged and encode still holds the unencoded JSON from the line above. A
            // JSONException instead makes the method return null.
            encode = URLEncoder.encode(encode, "GBK");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The lines are separated by CRLF. The payload goes under url= only when isSupportNewWT is
        // true and isQuickCounter is false; the other three combinations use param=.
        if (isSupportNewWT&&!isQuickCounter) {
            return "host=ConditionalOrder\r\nflag=post\r\nurl=" + encode;
        }
        return "host=ConditionalOrder\r\nflag=post\r\nparam=" + encode;
    }

    /**
     * 拼接股价触发参数
     *
     * @param upOrDown      向上/向下
     * @param useingPrice 使用中的参数
     * @return 拼接好的股价参数
     */
    private static String buildStockPriceCondition(boolean upOrDown, String useingPrice) {
        // Same shape as the moving-average builder, with FID_COND_TRIGGER_PRICE_REF holding the
        // typed trigger price as text.
        JSONObject jo = new JSONObject();
        try {
            if (upOrDown) {
                jo.put(SIGNAL_LOGIC_KEY, FUNC_RISING_PRICES);
            } else {
                jo.put(SIGNAL_LOGIC_KEY, FUNC_FALLING_PRICES);
            }
            JSONObject jo_second = new JSONObject();
            jo_second.put(TRIGGER_PRICE_REF_KEY, useingPrice);

            //STRATEGY_FUNCS
            JSONArray jsonArray = new JSONArray();
            JSONObject jo_3 = new JSONObject();
            if (upOrDown) {
                jo_3.put(FUNC_RISING_PRICES, jo_second);
            } else {
                jo_3.put(FUNC_FALLING_PRICES, jo_second);
            }
            jsonArray.put(jo_3);
            jo.put(STRATEGY_FUNCS_KEY, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * 拼接触发时间参数
     *
     * @param value 需要转换的时间
     * @return 拼接好的参数
     */
    public static String buildTimeCondition(String value) {
        // Public, unlike the other condition builders. setTimeCondition passes it the 14-digit
        // yyyyMMddHHmmss string, which is stored as given.
        JSONObject jo = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jo.put(SIGNAL_LOGIC_KEY, FUNC_TRIGE_TIME);
            JSONObject jo_second = new JSONObject();
            jo_second.put(TRIGGER_TIME_KEY, value);

            JSONObject jo_3 = new JSONObject();
            jo_3.put(FUNC_TRIGE_TIME, jo_second);
            jsonArray.put(jo_3);
            jo.put(STRATEGY_FUNCS_KEY, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * 拼接涨跌幅触发参数
     *
     * @param isUp  向上/向下
     * @param value 涨跌幅
     * @return 拼接好的参数
     */
    private static String buildZhangDieFuCondition(boolean isUp, String value) {
        // Same shape again, with FID_COND_TRIGGER_RATIO carrying allRange exactly as it was typed.
        JSONObject jo = new JSONObject();
        try {
            if (isUp) {
                jo.put(SIGNAL_LOGIC_KEY, FUNC_DAILY_INCREASING_MORE);
            } else {
                jo.put(SIGNAL_LOGIC_KEY, FUNC_DAILY_FALLING_MORE);
            }
            JSONObject jo_second = new JSONObject();
            jo_second.put(TRIGGER_RATIO_KEY, value);

            //STRATEGY_FUNCS
            JSONArray jsonArray = new JSONArray();
            JSONObject jo_3 = new JSONObject();
            if (isUp) {
                jo_3.put(FUNC_DAILY_INCREASING_MORE, jo_second);
            } else {
                jo_3.put(FUNC_DAILY_FALLING_MORE, jo_second);
            }
            jsonArray.put(jo_3);
            jo.put(STRATEGY_FUNCS_KEY, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * 拼接单个的止盈止损参数
     *
     * @param position      标志位，0=止盈，1=止损
     * @param value         需要转换的数字
     * @param chengBenJia 持仓成本价
     * @return 拼接好的参数
     */
    private static String buildSingleStopCondition(int position, String value, String chengBenJia) {
        // Both positions put the cost price under FID_COND_TRIGGER_PRICE_REF next to the ratio.
        // Any other position yields only an empty STRATEGY_FUNCS array and no SIGNAL_LOGIC.
        JSONObject jo = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jo_3 = new JSONObject();
            JSONObject jo_second = new JSONObject();
            switch (position) {
                case 0: // 止盈
                    jo_second.put(TP_RATIO_KEY, value);
                    jo_second.put(TRIGGER_PRICE_REF_KEY, chengBenJia);
                    jo.put(SIGNAL_LOGIC_KEY, FUNC_STOP_PROFIT);
                    jo_3.put(FUNC_STOP_PROFIT, jo_second);
                    jsonArray.put(jo_3);
                    break;
                case 1: // 止损
                    jo_second.put(SL_RATIO_KEY, value);
                    jo_second.put(TRIGGER_PRICE_REF_KEY, chengBenJia);
                    jo.put(SIGNAL_LOGIC_KEY, FUNC_STOP_LOSS);
                    jo_3.put(FUNC_STOP_LOSS, jo_second);
                    jsonArray.put(jo_3);
                    break;
                default:
            }
            jo.put(STRATEGY_FUNCS_KEY, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * 拼接止盈止损参数
     *
     * @param zhiying       止盈
     * @param zhisun        止损
     * @param chengBenJia 持仓成本价
     * @return 拼接好的参数
     */
    private static String buildStopProfitOrLossCondition(String zhiying, String zhisun, String chengBenJia) {
        JSONObject jo = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // SIGNAL_LOGIC holds the literal text FUNC_STOP_PROFIT or FUNC_STOP_LOSS. The array
            // holds one entry under each of those two names, the profit entry first, each with its
            // own ratio and the same cost price.
            jo.put(SIGNAL_LOGIC_KEY, FUNC_STOP_PROFIT_OR_LOSS);
            JSONObject jo_three = new JSONObject();
            jo_three.put(TP_RATIO_KEY, zhiying);
            jo_three.put(TRIGGER_PRICE_REF_KEY, chengBenJia);

            JSONObject jo_two = new JSONObject();
            jo_two.put(FUNC_STOP_PROFIT, jo_three);
            jsonArray.put(jo_two);

            JSONObject jo_three_one = new JSONObject();
            jo_three_one.put(SL_RATIO_KEY, zhisun);
            jo_three_one.put(TRIGGER_PRICE_REF_KEY, chengBenJia);

            JSONObject jo_two_one = new JSONObject();
            jo_two_one.put(FUNC_STOP_LOSS, jo_three_one);
            jsonArray.put(jo_two_one);
            jo.put(STRATEGY_FUNCS_KEY, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * 止盈大于盈亏比
     *
     * @param zhiying 止盈
     * @param kuiying 盈亏
     * @return 止盈大于盈亏
     */
    private static boolean isZhiYingValid(String zhiying, String kuiying) {
        // Non-numeric input on either side fails the check. zhiying must be strictly greater than
        // kuiying: kuiying 8.5 needs more than 8.5, and a negative kuiying such as -2 lets any
        // zhiying above -2 pass.
        if (StringUtils.isNumeric(zhiying) && StringUtils.isNumeric(kuiying)){
            BigDecimal oldNumber = new BigDecimal(zhiying);
            BigDecimal newNumber = new BigDecimal(kuiying);
            if (oldNumber.compareTo(newNumber) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 止损是否合法，需要满足两个条件，
     * 1、如果盈亏比是负数，止损要大于盈亏比的绝对值
     * 2、小于 MAX_ZHISUN_RATIO
     *
     * @param zhisun  止损
     * @param kuiying 盈亏
     * @return 止损是否合法
     */
    private static boolean isZhiSunValid(String zhisun, String kuiying) {
        if (StringUtils.isNumeric(zhisun) && StringUtils.isNumeric(kuiying)){
            // zhisun must be below MAX_ZHISUN_RATIO (100). When kuiying is negative, zhisun must
            // also exceed its absolute value: kuiying -12 lets 15 pass but not 12. A zero or
            // positive kuiying adds no further rule.
            if (new BigDecimal(zhisun).compareTo(BigDecimal.valueOf(MAX_ZHISUN_RATIO))<0){//小于100%时
                if (kuiying.contains(NEGATIVE_SIGN)) {
                    String negativeKuiYing = kuiying.replace(NEGATIVE_SIGN, "");
                    if (new BigDecimal(zhisun).compareTo(new BigDecimal(negativeKuiYing))>0){//止损大于亏损的绝对值时
                        return true;
                    } else {
                        return false;
                    }
                } else {//盈亏不为负数，只用判断止损小于100即可
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }
}
