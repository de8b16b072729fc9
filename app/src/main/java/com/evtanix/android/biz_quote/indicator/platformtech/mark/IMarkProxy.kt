package com.evtanix.android.biz_quote.indicator.platformtech.mark

/**
 * 自定义标代理器 接口
 */
interface IMarkProxy: IMarkCalculator, IMarkDrawer
