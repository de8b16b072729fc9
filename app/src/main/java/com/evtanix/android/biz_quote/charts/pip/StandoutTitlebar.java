/*
 * A title bar view that shows one stock's name and code and keeps its price, change amount and
 * change percent updated from realtime quote data. After inflation it looks up its child views,
 * applies theme colors and icons, and wires up click handlers. setStockInfo must supply a stock
 * before request() sends anything. request() takes a queue instance id, registers it with
 * PIPMananger and sends a multi-instance request. receive() parses each incoming table and posts
 * the view update through the Handler created in onFinishInflate. Close and change taps are
 * reported to the TitleBarClickListener, and touches go to the drag listener when one is set.
 */
package com.evtanix.android.biz_quote.charts.pip;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.FenShiHeadLineData;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.wearable.WConnectionManager;

public class StandoutTitlebar extends LinearLayout implements View.OnClickListener, OnThemeChangeListener, NetWorkClinet {

    /**
     * When set, this listener handles every touch on the bar instead of the default LinearLayout
     * handling.
     */
    private DragOnTouchListener mDragOnTouchListener;

    private TextView mStockNameTV, mStockCodeTV, mStockPriceTV, mZhangDieETV, mZhangDieFuTV;

    private ImageView mChangeImg, mCloseImg;

    private TitleBarClickListener mListener;

    private EQBasicStockInfo mStockInfo;

    /**
     * Created in onFinishInflate; receive() posts through it so view updates run on this handler's
     * looper, not on the thread that delivers the data.
     */
    private Handler mHandler;

    /**
     * Read only by getRequestPageId; the initial value 53 selects request page 1269.
     */
    private int pageType = 53;

    public interface TitleBarClickListener {
        void onCloseClicked();

        void onChangeClicked();
    }

    public StandoutTitlebar(Context context) {
        super(context);
    }

