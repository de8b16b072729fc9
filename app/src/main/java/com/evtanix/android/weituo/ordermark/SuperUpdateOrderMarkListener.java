/*
 * Combines the order-mark update callbacks with Level2MarkChangeListener into one listener type.
 */
package com.evtanix.android.weituo.ordermark;

import com.evtanix.android.level2mark.Level2MarkChangeListener;

public abstract interface SuperUpdateOrderMarkListener
  extends UpdateOrderMarkListener, Level2MarkChangeListener
{}
