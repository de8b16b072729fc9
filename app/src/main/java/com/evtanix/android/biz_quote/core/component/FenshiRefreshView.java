/*
 * Header strip with a refresh control and an update-time label. A click on the refresh view
 * records an operation event and asks the CurveSurfaceView given through setSurfaceView to resend
 * its curve and head requests. Any other view that uses this listener opens the stock diary on the
 * headline component set through setHkHeadline. updateRequestTime writes the current hour and
 * minute into the label, which starts with a dash placeholder.
 */
package com.evtanix.android.biz_quote.core.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.tab.bussiness.component.FenShiHeadLineComponent;
import com.evtanix.ifind.android.R;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FenshiRefreshView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private FenShiHeadLineComponent headLineComponent;

    private View refreshView;

    private CurveSurfaceView curveSurfaceView;

    private TextView updateTimeView;

    public FenShiHeadLineComponent getHkHeadline() {
        return this.headLineComponent;
    }

    /**
     * A refresh click does nothing until setSurfaceView has supplied a view, and any other click
     * does nothing until setHkHeadline has supplied a headline.
     */
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11045, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == this.refreshView) {
            CurveSurfaceView curveSurfaceView2 = this.curveSurfaceView;
            if (curveSurfaceView2 != null) {
    			HexinCBASUtil.sendOperateCbas(1, "refresh",curveSurfaceView2.getStockInfo());
                this.curveSurfaceView.sendCurveAndHeadRequest();
            }
            return;
        }
        FenShiHeadLineComponent fenShiHeadLineComponent = this.headLineComponent;
        if (fenShiHeadLineComponent != null) {
            fenShiHeadLineComponent.gotoStockDiary();
        }
    }

    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // refreshView is dereferenced without a check, so the layout must contain
        // R.id.refreshView, while the update-time label is optional.
        this.refreshView = findViewById(R.id.refreshView);
        this.refreshView.setOnClickListener(this);
        this.updateTimeView = (TextView) findViewById(R.id.update_time);
        TextView textView = this.updateTimeView;
        if (textView != null) {
            textView.setText("更新于:--");
        }
    }

    public void setHkHeadline(FenShiHeadLineComponent fenShiHeadLineComponent) {
        this.headLineComponent = fenShiHeadLineComponent;
    }

    public void setSurfaceView(CurveSurfaceView curveSurfaceView2) {
        this.curveSurfaceView = curveSurfaceView2;
    }

    /**
     * Formats the current time as HH:mm in the default locale, e.g. 09:35, with a new formatter on
     * each call. It does nothing if the layout has no update-time label.
     */
    public void updateRequestTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.updateTimeView != null) {
            this.updateTimeView.setText("更新于:" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
        }
    }

    public FenshiRefreshView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FenshiRefreshView(Context context) {
        super(context);
    }
}
