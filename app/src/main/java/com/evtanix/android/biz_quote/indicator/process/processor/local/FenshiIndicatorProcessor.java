/*
 * Defines the base time-sharing indicator processor as a static table that maps numeric indicator
 * ids to calculator instances, plus one drawer factory. The table is built once when the class
 * loads. Every processor instance, and every subclass that calls super.getCalculators, therefore
 * shares the same calculator objects. FSLIndicatorProcessor extends this class; it merges this
 * table with two entries of its own and replaces the drawer map entirely. Id 8053 is the only id
 * with both a calculator and a drawer here.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line.ETFIOPVDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.LatestPriceLineCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.Fenshi500dWeituoDistriCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiAverageCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiBottomPriceCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiCJDBCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiCJECalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiCjValueDirectCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiETFIOPVCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiETFPremiumRateCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiFiveDayTimeCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiHuanshouCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiLeadCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiLiangbiRlCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiLiangbiThCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiNewCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiRiseTrendCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiSQJZLineCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiSQJZTextCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiTimeCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiTimeTotalCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiTopPriceCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiVolumeCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiWeituoDistriCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiXianjiaDirectCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiYidongCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiZhangdieeCalculator;

/**
 * <p>
 * 分时指标处理器
 */
public class FenshiIndicatorProcessor extends SystemIndicatorProcessor {
    private static final String logTag = "FenshiIndicatorProcessor";

    /**
     * Keys must stay distinct, because ImmutableMap.Builder.build throws IllegalArgumentException
     * on a duplicate key, and here that would fail class initialisation.
     * FenshiCjValueDirectCalculator is registered under 8060, 8056 and 8057 as three separate
     * instances. The same applies to keys a subclass merges in, since FSLIndicatorProcessor
     * rebuilds a combined map with the same kind of builder.
     */
    private static final ImmutableMap<Integer, IIndicatorCalculator> calculators3 = ImmutableMap.<Integer, IIndicatorCalculator>builder()

            .put(8001, new FenshiNewCalculator())                         // 分时线
            .put(8002, new FenshiAverageCalculator())                // 提供均线指标
            .put(8003, new FenshiZhangdieeCalculator())
            .put(8005, new FenshiRiseTrendCalculator())             // 提供涨势线指标
            .put(8006, new FenshiLeadCalculator())                    // 提供领先指标
            .put(8007, new FenshiVolumeCalculator())                       // 提供分时图的量柱
            .put(8009, new FenshiHuanshouCalculator())               // 提供换手指标
            .put(8010, new FenshiLiangbiRlCalculator())              // 提供较昨日的量比线
            .put(8011, new FenshiLiangbiThCalculator())              // 提供分时的量比
            .put(8059, new FenshiTimeTotalCalculator())
            .put(8012, new FenshiTimeCalculator())                      // 描述时间的文字
            .put(8030, new FenshiFiveDayTimeCalculator())
            .put(8022, new FenshiCJECalculator())                             // 成交额
            .put(8032, new FenshiYidongCalculator())                          // 描述异动
            .put(8060, new FenshiCjValueDirectCalculator())
            .put(8056, new FenshiCjValueDirectCalculator())
            .put(8057, new FenshiCjValueDirectCalculator())
            .put(8058, new FenshiXianjiaDirectCalculator())
            .put(8054, new FenshiWeituoDistriCalculator())      // 委托量价分布
            .put(8055, new Fenshi500dWeituoDistriCalculator())      // 最大500档委托量价分布
            .put(8038, new FenshiSQJZTextCalculator())
            .put(8039, new FenshiSQJZLineCalculator())
            .put(8062, new FenshiTopPriceCalculator())                // 涨停价格
            .put(8063, new FenshiBottomPriceCalculator())            // 跌停价格
            .put(8053, new FenshiETFIOPVCalculator())                                           // ETF图iopv指标
            .put(8052, new FenshiETFPremiumRateCalculator())                                 // ETF溢价率
            .put(8037, new FenshiCJDBCalculator())   // 提供成交单笔、成交单笔（T）等指标
            .put(8246, new LatestPriceLineCalculator())  // current price
            .build();

    /**
     * Returns the shared static map itself, not a copy. Because it is immutable, callers cannot
     * alter it, and FSLIndicatorProcessor builds its merged map on top of it.
     */
    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return calculators3;
    }

    /**
     * Builds a new one-entry map on each call. The constructor reference creates a new
     * ETFIOPVDrawer each time it is invoked, and it pairs with the 8053 calculator in the table
     * above.
     */
    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        return ImmutableMap.of(
                8053,
                (DrawerCreator<ETFIOPVDrawer>) ETFIOPVDrawer::new
        );
    }

    /**
     * Tag used for this processor's logging; FSLIndicatorProcessor overrides it with its own tag.
     */
    @Override
    public String getLogTag() {
        return logTag;
    }
}
