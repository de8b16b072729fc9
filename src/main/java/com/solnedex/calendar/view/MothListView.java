/*
 * Scrollable list of months built on a RecyclerView: each item shows a year-month label and a
 * CalendarView for one month, with endDate as the last item and earlier months above it.
 * onFinishInflate creates the RecyclerView, the adapter, endDate and the calendarViews registry,
 * so the other public methods only work once the view has been inflated from XML. Every
 * CalendarView the adapter creates is registered, so setCalendarState, cancelOtherSelectState and
 * invalidateCurrentCalendar reach all live months at once. Dates set through the setters show only
 * after refresh().
 */
package com.solnedex.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.calendar.component.CalendarAttr;
import com.solnedex.calendar.component.CalendarState;
import com.solnedex.calendar.interf.OnAdapterSelectListener;
import com.solnedex.calendar.model.CalendarDate;
import com.evtanix.android.moneyshot.R;
import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MothListView extends FrameLayout {

    private static final String TAG = MothListView.class.getSimpleName();

    /**
     * Item count used when calculateMonthCount gives 0, which happens while startDate or endDate
     * is null.
     */
    private static final int DEFAULT_MONTH_COUNT = 600;
    private RecyclerView recyclerView;
    private CalenderAdapter adapter;
    private List<CalendarView> calendarViews;
    private LinearLayoutManager layoutManager;

    private CalendarDate startDate;//开始日期
    private CalendarDate endDate;//结束日期

    private int monthCount;
    private int weekPosition =0;

    private CalendarState calendarState;

    public MothListView(Context context) {
        super(context);
    }

    public MothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MothListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Counts months inclusive at both ends. In the same year, March to May gives 5-3+1 = 3. Across
     * years, November 2023 to February 2024 gives 0*12 + (12-11) + 2 + 1 = 4: November, December,
     * January and February.
     */
    private int calculateMonthCount(){
        if (endDate == null || startDate==null){
            return 0;
        }

        int yearCount = endDate.getYear();
        int startyearCount = startDate.getYear();
        int monthCount = endDate.getMonth();
        int startmonthCount = startDate.getMonth();

        if (yearCount == startyearCount){
            return monthCount-startmonthCount+1; // 一共的月份数
        }else{
            int oldMonth = 12-startmonthCount;
            int newMonth = (yearCount-startyearCount-1)*12+oldMonth+monthCount+1;
            return newMonth;
        }

    }

    /**
     * 取消其他选中状态
     */
    public void cancelOtherSelectState(){
        // Reached from any month's CalendarView through its listener, so clearing selection hits
        // every registered view, including the one that raised the event.
        for (int i = 0; i < calendarViews.size(); i++) {
            CalendarView calendarView =calendarViews.get(i);
            calendarView.cancelSelectState();
        }
    }

    public void invalidateCurrentCalendar(){

        for (int i = 0; i < calendarViews.size(); i++) {
            CalendarView calendarView =calendarViews.get(i);
            calendarView.update();
            // Week-type views also receive weekPosition after the general update.
            if (calendarView.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
                calendarView.updateWeek(weekPosition);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.view_base_recycler_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        calendarViews = new ArrayList<>();

        // Lays items out from the bottom, so the last month, endDate, is in view first.
        layoutManager.setStackFromEnd(true);

        adapter = new CalenderAdapter();

        //获取今天的
        endDate = new CalendarDate();

        recyclerView.setAdapter(adapter);
    }

    public void refresh(){
        adapter.notifyDataSetChanged();
    }

    private class CalenderAdapter extends RecyclerView.Adapter<CalenderHolder> {

        public CalenderAdapter() {
        }

        @Override
        public CalenderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(MothListView.this.getContext())
                    .inflate(R.layout.view_stock_pool_date_item, parent, false);
            CalenderHolder calenderHolder = new CalenderHolder(root);
            // Each new holder's CalendarView is registered once and gets the current calendarState
            // if one was set, so views created after setCalendarState still receive it.
            if(!calendarViews.contains(calenderHolder.calendarView)){
                if (calendarState!=null) {
                    calenderHolder.calendarView.setCalendarState(calendarState);
                }
                calendarViews.add(calenderHolder.calendarView);
            }
            return calenderHolder;
        }

        @Override
        public int getItemCount() {
            // Recomputed on every call and stored in monthCount, so a changed date range takes
            // effect on the next adapter pass.
            monthCount = calculateMonthCount();
            Log.verbose(TAG, "相差月份数量：" + monthCount);
            return monthCount == 0 ? DEFAULT_MONTH_COUNT : monthCount;
        }

        @Override
        public void onBindViewHolder(CalenderHolder holder, int position) {
            // The offset runs from 1 - count at position 0 up to 0 at the last position; with 4
            // months, position 0 passes -3 and position 3 passes 0, so the last item uses endDate
            // with no offset.
            holder.bind(position, endDate.modifyMonth(position-getItemCount()+1));
        }
    }

    private class CalenderHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        public CalendarView calendarView;
        private CalendarDate date;
        private int position;

        public CalenderHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.dateView);

            calendarView = (CalendarView) itemView.findViewById(R.id.calendarView);
            // Routes this month's selection events to the list-wide methods, so a selection in one
            // month can clear or refresh all the others.
            calendarView.setOnAdapterSelectListener(new OnAdapterSelectListener() {

                @Override
                public void onSelectionInvalidated() {
                    invalidateCurrentCalendar();
                }


                @Override
                public void onOtherSelectionsCancelled() {
                    cancelOtherSelectState();
                }
            });
        }

        private String formatDate(CalendarDate date) {
            StringBuffer stringBuffer = new StringBuffer();
            // The month is appended as stored, without padding; year 2024 and month 3 give
            // 2024年3月.
            stringBuffer.append(date.getYear()).append("年").append(date.getMonth()).append("月");
            return stringBuffer.toString();
        }

        public void bind(int position, CalendarDate date) {
            this.position = position;
            this.date = date;
            calendarView.showDate(date);
            dateView.setText(formatDate(date));
        }
    }

    /**
     * Stores the state for views created later and pushes it to every view already registered.
     */
    public void setCalendarState(CalendarState calendarState) {
        this.calendarState = calendarState;
        for(int i = 0;i < calendarViews.size();i++){
            calendarViews.get(i).setCalendarState(this.calendarState);
        }
    }

    /**
     * A null date is ignored, so endDate keeps its previous value and stays non-null after
     * onFinishInflate.
     */
    public void setEndCalendarDate(CalendarDate calendarDate){
        if (calendarDate == null){
            return ;
        }
        this.endDate =calendarDate;
    }

    /**
     * Unlike setEndCalendarDate, null is accepted here and makes calculateMonthCount fall back to
     * DEFAULT_MONTH_COUNT.
     */
    public void setStartCalendarDate( CalendarDate startCalendarDate){

        this.startDate =startCalendarDate;

    }


}
