/*
 * Shows one sector's detail header: a name, time and sum set from outside, plus a change value
 * fetched over the network. request() sends a text request carrying the code from setStockcode.
 * The reply reaches receive(), which copies the configured columns into new value and colour
 * arrays and posts them to the handler's thread. There the fields are swapped and
 * updateZhangfuView() redraws the change text and its colour. The views are looked up in
 * onFinishInflate, so the setters that write to views need inflation to have finished first.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;

/**
 * 板块详情显示界面：显示名称、涨幅、时间及数值
 *
 */
public class HangQingBanKuaiXXGNDetailView1 extends LinearLayout implements
        Component, NetWorkClinet {
    /**
     * Robust patch hook: each method below first asks PatchProxy whether a patch replaces it, and
     * returns the patched result early when one does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An id's index in this array is its column index in values and colors, so reordering the ids
     * changes which column each lookup reads.
     */
    private static final int[] columnIds = {
            55,
            36021//涨幅
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view;
     * receive() posts its updates there.
     */
    private Handler handler = new Handler();

    private TextView nameView;
    private TextView zhangfuView;
    private TextView zhangfuStaticView;
    private TextView timeView;
    private TextView sumView;

    private String stockcode = "";

    private String stockName;
    private String time;

    /**
     * Snapshot of the last reply, indexed [row][index in columnIds]. Until a reply arrives
     * rowCount is 0, so both getters return their defaults.
     */
    int rowCount, colCount;
    int[][] colors;
    String[][] values;

    private RelativeLayout titleLayout;


    public HangQingBanKuaiXXGNDetailView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 只保留字符串中的数字、负号和小数点
     * @param s 示例： -1.23%
     * @return  示例：-1.23
     */
    private String extractNumber(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 24683, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each character is kept only if it appears in format, so every '-' survives wherever it
        // is. For example "-1.23%" gives "-1.23", and "--" passes through unchanged. s must be
        // non-null.
        String s1 = "";
        char[] s2 = s.toCharArray();
        String format = "-0123456789.";
        for (int i = 0; i < s2.length; i++) {
            String temp = s2[i] + "";
            if (format.indexOf(temp) != -1) {
                s1 += s2[i];
            }
        }
        return s1;
    }

    /**
     * 更新涨幅信息内容及颜色
     */
    private void updateZhangfuView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24682, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The cell can be null when the reply lacked this column, and null becomes "--".
        // getValueById itself returns "--" when there is no data yet.
        String 涨幅 = getValueById(0, columnIds[1]);
        String 显示数据 = extractNumber(涨幅 == null ? "--" : 涨幅);
        zhangfuView.setText(显示数据);

        int color = getColorById(0, columnIds[1]);
        // The same shaded colour goes on both the value and its static label, so the two always
        // match.
        color = ThemeManager.getShadeColor(color, 3);
        zhangfuView.setTextColor(color);
        zhangfuStaticView.setTextColor(color);
    }

    /**
     * 获取指定id数据的颜色
     *
     * @param 行 行号
     * @param id 数据和颜色的id
     * @return 颜色，无数据或找不到id时为 0xffffffff
     */
    public int getColorById(int 行, int id) {
        // Rows outside 0..rowCount-1, or an empty snapshot, fall back to opaque white.
        if (rowCount <= 0 || colCount <= 0 || 行 < 0 || 行 >= rowCount) {
            return 0xffffffff;
        }
        int 列 = -1;
        for (int i = 0; i < columnIds.length; i++) {
            if (columnIds[i] == id) {
                列 = i;
                break;
            }
        }
        // OR-ing 0xff000000 forces full alpha. A stored 0x00ff0000 becomes 0xffff0000, and an
        // unfilled 0 becomes opaque black 0xff000000.
        return 列 == -1 ? 0xffffffff : colors[行][列] | 0xff000000;
    }

    /**
     * 获取指定id的数据
     *
     * @param 行 行号
     * @param id 数据和颜色的id
     * @return 数据，无数据或找不到id时为 "--"
     */
    public String getValueById(int 行, int id) {
        if (rowCount <= 0 || colCount <= 0 || 行 < 0 || 行 >= rowCount) {
            return "--";
        }

        int 列 = -1;
        for (int i = 0; i < columnIds.length; i++) {
            if (columnIds[i] == id) {
                列 = i;
                break;
            }
        }
        // This can still be null if the reply had no data for that column.
        return 列 == -1 ? "--" : values[行][列];
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        nameView = (TextView) findViewById(R.id.xxgn_detail_name);
        zhangfuView = (TextView) findViewById(R.id.xxgn_detail_zhangfu);
        zhangfuStaticView = (TextView) findViewById(R.id.xxgn_detail_zhangfu_static);
        timeView = (TextView) findViewById(R.id.xxgn_detail_time);
        sumView = (TextView) findViewById(R.id.xxgn_detail_sum);
    }



    @Override
    public void parseRuntimeParam(EQParam paramEntity) {
    }

    @Override
    public int OnNotifyProcess(String action) {
        return 0;
    }

    /**
     * 数据返回接口
     */
    @Override
    public void receive(final StuffBaseStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 24678, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffTableStruct tableStruct = (StuffTableStruct) data;
        // count is the table's row count and sizes the new arrays. row holds the table's column
        // count and later becomes colCount, which the getters only test for > 0.
        final int count = tableStruct.getRow();
        final int row = tableStruct.getCol();
        int 列数 = columnIds.length;
        final int[][] colors = new int[count][列数];
        final String[][] values = new String[count][列数];

        for (int i = 0; i < 列数; i++) {
            if (i >= columnIds.length)
                break;
            int id = columnIds[i];
            String[] columnValues = tableStruct.getData(id);
            int[] columnColors = tableStruct.getDataColor(id);
            // A column missing from the reply is skipped, leaving its cells null in values and 0
            // in colors for every row.
            if (columnValues == null || columnColors == null)
                continue;
            // This assumes each returned column array has at least count entries.
            for (int j = 0; j < count; j++) {
                values[j][i] = columnValues[j];
                colors[j][i] = columnColors[j];
            }
        }
        // Fields are replaced together on the handler's thread after the new arrays are fully
        // built, so a reader there sees either the old set or the new set of arrays.
        // The view update is posted to the handler's thread because views may only be changed
        // there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24685, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HangQingBanKuaiXXGNDetailView1.this.rowCount = count;
                HangQingBanKuaiXXGNDetailView1.this.colCount = row;
                HangQingBanKuaiXXGNDetailView1.this.values = values;
                HangQingBanKuaiXXGNDetailView1.this.colors = colors;
                updateZhangfuView();
            }
        });
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the queue is full, the exception is only printed and the request still goes out with
        // instanceId -1.
        int instanceId = -1;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException queuee) {
            queuee.printStackTrace();
        }
        // With no code set, stockcode stays at its default "" and the content is just
        // "stockcode=".
        String content = "stockcode=" + stockcode;
        MiddlewareProxy.sendRequestText2(5204, 1704, instanceId, content);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }


    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * nameView is set in onFinishInflate, so calling this before inflation finishes dereferences
     * null. stockName is only stored here.
     */
    public void setName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 24679, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.stockName = name;
        nameView.setText(name);
    }

    public void setStockcode(String code) {
        this.stockcode = code;
    }

    public void setTime(String time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 24680, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only timeView displays the time; the field just keeps a copy.
        this.time = time;
        timeView.setText(time);
    }

    public void setSum(String sum) {
        if (PatchProxy.proxy(new Object[]{sum}, this, changeQuickRedirect, false, 24681, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The sum is stripped to digits, '-' and '.', for example "12.3%" becomes "12.3".
        sumView.setText(extractNumber(sum));
    }

    public void setTitleLayout(RelativeLayout titleLayout) {
        this.titleLayout = titleLayout;
    }
}
