/*
 * Volume stick adapter that inherits all drawing behaviour from Color3DAdapter.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.line

class VolStickAdapter : Color3DAdapter()
