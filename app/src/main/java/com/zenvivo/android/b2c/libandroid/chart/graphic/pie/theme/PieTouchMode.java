/*
 * Selects how a tap highlights a slice; SimplePieChart handles only SCALE.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.pie.theme;

public enum PieTouchMode {
    ALPHA,//通过标签文字透明度改变突出点选数值
    SCALE//通过扇形面积改变突出点选数值
}
