/*
 * Receives the index of the clicked item in a slide view.
 */
package com.evtanix.interfacemoudle.proxy.callback;

/**
 * SlideView点击回调
 */
public interface OnHXSlideOnItemClickListener {

    void onItemClick(int index);
}
