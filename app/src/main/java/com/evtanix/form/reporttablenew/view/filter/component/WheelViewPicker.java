/*
 * Builds and shows a popup of side-by-side scroll wheels for picking a year, month, date, time or
 * text value, and reports the choice to listeners. Builder gathers the mode, value ranges, default
 * positions, cyclic flags and listeners. build() then inflates the layout, has WheelViewPicker
 * create one equal-width wheel per column of the mode, binds the two buttons and fills each wheel
 * with an adapter. In the date modes, change listeners rebuild the month and day wheels from the
 * current year and month so dates stay inside the configured start and end dates. getResult()
 * reads the text of every wheel's current item, and that array is what the panel listener receives
 * on each change and on confirm.
 */
package com.evtanix.form.reporttablenew.view.filter.component;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.view.filter.IRTFPanelStateChangedListener;
import com.evtanix.hexinuilib.widget.datetimewidget.AbstractWheelTextAdapter;
import com.evtanix.hexinuilib.widget.datetimewidget.CharSequenceWheelAdapter;
import com.evtanix.hexinuilib.widget.datetimewidget.NumericWheelAdapter;
import com.evtanix.hexinuilib.widget.datetimewidget.OnWheelChangedListener;
import com.evtanix.hexinuilib.widget.datetimewidget.WheelView;
import com.evtanix.hexinuilib.widget.datetimewidget.WheelViewAdapter;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.log.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *
 * 时间选择控件
 * 调用setDateRange的情况下,月和日面板动态显示时间
 * 
 */
public class WheelViewPicker implements IFilterComponent {

    /**
     * Tells the listener which button was pressed; both calls in Builder pass null as data, so
     * only the action code carries information.
     */
    public interface OnActionListener {
        /**
         * @param action 客户端执行的动作 {@link #ACTION_CANCEL,#ACTION_CONFIRM}
         * @param data   传递的数据 目前无实际意义
         */
        void onAction(int action, Object data);
    }

    /**
     * Created by initPopup; the show and dismiss methods do nothing while it is still null.
     */
    private PopupWindow popupWindow;
    /**
     * One wheel per column in left-to-right order; replaced by createWheelViews and read by
     * getResult and setCyclic2.
     */
    private WheelView[] wheelViews;
    private Context context;
    /**
     * Set by Builder from setObjName; when null, getStrClass falls back to the class's simple
     * name.
     */
    private String strClass;
    private String type;

    /**
     * Bound to the main looper so the delayed change notifications in the date modes run on the UI
     * thread.
     */
    private Handler handler;

    /**
     * 定义picker的显示类型
     */
    public enum WheelPickType {
        YorM(1), // 年或月
        S(1), // 单列字符串显示
        YAndM(2), // 年和月两列模式
        YMD(3), // 年月日三列模式
        YAndOther(2),//年和文本
        HOURAndMIN(2),//时间模式
        /**
         * Six wheels: year, month, day, a disabled weekday wheel, then two numeric wheels that
         * compareWithNow reads as hour and minute.
         */
        MDWAndHM(6);//月日星期时间模式

        /**
         * Number of wheels the mode creates; getDefaultIndex ignores a defaultIndex array of any
         * other length, and the numeric modes also require this many fromToRanges.
         */
        private int wheelViewNum;

        WheelPickType(int wheelViewNum) {
            this.wheelViewNum = wheelViewNum;
        }

        public int getWheelViewNum() {
            return wheelViewNum;
        }
    }

    /**
     * 点击确定或取消button的动作
     */
    public static final int ACTION_CANCEL = 0;
    /**
     * Passed to OnActionListener.onAction by the cancel and OK buttons bound in
     * Builder.bindButtons.
     */
    public static final int ACTION_CONFIRM = 1;

