/* Stand-in for BannerViewPager (com.zhpan.bannerview; no registry serves it). */
package com.zhpan.bannerview.utils;

public class BannerUtils {

    /** The item index of a pager position: in a looping banner, position modulo the item count. */
    public static int getRealPosition(boolean isCanLoop, int position, int pageSize) {
        if (pageSize <= 0) {
            return 0;
        }
        return isCanLoop ? (position % pageSize + pageSize) % pageSize : position;
    }
}
