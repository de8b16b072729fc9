/*
 * Area-series options on top of the common series options; merge copies settings from another
 * options object into this one.
 */
package com.evtanix.android.finance.chart.model

class AreaSeriesOptions(
        priceScaleId: String?=null, visible: Boolean?=null,
        //是否画折线
        public var isDrawLine:Boolean?=null,
        public var areaColor:String?=null,
        public var isDrawArea:Boolean?=null):SeriesOptionsCommon(priceScaleId=priceScaleId, visible=visible)
{
    //注意默认类使用默认参数，子类重写则先调用父类的默认参数，然后进行赋值
    // 在Kotlin中，可以通过覆盖父类的类成员来重写（使用override关键字）,有重包含新属性，应该重写合并方案，而不使用父类的默认合并操作
    override fun merge(another: SeriesOptionsCommon) {
        super.merge(another)
        // Any other kind of options object only gets the common merge from super.
        if(another is AreaSeriesOptions)
        {
            // Each field is copied only when the other value is non-null, so null keeps the
            // current setting.
            another.isDrawLine?.let { isDrawLine = another.isDrawLine }
            another.areaColor?.let { areaColor = another.areaColor }
            another.isDrawArea?.let { isDrawArea = another.isDrawArea }
        }
    }
}
