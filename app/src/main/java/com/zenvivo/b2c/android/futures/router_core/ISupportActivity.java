/*
 * Lets a hosting Activity hand out the ViewGroup that page views go into.
 */
package com.zenvivo.b2c.android.futures.router_core;

import android.view.ViewGroup;

/**
 * 承载页面的 Activity：提供页面视图所放入的容器。
 */
public interface ISupportActivity {

    ViewGroup getContainerView();
}
