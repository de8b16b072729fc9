/*
 * Registers with the Router service registry as the singleton "default" IndicatorDataService, and
 * assembles query clients. obtainClient builds a Config from the frame id and an optional builder
 * block. It then creates a QueryClientImpl over new instances of every DataSource class registered
 * in the router. That base is wrapped in layers, innermost first: aggregation, securities info,
 * formatting, memory cache, file cache and monitoring. The caller receives the outermost
 * MonitorClient. The base client, SecuritiesQueryClient and MonitorClient share one
 * TraceIdMediator per obtained client. loadCacheData delegates to TableDataCacheManager.
 */
package com.evtanix.android.biz_securities_indicator_fetcher

import com.evtanix.android.biz_securities_indicator_fetcher.base.cache.TableDataCacheManager
import com.evtanix.android.biz_securities_indicator_fetcher.base.decorator.AggregatedIndicatorClient
import com.evtanix.android.biz_securities_indicator_fetcher.base.decorator.FileCacheClient
import com.evtanix.android.biz_securities_indicator_fetcher.base.decorator.FormatClient
import com.evtanix.android.biz_securities_indicator_fetcher.base.decorator.MemoryCacheClient
import com.evtanix.android.biz_securities_indicator_fetcher.base.decorator.MonitorClient
import com.evtanix.android.biz_securities_indicator_fetcher.base.decorator.SecuritiesQueryClient
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.TraceIdMediator
import com.evtanix.android.biz_securities_indicator_fetcher_api.Config
import com.evtanix.android.biz_securities_indicator_fetcher_api.DataSource
import com.evtanix.android.biz_securities_indicator_fetcher_api.IndicatorDataService
import com.evtanix.android.biz_securities_indicator_fetcher_api.IndicatorFactory
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryClient
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.annotation.RouterService

/**
 * 描述： 行情指标数据服务，组装指标查询客户端
 */
@RouterService(
    interfaces = [IndicatorDataService::class],
    key = ["default"],
    singleton = true
)
class IndicatorDataServiceImpl : IndicatorDataService {

    /**
     * The class list is resolved once on first use and then reused, but each obtainClient call
     * still creates new DataSource objects from these classes.
     */
    private val dataSourcesListLazy: List<Class<DataSource>> by lazy {
        Router.getAllServiceClasses(DataSource::class.java)
    }

    private fun getDataSourcesList(): List<Class<DataSource>> = dataSourcesListLazy

    /**
     * 加载分表缓存数据到内存
     */
    override fun loadCacheData() {
        TableDataCacheManager.loadDataFromCache()
    }

    override fun obtainClient(
        frameId: Int,
        configBlock: (Config.Builder.() -> Unit)?
    ): QueryClient {
        // configBlock runs on the builder before build(), and when it is null the builder keeps
        // what Config.Builder(frameId) sets.
        val config = Config.Builder(frameId).apply { configBlock?.invoke(this) }.build()
        // One mediator is created per obtained client and handed to the base, securities and
        // monitor layers, so those layers share its state.
        val refreshTokenMediator = TraceIdMediator()

        // 最终查询的数据都会通过QueryClientImpl发送到各个具体数据源请求查询
        val queryClient = QueryClientImpl(
            frameId = frameId,
            config = config,
            // 从路由表中获取业务类型与对应的DataSource
            dataSourceList = getDataSourcesList().map { it.newInstance() },
            traceIdMediator = refreshTokenMediator
        )
        // 采用装饰器模式，将多种能力，分别放到不同的QueryClient中实现，然后添加在QueryClientImpl上，依次执行。
        // 合并不同数据源ID的查询结果
        val aggregatedIndicatorClient = AggregatedIndicatorClient(queryClient)
        // 拼装股票信息
        val securitiesQueryClient = SecuritiesQueryClient(
            frameId = frameId,
            rawClient = aggregatedIndicatorClient,
            config = config,
            traceIdMediator = refreshTokenMediator
        )
        // 格式化
        val formatQueryClient = FormatClient(securitiesQueryClient)

        val memoryCacheClient =
            MemoryCacheClient(rawClient = formatQueryClient, config = config) // 内存缓存

        val fileCacheClient = FileCacheClient(memoryCacheClient) // 文件缓存

        // 监控客户端
        val monitorClient =
            MonitorClient(rawClient = fileCacheClient, traceIdMediator = refreshTokenMediator)

        // Only the outermost layer is returned, so the inner clients are reachable only through
        // it.
        return monitorClient
    }

    /**
     * Returns a new factory on each call.
     */
    override fun obtainIndicatorFactory(): IndicatorFactory = IndicatorFactoryImpl()
}
