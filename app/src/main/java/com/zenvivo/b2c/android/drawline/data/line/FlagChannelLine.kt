package com.zenvivo.b2c.android.drawline.data.line

/**
 * 旗形通道
 */
class FlagChannelLine : BaseLine()
