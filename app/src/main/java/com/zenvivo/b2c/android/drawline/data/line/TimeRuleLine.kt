package com.zenvivo.b2c.android.drawline.data.line

// 时间法则
class TimeRuleLine : BaseLine()
