package com.global.oem.servicecomponent.datacenter.constants

/**
 * Keys are numeric strings because responses index fields by id; several ids share one meaning
 * (turnover, P/E) across different endpoints.
 */
object DataField {
    const val FIELD_55 = "55"              // 股票名称
    const val FIELD_56 = "56"              // 涨跌额
    /**
     * 2942/2946 and 0–4 both describe book levels, but from different payload shapes.
     */
    const val FIELD_2942 = "2942"          // 卖一
    const val FIELD_2946 = "2946"          // 买一
    const val FIELD_3153 = "3153"          // 排序字段
    const val FIELD_65558 = "65558"        // 成交额
    const val FIELD_65537 = "65537"        // 总委买
    const val FIELD_65540 = "65540"        // 总委卖
    const val FIELD_65541 = "65541"        // 涨跌比例 (%)
    const val FIELD_65551 = "65551"        // 委比
    const val FIELD_65552 = "65552"        // 委差
    const val FIELD_65554 = "65554"        // 换手率
    const val FIELD_65555 = "65555"        // 市盈率
    const val FIELD_65561 = "65561"        // 上市日期
    const val FIELD_65562 = "65562"        // 总股本
    const val FIELD_134071 = "134071"      // 周换手率
    const val FIELD_199112 = "199112"      // 涨跌幅
    const val FIELD_199427 = "199427"      // 报价时间戳
    const val FIELD_264648 = "264648"      // 交易信息
    const val FIELD_199590 = "199590"  //二维码
    const val FIELD_199591 = "199591"  //二维码
    const val FIELD_461256 = "461256"      // code
    const val FIELD_526792 = "526792"      // 盘中阶段 高开跌停or低开涨停
    const val FIELD_723571 = "723571"      // 证券基本信息 列表接口返回
    const val FIELD_1182161 = "1182161"    // 预期收益率
    const val FIELD_1771976 = "1771976"    // 额外数据，盘前盘后使用
    const val FIELD_1968584 = "1968584"    // 最新价
    /**
     * BIDS and ASKS are text keys holding the level arrays, unlike the numeric field ids around
     * them.
     */
    const val BIDS = "bids"   //买盘（买一-买五）
    /**
     * Snapshot and trend responses merge several contracts under these keys, so parsing must split
     * per contract.
     */
    const val FIELD_3475914 = "3475914"// 快照接口 多个合约合并的key
    const val ASKS = "asks" //卖盘（卖一-卖五）
    const val FIELD_3541450 = "3541450"// 分时接口 多个合约合并的key
    /**
     * Slots 0/1 are the sell side and 2/4 the buy side; 3 is not defined here.
     */
    const val FIELD_0 = "0" // 出售委托价格档位1-5
    const val FIELD_1 = "1" // 出售委托数量档位1-5
    const val FIELD_2 = "2" // 购买委托价格档位1-5
    const val FIELD_4 = "4" // 购买委托数量档位1-5
    const val FIELD_6 = "6" // 开盘价
    const val FIELD_7 = "7" // 最低价
    const val FIELD_8 = "8" // 最高价
    const val FIELD_9 = "9" // 总成交手数
    const val FIELD_10 = "10" // 成交额
    const val FIELD_11 = "11" // 总成交笔数
    const val FIELD_12 = "12" // 委比
    const val FIELD_13 = "13" // 撤买数量
    const val FIELD_14 = "14" // 撤卖数量
    const val FIELD_15 = "15" // 时间戳
    const val FIELD_18 = "18" // 换手率
    const val FIELD_19 = "19" // 总市值
    const val FIELD_24 = "24"   // 市盈率(动)
    const val FIELD_25 = "25"   // 市盈率(静)
    const val FIELD_30 = "30"   // 成交笔数
    const val FIELD_31 = "31"   // 最新成交量
    const val FIELD_45 = "45"  //证券名称
    const val FIELD_49 = "49"  // 涨跌额或涨跌比率
    const val FIELD_54 = "54" // 证券基本信息
}
