/*
 * Routes system-indicator lookups and requests to three repositories: metadata, detail data and
 * the available-indicator list. Query methods return null or false on a null key before touching
 * any repository. The support checks read lists from a metadata entry's protocol, where an absent
 * or empty list allows every value. updateTechConfig gathers remote tech params and blacklisted
 * keys from each config group and hands them to the meta repository. The write methods copy
 * metadata from the available repository into the meta repository, and only log when no entry
 * matches.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.service

import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorDataResponse
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorMetaResponse
import com.evtanix.android.biz_quote.indicator.systemtech.model.SystemIndicatorProtocol
import com.evtanix.android.biz_quote.indicator.systemtech.repository.SystemIndicatorAvailableRepository
import com.evtanix.android.biz_quote.indicator.systemtech.repository.SystemIndicatorDetailRepository
import com.evtanix.android.biz_quote.indicator.systemtech.repository.SystemIndicatorMetaRepository
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechConfigList
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig

object SystemIndicatorInfoListService {

  private const val TAG = "SystemIndicatorInfoListService"
  /**
   * The repositories are created once with the object and shared by every caller.
   */
  private var metaRepository: SystemIndicatorMetaRepository = SystemIndicatorMetaRepository()
  private var detailRepository: SystemIndicatorDetailRepository = SystemIndicatorDetailRepository()
  private var availableRepository: SystemIndicatorAvailableRepository = SystemIndicatorAvailableRepository()


  private fun getMetaDataByKey(techKey: String): SystemIndicatorMetaResponse.SystemIndicatorMetaData? {
    return metaRepository.getMetaData(techKey)
  }

  /**
   * Adds remote techs from the main list, then one TechParam with a null techId per blacklisted
   * key, then remote techs from each non-null subgroup, without removing duplicates. Example: main
   * [A remote, B local], blacklist ["k"], subgroup [C remote] gives [A, TechParam(null, "k"), C].
   */
  private fun collectRemoteTechs(config: TechConfigData): List<TechParam> {
    val result = ArrayList<TechParam>()
    config.mainTechList?.let { list ->
      result.addAll(list.filter { it.isRemoteTech() })
    }
    config.mainBlackList?.forEach { blacklistItem ->
      result.add(TechParam(techId = null, techKey = blacklistItem))
    }
    config.subGroup?.forEach { subGroupForeach ->
      subGroupForeach?.techList?.let { list ->
        result.addAll(list.filter { it.isRemoteTech() })
      }
    }
    return result
  }

  /**
   * The result is whatever metaRepository.addTech returns for this tech.
   */
  fun isTechAvailable(tech: Tech): Boolean {
    return metaRepository.addTech(tech)
  }

  fun getIndicatorData(techKey: String?): SystemIndicatorDataResponse.SystemIndicatorData? {
    if (techKey == null) return null
    return detailRepository.getIndicatorData(techKey)
  }

  fun getIndicatorProtocol(techKey: String?): SystemIndicatorProtocol? {
    if (techKey == null) return null
    // Null when the detail repository has no entry for the key or the entry has no protocol
    // object.
    return detailRepository.getIndicatorData(techKey)?.protocolObj
  }

  fun getIndicatorFormulaConfig(techKey: String?): AbstractFormulaConfig? {
    if (techKey == null) return null
    val indicatorData = getIndicatorData(techKey)
    return if (indicatorData != null) {
      // Wraps the detail entry as a read-only config: missing code or params become empty strings,
      // and setFormulaParams ignores its argument.
      object : AbstractFormulaConfig() {
        override fun getFormulaName(): String {
          return indicatorData.id
        }

        override fun getFormulaCode(): String {
          return indicatorData.sourceCodeDecoded ?: ""
        }

        override fun getFormulaParams(): String {
          return indicatorData.params ?: ""
        }

        override fun setFormulaParams(param: String?) { /* 无需实现 */
        }
      }
    } else {
      null
    }
  }

  fun getIndicatorMetaData(techKey: String?): SystemIndicatorMetaResponse.SystemIndicatorMetaData? {
    if (techKey == null) return null
    return getMetaDataByKey(techKey)
  }


  /**
   * Looks up by numeric id rather than by key; null when no metadata entry matches.
   */
  fun getIndicatorName(techId: Int): String? {
    val metaData = metaRepository.getMetaDataByTechId(techId)
    return metaData?.name
  }

  fun requestIndicatorDetail(
    tech: Tech,
    version: Float?,
    requestNow: Boolean,
    callback: SystemIndicatorDetailInfoRequestCallback?
  ) {
    // All arguments pass unchanged to getTechConfig, and the result arrives only through the
    // callback, which may be null.
    detailRepository.getTechConfig(tech, version, requestNow, callback)
  }

  fun getAvailableTech(techId: Int): Tech? {
    return availableRepository.findTechById(techId)
  }

  fun isMetaCached(): Boolean {
    return metaRepository.hasPendingTechs()
  }

  /**
   * Null or empty inputs return false. A missing metadata entry, protocol or list returns true, so
   * adjustType [] accepts "x".
   */
  fun isAdjustTypeSupported(techKey: String?, adjustType: String?): Boolean {
    if (techKey.isNullOrEmpty() || adjustType.isNullOrEmpty()) return false
    val adjustTypeList = getMetaDataByKey(techKey)?.protocolObj?.adjustType
    //未配置复权类型时视为全部支持
    if (adjustTypeList.isNullOrEmpty()) return true
    return adjustTypeList.contains(adjustType)
  }

  /**
   * Unlike the period and adjust-type checks, a missing metadata entry or protocol rejects the
   * market here.
   */
  fun isMarketSupported(techKey: String?, market: String): Boolean {
    val metaData = (if(techKey==null) null else getMetaDataByKey(techKey)) ?: return false
    //协议不存在时视为不支持
    if(metaData.protocolObj==null) return false
    val marketList = metaData.protocolObj?.markets
    // A protocol with no market list allows every market; e.g. markets = [] accepts any market
    // code.
    if (marketList.isNullOrEmpty()) return true
    return marketList.contains(market)
  }

  /**
   * A missing metadata entry also gives a null list and so returns true. Otherwise the period must
   * appear exactly, e.g. periods [1, 5] rejects 15.
   */
  fun isPeriodSupported(techKey: String?, period: Int): Boolean {
    if (techKey.isNullOrEmpty()) return false
    val periodList = getMetaDataByKey(techKey)?.protocolObj?.periods
    if (periodList.isNullOrEmpty()) return true
    return periodList.contains(period)
  }

  fun isMetaReady(): Boolean {
    return metaRepository.loadMetaCache()
  }

  fun requestAvailableList(
    requestCallback: SystemIndicatorMetaInfoListRequestCallback,
    positionPeriod: Int
  ) {
    availableRepository.requestAvailable2(requestCallback, positionPeriod)

  }

  /**
   * Null data or a null listGroup still calls refreshMetaData, with an empty list.
   */
  fun updateTechConfig(data: TechConfigList?) {
    val tempList = mutableListOf<TechParam>()
    data?.listGroup?.forEach {
      tempList.addAll(collectRemoteTechs(it))
    }
    metaRepository.refreshMetaData(tempList)
  }

  fun saveMetaList(metaList: Map<String, SystemIndicatorMetaResponse.SystemIndicatorMetaData>) {
    metaRepository.updateMetaFromList(metaList)
  }

  fun saveMetaData(metaData: SystemIndicatorMetaResponse.SystemIndicatorMetaData) {
    metaRepository.addMetaData(metaData)
  }

  /**
   * On a miss nothing is written or thrown; only an error line is logged.
   */
  fun writeIndicatorMetaByKey2(key: String) {
    availableRepository.getMetaDataByKey(key)?.let {
      metaRepository.addMetaData(it)
    } ?: run {
      HXLog.multipleSubsLogger().e(
        TAG,
        "writeIndicatorMetaByKey():failed to find indicator metaData from availableList by key=$key"
      )
    }
  }

  /**
   * Same as writeIndicatorMetaByKey2, but the available list is searched by numeric tech id.
   */
  fun writeIndicatorMetaByTechId2(techId: Int) {
    availableRepository.findMetaDataByTechId(techId)?.let {
      metaRepository.addMetaData(it)
    } ?: run {
      HXLog.multipleSubsLogger().e(
        TAG,
        "writeIndicatorMetaByTechId():failed to find indicator metaData from availableList by id=$techId"
      )
    }

  }




}
