package com.evtanix.android.biz_quote.core.aime

import com.google.gson.JsonObject

/**
 * Fragment内部挂着若干卡片，它们可能支持Aime搜索，也可能不支持（比如某些定制卡片）。
 * 这个接口定义了Fragment管理下的卡片，如何将数据提供给Fragment。
 * */
interface IAimeCard {

    /**
     * Fragment把数据获取的任务交给卡片，卡片负责生成数据，并返回。
     * @return 卡片的数据
     * */
    fun getCard(cardId: String): JsonObject
}
