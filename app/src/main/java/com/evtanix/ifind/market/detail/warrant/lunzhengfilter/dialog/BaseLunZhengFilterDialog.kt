/*
 * Runs a filter popup that sends the chosen conditions to a server and shows how many warrant and
 * cowbear codes match. Subclasses build the views and popupWindow and then call the setup and init
 * methods here. loadFilterData turns requestModel into a JSON body and posts it on an IO thread.
 * It parses the reply and, on the main thread, stores the count and a joined code string. Confirm
 * hands that string to confirmListener, while cancel and the dark block only dismiss. The dismiss
 * listener then reports either requestModel or the copy taken at construction, and clears itself.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.OnRefreshDialogListener
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.FilterDataModel
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.RequestDataModel
import com.evtanix.ifind.market.detail.warrant.view.FenShiHKLunZhengTabLayout
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostBytesBuilder
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import okhttp3.MediaType
import okhttp3.Response

/**
 * 窝轮筛选弹窗
 * @property context 上下文
 * @property popupWindow PopupWindow
 * @property dialogType 弹窗类型
 * @property requestModel 筛选请求Model
 * @property clonedRequestModel RequestDataModel的克隆对象
 * @property mStockListStr 筛选结果拼接的字符串
 * @property totalCount 筛选结果数量
 * @property confirmed 是否点击了确定按钮
 * @property filterData 筛选结构model
 * @property tabLayout FenShiHKLunZhengTabLayout:筛选tab
 *
 */
