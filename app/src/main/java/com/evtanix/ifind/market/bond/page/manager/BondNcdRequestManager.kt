/*
 * Requests a bank's deposit-receipt detail by filling a query path with four fields of a history
 * column bean, sending an asynchronous GET with the app cookie, and parsing the reply into a
 * detail model. The result goes only to the listener, which is read when the reply arrives; a null
 * listener drops it.
 */
package com.evtanix.ifind.market.bond.page.manager

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteDetailResponseModel
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteHistoryResponseModel
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 存单数据请求相关的manager
 */
class BondNcdRequestManager {


	private var requestListener: OnRequestListener? = null
	fun setRequestListener(onRequestListener: OnRequestListener?) {
		this.requestListener = onRequestListener
	}

	companion object {
		/**
		 * The four %s slots take orgId, orgName, term and issueDate in that order; a null field
		 * becomes the text null.
		 */
		private const val bankDetailUrlFormat = "/standardgwapi/bff/mobile_bff/ncd/tier_one_quotes/query_bank_detail?orgIds=%s&orgName=%s&term=%s&issueDate=%s"
	}

	private fun buildBankDetailUrl(columnBean: Level1QuoteHistoryResponseModel.ColumnBean?): String? {
		var buildUrl: String? = null

		// If the path cannot be turned into a full URL, null is returned and handed to url() as
		// is.
		val urlFormat = AppProvider.getCompleteUrlByPath(BondNcdRequestManager.bankDetailUrlFormat)
		if (urlFormat != null) {
			buildUrl = String.format(urlFormat, columnBean?.orgId, columnBean?.orgName, columnBean?.term, columnBean?.issueDate)
		}

		return buildUrl
	}

	/**
	 * 查询银行详情
	 */
	fun queryBankDetail(columnBean: Level1QuoteHistoryResponseModel.ColumnBean?) {

		OkHttpUtils.get()
				.url(buildBankDetailUrl(columnBean))
				.addHeader("Cookie", AppProvider.getCookie(""))
				.build(null)
				.enqueue(object : Callback {

					override fun onFailure(call: Call, e: IOException) {
						requestListener?.onFail()
					}

					// Each exit of this callback reports exactly one result.
					override fun onResponse(call: Call, response: Response) {
						// A non-2xx reply is closed here because its body is never read; on the
						// other path string() consumes and closes it.
						if (!response.isSuccessful) {
							response.close()
							requestListener?.onFail()
							return
						}
						var result: String? = null
						try {
							result = response.body()?.string()
						} catch (e: IOException) {
							requestListener?.onFail()
							return
						}
						if (result == null || result.isEmpty()) {
							requestListener?.onFail()
							return
						}
						// Gson parse errors end in onFail, while a body holding the JSON literal
						// null gives onSuccess(null).
						try {
							val detailResponseModel = GsonUtil.getGson().fromJson(result, Level1QuoteDetailResponseModel::class.java)
							requestListener?.onSuccess(detailResponseModel)
						} catch (e: Exception) {
							requestListener?.onFail()
						}
					}
				})
	}

	interface OnRequestListener {
		fun onSuccess(data: Level1QuoteDetailResponseModel?)
		fun onFail()
	}


}
