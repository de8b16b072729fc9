/*
 * Keeps one shared copy of a trading account's capital figures and held stocks, saves them to two
 * app-private files and recomputes holding profit when a quote table arrives. loadLocalData reads
 * the saved key=value string, drops it if the stored user or account differs from the current one,
 * and otherwise fills valueMap and stockListModels and asks for quotes. A quote table goes from
 * analyHangqingStockTable to handleHangqingTable and the profit calculator, then through
 * notifyChiCangData, updateChiCangSummary and updateJryk, in that order, to the attached
 * listeners. valueMap is guarded by capitalLock and the stock lists by stockListLock, both
 * inherited. Most methods first ask PatchProxy, and when it reports a patch as supported they
 * return the patch's result instead of running their own body.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.SecretNative;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.data.ChiCangYingKuiResult;
import com.evtanix.ifind.weituo.data.DRCJModel;
import com.evtanix.ifind.weituo.mycapital.MyTradeCapital;
import com.evtanix.ifind.weituo.mycapital.MyTradeCapitalYK;
import com.evtanix.ifind.weituo.mycapital.ZCChiCangList;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton: the constructor is private, so callers get the shared instance through getInstance.
 */
public class TradeCapitalManager extends AbstractCapitalManager {
    private static final String TAG = "TradeCapitalManager";
    private static final String VERSION = "1.0";
    // Keys of the value map: total assets, fund balance, market value, holding profit
    public static final int[] FIELD_IDS = {
            36628,
            36625,
            36626,
            36629
    };
    private static final boolean ENABLE_CACHE = true;
    /**
     * Listener for capital figures; every notify path checks it for null, so with no listener the
     * figures are only stored in valueMap.
     */
    public MyTradeCapital capital;
    /**
     * Listener that receives today's profit amount and ratio text from updateJryk.
     */
    public MyTradeCapitalYK ykCapital;
    /**
     * Listener that receives the holdings list from notifyChiCangList and notifyChiCangData.
     */
    public ZCChiCangList chiCangList;
    /**
     * Cached capital account; loadCapitalAccount returns it as is when non-empty, and
     * saveCapitalAccount sets it only after the file write succeeded.
     */
    public String capitalAccount;
    /**
     * Trimmed user id, set only by saveUserId.
     */
    public String userId;
    public String accountName;
    /**
     * Gives the 12-digit year-to-minute timestamp that buildLocalDataString puts in the sjtbsj
     * slot.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
    /**
     * Figures keyed by FIELD_IDS entries plus 1000001 for total cost; a Hashtable rejects null
     * keys and values, which is why callers check values for null before putting them.
     */
    private Map<Integer, String> valueMap = new Hashtable<>();
    /**
     * Codes of the saved holdings, in saved order; they decide which models count in the summary
     * and in the saved stock list, and clearAll sets this to null.
     */
    private List<String> capitalCodes = new ArrayList<>();
    /**
     * Working code list that addStock and removeStock edit; getCapitalCodes seeds it from
     * capitalCodes while it is empty.
     */
    private List<String> stockCodes = new ArrayList<>();
    /**
     * Working models that match stockCodes; they are rebuilt together with stockCodes and are the
     * source of the saved stock list.
     */
    private List<StockListModel> stockModels = new ArrayList<>();
    /**
     * Table handed out by getCapitalDateTable; it is created lazily and may be replaced through
     * setChicangSetTable.
     */
    private Map<Integer, String> chicangSetTable = new Hashtable<>();
    /**
     * Last ratio text seen by updateJryk, stored only while a capital listener is attached.
     */
    private String lastYkText = "0.00";
    /**
     * Six %s slots in order: user id, account, fund balance, total assets, market value,
     * timestamp; the other keys are fixed text.
     */
    private static final String LOCAL_DATA_FORMAT = "usrid=%s&zjzh=%s&zjye=%s&zzc=%s&zsz=%s&sjtbsj=%s&zhname=&scdm=&gdzh=&zhlx=3&hblx=0&khrq=&wtid=0";
    /**
     * Placeholder written as the account when no account is saved.
     */
    public static final String NO_ZJZH = "-1";
    /**
     * Shared instance; clearAll(true) resets it, so the next getInstance builds a new one.
     */
    private static TradeCapitalManager instance;
    /**
     * Hook that PatchProxy reads to decide whether a patched body replaces a method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes false to the base class; the instance is built only through getInstance.
     */
    private TradeCapitalManager() {
        super(false);
    }

