/*
 * Fills the header of an option's quote page with one snapshot of quote fields. request sends the
 * stock code and market of the stockInfo set by parseRuntimeParam. receive copies each id's column
 * out of the StuffTableStruct reply into a HeadlineModel and posts it to UIHandler. handleMessage
 * then calls setData, which routes the first value and colour of each id to its TextView through
 * setDataForEach. onFinishInflate must run first, since it creates uiHandler and columnIds;
 * onRemove leaves the queue, drops pending updates and resets every field to "--".
 */
package com.evtanix.android.component.option;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.component.android.viewpager.HeadlineModel;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.ClearDataListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;

/**
 * 期权个股信息表头
 *
 */
public class OptionStockHeadInfo extends LinearLayout implements Component, NetWorkClinet, ClearDataListener {
    /**
     * The message code receive posts with obtainMessage and the only one handleMessage acts on.
     */
    public static final int HANDLER_UPDATE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ids requested from the reply; values[i] and colors[i] belong to columnIds[i].
     */
    protected int[] columnIds;
    protected int[][] colors;
    /**
     * Holds the last id QueueManagement returned; if that call throws, the previous value (0 at
     * first) is reused.
     */
    private int instanceId;
    /**
     * Stays -1 until parseRuntimeParam receives a param.
     */
    private int pageId = -1;
    private EQBasicStockInfo stockInfo;
    protected String[][] values;
    /**
     * Created in onFinishInflate; receive would fail on a null handler before that, but it returns
     * earlier because columnIds is also still null.
     */
    private UIHandler uiHandler;

