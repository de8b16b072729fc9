/*
 * Root frame for the history chart. After inflation it links the curve page to its "no data" text
 * view and applies the theme color to that text. When the module check passes, it also pushes the
 * inner relative layout down by a margin built from configured dimensions and the text ascent.
 * Foreground and background events go to the history container child only if one is found.
 */
package com.evtanix.android.biz_quote.charts.curve.view.historycurve;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.HistoryFenshiPage;
import com.evtanix.android.component.fenshitab.view.TextMeasureHelper;
import com.evtanix.ifind.android.R;
import com.evtanix.util.HexinUtils;

/**
 * description：历史分时图的根控件.<br/>
 */

public class HistoryFenshiRoot extends FrameLayout {

    public HistoryFenshiRoot(Context context) {
        super(context);
    }

    public HistoryFenshiRoot(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public HistoryFenshiRoot(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 初始化"无历史分时"
        TextView noHistoryData = (TextView) findViewById(R.id.history_no_data);
        HistoryFenshiPage curveView = (HistoryFenshiPage) findViewById(R.id.curveview);
        // Both lookups expect these ids in the inflated layout; a missing id gives null, and the
        // call or color set throws.
        curveView.setNoDataTextView(noHistoryData);
        noHistoryData.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.history_fenshi_text));

        if (HexinUtils.isModuleEnabled()) {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.history_layout);
            // The unqualified LayoutParams here is FrameLayout.LayoutParams, so the cast assumes
            // the relative layout sits directly in this frame.
            LayoutParams params = (LayoutParams) layout.getLayoutParams();

            // A temporary Paint sized with dimensionValues[4] exists only to measure the ascent,
            // so the margin follows that text size.
            Paint paint = new Paint();
            paint.setTextSize(CurveConfig.dimensionValues[4]);
            float ascent = TextMeasureHelper.getAscentHeight(paint);
            // 顶部边距：两项配置尺寸加上文字的上升高度
            int topMargin = (int) (CurveConfig.dimensionValues[34] + CurveConfig.dimensionValues[35] + ascent);
            params.topMargin = topMargin;
            layout.setLayoutParams(params);
        }
    }

    public void onForeground() {
        // Looked up on each call rather than cached; if nothing is found, the event is silently
        // dropped.
        HistoryFenshiContainer container = (HistoryFenshiContainer) findViewById(R.id.history_container);
        if (container != null) {
            container.onForeground();
        }
    }

    public void onBackground() {
        HistoryFenshiContainer container = (HistoryFenshiContainer) findViewById(R.id.history_container);
        if (container != null) {
            container.onBackground();
        }
    }
}
