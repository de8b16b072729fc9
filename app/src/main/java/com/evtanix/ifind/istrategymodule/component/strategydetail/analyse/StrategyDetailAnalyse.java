/*
 * A LinearLayout that finds three CustomTable children once inflated and fills them. findViews
 * calls this object's own NotifyHttpFinish with status 200 and no payload, which leads to
 * handleResponse and then fillTables. Each table is built with borders, without a header, and with
 * this object as SetTableAttribute, which pads the first column. A status other than 200 shows a
 * toast instead.
 */
package com.evtanix.ifind.istrategymodule.component.strategydetail.analyse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;

/**
 * 策略明细分析
 */

public class StrategyDetailAnalyse extends LinearLayout implements CustomTable.SetTableAttribute, IHttpNofity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CustomTable fxblTable;
    private CustomTable fxsyTable;
    private CustomTable varfxTable;

    private CustomTableDataStruct fxblData;
    private CustomTableDataStruct fxsyData;
    private CustomTableDataStruct varfxData;

    public StrategyDetailAnalyse(Context context) {
        super(context);
    }

    public StrategyDetailAnalyse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68834, new Class[0], void.class).isSupported) {
            return;
        }
        // The casts require that these layout ids refer to CustomTable views.
        fxblTable = (CustomTable) findViewById(R.id.fxbl);
        fxsyTable = (CustomTable) findViewById(R.id.fxsy);
        varfxTable = (CustomTable) findViewById(R.id.varfx);

        // Calls its own HTTP callback directly with a success status, so the tables are filled
        // right after inflation.
        NotifyHttpFinish(0, null, HttpStatus.SC_OK);
    }

    private void handleResponse(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 68836, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // 返回内容暂不解析，直接填充表格
        fillTables();
    }

    private void fillTables() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68837, new Class[0], void.class).isSupported) {
            return;
        }
        // Selects the four-argument overload: borders shown, no header, no click listener, and
        // this object for per-cell attributes. Each call rebuilds that table.
        fxblTable.setData(true, false, fxblData, this);
        fxsyTable.setData(true, false, fxsyData, this);
        varfxTable.setData(true, false, varfxData, this);
    }

    public static int dip2px(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 68840, new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. Example: the 5 dp padding in setAttribute at density 3
        // gives 15.5, which becomes 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @param px 像素转dp
     */
    public static float px2dip(Context context, float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(px)}, null, changeQuickRedirect, true, 68839, new Class[]{Context.class, float.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Unlike CustomTable.px2dip, this returns a float, so no 0.5 rounding offset is added.
        return (px / scale);
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 68835, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
            return;
        }
        // A ret that is not a String would throw ClassCastException here. A null ret is passed on
        // as null, and handleResponse does not read its argument.
        if (nStatusCode == HttpStatus.SC_OK) {
            if (ret != null) {
                handleResponse((String) ret);
            } else {
                handleResponse(null);
            }
        } else {
            // ToastUtil is given getContext() and shows the message on the main thread.
            ToastUtil.showTextToastOnMain(getContext(), "网络请求错误", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public Object onParse(int nIndex, String content) {

        return null;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {

        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {

        return null;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68833, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // findViews runs after super.onFinishInflate so that the child tables exist when they are
        // looked up and filled.
        findViews();
    }

    @Override
    public void setAttribute(int row, int col, TextView textView) {
        if (PatchProxy.proxy(new Object[]{new Integer(row), new Integer(col), textView}, this, changeQuickRedirect, false, 68838, new Class[]{int.class, int.class, TextView.class}, void.class).isSupported) {
            return;
        }
        // Only column 0 gets 5 dp of left padding. setPadding also sets top, right and bottom to
        // 0, replacing any padding the cell had.
        if (col == 0) {
            textView.setPadding(dip2px(getContext(), 5), 0, 0, 0);
        }
    }

}
