/*
 * Builds DataProvider instances, each wrapping a newly created repository adapter that is typed
 * for one reply class T and one subscription push class S. Every factory follows the same three
 * steps: create the adapter, wrap it in a DataProvider, then pass the adapter the fully qualified
 * Java names of T and S through setResponseClassName and setSubscribeResponseClassName. The names
 * are set after wrapping, but they still reach the adapter the provider forwards to, because
 * DataProvider holds that same adapter reference. Most factories use GmsRepositoryAdapter. The
 * basic-info, financial, fractional-config and price-volume factories and createDefaultDP use
 * FuyaoRepositoryAdapter, and reply types without a dedicated push type fall back to
 * BaseSubscribeResponse.
 */
package com.global.oem.servicecomponent.datacenter

import com.global.oem.servicecomponent.datacenter.repositoryadapter.BaseRepositoryAdapter
import com.global.oem.servicecomponent.datacenter.repositoryadapter.FuyaoRepositoryAdapter
import com.global.oem.servicecomponent.datacenter.repositoryadapter.GmsRepositoryAdapter
import com.global.oem.servicecomponent.datacenter.response.BaseResponse
import com.global.oem.servicecomponent.datacenter.response.BaseSubscribeResponse
import com.global.oem.servicecomponent.datacenter.response.BasicInfoResponse
import com.global.oem.servicecomponent.datacenter.response.BasicSnapshotResponse
import com.global.oem.servicecomponent.datacenter.response.BrokerQueueResponse
import com.global.oem.servicecomponent.datacenter.response.BrokerQueueSubscribeResponse
import com.global.oem.servicecomponent.datacenter.response.CodeStatusResponse
import com.global.oem.servicecomponent.datacenter.response.CodeStatusSubscribeResponse
import com.global.oem.servicecomponent.datacenter.response.CodesInfoResponse
import com.global.oem.servicecomponent.datacenter.response.DateKlineResponse
import com.global.oem.servicecomponent.datacenter.response.FinancialHistoryResponse
import com.global.oem.servicecomponent.datacenter.response.FinancialSnapshotResponse
import com.global.oem.servicecomponent.datacenter.response.FractionalConfigResponse
import com.global.oem.servicecomponent.datacenter.response.IndicatorInfoResponse
import com.global.oem.servicecomponent.datacenter.response.KlineIndicatorResponse
import com.global.oem.servicecomponent.datacenter.response.KlineResponse
import com.global.oem.servicecomponent.datacenter.response.KlineSubscribeResponse
import com.global.oem.servicecomponent.datacenter.response.LastExtSnapshotResponse
import com.global.oem.servicecomponent.datacenter.response.ListKlineResponse
import com.global.oem.servicecomponent.datacenter.response.ListQuoteResponse
import com.global.oem.servicecomponent.datacenter.response.MarketInfoResponse
import com.global.oem.servicecomponent.datacenter.response.PriceVolumeResponse
import com.global.oem.servicecomponent.datacenter.response.RealFundFlowResponse
import com.global.oem.servicecomponent.datacenter.response.SingleSnapshotResponse
import com.global.oem.servicecomponent.datacenter.response.SingleTickResponse
import com.global.oem.servicecomponent.datacenter.response.SingleTickSubscribeResponse
import com.global.oem.servicecomponent.datacenter.response.SnapshotResponse
import com.global.oem.servicecomponent.datacenter.response.SnapshotSubscribeResponse
import com.global.oem.servicecomponent.datacenter.response.SortResponse
import com.global.oem.servicecomponent.datacenter.response.TradeHoursSubscribeResponse
import com.global.oem.servicecomponent.datacenter.response.UniversalResponse

/**
 * Holds no fields of its own, and every factory builds a new adapter. Two providers returned by
 * the same factory, or by two calls of it, therefore never share an adapter instance.
 */
object DataCenter {

