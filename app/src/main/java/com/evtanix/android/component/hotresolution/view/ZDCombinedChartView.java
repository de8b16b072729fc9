/*
 * Draws a ten-day trend as an MPAndroidChart CombinedChart: two grouped bar series of per-day
 * counts on the left axis (labelled 涨停数 and 跌停数), a seal-rate line on the right axis shown as
 * percents, and an average line. upDateCombinedChartData fills two parallel lists of dates and
 * models that stay aligned by index. createCombinedData builds line and bar data from those lists,
 * and setChartData installs the data and rebinds the marker view, which shares the same date list.
 * A tap maps the entry's x back to an index and reports that day's date and model to the
 * registered listener. Touch events pass through a horizontal scroll helper before normal
 * dispatch.
 */
package com.evtanix.android.component.hotresolution.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.evtanix.android.component.hotresolution.listener.CombinedChartGestureListener;
import com.evtanix.android.component.hotresolution.listener.OnSelectDataChangedListener;
import com.evtanix.android.component.hotresolution.util.HorizontalScrollListHelp;
import com.evtanix.android.component.hotresolution.util.HotTrackUtil;
import com.evtanix.android.moneyshot.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.widget.ParameterLayoutView;
import com.evtanix.retrofit.bean.hotdepthresolution.ZhangDieModel;
import com.evtanix.util.DateUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZDCombinedChartView extends ParameterLayoutView implements OnChartValueSelectedListener {

    /**
     * Methods that open with a PatchProxy call return at once, or return the proxied result, when
     * it reports isSupported, and then skip the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String percentSign = "%";
    private static final String limitUpCountLabel = "涨停数";
    private static final String limitDownCountLabel = "跌停数";
    private static final String sealRateLabel = "封板率";
    private static final String limitUpAvgPriceLabel = "涨停均价";

    private static final int decimalPlaces = 2;
    public static final int ZERO_NUMBER = 0;
    /**
     * Lowest value setChartData hands to the left axis; larger values are rounded up to a multiple
     * of 100 instead.
     */
    public static final int CARDINAL_NUMBER = 100;
    private static final int labelTextSize = 12;
    /**
     * upDateCombinedChartData accepts only maps with exactly this many entries; createCombinedData
     * and updateDateLabels check the same size with a literal 10.
     */
    private static final int expectedDataCount = 10;

    /**
     * 显示涨跌趋势的时间轴
     **/
    private ArrayList<String> dateList;
    /**
     * 对应每日涨跌比例数据
     **/
    private ArrayList<ZhangDieModel> dataModels;

    /**
     * x坐标轴显示文字的容器
     **/
    private RelativeLayout xAxisLabelLayout;
    /**
     * 点击事件回调接口
     **/
    private OnSelectDataChangedListener selectListener;
    /**
     * 点击后的弹框 view
     **/
    private ZDDataMarkerView markerView;

    /**
     * 横向滑动时的触摸事件处理
     **/
    private HorizontalScrollListHelp scrollHelper;
    /**
     * 涨跌趋势图表
     **/
    private CombinedChart chart;

    /**
     * 首、中、尾时间
     **/
    private TextView firstDateLabel, middleDateLabel, endDateLabel;

    public ZDCombinedChartView(Context context) {
        super(context);
    }

    public ZDCombinedChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZDCombinedChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Uses R.layout.view_zd_bar_chart when paramLayoutId is -1, inflates into this view, creates
     * the lists, the marker and the scroll helper, and looks up the chart and the three date
     * labels. The rest of the class reads these fields, so this must run before
     * upDateCombinedChartData or any touch. It ends by installing an empty CombinedData so the
     * chart has data before the first update.
     */
    @Override
    public void onFinishParamInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26029, new Class[]{}, void.class).isSupported) {
            return;
        }

        if (paramLayoutId == -1) {
            paramLayoutId = R.layout.view_zd_bar_chart;
        }

        FrameLayout.inflate(getContext(), paramLayoutId, this);

        dateList = new ArrayList<>();
        dataModels = new ArrayList<>();
        markerView = new ZDDataMarkerView(getContext(), R.layout.view_hot_track_marker);
        xAxisLabelLayout = this.findViewById(R.id.xaxis_label);
        chart = findViewById(R.id.zd_bar_chart);
        firstDateLabel = findViewById(R.id.first_data);
        middleDateLabel = findViewById(R.id.middle_data);
        endDateLabel = findViewById(R.id.end_data);
        scrollHelper = new HorizontalScrollListHelp(getContext());
        // initChart must come before setChartData, because setChartData adjusts the axes that
        // initChart configures and binds the marker created above.
        initChart();
        setChartData(new CombinedData());
    }

    /**
     * @category 初始化趋势图表
     */
    private void initChart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26038, new Class[]{}, void.class).isSupported) {
            return;
        }
        chart.setDragEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
        chart.setOnChartValueSelectedListener(this);
        //设置描述
        chart.getDescription().setEnabled(false);
        //x轴
        chart.getXAxis().p0(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().n0(false);
        chart.getAxisLeft().n0(false);
        chart.getAxisRight().n0(false);
        chart.getAxisLeft().c0(CommonThemeManager.getColor(getContext(),R.color.style_font_gray));
        chart.getAxisRight().c0(CommonThemeManager.getColor(getContext(),R.color.style_font_gray));
        //说明
        chart.getLegend().setEnabled(false);
        //坐标轴
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        chart.getAxisLeft().h0(100);
        // With force set to true, the left axis shows exactly three evenly spaced labels.
        chart.getAxisLeft().setLabelCount(3, true);
        //设置左Y坐标的最小值为0
        leftAxis.k0(0f);
        //y轴字体的大小设置
        leftAxis.i(labelTextSize);
        //y轴字体的颜色设置
        leftAxis.h(getContext().getResources().getColor(R.color.gray));
        leftAxis.n0(false);
        leftAxis.c0(CommonThemeManager.getColor(getContext(),R.color.gray));
        //右
        rightAxis.x0(2);
        rightAxis.h0(1f);
        rightAxis.k0(0f);
        rightAxis.i(labelTextSize);
        rightAxis.h(getContext().getResources().getColor(R.color.gray));
        rightAxis.n0(false);
        rightAxis.c0(CommonThemeManager.getColor(getContext(),R.color.gray));
        //格式化右轴
        rightAxis.setValueFormatter(new ValueFormatter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getFormattedValue(float value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value)}, this, changeQuickRedirect, false, 26041, new Class[]{float.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                } else {
                    // Scales the ratio to a whole percent by truncation: 0.456 gives 45.6, which
                    // is cast to 45 and shown as "45%".
                    return ((int) (value * 100)) + percentSign;
                }
            }
        });
        //设置手势结束监听
        chart.setOnChartGestureListener(new CombinedChartGestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                if (PatchProxy.proxy(new Object[]{me, lastPerformedGesture}, this, changeQuickRedirect, false, 26042, new Class[]{MotionEvent.class, ChartTouchListener.ChartGesture.class}, void.class).isSupported) {
                    return;
                }
                // Once any gesture other than a double tap ends, the highlight is cleared, so the
                // marker disappears after a tap or drag is released.
                if (lastPerformedGesture != ChartTouchListener.ChartGesture.DOUBLE_TAP) {
                    chart.highlightValues(null);
                }
            }
        });
    }

    /**
     * @category 刷新图表
     */
    private void setChartData(CombinedData combinedData) {
        if (PatchProxy.proxy(new Object[]{combinedData}, this, changeQuickRedirect, false, 26040, new Class[]{CombinedData.class}, void.class).isSupported) {
            return;
        }
        // If this value is above 100, it is rounded up to the next multiple of 100 before it goes
        // to the left axis. For example, 230 gives ceil(2.3) * 100 = 300, while 80 gives
        // CARDINAL_NUMBER (100).
        float leftAxisMax = combinedData.A(YAxis.AxisDependency.LEFT);
        if (leftAxisMax > CARDINAL_NUMBER) {
            chart.getAxisLeft().h0((int) (Math.ceil(leftAxisMax / 100) * 100));
        } else {
            chart.getAxisLeft().h0(CARDINAL_NUMBER);
        }
        chart.getXAxis().h0(combinedData.y());
        chart.getXAxis().h0(combinedData.x() + 0.5f);
        chart.setData(combinedData);
        chart.invalidate();
        // The marker is rebound after every data change and is given the same dateList instance,
        // not a copy, so it sees the dates that upDateCombinedChartData clears and refills.
        markerView.setChartView(chart);
        markerView.setDateList(dateList);
        chart.setMarker(markerView);
    }

    /**
     * Returns an empty CombinedData unless dataModels holds exactly 10 models. Otherwise it adds
     * line data and then bar data, both built from the same models in list order.
     */
    private CombinedData createCombinedData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26031, new Class[]{}, CombinedData.class);
        if (result.isSupported) {
            return (CombinedData) result.result;
        } else {
            CombinedData data = new CombinedData();
            if (dataModels != null && dataModels.size() == 10) {
                data.setData(createLineData());
                data.setData(createBarData());
            }
            return data;
        }
    }

    /**
     * @category 生成柱形图数据
     */
    private BarData createBarData() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26032, new Class[]{}, BarData.class);
        if (result.isSupported) {
            return (BarData) result.result;
        } else {
            BarData data = new BarData();

            // Position i in each list is day i of dataModels, so both bar series share their x
            // values with the date list.
            ArrayList<BarEntry> zt = new ArrayList<>();
            ArrayList<BarEntry> zd = new ArrayList<>();

            for (int index = 0; index < dataModels.size(); index++) {
                zt.add(new BarEntry(index, dataModels.get(index).getHardenNum()));
                zd.add(new BarEntry(index, dataModels.get(index).getDropNum()));
            }

            // Both sets go to the left axis (see createBarDataSet), so the up and down counts
            // share one scale.
            data.addDataSet(createBarDataSet(zt, limitUpCountLabel, ThemeSkinManager.getInstance().getColor(R.color.hot_track_columnar_red)));
            data.addDataSet(createBarDataSet(zd, limitDownCountLabel, ThemeSkinManager.getInstance().getColor(R.color.hot_track_columnar_gray)));

            data.V(0.25f);
            data.K(false);
            // groupBars starts the groups at x = 0 with a group space of 0.5 and no space between
            // bars, so each day's two bars sit side by side in one group.
            data.groupBars(0, 0.5f, 0);
            return data;
        }
    }


    /**
     * @category 生成柱形图的数据集合
     */
    private BarDataSet createBarDataSet(List<BarEntry> list, String label, int color) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, label, new Integer(color)}, this, changeQuickRedirect, false, 26033, new Class[]{List.class, String.class, int.class}, BarDataSet.class);
        if (result.isSupported) {
            return (BarDataSet) result.result;
        } else {
            BarDataSet set = new BarDataSet(list, label);
            set.D(false);
            set.z1(color);
            // The left axis is set explicitly, so these counts fall under the range that
            // setChartData computes for the left axis.
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            return set;
        }
    }

    /**
     * @category 生成折现图数据
     */
    private LineData createLineData() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26034, new Class[]{}, LineData.class);
        if (result.isSupported) {
            return (LineData) result.result;
        } else {
            LineData data = new LineData();

            ArrayList<Entry> fb = new ArrayList<>();
            ArrayList<Entry> av = new ArrayList<>();

            for (int index = 0; index < dataModels.size(); index++) {
                // Each point sits at index + 0.5f, so day 3 is drawn at x = 3.5. The model is
                // attached as the third Entry argument, which the bar entries don't get.
                fb.add(new Entry(index + 0.5f, HotTrackUtil.getRatio(dataModels.get(index)), dataModels.get(index)));
                av.add(new Entry(index + 0.5f, dataModels.get(index).getAverageLine(), dataModels.get(index)));
            }

            data.addDataSet(createLineDataSet(fb, sealRateLabel, (getResources().getColor(R.color.hot_track_broken_line_fb)), true));
            data.addDataSet(createLineDataSet(av, limitUpAvgPriceLabel, (getResources().getColor(R.color.hot_track_broken_line_ztjz)), false));

            return data;
        }
    }

    /**
     * @param isFB  true 封板率, false 涨停均价
     */
    private LineDataSet createLineDataSet(List<Entry> list, String label, int color, boolean isFB) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, label, new Integer(color), new Byte(isFB ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26035, new Class[]{List.class, String.class, int.class, boolean.class}, LineDataSet.class);
        if (result.isSupported) {
            return (LineDataSet) result.result;
        } else {
            LineDataSet set = new LineDataSet(list, label);
            set.y2(0.2f);
            set.e1(false);
            set.A2(false);
            set.D(false);
            set.h2(1f);
            // Only the seal-rate set moves to the right axis. The average set keeps the
            // MPAndroidChart default, which is the left axis.
            if (isFB) {
                set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            }
            set.U1(Color.argb(0, 0, 0, 0));
            set.z1(color);
            return set;
        }
    }

    /**
     * @category 显示数据标签的内容
     */
    private void updateDateLabels() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26036, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Runs only when exactly 10 dates exist. It shows the dates at indices 0, 5 and 9, each
        // converted from yyyyMMdd to MMdd, and reveals the label row. Any other size leaves the
        // labels and the row's visibility unchanged.
        if (dateList != null && dateList.size() == 10) {
            firstDateLabel.setText(DateUtil.transformDateFormat(dateList.get(0), "yyyyMMdd", "MMdd"));
            middleDateLabel.setText(DateUtil.transformDateFormat(dateList.get(5), "yyyyMMdd", "MMdd"));
            endDateLabel.setText(DateUtil.transformDateFormat(dateList.get(9), "yyyyMMdd", "MMdd"));
            xAxisLabelLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 26037, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Every event is handed, together with the parent view, to the scroll helper before
            // normal dispatch. The return value comes only from the superclass dispatch.
            if (scrollHelper != null) {
                scrollHelper.handleTouchEvent(ev, getParent());
            }
            return super.dispatchTouchEvent(ev);
        }
    }


    /*********************
     *******以下方法为对外提供的接口***********
     **************************/

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        if (PatchProxy.proxy(new Object[]{e, h}, this, changeQuickRedirect, false, 26039, new Class[]{Entry.class, Highlight.class}, void.class).isSupported) {
            return;
        }
        // The x value is truncated to an index, so a line point at 3.5 maps to day 3. The bounds
        // check against both lists keeps a tap on stale chart entries from reading past lists that
        // a rejected update left empty.
        int index = (int) e.i();
        if (index < dateList.size() && index < dataModels.size()) {
            String date = dateList.get(index);
            ZhangDieModel model = dataModels.get(index);
            // With no listener registered, a selection is silently dropped.
            if (selectListener != null){
                selectListener.NotifyDataChange(date, model);
            }
        }
    }

    /**
     * Clearing the selection sends nothing to selectListener.
     */
    @Override
    public void onNothingSelected() {

    }

    /**
     * @param listener
     * @category 注册点击事件监听
     */
    public void setOnSelectDataChangedListener(OnSelectDataChangedListener listener) {
        selectListener = listener;
    }


    /**
     * @param map
     * @category 更新涨跌趋势数据
     */
    public void upDateCombinedChartData(Map<String, ZhangDieModel> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 26030, new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        // Both lists are cleared first. When the map is null or doesn't hold exactly 10 entries,
        // they stay empty and neither the labels nor the chart is redrawn, so the chart keeps its
        // previous entries.
        dateList.clear();
        dataModels.clear();
        if (map != null && map.size() == expectedDataCount) {
            Iterator<Map.Entry<String, ZhangDieModel>> iterator = map.entrySet().iterator();

            // Dates and models are appended in the map's iteration order, which therefore decides
            // the left-to-right order of days on the chart and the index used by onValueSelected.
            while (iterator.hasNext()) {
                Map.Entry<String, ZhangDieModel> entry = iterator.next();
                dateList.add(entry.getKey());
                dataModels.add(entry.getValue());
            }
            // The labels are set before the chart data is rebuilt. Both depend on the lists filled
            // above.
            updateDateLabels();
            setChartData(createCombinedData());
        }
    }
}