    public class UIHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The no-argument Handler constructor binds this handler to the Looper of the thread that
         * builds it.
         */
        UIHandler() {
        }

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 27889, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // msg.obj must be a HeadlineModel; other message codes are ignored.
            if (msg.what == 1) {
                HeadlineModel data = (HeadlineModel) msg.obj;
                OptionStockHeadInfo.this.setData(data);
            }
        }
    }

    public OptionStockHeadInfo(Context context) {
        super(context);
    }

    public OptionStockHeadInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.uiHandler = new UIHandler();
        // The order here fixes the index order of values and colors. Each of these 16 ids has its
        // own case in setDataForEach.
        this.columnIds = new int[]{10, 34318, 34315, 6, 66, 71, 35009, 7, 8, 9, 13, 19, 65, 280, 35010, 83};
    }

    public void receive(StuffBaseStruct stuffbasestruct) {
        if (PatchProxy.proxy(new Object[]{stuffbasestruct}, this, changeQuickRedirect, false, 27879, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffbasestruct != null && (stuffbasestruct instanceof StuffTableStruct)) {
            // A reply that arrives before onFinishInflate is dropped.
            if (this.columnIds == null) {
                return;
            }
            // Fresh arrays on every reply, so a posted model never shares its outer arrays with
            // the next one; each row is then replaced by the reply's own array for that id.
            this.values = (String[][]) Array.newInstance(String.class, new int[]{this.columnIds.length, 1});
            this.colors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.columnIds.length, 1});
            StuffTableStruct valueStruct = (StuffTableStruct) stuffbasestruct;
            for (int i = 0; i < this.columnIds.length; i++) {
                this.values[i] = valueStruct.getData(this.columnIds[i]);
                this.colors[i] = valueStruct.getDataColor(this.columnIds[i]);
            }
            // Views are not touched here; the model is posted and applied by handleMessage on the
            // handler's thread.
            HeadlineModel model = new HeadlineModel(this.columnIds, this.values, this.colors);
            Message msg = this.uiHandler.obtainMessage(1, model);
            this.uiHandler.sendMessage(msg);
        }
    }

    /**
     * Applies the model only when values and colors both have one entry per id; ids whose values
     * are null are skipped, and only element 0 of each column is used.
     */
    public void setData(HeadlineModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 27885, new Class[]{HeadlineModel.class}, Void.TYPE).isSupported) {
            return;
        }
        int[] ids = model.getIds();
        String[][] data = model.getValues();
        int[][] color = model.getColors();
        int idCount = ids.length;
        if (data != null && color != null && ids.length > 0 && data.length == idCount && color.length == idCount) {
            for (int i = 0; i < idCount; i++) {
                if (data[i] != null) {
                    setDataForEach(ids[i], data[i][0], color[i][0]);
                }
            }
        }
    }

    /**
     * Maps each known id to one TextView and sets its text and colour; unknown ids are ignored.
     * Ids 7, 8, 10 and 83 also change text size with the value's length.
     */
    public void setDataForEach(int id, String data, int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), data, new Integer(color)}, this, changeQuickRedirect, false, 27886, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (id) {
            case 6:
                TextView jinkaiTV = (TextView) findViewById(R.id.jinkai);
                jinkaiTV.setText(data);
                jinkaiTV.setTextColor(color);
                return;
            case 7:
                // For example "12.3456" has 7 characters, so this gets size 10 instead of 14.
                int textSize = pickTextSize(data, 14, 10);
                TextView zuigaoTV = (TextView) findViewById(R.id.zuigao);
                zuigaoTV.setText(data);
                zuigaoTV.setTextColor(color);
                zuigaoTV.setTextSize((float) textSize);
                return;
            case 8:
                int textSizeDi = pickTextSize(data, 14, 10);
                TextView zuidiTV = (TextView) findViewById(R.id.zuidi);
                zuidiTV.setText(data);
                zuidiTV.setTextColor(color);
                zuidiTV.setTextSize((float) textSizeDi);
                return;
            case 9:
                TextView junjiaTV = (TextView) findViewById(R.id.junjia);
                junjiaTV.setText(data);
                junjiaTV.setTextColor(color);
                return;
            case 10:
                // The latest price uses the largest sizes: 32 for up to six characters, 28 for
                // longer values.
                int textSize10 = pickTextSize(data, 32, 28);
                TextView zuixinjiaTV = (TextView) findViewById(R.id.zuixinjia);
                zuixinjiaTV.setText(data);
                zuixinjiaTV.setTextColor(color);
                zuixinjiaTV.setTextSize((float) textSize10);
                return;
            case 13:
                TextView zongshizhiTV = (TextView) findViewById(R.id.zongshizhi);
                zongshizhiTV.setText(data);
                zongshizhiTV.setTextColor(color);
                return;
            case 19:
                TextView liutongzhiTV = (TextView) findViewById(R.id.liutongzhi);
                liutongzhiTV.setText(data);
                liutongzhiTV.setTextColor(color);
                return;
            case 65:
                TextView shiyinglvTV = (TextView) findViewById(R.id.shiyinglv);
                shiyinglvTV.setText(data);
                shiyinglvTV.setTextColor(color);
                return;
            case 66:
                TextView zuoshouTV = (TextView) findViewById(R.id.zuoshou);
                zuoshouTV.setText(data);
                zuoshouTV.setTextColor(color);
                return;
            case 71:
                TextView chengjiaoliangTV = (TextView) findViewById(R.id.chengjiaoliang);
                chengjiaoliangTV.setText(data);
                chengjiaoliangTV.setTextColor(color);
                return;
            case 34315:
                TextView zhangdieTV = (TextView) findViewById(R.id.zhangdiefu);
                zhangdieTV.setText(data);
                zhangdieTV.setTextColor(color);
                return;
            case 34318:
                TextView zhangdieeTV = (TextView) findViewById(R.id.zhangdiee);
                zhangdieeTV.setText(data);
                zhangdieeTV.setTextColor(color);
                return;
            case 280:
                TextView chengjiaoeTV = (TextView) findViewById(R.id.chengjiaoe);
                chengjiaoeTV.setText(data);
                chengjiaoeTV.setTextColor(color);
                return;
            case 35010:
                TextView liangbiTV = (TextView) findViewById(R.id.liangbi);
                liangbiTV.setText(data);
                liangbiTV.setTextColor(color);
                return;
            case 35009:
                TextView huanshoulvTV = (TextView) findViewById(R.id.huanshoulv);
                huanshoulvTV.setText(data);
                huanshoulvTV.setTextColor(color);
                return;
            case 83:
                TextView shijinglvTV = (TextView) findViewById(R.id.shijinglv);
                shijinglvTV.setText(data);
                shijinglvTV.setTextColor(color);
                // A null value or one of up to four characters gets 12; "1.234" has five, so it
                // gets 9.
                if (data == null || data.length() <= 4) {
                    shijinglvTV.setTextSize(12.0f);
                    return;
                } else {
                    shijinglvTV.setTextSize(9.0f);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * On QueueFullException the exception is printed and the cached instanceId is returned
     * unchanged.
     */
    private int getInstanceid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27888, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            this.instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return this.instanceId;
    }

    /**
     * Does nothing without a stock or with an empty stock code, though an instance id is still
     * fetched first. The request body is CRLF-separated key=value lines for the stock code, option
     * type 1 and market id.
     */
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int instanceid = getInstanceid();
        if (this.stockInfo != null) {
            String keyword = this.stockInfo.mStockCode;
            String market = this.stockInfo.mMarket;
            if (keyword == null || "".equals(keyword)) {
                return;
            }
            MiddlewareProxy.sendRequest2(this.pageId, 1266, instanceid, "\r\nstockcode=" + keyword + "\r\noptiontype=1\r\nmarketid=" + market);
        }
    }

    /**
     * Leaves the queue first, then drops any HeadlineModel still waiting in uiHandler, so a late
     * update cannot overwrite the cleared fields.
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(HANDLER_UPDATE);
        }
        clearValues();
    }

    /**
     * Only stores the page id and stock; the request itself is sent by request.
     */
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 27884, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null) {
            this.pageId = param.pageId;
            Object obj = param.getValue();
            if (obj instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) obj;
            }
        }
    }

    // Values longer than six characters get the smaller text size
    private int pickTextSize(String value, int max, int less) {
        // For example "123.45" (6 characters) keeps max, while "1234.56" (7) gets less.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, new Integer(max), new Integer(less)}, this, changeQuickRedirect, false, 27887, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null value counts as length 0, so it gets max.
        if ((value != null ? value.length() : 0) <= 6) {
            less = max;
        }
        return less;
    }

    /**
     * clear, lock and unlock are left empty; clearing is done by clearValues from onRemove.
     */
    public void clear() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    /**
     * Writes "--" in colour -1, which as an ARGB int is opaque white, to each id. Because "--" is
     * two characters, the sized fields go back to their larger sizes: 14 for ids 7 and 8, 32 for
     * 10 and 12 for 83.
     */
    private void clearValues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.columnIds != null) {
            int[] iArr = this.columnIds;
            int length = iArr.length;
            for (int i = 0; i < length; i++) {
                setDataForEach(this.columnIds[i], "--", -1);
            }
        }
    }

    /**
     * Foreground, background, activity and page-inflate events do nothing for this view.
     */
    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onActivity() {
    }

    public void onPageFinishInflate() {
    }
}
