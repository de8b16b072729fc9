/*
 * Shows the moving-average row of a new condition order: the selected moving-average label and the
 * per-stock moving-average values fetched from the server. requestJunXianData sends a query for
 * the listener's current stock through requestDirect, which also arms a timeout message. receive
 * cancels that timeout. It then posts either parseJunXianInfo, which rebuilds junXianList and
 * calls checkGoToPlacePage, or onLoadFailed. The timeout also leads to onLoadFailed, which clears
 * the last-requested stock so the same stock can be queried again. The views must be inflated
 * before theming, clicks or remove, and remove tears down the list, pending messages and queue
 * registration.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.data.JunXianData;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionBaseView;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionViewEventListener;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JunXianView extends LinearLayout implements IConditionBaseView, NetWorkClinet, View.OnClickListener {

    /**
     * {@link SparseArray<String>} 日均线key=field ；value=日均线value
     */
    private SparseArray<String> junXianList;
    /**
     * 日均线 Text
     */
    private TextView arriveText;
    /**
     * 选择位置控件
     */
    private RelativeLayout selectLayout;
    /**
     * 选择日均线 Text
     */
    private TextView selectText;
    /**
     * 选择箭头
     */
    private ImageView selectArrow;
    /**
     * 警告信息
     */
    private TextView warnText;
    /**
     * 提示信息
     */
    private TextView promptText;
    /**
     * The what code of the delayed message. When it reaches the handler built in initViews, no
     * reply came within TIME_OUT and the query counts as failed.
     */
    private static final int MSG_TIMEOUT = 0;
    /**
     * 重试
     */
    private static final int MSG_RETRY = 1;
    /**
     * 10s超时时间
     */
    private static final int TIME_OUT = 10000;
    /**
     * TYPE_ERROR and TYPE_CHANGE choose the suffix sendCbasLog adds to the page id.
     */
    private static final int TYPE_ERROR = 1;
    private static final int TYPE_CHANGE = 0;
    /**
     * 日均线field
     */
    private static final int FIELD_JUNXIAN_PRICE = 54;
    /**
     * The moving-average periods, sent as the last line of every request text.
     */
    private static final String MULTIDAY_PARAMS = "multiday=5,10,20,30,60";
    /**
     * 请求超时处理
     */
    private Handler timeoutHandler;
    /**
     * The stock last requested; requestJunXianData compares against it so the same stock is not
     * queried twice. It is cleared when a query fails so the stock can be queried again.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * Supplies the current stock and receives picker and checkGoToPlacePage calls. onClick and
     * requestJunXianData use it without a null check, so it must be set before either runs.
     */
    private IConditionViewEventListener eventListener;

    public JunXianView(Context context) {
        super(context);
    }

    public JunXianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JunXianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 查询失败
     */
    private void onLoadFailed() {
        // Clearing the last-requested stock lets the next requestJunXianData for the same stock be
        // sent instead of skipped.
        this.stockInfo = null;
        sendCbasLog(TYPE_ERROR);
        showToast(R.string.new_order_junxian_failed);
    }

    /**
     * 处理非表格结构数据 提示查询失败
     */
    private void onNonTableData() {
        Log.debug("TJD", "handleMainStationData: ");
        // Failure handling is handed to GlobalHandler.post rather than run inside receive.
        GlobalHandler.post(new Runnable() {

            @Override
            public void run() {
                onLoadFailed();
            }
        });
    }

    /**
     * 表格型结构处理
     *
     * @param tableStruct 表格数据
     */
    private void handleTableData(final StuffTableStruct tableStruct) {
        Log.debug("TJD", "handleMainStationData: StuffTableStruct " + tableStruct);
        GlobalHandler.post(new Runnable() {

            @Override
            public void run() {
                parseJunXianInfo(tableStruct);
            }
        });
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because updateTheme uses the views it looks up.
        initViews();
        updateTheme();
    }

    private void initViews() {
        arriveText = (TextView) findViewById(R.id.tv_junxian_arrive);
        selectLayout = (RelativeLayout) findViewById(R.id.rl_junxian_select);
        selectText = (TextView) findViewById(R.id.tv_junxian_select);
        selectArrow = (ImageView) findViewById(R.id.iv_junxian_select);
        warnText = (TextView) findViewById(R.id.tv_junxian_warn);
        promptText = (TextView) findViewById(R.id.tv_junxian_prompt);
        // Null makes the select text fall back to the saved entry of condition_junxian.
        setJunXianSelcetTVData(null);

        // A MSG_TIMEOUT reaching this callback means receive never cancelled it, so the query is
        // reported as failed.
        timeoutHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_TIMEOUT) {
                    onLoadFailed();
                }
                return false;
            }
        });

        selectLayout.setOnClickListener(this);
    }

    /**
     * 处理日均线filed
     *
     * @param stuffTableStruct
     */
    private void parseJunXianInfo(StuffTableStruct stuffTableStruct) {
        // Rows pair by index. Column 1 gives the key, which must pass StringUtils.isNumeric, and
        // field 54 gives the value, so a row with "20" in column 1 becomes key 20. Rows failing
        // the check are dropped. If either column is missing, the list stays empty but non-null.
        junXianList = new SparseArray<>();//每次请求都重新请求日均线列表
        String[] junxianField = stuffTableStruct.getData(FIELD_JUNXIAN_PRICE);
        String[] junxianValue = stuffTableStruct.getData(1);
        if (junxianValue != null && junxianField != null) {
            for (int index = 0, length = junxianValue.length; index < length; index++) {
                if (StringUtils.isNumeric(junxianValue[index])) {
                    junXianList.put(Integer.valueOf(junxianValue[index]), junxianField[index]);
                }
            }
        }
        Log.debug("TJD", "parseJunXianInfo: junxianlist" + junXianList);
        // The listener is told only after junXianList is rebuilt, so checkGoToPlacePage can read
        // it through getJunXianAllData.
        if (eventListener == null) {
            return;
        }
        eventListener.checkGoToPlacePage();
    }

    private String getRequestText() {
        // Builds CRLF-separated lines from the last-requested stock: stockcode=…, marketcode=…,
        // then multiday=5,10,20,30,60. An invalid stock yields empty text.
        if (HexinUtils.isStockInfoValid(stockInfo)) {
            return "stockcode=" + stockInfo.mStockCode
                    + "\r\n"
                    + "marketcode=" + stockInfo.mMarket
                    + "\r\n"
                    + MULTIDAY_PARAMS;
        }
        return "";
    }

    @Override
    public void setConditionViewEventListener(IConditionViewEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void setData(Object data) {


    }

    @Override
    public void setDataFormMyOrder(String data) {
        // Fallback label, kept when parsing throws a JSONException.
        String junXianText = "日均线";
        try {
            JSONObject strategyFuncs = new JSONObject(data);
            JSONArray strategyFuncsArray = strategyFuncs.optJSONArray("STRATEGY_FUNCS");
            JSONObject strategyFuncsObject = strategyFuncsArray.getJSONObject(0);
            // The trigger line sits under whichever of the more-than or less-than average keys is
            // present; with neither, it is read from the first array element itself. A value of
            // "20" gives the label "20日均线".
            if (strategyFuncsObject.has("FUNC_PRICES_MORE_AVERAGE")) {
                strategyFuncsObject = strategyFuncsObject.optJSONObject("FUNC_PRICES_MORE_AVERAGE");
            } else if (strategyFuncsObject.has("FUNC_PRICES_LESS_AVERAGE")) {
                strategyFuncsObject = strategyFuncsObject.optJSONObject("FUNC_PRICES_LESS_AVERAGE");
            }
            String averageText = strategyFuncsObject.optString("FID_COND_TRIGGER_AVERAGE_LINE");
            junXianText = averageText + "日均线";

        } catch (JSONException e) {
            e.printStackTrace();
        }
        setJunXianSelcetTVData(junXianText);
    }

    @Override
    public void setChildTheme() {
        updateTheme();
    }

    /**
     * 主题更新
     */
    private void updateTheme() {
        // Also resets the arrow to point down.
        arriveText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        selectLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_setting_edittext_bg));
        selectText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        changeArrowStatus(false);
        warnText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        promptText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_textyunying_subtitle));
    }

    /**
     * @param isUp true 向上箭头 false 向下箭头
     */
    public void changeArrowStatus(boolean isUp) {
        if (isUp) {
            selectArrow.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_up_condition));
        } else {
            selectArrow.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_down_condition));
        }
    }

    /**
     * @param text 日均线的文字
     */
    public void setJunXianSelcetTVData(String text) {
        // Null or empty text falls back to the condition_junxian entry picked by
        // NewOrderUtil.getSavedIndex; any other text is shown as given.
        if (TextUtils.isEmpty(text)) {
            String[] junxian = getResources().getStringArray(R.array.condition_junxian);
            // Selects the saved moving-average index (type 0), or index 0 when it is out of range.
            int selectIndex = NewOrderUtil.getSavedIndex(0, junxian.length);
            selectText.setText(junxian[selectIndex]);
        } else {
            selectText.setText(text);
        }
    }

    @Override
    public void request() {

    }

    @Override
    public void hideSoftKeyboard() {

    }

    @Override
    public void showView() {

    }

    @Override
    public void hideView() {

    }

    @Override
    public Object getData() {
        JunXianData data = new JunXianData();
        String junxian = selectText.getText().toString();
        // An empty selection yields null instead of a JunXianData.
        if (TextUtils.isEmpty(junxian)) {
            return null;
        } else {
            data.setJunXian(junxian);
        }
        return data;
    }

    public SparseArray<String> getJunXianAllData() {
        return junXianList;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_junxian_select) {
            // Logs the change, opens the listener's picker for type 0 with the current text, and
            // turns the arrow up; changeArrowStatus(false) or updateTheme turns it back down.
            sendCbasLog(TYPE_CHANGE);
            eventListener.showConditionQuality(0, selectText.getText().toString());
            changeArrowStatus(true);
        }
    }

    /**
     * 发送cbas log
     *
     * @param type 类型
     */
    private void sendCbasLog(int type) {
        // The page id is read first, but nothing is logged without a listener, since the stock
        // comes from it. For a page id P, the logged id becomes P.change or P.error.junxian.
        String currentCbasID = TradeCBASUtil.getCurrentPageId();
        if (eventListener == null) {
            return;
        }
        EQBasicStockInfo stockInfo = eventListener.getStockInfo();
        switch (type) {
            case TYPE_CHANGE:
                currentCbasID = currentCbasID + ".change";
                break;
            case TYPE_ERROR:
                currentCbasID = currentCbasID + ".error.junxian";
                break;
            default:
                break;
        }
        TradeCBASUtil.sendStandardFunctionCbas(1, currentCbasID, stockInfo, false);
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // The client is unregistered and the timeout cancelled before the data is handled, so a
        // reply is not later also reported as a timeout failure.
        QueueManagement.removeClient(this);
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(MSG_TIMEOUT);
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            handleTableData((StuffTableStruct) stuffBaseStruct);
        } else {
            onNonTableData();
        }
    }

    private void unregisterFromQueue() {
        QueueManagement.removeClient(this);

    }

    @Override
    public void remove() {
        if (junXianList != null) {
            junXianList.clear();
            junXianList = null;
        }
        // removeCallbacksAndMessages(null) drops every pending message, including a queued
        // timeout. timeoutHandler and selectLayout are used without null checks here, so remove
        // must follow inflation.
        timeoutHandler.removeCallbacksAndMessages(null);
        selectLayout.setOnClickListener(null);
        unregisterFromQueue();
    }

    /**
     * 股票发生变化时，清空旧的日均线列表并重新请求
     *
     * @param isAddRequestToBuffer true 使用缓存请求 false 非缓存请求
     */
    public void requestJunXianData(boolean isAddRequestToBuffer) {
        // Returns early for an invalid stock or the same stock as last requested. A new stock
        // replaces stockInfo and discards the old list, so getJunXianAllData returns null until
        // the reply is parsed.
        EQBasicStockInfo stockInfo = eventListener.getStockInfo();
        if (!HexinUtils.isStockInfoValid(stockInfo)) {
            return;
        }
        if (!stockInfo.isSameStockInfo(this.stockInfo)) {
            this.stockInfo = stockInfo;
            if (junXianList != null) {
                junXianList.clear();
                junXianList = null;
            }
        } else {
            return;
        }
        Log.debug("TJD", "requestJunXianData: request junxianlist, isAddRequestToBuffer=" + isAddRequestToBuffer);
        // Any earlier queue registration is removed before the new request goes out.
        unregisterFromQueue();
        requestDirect(isAddRequestToBuffer);
    }

    public void requestDirect(boolean isBuffer) {
        // The 10 s timeout is armed before sending and cancelled in receive. isBuffer chooses
        // sendRequestToBuffer over sendSimpleRequest, with the same ids and text. The text comes
        // from this.stockInfo, so calling requestDirect on its own queries the last-requested
        // stock.
        sendDelayedMessage(MSG_TIMEOUT, null, TIME_OUT);
        if (isBuffer) {
            TradeProxy.sendRequestToBuffer(2237, 4030,
                    QueueManagement.getInstanceId(this), getRequestText());
        } else {
            TradeProxy.sendSimpleRequest(2237, 4030,
                    QueueManagement.getInstanceId(this), getRequestText());
        }
    }

    private void sendDelayedMessage(int msgWhat, Object object, long delayMillis) {
        // Does nothing until initViews has created the handler, so no timeout is armed before
        // inflation.
        if (timeoutHandler != null) {
            Message timeOutMsg = timeoutHandler.obtainMessage();
            timeOutMsg.what = msgWhat;
            timeOutMsg.obj = object;
            timeoutHandler.sendMessageDelayed(timeOutMsg, delayMillis);
        }
    }

    private void showToast(int resId) {
        ToastUtil.showResToastOnMain(getContext(), resId, 2000);
    }

}
