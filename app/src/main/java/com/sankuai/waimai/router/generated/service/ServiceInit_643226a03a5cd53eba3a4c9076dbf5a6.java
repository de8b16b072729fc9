/*
 * Registers six DataSource implementations and one IndicatorDataService implementation with the
 * router's ServiceLoader when a() runs. Each DataSource class is keyed by its own fully qualified
 * name, so all six sit side by side under the one interface and a caller can pick a single source
 * by that name. Every DataSource entry passes false as the singleton flag, while the indicator
 * service passes true.
 */
package com.sankuai.waimai.router.generated.service;

import com.evtanix.android.biz_securities_indicator_fetcher.IndicatorDataServiceImpl;
import com.evtanix.android.biz_securities_indicator_fetcher.aime.AimeDataSource;
import com.evtanix.android.biz_securities_indicator_fetcher.extend_quote.ExtendQuoteDataSource;
import com.evtanix.android.biz_securities_indicator_fetcher.formula.IndicatorDataSource;
import com.evtanix.android.biz_securities_indicator_fetcher.gms.GmsDataSource;
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.HurricaneDataSource;
import com.evtanix.android.biz_securities_indicator_fetcher.mobilehq1264.Mobilehq1264DataSource;
import com.evtanix.android.biz_securities_indicator_fetcher_api.DataSource;
import com.evtanix.android.biz_securities_indicator_fetcher_api.IndicatorDataService;
import com.sankuai.waimai.router.service.ServiceLoader;

@SuppressWarnings("rawtypes")
public class ServiceInit_643226a03a5cd53eba3a4c9076dbf5a6 {
    public static void a() {
        // The keys are literal strings copied from the class names. Renaming or moving a source
        // class leaves its key unchanged, so a caller that looks it up by the new name misses it
        // unless this line changes too.
        ServiceLoader.put(DataSource.class, "com.evtanix.android.biz_securities_indicator_fetcher.extend_quote.ExtendQuoteDataSource", ExtendQuoteDataSource.class, false);
        ServiceLoader.put(DataSource.class, "com.evtanix.android.biz_securities_indicator_fetcher.mobilehq1264.Mobilehq1264DataSource", Mobilehq1264DataSource.class, false);
        ServiceLoader.put(DataSource.class, "com.evtanix.android.biz_securities_indicator_fetcher.gms.GmsDataSource", GmsDataSource.class, false);
        ServiceLoader.put(DataSource.class, "com.evtanix.android.biz_securities_indicator_fetcher.aime.AimeDataSource", AimeDataSource.class, false);
        ServiceLoader.put(DataSource.class, "com.evtanix.android.biz_securities_indicator_fetcher.hurricane.HurricaneDataSource", HurricaneDataSource.class, false);
        ServiceLoader.put(DataSource.class, "com.evtanix.android.biz_securities_indicator_fetcher.formula.IndicatorDataSource", IndicatorDataSource.class, false);
        // Registered under "default", the only key in this file that is not a class name.
        ServiceLoader.put(IndicatorDataService.class, "default", IndicatorDataServiceImpl.class, true);
    }
}
