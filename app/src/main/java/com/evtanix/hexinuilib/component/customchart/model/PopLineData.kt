package com.evtanix.hexinuilib.component.customchart.model

import android.graphics.drawable.Drawable
import com.github.mikephil.charting.data.Entry

/**
 * Holds the points of one line series; starts empty.
 */
class PopLineData {

    /**折线数据**/
    var points:ArrayList<PopLinePointData> = arrayListOf()

    /**
     * 折线数据
     */
    class PopLinePointData {

        //标题
        var title = ""

        //副标题
        var subtitle = ""

        //点的x轴位置
        var pointIndex: Int = 0

        // Alpha of the area fill under the line.
        var fillAlpha: Int = 0

        //图标
        var icon: Drawable? = null

        //线颜色集合
        var colorList: ArrayList<Int>? = null

        //圆点半径
        var circleRadius: Float = 1f

        //线宽度
        var lineWidth: Int = 0

        //点是否可选中
        var selectable = true

        //是否启用
        var enabled = true

        // -1 means no point is selected.
        var selectedIndex = -1

        //绘制数值
        var drawValues:Boolean = false

        // Defaults to 0, so no bar height is applied unless a value is set.
        var barHeight:Float = 0f

        // Defaults to 0, so the dash pattern starts with no offset.
        var dashOffset = 0

        //是否可见
        var visible:Boolean = false

        // Defaults to 0, so the point circles draw with no hole.
        var circleRadiusHole = 0f

        // -1 means no marker point is set.
        var markerIndex = -1

        //点的颜色集合
        var circleColors:ArrayList<Int>? = null

        //浮点类型的数据
        var floatValues:ArrayList<Float> = arrayListOf()

        //自定义点的集合
        var entries:ArrayList<Entry> = arrayListOf()

        // Defaults to an empty string, so it is never null.
        var tag = ""

        //外部传入的数据标签
        var labelText:String? = null

        //外部传入的数据值
        var valueText:String? = null

        //外部传入的数据集
        var extras:Map<*,*>? = null

        //是否高亮
        var highlighted:Boolean = false

        //点击框半径
        var hitRadius = 8f

        // Description of the line, such as its legend label.
        var description: String? = null

        // Width of the drawn line.
        var scale: Float = 1f

        //触摸半径
        var touchRadius = 5f


    }

}
