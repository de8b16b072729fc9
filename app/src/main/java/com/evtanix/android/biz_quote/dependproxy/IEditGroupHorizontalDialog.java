/*
 * Dialog control: show, dismiss and a showing-state query.
 */
package com.evtanix.android.biz_quote.dependproxy;

public interface IEditGroupHorizontalDialog  {
    void show();

    void dismiss();

    boolean isShowing();
}