abstract class BaseLunZhengFilterDialog(context: Context, val dialogType: Int, requestDataModel: RequestDataModel,
                                    fenShiHKLunZhengTabLayout: FenShiHKLunZhengTabLayout
) : AbstractSoftInputDialog(context), View.OnClickListener, OnRefreshDialogListener {
   /**
    * RequestDataModel的克隆对象
    */
   private var clonedRequestModel: RequestDataModel = requestDataModel.clone()
   /**
    * 筛选请求Model
    */
   var requestModel: RequestDataModel = requestDataModel

   /**
    * 筛选结果拼接的字符串
    */
   private var mStockListStr: StringBuilder = StringBuilder("")

   /**
    * 筛选结果数量
    */
   private var totalCount: Int? = 0

   /**
    * 是否点击了确定按钮
    */
   private var confirmed = false

   /**
    * 筛选结构model
    */
   private var filterData: FilterDataModel.FilterData? = null

   /**
    * 筛选tab
    */
   private val tabLayout: FenShiHKLunZhengTabLayout = fenShiHKLunZhengTabLayout

   /**
    * PopupWindow
    */
   var popupWindow: PopupWindow? = null

   /**
    *弹窗消失后的回调对象
    */
   var dismissListener: DialogDismissListener? = null

   /**
    * 点击确定的回调对象
    */
   var confirmListener: DialogClickConfirmListener? = null
   /**
    *代码
    */
   lateinit var mStockCode: String
   /**
    *市场
    */
   lateinit var mMarket: String

   /**
    * 取消按钮
    */
   lateinit var mBtnCancel:Button

   /**
    * 确定按钮
    */
   lateinit var mBtnConfirm:AppCompatTextView

   /**
    * 黑色空白处
    */
   lateinit var mTvBlock:TextView

   /**
    * 标题
    */
   lateinit var mTvTitle: TextView

   /**
    * 展示筛选结果
    */
   lateinit var mTvSelectedCount: TextView

   /**
    * 重置按钮
    */
   lateinit var mLlReset: LinearLayout

   /**
    * 内容视图
    */
   lateinit var mContentView: View

   /**
    * 到期日列表
    */
   lateinit var mExpireDateList: List<String>

   /**
    * 类型列表
    */
   lateinit var mTypeList: List<String>

   /**
    * 价内价外列表
    */
   lateinit var mPriceInOutList: List<String>

   /**
    * Registers this dialog with the tab layout as soon as it is constructed, so the tab layout can
    * call the OnRefreshDialogListener methods for the dialog's whole lifetime.
    */
   init {
      bindRefreshListener()
   }


   /**
    * Drops confirmListener before dismissing, so no later confirm reaches the old listener until a
    * caller sets a new one. Dismissing triggers the listener installed in setupPopupWindow.
    */
   private fun clearAndDismiss() {
      confirmListener = null
      popupWindow?.dismiss()
   }

   /**
    * 获取码表类型
    */
   private fun getCodeType(): Int {
      // Markets for which StockMarketUtils.isMarketGroupT returns true are sent as code type 2,
      // and all others as 1. mMarket is lateinit, so it must be assigned before any request is
      // built, or the access throws.
      val type: Int = if (StockMarketUtils.isMarketGroupT(mMarket)) INDEX_CODE_TYPE else STOCK_CODE_TYPE
      return type
   }

   /**
    * 获取当前日期
    */
   private fun getCurrentDate(): String {
      // The yyyy-MM-dd layout matters because shiftMonth reads the month from characters 5 and 6.
      // A null result from DateUtil becomes an empty string here.
      val date: String = DateUtil.formatCurrentDate("yyyy-MM-dd", true) ?: ""
      return date
   }

   /**
    * 组装 到期日集合 JsonArray
    * @param expireDateModel InnerDataModel 到期日Model
    * @return JsonArray 到期日集合 JsonArray
    */
   private fun buildExpireDateArray(expireDateModel: RequestDataModel.InnerDataModel): JsonArray {
      // A flag key k from 1 to 4 selects EXPIRE_DATE_RANGES[k-1], which lines up with
      // mExpireDateList[k]. Key 0, the unlimited option, is skipped. For example, with only key 2
      // set, the array holds one object whose left is today plus 3 months and whose right is today
      // plus 6 months.
      val expireDateArray = JsonArray()
      // 填充到期日区间内容
      fillExpireDateRanges(getCurrentDate())

      // Only the first four indices are read. fillExpireDateRanges has just inserted today's four
      // ranges at those indices, so they hold the values for this request.
      val flagArray = expireDateModel.flags
      if (flagArray != null) {
         val size = flagArray.size()
         for (i in 0 until size) {
            val key = flagArray.keyAt(i)
            val value = flagArray.valueAt(i)
            if (key > 0 && value) {
               if (key <= EXPIRE_DATE_RANGES.size) {
                  val obj = JsonObject()
                  obj.addProperty(LEFT_KEY, EXPIRE_DATE_RANGES[key - 1][0])
                  obj.addProperty(RIGHT_KEY, EXPIRE_DATE_RANGES[key - 1][1])
                  expireDateArray.add(obj)
               }
            }
         }
      }
      return expireDateArray
   }

   /**
    * 发出网络请求获取数据
    * @return Response?
    */
   private fun executeFilterRequest(): Response? {
      // The builder is cast to PostBytesBuilder to reach bytes(). If the cast fails, the method
      // returns null and readResponseBody treats that as no data.
      val request = OkHttpUtils.postBytes().mediaType(MediaType.parse(JSON_MEDIA_TYPE)) as? PostBytesBuilder ?: return null
      // execute() is synchronous and blocks the calling thread. It is only reached through
      // createFilterObservable, which subscribes on the IO scheduler. The target address is looked
      // up from AppProvider under the key warrant_filter_url.
      val response = request.bytes(buildRequestJson().toByteArray())
         .url(AppProvider.instance.getServer("warrant_filter_url"))
         .tag(null).build().execute()
      return response
   }

   /**
    * 读取网络请求返回数据
    * @param response Response?
    * @return String?
    */
   private fun readResponseBody(response: Response?): String? {
      // A null response means the request was never built. In that case nothing is logged here.
      if (response == null) {
         return null
      }
      val code = response.code()
      // Only HTTP 200 with a body yields text. Calling string() reads the body to its end, so it
      // can be read only once. Every other status is logged and mapped to null.
      if (code == 200 && response.body() != null) {
         return response.body()?.string()
      }

      Log.error(LOG_TAG, "request filter data failed, response = $response")
      return null
   }

   /**
    * 组装请求结构
    */
   private fun buildRegionArray(fourthFilterModel: RequestDataModel.InnerDataModel,
                                regions: List<List<Int?>>): JsonArray {
      // A typed-in range takes priority over preset regions. If minValue or maxValue is set,
      // exactly one object is sent with those bounds, and the flags are ignored.
      val ratioRegions = JsonArray()
      if (fourthFilterModel.minValue != null || fourthFilterModel.maxValue != null) {
         val obj = JsonObject()
         obj.addProperty(LEFT_KEY, fourthFilterModel.minValue)
         obj.addProperty(RIGHT_KEY, fourthFilterModel.maxValue)
         ratioRegions.add(obj)
      } else {
         val flagArray = fourthFilterModel.flags
         if (flagArray != null) {
            val size = flagArray.size()
            for (i in 0 until size) {
               val key = flagArray.keyAt(i)
               val value = flagArray.valueAt(i)
               // Flag key k picks regions[k-1], and key 0 or keys above the list size are skipped.
               // For example, key 2 with LEVERAGE_REGION_BOUNDS gives left 1 and right 5. Key 1
               // gives a null left, which marks an open lower end.
               if (key > 0 && value && key <= regions.size) {
                  val obj = JsonObject()
                  obj.addProperty(LEFT_KEY, regions[key - 1][0])
                  obj.addProperty(RIGHT_KEY, regions[key - 1][1])
                  ratioRegions.add(obj)
               }
            }
         }
      }
      return ratioRegions
   }

   /**
    * 显示接口返回个数
    */
   @SuppressLint("SetTextI18n")
   private fun updateResultCountText() {
      // The match count is shown as the confirm button's label, formatted by the wlsx_result_count
      // resource. It is not shown in mTvSelectedCount.
      val formatText = String.format(context.getString(R.string.wlsx_result_count), totalCount)
      mBtnConfirm.text = formatText
   }

   /**
    * 构建筛选数据observable
    * @return Observable<FilterDataModel.FilterData>?
    */
   @MainThread
   private fun createFilterObservable(): Observable<FilterDataModel.FilterData>? {
      // The request itself runs on the IO scheduler because of subscribeOn. Exceptions other than
      // IOException thrown inside create reach the subscriber's error callback in loadFilterData.
      return Observable.create<FilterDataModel.FilterData> { emitter ->
         if (fetchFilterData(emitter)) {
         }
      }.subscribeOn(Schedulers.io())
   }

   /**
    * builds the filter data request and emits the parsed result.
    *
    * @return true when data was emitted; false otherwise.
    */
   private fun fetchFilterData(
      emitter: ObservableEmitter<FilterDataModel.FilterData>
   ): Boolean {
      // Only IOException is caught here; anything else propagates to Observable.create. On success
      // the parsed data is emitted once and the stream completes.
      return try {
         val response = executeFilterRequest()
         val resultStr = readResponseBody(response)
         Log.info(LOG_TAG, "requestFilterData() resultStr={}$resultStr")

         if (resultStr.isNullOrEmpty()) {
            false
         } else {
            // If parsing yields null, the method returns false and nothing is emitted for that
            // request.
            val filterData = parseFilterData(resultStr) ?: return false
            emitter.onNext(filterData)
            emitter.onComplete()
            true
         }
      } catch (exception: IOException) {
         Log.error(LOG_TAG, "request filter data failed, exception = ${exception.message}")
         false
      }
   }

   /**
    * 解析筛选数据
    */
   private fun parseFilterData(filterData: String?): FilterDataModel.FilterData? {
      Log.info(LOG_TAG, "parse filter, filter data={}$filterData")
      if (filterData.isNullOrEmpty()) {
         Log.warn(LOG_TAG, "filter data is null or empty")
         return null
      }

      val model = GsonUtil.fromJsonClass(filterData, FilterDataModel::class.java) ?: run {
         Log.warn(LOG_TAG, "parse result is null")
         return null
      }
      // Only a statusCode of exactly 0 counts as success. A missing code is rejected just like a
      // non-zero one.
      if (model.statusCode == null || model.statusCode != 0) {
         Log.warn(LOG_TAG, "result code is error")
         return null
      }
      // A null data field is only logged, and the null is still returned to the caller.
      // fetchFilterData then treats it as no data.
      if (model.data == null) {
         Log.warn(LOG_TAG, "parse filter data is null")
      }
      return model.data
   }

   /**
    * 填充到期日区间数组
    */
   private fun fillExpireDateRanges(currentDate: String?) {
      // Each call inserts four new ranges at indices 0 to 3, ahead of anything stored earlier.
      // buildExpireDateArray reads only those indices. The list lives in the companion object, so
      // all dialog instances share it.
      if (currentDate == null) {
         return
      }
      EXPIRE_DATE_RANGES.apply {
         // shiftMonth steps in units of three months, so these four ranges run from today to +3
         // months, +3 to +6, +6 to +12, and +12 with no upper bound.
         add(0, listOf(currentDate, shiftMonth(currentDate, 1)))
         add(1, listOf(shiftMonth(currentDate, 1), shiftMonth(currentDate, 2)))
         add(2, listOf(shiftMonth(currentDate, 2), shiftMonth(currentDate, 4)))
         add(3, listOf(shiftMonth(currentDate, 4), null))
      }
   }

   /**
    * 向JSON对象添加左右边界属性。
    */
   private fun addRangeProperties(
      obj: JsonObject,
      startKey: String,
      endKey: String,
      innerDataModel: RequestDataModel.InnerDataModel
   ) {
      // Only the volume keys are scaled by VOLUME_UNIT; for example, a minValue of 12 is sent as
      // 120000. Bounds that are null are left out, so a one-sided range sends only one key.
      val startValue: Float?
      val endValue: Float?
      if (startKey == START_VOLUME_KEY) {
         startValue = innerDataModel.minValue?.times(VOLUME_UNIT)
         endValue = innerDataModel.maxValue?.times(VOLUME_UNIT)
      } else {
         startValue = innerDataModel.minValue
         endValue = innerDataModel.maxValue
      }
      startValue?.let { obj.addProperty(startKey, it) }
      endValue?.let { obj.addProperty(endKey, it) }
   }

   /**
    * 添加"价内价外"字段。
    * 如果用户手动输入了自定义范围，则添加起始值和结束值；
    * 否则仅选中一个标志位时取其索引值，其余情况为0。
    */
   private fun addPriceInOutProperty(obj: JsonObject, priceInOutModel: RequestDataModel.InnerDataModel) {
      // buildRequestJson passes requestModel.eighthFilter as priceInOutModel, so this check and
      // the model read below refer to the same filter.
      if (requestModel.eighthFilter.minValue != null || requestModel.eighthFilter.maxValue != null) {
         addRangeProperties(obj, START_PRICE_IN_OUT_KEY, END_PRICE_IN_OUT_KEY, priceInOutModel)
      } else {
         val indexList = ArrayList<Int>()
         val flagArray = priceInOutModel.flags
         if (flagArray != null) {
            val size = flagArray.size()
            for (i in 0 until size) {
               val key = flagArray.keyAt(i)
               val value = flagArray.valueAt(i)
               if (key > 0 && value) {
                  indexList.add(key)
               }
            }
         }
         // A single preset is sent as its key, and none or several are sent as 0, the same value
         // as INFINITE_OPTION. For example, flags {1=true} send 1, and flags {1=true, 2=true} send
         // 0.
         val priceInOutIndex = if (indexList.size == 1) indexList[0] else 0
         obj.addProperty(PRICE_IN_OUT_KEY, priceInOutIndex)
      }
   }

   /**
    * 将日期中的月份数值增加 month * 3，不处理跨年和补零 eg：2010-01-01, 1 -> 2010-4-01
    * @param currentDate String 2010-01-01
    * @param month Int 1
    * @return String 2010-4-01
    */
   private fun shiftMonth(currentDate: String, month: Int): String {
      // Expects the month as two digits at characters 5 and 6. For a month of 03 and a step of 2,
      // monthInt becomes 9. The result keeps the year and day text around the month written
      // without padding.
      val monthStr = currentDate.substring(5, 7)
      var monthInt = monthStr.toInt()
      monthInt += month * 3
      return currentDate.substring(0, 5) + monthInt + currentDate.substring(7)
   }

   /**
    * 拼接窝轮或牛熊证的筛选结果代码
    * @param warrantCowbear WarrantCowbear?
    */
   private fun appendWarrantCodes(warrantCowbear: FilterDataModel.FilterData.WarrantCowbear?) {
      // Codes are taken only from the first MarketCodes entry. A null total is treated like a
      // non-zero total, and appending is skipped only when total is exactly 0. Each block is
      // written as marketCode followed by the codes in parentheses, each code followed by a comma,
      // and a closing semicolon. For example, market M with codes c1 and c2 gives M(c1,c2,);.
      if (warrantCowbear != null) {
         val total = warrantCowbear.total
         if (total == null || total != 0) {
            val marketCodesList = warrantCowbear.marketCodes
            val marketCodes: FilterDataModel.FilterData.WarrantCowbear.MarketCodes? =
               marketCodesList?.get(DEFAULT_INDEX)
            val marketCode = marketCodes?.marketCode
            val codeList: List<String>? = marketCodes?.codeList
            mStockListStr.append(marketCode).append("(")
            if (codeList != null && !codeList.isEmpty()) {
               for (code in codeList) {
                  mStockListStr.append(code).append(",")
               }
            }
            mStockListStr.append(");")
         }
      }
   }

   /**
    * 组装类似这样的数据结构
    * {
    * "code":"00001",
    * "code_type":1,
    * "type":"1",
    * "publisher":"1,2,3",
    * "expire_dates":[],
    * "leverage_ratio_regions":[],
    * "effective_leverage_regions":[],
    * "start_call_price":0.01,
    * "end_call_price":0.1,
    * "premium_ratio_regions":[],
    * "price_in_out":1,
    * "street_goods_ratio_regions":[],
    * "start_exchange_ratio":0.01,
    * "end_exchange_ratio":0.1,
    * "start_volume":12,
    * "end_volume":55,
    * "start_current_price":0.5,
    * "end_current_price":1.9,
    * }
    */
   private fun buildRequestJson(): String {
      // mStockCode is lateinit and must be set before the first request. The premium ratio regions
      // reuse LEVERAGE_REGION_BOUNDS, and only the street goods ratio has its own bounds.
      val json = JsonObject()
      json.addProperty(CODE_KEY, mStockCode)
      json.addProperty(CODE_TYPE_KEY, getCodeType())
      json.addProperty(TYPE_KEY, joinFlaggedKeys(requestModel.firstFilter.flags))
      json.addProperty(PUBLISHER_KEY, joinFlaggedKeys(requestModel.secondFilter.flags))
      json.add(EXPIRE_DATES_KEY, buildExpireDateArray(requestModel.thirdFilter))
      json.add(LEVERAGE_RATIO_REGIONS_KEY, buildRegionArray(requestModel.fourthFilter, LEVERAGE_REGION_BOUNDS))
      json.add(EFFECTIVE_LEVERAGE_REGIONS_KEY, buildRegionArray(requestModel.fifthFilter, LEVERAGE_REGION_BOUNDS))
      addRangeProperties(json, START_CALL_PRICE_KEY, END_CALL_PRICE_KEY, requestModel.sixthFilter)
      json.add(PREMIUM_RATIO_REGIONS_KEY, buildRegionArray(requestModel.seventhFilter, LEVERAGE_REGION_BOUNDS))
      addPriceInOutProperty(json, requestModel.eighthFilter)
      json.add(STREET_GOODS_RATIO_REGIONS_KEY, buildRegionArray(requestModel.ninthFilter, STREET_GOODS_REGION_BOUNDS))
      addRangeProperties(json, START_EXCHANGE_RATIO_KEY, END_EXCHANGE_RATIO_KEY, requestModel.tenthFilter)
      addRangeProperties(json, START_VOLUME_KEY, END_VOLUME_KEY, requestModel.eleventhFilter)
      addRangeProperties(json, START_CURRENT_PRICE_KEY, END_CURRENT_PRICE_KEY, requestModel.twelfthFilter)
      return json.toString()
   }

   /**
    *将 flagMap 中选中的 key 拼接为逗号分隔的字符串（末尾不带，号）
    * @param flagMap SparseBooleanArray?
    * @return String
    */
   private fun joinFlaggedKeys(flagMap: SparseBooleanArray?): String {
      // Keys are taken in SparseBooleanArray order, which is ascending. Key 0 and unset keys are
      // dropped, and the trailing comma is removed. For example, {0=true, 1=true, 3=false, 4=true}
      // gives "1,4". With nothing selected, the result is an empty string.
      val builder = StringBuilder("")
      if (flagMap != null) {
         val size = flagMap.size()
         for (i in 0 until size) {
            val key = flagMap.keyAt(i)
            val value = flagMap.valueAt(i)
            if (key > 0 && value) {
               builder.append(key).append(",")
            }
         }
      }
      if (builder.isNotEmpty()) {
         builder.deleteCharAt(builder.length - 1)
      }
      return builder.toString()
   }

   /**
    * 显示弹窗
    */
   fun showPopup() {
      // Nothing is shown until a subclass assigns popupWindow. The popup is placed at the bottom
      // of the window that holds the tab layout.
      popupWindow?.showAtLocation(tabLayout, Gravity.BOTTOM, 0, 0)
   }

   /**
    * 获取字符串资源
    */
   fun getResString(resId: Int): String {
      return context.getString(resId)
   }

   /**
    * 绑定监听事件
    */
   fun bindClickListeners() {
      // mLlReset is registered here, but the base onClick has no branch for it, so an override
      // must handle reset clicks.
      mTvBlock.setOnClickListener(this)
      mLlReset.setOnClickListener(this)
      mBtnCancel.setOnClickListener(this)
      mBtnConfirm.setOnClickListener(this)
   }

   /**
    * 初始化价内价外字符串数组
    */
   fun initPriceInOutList() {
      mPriceInOutList = listOf(
         getResString(R.string.wlsx_infinite),
         getResString(R.string.wlsx_price_in),
         getResString(R.string.wlsx_price_out)
      )
   }

   /**
    * 绑定刷新监听事件
    */
   private fun bindRefreshListener() {
      tabLayout.setOnRefreshDialogListener(this)
   }

   /**
    * 设置popWindow
    */
   fun setupPopupWindow() {
      // A non-null background combined with a focusable popup lets PopupWindow close on an outside
      // touch or the back key. Those closes go through the same dismiss listener as cancel.
      popupWindow?.setBackgroundDrawable(BitmapDrawable())
      popupWindow?.isFocusable = true
      popupWindow?.setOnDismissListener {
         // A confirmed close reports the edited requestModel. Any other close reports the copy
         // taken at construction, so edits made before a cancel are handed back as the old state.
         if (confirmed) {
            dismissListener?.onDismiss(requestModel)
         } else {
            // 未点击确定（取消或点击空白区域）
            dismissListener?.onDismiss(clonedRequestModel)
         }
         //隐藏软键盘
         hideKeyboard()
         // Both values are reset after reporting, so each listener is notified at most once. A
         // caller must set dismissListener again before the next showing.
         confirmed = false
         dismissListener = null
      }
   }

   /**
    * 加载筛选数据
    */
   @SuppressLint("CheckResult")
   fun loadFilterData() {
      // The subscription is not kept anywhere, so a reply that arrives after the popup closes
      // still updates the fields and the button label. A total of 0 stores the literal text null
      // as the result string. Any other total rebuilds the string from the warrant block followed
      // by the cowbear block.
      val observable = createFilterObservable() ?: return
      observable.observeOn(AndroidSchedulers.mainThread()).subscribe({ t ->
         filterData = t
         totalCount = filterData?.total
         if (filterData?.total == 0) {
            mStockListStr = StringBuilder("null")
         } else {
            mStockListStr = StringBuilder("")
            appendWarrantCodes(filterData?.warrant)
            appendWarrantCodes(filterData?.cowbear)
         }
         updateResultCountText()
      }) { throwable -> Log.error(LOG_TAG, "request file error, throwable = $throwable") }
   }

   /**
    * 初始化type list
    */
   @CallSuper
   fun initTypeList() {
      // The wlsx_type_list resource array supplies the type labels shown in the list.
      mTypeList = context.getResources().getStringArray(R.array.wlsx_type_list).toList()
   }

   /**
    *初始化截止日期
    */
   @CallSuper
   fun initExpireDateList() {
      // Index 0 means unlimited, and indices 1 to 4 match the flag keys that buildExpireDateArray
      // turns into the ranges +0 to +3, +3 to +6, +6 to +12 and over +12 months.
      val month = getResString(R.string.wlsx_month)
      mExpireDateList = listOf(
         getResString(R.string.wlsx_infinite),
         "<3$month",
         "3-6$month",
         "6-12$month",
         ">12$month"
      )
   }

   /**
    * The dark block and the cancel button share one path, and both leave confirmed false.
    * Overrides must call super so that the cancel and confirm branches still run.
    */
   @CallSuper
   override fun onClick(v: View?) {
      if(v == mTvBlock) {
         onCancelClicked()
      } else if (v == mBtnCancel) {
         onCancelClicked()
      } else if (v == mBtnConfirm) {
         onConfirmClicked()
      }
   }

   /**
    * 点击取消 or 黑色的块
    */
   private fun onCancelClicked() {
      confirmed = false
      clearAndDismiss()
   }

   /**
    * 点击确定按钮
    */
   private fun onConfirmClicked() {
      // confirmed is set before dismissing, so the dismiss listener sees it during
      // clearAndDismiss. The confirm callbacks run first, while confirmListener is still set.
      CBASUtil.sendCbas("lunzheng.shaixuan.queren")
      confirmListener?.onConfirm(mStockListStr.toString())
      confirmListener?.resetFilterDialogTheme(requestModel)
      confirmed = true
      clearAndDismiss()
   }

   /**
    *筛选LunZhengFilterDialog回调接口
    */
   interface DialogDismissListener {
      /**
       * 回调dialog消失时
       */
      fun onDismiss(requestDataModel: RequestDataModel)
   }

   /**
    *筛选LunZhengFilterDialog确定监听
    */
   interface DialogClickConfirmListener {
      /**
       *确定监听回调
       */
      fun onConfirm(stockListStr: String)

      /**
       * 重置筛选弹窗主题
       */
      fun resetFilterDialogTheme(requestDataModel: RequestDataModel)
   }

   /**
    * Values in the companion object are shared by every dialog instance. In the region bound
    * lists, a null bound marks an open end, and a flag key k selects entry k-1.
    */
   companion object {
      /**
       * 缓存的筛选列表
       */
      var cachedFilterList: List<String> = ArrayList()

      /**
       * 到期日属性
       */
      private const val EXPIRE_DATES_KEY = "expire_dates"

      /**
       * 杠杆比属性
       */
      private const val LEVERAGE_RATIO_REGIONS_KEY = "leverage_ratio_regions"

      /**
       * 有效杠杆比属性
       */
      private const val EFFECTIVE_LEVERAGE_REGIONS_KEY = "effective_leverage_regions"

      /**
       * 溢价率
       */
      private const val PREMIUM_RATIO_REGIONS_KEY = "premium_ratio_regions"

      /**
       * 街货占比属性
       */
      private const val STREET_GOODS_RATIO_REGIONS_KEY = "street_goods_ratio_regions"

      /**
       * 默认索引
       */
      private const val DEFAULT_INDEX = 0

      /**
       * 到期日数组
       */
      private val EXPIRE_DATE_RANGES: MutableList<List<String?>> = mutableListOf()

      /**
       * 码表类型 1
       */
      private const val STOCK_CODE_TYPE = 1

      /**
       * 码表类型 2
       */
      private const val INDEX_CODE_TYPE = 2

      /**
       * 杠杆比、有效杠杆比、溢价率区域边界
       */
      private val LEVERAGE_REGION_BOUNDS: List<List<Int?>> = listOf(
         listOf(null, 1),
         listOf(1, 5),
         listOf(5, 10),
         listOf(10, null)
      )

      /**
       * 街货占比区域边界
       */
      private val STREET_GOODS_REGION_BOUNDS: List<List<Int?>> = listOf(
         listOf(null, 30),
         listOf(30, 50),
         listOf(50, 70),
         listOf(70, null)
      )

      /**
       * 请求json数据
       */
      private const val JSON_MEDIA_TYPE = "application/json"

      /**
       * 日志标签
       */
      private const val LOG_TAG = "LunZhengFilterDialog"

      /**
       * 成交量单位
       */
      private const val VOLUME_UNIT = 10000

      /**
       * 价内价外属性
       */
      private const val PRICE_IN_OUT_KEY = "price_in_out"

      /**
       * 开始成交量
       */
      private const val START_VOLUME_KEY = "start_volume"

      /**
       * 结束成交量
       */
      private const val END_VOLUME_KEY = "end_volume"

      /**
       * 开始行权价格
       */
      private const val START_CALL_PRICE_KEY = "start_call_price"

      /**
       * 结束行权价格
       */
      private const val END_CALL_PRICE_KEY = "end_call_price"

      /**
       * 开始最新价格
       */
      private const val START_CURRENT_PRICE_KEY = "start_current_price"

      /**
       * 结束最新价格
       */
      private const val END_CURRENT_PRICE_KEY = "end_current_price"

      /**
       * 开始换股比率
       */
      private const val START_EXCHANGE_RATIO_KEY = "start_exchange_ratio"

      /**
       * 结束换股比率
       */
      private const val END_EXCHANGE_RATIO_KEY = "end_exchange_ratio"

      /**
       * When the price-in-out filter has a typed-in range, these two keys replace the single
       * price_in_out value.
       */
      private const val START_PRICE_IN_OUT_KEY = "start_price_in_out"

      private const val END_PRICE_IN_OUT_KEY = "end_price_in_out"

      /**
       * 左键
       */
      private const val LEFT_KEY = "left"

      /**
       * 右键
       */
      private const val RIGHT_KEY = "right"

      /**
       * 不限选项
       */
      const val INFINITE_OPTION = 0

      /**
       * 类型相关1
       */
      const val OPTION_ONE = 1

      /**
       * 类型相关2
       */
      const val OPTION_TWO = 2

      /**
       * 类型相关3
       */
      const val OPTION_THREE = 3

      /**
       * 类型相关4
       */
      const val OPTION_FOUR = 4

      private const val DEFAULT_BOUND_LARGE = 7

      private const val DEFAULT_BOUND_SMALL = 5

      private const val CODE_KEY = "code"

      private const val CODE_TYPE_KEY = "code_type"

      private const val TYPE_KEY = "type"

      private const val PUBLISHER_KEY = "publisher"

      /**
       * cbas 前缀
       */
      private const val CBAS_PREFIX = "lunzheng.shaixuan."
   }
}
