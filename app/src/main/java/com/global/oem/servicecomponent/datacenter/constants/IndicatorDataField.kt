package com.global.oem.servicecomponent.datacenter.constants

object IndicatorDataField {

    /**
     * Keys are numeric field ids in indicator responses.
     */
    const val FIELD_68317 = "68317" // 开高低
    const val FIELD_68318 = "68318"  // 斐波拉干扩展
    const val FIELD_68319 = "68319"  // 中轨
    const val FIELD_68320 = "68320"  // 上轨
    const val FIELD_68321 = "68321"  // 下轨
    const val FIELD_68322 = "68322"  // 支撑线
    const val FIELD_68323 = "68323"  // 压力线
    /**
     * 68325/68326 repeat the band labels of 68320/68321 for a different indicator.
     */
    const val FIELD_68325 = "68325"  // 上轨
    const val FIELD_68326 = "68326"  // 下轨
    const val FIELD_68327 = "68327"  // DIF
    const val FIELD_68328 = "68328"  // DEA
    const val FIELD_68329 = "68329"  // MACD
    /**
     * 199574 and 68323 both label a resistance line from different indicators.
     */
    const val FIELD_199574 = "199574" // 压力线
    const val FIELD_265371 = "265371" // 精准长线
    const val FIELD_265372 = "265372" // 飙股信号
    const val FIELD_265373 = "265373" // 买点
    const val FIELD_265374 = "265374" // AI 擒牛
    const val FIELD_265375 = "265375" // 加入
    const val FIELD_265377 = "265377" // 卖点信号
    const val FIELD_265379 = "265379" // 趋势
    const val FIELD_265380 = "265380" // 多空
    const val FIELD_265381 = "265381" // 波段
    const val FIELD_265382 = "265382" // 大势
    const val FIELD_330956 = "330956" // 突破（显示黑色）
    const val FIELD_1444307 = "1444307" // 专捉龙头
      const val FIELD_2034127 = "2034127"   // 市场情绪仪表板
    const val FIELD_2689480 = "2689480"   // 板块轮动仪表板
    const val FIELD_3246548 = "3246548"   // 短线与投机仪表板
    const val FIELD_4131279 = "4131279"   // 个股仪表盘
}
