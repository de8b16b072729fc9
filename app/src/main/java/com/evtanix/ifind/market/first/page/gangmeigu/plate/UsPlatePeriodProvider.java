/*
 * Builds the fixed list of the four period choices for the US concept-plate page, in the order
 * today, five days, one month, three months. Each PlatePeriodBean pairs a PlatePeriodId value with
 * a label read from string resources, a numeric id and a string key. The class cannot be
 * instantiated, and each call returns a new list.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 美股概念板块页面：数据周期列表提供类
 */
public final class UsPlatePeriodProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    private UsPlatePeriodProvider() {
    }

    /**
     * 获取美股概念板块页面数据周期列表，context 为空时使用应用 Context
     */
    @NonNull
    public static final ArrayList<PlatePeriodBean> getPlatePeriodList(@Nullable Context context) {
        Object[] objects = new Object[1];
        objects[0] = context;
        ChangeQuickRedirect changeQuickRedirect = UsPlatePeriodProvider.changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        // When the patch proxy reports a supported patch, its result is returned in place of the
        // list built below.
        PatchProxyResult proxy = PatchProxy.proxy(objects, null, changeQuickRedirect, true, 82729, clsArr, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        // A null context falls back to the application context so the labels can still be read.
        // The returned list is never null.
        if (context == null) {
            context = HXCommonContext.getAppContext();
        }
        ArrayList<PlatePeriodBean> list = new ArrayList<>();
        // List position i holds PlatePeriodId value i, from 0 to 3, so an index into the list and
        // a period id give the same entry.
        list.add(new PlatePeriodBean(PlatePeriodId.PERIOD_TODAY,
                context.getResources().getString(R.string.us_period_today),
                34313, "dangri"));
        list.add(new PlatePeriodBean(PlatePeriodId.PERIOD_FIVE_DAYS,
                context.getResources().getString(R.string.us_period_five_day),
                34376, "jin5ri"));
        list.add(new PlatePeriodBean(PlatePeriodId.PERIOD_ONE_MONTH,
                context.getResources().getString(R.string.us_period_one_month),
                34849, "jin1yue"));
        list.add(new PlatePeriodBean(PlatePeriodId.PERIOD_THREE_MONTHS,
                context.getResources().getString(R.string.us_period_three_month),
                34850, "jin3yue"));
        return list;
    }
}