    /**
     * Generic factory for any T and S pair. It is inline with reified type parameters, so T::class
     * and S::class resolve to the caller's concrete classes at runtime despite generic erasure.
     * The default argument is evaluated on each call, giving a new GmsRepositoryAdapter unless the
     * caller passes one, and a caller-supplied adapter receives the same two setter calls as a
     * default one. As a public inline function it can only call public members, so both setters on
     * BaseRepositoryAdapter must stay public for this body to compile.
     */
    inline fun <reified T: BaseResponse, reified S: BaseSubscribeResponse> createDataProvider(
        repositoryAdapter: BaseRepositoryAdapter<T, S> = GmsRepositoryAdapter<T, S>()
    ): DataProvider<T, S> {
        // Wrapping happens before the names are set. This order is harmless because the
        // DataProvider constructor only stores the adapter reference and reads nothing from it.
        val dataProvider = DataProvider<T, S>(repositoryAdapter)

        // This is the binary class name. For example, for T = SnapshotResponse it is
        // com.global.oem.servicecomponent.datacenter.response.SnapshotResponse, and a nested class
        // would appear with a '$' separator instead of a dot.
        val responseClassName = T::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        // S is resolved the same way. A caller with no dedicated push type passes S =
        // BaseSubscribeResponse, and the adapter receives that base class's name.
        val subscribeResponseClassName = S::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Pairs SnapshotResponse replies with SnapshotSubscribeResponse pushes. The same push type is
     * also used by createBasicSnapshotDP, createListQuoteDP and createSingleSnapshotDP, so their
     * subscribe callbacks all take a SnapshotSubscribeResponse.
     */
    fun createSnapshotDP(): DataProvider<SnapshotResponse, SnapshotSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<SnapshotResponse, SnapshotSubscribeResponse>()
        val dataProvider = DataProvider<SnapshotResponse, SnapshotSubscribeResponse>(repositoryAdapter)

        // The concrete factories name their classes with class literals, so they need neither a
        // reified parameter nor inlining, and they can also be called from Java.
        val responseClassName = SnapshotResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = SnapshotSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Sort replies have no dedicated push type, so S is the base BaseSubscribeResponse. A callback
     * registered through registerSubscribeCallback on this provider is therefore typed
     * (BaseSubscribeResponse) -> Unit.
     */
    fun createSortDP(): DataProvider<SortResponse, BaseSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<SortResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<SortResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = SortResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * This is the reverse of most factories: replies stay typed as the base BaseResponse while
     * pushes are typed as TradeHoursSubscribeResponse. Callbacks of send, sendDirect and schedule,
     * and the result of sendSuspend, expose only BaseResponse members here.
     */
    fun createTradeHoursDP(): DataProvider<BaseResponse, TradeHoursSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<BaseResponse, TradeHoursSubscribeResponse>()
        val dataProvider = DataProvider<BaseResponse, TradeHoursSubscribeResponse>(repositoryAdapter)

        val responseClassName = BaseResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = TradeHoursSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Configures its adapter the same way as createBaseDataProvider<UniversalResponse>() with the
     * default adapter. Being non-inline, it is also callable from Java, where reified inline
     * functions cannot be called.
     */
    fun createUniversalDP(): DataProvider<UniversalResponse, BaseSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<UniversalResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<UniversalResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = UniversalResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * The first factory here backed by FuyaoRepositoryAdapter rather than GmsRepositoryAdapter.
     * Its setup otherwise follows the same steps, and the result matches what
     * createDefaultDP<BasicInfoResponse>() builds.
     */
    fun createBasicInfoDP(): DataProvider<BasicInfoResponse, BaseSubscribeResponse> {

        val repositoryAdapter = FuyaoRepositoryAdapter<BasicInfoResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<BasicInfoResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = BasicInfoResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)
        return dataProvider
    }

    /**
     * The deprecation of createSingleSnapshotDP names this method as its replacement. Both use a
     * Gms adapter and SnapshotSubscribeResponse pushes and differ only in the reply class name
     * handed to the adapter.
     */
    fun createBasicSnapshotDP(): DataProvider<BasicSnapshotResponse, SnapshotSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<BasicSnapshotResponse, SnapshotSubscribeResponse>()
        val dataProvider = DataProvider<BasicSnapshotResponse, SnapshotSubscribeResponse>(repositoryAdapter)

        val responseClassName = BasicSnapshotResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = SnapshotSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * One of the factories where both T and S are specific classes. The reply of a request and any
     * later pushes for status changes are delivered through the same adapter instance, but to
     * separate callbacks: the per-request dataCallback and the one given to
     * registerSubscribeCallback.
     */
    fun createCodeStatusDP(): DataProvider<CodeStatusResponse, CodeStatusSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<CodeStatusResponse, CodeStatusSubscribeResponse>()
        val dataProvider = DataProvider<CodeStatusResponse, CodeStatusSubscribeResponse>(repositoryAdapter)

