/*
 * Holds two immutable lookup tables built once when the class is initialized. One maps a numeric
 * draw-style code to a DrawerCreator, so a caller holding a curve line description can build the
 * matching drawer. The other maps a numeric data code to a calculator object. Each map is read by
 * key, and Guava's ImmutableMap.get returns null for a code that was never registered, so callers
 * have to handle codes absent from either table. Neither table can be changed at runtime;
 * supporting a new code means adding a put line here.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.factory;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.AIVLDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.AdditionalDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.ArrowDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BSPointFenshiFlagDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BarDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.CQDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.CostLineDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.DiversTextDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.DotLineDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.HistogramDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.HistogramPathDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.IconDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.IssuePriceDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.KlineDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.LatestPriceLineDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.LineDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.MultiLineDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.NoDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.PointLineDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.PriceCageLineDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.RedGreenLineDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.RedGreenStickDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.TextDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.VLTEXTDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.VolumeDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.WeituoDistributionDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.YidongFenshiAreaDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.YidongFenshiFlagDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.ZuoShouLineDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiTimeCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiXianshouCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiZhangdiefuCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineTimeCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineZhangfuCalculator;

/**
 * In drawerCreators each value is a constructor reference, so every create call returns a new
 * drawer, and one drawer class may serve several codes: 103 and 116 both build a VolumeDrawer. In
 * calculators each value is a single instance created here and handed to every caller that looks
 * up that code, so any state a calculator keeps is shared. The builder throws on a duplicate key
 * when build runs, so registering a code twice, say a second 100, makes initializing this class
 * fail. Both maps iterate in insertion order, not numeric order.
 */
public class SystemIndicatorConfig {
    /**
     * key:绘制样式编号
     * value:DrawerCreator
     */
    public static final ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> drawerCreators = ImmutableMap.<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>>builder()
            .put(100, LineDrawer::new)
            .put(104, HistogramDrawer::new)
            .put(108, BarDrawer::new)
            .put(117, RedGreenLineDrawer::new)
            .put(105, KlineDrawer::new)
            .put(101, RedGreenStickDrawer::new)
            .put(106, HistogramPathDrawer::new)
            .put(103, VolumeDrawer::new)
            .put(116, VolumeDrawer::new)
            .put(113, TextDrawer::new)
            .put(114, ArrowDrawer::new)
            .put(115, IconDrawer::new)
            .put(121, CostLineDrawer::new)
            .put(157, ZuoShouLineDrawer::new)
            .put(122, PointLineDrawer::new)
            .put(151, PriceCageLineDrawer::new)
            .put(125, YidongFenshiAreaDrawer::new)
            .put(126, YidongFenshiFlagDrawer::new)
            .put(127, BSPointFenshiFlagDrawer::new)
            .put(129, NoDrawer::new)
            .put(134, AIVLDrawer::new)
            .put(154, VLTEXTDrawer::new)
            .put(136, AdditionalDrawer::new)
            .put(137, MultiLineDrawer::new)
            .put(138, DiversTextDrawer::new)
            .put(147, DotLineDrawer::new)
            .put(149, WeituoDistributionDrawer::new)
            .put(150, IssuePriceDrawer::new)
            .put(102, CQDrawer::new)
            .put(156, LatestPriceLineDrawer::new)
            .build();
    /**
     * key:数据编号
     * value:IIndicatorCalculator
     */
    public static final ImmutableMap<Integer, IIndicatorCalculator> calculators = ImmutableMap.<Integer, IIndicatorCalculator>builder()
            .put(8012, new FenshiTimeCalculator())
            .put(8004, new FenshiZhangdiefuCalculator())
            .put(8016, new FenshiXianshouCalculator())
            .put(8215, new KlineTimeCalculator())
            .put(8213, new KlineZhangfuCalculator())
            .build();
}
