package com.evtanix.android.biz_quote.indicator.systemtech.service

import androidx.annotation.MainThread
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech

interface SystemIndicatorMetaInfoListRequestCallback {

  /**
   * 公式相关的错误
   * @param formulaId: 公式id
   * @param formulaName: 公式name
   * @param errorCode: 错误码
   * @param errorMessage: 错误信息
   */
  fun onFormulaError(
    errorCode: String, errorMessage: String, formulaId: String,
    formulaName: String
  )

  /**
   * 请求技术指标的清单列表成功
   * @param techList 技术指标的清单列表
   */
  @MainThread
  fun onSuccess(techList: ArrayList<Tech>)

  /**
   * 请求技术指标的清单列表失败
   * @param type 错误类型，默认为-1
   * @param msg 错误信息
   */
  @MainThread
  fun onError(@SysIndicatorMetaReqType type: Int = -1, msg: String?)

  companion object {

    // CODE_DEFAULT and CODE_FAILURE share the value 0, so they cannot be told apart by value.
    const val CODE_DEFAULT = 0
    const val CODE_FAILURE = 0
    const val CODE_SUCCESS = 1

    // Values for the type argument of onError; the default -1 matches none of them.
    const val TYPE_TIMEOUT = 1
    const val TYPE_NETWORK = 2
    const val TYPE_SERVER = 3

  }

}
