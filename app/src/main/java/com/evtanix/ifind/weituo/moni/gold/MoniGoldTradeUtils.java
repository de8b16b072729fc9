/*
 * Maps three deferred precious-metal contracts between their display label, agreement code and
 * stock code, and supplies helpers for the gold trading screens. A static initializer builds one
 * ordered list of three MoniGoldMetalModel entries and derives two lookup maps from it, one keyed
 * by agreement code and one by stock code. The index, lookup and conversion methods all read these
 * shared structures. Separate gold and silver stock-code arrays cover more codes than the three
 * models, and they back the variety checks. The remaining helpers compute and format margin
 * amounts, send trade requests through TradeRequestBuilder and clear the stored account.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *   0 - 黄金延期 -> Au(T+D) -> AUTD
 *   1 - 迷你黄金延期 -> mAu(T+D) -> mAUTD
 *   2 - 白银延期 -> Ag(T+D) -> AGTD
 *      ************   协议代码   ***************          ****  股票代码  *****
 * */
public class MoniGoldTradeUtils {

    public static final String AU_TD_CODE = "Au(T+D)";
    public static final String MAU_TD_CODE = "mAu(T+D)";
    public static final String AG_TD_CODE = "Ag(T+D)";
    public static final String AU_TN1_CODE = "Au(T+N1)";
    public static final String AU_TN2_CODE = "Au(T+N2)";

    public static final String GOLD_DELAY_LABEL = "黄金延期";
    public static final String MINYOU_GOLD_DELAY_LABEL = "迷你黄金延期";
    public static final String SILVER_DELAY_LABEL = "白银延期";
    public static final String GOLD_TN1_LABEL = "黄金T+N1";
    public static final String GOLD_TN2_LABEL = "黄金T+N2";

    public static final String AU_TD_STOCK_CODE = "AUTD";
    public static final String MAU_TD_STOCK_CODE = "mAUTD";
    public static final String AG_TD_STOCK_CODE = "AGTD";

    public static final String AU_TN1_STOCK_CODE = "AUTN1";
    public static final String AU_TN2_STOCK_CODE = "AUTN2";
    public static final String PT9995_STOCK_CODE = "PT9995";

    public static final int AU_TD_UNIT_SIZE = 1000;
    public static final int MAU_TD_UNIT_SIZE = 100;
    public static final int AG_TD_UNIT_SIZE = 1000;
    public static final int UNIT_SIZE_100_A = 100;
    public static final int UNIT_SIZE_100_B = 100;
    /**
     * Evaluates to 1.0f. The silver rate below is derived from the silver unit size as 1/1000 =
     * 0.001f.
     */
    public static final float AU_TD_RATE = 100.0f / 100.0f;
    public static final float MAU_TD_RATE = 1.0f;
    public static final float AG_TD_RATE = 1.0f / AG_TD_UNIT_SIZE;
    public static final float RATE_Y = 1.0f;
    public static final float RATE_Z = 1.0f;

    /**
     * Keyed by agreement code such as Au(T+D). Only the static block fills it, so it holds exactly
     * the three models.
     */
    private static Map<String, MoniGoldMetalModel> AGREEMENT_CODE_MODELS = new HashMap<>();
    private static Map<String, MoniGoldMetalModel> STOCK_CODE_MODELS = new HashMap<>();
    private static List<MoniGoldMetalModel> METAL_MODELS = new ArrayList<>();

    //黄金品种的股票代码
    public static final String[] GOLD_STOCK_CODES = {
            "AUTD",
            "mAUTD",
            "AUTN1",
            "AUTN2",
            "AU100",
            "AU9995",
            "AU9999",
            "AU50",
            "Au995",
            "iAu100",
            "iAu995",
            "iAu999",
    };
    //白银品种的股票代码
    public static final String[] SILVER_STOCK_CODES = {
            "AGTD",
            "AG9999",
            "AG999"
    };

    static {
        // Insertion order fixes the indexes returned by indexOfModel and indexOfStockCode: 0 gold,
        // 1 mini gold, 2 silver, matching the class comment.
        METAL_MODELS.add(new MoniGoldMetalModel(GOLD_DELAY_LABEL, AU_TD_CODE, AU_TD_STOCK_CODE, AU_TD_UNIT_SIZE, AU_TD_RATE));
        METAL_MODELS.add(new MoniGoldMetalModel(MINYOU_GOLD_DELAY_LABEL, MAU_TD_CODE, MAU_TD_STOCK_CODE, MAU_TD_UNIT_SIZE, MAU_TD_RATE));
        METAL_MODELS.add(new MoniGoldMetalModel(SILVER_DELAY_LABEL, AG_TD_CODE, AG_TD_STOCK_CODE, AG_TD_UNIT_SIZE, AG_TD_RATE));

        //创建map
        int size = METAL_MODELS.size();
        // Both maps are derived from the list here, once at class load. A duplicate code or stock
        // code would overwrite the earlier map entry while both stayed in the list.
        for (int i = 0; i < size; i++) {
            MoniGoldMetalModel model = METAL_MODELS.get(i);
            AGREEMENT_CODE_MODELS.put(model.getCode(), model);
            STOCK_CODE_MODELS.put(model.getStockCode(), model);
        }
    }