    /**
     * Delegates with the final flag true; handleHangqingTable calls it while holding
     * stockListLock, with the live drcjList.
     */
    private ChiCangYingKuiResult calcChiCangYingKui(
            String[] stockCodeValus,
            String[] zuiXinJiaValues,
            String[] zuoShouValues,
            ArrayList<StockListModel> stockListModelList,
            Vector<DRCJModel> dRCJStockList,
            int row) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockCodeValus, zuiXinJiaValues, zuoShouValues, stockListModelList, dRCJStockList, new Integer(row)}, this, changeQuickRedirect, false, 86719, new Class[]{String[].class, String[].class, String[].class, ArrayList.class, Vector.class, Integer.TYPE}, ChiCangYingKuiResult.class);
        if (proxyResult.isSupported) {
            return (ChiCangYingKuiResult) proxyResult.result;
        }
        return WeiTuoCalculateShouGongJiUtil.calculateChiCangYingKui(stockCodeValus, zuiXinJiaValues, zuoShouValues, stockListModelList, dRCJStockList, row, true);
    }

    /**
     * The third argument, "--", is the fallback text the ratio formatter is given.
     */
    private String formatYkText(double zongzican, double jryk) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(zongzican), new Double(jryk)}, this, changeQuickRedirect, false, 86720, new Class[]{Double.TYPE, Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return WeiTuoCalculateShouGongJiUtil.formatProfitRatio(zongzican, jryk, "--");
    }

    /**
     * Delegates to the profit helper with current total assets, stored market value and the market
     * value summed from the holdings.
     */
    private double calcDayProfit(double zzcValue, double zszValue, double zongshizhi) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(zzcValue), new Double(zszValue), new Double(zongshizhi)}, this, changeQuickRedirect, false, 86718, new Class[]{Double.TYPE, Double.TYPE, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        return WeiTuoCalculateShouGongJiUtil.calculateProfitAmount(zzcValue, zszValue, zongshizhi);
    }

    /**
     * Any null argument makes this do nothing, because Hashtable.put would throw on a null value.
     */
    private void updateCapitalValues(String zjyeString, String zzcString, String zszString) {
        if (PatchProxy.proxy(new Object[]{zjyeString, zzcString, zszString}, this, changeQuickRedirect, false, 86700, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || zjyeString == null || zzcString == null || zszString == null) {
            return;
        }
        // All three entries change inside one lock, so a reader holding capitalLock never sees a
        // mix of old and new figures.
        synchronized (this.capitalLock) {
            this.valueMap.remove(Integer.valueOf(FIELD_IDS[1]));
            this.valueMap.remove(Integer.valueOf(FIELD_IDS[0]));
            this.valueMap.remove(Integer.valueOf(FIELD_IDS[2]));
            this.valueMap.put(Integer.valueOf(FIELD_IDS[1]), zjyeString);
            this.valueMap.put(Integer.valueOf(FIELD_IDS[0]), zzcString);
            this.valueMap.put(Integer.valueOf(FIELD_IDS[2]), zszString);
        }
        // Balance and total assets are always forwarded; market value is forwarded only when it is
        // numeric and not zero, so "0.00" or "--" leaves the listener's old value in place.
        if (this.capital != null) {
            this.capital.notifySetZJYEData(zjyeString);
            this.capital.notifySetZongzicanData(zzcString);
            if (StringUtils.isNumeric(zszString) && Double.parseDouble(zszString) != 0.0d) {
                this.capital.notifySetZongshizhiData(zszString);
            }
        }
    }

    /**
     * Sends the full stockListModels when capitalCodes has entries, otherwise an empty list, so
     * the list view is cleared rather than left stale.
     */
    private void notifyChiCangList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.stockListLock) {
            if (this.capitalCodes != null && this.capitalCodes.size() > 0) {
                if (this.chiCangList != null) {
                    this.chiCangList.notifySetData(this.stockListModels);
                }
            } else if (this.chiCangList != null) {
                this.chiCangList.notifySetData(new ArrayList<>());
            }
        }
    }

    /**
     * Handles one quote table of row rows and, when the calculation succeeds, pushes holdings,
     * summary and today's profit to the listeners.
     */
    private void handleHangqingTable(StuffTableStruct fileStruct, int row) {
        if (PatchProxy.proxy(new Object[]{fileStruct, new Integer(row)}, this, changeQuickRedirect, false, 86709, new Class[]{StuffTableStruct.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Code, latest price and previous close come from columns 1, 2 and 8 of the inherited
        // HANGQING_COLUMNS.
        String[] stockCodeValus = fileStruct.getData(HANGQING_COLUMNS[1]);
        String[] zuiXinJiaValues = fileStruct.getData(HANGQING_COLUMNS[2]);
        String[] zuoShouValues = fileStruct.getData(HANGQING_COLUMNS[8]);
        // Each column must have exactly row entries; a missing or shorter column drops the whole
        // table without any notification.
        if (stockCodeValus == null || zuiXinJiaValues == null || zuoShouValues == null
                || stockCodeValus.length != row || zuiXinJiaValues.length != row || zuoShouValues.length != row) {
            return;
        }
        // The lock is held for the calculation because it updates stockListModels, which
        // loadLocalData, setStockList and clearAll may replace.
        synchronized (this.stockListLock) {
            Vector<DRCJModel> dRCJStockList = this.drcjList;
            ChiCangYingKuiResult result = calcChiCangYingKui(stockCodeValus, zuiXinJiaValues, zuoShouValues, this.stockListModels, dRCJStockList, row);
            if (result != null && result.result) {
                double dailyProfit = result.dailyProfit;
                double totalCost = result.totalCost;
                // The order matters: updateChiCangSummary rewrites the FIELD_IDS[0] entry that
                // updateJryk then reads as its base value.
                notifyChiCangData(this.stockListModels);
                updateChiCangSummary(totalCost);
                updateJryk(dailyProfit);
            }
        }
    }

    /**
     * Same column checks as handleHangqingTable, but it works on the caller's list with a copy of
     * the drcj list, uses the logged calculator and changes no state; it returns null on a column
     * mismatch.
     */
    private ChiCangYingKuiResult analyzeChiCangRow(StuffTableStruct fileStruct, ArrayList<StockListModel> stockListModelList, int row) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileStruct, stockListModelList, new Integer(row)}, this, changeQuickRedirect, false, 86723, new Class[]{StuffTableStruct.class, ArrayList.class, Integer.TYPE}, ChiCangYingKuiResult.class);
        if (proxyResult.isSupported) {
            return (ChiCangYingKuiResult) proxyResult.result;
        }
        String[] stockCodeValus = fileStruct.getData(HANGQING_COLUMNS[1]);
        String[] zuiXinJiaValues = fileStruct.getData(HANGQING_COLUMNS[2]);
        String[] zuoShouValues = fileStruct.getData(HANGQING_COLUMNS[8]);
        if (stockCodeValus == null || zuiXinJiaValues == null || zuoShouValues == null
                || stockCodeValus.length != row || zuiXinJiaValues.length != row || zuoShouValues.length != row) {
            return null;
        }
        Vector<DRCJModel> dRCJStockList = getDrcjListCopy();
        return calcChiCangYingKuiPublic(stockCodeValus, zuiXinJiaValues, zuoShouValues, stockListModelList, dRCJStockList, row);
    }

    /**
     * Builds the instance on first call and returns the same one after that.
     */
    public static TradeCapitalManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 86691, new Class[0], TradeCapitalManager.class);
        if (proxyResult.isSupported) {
            return (TradeCapitalManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new TradeCapitalManager();
        }
        return instance;
    }

    /**
     * Keeps the text before the first "(", so "150.00(15.00%)" becomes "150.00"; text without "("
     * becomes "--".
     */
    private String trimParenthesis(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 86712, new Class[]{String.class}, String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : value.indexOf("(") != -1 ? value.substring(0, value.indexOf("(")) : "--";
    }

    /**
     * Rejects only null, "" and "--"; other text such as "abc" passes, so callers still wrap
     * parseDouble in a try.
     */
    private boolean isValidNumber(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 86703, new Class[]{String.class}, Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : (value == null || "".equals(value) || "--".equals(value)) ? false : true;
    }

    /**
     * Returns the capital account saved by saveCapitalAccount, or null when there is none or it
     * can't be read.
     */
    private String loadCapitalAccount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86697, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(this.capitalAccount)) {
            return this.capitalAccount;
        }
        byte[] bArr = null;
        String str = null;
        InputStream openFileInput = null;
        try {
            // A null stream means no account file; the method returns null without caching, so a
            // later call tries again.
            openFileInput = FileUtils.openFileInput(HXCommonContext.getAppContext(), "captial_accourt.dat");
            if (openFileInput == null) {
                return str;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads one byte at a time to end of stream so that the whole encrypted payload is in
            // memory before it is decrypted.
            while (true) {
                int read = openFileInput.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            bArr = byteArrayOutputStream.toByteArray();
            // Decrypts the file content in place
            SecretNative.getInstance().getDesEngine().crypt(bArr, 0, bArr.length, false);
        } catch (Exception e) {
            Log.printStackTrace(e);
        } finally {
            if (openFileInput != null) {
                try {
                    openFileInput.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
        }
        // The decrypted layout is two writeUTF strings, version then account, the same order
        // saveCapitalAccount writes.
        if (bArr != null) {
            try {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
                DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                // A version other than VERSION returns null without touching the cache.
                if (!VERSION.equals(dataInputStream.readUTF())) {
                    return null;
                }
                str = dataInputStream.readUTF();
                dataInputStream.close();
                byteArrayInputStream.close();
            } catch (Exception e2) {
                Log.printStackTrace(e2);
            }
        }
        // Caches what was read, which can be null after a read or decrypt failure.
        this.capitalAccount = str;
        return str;
    }

    /**
     * Returns the saved capital string with its lines joined without separators; on any read
     * failure it returns what was read so far, often "".
     */
    private String loadCapitalInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86699, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        InputStream openFileInput = null;
        try {
            try {
                openFileInput = FileUtils.openFileInput(HXCommonContext.getAppContext(), "captial_stock_info.data");
                // When the file is missing openFileInput may return null, and the reader
                // constructor then throws NullPointerException, which the catch below turns into
                // an empty result.
                bufferedReader = new BufferedReader(new InputStreamReader(openFileInput));
                String readLine = bufferedReader.readLine();
                while (readLine != null) {
                    stringBuilder.append(readLine);
                    readLine = bufferedReader.readLine();
                }
                Log.debug(TAG, "loadCapitalInfo==>" + stringBuilder.toString());
                try {
                    bufferedReader.close();
                    if (openFileInput != null) {
                        openFileInput.close();
                    }
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            } catch (Exception e) {
                Log.printStackTrace(e);
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (openFileInput != null) {
                        openFileInput.close();
                    }
                } catch (IOException e2) {
                    Log.printStackTrace(e2);
                }
            }
            return stringBuilder.toString();
        } catch (Throwable th) {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (openFileInput != null) {
                    openFileInput.close();
                }
            } catch (IOException e3) {
                Log.printStackTrace(e3);
            }
            throw th;
        }
    }

    /**
     * Trims the id once for the field and once for the SPUtils entry "mycapital_userid" in
     * "_sp_trade_capital"; a null id would throw here.
     */
    private void saveUserId(String userid) {
        if (PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 86706, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.userId = userid.trim();
        SPUtils.putString(AppProvider.instance.getApplication(), "_sp_trade_capital", "mycapital_userid", userid.trim());
    }

    /**
     * Replaces the first model whose stockCode matches, or appends the model; null models in the
     * list are skipped during the search.
     */
    private void updateStockModel(StockListModel stockListModel) {
        if (PatchProxy.proxy(new Object[]{stockListModel}, this, changeQuickRedirect, false, 86716, new Class[]{StockListModel.class}, Void.TYPE).isSupported || this.stockModels == null || stockListModel == null) {
            return;
        }
        int size = this.stockModels.size();
        int i = 0;
        while (true) {
            // Reaching size without a match sets i to -1, which below selects the append branch.
            if (i >= size) {
                i = -1;
                break;
            } else if (this.stockModels.get(i) != null && TextUtils.equals(stockListModel.stockCode, this.stockModels.get(i).stockCode)) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1 || i >= size) {
            this.stockModels.add(stockListModel);
        } else {
            this.stockModels.set(i, stockListModel);
        }
    }

    /**
     * Sums profit and market value over the active models of capitalCodes, builds the total profit
     * text and writes the results into valueMap before notifying the capital listener.
     */
    private void updateChiCangSummary(double zongchenben) {
        if (PatchProxy.proxy(new Object[]{new Double(zongchenben)}, this, changeQuickRedirect, false, 86711, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.capitalCodes != null) {
            String zzcString = this.valueMap.get(FIELD_IDS[0]);
            String zongshizhiString = this.valueMap.get(FIELD_IDS[2]);
            // Both stored figures must be numeric; otherwise nothing is written and no listener is
            // told.
            if (!StringUtils.isNumeric(zzcString) || !StringUtils.isNumeric(zongshizhiString)) {
                return;
            }
            double currentZZC = Double.parseDouble(zzcString);
            double currentZSZ = Double.parseDouble(zongshizhiString);
            Log.debug(TAG, "currentZZC:" + zzcString + "currentZSZ:" + zongshizhiString);
            double totalProfitAmount = 0.0d;
            String totalProfitText = "--";
            double totalMarketValue = 0.0d;
            // Only models whose profit and market value are both numeric count, so a model still
            // showing "--" adds nothing to either sum.
            for (String code : this.capitalCodes) {
                for (StockListModel model : WeiTuoCalculateUtil.findActiveByCode(code, this.stockListModels)) {
                    if (StringUtils.isNumeric(model.yingkui) && StringUtils.isNumeric(model.marketValue)) {
                        totalProfitAmount += WeiTuoCalculateShouGongJiUtil.parseDoubleSafe(model.yingkui);
                        totalMarketValue += WeiTuoCalculateShouGongJiUtil.parseDoubleSafe(model.marketValue);
                    }
                }
            }
            // Example: a profit of 150 on a total cost of 1000 gives a ratio of 15, shown as
            // "15.00%"; a total cost of zero leaves the text "--".
            if (zongchenben != 0.0d) {
                double ratio = 100.0d * totalProfitAmount / zongchenben;
                totalProfitText = WeiTuoCalculateShouGongJiUtil.formatTwoDecimals(ratio) + "%";
            }
            // With a ratio the text becomes amount(ratio), for example "150.00(15.00%)"; without
            // one it is the amount alone, which trimParenthesis then turns into "--".
            if (totalProfitText.equals("--")) {
                totalProfitText = this.decimalFormat.format(totalProfitAmount);
            } else {
                totalProfitText = this.decimalFormat.format(totalProfitAmount) + "(" + totalProfitText + ")";
            }
            // Uses the figures read before this update and the freshly summed market value.
            double dayProfitAmount = calcDayProfit(currentZZC, currentZSZ, totalMarketValue);
            synchronized (this.capitalLock) {
                // The FIELD_IDS[3] entry receives the amount part of the text, the FIELD_IDS[0]
                // entry receives calcDayProfit's result, the FIELD_IDS[2] entry receives the
                // summed market value, and key 1000001 receives the total cost.
                this.valueMap.put(FIELD_IDS[3], trimParenthesis(totalProfitText));
                this.valueMap.put(FIELD_IDS[0], this.decimalFormat.format(dayProfitAmount));
                this.valueMap.put(FIELD_IDS[2], this.decimalFormat.format(totalMarketValue));
                this.valueMap.put(1000001, String.valueOf(this.decimalFormat.format(zongchenben)));
                // The listener gets the live map itself, while capitalLock is still held.
                if (this.capital != null) {
                    this.capital.notifySetData(this.valueMap);
                }
            }
        }
    }

    /**
     * Formats today's profit and its ratio against the FIELD_IDS[0] figure and sends both texts to
     * the yk listener.
     */
    private void updateJryk(double jryk) {
        if (PatchProxy.proxy(new Object[]{new Double(jryk)}, this, changeQuickRedirect, false, 86710, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String currentZZCText = this.valueMap.get(FIELD_IDS[0]);
        // A non-numeric base, such as "--" after loading, skips the update entirely.
        if (!StringUtils.isNumeric(currentZZCText)) {
            return;
        }
        double currentZZC = Double.parseDouble(currentZZCText);
        String jrykText = this.decimalFormat.format(jryk);
        String ykText = formatYkText(currentZZC, jryk);
        if (this.ykCapital != null) {
            this.ykCapital.notifySetJRYKData(jrykText, ykText);
        }
        // The ratio text is stored only while a capital listener exists and the text has changed.
        if (this.capital != null && !ykText.equals(this.lastYkText)) {
            this.lastYkText = ykText;
        }
    }

    private void notifyChiCangData(ArrayList<StockListModel> stockListModelList) {
        if (PatchProxy.proxy(new Object[]{stockListModelList}, this, changeQuickRedirect, false, 86713, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.chiCangList != null) {
            this.chiCangList.notifySetData(stockListModelList);
        }
    }

    /**
     * Returns true when the model's code is new to stockCodes and false for a known code.
     */
    public boolean addStock(StockListModel stockListModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockListModel}, this, changeQuickRedirect, false, 86715, new Class[]{StockListModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // After clearCache or clearAll both lists are null; they are recreated holding only this
        // model.
        if (this.stockModels == null || this.stockCodes == null) {
            this.stockModels = new ArrayList<>();
            this.stockCodes = new ArrayList<>();
            this.stockModels.add(stockListModel);
            this.stockCodes.add(stockListModel.stockCode);
            return true;
        }
        // The model is replaced or appended before the duplicate check, so re-adding a known code
        // returns false but still refreshes its model.
        updateStockModel(stockListModel);
        if (this.stockCodes.contains(stockListModel.stockCode)) {
            return false;
        }
        this.stockCodes.add(stockListModel.stockCode);
        return true;
    }

    /**
     * Returns null when the struct is not a table or has no rows; otherwise it defers to
     * analyzeChiCangRow, which leaves shared state untouched.
     */
    public ChiCangYingKuiResult analyzeChiCangTable(StuffBaseStruct struct, ArrayList<StockListModel> stockListModelList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{struct, stockListModelList}, this, changeQuickRedirect, false, 86722, new Class[]{StuffBaseStruct.class, ArrayList.class}, ChiCangYingKuiResult.class);
        if (proxyResult.isSupported) {
            return (ChiCangYingKuiResult) proxyResult.result;
        }
        Log.debug("KOP", "Entry analyHangqingStockTable");
        if (!(struct instanceof StuffTableStruct)) {
            return null;
        }
        StuffTableStruct fileStruct = (StuffTableStruct) struct;
        int row = fileStruct.getRow();
        Log.debug("KOP", "analyHangqingStockTable row:" + row);
        return row <= 0 ? null : analyzeChiCangRow(fileStruct, stockListModelList, row);
    }

    /**
     * Uses the logged calculator with the flag true; analyzeChiCangRow routes through here.
     */
    public ChiCangYingKuiResult calcChiCangYingKuiPublic(
            String[] stockCodeValus,
            String[] zuiXinJiaValues,
            String[] zuoShouValues,
            ArrayList<StockListModel> stockListModelList,
            Vector<DRCJModel> dRCJStockList,
            int row) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockCodeValus, zuiXinJiaValues, zuoShouValues, stockListModelList, dRCJStockList, new Integer(row)}, this, changeQuickRedirect, false, 86724, new Class[]{String[].class, String[].class, String[].class, ArrayList.class, Vector.class, Integer.TYPE}, ChiCangYingKuiResult.class);
        if (proxyResult.isSupported) {
            return (ChiCangYingKuiResult) proxyResult.result;
        }
        return WeiTuoCalculateShouGongJiUtil.calculateChiCangYingKuiLogged(stockCodeValus, zuiXinJiaValues, zuoShouValues, stockListModelList, dRCJStockList, row, true);
    }

    /**
     * Drops the working lists and the date table without taking a lock; getCapitalCodes,
     * getStockModels, addStock and getCapitalDateTable recreate them on next use.
     */
    public void clearCache() {
        if (this.stockCodes != null) {
            this.stockCodes = null;
        }
        if (this.stockModels != null) {
            this.stockModels = null;
        }
        if (this.chicangSetTable != null) {
            this.chicangSetTable = null;
        }
    }

    /**
     * Empties the figures, nulls every stock list and tells both listeners to clear their views.
     */
    public void clearAll(boolean exitAPP) {
        if (PatchProxy.proxy(new Object[]{new Byte(exitAPP ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 86714, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.stockListLock) {
            this.valueMap.clear();
            this.chicangSetTable = null;
            this.capitalCodes = null;
            this.stockListModels = null;
            this.stockModels = null;
            this.stockCodes = null;
            if (this.ykCapital != null) {
                this.ykCapital.clearUIData();
            }
            if (this.capital != null) {
                this.capital.clearUIData();
            }
        }
        // Dropping the instance makes the next getInstance start from empty state, with no
        // listeners attached.
        if (exitAPP) {
            instance = null;
        }
    }

    /**
     * Returns the live map, not a copy; the lock covers only reading the reference, and each
     * Hashtable call is synchronized on its own.
     */
    @NotNull
    public Map<Integer, String> getValueMap() {
        synchronized (this.capitalLock) {
            return this.valueMap;
        }
    }

    /**
     * Returns chicangSetTable, creating it when null and filling its FIELD_IDS[1] entry from
     * valueMap when that entry is missing or empty.
     */
    public Map<Integer, String> getCapitalDateTable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86695, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        synchronized (this.capitalLock) {
            String capitalDate = this.valueMap.get(FIELD_IDS[1]);
            if (this.chicangSetTable == null) {
                this.chicangSetTable = new Hashtable<>();
                // The null check is needed because Hashtable rejects null values.
                if (capitalDate != null) {
                    this.chicangSetTable.put(FIELD_IDS[1], capitalDate);
                }
                return this.chicangSetTable;
            }
            // A non-empty entry already present is kept, even if valueMap now holds a newer value.
            String capitalDate1 = this.chicangSetTable.get(FIELD_IDS[1]);
            if (!TextUtils.isEmpty(capitalDate1)) {
                return this.chicangSetTable;
            }
            if (capitalDate != null) {
                this.chicangSetTable.put(FIELD_IDS[1], capitalDate);
            }
            return this.chicangSetTable;
        }
    }

    /**
     * Returns the working stockCodes list, not capitalCodes; while it is empty and capitalCodes
     * has entries, it seeds stockCodes and stockModels from them.
     */
    public List<String> getCapitalCodes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86693, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        synchronized (this.stockListLock) {
            if (this.capitalCodes != null && this.capitalCodes.size() > 0) {
                if (this.stockCodes == null) {
                    this.stockCodes = new ArrayList<>();
                }
                // Seeding happens only while stockCodes is empty, so edits from addStock and
                // removeStock survive later calls.
                if (this.stockCodes.size() == 0) {
                    this.stockModels = new ArrayList<>();
                    for (String code : this.capitalCodes) {
                        this.stockCodes.add(code);
                        // Each code brings in its active models from stockListModels, so
                        // stockModels can hold several models for one code, or none.
                        List<StockListModel> children = WeiTuoCalculateUtil.findActiveByCode(code, this.stockListModels);
                        for (StockListModel child : children) {
                            this.stockModels.add(child);
                        }
                    }
                }
            }
        }
        // The shared list is returned after the lock is released, and it is null when it was
        // cleared and capitalCodes is empty.
        return this.stockCodes;
    }

    /**
     * Same lazy seeding as getCapitalCodes, but it returns the working model list.
     */
    public List<StockListModel> getStockModels() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86694, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        synchronized (this.stockListLock) {
            if (WeiTuoUtil.listSize(this.capitalCodes) > 0) {
                if (this.stockCodes == null) {
                    this.stockCodes = new ArrayList<>();
                }
                if (this.stockCodes.size() == 0) {
                    this.stockModels = new ArrayList<>();
                    for (String code : this.capitalCodes) {
                        this.stockCodes.add(code);
                        List<StockListModel> children = WeiTuoCalculateUtil.findActiveByCode(code, this.stockListModels);
                        for (StockListModel child : children) {
                            this.stockModels.add(child);
                        }
                    }
                }
            }
        }
        return this.stockModels;
    }

    /**
     * Restores figures and holdings from the saved string when it belongs to the current user and
     * account; otherwise, or when nothing is saved, it sends the capital listener to the holdings
     * home page.
     */
    public void loadLocalData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String saveString = loadCapitalInfo();
        if (!TextUtils.isEmpty(saveString)) {
            // The string is "&"-separated key=value pairs; the value of stocklist is URL-encoded
            // "#"-separated records of name|code|quantity|cost.
            String[] mAllInfo = saveString.split("&");
            String localdataUserid = "";
            String localdataZjzh = "";
            String zjye = "--";
            String zzc = "--";
            String zsz = "--";
            for (int j = 0; j < mAllInfo.length; j++) {
                String temp = mAllInfo[j];
                // usrid and zjzh are matched without "=", unlike the numeric keys below; their
                // checks are separate from the else-if chain.
                if (temp.startsWith("usrid")) {
                    localdataUserid = temp.substring(temp.indexOf("=") + 1);
                }
                if (temp.startsWith("zjzh")) {
                    localdataZjzh = temp.substring(temp.indexOf("=") + 1);
                }
                if (temp.startsWith("stocklist")) {
                    String stockListString = temp.substring(temp.indexOf("=") + 1);
                    try {
                        stockListString = URLDecoder.decode(stockListString, "utf-8");
                        String[] mStockList = stockListString.split("#");
                        int len = mStockList.length;
                        // stockListModels and capitalCodes are replaced together under the lock,
                        // so readers never pair new codes with old models.
                        synchronized (this.stockListLock) {
                            this.stockListModels = new ArrayList<>();
                            this.capitalCodes = new ArrayList<>();
                            for (int i = 0; i < len; i++) {
                                // "|" is escaped because split takes a regex; records with fewer
                                // than four fields are skipped and extra fields are ignored.
                                String[] mStockAllData = mStockList[i].split("\\|");
                                if (mStockAllData.length >= 4) {
                                    String name = mStockAllData[0];
                                    String code = mStockAllData[1];
                                    String zqsl = mStockAllData[2];
                                    String cbj = mStockAllData[3];
                                    this.capitalCodes.add(code);
                                    StockListModel model = new StockListModel();
                                    model.chenben = cbj;
                                    model.holdings = zqsl;
                                    model.stockName = name;
                                    model.stockCode = code;
                                    model.flag = "1";
                                    this.stockListModels.add(model);
                                }
                            }
                        }
                    } catch (UnsupportedEncodingException e2) {
                        Log.printStackTrace(e2);
                    } catch (IllegalArgumentException illegalArgumentException) {
                        Log.errorWithException(TAG, "analyWebSiteGetDataError", illegalArgumentException);
                    }
                    Log.debug(TAG, "stockListString:" + stockListString);
                } else if (temp.startsWith("zjye=")) {
                    zjye = temp.substring(temp.indexOf("=") + 1);
                    if (isValidNumber(zjye)) {
                        try {
                            zjye = this.decimalFormat.format(Double.parseDouble(zjye));
                        } catch (NumberFormatException e) {
                            Log.printStackTrace(e);
                        }
                    }
                } else if (temp.startsWith("zzc=")) {
                    zzc = temp.substring(temp.indexOf("=") + 1);
                    if (isValidNumber(zzc)) {
                        try {
                            zzc = this.decimalFormat.format(Double.parseDouble(zzc));
                        } catch (NumberFormatException e) {
                            Log.printStackTrace(e);
                        }
                    }
                } else if (temp.startsWith("zsz=")) {
                    zsz = temp.substring(temp.indexOf("=") + 1);
                    if (isValidNumber(zsz)) {
                        try {
                            zsz = this.decimalFormat.format(Double.parseDouble(zsz));
                        } catch (NumberFormatException e) {
                            Log.printStackTrace(e);
                        }
                    }
                }
            }
            // The current trade user id is trimmed the same way saveUserId stores it, so the
            // comparison below is not defeated by spaces.
            String userid = TradeProxy.getUserId();
            if (userid != null) {
                userid = userid.trim();
            } else {
                userid = "";
            }
            // A null account from loadCapitalAccount never equals the saved value, so it takes the
            // mismatch branch.
            String zjzh = loadCapitalAccount();
            Log.debug(TAG, "localdataUserid==>" + localdataUserid + " localdataZjzh==>" + localdataZjzh + "userid==>" + userid);
            // On a mismatch the saved holdings and figures are discarded and the listener is
            // redirected, so one account's data is not shown for another.
            if (!localdataUserid.equals(userid) || !localdataZjzh.equals(zjzh)) {
                synchronized (this.stockListLock) {
                    this.stockListModels = new ArrayList<>();
                    this.capitalCodes = new ArrayList<>();
                    this.valueMap.clear();
                }
                if (this.capital != null) {
                    this.capital.notifyGotoChicangShouye();
                    return;
                }
                return;
            }
            // On a match the three figures go into valueMap first, so updateChiCangSummary has
            // numeric bases once quotes arrive.
            updateCapitalValues(zjye, zzc, zsz);
            // A quote request is made only when a page connection exists, and on a separate list
            // so the request does not hold the shared one.
            if (this.pageViewConnection != null) {
                ArrayList<StockListModel> mStockListModels = new ArrayList<>();
                mStockListModels.addAll(this.stockListModels);
                requestStockHangqing(mStockListModels);
            }
            notifyChiCangList();
            return;
        }
        // An empty or unreadable file also redirects the listener.
        if (this.capital != null) {
            this.capital.notifyGotoChicangShouye();
        }
    }

    /**
     * Parses the saved string's stocklist the same way loadLocalData does but accepts only records
     * with exactly four fields, passing each to addStockListModel; it changes no figures.
     */
    public ArrayList<StockListModel> parseStockList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86721, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        String saveString = loadCapitalInfo();
        ArrayList<StockListModel> list = new ArrayList<>();
        if ("".equals(saveString)) {
            return list;
        }
        String[] mAllInfo = saveString.split("&");
        for (int j = 0; j < mAllInfo.length; j++) {
            String temp = mAllInfo[j];
            if (temp.startsWith("usrid")) {
                temp.substring(temp.indexOf("=") + 1);
            }
            if (temp.startsWith("zjzh")) {
                temp.substring(temp.indexOf("=") + 1);
            }
            if (temp.startsWith("stocklist")) {
                String stockListString = temp.substring(temp.indexOf("=") + 1);
                try {
                    stockListString = URLDecoder.decode(stockListString, "UTF-8");
                    String[] mStockList = stockListString.split("#");
                    int len = mStockList.length;
                    list = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        String[] mStockAllData = mStockList[i].split("\\|");
                        // Unlike loadLocalData, a record with five or more fields is skipped here.
                        if (mStockAllData.length == 4) {
                            String name = mStockAllData[0];
                            String code = mStockAllData[1];
                            String zqsl = mStockAllData[2];
                            String cbj = mStockAllData[3];
                            StockListModel model = new StockListModel();
                            model.chenben = cbj;
                            model.holdings = zqsl;
                            model.stockName = name;
                            model.stockCode = code;
                            model.flag = "1";
                            addStockListModel(model);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException illegalArgumentException) {
                    Log.errorWithException("KOP", "analyWebSiteGetDataError", illegalArgumentException);
                }
                Log.debug("KOP", "stockListString:" + stockListString);
            } else if (temp.startsWith("zjye=")) {
                String zjye = temp.substring(temp.indexOf("=") + 1);
                if (isValidNumber(zjye)) {
                    try {
                        this.decimalFormat.format(Double.parseDouble(zjye));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (temp.startsWith("zzc=")) {
                String zzc = temp.substring(temp.indexOf("=") + 1);
                if (isValidNumber(zzc)) {
                    try {
                        this.decimalFormat.format(Double.parseDouble(zzc));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (temp.startsWith("zsz=")) {
                String zsz = temp.substring(temp.indexOf("=") + 1);
                if (isValidNumber(zsz)) {
                    try {
                        this.decimalFormat.format(Double.parseDouble(zsz));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return list;
    }

    /**
     * Builds the key=value string that loadLocalData parses, from the current user, account,
     * figures, time and held stocks.
     */
    public String buildLocalDataString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86704, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String userid = TradeProxy.getUserId();
        String zjzh = loadCapitalAccount();
        String str;
        // An empty user id leaves the base string null before the figures are filled in.
        if (TextUtils.isEmpty(userid)) {
            str = null;
        } else {
            try {
                userid = URLEncoder.encode(userid.trim(), "utf-8");
                if (TextUtils.isEmpty(zjzh)) {
                    // A missing account is saved as "-1", which later fails the account match in
                    // loadLocalData unless the loaded account is also "-1".
                    zjzh = NO_ZJZH;
                }
                zjzh = URLEncoder.encode(zjzh.trim(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.printStackTrace(e);
            }
            // User id goes into the first slot and account into the second.
            str = StringUtils.fillFormat(StringUtils.fillFormat(LOCAL_DATA_FORMAT.replace('^', '&'), userid.trim()), zjzh.trim());
        }
        try {
            // The remaining slots are filled in the format's order: balance, total assets, market
            // value, then timestamp; a missing figure is written as "--".
            String currentZJYEText = this.valueMap.get(FIELD_IDS[1]);
            String currentZZCText = this.valueMap.get(FIELD_IDS[0]);
            String currentZSZText = this.valueMap.get(FIELD_IDS[2]);
            if (currentZJYEText != null) {
                str = StringUtils.fillFormat(str, currentZJYEText);
            } else {
                str = StringUtils.fillFormat(str, "--");
            }
            if (currentZZCText != null) {
                str = StringUtils.fillFormat(str, currentZZCText);
            } else {
                str = StringUtils.fillFormat(str, "--");
            }
            if (currentZSZText != null) {
                str = StringUtils.fillFormat(str, currentZSZText);
            } else {
                str = StringUtils.fillFormat(str, "--");
            }
            String date = this.dateFormat.format(new Date());
            str = StringUtils.fillFormat(str, date);
            String s = "";
            // Records come from stockModels, filtered through capitalCodes by findActiveByCode,
            // each giving its record key.
            if (this.capitalCodes != null) {
                for (String code : this.capitalCodes) {
                    List<StockListModel> children = WeiTuoCalculateUtil.findActiveByCode(code, this.stockModels);
                    for (StockListModel c : children) {
                        s = s + c.getRecordKey();
                    }
                }
            }
            if (s.length() > 0) {
                // Drops the trailing separator of the last record
                String firstString = s.substring(0, s.length() - 1);
                firstString = URLEncoder.encode(firstString, "utf-8");
                str = str + "&stocklist=" + firstString;
                Log.debug(TAG, "parseLocalDataString" + str);
                return str;
            }
            // With no held models the string ends in "&stocklist=", which loadLocalData decodes to
            // one empty record and skips.
            String str2 = str + "&stocklist=" + s.trim();
            return str2;
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    /**
     * Stores the flag as "mycapital_have_used" in the "_sp_trade_capital" store.
     */
    public void saveHaveUsed(Context mContext, boolean haveUsed) {
        if (PatchProxy.proxy(new Object[]{mContext, new Byte(haveUsed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 86705, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putBoolean(mContext, "_sp_trade_capital", "mycapital_have_used", haveUsed);
    }

    /**
     * Removes the first matching code from stockCodes and every model with that code from
     * stockModels; it does nothing while either list is null.
     */
    public void removeStock(String cellCode) {
        if (PatchProxy.proxy(new Object[]{cellCode}, this, changeQuickRedirect, false, 86717, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(this.stockModels == null || this.stockCodes == null)) {
            this.stockCodes.remove(cellCode);
            int len = this.stockModels.size();
            for (int i = 0; i < len; i++) {
                if (TextUtils.equals(cellCode, this.stockModels.get(i).stockCode)) {
                    // Stepping i back after a removal rechecks the element that slid into slot i;
                    // for [A,B,B,C] and B, both Bs go and C stays.
                    this.stockModels.remove(i);
                    i--;
                    len = this.stockModels.size();
                }
            }
        }
    }

    /**
     * Entry point for quote tables: only table structs with rows go on to handleHangqingTable.
     */
    @Override
    public void analyHangqingStockTable(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 86708, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "Entry analyHangqingStockTable");
        if (struct instanceof StuffTableStruct) {
            StuffTableStruct fileStruct = (StuffTableStruct) struct;
            int row = fileStruct.getRow();
            Log.debug(TAG, "analyHangqingStockTable row:" + row);
            if (row > 0) {
                handleHangqingTable(fileStruct, row);
            }
        }
    }

    /**
     * Writes a version header, then the account, encrypted as one block to the account file that
     * loadCapitalAccount reads.
     */
    public void saveCapitalAccount(String capitalAccount) {
        if (PatchProxy.proxy(new Object[]{capitalAccount}, this, changeQuickRedirect, false, 86696, new Class[]{String.class}, Void.TYPE).isSupported || capitalAccount == null) {
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteArrayOutputStream);
        OutputStream out = null;
        try {
            // Version header followed by the account, encrypted in place before writing
            dataOut.writeUTF("1.0");
            dataOut.writeUTF(capitalAccount);
            byte[] data = byteArrayOutputStream.toByteArray();
            SecretNative.getInstance().getDesEngine().crypt(data, 0, data.length, true);
            out = FileUtils.openFileOutput(HXCommonContext.getAppContext(), "captial_accourt.dat");
            DataOutputStream outWriter = new DataOutputStream(out);
            outWriter.write(data);
            if (out != null) {
                out.close();
            }
            // The cache is updated only after the write finished, so a failed save keeps the old
            // value in memory.
            this.capitalAccount = capitalAccount;
        } catch (Exception e3) {
            Log.printStackTrace(e3);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                byteArrayOutputStream.close();
                dataOut.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Writes the string as is with the platform default charset, the same charset loadCapitalInfo
     * reads with; a null string does nothing.
     */
    public void saveCapitalInfo(String capitalInfo) {
        if (PatchProxy.proxy(new Object[]{capitalInfo}, this, changeQuickRedirect, false, 86698, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (capitalInfo == null) {
            return;
        }
        OutputStreamWriter outStreamWriter = null;
        OutputStream bufferedOut = null;
        try {
            try {
                bufferedOut = FileUtils.openFileOutput(HXCommonContext.getAppContext(), "captial_stock_info.data");
                outStreamWriter = new OutputStreamWriter(bufferedOut);
                outStreamWriter.write(capitalInfo);
                try {
                    outStreamWriter.close();
                    if (bufferedOut != null) {
                        bufferedOut.close();
                    }
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            } catch (Exception e) {
                Log.printStackTrace(e);
                try {
                    if (outStreamWriter != null) {
                        outStreamWriter.close();
                    }
                    if (bufferedOut != null) {
                        bufferedOut.close();
                    }
                } catch (IOException e2) {
                    Log.printStackTrace(e2);
                }
            }
        } catch (Throwable th) {
            try {
                if (outStreamWriter != null) {
                    outStreamWriter.close();
                }
                if (bufferedOut != null) {
                    bufferedOut.close();
                }
            } catch (IOException e3) {
                Log.printStackTrace(e3);
            }
            throw th;
        }
    }

    /**
     * Copies the current trade user id into userId and preferences; a null id leaves both
     * unchanged.
     */
    public void loadUserIdFromTrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String userid = TradeProxy.getUserId();
        if (userid == null) {
            return;
        }
        saveUserId(userid.trim());
    }

    /**
     * Stores the caller's list itself, not a copy; stockCodes is not reseeded until it is empty.
     */
    public void setCapitalCodes(List<String> capitalCodeList) {
        synchronized (this.stockListLock) {
            this.capitalCodes = capitalCodeList;
        }
    }

    /**
     * Replaces the date table without a lock; a null here is recreated by the next
     * getCapitalDateTable.
     */
    public void setChicangSetTable(Map<Integer, String> chicangSetCapitalDateTbale) {
        this.chicangSetTable = chicangSetCapitalDateTbale;
    }

    /**
     * Stores the caller's list itself, or a new empty list for null, so later calculations never
     * see a null list from this path.
     */
    public void setStockList(ArrayList<StockListModel> stockListModelList) {
        if (PatchProxy.proxy(new Object[]{stockListModelList}, this, changeQuickRedirect, false, 86692, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.stockListLock) {
            if (stockListModelList == null) {
                this.stockListModels = new ArrayList<>();
            } else {
                this.stockListModels = stockListModelList;
            }
        }
    }

}
