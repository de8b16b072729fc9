package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.icu.util.ChineseCalendar;

import com.evtanix.ifind.biz.common_utils.FileConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Extra text under a calendar cell, by CalenderView's calendar type: none, the market holiday
 * cached in {@link CalenderView#HOLIDAY_DATE_FILE_NAME}, the lunar day, or the festival of the
 * day. An empty text leaves the cell plain.
 */
public class LunarCalendar {

    private static final String HOLIDAY_LABEL = "休市";

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};

    private static final Map<String, String> SOLAR_FESTIVALS = new HashMap<>();
    private static final Map<String, String> LUNAR_FESTIVALS = new HashMap<>();

    static {
        SOLAR_FESTIVALS.put("0101", "元旦");
        SOLAR_FESTIVALS.put("0501", "劳动节");
        SOLAR_FESTIVALS.put("1001", "国庆节");
        LUNAR_FESTIVALS.put("0101", "春节");
        LUNAR_FESTIVALS.put("0505", "端午");
        LUNAR_FESTIVALS.put("0815", "中秋");
    }

    private final Context context;
    /** yyyyMMdd -> holiday text, read from the cache file the first time it is needed. */
    private Map<String, String> holidays;

    public LunarCalendar(Context context) {
        this.context = context;
    }

    /**
     * @param month 1-based; 0 and 13 (the grid's previous and next month) roll over the year
     */
    public String getDayText(int year, int month, int day, int calendarType) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        switch (calendarType) {
            case CalenderView.CALENDAR_TYPE_HOLIDAY:
                String text = getHolidays().get(String.format("%04d%02d%02d", calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                return text == null ? "" : text;
            case CalenderView.CALENDAR_TYPE_LUNAR:
                return getLunarDayText(calendar);
            case CalenderView.CALENDAR_TYPE_FESTIVAL:
                return getFestival(calendar);
            default:
                return "";
        }
    }

    private String getLunarDayText(Calendar solar) {
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            String name = LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)];
            return lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
        }
        if (lunarDay == 10 || lunarDay == 20 || lunarDay == 30) {
            return (lunarDay == 10 ? "初" : lunarDay == 20 ? "二" : "三") + "十";
        }
        return DAY_TENS[lunarDay / 10] + DAY_DIGITS[lunarDay % 10 - 1];
    }

    private String getFestival(Calendar solar) {
        String solarKey = String.format("%02d%02d", solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH));
        if (SOLAR_FESTIVALS.containsKey(solarKey)) {
            return SOLAR_FESTIVALS.get(solarKey);
        }
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
            return "";
        }
        String lunarKey = String.format("%02d%02d", lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.DAY_OF_MONTH));
        String festival = LUNAR_FESTIVALS.get(lunarKey);
        return festival == null ? "" : festival;
    }

    /**
     * The holiday reply as cached: entries separated by lines, commas or semicolons, each a
     * yyyyMMdd date optionally followed (after a space, ':', '=' or '|') by its name. A date
     * without a name reads as a market holiday.
     */
    private Map<String, String> getHolidays() {
        if (holidays != null) {
            return holidays;
        }
        holidays = new HashMap<>();
        InputStream in = FileConfig.openCacheInputStream(context, CalenderView.HOLIDAY_DATE_FILE_NAME);
        if (in == null) {
            return holidays;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String entry : line.split("[,;]")) {
                    entry = entry.trim();
                    if (entry.length() < 8 || !entry.substring(0, 8).matches("\\d{8}")) {
                        continue;
                    }
                    String name = entry.substring(8).replaceFirst("^[\\s:=|]+", "").trim();
                    holidays.put(entry.substring(0, 8), name.isEmpty() ? HOLIDAY_LABEL : name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return holidays;
    }
}
