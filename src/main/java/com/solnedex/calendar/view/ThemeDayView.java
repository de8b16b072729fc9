/*
 * Day cell renderer with a today marker, a selected background, and text colours tied to selection
 * and data state. drawDay skips days from the previous or next month. refreshContent sets the
 * label, backgrounds and colour from the current day before handing on to DayView.
 */
package com.solnedex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.calendar.component.HaveState;
import com.solnedex.calendar.component.State;
import com.solnedex.calendar.interf.IDayRenderer;
import com.solnedex.calendar.model.CalendarDate;
import com.evtanix.android.moneyshot.R;

public class ThemeDayView extends DayView {

    /**
     * Captured once when the view is built, then compared with each day's date to spot today.
     */
    private final CalendarDate today = new CalendarDate();

    private View selectedBackground;
    private View todayBackground;

    private TextView dateView;
    private ImageView markerView;//打标记的
    private int selectedTextColor = Color.parseColor("#ffffffff");
    private int unselectedTextColor = Color.parseColor("#ffbbbbbb");
    private int haveStateTextColor = Color.parseColor("#fff44848");

    public ThemeDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        selectedBackground = findViewById(R.id.selected_background);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);

        dateView = (TextView) findViewById(R.id.date);
        markerView = (ImageView) findViewById(R.id.maker);
    }

    @Override
    public IDayRenderer copy() {
        // Builds a new view from the same layout, so each cell gets its own child views rather
        // than sharing these.
        return new ThemeDayView(context, layoutResource);
    }

    @Override
    public void drawDay(Canvas canvas, Day day) {
        if(day.getState()==State.PAST_MONTH || day.getState()==State.NEXT_MONTH)
            return;
        super.drawDay(canvas, day);
    }

    @Override
    public void refreshContent() {
        final CalendarDate date = day.getDate();
        final State state = day.getState();
        final HaveState haveState = day.getHaveState();

        if (date != null) {

            //处理当天的高亮
            if (date.equals(today)) {
                // Today shows the character 今 instead of its number, together with the today
                // background.
                dateView.setText("今");
                todayBackground.setVisibility(View.VISIBLE);
            } else {
                dateView.setText(date.day +"");

                //非今天都隐藏了
                todayBackground.setVisibility(View.GONE);
            }
        }
        // Selection wins over haveState: a selected day uses selectedTextColor even if it has
        // data, while other days use haveStateTextColor when HAVE and unselectedTextColor
        // otherwise.
        if (state == State.SELECT) {

                selectedBackground.setVisibility(View.VISIBLE);
                dateView.setTextColor(selectedTextColor);


        } else {
            selectedBackground.setVisibility(View.GONE);
            //显示非选中的状态
            if(haveState == HaveState.HAVE){
                dateView.setTextColor(haveStateTextColor);
            }else{
                dateView.setTextColor(unselectedTextColor);
            }

        }
        super.refreshContent();
    }
}
