/*
 * Fetches and shapes the data behind a post-close fixed-price indicator. requestData stores the
 * stock and sends request type 4053 for the inner FixedPriceClient. Its receive turns a table
 * reply into a FixedPriceIndicatorDataModel through buildDataModel and posts it through
 * GlobalHandler to the owning presenter's notifyDataArrived. Replies whose stock code does not
 * match the stored stock are dropped, and removeRequest takes the client out of QueueManagement.
 * The model splits volume and turnover into a number and a 万 or 亿 unit, and it builds the
 * start-time label.
 */
package com.evtanix.android.biz_hangqing.subbiz.kcb;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.Log;
import com.landevex.utils.DecimalFormat;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FixedPriceIndicatorDataPresenter implements IFixedPriceIndicatorPresenter.IFixedPriceIndicatorDataPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives each finished model from dispatchModel; set once by the constructor.
     */
    private IFixedPriceIndicatorPresenter presenter;
    /**
     * Created once in the constructor and reused, so every request and removeRequest refer to the
     * same QueueManagement client.
     */
    private FixedPriceClient client;
    /**
     * Set by requestData and compared with each reply's stock code; while it is null,
     * buildDataModel returns null and every reply is dropped.
     */
    private EQBasicStockInfo stockInfo;

    FixedPriceIndicatorDataPresenter(IFixedPriceIndicatorPresenter presenter) {
        this.presenter = presenter;
        client = new FixedPriceClient();
    }

    /**
     * Non-static, so it can call the outer buildDataModel and read the outer presenter.
     */
    public class FixedPriceClient implements NetWorkClinet {

        public static ChangeQuickRedirect changeQuickRedirect;

        FixedPriceClient() {
        }

        @Override
        public void request() {
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 5036, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            if (stuffBaseStruct instanceof StuffTableStruct) {
                FixedPriceIndicatorDataModel model = buildDataModel((StuffTableStruct) stuffBaseStruct);
                // A null model means the reply belongs to another stock or no stock has been
                // requested yet.
                if (model == null) {
                    return;
                }
                // Parsing runs on the receiving thread; only the delivery to the presenter is
                // posted.
                GlobalHandler.post(() -> dispatchModel(model));
            }
        }

        private void dispatchModel(FixedPriceIndicatorDataModel model) {
            if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 5037, new Class[]{FixedPriceIndicatorDataModel.class}, Void.TYPE).isSupported) {
                return;
            }
            if (presenter != null) {
                presenter.notifyDataArrived(model);
            }
        }
    }

    /**
     * Divides the integer volume by 100 and rounds: "12345" gives 123.45 and then "123". Input
     * that is not an int, such as the "--" from parseVolume, gives "--".
     */
    private String formatVolume(String volumeStr) {
        String result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{volumeStr}, this, changeQuickRedirect, false, 5030, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            result = (String) proxyResult.result;
        } else {
            try {
                float volume = Integer.parseInt(volumeStr) / 100.0F;
                return String.valueOf(Math.round(volume));
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            }
            result = "--";
        }
        return result;
    }

    /**
     * Multiplies volume by price as floats: "12345" and "10.5" give "129622.5". If either side is
     * not a number, as with "--", the result is "--"; float precision can round large products.
     */
    private String computeTurnover(String volume, String price) {
        String result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{volume, price}, this, changeQuickRedirect,
                false, 5033, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            result = (String) proxyResult.result;
        } else {
            try {
                float volume_ = Float.parseFloat(volume);
                float price_ = Float.parseFloat(price);
                return String.valueOf(volume_ * price_);
            } catch (NumberFormatException e) {
                return "--";
            }
        }
        return result;
    }

    /**
     * Only the first element is used. A null or empty array gives "--", and a first element that
     * does not parse as a double comes back unchanged.
     */
    private String formatPrice(String[] priceArray) {
        String result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{priceArray}, this, changeQuickRedirect,
                false, 5031, new Class[]{String[].class}, String.class);
        if (proxyResult.isSupported) {
            result = (String) proxyResult.result;
        } else if (priceArray == null || priceArray.length == 0) {
            return "--";
        } else {
            try {
                double value = Double.parseDouble(priceArray[0]);
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                return decimalFormat.format(value);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            }
            return priceArray[0];
        }
        return result;
    }

    /**
     * Reads the last element as the status. A missing array gives 1, and parseIntValue also
     * returns 1 for unparseable text, so bad input reads as FLAG_ENABLED.
     */
    private int parseStatus(String[] stockStatus) {
        int result = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockStatus}, this, changeQuickRedirect,
                false, 5034, new Class[]{String[].class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            result = (int) proxyResult.result;
        } else if (stockStatus == null || stockStatus.length <= 0) {
            return 1;
        } else {
            final int size = stockStatus.length;
            final String last = stockStatus[size - 1];
            return parseIntValue(last);
        }
        return result;
    }

    /**
     * Not routed through PatchProxy; -1 marks that there is no color data.
     */
    private int firstColor(int[] colors) {
        if (colors == null || colors.length == 0) {
            return -1;
        }
        return colors[0];
    }

    /**
     * Takes the last element and round-trips it through Integer.parseInt, so "007" comes back as
     * "7". Text outside int range, or text that is not an integer, gives "--".
     */
    private String parseVolume(String[] volumes) {
        String result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{volumes}, this, changeQuickRedirect, false,
                5029, new Class[]{String[].class}, String.class);
        if (proxyResult.isSupported) {
            result = (String) proxyResult.result;
        } else if (volumes == null || volumes.length == 0) {
            return "--";
        } else {
            String volume = volumes[volumes.length - 1];
            try {
                int i = Integer.parseInt(volume);
                return String.valueOf(i);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            }
            result = "--";
        }
        return result;
    }

    /**
     * Falls back to 1 and logs the bad text at debug level.
     */
    private int parseIntValue(String sValue) {
        int iValue = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sValue}, this, changeQuickRedirect, false,
                5032, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            iValue = (int) proxyResult.result;
        } else {
            try {
                return Integer.parseInt(sValue);
            } catch (NumberFormatException e) {
                Log.debug("FixedPriceIndicatorDataPresenter", "getIntValue --> sValue = " + sValue);
            }
            return 1;
        }
        return iValue;
    }

    private FixedPriceIndicatorDataModel buildDataModel(@NonNull StuffTableStruct struct) {
        FixedPriceIndicatorDataModel result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 5028, new Class[]{StuffTableStruct.class}, FixedPriceIndicatorDataModel.class);
        if (proxyResult.isSupported) {
            result = (FixedPriceIndicatorDataModel) proxyResult.result;
        } else {
            // String.valueOf turns a missing ext value into "null", which fails the code check
            // below.
            String stockCode = String.valueOf(struct.getExtData(FixedPriceIndicatorDataModel.STOCK_CODE_EXT));
            if (stockInfo == null || !TextUtils.equals(stockInfo.mStockCode, stockCode)) {
                Log.debug("FixedPriceIndicatorDataPresenter", "mStockInfo == null || !TextUtils.equals(mStockInfo.mStockCode, stockCode)");
                return null;
            }
            String[] currentPrice = struct.getData(FixedPriceIndicatorDataModel.PRICE_FIELD);
            String[] volumes = struct.getData(FixedPriceIndicatorDataModel.VOLUME_FIELD);
            String[] stockStatus = struct.getData(FixedPriceIndicatorDataModel.STATUS_FIELD);
            // PRICE_COLOR_FIELD equals PRICE_FIELD, so the color comes from the price column.
            int[] priceColors = struct.getDataColor(FixedPriceIndicatorDataModel.PRICE_COLOR_FIELD);

            String price = formatPrice(currentPrice);
            String volume = parseVolume(volumes);
            // Turnover uses the unscaled volume, so it must run before formatVolume divides by
            // 100; both take the "--" path when the volume is missing.
            String turnover = computeTurnover(volume, price);
            String formattedVolume = formatVolume(volume);
            int status = parseStatus(stockStatus);
            int color = firstColor(priceColors);
            // The start time is used only when it arrives as an Integer; anything else leaves -1,
            // which buildStartText replaces with its default hour.
            Object objStartTime = struct.getExtData(FixedPriceIndicatorDataModel.START_TIME_EXT);
            int startTime = -1;
            if (objStartTime instanceof Integer) {
                startTime = ((Integer) objStartTime).intValue();
            }
            result = new FixedPriceIndicatorDataModel(price, formattedVolume, turnover, status, color, startTime);
        }
        return result;
    }

    @Override
    public void requestData(@NonNull EQBasicStockInfo stockInfo, int frameId) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Integer(frameId)}, this, changeQuickRedirect, false, 5026,
                new Class[]{EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before sending, so the reply's stock code can be matched in buildDataModel.
        this.stockInfo = stockInfo;
        // The id is taken for the client, the same object that removeRequest later removes from
        // QueueManagement.
        int requestId = QueueManagement.getInstanceId(client);
        // Queued with the temporary request manager and also sent at once, using type 4053 and the
        // same frame, id and parameter.
        RequestEmitter.getHqTempRequestManager().enqueueRequest(frameId, 4053, requestId, buildStockParam(stockInfo));
        RequestEmitter.createRealtimeBuilder()
                .setTarget(frameId, 4053, requestId, buildStockParam(stockInfo))
                .sendNow();
    }

    /**
     * Joins code and market, each after a CR LF: code 300001 and market 33 give
     * "\r\nstockcode=300001\r\nmarketcode=33"; a null stock gives "".
     */
    private String buildStockParam(EQBasicStockInfo stockInfo) {
        String result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 5027, new Class[]{EQBasicStockInfo.class}, String.class);
        if (proxyResult.isSupported) {
            result = (String) proxyResult.result;
        } else if (stockInfo == null) {
            return "";
        } else {
            result = "\r\nstockcode=" + stockInfo.mStockCode + "\r\nmarketcode=" + stockInfo.mMarket;
        }
        return result;
    }

    @Override
    public void removeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the client is removed; stockInfo is kept until a later requestData replaces it.
        if (client != null) {
            QueueManagement.removeClient(client);
        }
    }

    /**
     * Holds display-ready values: setValue splits volume and amount each into a number and a unit,
     * and buildStartText turns the start time into a label.
     */
    public static class FixedPriceIndicatorDataModel {

        public static ChangeQuickRedirect changeQuickRedirect;
        // 个股状态, 1-表示启用
        public static final int FLAG_ENABLED = 1;
        // 价格
        static final int PRICE_FIELD = 10;
        // 成交量
        static final int VOLUME_FIELD = 74;
        // 个股状态
        static final int STATUS_FIELD = 34834;
        /**
         * Colors are read from the same column as the price.
         */
        static final int PRICE_COLOR_FIELD = PRICE_FIELD;
        static final int TURNOVER_FIELD = 6;
        // 开始时间
        static final int START_TIME_EXT = 1;
        // 个股代码
        static final int STOCK_CODE_EXT = 4;
        /**
         * Selectors that tell setValue which pair of fields to fill.
         */
        private static final int TYPE_VOLUME = 0;
        private static final int TYPE_AMOUNT = 1;
        String price;
        String volumeValue;
        /**
         * Empty by default, so the unit stays blank when setValue cannot parse the number.
         */
        String volumeUnit = "";
        String amountValue;
        String amountUnit = "";
        int stockStatus;
        int color;
        String startText;

        public FixedPriceIndicatorDataModel(String price, String volume, String amount, int stockStatus, int color, int startTime) {
            this.price = price;
            setValue(volume, TYPE_VOLUME);
            setValue(amount, TYPE_AMOUNT);
            this.stockStatus = stockStatus;
            this.color = color;
            this.startText = buildStartText(startTime);
        }

        /**
         * Parses the value, formats it with StringUtils.formatLargeNumberShort and moves a
         * trailing 万 or 亿 into the unit, so a result of "1.23万" becomes value "1.23" and unit "万".
         * Unparseable text such as "--" is stored raw, and the unit is left as it was.
         */
        private void setValue(String value, int type) {
            if (PatchProxy.proxy(new Object[]{value, new Integer(type)}, this, changeQuickRedirect, false, 5039, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            String unit = null;
            try {
                double d = Double.parseDouble(value);
                // String.valueOf(d) normalizes the text before formatting; for example, "123"
                // becomes "123.0".
                String text = StringUtils.formatLargeNumberShort(String.valueOf(d));
                if (text.endsWith("万")) {
                    text = text.substring(0, text.length() - 1);
                    unit = "万";
                } else if (text.endsWith("亿")) {
                    text = text.substring(0, text.length() - 1);
                    unit = "亿";
                } else {
                    unit = "";
                }
                if (type == TYPE_VOLUME) {
                    volumeValue = text;
                    volumeUnit = unit;
                } else {
                    amountValue = text;
                    amountUnit = unit;
                }
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
                if (type == TYPE_VOLUME) {
                    volumeValue = value;
                } else {
                    amountValue = value;
                }
            }
        }

        String getAmountValue() {
            return amountValue;
        }

        String getAmountUnit() {
            return amountUnit;
        }

        String getVolumeValue() {
            return volumeValue;
        }

        String getVolumeUnit() {
            return volumeUnit;
        }

        public String getPrice() {
            return price;
        }

        public int getColor() {
            return color;
        }

        String getStartText() {
            return startText;
        }

        /**
         * startTime is in seconds. Casting to long before multiplying by 1000 keeps values above
         * about 2,147,483 seconds from overflowing int. A value of -1 keeps the 15:05 default, and
         * the hour is placed into a fixed Chinese label.
         */
        private String buildStartText(int startTime) {
            String result = null;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(startTime)}, this, changeQuickRedirect, false, 5038, new Class[]{Integer.TYPE}, String.class);
            if (proxyResult.isSupported) {
                result = (String) proxyResult.result;
            } else {
                final String DEFAULT_HOUR = "15:05";
                String hour = DEFAULT_HOUR;
                if (startTime != -1) {
                    hour = DateUtil.formatMillis(((long) startTime) * 1000, "HH:mm");
                }
                result = "盘后固定价格交易" + hour + "开始";
            }
            return result;
        }
    }
}