        val responseClassName = CodeStatusResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = CodeStatusSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Configures the adapter identically to createBaseDataProvider<CodesInfoResponse>() called
     * without an argument.
     */
    fun createCodesInfoDP(): DataProvider<CodesInfoResponse, BaseSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<CodesInfoResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<CodesInfoResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = CodesInfoResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Shortcut for createDataProvider with S fixed to BaseSubscribeResponse, so only T has to be
     * reified, and a passed adapter must already be typed for BaseSubscribeResponse. Called with
     * no argument, it is the generic form of the Gms factories here that use the base push type.
     * For example, createBaseDataProvider<KlineResponse>() configures its adapter with the same
     * two names as createKlineDP().
     */
    inline fun <reified T: BaseResponse> createBaseDataProvider(
        repositoryAdapter:  BaseRepositoryAdapter<T, BaseSubscribeResponse> = GmsRepositoryAdapter<T, BaseSubscribeResponse>()
    ): DataProvider<T, BaseSubscribeResponse> {
        val dataProvider = DataProvider<T, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = T::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        // S is not a type parameter here, so a class literal supplies the name.
        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * 替换为createDaysSingleKlineDP
     */
    @Deprecated("替换为createDaysSingleKlineDP", ReplaceWith("DataCenter.createDaysSingleKlineDP()"))
    fun createDateKlineDP(): DataProvider<DateKlineResponse, BaseSubscribeResponse> {
        // Still returns a working provider, because the annotation uses the default warning level
        // and only flags callers at compile time. Apart from the reply class DateKlineResponse,
        // the setup is identical to createKlineDP.
        val repositoryAdapter = GmsRepositoryAdapter<DateKlineResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<DateKlineResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = DateKlineResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Request and reply form for KlineResponse with base-typed pushes. createKlineSubscribeDP uses
     * the same reply class but types pushes as KlineSubscribeResponse, so that one suits a
     * subscribe callback that needs the subclass's members.
     */
    fun createKlineDP(): DataProvider<KlineResponse, BaseSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<KlineResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<KlineResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = KlineResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Fuyao-backed, with the same configuration as createDefaultDP<FinancialHistoryResponse>().
     */
    fun createFinancialHistoryDP(): DataProvider<FinancialHistoryResponse, BaseSubscribeResponse> {
        val repositoryAdapter = FuyaoRepositoryAdapter<FinancialHistoryResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<FinancialHistoryResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = FinancialHistoryResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Fuyao-backed like the history factory above and differs from it only in the reply class
     * name.
     */
    fun createFinancialSnapshotDP(): DataProvider<FinancialSnapshotResponse, BaseSubscribeResponse> {
        val repositoryAdapter = FuyaoRepositoryAdapter<FinancialSnapshotResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<FinancialSnapshotResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = FinancialSnapshotResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Also Fuyao-backed with the base push type; it is equivalent to
     * createDefaultDP<FractionalConfigResponse>().
     */
    fun createFractionalConfigDP(): DataProvider<FractionalConfigResponse, BaseSubscribeResponse> {
        val repositoryAdapter = FuyaoRepositoryAdapter<FractionalConfigResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<FractionalConfigResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = FractionalConfigResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Unlike createBaseDataProvider, the adapter kind cannot be chosen here: this function always
     * creates a FuyaoRepositoryAdapter, and S is fixed to BaseSubscribeResponse. Because the two
     * generic helpers default differently, createDefaultDP<X>() and createBaseDataProvider<X>()
     * return providers backed by different adapter classes for the same X.
     */
    inline fun <reified T: BaseResponse> createDefaultDP(): DataProvider<T, BaseSubscribeResponse> {
        val repositoryAdapter = FuyaoRepositoryAdapter<T, BaseSubscribeResponse>()
        val dataProvider = DataProvider<T, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = T::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Gms-backed with the base push type; it configures the adapter as
     * createBaseDataProvider<IndicatorInfoResponse>() would.
     */
    fun createIndicatorInfoDP(): DataProvider<IndicatorInfoResponse, BaseSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<IndicatorInfoResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<IndicatorInfoResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = IndicatorInfoResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Same reply class as createKlineDP, but pushes arrive typed as KlineSubscribeResponse. This
     * pairing is shared with createListKlineDP.
     */
    fun createKlineSubscribeDP(): DataProvider<KlineResponse, KlineSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<KlineResponse, KlineSubscribeResponse>()
        val dataProvider = DataProvider<KlineResponse, KlineSubscribeResponse>(repositoryAdapter)

        val responseClassName = KlineResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = KlineSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Gms-backed with the base push type, so only request replies are typed to
     * KlineIndicatorResponse.
     */
    fun createKlineIndicatorDP(): DataProvider<KlineIndicatorResponse, BaseSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<KlineIndicatorResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<KlineIndicatorResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = KlineIndicatorResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Gms-backed with the base push type; it matches
     * createBaseDataProvider<LastExtSnapshotResponse>() in configuration.
     */
    fun createLastExtSnapshotDP(): DataProvider<LastExtSnapshotResponse, BaseSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<LastExtSnapshotResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<LastExtSnapshotResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = LastExtSnapshotResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Differs from createKlineSubscribeDP only in the reply class: both hand the adapter
     * KlineSubscribeResponse as the push class name.
     */
    fun createListKlineDP(): DataProvider<ListKlineResponse, KlineSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<ListKlineResponse, KlineSubscribeResponse>()
        val dataProvider = DataProvider<ListKlineResponse, KlineSubscribeResponse>(repositoryAdapter)

        val responseClassName = ListKlineResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = KlineSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Uses the snapshot push type together with a ListQuoteResponse reply, so pushes for this
     * provider are shaped like those of createSnapshotDP.
     */
    fun createListQuoteDP(): DataProvider<ListQuoteResponse, SnapshotSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<ListQuoteResponse, SnapshotSubscribeResponse>()
        val dataProvider = DataProvider<ListQuoteResponse, SnapshotSubscribeResponse>(repositoryAdapter)

        val responseClassName = ListQuoteResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = SnapshotSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Gms-backed with the base push type; the configuration is the same as
     * createBaseDataProvider<MarketInfoResponse>().
     */
    fun createMarketInfoDP(): DataProvider<MarketInfoResponse, BaseSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<MarketInfoResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<MarketInfoResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = MarketInfoResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * The last Fuyao-backed dedicated factory; it is equivalent to
     * createDefaultDP<PriceVolumeResponse>().
     */
    fun createPriceVolumeDP(): DataProvider<PriceVolumeResponse, BaseSubscribeResponse> {
        val repositoryAdapter = FuyaoRepositoryAdapter<PriceVolumeResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<PriceVolumeResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = PriceVolumeResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Gms-backed with the base push type, so subscribe callbacks here receive only
     * BaseSubscribeResponse members.
     */
    fun createRealFundFlowDP(): DataProvider<RealFundFlowResponse, BaseSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<RealFundFlowResponse, BaseSubscribeResponse>()
        val dataProvider = DataProvider<RealFundFlowResponse, BaseSubscribeResponse>(repositoryAdapter)

        val responseClassName = RealFundFlowResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BaseSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Pairs BrokerQueueResponse replies with BrokerQueueSubscribeResponse pushes on one Gms
     * adapter. The space inside the type argument list has no effect.
     */
    fun createBrokerQueueDP(): DataProvider<BrokerQueueResponse, BrokerQueueSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter< BrokerQueueResponse, BrokerQueueSubscribeResponse>()
        val dataProvider = DataProvider<BrokerQueueResponse, BrokerQueueSubscribeResponse>(repositoryAdapter)

        val responseClassName = BrokerQueueResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = BrokerQueueSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * 替换为createBasicSnapshotDP
     */
    @Deprecated("替换为createBasicSnapshotDP", ReplaceWith("DataCenter.createBasicSnapshotDP()"))
    fun createSingleSnapshotDP(): DataProvider<SingleSnapshotResponse, SnapshotSubscribeResponse> {
        // Still builds a usable provider, and the deprecation only raises a compile-time warning
        // for callers. Its configuration matches createBasicSnapshotDP except for the reply class
        // name SingleSnapshotResponse.
        val repositoryAdapter = GmsRepositoryAdapter<SingleSnapshotResponse, SnapshotSubscribeResponse>()
        val dataProvider = DataProvider<SingleSnapshotResponse, SnapshotSubscribeResponse>(repositoryAdapter)

        val responseClassName = SingleSnapshotResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = SnapshotSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }

    /**
     * Pairs SingleTickResponse replies with SingleTickSubscribeResponse pushes. Like the other
     * factories, it returns a provider whose adapter is not shared with any other call.
     */
    fun createSingleTickDP(): DataProvider<SingleTickResponse, SingleTickSubscribeResponse> {
        val repositoryAdapter = GmsRepositoryAdapter<SingleTickResponse, SingleTickSubscribeResponse>()
        val dataProvider = DataProvider<SingleTickResponse, SingleTickSubscribeResponse>(repositoryAdapter)

        val responseClassName = SingleTickResponse::class.java.name
        repositoryAdapter.setResponseClassName(responseClassName)

        val subscribeResponseClassName = SingleTickSubscribeResponse::class.java.name
        repositoryAdapter.setSubscribeResponseClassName(subscribeResponseClassName)

        return dataProvider
    }
}
