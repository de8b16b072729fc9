/*
 * Draws YdCalendar's list of DateModel cells as square TextViews in its GridView. The list is
 * handed in by reference and replaced through setDates; YdCalendar calls notifyDataSetChanged
 * itself after changing it. Each cell shows blank for a day of -1, a highlighted background for
 * the date chosen through setSelectedDate, and otherwise a has-data or no-data text color
 * according to the cell's flagged value.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 日历数据的adapter
 * 
 */
public class YdCalendarAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 适配器的上下文 */
    private Context context;
    /** 日期列表 */
    private ArrayList<DateModel> dates;

    /**
     * Compared by isSameDay rather than by reference, so any DateModel for the same day is
     * highlighted, even one from another month's list.
     */
    private DateModel selectedDate;
    
    /**
     * Pixel size read once at construction; it stays 0 when the context is null.
     */
    private int textSize;

    public YdCalendarAdapter(Context cxt, ArrayList<DateModel> dates) {
        this.context = cxt;
        this.dates = dates;
        initTextSize();
    }

    /**
     * 初始化文字size
     */
    private void initTextSize() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5215, new Class[]{}, void.class).isSupported) {
            return;
        }
        if(context != null){
            textSize = context.getResources().getDimensionPixelSize(R.dimen.dpyd_calendar_datetext_size);
        }
        
    }

    /**
     * 设置时间
     * 
     * @param dates
     *            时间的数组
     */
    public void setDates(ArrayList<DateModel> dates) {
        this.dates = dates;
    }

    public void setSelectedDate(DateModel selectedDate) {
        this.selectedDate = selectedDate;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5216, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return this.dates != null ? this.dates.size() : 0;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ index }, this, changeQuickRedirect, false, 5217, new Class[]{int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Returns null instead of throwing when the list is missing or the index is past its end;
        // YdCalendar casts this result when passing the tapped date to the data manager.
        return this.dates != null && index < this.dates.size() ? this.dates.get(index) : null;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int index) {
        return index;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ position,  convertView,  parent }, this, changeQuickRedirect, false, 5218, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        TextView tvDate = null;
        // A recycled TextView is reused as is; only new cells get the square size and centered
        // text, so every cell ends up with the same layout.
        if (convertView != null && convertView instanceof TextView) {
            tvDate = (TextView) convertView;
        } else {
            tvDate = new TextView(context);
            int tmpSize = context.getResources().getDimensionPixelSize(R.dimen.dpyd_calendar_date_size);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(tmpSize, tmpSize);
            tvDate.setLayoutParams(params);
            tvDate.setGravity(Gravity.CENTER);
        }
        // A position beyond the current list keeps the reused view's old content, because binding
        // is skipped.
        if (this.dates != null && this.dates.size() > position) {
            DateModel desDate = this.dates.get(position);
            bindDateView(tvDate, desDate);
        }
        return tvDate;
    }

    private void bindDateView(TextView tvDate, DateModel curPosDate) {
        if (PatchProxy.proxy(new Object[]{ tvDate,  curPosDate }, this, changeQuickRedirect, false, 5219, new Class[]{TextView.class, DateModel.class}, void.class).isSupported) {
            return;
        }
        if (tvDate == null || curPosDate == null) {
            return;
        }
        int day = curPosDate.day;
        // A day of -1 marks a padding cell: the text is emptied and the background made
        // transparent, so a recycled cell shows no leftover highlight.
        if (day == -1) {
            tvDate.setText("");
            tvDate.setBackgroundColor(context.getResources().getColor(com.fennevex.R.color.transparent));
        } else {
            tvDate.setText(String.valueOf(day));
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Selection wins over the trade flag: a selected day gets white text on the themed
            // background whether or not it is flagged.
            if (selectedDate != null && selectedDate.isSameDay(curPosDate)) {
                tvDate.setTextColor(context.getResources().getColor(
                        R.color.yidong_item_time_tag_textcolor_white));
                tvDate.setBackgroundResource(ThemeManager.getThemeResourceColor(context, R.drawable.yidong_calendar_date_bg));
            } else {
            	if (curPosDate.flagged) {
            		tvDate.setTextColor(ThemeManager.getThemeColor(context,R.color.yidong_calendar_date_hasdata_text_color));
            	} else {
            		tvDate.setTextColor(ThemeManager.getThemeColor(context,R.color.yidong_calendar_date_nodata_text_color));
            	}
                // Unselected cells reset the background to transparent so a recycled view that was
                // once selected does not keep its highlight.
                tvDate.setBackgroundColor(context.getResources().getColor(
                        com.fennevex.R.color.transparent));
            }
        }

    }

}
