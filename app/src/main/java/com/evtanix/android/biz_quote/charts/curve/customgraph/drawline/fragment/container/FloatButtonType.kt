/*
 * Lists six floating button kinds, from STROKE through DELETE.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.container

enum class FloatButtonType {
    STROKE, BACKGROUND, LINE, CANCEL, LOCKING, DELETE
}
