/*
 * Shows a month calendar inside a ViewFlipper, where each page is a seven-column grid fed by one
 * shared CalendarAdapter, and the arrow buttons move a month offset and slide a newly built grid
 * in. After inflation binds the child views, a show call settles the selected date (defaulting to
 * now), pushes it and the calendar type into the adapter, adds the first grid and writes the
 * header. Each show also asks an inner network client for holiday data when the stored fetch time
 * is more than a week old. The client writes the received text to a cache file and stamps the time
 * in shared preferences. The month and year offsets are static, so every instance shares them.
 */
package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.listview.HXGridView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

public class CalenderView extends RelativeLayout implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Static, so the offset outlives this view and is shared by every instance; each arrow tap
	 * moves it by one, and it goes to the adapter on every jumpMonth call. yearOffset is only
	 * passed along by the shown code.
	 */
	private static int monthOffset = 0;
	private static int yearOffset = 0;
	/**
	 * Year, one-based month and day of the selected date, filled by updateDateFields and passed
	 * with the offsets to jumpMonth.
	 */
	private int selectedYear = 0;
	private int selectedMonth = 0;
	private int selectedDay = 0;
	private ImageView prevMonthButton;
	private ImageView nextMonthButton;
	private ImageView closeButton;
	private TextView currentMonthText;
	private TextView todayText;
	private CalendarAdapter calendarAdapter = null;

	private ViewFlipper viewFlipper = null;

	/**
	 * Never reassigned here, so the first grid goes in at index 0 and each flip adds the new grid
	 * at index 1.
	 */
	private int gridViewIndex = 0;

	private HistoryClient historyClient;
	/**
	 * Column width given to every grid built by getGridView.
	 */
	private int columnWidth = 40;
	private Date calendarDate;

	/**
	 * Read only inside show, so setCalendarType must be called before show to reach the adapter.
	 */
	private int calendarType = CALENDAR_TYPE_DEFAULT;

	/**
	 * 显示日历
	 */
	public static final int CALENDAR_TYPE_DEFAULT = 0;

	/**
	 * 显示节假日
	 */
	public static final int CALENDAR_TYPE_HOLIDAY = 1;

	/**
	 * 农历
	 */
	public static final int CALENDAR_TYPE_LUNAR = 2;
	/**
	 * 显示节日
	 */
	public static final int CALENDAR_TYPE_FESTIVAL = 3;

	public static final String HOLIDAY_DATE_FILE_NAME = "holidayDate.txt";
	/**
	 * 7 × 24 × 3600 × 1000 = 604,800,000 ms, which fits in an int before it is widened to long.
	 */
	private static final long ONE_WEEK_MILLIS = 7 * 24 * 3600 * 1000;

	/**
	 * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
	 */
	public static final String[] WEEK_DAY_STR = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	public CalenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalenderView(Context context) {
		super(context);
	}

	private static final int DAYS_PER_WEEK = 7;

	/**
	 * Filled by setTodayStr with the year, one-based month, day and weekday name.
	 */
	private static String TODAY_FORMAT = "今日：%s年%s月%s日 %s";

	/**
	 * 添加头部的年份和月份信息
	 */
	public void addTextToTopTextView() {
		// When the patch proxy reports the call as supported, a patched body has already handled
		// it, so the original body is skipped; the same guard opens each method here.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56797, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		StringBuffer textDate = new StringBuffer();
		// Reads the year and month from the adapter, so it must run after jumpMonth, or the header
		// shows the month before the flip.
		textDate.append(calendarAdapter.getYear()).append("年").append(calendarAdapter.getMonth()).append("月").append("\t");
		currentMonthText.setText(textDate);
	}

	/**
	 * Each call builds a new grid bound to the same adapter, so every grid in the flipper shows
	 * whatever month the adapter last jumped to.
	 */
	private void addGridView(int gv_flag) {
		if (PatchProxy.proxy(new Object[]{new Integer(gv_flag)}, this, changeQuickRedirect, false, 56794, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		GridView gridView = getGridView();
		gridView.setAdapter(calendarAdapter);
		viewFlipper.addView(gridView, gv_flag);
	}

	private void showNextMonth(int gv_flag) {
		if (PatchProxy.proxy(new Object[]{new Integer(gv_flag)}, this, changeQuickRedirect, false, 56795, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The offset changes first so that jumpMonth computes the next month; the new grid is then
		// added at index gv_flag + 1.
		monthOffset++;
		calendarAdapter.jumpMonth(monthOffset, yearOffset, selectedYear, selectedMonth, selectedDay);
		addGridView(gv_flag + 1);

		// jumpMonth操作之后，调用此方法更新标题
		addTextToTopTextView();

		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out));
		// With gv_flag 0 the flipper holds the old grid at 0 and the new one at 1; showNext moves
		// to 1, and removing index 0 leaves the new grid as the only child.
		viewFlipper.showNext();
		viewFlipper.removeViewAt(0);
	}

	private void showPreviousMonth(int gv_flag) {
		if (PatchProxy.proxy(new Object[]{new Integer(gv_flag)}, this, changeQuickRedirect, false, 56796, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		monthOffset--;

		// Here the grid is added before jumpMonth; because it shares the adapter, it still shows
		// the updated month.
		addGridView(gv_flag + 1);
		calendarAdapter.jumpMonth(monthOffset, yearOffset, selectedYear, selectedMonth, selectedDay);

		// jumpMonth操作之后，调用此方法更新标题
		addTextToTopTextView();
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out));
		// From child 0, showPrevious wraps to the last child, which is the new grid at index 1;
		// removing index 0 then leaves it alone, as in showNextMonth.
		viewFlipper.showPrevious();
		viewFlipper.removeViewAt(0);
	}

	private void updateDateFields() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56799, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A null date leaves the previous selected fields unchanged.
		if (calendarDate != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(calendarDate);
			selectedYear = calendar.get(Calendar.YEAR); // 得到年
			selectedMonth = calendar.get(Calendar.MONTH) + 1; // 得到月，因为从0开始的，所以要加1
			selectedDay = calendar.get(Calendar.DAY_OF_MONTH); // 得到天
		}
	}

	private void setTodayStr(Date today) {
		if (PatchProxy.proxy(new Object[]{today}, this, changeQuickRedirect, false, 56792, new Class[]{Date.class}, Void.TYPE).isSupported) {
			return;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(today);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); for example, Wednesday gives 4, minus
		// one is 3, which picks 周三.
		int weekdayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// Calendar.MONTH is zero-based, hence month + 1.
		todayText.setText(String.format(TODAY_FORMAT, year, month + 1, day, WEEK_DAY_STR[weekdayIndex]));
	}

	private void applyTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56793, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		int textDarkColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
		// 周日、周六及今日文字颜色
		int textLightColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
		findViewById(R.id.centent_layout).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
		currentMonthText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red));
		todayText.setTextColor(textLightColor);
		((TextView) findViewById(R.id.sunday)).setTextColor(textLightColor);
		((TextView) findViewById(R.id.monday)).setTextColor(textDarkColor);
		((TextView) findViewById(R.id.tuesday)).setTextColor(textDarkColor);
		((TextView) findViewById(R.id.wednesday)).setTextColor(textDarkColor);
		((TextView) findViewById(R.id.thursday)).setTextColor(textDarkColor);
		((TextView) findViewById(R.id.friday)).setTextColor(textDarkColor);
		((TextView) findViewById(R.id.saturday)).setTextColor(textLightColor);
		findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
		findViewById(R.id.line0).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
		findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
		closeButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.select_heyue_close));
	}

	private GridView getGridView() {
		// Builds a new HXGridView on every call, with seven columns (one per weekday), width
		// columnWidth and 1-pixel row spacing; the caller attaches the adapter.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56798, new Class[0], GridView.class);
		if (proxyResult.isSupported) {
			return (GridView) proxyResult.result;
		}
		LinearLayout.LayoutParams overlapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		GridView gridView = new HXGridView(getContext());
		gridView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
		gridView.setNumColumns(DAYS_PER_WEEK);
		gridView.setColumnWidth(columnWidth);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setVerticalSpacing(1);
		gridView.setLayoutParams(overlapParams);

		return gridView;
	}

	private void requestHolidayUpdate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56802, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// This timestamp is the one saveHolidayData writes only after a successful save, so a
		// failed save leaves it stale and the next show asks again.
		long lastUpdateTime = SPConfig.readLong(getContext(), "sp_status", "sp_key_gznhg_history_time");
		long curTime = new Date().getTime();
		// For example, a save eight days ago gives 691,200,000 ms, which is above 604,800,000, so
		// a request is sent.
		if ((curTime - lastUpdateTime) > ONE_WEEK_MILLIS) {
			historyClient.request();
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 56800, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only the two arrow ids are handled; any other view is ignored.
		int id = v.getId();
		if (id == R.id.nextMonth) {
			showNextMonth(gridViewIndex);
		}
		else if (id == R.id.prevMonth) {
			showPreviousMonth(gridViewIndex);
		}
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56788, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Binds the child views from the inflated layout; show and the arrow handlers use these
		// fields, so show must not be called before inflation finishes.
		super.onFinishInflate();
		prevMonthButton = (ImageView) findViewById(R.id.prevMonth);
		prevMonthButton.setOnClickListener(this);
		nextMonthButton = (ImageView) findViewById(R.id.nextMonth);
		nextMonthButton.setOnClickListener(this);
		currentMonthText = (TextView) findViewById(R.id.currentMonth);

		// 实例化当天日期的文本框
		todayText = (TextView) findViewById(R.id.currentday);
		viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
		// Clears any children from the layout so the first addGridView leaves exactly one grid,
		// which the flip index arithmetic relies on.
		viewFlipper.removeAllViews();
		calendarAdapter = new CalendarAdapter(getContext());
		closeButton = (ImageView) findViewById(R.id.img_close);
		historyClient = new HistoryClient();
		// Runs after all views are found, because it colours the header, labels, dividers and
		// close button.
		applyTheme();
	}

	public void setCalendarDate(Date date) {
		if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 56789, new Class[]{Date.class}, Void.TYPE).isSupported) {
			return;
		}
		this.calendarDate = date;
		// Splits the date into selectedYear, selectedMonth and selectedDay right away; null keeps
		// the old fields, and show later replaces a null date with the current date.
		updateDateFields();
	}

	public void show(boolean isCanSelectDate) {
		if (PatchProxy.proxy(new Object[]{new Byte(isCanSelectDate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56790, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Selectable mode shows both arrows and hides close; otherwise the arrows become
		// INVISIBLE, keeping their space in the layout, and close shows.
		if (isCanSelectDate) {
			prevMonthButton.setVisibility(View.VISIBLE);
			nextMonthButton.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.GONE);
		}
		else {
			prevMonthButton.setVisibility(View.INVISIBLE);
			nextMonthButton.setVisibility(View.INVISIBLE);
			closeButton.setVisibility(View.VISIBLE);
		}
		// Defaults to the current date when none was set.
		if (calendarDate == null) {
			calendarDate = new Date();
			updateDateFields();
		}
		calendarAdapter.setSelectedDate(calendarDate);
		calendarAdapter.setCalendarType(calendarType);
		// Uses the static offsets, so a new instance starts at the month an earlier one was
		// flipped to.
		calendarAdapter.jumpMonth(monthOffset, yearOffset, selectedYear, selectedMonth, selectedDay);
		addGridView(gridViewIndex);
		addTextToTopTextView();

		requestHolidayUpdate();
	}

	/**
	 * @param isCanSelectDate 控制月份选择是否显示
	 * @param today 今日日期
	 * @param keyongDate 可用日期
	 * @param kequDate 可取日期
	 */
	public void show(boolean isCanSelectDate, Date today, Date keyongDate, Date kequDate) {
		if (PatchProxy.proxy(new Object[]{new Byte(isCanSelectDate ? (byte) 1 : (byte) 0), today, keyongDate, kequDate}, this, changeQuickRedirect, false,
				56791, new Class[]{Boolean.TYPE, Date.class, Date.class, Date.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only turns the arrows on; when false, their visibility and the close button are left as
		// they were.
		if (isCanSelectDate) {
			prevMonthButton.setVisibility(View.VISIBLE);
			nextMonthButton.setVisibility(View.VISIBLE);
		}
		if (calendarDate == null) {
			calendarDate = new Date();
			updateDateFields();
		}
		// today is passed to Calendar.setTime in setTodayStr, so it must not be null; it feeds
		// both the header text and the adapter, while keyongDate and kequDate go only to the
		// adapter.
		setTodayStr(today);
		calendarAdapter.setDates(today, keyongDate, kequDate);
		calendarAdapter.setCalendarType(calendarType);
		calendarAdapter.jumpMonth(monthOffset, yearOffset, selectedYear, selectedMonth, selectedDay);
		addGridView(gridViewIndex);
		addTextToTopTextView();

		requestHolidayUpdate();
	}

	/**
	 * 清空数据
	 */
	public void clearData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56801, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Unregisters from the queue and drops the client; nothing in this class creates it again.
		if (historyClient != null) {
			historyClient.unregisterQueue();
			historyClient = null;
		}
	}

	public void setCalendarType(int calendarType) {
		this.calendarType = calendarType;
	}

	/**
	 * Network client that fetches holiday text and caches it under HOLIDAY_DATE_FILE_NAME.
	 */
	public class HistoryClient implements NetWorkClinet {
		public static ChangeQuickRedirect changeQuickRedirect;

		public int getQueueId() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56807, new Class[0], Integer.TYPE);
			if (proxy.isSupported) {
				return ((Integer) proxy.result).intValue();
			}
			// Stays -1 when QueueManagement throws QueueFullException.
			int queueId = -1;
			try {
				queueId = QueueManagement.getInstanceId(this);
			}
			catch (QueueFullException e) {
				e.printStackTrace();
			}
			return queueId;
		}

		public void unregisterQueue() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56806, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			QueueManagement.removeClient(this);
		}

		@Override
		public void receive(StuffBaseStruct obj) {
			if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 56803, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
				return;
			}
			// Only a text struct with id 0 and non-null content is saved; anything else is
			// ignored.
			if (obj instanceof StuffTextStruct) {
				StuffTextStruct textStuff = (StuffTextStruct) obj;
				int id = textStuff.getId();
				String text = textStuff.getContent();
				if (id == 0) {
					if (text != null) {
						saveHolidayData(text);
					}
				}
			}
		}

		@Override
		public void request() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56805, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			int reqId = 22101;
			// Sends an empty payload together with the queue id from getQueueId, which may be -1.
			ModuleProxy.sendRequest(2626, reqId, getQueueId(), "", true, true);
		}

		private void saveHolidayData(String wzgrstr) {
			if (PatchProxy.proxy(new Object[]{wzgrstr}, this, changeQuickRedirect, false, 56804, new Class[]{String.class}, Void.TYPE).isSupported) {
				return;
			}
			OutputStream outputStream = null;
			DataOutputStream dos = null;
			try {
				// If the cache stream cannot be opened, the method returns before the timestamp is
				// written, and the finally block still runs.
				outputStream = FileConfig.openCacheOutputStream(getContext(), HOLIDAY_DATE_FILE_NAME);
				if (outputStream == null) {
					return;
				}
				dos = new DataOutputStream(outputStream);
				// getBytes encodes with the platform default charset.
				dos.write(wzgrstr.getBytes());
				dos.flush();

				// 把数据保存时间保存到SP文件中
				SPConfig.writeLong(getContext(), "sp_status", "sp_key_gznhg_history_time", new Date().getTime());
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				try {
					if (outputStream != null) {
						outputStream.close();
					}
					if (dos != null) {
						dos.close();
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
