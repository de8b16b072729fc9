/*
 * Log tag used by DrawLineOperationNodeProxyImp's log calls in this package.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.imp

internal const val TAG = "DrawLineOperationNodeProxyImp"