    /**
     * Only stores the context and creates the handler; the wheels and the popup come later from
     * createWheelViews and initPopup, which Builder.build calls in that order.
     */
    public WheelViewPicker(Context ctx) {
        context = ctx;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setVisiable(boolean visiable) {

    }

    public void initWheels(Context context, WheelPickType wheelPickType) {
    }

    /**
     * 映射数值数据到面板上
     */
    public void setNumericData(WheelView mWheelView, int[] fromTo, int defaultIdx) {
        // Nothing is set unless fromTo is exactly {from, to}; the adapter lists every integer in
        // the inclusive range with two digits, e.g. {1, 12} shows 01..12, and defaultIdx is a
        // position in that list, not a value.
        if (mWheelView != null && fromTo != null && fromTo.length == 2) {
            mWheelView.setViewAdapter(new NumericWheelAdapter(context, fromTo[0], fromTo[1], "%02d"));
            mWheelView.setCurrentItem(defaultIdx);
        }
    }

    /**
     * 映射文本数据到面板上
     */
    public void setTextData(WheelView mWheelView, CharSequence[] texts, int defaultIdx) {
        // The adapter shows texts in array order, and defaultIdx is a position in texts.
        if (mWheelView != null && texts != null) {
            mWheelView.setViewAdapter(new CharSequenceWheelAdapter(context, texts));
            mWheelView.setCurrentItem(defaultIdx);
        }
    }

    /**
     * 初始化弹出面板
     */
    public void initPopup(View root) {
        // Full width and as tall as its content; root becomes the whole popup content.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable is set along with outside-touchable so that touches outside the
        // focusable popup can dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 显示面板
     *
     * @param anchor 锚定视图
     */
    public void showAsDropDown(View anchor) {
        if (popupWindow != null && anchor != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void showAtBottom(View anchor) {
        if (popupWindow != null && anchor != null) {
            // The anchor only supplies the window to attach to; the popup is placed at the bottom
            // edge with no offset.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 关闭pop面板
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 获取wheel数据
     *
     * @return 数据形式为String[]
     */
    @Override
    public Object getResult() {
        // Stays null if createWheelViews was never called; otherwise one string per wheel in
        // column order, e.g. {"2001", "02", "28"} in YMD mode or {"2024年", "5月", "7日", "周二", "09",
        // "30"} in MDWAndHM.
        String[] values = null;
        if (null != wheelViews) {
            values = new String[wheelViews.length];
            for (int i = 0; i < wheelViews.length; i++) {
                int itemIdx = wheelViews[i].getCurrentItem();
                // The date modes can swap in a shorter month or day adapter, so a position past
                // the end is clamped to the last item before its text is read.
                if (itemIdx >= wheelViews[i].getViewAdapter().getItemsCount()) {
                    itemIdx = wheelViews[i].getViewAdapter().getItemsCount() - 1;
                }
                final CharSequence charSequence = wheelViews[i].getViewAdapter().getItemText(itemIdx);
                values[i] = charSequence.toString();
            }
        }
        return values;
    }

    @Override
    public String getStrClass() {
        // Builder copies objName here; without it the simple class name is reported to the panel
        // listener.
        return strClass == null ? getClass().getSimpleName() : strClass;
    }

    @Override
    public String getType() {
        // Falls back to "CDateTimeCtrl" unless setType stored another value.
        return type == null ? "CDateTimeCtrl" : type;
    }

    /**
     * 生成wheelViews并且分配布局
     *
     * @param type
     * @return
     */
    public WheelView[] createWheelViews(WheelPickType type) {
        // Any previous wheels are discarded first; a null type or context leaves the field null
        // and returns null.
        wheelViews = null;
        if (type != null && context != null) {
            wheelViews = new WheelView[type.getWheelViewNum()];
            for (int i = 0; i < wheelViews.length; i++) {
                wheelViews[i] = new WheelView(context);
                // Zero width with weight 1 gives every wheel an equal share of the container's
                // width.
                LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                itemParam.weight = 1;
                wheelViews[i].setLayoutParams(itemParam);
                //MDWAndHM模式下显示7个条目
                if (type == WheelPickType.MDWAndHM) {
                    wheelViews[i].setVisibleItems(7);
                }
            }
        }
        return wheelViews;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 设置面板是否循环滚动
     * 一个参数默认全部设置
     *
     * @param isWheelCyclic
     */
    public void setCyclic2(boolean[] isWheelCyclic) {
        // With at least one flag per wheel, each wheel takes its own flag; with fewer flags, every
        // wheel takes the first flag, which is how build's default {true} and setCyclic3 make all
        // wheels cyclic. Nothing happens while flags or wheels are null.
        if (null != isWheelCyclic && wheelViews != null) {
            if (isWheelCyclic.length >= wheelViews.length) {
                for (int i = 0; i < wheelViews.length && i < isWheelCyclic.length; i++) {
                    if (wheelViews[i] != null) {
                        wheelViews[i].setCyclic(isWheelCyclic[i]);
                    }
                }
            } else {
                //全部设置布尔值为isWheelCyclic的第一个值
                for (WheelView view : wheelViews) {
                    if (view != null) {
                        view.setCyclic(isWheelCyclic[0]);
                    }
                }
            }
        }
    }

    public WheelView[] getWheelViews() {
        return wheelViews;
    }

    /**
     * Holds all settings until build(); setters return this for chaining. setDateRange,
     * setDefaultDate and setDefaultTime check pickType at call time, so setPickType must be called
     * before them.
     */
    public static class Builder {
        /** 对按钮设置的颜色 */
        private int okColor = -1;
        private int cancelColor = -1;
        /**
         * 结束时间
         */
        private int[] endDate;
        /**
         * 开始时间
         */
        private int[] startDate;
        private Context context;
        private String objName;
        /**
         * 获取滚动的mode
         */
        private WheelPickType pickType;
        /**
         * One wheel position per column, not a value; set directly or derived by setDefaultDate
         * and setDefaultTime, and read through getDefaultIndex.
         */
        private int[] defaultIndex;
        /**
         * Inclusive {from, to} value range per numeric wheel; in the date modes index 0 is the
         * year, 1 the month and 2 the day.
         */
        private int[][] fromToRanges;
        /**
         * Left null, build makes every wheel cyclic.
         */
        private boolean[] cyclicFlags;

        /**
         * Text items for the S and YAndOther modes; only dataArray[0] is used.
         */
        private String[][] dataArray;
        private ViewGroup rootView;
        private TextView okButton;
        private TextView cancelButton;
        private LinearLayout wheelContainer;
        private OnActionListener actionListener;
        private IRTFPanelStateChangedListener panelListener;
        /**
         * Sunday first, so Calendar's DAY_OF_WEEK (1 for Sunday) minus 1 is the matching index.
         */
        private String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        public Builder(Context ctx) {
            context = ctx;
        }

        /**
         * 添加面板变化 可以根据面板内容改变而改变结果
         *
         * @param listener
         * @return
         */
        public Builder setPanelListener(IRTFPanelStateChangedListener listener) {
            panelListener = listener;
            return this;
        }

        public Builder setObjName(String objName) {
            this.objName = objName;
            return this;
        }


        public Builder setActionListener(OnActionListener listener) {
            actionListener = listener;
            return this;
        }


        /**
         * 设置picker面板类型
         *
         * @param type
         * @return
         */
        public Builder setPickType(WheelPickType type) {
            pickType = type;
            return this;
        }

        /**
         * 设置picker面板数据
         * 用于 YAndOther 和 S 模式
         *
         * @param data2
         * @return
         */
        public Builder setData2(String[][] data2) {
            dataArray = data2;
            return this;
        }

        /**
         * 设置年月日模式的时间间隔
         * 只适用于YMD模式
         *
         * @param start 起始时间 例 {2000, 1, 1}
         * @param end   结束时间 例 {2018, 1, 1}
         * @return this
         */
        public Builder setDateRange(int[] start, int[] end) {
            // Ignored with only a log message unless pickType is already YMD. Years run from the
            // start year to the end year while months and days get the full 1..12 and 1..31, which
            // the YMD listener narrows in the boundary years and months; an earlier
            // setFromToRanges is replaced.
            if (WheelPickType.YMD != pickType) {
                Log.d("WheelViewPicker", "this func only support YMD mode");
            } else {
                this.startDate = start;
                this.endDate = end;
                setFromToRanges(new int[][]{new int[]{start[0], end[0]}, new int[]{1, 12}, new int[]{1, 31}});
            }
            return this;
        }

        /**
         * 设置年月日模式默认时间
         * 只适用于YMD模式
         *
         * @param defaultDate 例 {2000, 1, 1}
         * @return this
         */
        public Builder setDefaultDate(int[] defaultDate) {
            // Turns a date into wheel positions relative to startDate, so setDateRange must come
            // first. With start {2000, 3, 10}, {2002, 5, 7} gives {2, 4, 6}: in later years months
            // and days list from 1, so one is subtracted. {2000, 3, 15} gives {0, 0, 5}, offsets
            // from the start month and day. A date before the start yields a negative offset and
            // leaves defaultIndex unchanged.
            if (WheelPickType.YMD != pickType) {
                Log.d("WheelViewPicker", "this func only support YMD mode");
            } else {
                if (startDate != null && endDate != null) {
                    int year = defaultDate[0] - startDate[0];
                    int month = year > 0 ? (defaultDate[1] - 1) : defaultDate[1] - startDate[1];
                    int day = (year > 0 || month > 0) ? defaultDate[2] - 1 : defaultDate[2] - startDate[2];
                    if (year >= 0 && month >= 0 && day >= 0)
                        this.defaultIndex = new int[]{year, month, day};
                }
            }
            return this;

        }

        /**
         * 设置默认滚动面板的位置
         * <p>
         * !!如果 defaultIdx[i] < 0 || defaultIdx[i] >= wheel[i]的条目数 则默认显示第一个
         *
         * @param defaultShowIndex 每个wheel显示时的滚动位置
         * @return this
         */
        public Builder setDefaultIndex(int[] defaultShowIndex) {
            // An array whose length differs from the wheel count is ignored entirely by
            // getDefaultIndex, and any single out-of-range position falls back to 0.
            this.defaultIndex = defaultShowIndex;
            return this;
        }

        /**时间选择器
         * 设置默认时间
         *
         * @param defaultTime
         * @return
         */
        public Builder setDefaultTime(int[] defaultTime) {
            // Hour and minute are used directly as positions, so they match the shown values only
            // when the ranges start at 0, e.g. {{0, 23}, {0, 59}}; a negative hour or minute
            // leaves defaultIndex unchanged.
            if (WheelPickType.HOURAndMIN == pickType) {
                int h = defaultTime[0];
                int m = defaultTime[1];
                if (h < 0 || m < 0) {
                    return this;
                }
                defaultIndex = new int[]{h, m};
            } else {
                Log.d("WheelViewPicker", "this func only support HOURAndMIN mode");
            }
            return this;

        }


        /**
         * 设置默认滚轮时间面板的滚动范围如 {{1, 12}, {1, 30},{1, 24},{0,59}},就是每个wheel所包含的数值或条目
         * wheel的面板数量取决于pickType
         *
         * @param fromToInt 形式为 int[n][2],包括开始和结束值
         * @return this
         */
        public Builder setFromToRanges(int[][] fromToInt) {
            // Replaces whatever setDateRange stored, and vice versa, so the later call wins.
            this.fromToRanges = fromToInt;
            return this;
        }

        /**
         * 设置wheele可以循环都为一个值
         *
         * @param isWheelCycle
         * @return
         */
        public Builder setCyclic3(boolean isWheelCycle) {
            // A one-element array makes setCyclic2 apply this flag to every wheel.
            boolean[] b = {isWheelCycle};
            this.cyclicFlags = b;
            return this;
        }

        /**
         * 设置wheele可以循环 形式为boolean[n],分别描述是否是循环模式
         *
         * @param isCycles
         * @return
         */
        public Builder setCyclicFlags(boolean[] isCycles) {
            this.cyclicFlags = isCycles;
            return this;
        }

        /**
         * 检查wheel数量与from to数组是否匹配,且每个from to数组都满足 from <= to
         *
         * @param wheelviews
         * @return
         */
        private boolean checkFromTo(WheelView[] wheelviews) {
            // Used by the purely numeric modes and MDWAndHM, which need only from <= to in each
            // range.
            return checkRanges(wheelviews, false);
        }

        /**
         * 检查ranges值
         *
         * @param wheelviews
         * @param needToCheckYear 是否按年月日规则检查
         * @return
         */
        private boolean checkRanges(WheelView[] wheelviews, boolean needToCheckYear) {
            // Both the wheel array and fromToRanges must have exactly the mode's wheel count;
            // after that either the YMD rules or the plain from <= to check decide.
            if (null != wheelviews && wheelviews.length == pickType.getWheelViewNum() && null != fromToRanges && fromToRanges.length == pickType.getWheelViewNum()) {
                return needToCheckYear ? checkYmdRanges() : isValidRanges(pickType.getWheelViewNum());
            }
            return false;
        }

        /**
         * 检查年月日三项的范围:数值大于0,from <= to,至少一项from != to,月小于13,日小于32
         *
         * @return
         */
        private boolean checkYmdRanges() {
            // Example: {{2000, 2002}, {1, 12}, {1, 31}} passes; {{2000, 2000}, {1, 1}, {1, 1}}
            // fails because no range spans more than one value; {{2000, 2002}, {0, 12}, {1, 31}}
            // fails on the zero.
            boolean diff = false;
            if (fromToRanges.length == 3) {
                for (int[] cell : fromToRanges) {
                    if (null == cell || cell.length != 2) {
                        return false;
                    }
                    for (int value : cell) {
                        if (value <= 0) {
                            return false;
                        }
                    }
                    if (cell[1] < cell[0]) {
                        return false;
                    }
                    if (cell[1] != cell[0]) {
                        diff = true;
                    }
                }
                if (!diff) {
                    return false;
                }
                // Both ends of the month range must stay below 13 and both ends of the day range
                // below 32.
                int[] monthCell = fromToRanges[1];
                for (int value : monthCell) {
                    if (value >= 13) {
                        return false;
                    }
                }
                int[] dayCell = fromToRanges[2];
                for (int d : dayCell) {
                    if (d >= 32) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * Returns the stored position for wheel type only when defaultIndex has one entry per
         * wheel and the position lies in [0, maxIdx), maxIdx being the item count; otherwise 0,
         * the first item. E.g. with a {1, 12} month range maxIdx is 12, so a stored 12 falls back
         * to 0.
         */
        private int getDefaultIndex(WheelPickType pickType, int maxIdx, int type) {
            int result = 0;
            if (defaultIndex != null && defaultIndex.length == pickType.getWheelViewNum()) {
                if (type < defaultIndex.length && defaultIndex[type] >= 0 && defaultIndex[type] < maxIdx) {
                    result = defaultIndex[type];
                }
            }
            return result;
        }

        /**
         * 根据年月计算当月最大天数,需要根据外部设置过滤掉比这个还大的
         *
         * @param year
         * @param month
         * @return
         */
        private int getMaxDay(int year, int month) {
            // The day of month is set to 1 first so that setting the month cannot roll over. The
            // fields are set one at a time, and getActualMaximum is computed for the month that was set.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);

            // month is the 0-based Calendar month. Year 2001, month 1 (February) gives 28, which
            // is then capped by the day range's upper bound; in the end year and month it is also
            // capped by the end day, e.g. end {2002, 5, 20} with year 2002, month 4 gives 20.
            int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (max > fromToRanges[2][1]) {//不超过设置的上限
                max = fromToRanges[2][1];
            }
            if (startDate != null && endDate != null && year == endDate[0] && month + 1 == endDate[1]) {
                max = Math.min(max, endDate[2]);
            }
            return max;
        }

        private int getMaxMonth(int year) {
            // Upper month bound from fromToRanges, lowered to the end month in the end year, e.g.
            // end {2002, 5, 20} gives 5 for 2002 and 12 for 2001.
            int max = fromToRanges[1][1];
            if (startDate != null && endDate != null && year == endDate[0]) {
                max = Math.min(max, endDate[1]);
            }
            return max;
        }

        private int getMinDay(int year, int month) {
            // month is 0-based, hence month + 1 is compared with the 1-based start month; start
            // {2000, 3, 10} with year 2000, month 2 gives 10, while other months keep the range's
            // lower bound.
            int min = fromToRanges[2][0];
            if (startDate != null && endDate != null && year == startDate[0] && month + 1 == startDate[1]) {
                min = Math.max(min, startDate[2]);
            }
            return min;
        }

        private int getMinMonth(int year) {
            // Lower month bound from fromToRanges, raised to the start month in the start year,
            // e.g. start {2000, 3, 10} gives 3 for 2000 and 1 for 2001.
            int min = fromToRanges[1][0];
            if (startDate != null && endDate != null && year == startDate[0]) {
                min = Math.max(min, startDate[1]);
            }
            return min;
        }

        /**
         * 忽略数据局部性问题,重复new对象
         *
         * @param fromTo
         * @param unit
         * @return
         */
        private String[] buildLabels(int[] fromTo, String unit) {
            // One label per value from from to to inclusive, e.g. {3, 5} with unit 月 gives 3月, 4月,
            // 5月; unlike the numeric adapters there is no zero padding. Requires from <= to.
            int max = (fromTo[1] - fromTo[0]) + 1;
            String[] list = new String[max];
            for (int i = 0; i < list.length; i++) {
                list[i] = "" + (fromTo[0] + i) + unit;
            }
            return list;
        }

        /**
         * 与当前时间作比较
         * @param objTime String[] 当前传进来的时间，他是一个数组
         *                result为 1, 代表 objTime > 系统时间
         * @return
         */
        private int compareWithNow(Object objTime){
            // Returns 1 when the picked MDWAndHM time is later than now, 0 when it is now or
            // earlier, and -1 when objTime is not a String[] or its text fails to parse.
            int result = -1;
            if(null != objTime && objTime instanceof String[]){

                String[] objTimeArr = (String[])objTime;
                String time = "";
                if(objTimeArr.length == 6){
                    // Only the six-wheel result is converted: unit characters are stripped from
                    // year, month and day, the weekday at index 3 is skipped and hour and minute
                    // are appended, e.g. {"2024年", "5月", "7日", "周二", "09", "30"} becomes "2024-5-7
                    // 09:30". For other lengths time stays empty, parsing throws, and the result
                    // stays -1.
                    time = objTimeArr[0].replaceAll("年","")+"-"+objTimeArr[1].replaceAll("月","")+"-"+objTimeArr[2].replaceAll("日","")+" "+objTimeArr[4]+":"+objTimeArr[5];
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date d1 = simpleDateFormat.parse(time);

                    Date d2 = new Date(System.currentTimeMillis());

                    if(d1.getTime() > d2.getTime()){
                        result = 1;
                    }else if(d1.getTime() <= d2.getTime()){
                        result = 0;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * 弹出窗口
         */
        private void showDateError(){
            // Shown when the OK press is refused in MDWAndHM; its only button closes it, and
            // touches outside do not.
            CustomDialog customDialog = new CustomDialog.Builder(context)
                    .setMessage("开始时间不能早于当前时间")
                    .setPositiveButtonRes(R.string.button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            customDialog.show();
            customDialog.setCanceledOnTouchOutside(false);
        }

        private void setupWheelAdapters(final WheelViewPicker pickerIn) {
            // A null pickType falls back to YorM, the same mode build() used when creating the
            // wheels.
            if (pickType == null) {
                pickType = WheelPickType.YorM;
            }
            final WheelView[] wheels = pickerIn.getWheelViews();
            /** 简单监听，通知数据变化*/
            OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (panelListener != null) {
                        panelListener.onDataChanged(pickerIn.getStrClass(), pickerIn.getType(), pickerIn.getResult());
                    }
                }
            };
            switch (pickType) {
                case YAndOther:
                    // Wheel 0 is numeric from the single range in fromToRanges, and wheel 1 lists
                    // dataArray[0] with its default read from defaultIndex[1]. If any check fails,
                    // both wheels stay without adapters.
                    if (wheels != null && wheels.length == pickType.getWheelViewNum() && fromToRanges != null && fromToRanges.length == 1 && isValidRanges(1) && dataArray != null && dataArray.length == 1 && dataArray[0] != null) {
                        setupWheel(pickerIn, 0);
                        int defaultIdx = getDefaultIndex(pickType, dataArray[0].length, 1);
                        pickerIn.setTextData(pickerIn.getWheelViews()[1], dataArray[0], defaultIdx);
                        wheels[0].addChangingListener(onWheelChangedListener);
                        wheels[1].addChangingListener(onWheelChangedListener);
                    }
                    break;
                case S:
                    // One text wheel listing dataArray[0]; with missing data the wheel keeps no
                    // adapter.
                    if (wheels != null && wheels.length == pickType.getWheelViewNum() && dataArray != null && dataArray.length == 1 && dataArray[0] != null) {
                        int defaultIdx = getDefaultIndex(pickType, dataArray[0].length, 0);
                        pickerIn.setTextData(pickerIn.getWheelViews()[0], dataArray[0], defaultIdx);
                        wheels[0].addChangingListener(onWheelChangedListener);
                    }
                    break;
                case YorM:
                case YAndM:
                case HOURAndMIN:
                    // Every wheel is numeric over its own range; invalid ranges leave all wheels
                    // without adapters.
                    if (checkFromTo(wheels)) {
                        for (int i = 0; i < pickType.getWheelViewNum(); i++) {
                            setupWheel(pickerIn, i);
                            wheels[i].addChangingListener(onWheelChangedListener);
                        }
                    }
                    break;
                case YMD:
                    if (checkRanges(wheels, true)) {
                        // Runs on a change to any of the three wheels. It rebuilds the month list
                        // for the selected year and keeps the month position, clamped to the new
                        // last item, then does the same for the day list using the selected month.
                        // With start {2000, 3, 10} and ranges {{2000, 2002}, {1, 12}, {1, 31}},
                        // picking 2000 gives months 03..12; month position 5 stays 5 (August), and
                        // days become 01..31.
                        final OnWheelChangedListener onYMDChangedListener = new OnWheelChangedListener() {
                            @Override
                            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                                //更新月和日面板
                                int minMonth = getMinMonth(fromToRanges[0][0] + wheels[0].getCurrentItem());
                                int maxMonth = getMaxMonth(fromToRanges[0][0] + wheels[0].getCurrentItem());
                                wheels[1].setViewAdapter(new NumericWheelAdapter(context, minMonth, maxMonth, "%02d"));
                                // month - minMonth equals min(current position, last position), so
                                // the position is only clamped and is not shifted to keep the same
                                // month value.
                                int month = Math.min(maxMonth, wheels[1].getCurrentItem() + minMonth);
                                wheels[1].setCurrentItem(month - minMonth, true);

                                // The month handed to the helpers is 0-based, as they and Calendar
                                // expect: position + minMonth - 1.
                                int minDay = getMinDay(fromToRanges[0][0] + wheels[0].getCurrentItem(), wheels[1].getCurrentItem() + minMonth - 1);
                                int maxDay = getMaxDay(fromToRanges[0][0] + wheels[0].getCurrentItem(), wheels[1].getCurrentItem() + minMonth - 1);
                                wheels[2].setViewAdapter(new NumericWheelAdapter(context, minDay, maxDay, "%02d"));
                                int day = Math.min(maxDay, wheels[2].getCurrentItem() + minDay);
                                wheels[2].setCurrentItem(day - minDay, true);

                                if (panelListener != null) {
                                    // Waits 500 ms on the main handler, so the month and day
                                    // wheels are reset before getResult runs; each change posts
                                    // its own callback and none are removed, so quick scrolling
                                    // yields several callbacks.
                                    pickerIn.handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            panelListener.onDataChanged(pickerIn.getStrClass(), pickerIn.getType(), pickerIn.getResult());
                                        }
                                    }, 500);
                                }
                            }
                        };
                        //非闰年去除2月29日
                        int monthIdx = getDefaultIndex(pickType, fromToRanges[1][1] - fromToRanges[1][0] + 1, 1);
                        // True only when the default month position lands on February (position
                        // plus the range start equals 2) and the day range goes past 28. Then the
                        // day wheel is sized by getMaxDay for the default year instead of the full
                        // range, e.g. 01..28 for 2001 and 01..29 for 2000.
                        boolean isShorterFeb = monthIdx + fromToRanges[1][0] == 2 && fromToRanges[2][1] > 28;
                        // Wheels are set up in order 0, 1, 2 because setupWheel reads the current
                        // positions of the year and month wheels when narrowing to a date range.
                        for (int i = 0; i < pickType.getWheelViewNum(); i++) {
                            if (i == 2 && isShorterFeb) {
                                int defaultIdx = getDefaultIndex(pickType, fromToRanges[i][1] - fromToRanges[i][0] + 1, i);
                                WheelView mWheelView = pickerIn.getWheelViews()[i];
                                if (mWheelView != null && fromToRanges[i] != null && fromToRanges[i].length == 2) {
                                    int year = fromToRanges[0][0] + getDefaultIndex(pickType, fromToRanges[0][1] - fromToRanges[0][0] + 1, 0);
                                    int month = getDefaultIndex(pickType, fromToRanges[1][1] - fromToRanges[1][0] + 1, 1);
                                    // month here is the default month position used directly as
                                    // the 0-based Calendar month, which is February when the month
                                    // range starts at 1.
                                    mWheelView.setViewAdapter(new NumericWheelAdapter(context, fromToRanges[2][0], getMaxDay(year, month), "%02d"));
                                    mWheelView.setCurrentItem(defaultIdx);
                                }
                            } else {
                                setupWheel(pickerIn, i);
                            }
                            // All three date wheels get the recalculating listener, so moving the
                            // day wheel also re-clamps and notifies.
                            wheels[i].addChangingListener(onYMDChangedListener);
                        }
                    }
                    break;
                case MDWAndHM:
                    if (checkFromTo(wheels)) {
                        // Same recalculation as in YMD but with unit-suffixed text lists at size
                        // 13, and it additionally moves the weekday wheel to the chosen date.
                        final OnWheelChangedListener onYMDChangedListener = new OnWheelChangedListener() {
                            @Override
                            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                                //更新updateView
                                int minMonth = getMinMonth(fromToRanges[0][0] + wheels[0].getCurrentItem());
                                int maxMonth = getMaxMonth(fromToRanges[0][0] + wheels[0].getCurrentItem());
                                String[] list = buildLabels(new int[]{minMonth, maxMonth}, "月");
                                AbstractWheelTextAdapter adapter = new CharSequenceWheelAdapter(context, list);
                                adapter.setTextSize(13);
                                wheels[1].setViewAdapter(adapter);
                                int month = wheels[1].getCurrentItem();
                                // The month value is taken as position + 1, that is, as if the
                                // list started at 1, and then clamped into [minMonth, maxMonth];
                                // its position in the new list is month - minMonth. E.g. minMonth
                                // 1, maxMonth 12, position 4 gives month 5 and position 4.
                                month = Math.max(minMonth, Math.min(maxMonth, wheels[1].getCurrentItem() + 1));
                                wheels[1].setCurrentItem(month - minMonth, true);

                                int minDay = getMinDay(fromToRanges[0][0] + wheels[0].getCurrentItem(), wheels[1].getCurrentItem() + minMonth - 1);
                                int maxDay = getMaxDay(fromToRanges[0][0] + wheels[0].getCurrentItem(), wheels[1].getCurrentItem() + minMonth - 1);
                                list = buildLabels(new int[]{minDay, maxDay}, "日");
                                adapter = new CharSequenceWheelAdapter(context, list);
                                adapter.setTextSize(13);
                                wheels[2].setViewAdapter(adapter);
                                int day = Math.min(maxDay, wheels[2].getCurrentItem() + minDay);
                                wheels[2].setCurrentItem(day - minDay, true);

                                // Calendar's DAY_OF_WEEK is 1 for Sunday, so index - 1 lines up
                                // with weekNames; the time-of-day fields keep the current time and
                                // do not affect the weekday.
                                int year = fromToRanges[0][0] + wheels[0].getCurrentItem();
                                Calendar c = Calendar.getInstance();
                                c.set(Calendar.YEAR, year);
                                c.set(Calendar.MONTH, month - 1);
                                c.set(Calendar.DAY_OF_MONTH, day);
                                int index = c.get(Calendar.DAY_OF_WEEK);
                                wheels[3].setCurrentItem(index - 1, true);

                                // Same 500 ms delayed notification as in YMD, read after the
                                // wheels above were reset.
                                if (panelListener != null) {
                                    pickerIn.handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            panelListener.onDataChanged(pickerIn.getStrClass(), pickerIn.getType(), pickerIn.getResult());
                                        }
                                    }, 500);
                                }
                            }
                        };
                        //非闰年去除2月29日
                        int monthIdx = getDefaultIndex(pickType, fromToRanges[1][1] - fromToRanges[1][0] + 1, 1);
                        // Same February check as in YMD, here building the day labels with the 日
                        // suffix.
                        boolean isShorterFeb = monthIdx + fromToRanges[1][0] == 2 && fromToRanges[2][1] > 28;
                        for (int i = 0; i < pickType.getWheelViewNum(); i++) {
                            if (i == 2 && isShorterFeb) {
                                int defaultIdx = getDefaultIndex(pickType, fromToRanges[i][1] - fromToRanges[i][0] + 1, i);
                                WheelView mWheelView = pickerIn.getWheelViews()[i];
                                if (mWheelView != null && fromToRanges[i] != null && fromToRanges[i].length == 2) {
                                    int year = fromToRanges[0][0] + getDefaultIndex(pickType, fromToRanges[0][1] - fromToRanges[0][0] + 1, 0);
                                    int month = getDefaultIndex(pickType, fromToRanges[1][1] - fromToRanges[1][0] + 1, 1);
                                    String[] list = buildLabels(new int[]{fromToRanges[2][0], getMaxDay(year, month)}, "日");
                                    wheels[2].setViewAdapter(new CharSequenceWheelAdapter(context, list));
                                    mWheelView.setCurrentItem(defaultIdx);
                                }
                            } else {
                                int defaultIdx = getDefaultIndex(pickType, fromToRanges[i][1] - fromToRanges[i][0] + 1, i);
                                int[] arr = fromToRanges[i];
                                int len = arr[1] - arr[0] + 1;
                                // Year, month and day wheels get unit-suffixed labels from their
                                // ranges, e.g. {2024, 2025} shows 2024年 and 2025年.
                                if (i == 0) {
                                    String[] list = buildLabels(arr, "年");
                                    pickerIn.setTextData(pickerIn.getWheelViews()[i], list, defaultIdx);
                                } else if (i == 1) {
                                    String[] list = buildLabels(arr, "月");
                                    pickerIn.setTextData(pickerIn.getWheelViews()[i], list, defaultIdx);
                                } else if (i == 2) {
                                    String[] list = buildLabels(arr, "日");
                                    pickerIn.setTextData(pickerIn.getWheelViews()[i], list, defaultIdx);
                                } else if (i == 3) {
                                    // Labels come from weekNames, one per value in
                                    // fromToRanges[3], with today's weekday shown as 今天; the wheel
                                    // is disabled and is positioned by the date listener.
                                    int index = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                                    String[] list = new String[len];
                                    for (int m = 0; m < list.length; m++) {
                                        list[m] = weekNames[m];
                                        if (index == m + 1) {
                                            list[m] = "今天";
                                        }
                                    }
                                    pickerIn.setTextData(pickerIn.getWheelViews()[i], list, defaultIdx);
                                    pickerIn.getWheelViews()[i].setEnabled(false);
                                } else {
                                    // The remaining wheels, 4 and 5, show two-digit numbers from
                                    // their ranges.
                                    pickerIn.setNumericData(pickerIn.getWheelViews()[i], arr, defaultIdx);
                                }
                            }
                            // Only the year, month and day wheels trigger recalculation; the
                            // others notify the panel listener directly.
                            if (i == 0 || i == 1 || i == 2) {
                                wheels[i].addChangingListener(onYMDChangedListener);
                            } else {
                                wheels[i].addChangingListener(onWheelChangedListener);

                            }
                            // Every text adapter in this mode, including the day adapter built in
                            // the February branch, ends up with text size 13.
                            WheelViewAdapter mAdapter = pickerIn.getWheelViews()[i].getViewAdapter();
                            if (mAdapter != null && mAdapter instanceof AbstractWheelTextAdapter) {
                                AbstractWheelTextAdapter adapter = (AbstractWheelTextAdapter) mAdapter;
                                adapter.setTextSize(13);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        private void setupWheel(WheelViewPicker pickerIn, int i) {
            // The default position is checked against the full range's item count. In YMD with a
            // date range, the month and day wheels are narrowed to bounds from the year and month
            // wheels' current positions, so the earlier wheels must already have adapters and
            // positions.
            int defaultIndex = getDefaultIndex(pickType, fromToRanges[i][1] - fromToRanges[i][0] + 1, i);
            int[] range = fromToRanges[i];
            if (WheelPickType.YMD == pickType && startDate != null && endDate != null) {
                WheelView[] wheels = pickerIn.getWheelViews();
                if (i == 1) {
                    range = new int[]{getMinMonth(fromToRanges[0][0] + wheels[0].getCurrentItem()), getMaxMonth(fromToRanges[0][0] + wheels[0].getCurrentItem())};
                } else if (i == 2) {
                    int min = getMinMonth(fromToRanges[0][0] + wheels[0].getCurrentItem());
                    range = new int[]{getMinDay(fromToRanges[0][0] + wheels[0].getCurrentItem(), wheels[1].getCurrentItem() + min - 1), getMaxDay(fromToRanges[0][0] + wheels[0].getCurrentItem(), wheels[1].getCurrentItem() + min - 1)};
                }
            }
            pickerIn.setNumericData(pickerIn.getWheelViews()[i], range, defaultIndex);
        }

        /**
         * 检查from to数组的数量是否为needLen,且每个数组都满足 from <= to
         *
         * @param needLen 需要的数组数量
         * @return true 合法
         */
        private boolean isValidRanges(int needLen) {
            // fromToRanges must be non-null, which every caller checks first; e.g. {{0, 23}, {0,
            // 59}} passes, while a range {5, 1} or a missing entry fails.
            if (fromToRanges.length != needLen) {
                return false;
            }
            for (int i = 0; i < fromToRanges.length; i++) {
                if (null == fromToRanges[i] || fromToRanges[i].length != 2) {
                    return false;
                }
                if (fromToRanges[i][1] < fromToRanges[i][0]) {
                    return false;
                }
            }
            return true;
        }

        private void bindButtons(final WheelViewPicker picker) {
            // In MDWAndHM a time not later than now is refused with a dialog, and no listener
            // hears of it. Otherwise the panel listener receives the confirmed result and the
            // popup closes only in that branch. The action listener is then told ACTION_CONFIRM.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        //MDWAndHM模式下选择的时间不能早于当前系统时间
                        if(pickType == WheelPickType.MDWAndHM && compareWithNow(picker.getResult()) != 1){
                            showDateError();
                            return;
                        }

                        if (panelListener != null) {
                            panelListener.onDataChangeConfirmed(picker.getStrClass(), picker.getType(), picker.getResult());
                            picker.dismissPopup();
                        }
                        if (actionListener != null) {
                            actionListener.onAction(ACTION_CONFIRM, null);
                        }
                   
                }
            });

            // Cancel reports no result; it tells the action listener and always closes the popup.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (actionListener != null) {
                        actionListener.onAction(ACTION_CANCEL, null);
                    }
                    picker.dismissPopup();
                }
            });
        }

        private void initViews() {
            // Inflated without a parent; the container receives the wheels in build, and the whole
            // root becomes the popup content.
            rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.component_reporttablenew_wheel_picker_layout, null);
            okButton = rootView.findViewById(R.id.rt_wheel_picker_ok_bn);
            cancelButton = rootView.findViewById(R.id.rt_wheel_picker_cancel_bn);
            wheelContainer = rootView.findViewById(R.id.rt_wheel_picker_container);
            // Applied only when both colours were set through setButtonColors.
            if (okColor != -1 && cancelColor != -1) {
                okButton.setTextColor(okColor);
                cancelButton.setTextColor(cancelColor);
            }
        }

        /**
         * Returns null without a context. Order matters: initViews creates the buttons and
         * container used by bindButtons and addView, the wheels must exist before cyclic flags and
         * adapters are applied, and the popup is created last around the finished root view.
         */
        public WheelViewPicker build() {
            if (null == context) {
                return null;
            }
            initViews();
            WheelViewPicker picker = new WheelViewPicker(context);
            if (objName != null) {
                picker.strClass = objName;
            }
            WheelView[] localWheelViews = picker.createWheelViews(pickType == null ? WheelPickType.YorM : pickType);
            bindButtons(picker);
            for (WheelView localWheelView : localWheelViews) {
                wheelContainer.addView(localWheelView);
            }

            if (cyclicFlags != null) {
                picker.setCyclic2(cyclicFlags);
            } else {
                picker.setCyclic2(new boolean[]{true});
            }
            setupWheelAdapters(picker);
            picker.initPopup(rootView);
            return picker;
        }

        /**
         * 设置按钮颜色
         * @param okButton 确认按钮颜色
         * @param cancelButton 取消按钮颜色
         * @return
         */
        public Builder setButtonColors(int okButton, int cancelButton) {
            // Both colours must differ from -1 for initViews to apply either, and they take effect
            // only when set before build().
            this.okColor = okButton;
            this.cancelColor = cancelButton;
            return this;
        }
    }

}
