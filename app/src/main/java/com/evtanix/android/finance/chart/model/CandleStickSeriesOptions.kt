/*
 * Candlestick series options that add a hollow flag to the common options, with merge extended to
 * copy it.
 */
package com.evtanix.android.finance.chart.model

class CandleStickSeriesOptions(priceScaleId: String?=null, visible: Boolean?=null,
                               var isHollow:Boolean?=null):SeriesOptionsCommon(priceScaleId =priceScaleId, visible=visible)
{
    //注意默认类使用默认参数，子类重写则先调用父类的默认参数，然后进行赋值
    // 在Kotlin中，可以通过覆盖父类的类成员来重写（使用override关键字）,有重包含新属性，应该重写合并方案，而不使用父类的默认合并操作
    override fun merge(another: SeriesOptionsCommon) {
        super.merge(another)
        if(another is CandleStickSeriesOptions)
        {
            // Only a non-null isHollow overwrites, so null keeps the current value.
            another.isHollow?.let { isHollow = another.isHollow }
        }
    }
}
