/*
 * Called with the clicked item view and its adapter position.
 */
package com.evtanix.ifind.market.detail.news;

import android.view.View;

public interface IHxItemClickListener {
    void onItemClick(View view, int position);
}
