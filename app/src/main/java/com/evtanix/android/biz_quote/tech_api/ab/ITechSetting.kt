package com.evtanix.android.biz_quote.tech_api.ab

import com.evtanix.ifind.tool.bean.param.EQParam

/**
 * 指标设置改变者接口，涉及到面板的指标参数更改，都去实现这个接口
 */
interface ITechSetting {
    /**
     * 为指标设置参数，传入的是一个EQParam，但这是安卓框架中指标的实现方式，由具体的指标设置者决定如何使用
     * 本类注释只做接口存在意义的解释
     *
     * @param param 参数类
     */
    fun applySetting(param: EQParam)

    /**
     * 重置指标设置，点击重置按钮后触发的调用，也是有具体的指标设置者自行重置，比如说数字框应该重置到默认值，
     * 如果是图形框，如果支持重置则由如果重置的说明决定，如果不支持，则不做处理。
     * 本类注释只做接口存在意义的解释
     */
    fun resetSetting()
}
