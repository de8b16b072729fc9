/*
 * Extension helpers that relate a KeyPoint to LinearEquation objects and to android.graphics.Path.
 */
package com.zenvivo.b2c.android.drawline.data.line

import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.param.LinearEquation
import kotlin.math.abs

/**
 * 使用斜率将直线向相应方向延长一定长度
 */
fun KeyPoint.extendPoint(linearEquation: LinearEquation, isLeftToRight: Boolean): KeyPoint {
    // The step is only 0.1 along x. For example, x=5 going left to right gives x=5.1, with y read
    // from the equation. All other fields of the result keep their defaults.
    val x = this.x + if (isLeftToRight) 0.1f else -0.1f
    return KeyPoint(x, linearEquation.getY(x))
}

/**
 * 已知一个点和若干条直线，求出哪条直线离这个点最近
 */
fun KeyPoint.nearestEquation(vararg linearEquations: LinearEquation): LinearEquation {
    var minDistance: Float = Float.MAX_VALUE
    var nearestEquation: LinearEquation? = null
    linearEquations.forEach { linearEquation ->
        val distance = abs(linearEquation.evaluate(this))
        // A strict less-than means a tie keeps the earlier line.
        if (distance < minDistance) {
            nearestEquation = linearEquation
            minDistance = distance
        }
    }
    // Falls back to the first line when none scored below Float.MAX_VALUE, for example when every
    // distance is NaN. An empty argument list throws here.
    return nearestEquation ?: linearEquations[0]
}


/**
 * 求两点之间的线段
 */
fun KeyPoint.toPath(keyPoint: KeyPoint) = Path().also {
    it.moveTo(x, y)
    it.lineTo(keyPoint.x, keyPoint.y)
}

/**
 * 判断给定点是否为同一点
 */
fun KeyPoint.isSamePoint(keyPoint: KeyPoint): Boolean {
    // 比较x、xTime、y、yData、distance
    return x == keyPoint.x && xTime == keyPoint.xTime && y == keyPoint.y && yData == keyPoint.yData && distance == keyPoint.distance
}

/**
 * 是否不是共点0，0
 */
fun KeyPoint.isNotOrigin(): Boolean {
    // A freshly constructed KeyPoint() sits at 0,0 and returns false.
    return x != 0f || y != 0f
}