    public StandoutTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * findViews must run first, because applyTheme and bindListeners dereference the views it
     * assigns.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        applyTheme();
        bindListeners();
        mHandler = new Handler();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.addThemeChangeListener(this);
    }

    /**
     * Dropping the queue client stops quote data from being delivered to this view once it is
     * detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.removeThemeChangeListener(this);
        QueueManagement.removeClient(this);
    }

    private void findViews() {
        mStockNameTV = (TextView) findViewById(com.evtanix.form.R.id.stockname);
        mStockCodeTV = (TextView) findViewById(com.evtanix.form.R.id.stockcode);
        mStockPriceTV = (TextView) findViewById(com.evtanix.form.R.id.price);
        mZhangDieETV = (TextView) findViewById(com.evtanix.ifind.android.R.id.zhangdiee);
        mZhangDieFuTV = (TextView) findViewById(com.evtanix.ifind.android.R.id.zhangdiefu);
        mChangeImg = (ImageView) findViewById(com.evtanix.ifind.android.R.id.change);
        mCloseImg = (ImageView) findViewById(com.evtanix.ifind.istrategymodule.R.id.close);
    }

    private void bindListeners() {
        mChangeImg.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);
        ThemeManager.addThemeChangeListener(this);
    }

    private void applyTheme() {
        this.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.curve_bg));
        mStockCodeTV.setTextColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.letter_index_color));
        mStockNameTV.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.lgt_content_color));
        mChangeImg.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.standout_change));
        mCloseImg.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.weituo.R.drawable.standout_close));
    }

    /**
     * Chooses one color for price, change amount and percent from the percent text's prefix.
     * "0.00" or "--" gives grey, any other leading "-" gives green, and anything else stays red.
     * For example "-1.25%" is green, "0.00%" is grey and "3.10%" is red. "--" is tested before
     * "-", so it gives grey, not green.
     */
    private void updateChangeColor() {
        int col = ThemeManager.getThemeColor(getContext(), R.color.new_red);
        if (mZhangDieFuTV.getText() != null) {
            String percent = mZhangDieFuTV.getText().toString();
            if (percent.startsWith("0.00") || percent.startsWith("--")) {
                col = ThemeManager.getCurveColor2("grey");
            } else if (percent.startsWith("-")) {
                col = ThemeManager.getThemeColor(getContext(), R.color.new_green);
            }
        }
        mStockPriceTV.setTextColor(col);
        mZhangDieETV.setTextColor(col);
        mZhangDieFuTV.setTextColor(col);
    }

    /**
     * Sets the titlebar listener.
     * 
     * @param listener
     *            the new titlebar listener
     */
    public void setTitlebarListener(TitleBarClickListener listener) {
        mListener = listener;
    }

    /**
     * A null argument is ignored and keeps the previous stock; the stored info is later used by
     * request() and receive().
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            mStockInfo = stockInfo;
            mStockNameTV.setText(stockInfo.mStockName);
            mStockCodeTV.setText(stockInfo.mStockCode);
        }
    }

    /**
     * The pressed icon is shown before the listener is called; the change button is then blocked
     * from further clicks only when a listener exists.
     */
    @Override
    public void onClick(View v) {
        if (mCloseImg.equals(v)) {
            mCloseImg.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.standout_close_clicked));
            if (mListener != null) {
                mListener.onCloseClicked();
            }
        } else if (mChangeImg.equals(v)) {
            mChangeImg.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.standout_change_clicked));
            if (mListener != null) {
                mListener.onChangeClicked();
                setViewClickOnce(v);
            }
        }
    }

    /**
     * Turns clicks off on the view and posts a runnable on this bar that turns them back on after
     * 1500 ms.
     */
    public void setViewClickOnce(final View view) {
        view.setClickable(false);
        if (!view.isClickable()) {
            view.setClickable(false);
            if (!view.isClickable()) {
                // re-enable the view after a short delay to block repeated clicks
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                }, 1500);
            }
        }
    }

    /**
     * Both calls are needed: applyTheme does not recolor price, change amount or percent, and
     * updateChangeColor does only that.
     */
    @Override
    public void notifyThemeChanged() {
        updateChangeColor();
        applyTheme();
    }

    /**
     * Takes the first cell of each of the first three rows: row 0 is the price, row 1 the change
     * amount and row 2 the percent. Text is replaced only when it differs, and the colors are
     * recomputed only when the percent changes. With fewer than three rows nothing is changed, but
     * the view is still invalidated.
     */
    private void updateHeadLine(FenShiHeadLineData headLineData) {
        if (headLineData == null) {
            return;
        }
        String[][] headLine = headLineData.getDataValues();
        if (headLine != null && headLine.length >= 3) {
            String[] hangqingS = headLine[0];
            String[] zhangdiES = headLine[1];
            String[] zhangdiefuS = headLine[2];
            if (hangqingS != null && hangqingS.length > 0) {
                if (!TextUtils.equals(mStockPriceTV.getText(), hangqingS[0])) {
                    mStockPriceTV.setText(hangqingS[0]);
                }
            }
            if (zhangdiES != null && zhangdiES.length > 0) {
                if (!TextUtils.equals(mZhangDieETV.getText(), zhangdiES[0])) {
                    mZhangDieETV.setText(zhangdiES[0]);
                }
            }
            if (zhangdiefuS != null && zhangdiefuS.length > 0) {
                if (!TextUtils.equals(mZhangDieFuTV.getText(), zhangdiefuS[0])) {
                    mZhangDieFuTV.setText(zhangdiefuS[0]);
                    updateChangeColor();
                }
            }
        }
        invalidate();
    }

    /**
     * A leading "-" colors all three fields green, for example "-3". A numeric string shorter than
     * nine characters that parses above zero colors them red, for example "5". The length limit
     * keeps Integer.valueOf within int range (at most 99,999,999). "0", empty text or other text
     * leave the colors unchanged.
     */
    public void setTextColor(String changPer) {
        if (!TextUtils.isEmpty(changPer) && changPer.startsWith("-")) {
            mStockPriceTV.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.new_green));
            mZhangDieETV.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.new_green));
            mZhangDieFuTV.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.new_green));
        } else if (StringUtils.isNumeric(changPer) && changPer.length() < 9) {
            if (Integer.valueOf(changPer) > 0) {
                mStockPriceTV.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.new_red));
                mZhangDieETV.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.new_red));
                mZhangDieFuTV.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.new_red));
            }
        }
    }

    /**
     * When a drag listener is set, its return value decides whether the event is consumed, and the
     * superclass never sees the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragOnTouchListener != null) {
            return mDragOnTouchListener.onDragTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Non-table structs are ignored. The data is parsed with page type 53, and an update is posted
     * only when fillFromStruct reports success.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) stuffBaseStruct;
            final FenShiHeadLineData headLineData = new FenShiHeadLineData(mStockInfo, 53);
            if (headLineData.fillFromStruct(struct)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateHeadLine(headLineData);
                    }
                });
            }
        }
    }

    /**
     * Returns -1 if the queue is full, in which case request() sends nothing.
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            // The exception is only logged, so callers see the -1 result instead of a thrown
            // exception.
            Log.printStackTrace(e);
        }
        return instanceId;
    }

    /**
     * Sets index instance id 9999 on the connection manager, then reads all realtime instances. A
     * null manager yields null. A null instance list throws IllegalArgumentException, which
     * propagates out of request().
     */
    private int[] getRealtimeInstances() {
        int[] indexInstances = null;
        WConnectionManager manager = MiddlewareProxy.getConnectionManager();
        if (manager != null) {
            manager.setIndexInstanceId(9999);
            indexInstances = manager.getAllRealtimeInstances();
            if (indexInstances == null) {
                throw new IllegalArgumentException(
                        "call WConnectionManager setIndexInstanceId before call getAllRealtimeInstances");
            }
        }
        return indexInstances;
    }

    /**
     * Returns without sending when there is no stock info, the code is null or empty, or no queue
     * id is available. Otherwise it sends request 9001 with the parameter string "\r\nstockcode="
     * plus the code, for example "\r\nstockcode=600000".
     */
    @Override
    public void request() {
        if (mStockInfo == null) {
            return;
        }
        final String stockCode = mStockInfo.mStockCode;
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        String temp = "\r\nstockcode=" + stockCode;
        int instanceId = getInstanceId();
        if (instanceId == -1) {
            return;
        }
        // The id is registered before getInstances() is read, so the merged list is built after
        // this id has been added.
        PIPMananger.getInstance().addInstance(instanceId);
        int[] currentInstances = CommonUtils.concatIntArrays(getRealtimeInstances(), PIPMananger.getInstance().getInstances());

        MiddlewareProxy.sendMultiInstanceRequest(9001, getRequestPageId(), instanceId, currentInstances, temp);
    }

    /**
     * Maps pageType to a request page id: 4 gives 1253, 48 and 53 both give 1269, and any
     * unmatched type gives -1, which request() passes on unchanged.
     */
    private int getRequestPageId() {
        int pageId = -1;
        switch (pageType) {
            case 4:
                pageId = 1253;
                break;
            case 8:
                pageId = 1236;
                break;
            case 6:
                pageId = 4003;
                break;
            case 48:
            case 53:
                pageId = 1269;
                break;
            case 7:
                pageId = 1402;
                break;
            case 50:
                pageId = 1248;
                break;
            default:
                break;
        }
        return pageId;
    }

    /**
     * Passing null restores the default touch handling in onTouchEvent.
     */
    public void setmDragOnTouchListener(DragOnTouchListener mDragOnTouchListener) {
        this.mDragOnTouchListener = mDragOnTouchListener;
    }

}