    /**
     * 计算交易金额
     *
     * @param baoZhengJinRate 保证金比例
     * @param tradeUnit       交易单位
     * @param priceUnit       价格单位
     * @param price           价格
     * @param volume          量（手数）
     * @return 保留两位小数的结果，参数无效时为null
     */
    public static String calculateAmount(String baoZhengJinRate, String tradeUnit, String priceUnit, String price, String volume) {
        // All five inputs must pass StringUtils.isNumeric before any parsing, and a failure on any
        // one returns null rather than a partial amount.
        if (StringUtils.isNumeric(baoZhengJinRate)
                && StringUtils.isNumeric(tradeUnit)
                && StringUtils.isNumeric(priceUnit)
                && StringUtils.isNumeric(price)
                && StringUtils.isNumeric(volume)) {
            double val_baoZhengJinRate = 0;
            double val_tradeUnit = 0;
            double val_priceUnit = 0;
            double val_price = 0;
            int val_volume = 0;
            try {
                val_baoZhengJinRate = Double.valueOf(baoZhengJinRate);
                val_tradeUnit = Double.valueOf(tradeUnit);
                val_priceUnit = Double.valueOf(priceUnit);
                val_price = Double.valueOf(price);
                // Volume is parsed as an integer, so a volume that Integer.valueOf cannot parse,
                // such as one with a decimal part, lands in the catch and returns null.
                val_volume = Integer.valueOf(volume);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            //交易数量*交易价格*保证金比例*交易单位*价格单位，保留两位小数
            double amount = val_volume * val_price * val_baoZhengJinRate * val_tradeUnit * val_priceUnit;
            String result = formatDecimal(amount, 2);
            return result;
        } else {
            return null;
        }
    }

    //保留精度
    public static String formatDecimal(double value, int accuracy) {
        // The pattern is built from the accuracy, so 2 gives 0.00 and 3.14159 formats as 3.14.
        // DecimalFormat rounds half-even by default and uses the default locale's decimal
        // separator.
        StringBuilder stringBuilder = new StringBuilder("0.");
        for (int i = 0; i < accuracy; i++) {
            stringBuilder.append("0");
        }
        DecimalFormat decimalFormat = new DecimalFormat(stringBuilder.toString());
        String result = decimalFormat.format(value);
        return result;
    }

    /**
     * Inverse of getNameByCode for the three labels. Any other name, including null, yields an
     * empty string rather than null.
     */
    public static String getCodeByName(String name) {
        if (TextUtils.equals(name, GOLD_DELAY_LABEL)) {
            return AU_TD_CODE;
        } else if (TextUtils.equals(name, MINYOU_GOLD_DELAY_LABEL)) {
            return MAU_TD_CODE;
        } else if (TextUtils.equals(name, SILVER_DELAY_LABEL)) {
            return AG_TD_CODE;
        }
        return "";
    }

    /**
     * Later matches overwrite earlier ones, so this returns the index of the last dot: 12.5 gives
     * 2 and 1.2.3 gives 3. Text without a dot, and empty or null text, give -1.
     */
    public static int indexOfDecimalPoint(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '.') {
                index = i;
            }
        }
        return index;
    }

    //------------------------------------------------get---------------------------------------------------

    public static String getNameByCode(String code) {
        if (TextUtils.equals(code, AU_TD_CODE)) {
            return GOLD_DELAY_LABEL;
        } else if (TextUtils.equals(code, MAU_TD_CODE)) {
            return MINYOU_GOLD_DELAY_LABEL;
        } else if (TextUtils.equals(code, AG_TD_CODE)) {
            return SILVER_DELAY_LABEL;
        }
        return "";
    }

    /**
     * Matches by agreement code, not by identity, so a separate model instance with code Ag(T+D)
     * still returns 2.
     */
    public static int indexOfModel(MoniGoldMetalModel model) {
        if (model == null || TextUtils.isEmpty(model.getCode())) {
            return -1;
        }
        for (int i = 0, size = METAL_MODELS.size(); i < size; i++) {
            if (model.getCode().equals(METAL_MODELS.get(i).getCode())) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfStockCode(String stockCode) {
        if (TextUtils.isEmpty(stockCode)) {
            return -1;
        }
        for (int i = 0, size = METAL_MODELS.size(); i < size; i++) {
            if (stockCode.equals(METAL_MODELS.get(i).getStockCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * These three converters go through the maps and return null for unknown or empty codes,
     * unlike getCodeByName and getNameByCode, which return an empty string.
     */
    public static String getAgreementCodeByStockCode(String stockCode) {
        MoniGoldMetalModel model = getModelByStockCode(stockCode);
        return model != null ? model.getCode() : null;
    }

    public static String getMetalNameByStockCode(String stockCode) {
        MoniGoldMetalModel model = getModelByStockCode(stockCode);
        return model != null ? model.getName() : null;
    }

    public static String getStockCodeByAgreementCode(String metalCode) {
        MoniGoldMetalModel model = getModelByAgreementCode(metalCode);
        return model != null ? model.getStockCode() : null;
    }

    /**
     * The whole string must be ASCII digits: 123 matches, while empty text, -1 and 1.5 do not. The
     * pattern is compiled again on every call.
     */
    public static boolean isNumeric(String str) {
        if (str != null) {
            Pattern pattern = Pattern.compile("[0-9]+");
            Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        }
        return false;
    }

    /**
     * Only the three model stock codes count here, so AUTN1 or AU9999 return false even though
     * isGoldStockCode accepts them.
     */
    public static boolean isMetalStockCode(String stockCode) {
        return STOCK_CODE_MODELS.containsKey(stockCode);
    }

    public static boolean isMetalStock(EQBasicStockInfo requestStockInfo) {
        return false;
    }

    /**
     * 是否为模拟炒金的品种（黄金或白银合约）
     */
    public static boolean isLiejin(EQBasicStockInfo stockInfo) {
        // Uses the wider gold and silver arrays, not the models. Lookups are exact and
        // case-sensitive, so AU9995 and Au995 are separate entries.
        return stockInfo != null && (isGoldStockCode(stockInfo.mStockCode) || isSilverStockCode(stockInfo.mStockCode));
    }

    public static boolean isSilverStockCode(String stockCode) {
        if (Arrays.asList(SILVER_STOCK_CODES).contains(stockCode)) {
            return true;
        }
        return false;
    }

    public static boolean isGoldStockCode(String stockCode) {
        if (Arrays.asList(GOLD_STOCK_CODES).contains(stockCode)) {
            return true;
        }
        return false;
    }

    public static MoniGoldMetalModel getModelByAgreementCode(String agreementCode) {
        if (!TextUtils.isEmpty(agreementCode)) {
            return AGREEMENT_CODE_MODELS.get(agreementCode);
        }
        return null;
    }

    public static MoniGoldMetalModel getModelByStockCode(String stockCode) {
        if (!TextUtils.isEmpty(stockCode)) {
            return STOCK_CODE_MODELS.get(stockCode);
        }
        return null;
    }

    public static List<MoniGoldMetalModel> getMetalModels() {
        // Returns the shared static list itself. Any change made through it alters the indexes
        // every caller sees, and it is not carried into the two maps.
        return METAL_MODELS;
    }

    public static Map<String, MoniGoldMetalModel> getAgreementCodeMap() {
        return AGREEMENT_CODE_MODELS;
    }

    /**
     * Whether an order's cancel id (field 2945 of the order table) can be sent in a cancel
     * request: it must hold a value.
     */
    public static boolean isValidChedanId(String chedanId) {
        // The trim check also rejects an id made only of spaces, which isEmpty alone would accept.
        return !TextUtils.isEmpty(chedanId) && !TextUtils.isEmpty(chedanId.trim());
    }

    public static void sendTradeRequest(int frameid, int pageid, int instanceid, String requestText, boolean backgroundRequest) {
        TradeRequestBuilder requestBuilder = null;
        // Known frames get the legacy builder with the current account attached as wt_account. All
        // other frames use the default builder without it.
        if (WeiTuoUtil.isKnownFrame(frameid)) {
            requestBuilder = TradeRequestBuilder.createLegacy(true)
                    .putExtParamLegacy("wt_account", MoniGoldDataManager.getInstance().getMoniGoldAccount());
        } else {
            requestBuilder = TradeRequestBuilder.createDefault();
        }
        // These settings apply to both branches. The caller chooses background mode, while auto
        // request is always off and the timeout is set to 0.
        requestBuilder.setFrameId(frameid)
                .setPageId(pageid)
                .setInstanceId(instanceid)
                .setRequestType(0x10000)
                .setRequestText(requestText)
                .setRequestInBackground(backgroundRequest)
                .setAutoRequest(false)
                .setOverTime(0)
                .send();
    }

    public static void resetTradeData() {
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        // Without a runtime data manager there is nothing to clear, and the call does nothing.
        if (runtimeDataManager != null) {
            runtimeDataManager.setMoniGoldAccount(null);
        }
    }
}
