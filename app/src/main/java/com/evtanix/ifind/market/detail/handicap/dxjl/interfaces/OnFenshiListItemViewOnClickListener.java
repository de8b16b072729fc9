/*
 * Callback for a tapped list row, passing the row's view and its position.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.interfaces;

import android.view.View;

/**
 * Class Name:OnFenshiListItemViewOnClickListener
 * Function:当分时列表项被点击时的回调接口
 */
public interface OnFenshiListItemViewOnClickListener
{
        public void onItemClick(View convertView, int position) ;
}
