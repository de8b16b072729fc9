/*
 * Marker interface with no members; it only tags implementing types.
 */
package com.evtanix.android.biz_quote.dependproxy;

public interface ILevel2QjbjRecyclerView {
}
