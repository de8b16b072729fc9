/*
 * Declares an empty class in the today-profit package.
 */
package com.evtanix.android.weituo.todayprofit;

public class WeiTuoCalculateUtil {
}
