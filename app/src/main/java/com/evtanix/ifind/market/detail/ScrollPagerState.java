/*
 * Describes one page-switch event sent by PageQueueManage. It holds the direction, the current
 * index, the overall index, whether it came from a screen-change callback, and the isUp flag.
 */
package com.evtanix.ifind.market.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;

public class ScrollPagerState implements Parcelable {


    /**
     * This constructor leaves allIndex at 0.
     */
    public ScrollPagerState(boolean right, int curIndex) {
        this.isRight = right;
        this.curIndex = curIndex;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScrollPagerState(boolean right, int curIndex, int allIndex) {
        this.isRight = right;
        this.curIndex = curIndex;
        this.allIndex = allIndex;
    }

    public boolean isRight = false;
    public int curIndex;
    public int allIndex;
    public boolean fromScroll;// 由屏幕切换回调生成时为true，由onScrollEnd生成时为false
    public boolean isUp;

    /**
     * No file descriptors are held, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
