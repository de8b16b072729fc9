package com.evtanix.ifind.market.first.page.gangmeigu.plate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 港股、美股：概念板块页面数据周期对应ID
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface PlatePeriodId {

    /**
     * 当日
     */
    int PERIOD_TODAY = 0;

    /**
     * 近五日
     */
    int PERIOD_FIVE_DAYS = 1;

    /**
     * 近一月
     */
    int PERIOD_ONE_MONTH = 2;

    /**
     * 近三月
     */
    int PERIOD_THREE_MONTHS = 3;


}
