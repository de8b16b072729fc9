/*
 * Shows a two-slice ring chart with one text label above it and one below. onFinishParamInflate
 * inflates the layout, finds the chart and both labels, then configures the chart through
 * initChart. upDataView can run only after that: the flag picks the label wording and becomes the
 * centre text, and the two counts become the red and grey slices. Every method first hands its
 * call to PatchProxy.proxy with changeQuickRedirect and a numeric id, and skips its own body when
 * the result reports isSupported.
 */
package com.evtanix.android.component.hotresolution.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.widget.ParameterLayoutView;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PieChatView extends ParameterLayoutView {

    /**
     * Label prefixes used in pairs by updateLabels: the first of each pair goes to the top label
     * with the red count, the second to the bottom label with the grey count.
     */
    public static final String SUDDEN_STOP = "跌停： ";
    public static final String LIMIT_UP = "涨停： ";
    public static final String FENBAN = "封板： ";
    public static final String KAIBAN = "开板： ";
    public static final String UP_NUMBER = "上涨： ";
    public static final String DOWN_NUMBER = "下跌： ";

    /**
     * Accepted flag values for upDataView; the flag passed is also drawn as the chart's centre
     * text.
     */
    public static final String LIMIT_UP_RATIO = "涨停比";
    public static final String STOP_RATIO = "跌停比";
    public static final String FENGBAN_RATIO = "封板比";

    public static ChangeQuickRedirect changeQuickRedirect;

    private PieChart pieChart;
    private TextView topTextView;
    private TextView bottomTextView;

    public PieChatView(Context context) {
        super(context);
    }

    public PieChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Turns the pie into a static ring: a 70 percent hole, no touch, rotation or fling, and no
     * entry labels, legend or description, since the counts appear in the two TextViews instead.
     */
    private void initChart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(70);
        pieChart.setTouchEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setDragDecelerationEnabled(false);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextColor(Color.parseColor("#a1a1a1"));
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Chooses the label pair by exact match with TextUtils.equals, which also accepts a null flag.
     * Example: flag LIMIT_UP_RATIO with red 12 and grey 3 gives LIMIT_UP followed by 12 on top and
     * SUDDEN_STOP followed by 3 below. A flag matching none of the three leaves both labels
     * unchanged.
     */
    @SuppressLint({"SetTextI18n"})
    private void updateLabels(String flag, int red, int grey) {
        if (PatchProxy.proxy(new Object[]{flag, new Integer(red), new Integer(grey)}, this, changeQuickRedirect, false, 26014, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals(flag, LIMIT_UP_RATIO)) {
            topTextView.setText(LIMIT_UP + red);
            bottomTextView.setText(SUDDEN_STOP + grey);
        } else if (TextUtils.equals(flag, STOP_RATIO)) {
            topTextView.setText(UP_NUMBER + red);
            bottomTextView.setText(DOWN_NUMBER + grey);
        } else if (TextUtils.equals(flag, FENGBAN_RATIO)) {
            topTextView.setText(FENBAN + red);
            bottomTextView.setText(KAIBAN + grey);
        }
    }

    @Override
    public void onFinishParamInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // paramLayoutId is -1 when no layout was supplied through parameters; the default pie
        // layout is used then.
        if (paramLayoutId == -1) {
            paramLayoutId = R.layout.view_pie_chat;
        }
        // The layout is inflated into this view. It must contain the three ids looked up next, and
        // initChart has to run after pieChart is assigned.
        inflate(getContext(), paramLayoutId, this);
        pieChart = findViewById(R.id.hot_track_pie_chat);
        topTextView = findViewById(R.id.top_text);
        bottomTextView = findViewById(R.id.bottom_text);
        initChart();
    }

    /**
     * Slices are drawn in proportion to their values: red 3 and gray 1 give a 75 percent red arc
     * and a 25 percent grey arc. The labels still show the raw counts.
     */
    public void upDataView(String flag, int red, int gray) {
        if (PatchProxy.proxy(new Object[]{flag, new Integer(red), new Integer(gray)}, this, changeQuickRedirect, false, 26013, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateLabels(flag, red, gray);
        float redValue = red;
        float grayValue = gray;
        // With both counts at zero the chart would have no total to divide, so each slice is set
        // to 1 and the ring shows two equal halves. The labels still read 0.
        if (red == 0 && gray == 0) {
            redValue = 1;
            grayValue = 1;
        }
        pieChart.setCenterText(flag);
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(redValue, ""));
        entries.add(new PieEntry(grayValue, ""));
        final PieDataSet dataSet = new PieDataSet(entries, null);
        // Colours are matched to entries by index, so the red colour must stay first to match
        // redValue, and the grey colour second.
        List<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.hot_track_columnar_red));
        colors.add(getResources().getColor(R.color.hot_track_columnar_gray));
        pieChart.setHoleColor(CommonThemeManager.getColor(getContext(), R.color.white));
        dataSet.B1(colors);
        PieData data = new PieData(dataSet);
        data.J(false);
        // invalidate forces a redraw with the data set just replaced.
        pieChart.setData(data);
        pieChart.invalidate();
    }
}
