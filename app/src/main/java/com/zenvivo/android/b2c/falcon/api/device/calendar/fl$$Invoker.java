/*
 * Adapts the three calendar calls named in getMethods onto static methods of Calendar. invoke
 * picks a branch by method name, builds a Calendar.CalendarParam from the first argument and
 * passes it on with the context and callback. Each branch converts the argument the same way. A
 * String accepted by HMGsonUtil.d or HMGsonUtil.c is parsed, a Map goes through HMGsonUtil.g and
 * is then parsed, and anything else is cast. The invoker keeps no state, and invoke returns null
 * on every path.
 */
package com.zenvivo.android.b2c.falcon.api.device.calendar;

import com.didi.hummer.core.util.HMGsonUtil;
import com.google.gson.reflect.TypeToken;
import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

import java.util.Map;

public class fl$$Invoker implements IInvoker<Calendar> {

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public String[] getMethods() {
        // Each name must match a case label in invoke. A listed name without a case would run
        // nothing and return null without touching the callback.
        return new String[]{"addPhoneCalendar", "addPhoneRepeatCalendar", "jumpCalendar"};
    }

    @Override
    public Calendar getComponent() {
        // A new Calendar is built on each call; invoke never reads its target and calls the static
        // methods instead.
        return new Calendar();
    }

    @Override
    public boolean isHost() {
        return false;
    }

    @Override
    public Object invoke(FalconContext context, Calendar target, String namespace, String method, FalconCallback callback, Object[] args) {
        // An unmatched name skips every case and returns null. A null name throws
        // NullPointerException from the string switch.
        switch (method) {
            case "addPhoneCalendar": {
                // Left null when args is empty, so the static method receives a null param.
                Calendar.CalendarParam calendarParam = null;
                if (args.length > 0) {
                    Object param = args[0];
                    // A String rejected by both checks is not parsed and reaches the cast below,
                    // which throws ClassCastException.
                    if (param instanceof String && (HMGsonUtil.d((String) param) || HMGsonUtil.c((String) param))) {
                        calendarParam = HMGsonUtil.a((String) param, new TypeToken<Calendar.CalendarParam>() {
                        }.getType());
                    } else if (param instanceof Map) {
                        calendarParam = HMGsonUtil.a(HMGsonUtil.g(param), new TypeToken<Calendar.CalendarParam>() {
                        }.getType());
                    } else {
                        // A null argument or an existing CalendarParam passes through this cast
                        // unchanged.
                        calendarParam = (Calendar.CalendarParam) param;
                    }
                }
                Calendar.addPhoneCalendar(context, calendarParam, callback);
                break;
            }
            case "addPhoneRepeatCalendar": {
                // Same conversion as addPhoneCalendar, so all three methods accept the same
                // argument forms.
                Calendar.CalendarParam calendarParam = null;
                if (args.length > 0) {
                    Object param = args[0];
                    if (param instanceof String && (HMGsonUtil.d((String) param) || HMGsonUtil.c((String) param))) {
                        calendarParam = HMGsonUtil.a((String) param, new TypeToken<Calendar.CalendarParam>() {
                        }.getType());
                    } else if (param instanceof Map) {
                        calendarParam = HMGsonUtil.a(HMGsonUtil.g(param), new TypeToken<Calendar.CalendarParam>() {
                        }.getType());
                    } else {
                        calendarParam = (Calendar.CalendarParam) param;
                    }
                }
                Calendar.addPhoneRepeatCalendar(context, calendarParam, callback);
                break;
            }
            case "jumpCalendar": {
                Calendar.CalendarParam calendarParam = null;
                if (args.length > 0) {
                    Object param = args[0];
                    if (param instanceof String && (HMGsonUtil.d((String) param) || HMGsonUtil.c((String) param))) {
                        calendarParam = HMGsonUtil.a((String) param, new TypeToken<Calendar.CalendarParam>() {
                        }.getType());
                    } else if (param instanceof Map) {
                        calendarParam = HMGsonUtil.a(HMGsonUtil.g(param), new TypeToken<Calendar.CalendarParam>() {
                        }.getType());
                    } else {
                        calendarParam = (Calendar.CalendarParam) param;
                    }
                }
                Calendar.jumpCalendar(context, calendarParam, callback);
                break;
            }
        }
        return null;
    }
}
